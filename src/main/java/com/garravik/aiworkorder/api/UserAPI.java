/*
 * Calls two GET endpoints on the backend, each with the access token in the query string, and
 * turns each JSON reply into a model object. fetchTempSecret and fetchUserInfoSync block the
 * calling thread, reject non-2xx statuses and empty bodies, and then pass the text to a matching
 * parse method. Both parsers apply one envelope rule: the reply must carry a success flag that
 * isSuccess accepts, plus a data object. The payload is read from data.data when that exists,
 * otherwise from data itself. Every failure surfaces as a plain Exception, whose message comes
 * from the reply's error or message field or from a fixed fallback.
 */
package com.garravik.aiworkorder.api;

import com.garravik.aiworkorder.models.SecretConfig;
import com.garravik.aiworkorder.models.UserInfo;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 用户API客户端
 */
public class UserAPI {
    
    private static final String TAG = "Northwind";
    /**
     * URLs are built by plain concatenation of baseUrl, this path and the query string, so baseUrl
     * must not already end in a slash or carry its own query.
     */
    private static final String PATH = "/users/getUserInfo";
    private static final String SECRET_PATH = "/receiptBills/tcSecurityTokenService";
    
    private final String baseUrl;
    private final String accessToken;
    /**
     * One client is built per instance with OkHttp defaults, and both fetch methods share it.
     */
    private final OkHttpClient client;
    
    public UserAPI(String baseUrl, String accessToken) {
        this.baseUrl = baseUrl;
        this.accessToken = accessToken;
        this.client = new OkHttpClient.Builder().build();
    }

    /**
     * optString without a default returns an empty string for a missing key, so a successful reply
     * that lacks TmpSecretId or the other fields still yields a SecretConfig, just with empty
     * values; only a failed flag or a missing data object throws.
     */
    private SecretConfig parseSecretConfig(String responseText) throws Exception {
        JSONObject json = new JSONObject(responseText);
        boolean success = isSuccess(json.opt("success"));
        
        if (!success) {
            // The message is taken from error when that key is present, otherwise from message,
            // otherwise from the fixed text.
            String error = json.optString("error", json.optString("message", "获取配置信息失败"));
            throw new Exception(error);
        }
        
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            throw new Exception("获取配置信息: 响应中无data");
        }
        
        // Supports both envelope shapes: {"data":{"data":{...}}} and {"data":{...}}. The inner
        // object wins when present.
        JSONObject secretData = data.optJSONObject("data");
        JSONObject rawConfig = secretData != null ? secretData : data;
        
        return new SecretConfig(
            rawConfig.optString("TmpSecretId"),
            rawConfig.optString("TmpSecretKey"),
            rawConfig.optString("Token"),
            rawConfig.optString("ExpiredTime")
        );
    }
    
    /**
     * Field names are tried first in camelCase and then in snake_case, so the parser accepts
     * either naming style from the backend.
     */
    private UserInfo parseUserInfo(String responseText) throws Exception {
        JSONObject json = new JSONObject(responseText);
        boolean success = isSuccess(json.opt("success"));
        
        if (!success) {
            String error = json.optString("error", json.optString("message", "获取用户信息失败"));
            throw new Exception(error);
        }
        
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            throw new Exception("获取用户信息失败: 响应中无data");
        }
        
        JSONObject userData = data.optJSONObject("data");
        JSONObject source = userData != null ? userData : data;
        
        UserInfo userInfo = new UserInfo();
        // The id falls back through id, userId, user_id and empId, then to an empty string. For
        // example, {"empId":"E9"} gives id "E9" while userId stays null, because userId has its
        // own chain with a null default.
        userInfo.setId(source.optString("id", source.optString("userId", source.optString("user_id", source.optString("empId", "")))));
        // Unlike id, these fields become null when neither spelling is present.
        userInfo.setUserId(source.optString("userId", source.optString("user_id", null)));
        userInfo.setEmpId(source.optString("empId", source.optString("emp_id", null)));
        userInfo.setEmpName(source.optString("empName", source.optString("emp_name", null)));
        userInfo.setUserName(source.optString("userName", source.optString("user_name", null)));
        userInfo.setDepartmentId(source.optString("departmentId", source.optString("department_id", null)));
        userInfo.setDepartmentName(source.optString("departmentName", source.optString("department_name", null)));
        
        return userInfo;
    }
    
    /**
     * 兼容后端不同的success表达（boolean / 0 / 1 / "true" / "1"）
     */
    private boolean isSuccess(Object successField) {
        // Any other shape counts as failure: a number parsed as Double, a string such as "True" or
        // "yes", or a missing field.
        if (successField == null) return false;
        if (successField instanceof Boolean) return (Boolean) successField;
        if (successField instanceof Integer) return ((Integer) successField).intValue() == 1;
        if (successField instanceof String) return "true".equals(successField) || "1".equals(successField);
        return false;
    }
    
    /**
     * 获取临时密钥配置
     */
    public SecretConfig fetchTempSecret() throws Exception {
        String url = baseUrl + SECRET_PATH + "?apiName=GetFederationToken&access_token=" + accessToken;
        
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        
        // execute() is synchronous, so these methods must run off the Android main thread, where
        // network calls are refused; SecretManager calls them from a worker thread.
        Response response = client.newCall(request).execute();
        
        if (!response.isSuccessful()) {
            throw new Exception("获取配置失败: HTTP " + response.code());
        }
        
        // The body can be read as a string only once, so the text is kept and passed on rather
        // than read again.
        String responseText = response.body() != null ? response.body().string() : null;
        if (responseText == null) {
            throw new Exception("获取配置失败: 响应为空");
        }
        
        return parseSecretConfig(responseText);
    }
    
    /**
     * 获取用户信息
     */
    public UserInfo fetchUserInfoSync() throws Exception {
        // Follows the same request, status, body and parse sequence as fetchTempSecret, against
        // the user-info path.
        String url = baseUrl + PATH + "?access_token=" + accessToken;
        
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        
        Response response = client.newCall(request).execute();
        
        if (!response.isSuccessful()) {
            throw new Exception("获取用户信息失败: HTTP " + response.code());
        }
        
        String responseText = response.body() != null ? response.body().string() : null;
        if (responseText == null) {
            throw new Exception("获取用户信息失败: 响应为空");
        }
        
        return parseUserInfo(responseText);
    }
}
