/*
 * Turns an image upload response into index-aligned id and url strings plus a thumbnail string,
 * with ResultEntity.parse reading the status first. parse(String) reads data as a JSON array of
 * SaveFileBean through Gson and joins each field with ImageUtils.joinStrings. parse(JSONObject)
 * reads data as a semicolon-separated string, trims stray commas, then hands it to parseData for
 * splitting.
 */
package com.dornemex.re.housekeeper.model;

import com.google.gson.reflect.TypeToken;
import com.dornemex.re.housekeeper.improve.common.bean.SaveFileBean;
import com.dornemex.re.housekeeper.improve.utils.GsonUtils;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitImageResultEntity extends BaseEntity {
	
	private static final long serialVersionUID = -1131200789348233375L;
	
	public ResultEntity resultEntity;
	
	public String imgUrl = "";
	
	/**
	 * data: "idList;urlList"
	 */
	public String data = "";
	public String idList = "";
	public String urlList = "";
	
	
	public static SubmitImageResultEntity parse(String jsonString) throws Exception {
		SubmitImageResultEntity entity = new SubmitImageResultEntity();
		JSONObject jsonObj = new JSONObject(jsonString);
		entity.resultEntity = ResultEntity.parse(jsonObj);
		
		String data = entity.resultEntity.getData();
		List<SaveFileBean> fileList = GsonUtils.fromJson(data,
				new TypeToken<List<SaveFileBean>>() {
				}.getType());

		// The three lists are filled in one loop, so position i in each belongs to the same file.
		List<String> idList = new ArrayList<>();
		List<String> urlList = new ArrayList<>();
		List<String> thumbUrlList = new ArrayList<>();

		if (!ListUtils.isEmpty(fileList)) {
			for (SaveFileBean bean : fileList) {
				idList.add(bean.id);
				urlList.add(bean.url);
				thumbUrlList.add(bean.thumbUrl);
			}
		}

		entity.idList = ImageUtils.joinStrings(idList);
		entity.urlList = ImageUtils.joinStrings(urlList);
		// Here imgUrl receives every thumbnail url joined, while the JSONObject path keeps only
		// the first url.
		entity.imgUrl = ImageUtils.joinStrings(thumbUrlList);
		return entity;
	}

	private static void parseData(SubmitImageResultEntity entity, String data) throws JSONException {
		//返回的data格式为：id;id;url 或 id;url，url之间以逗号分隔
		String[] arr = data.split(";");
		// String.split drops trailing empty parts, so "a;" gives length 1 and urlList stays "".
		// "a;b;u1,u2" gives idList "a" and urlList "u1,u2", and "a;u1" gives urlList "u1".
		if (arr != null && arr.length > 0) {
			entity.idList= arr[0];
			if (arr.length > 2) {
				entity.urlList = arr[2];
			} else if (arr.length > 1) {
				entity.urlList = arr[1];
			}
			if (!MaxLengthWatcher.isEmptyValue(entity.urlList)) {
				String[] urls = entity.urlList.split(",");
				// The empty check covers a list like ",u2", where urls[0] is "" and imgUrl is left
				// unchanged.
				if (urls != null && urls.length > 0 && !urls[0].equals(""))
					entity.imgUrl = urls[0];
			}
		}
	}
	
	public static SubmitImageResultEntity parse(JSONObject jsonObj) throws JSONException {
		SubmitImageResultEntity entity = new SubmitImageResultEntity();
		entity.resultEntity = ResultEntity.parse(jsonObj);
		
		if (jsonObj.has("data")) {
			entity.data = jsonObj.getString("data");
			//data格式异常处理
			if (entity.data.endsWith(",")) {
				// Only one trailing comma is removed: "a;u1,u2," becomes "a;u1,u2".
				entity.data = entity.data.substring(0, entity.data.length()-1);
			}
			
			//去掉分号前多余的逗号
			String data = entity.data.replace(",;", ";");
			parseData(entity, data);
		}
		
		return entity;
	}
}
