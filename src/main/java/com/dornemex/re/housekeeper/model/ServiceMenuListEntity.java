/*
 * Builds a ServiceMenuListEntity from a menu response in one of three formats. parse and
 * parseData, both deprecated, read "data.menuList" with MenuEntity.parse. parseV2 and parseDataV2
 * read "data.list" with MenuEntity.parseV2 and keep only entries whose flag
 * ServiceMenuUtils.isKnownMenuCode accepts. parseV3 and parseDataV3 read five grouped arrays plus
 * a timeline. Each entry point first parses resultEntity from the whole object and only then looks
 * for "data"; parseDataV3 also rewrites shared static state, namely timeLineList and the circle
 * flags in ConstantUtil.
 */
package com.dornemex.re.housekeeper.model;

import android.content.Context;

import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;
import com.dornemex.re.housekeeper.utils.ServiceMenuUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceMenuListEntity extends BaseEntity {

	private static final long serialVersionUID = 8670174647972789467L;
	public ResultEntity resultEntity;
    /**
     * Each list stays null until a parser fills it. parseV3 never sets menuList, parseV2 never
     * sets the five grouped lists, and with no "data" key all of them stay null.
     */
    public List<MenuEntity> menuList = null;
    public  List<MenuEntity> engineerList = null;
    public  List<MenuEntity> serviceList = null;
    public  List<MenuEntity> securityList = null;
    public  List<MenuEntity> businessList = null;
	public  List<MenuEntity> reportList = null;
	/**
	 * Static, so shared by every instance. Only parseDataV3 changes it, and it stays as it was
	 * when a response has no "data" object.
	 */
	public static List<MenuEntity> timeLineList = new ArrayList<MenuEntity>();

	
	/**
	 * One menu entry; count starts at "0", and each string field keeps its default when its key is
	 * absent.
	 */
	public static class MenuEntity extends BaseEntity{

		private static final long serialVersionUID = 8478438216269531556L;

		public String menuId = "";
		public String menuIcon = "";
		public String menuName = "";
		public String flag = "";
		public String count = "0";
		public String targetUrl="";
		public String number = "";
		
		
		@Deprecated
		public static MenuEntity parse(JSONObject object,Context context) throws JSONException{
			final MenuEntity entity = new MenuEntity();
			if (object.has("id")) {
				entity.menuId = object.getString("id");
			}
			if (object.has("icon")) {
				entity.menuIcon = ConstantUtil.getBaseUrl()+ object.getString("icon");
			}
			if (object.has("name")) {
				entity.menuName = object.getString("name");
			}
			if (object.has("url")) {
				String url = object.getString("url");
				// An empty url makes targetUrl the raw id, which throws JSONException if "id" is
				// absent. A non-empty url is appended right after the access-token parameters,
				// with no "#" between them.
				if(url.equals("")){
					url = object.getString("id");
					entity.targetUrl = url;
				}else{
					entity.targetUrl = ConstantUtil.getBaseUrl() +ConstantUtil.getVueIndexPath() + "?" + WebUrlHelper.buildAccessTokenParams(context) + url;
				}
			}
			return entity;
		}
		
		public static MenuEntity parseV2(JSONObject object, Context context) throws JSONException{
			final MenuEntity entity = new MenuEntity();
			if (object.has("flag")) {
				entity.flag = object.getString("flag");
			}
			if (object.has("url")) {
				String url = object.getString("url");
				// Unlike parse, a "#" separates the query from the url, and an empty url still
				// yields the prefix ending in "#". For url "/order" the result is the base URL,
				// the Vue index path, "?", the token parameters, then "#/order".
				entity.targetUrl = ConstantUtil.getBaseUrl() + ConstantUtil.getVueIndexPath() + "?" + WebUrlHelper.buildAccessTokenParams(context) + "#" +url;

			}
			if (object.has("icon")) {
				entity.menuIcon = ConstantUtil.getBaseUrl()+ object.getString("icon");
			}
			if (object.has("name")) {
				entity.menuName = object.getString("name");
			}
			if (object.has("number")) {
				entity.number = object.getString("number");
			}
			// Count comes from the first key present in this fixed order, so
			// {"qyPatrolCount":"3","workOrderCount":"7"} gives "3"; with none of these keys, count
			// stays "0".
			if (object.has("qyCheckCount")) {
				entity.count = object.getString("qyCheckCount");
			}else if (object.has("qyPatrolCount")) {
				entity.count = object.getString("qyPatrolCount");
			}
			else if (object.has("equMaintenanceCount")) {
				entity.count = object.getString("equMaintenanceCount");
			}
			else if (object.has("equMaiPlanCount")) {
				entity.count = object.getString("equMaiPlanCount");
			}
			else if (object.has("qyOrderCount")) {
				entity.count = object.getString("qyOrderCount");
			}
			else if (object.has("equPatrolCount")) {
				entity.count = object.getString("equPatrolCount");
			}
			else if (object.has("workOrderCount")) {
				entity.count = object.getString("workOrderCount");
			}else if (object.has("evalTaskCount")) {
				entity.count = object.getString("evalTaskCount");
			}
			return entity;
		}
	}
	
	@Deprecated
	public static  ServiceMenuListEntity parse(JSONObject object,Context context) throws JSONException{
		ServiceMenuListEntity res = new ServiceMenuListEntity();

		res.resultEntity = BaseEntity.ResultEntity.parse(object);
		if (object.has("data")) {
			parseData(res, object.getJSONObject("data"),context);
		}
		return res;
	}
	
	@Deprecated
	private static void parseData(ServiceMenuListEntity res, JSONObject data,Context context) throws JSONException {
		if (data.has("menuList")) {
			JSONArray array = data.getJSONArray("menuList");
			res.menuList = new ArrayList<ServiceMenuListEntity.MenuEntity>();
			
			for (int i = 0; i < array.length(); i++) {
				MenuEntity entity = MenuEntity.parse(array.getJSONObject(i),context);
				res.menuList.add(entity);
			}
			
		}
		if(res.menuList == null){
			res.menuList = new ArrayList<ServiceMenuListEntity.MenuEntity>();
		}

		
	}
	
	private static void parseDataV2(ServiceMenuListEntity res, JSONObject data,Context context) throws JSONException {
		if (data.has("list")) {
			JSONArray array = data.getJSONArray("list");
			res.menuList = new ArrayList<ServiceMenuListEntity.MenuEntity>();
			
			for (int i = 0; i < array.length(); i++) {
				MenuEntity entity = MenuEntity.parseV2(array.getJSONObject(i),context);
				// Entries whose flag isKnownMenuCode rejects are dropped, so menuList can be
				// shorter than the JSON array.
				if (ServiceMenuUtils.isKnownMenuCode(entity.flag)) {
					res.menuList.add(entity);
				}
			}
			
		}
		if(res.menuList == null){
			res.menuList = new ArrayList<ServiceMenuListEntity.MenuEntity>();
		}
		
		
	
	}
	/**
	 * Fills the engineer, service, security, business and report lists from the "engineer",
	 * "service", "security", "business" and "reportcenter" arrays with no flag filtering. Each
	 * list is made empty when its key is missing, and the timeline state is rebuilt afterwards.
	 */
	private static void parseDataV3(ServiceMenuListEntity res, JSONObject data,Context context) throws JSONException {
		if (data.has("engineer")) {
			JSONArray array = data.getJSONArray("engineer");
			res.engineerList = new ArrayList<ServiceMenuListEntity.MenuEntity>();
			
			for (int i = 0; i < array.length(); i++) {
				MenuEntity entity = MenuEntity.parseV2(array.getJSONObject(i),context);
					res.engineerList.add(entity);
			}
			
		}
		if(res.engineerList == null){
			res.engineerList = new ArrayList<ServiceMenuListEntity.MenuEntity>();
		}
		if (data.has("service")) {
			JSONArray array = data.getJSONArray("service");
			res.serviceList = new ArrayList<ServiceMenuListEntity.MenuEntity>();
			
			for (int i = 0; i < array.length(); i++) {
				MenuEntity entity = MenuEntity.parseV2(array.getJSONObject(i),context);
				res.serviceList.add(entity);
			}
			
		}
		if(res.serviceList == null){
			res.serviceList = new ArrayList<ServiceMenuListEntity.MenuEntity>();
		}
		if (data.has("security")) {
			JSONArray array = data.getJSONArray("security");
			res.securityList = new ArrayList<ServiceMenuListEntity.MenuEntity>();
			
			for (int i = 0; i < array.length(); i++) {
				MenuEntity entity = MenuEntity.parseV2(array.getJSONObject(i),context);
				res.securityList.add(entity);
			}
			
		}
		if(res.securityList == null){
			res.securityList = new ArrayList<ServiceMenuListEntity.MenuEntity>();
		}
		if (data.has("business")) {
			JSONArray array = data.getJSONArray("business");
			res.businessList = new ArrayList<ServiceMenuListEntity.MenuEntity>();

			for (int i = 0; i < array.length(); i++) {
				MenuEntity entity = MenuEntity.parseV2(array.getJSONObject(i),context);
				res.businessList.add(entity);
			}

		}
		if(res.businessList == null){
			res.businessList = new ArrayList<ServiceMenuListEntity.MenuEntity>();
		}
		if (data.has("reportcenter")) {
			JSONArray array = data.getJSONArray("reportcenter");
			res.reportList = new ArrayList<ServiceMenuListEntity.MenuEntity>();

			for (int i = 0; i < array.length(); i++) {
				MenuEntity entity = MenuEntity.parseV2(array.getJSONObject(i),context);
				res.reportList.add(entity);
			}

		}
		if(res.reportList == null){
			res.reportList = new ArrayList<ServiceMenuListEntity.MenuEntity>();
		}
		// The circle flags: 501 post, 502 like, 503 comment, 504 delete, 505 repair order, 1260 D2.
		// The global timeline flags and timeLineList are reset first. A data object without
		// "timeline" therefore turns every flag off and leaves the list empty.
		timeLineList.clear();
		ConstantUtil.FLAG_CIRCLE_POST = false;
		ConstantUtil.FLAG_CIRCLE_LIKE = false;
		ConstantUtil.FLAG_CIRCLE_DELETE = false;
		ConstantUtil.FLAG_CIRCLE_COMMENT = false;
		ConstantUtil.FLAG_CIRCLE_REPAIR_ORDER = false;
		ConstantUtil.FLAG_D2 = false;
		if (data.has("timeline")) {
			JSONArray array = data.getJSONArray("timeline");
			for (int i = 0; i < array.length(); i++) {
				MenuEntity entity = MenuEntity.parseV2(array.getJSONObject(i),context);
				// Entries numbered "122" are kept out of timeLineList, yet they still pass through
				// the flag checks below; a number not listed there changes no flag.
				if(!"122".equals(entity.number)){
					timeLineList.add(entity);
				}

				// A flag turns on if any entry carries its number; repeated entries just set the
				// same flag again.
				if("501".equals(entity.number)){
					ConstantUtil.FLAG_CIRCLE_POST = true;
				}else if("502".equals(entity.number)){
					ConstantUtil.FLAG_CIRCLE_LIKE = true;
				}else if("503".equals(entity.number)){
					ConstantUtil.FLAG_CIRCLE_COMMENT = true;
				}else if("504".equals(entity.number)){
					ConstantUtil.FLAG_CIRCLE_DELETE = true;
				}else if("505".equals(entity.number)){
					ConstantUtil.FLAG_CIRCLE_REPAIR_ORDER = true;
				}else if("1260".equals(entity.number)){
					ConstantUtil.FLAG_D2 = true;
				}
			}

		}



	}
	
	/**
	 * Without a "data" key menuList stays null, unlike after parseDataV2, which always leaves it
	 * non-null.
	 */
	public static ServiceMenuListEntity parseV2(JSONObject object,Context context) throws JSONException{
		ServiceMenuListEntity res = new ServiceMenuListEntity();
		res.resultEntity = BaseEntity.ResultEntity.parse(object);
		if (object.has("data")) {
			parseDataV2(res, object.getJSONObject("data"),context);
		}
		return res;
	}

	/**
	 * Without a "data" key nothing below runs, so the static timeLineList and the ConstantUtil
	 * flags keep their values from the previous response.
	 */
	public static ServiceMenuListEntity parseV3(JSONObject object,Context context) throws JSONException{
		ServiceMenuListEntity res = new ServiceMenuListEntity();
		res.resultEntity = BaseEntity.ResultEntity.parse(object);
		if (object.has("data")) {
			parseDataV3(res, object.getJSONObject("data"),context);
		}
		return res;
	}
}
