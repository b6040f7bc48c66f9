/*
 * Wraps three session-history calls to the server. Each one is a blocking OkHttp request that
 * authenticates with the URL-encoded access token as a query parameter. Every response is parsed
 * as JSON with a boolean success flag, and a false or missing flag throws with the server's msg
 * text. getSessionList turns the data array into ChatHistoryItem objects and passes them to
 * groupByDate. That method buckets them by date and labels each bucket as today, yesterday, a
 * weekday name within the last seven days, or the raw date string.
 */
package com.garravik.aiworkorder.api;

import com.garravik.aiworkorder.models.ChatHistoryGroup;
import com.garravik.aiworkorder.models.ChatHistoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * History API — getSessionList & getSessionDetail
 */
public class HistoryAPI {
    
    private static final String TAG = "Kingdee_History";
    
    private final String baseUrl;
    private final String accessToken;
    private final OkHttpClient client;
    
    public HistoryAPI(String baseUrl, String accessToken) {
        this.baseUrl = baseUrl;
        this.accessToken = accessToken;
        this.client = new OkHttpClient.Builder().build();
    }
    
    /**
     * URL-encodes the token so that characters such as '+' or '&' survive as a query value. If
     * encoding throws, the raw token is used instead.
     */
    private String encodedToken() {
        try {
            return java.net.URLEncoder.encode(accessToken, "UTF-8");
        } catch (Exception e) {
            return accessToken;
        }
    }
    
    /**
     * Single record of a session detail
     */
    public static class SessionRecord {
        /**
         * getSessionDetail fills these fields from the JSON. Missing keys become empty strings,
         * not null.
         */
        public String id;
        public String content;
        public String isgood;
        public String reasontype;
        public String transferFeedBack;
        public String transferCustomerService;
    }
    
    public static class SessionDetailResult {
        public final List<SessionRecord> records;
        public final int page;
        
        public SessionDetailResult(List<SessionRecord> records, int page) {
            this.records = records;
            this.page = page;
        }
    }
    
    /**
     * Get session detail (messages of a specific session)
     */
    public SessionDetailResult getSessionDetail(String sessionId, int page) throws Exception {
        // sessionId and page are appended to the URL as given.
        String url = baseUrl + "/aiservice/getSessionDetail"
                + "?access_token=" + encodedToken()
                + "&id=" + sessionId
                + "&page=" + page;
        
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        
        // try-with-resources closes the response once the body string has been read. execute()
        // blocks the calling thread until then.
        try (Response response = client.newCall(request).execute()) {
            String bodyStr = response.body() != null ? response.body().string() : "";
            // A missing body becomes "", and a JSONObject built from "" throws a JSONException
            // that propagates to the caller.
            JSONObject json = new JSONObject(bodyStr);
            
            boolean success = json.optBoolean("success", false);
            if (!success) {
                throw new Exception(json.optString("msg", "获取会话详情失败"));
            }
            
            JSONArray dataArray = json.optJSONArray("data");
            List<SessionRecord> records = new ArrayList<>();
            
            // A missing data array gives an empty record list rather than an error.
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject item = dataArray.getJSONObject(i);
                    SessionRecord record = new SessionRecord();
                    record.id = item.optString("id", "");
                    record.content = item.optString("content", "");
                    record.isgood = item.optString("isgood", "");
                    record.reasontype = item.optString("reasontype", "");
                    // The server's snake_case keys map onto the camelCase fields.
                    record.transferFeedBack = item.optString("transfer_feed_back", "");
                    record.transferCustomerService = item.optString("transfer_customer_service", "");
                    records.add(record);
                }
            }
            
            return new SessionDetailResult(records, 1);
        }
    }
    
    /**
     * Get session list (grouped by date)
     */
    public List<ChatHistoryGroup> getSessionList() throws Exception {
        String url = baseUrl + "/aiservice/getSessionList"
                + "?access_token=" + encodedToken();
        
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        
        try (Response response = client.newCall(request).execute()) {
            String bodyStr = response.body() != null ? response.body().string() : "";
            JSONObject json = new JSONObject(bodyStr);
            
            boolean success = json.optBoolean("success", false);
            if (!success) {
                throw new Exception(json.optString("msg", "获取会话列表失败"));
            }
            
            JSONArray dataArray = json.optJSONArray("data");
            // A missing data array gives an empty list with no groups.
            if (dataArray == null) return new ArrayList<>();
            
            List<ChatHistoryItem> items = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.getJSONObject(i);
                ChatHistoryItem historyItem = new ChatHistoryItem();
                historyItem.setId(item.optString("id", ""));
                // The same server id fills both id and sessionId.
                historyItem.setSessionId(item.optString("id", ""));
                historyItem.setTitle(item.optString("title", ""));
                historyItem.setTime(item.optString("updateTime", ""));
                
                // 解析 updateTime 为毫秒时间戳
                try {
                    // Expects the pattern yyyy-MM-dd HH:mm:ss, read in the device's default time
                    // zone. A missing or differently shaped value leaves updatedAt unset, and the
                    // item is still added.
                    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    java.util.Date date = sdf.parse(item.optString("updateTime", ""));
                    if (date != null) historyItem.setUpdatedAt(date.getTime());
                } catch (Exception ignored) {}
                
                items.add(historyItem);
            }
            
            return groupByDate(items);
        }
    }
    
    /**
     * Save session (create or append)
     */
    public String saveSession(String title, String id, String recordId, String content, String tokens) throws Exception {
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
        // Null arguments become empty strings, so every form key is always sent.
        formBuilder.add("title", title != null ? title : "");
        formBuilder.add("id", id != null ? id : "");
        formBuilder.add("recordID", recordId != null ? recordId : "");
        formBuilder.add("content", content != null ? content : "");
        formBuilder.add("tokens", tokens != null ? tokens : "");
        
        Request request = new Request.Builder()
                .url(baseUrl + "/aiservice/saveSession?access_token=" + encodedToken() + "&type=5")
                .post(formBuilder.build())
                .build();
        
        try (Response response = client.newCall(request).execute()) {
            String bodyStr = response.body() != null ? response.body().string() : "";
            JSONObject json = new JSONObject(bodyStr);
            
            boolean success = json.optBoolean("success", false);
            if (!success) {
                throw new Exception(json.optString("msg", "保存会话失败"));
            }
            
            // Returns the saved session's id, or an empty string when data or its id is missing.
            JSONObject data = json.optJSONObject("data");
            return data != null ? data.optString("id", "") : "";
        }
    }
    
    /**
     * Group session items by date
     */
    private List<ChatHistoryGroup> groupByDate(List<ChatHistoryItem> items) {
        // Works out the yyyy-MM-dd strings for today and yesterday from today's midnight, in the
        // default time zone.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        String today = dateFormat.format(calendar.getTime());
        
        // Adding -1 to DAY_OF_MONTH rolls across month boundaries, so on the first day of a month
        // yesterday is the last day of the previous month.
        calendar.add(java.util.Calendar.DAY_OF_MONTH, -1);
        String yesterday = dateFormat.format(calendar.getTime());
        
        calendar.add(java.util.Calendar.DAY_OF_MONTH, 1); // 恢复今天
        // The net step is six days back from today's midnight. The window therefore covers today
        // plus the six days before it, seven calendar days in all.
        calendar.add(java.util.Calendar.DAY_OF_MONTH, -6); // 6天前 0 点（含今天共 7 天）
        long weekAgoStart = calendar.getTimeInMillis();
        
        // 日期 key -> items
        java.util.LinkedHashMap<String, List<ChatHistoryItem>> groups = new java.util.LinkedHashMap<>();
        // Keys from getDatePart are compared with, and parsed by, the yyyy-MM-dd format. A key in
        // any other form matches neither today nor yesterday, and the catch below uses it as the
        // label.
        for (ChatHistoryItem item : items) {
            String dateKey = item.getDatePart();
            // The LinkedHashMap keeps keys in first-seen order. Groups therefore follow the
            // server's item order, and each group's items keep their relative order.
            groups.computeIfAbsent(dateKey, k -> new ArrayList<>()).add(item);
        }
        
        List<ChatHistoryGroup> result = new ArrayList<>();
        // These are indexed by Calendar.DAY_OF_WEEK minus 1, because SUNDAY is 1. A Sunday date
        // therefore maps to index 0.
        String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        
        for (java.util.Map.Entry<String, List<ChatHistoryItem>> entry : groups.entrySet()) {
            String key = entry.getKey();
            String displayName;
            
            if (key.equals(today)) {
                displayName = "今天";
            } else if (key.equals(yesterday)) {
                displayName = "昨天";
            } else {
                // Check if within 7 days
                try {
                    java.util.Date date = dateFormat.parse(key);
                    // Today and yesterday are already handled above. A date three days ago is at
                    // or after weekAgoStart and gets its weekday name, while a date eight days ago
                    // falls through to the raw key.
                    if (date != null && date.getTime() >= weekAgoStart) {
                        java.util.Calendar cal = java.util.Calendar.getInstance();
                        cal.setTime(date);
                        displayName = weekdays[cal.get(java.util.Calendar.DAY_OF_WEEK) - 1];
                    } else {
                        displayName = key; // 日期字符串
                    }
                } catch (Exception e) {
                    // A key that cannot be parsed, such as an empty one, is used as the label as
                    // it stands.
                    displayName = key;
                }
            }
            
            result.add(new ChatHistoryGroup(displayName, entry.getValue()));
        }
        
        return result;
    }
}
