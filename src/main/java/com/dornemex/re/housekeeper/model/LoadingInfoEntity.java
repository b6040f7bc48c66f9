/*
 * Turns a launch-image response into a LoadingInfoEntity. parse reads the top-level result through
 * ResultEntity.parse and, when a "data" object is present, hands it to parseData. parseData builds
 * one LaunchImageEntity per element of "launchImageList", then copies imageUrl and title from the
 * first entry whose imageType is "5". Callers read the chosen imageUrl and title from the public
 * fields, and both stay "" when nothing matches. A JSONException from any getter propagates out of
 * parse, so no partial entity is returned.
 */
package com.dornemex.re.housekeeper.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadingInfoEntity extends BaseEntity {
    private static final long	serialVersionUID	= -710404169361709516L;

    public ResultEntity			resultEntity;
    /**
     * Filled only by parseData. It stays null when the response has no "data" object, and becomes
     * an empty list when "data" lacks "launchImageList".
     */
    private ArrayList<LaunchImageEntity> dataList;
    /**
     * imageUrl and title start as "" and stay so unless parseData finds an entry whose imageType
     * is "5".
     */
    public String imageUrl = "";
    public String title = "";

    /**
     * 解析
     *
     * @param jsonObject
     * @return
     * @throws org.json.JSONException
     */
    public static LoadingInfoEntity parse(JSONObject jsonObject) throws JSONException {
        LoadingInfoEntity loadingInfoEntity = new LoadingInfoEntity();
        loadingInfoEntity.resultEntity = ResultEntity.parse(jsonObject);
        // getJSONObject throws if "data" is present but is not a JSON object, which aborts the
        // whole parse.
        if (jsonObject.has("data")) {
            parseData(loadingInfoEntity, jsonObject.getJSONObject("data"));
        }

        return loadingInfoEntity;
    }

    /**
     * 解析data内容
     * @param loadingInfoEntity
     * @param jsonObject
     * @throws org.json.JSONException
     */
    private static void parseData(LoadingInfoEntity loadingInfoEntity, JSONObject jsonObject) throws JSONException {

        if (jsonObject.has("launchImageList")) {
            JSONArray jsonArray = jsonObject.getJSONArray("launchImageList");
            loadingInfoEntity.dataList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                LoadingInfoEntity.LaunchImageEntity launchImageEntity = LoadingInfoEntity.LaunchImageEntity
                        .parse(jsonArray.getJSONObject(i));
                loadingInfoEntity.dataList.add(launchImageEntity);
            }
        }

        // Once "data" exists, this gives a non-null list even without "launchImageList", so the
        // size check and loop below need no null test.
        if (loadingInfoEntity.dataList == null) {
            loadingInfoEntity.dataList = new ArrayList<>();
        }

        // Example: entries with types "3", "5" (A) and "5" (B) yield A's imageUrl and title,
        // because the loop breaks at the first match; with no "5" entry both fields keep their ""
        // defaults.
        if(loadingInfoEntity.dataList.size()>0){
            // 取第一张图片类型为 "5" 的启动图
            for (LaunchImageEntity entity:loadingInfoEntity.dataList) {
                if (entity.imageType.equals("5")) {
                    loadingInfoEntity.imageUrl = entity.imageUrl;
                    loadingInfoEntity.title = entity.title;
                    break;
                }
            }
        }
    }

    public static class LaunchImageEntity extends BaseEntity {
        public String id = "";                  //启动图id
        public String title = "";               //启动图标题
        public String appType = "";             //app类型
        public String equType = "";             //设备类型
        public String imageType = "";           //图片类型
        public String imageID = "";             //图片id
        public String imageUrl = "";            //启动图url
        public String jumpUrl = "";             //启动页跳转URL
        public String description = "";         //启动图描述
        public String status = "";              //启动图状态
        public String createTime = "";          //创建时间
        public String startTime = "";           //启动图开始时间
        public String endTime = "";             //启动图结束时间


        /**
         * Each key is read only if present, so an absent key leaves that field at "" rather than
         * throwing. A present key whose value cannot be read as a string throws JSONException,
         * which ends the parse of the whole list.
         */
        public static LoadingInfoEntity.LaunchImageEntity parse(JSONObject jsonObject) throws JSONException {
            LoadingInfoEntity.LaunchImageEntity launchImageEntity = new LoadingInfoEntity.LaunchImageEntity();
            if (jsonObject.has("id")) {
                launchImageEntity.id = jsonObject.getString("id");
            }
            if (jsonObject.has("title")) {
                launchImageEntity.title = jsonObject.getString("title");
            }
            if (jsonObject.has("appType")) {
                launchImageEntity.appType = jsonObject.getString("appType");
            }
            if (jsonObject.has("equType")) {
                launchImageEntity.equType = jsonObject.getString("equType");
            }
            if (jsonObject.has("imageType")) {
                launchImageEntity.imageType = jsonObject.getString("imageType");
            }
            if (jsonObject.has("imageID")) {
                launchImageEntity.imageID = jsonObject.getString("imageID");
            }
            if (jsonObject.has("imageUrl")) {
                launchImageEntity.imageUrl = jsonObject.getString("imageUrl");
            }
            if (jsonObject.has("description")) {
                launchImageEntity.description = jsonObject.getString("description");
            }
            if (jsonObject.has("status")) {
                launchImageEntity.status = jsonObject.getString("status");
            }
            if (jsonObject.has("createTime")) {
                launchImageEntity.createTime = jsonObject.getString("createTime");
            }
            if (jsonObject.has("startTime")) {
                launchImageEntity.startTime = jsonObject.getString("startTime");
            }
            if (jsonObject.has("endTime")) {
                launchImageEntity.endTime = jsonObject.getString("endTime");
            }
            return launchImageEntity;
        }
    }
}
