/*
 * Talks to Tencent Cloud LKE: it fetches temporary storage credentials, uploads a local file to
 * COS with them, and posts chat requests to the bot's SSE endpoint with OkHttp. The static
 * httpClient is created only in the constructor, so getInstance must run before the static
 * postToSse. recognizeImageAsync puts an image URL into a markdown message with custom variables
 * and sends it on an I/O scheduler, without returning a result. Credentials flow from
 * getStorageCredential's map straight into uploadToCos under the same keys.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.retrofit.JsonUtils;
import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.model.object.BasePutObjectResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.auth.StaticCredentialProvider;
import com.tencentcloudapi.common.CommonClient;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import log.LogUtils;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import io.reactivex.Observable;
import schedulers.IoSchedulers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 通过sse方式接入腾讯云lke
 */
public class LkeChatClient {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public volatile static LkeChatClient instance;
    public final static String SSE_URL = "https://wss.lke.cloud.tencent.com/v1/qbot/chat/sse";
    /**
     * Static, but assigned by each constructor call, so the last instance built sets it.
     */
    public static OkHttpClient httpClient;
    public final static String BOT_APP_KEY = "YOUR_BOT_APP_KEY";
    public static final String BOT_BIZ_ID = "YOUR_BOT_BIZ_ID";
    public static final String REGION = "ap-guangzhou";

    /**
     * 知识库类型
     */
    public static final String TYPE_REALTIME = "realtime";//实时知识库
    public static final String EQU_INS_KEY = "equIns";
    public static final String EQU_MAI_KEY = "equMai";
    public static final String PL_KEY = "pl";
    public static final String PL_ONLINE_KEY = "plOnline";
    public static final String EMPTY_STRING = "";
    public static final String EMPTY_TEXT = "";

    public LkeChatClient() {
        super();
        // A read timeout of 0 means no read timeout, so a long-running event stream is not cut
        // off. The connection still times out after 10 seconds.
        httpClient = new OkHttpClient.Builder()
                .readTimeout(0, TimeUnit.SECONDS)
                .addNetworkInterceptor(chain -> {
                    // 拦截并修改 header 中的 Content-Type
                    Response originalResponse = chain.proceed(chain.request());
                    String contentType = originalResponse.header("Content-Type");
                    // Responses that do not already say text/event-stream get that Content-Type
                    // forced on, so they are treated as event streams.
                    if (contentType != null && contentType.contains("text/event-stream")) {
                        return originalResponse;
                    } else {
                        return originalResponse.newBuilder().header("Content-Type", "text/event-stream").build();
                    }
                })
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
    }


    /**
     * Double-checked locking: the second null check inside the lock stops two threads from each
     * building an instance.
     */
    public static LkeChatClient getInstance() {
        if (instance == null) {
            synchronized (LkeChatClient.class) {
                if (instance == null)
                    instance = new LkeChatClient();
            }
        }
        return instance;
    }

    public static Map<String, String> getStorageCredential(String type, Boolean isPublic) throws TencentCloudSDKException {
        Credential credential = new Credential("", "");

        HttpProfile httpProfile = new HttpProfile();
        httpProfile.setEndpoint("lke.tencentcloudapi.com");
        ClientProfile clientProfile = new ClientProfile();
        clientProfile.setHttpProfile(httpProfile);

        // The API version string is passed as is, and DescribeStorageCredential is called with a
        // JSON body built by hand.
        CommonClient client = new CommonClient("lke", "2023-11-30", credential, REGION, clientProfile);
        // %b prints a null isPublic as false.
        String json = String.format("{\"BotBizId\":\"%s\",\"FileType\":\"%s\",\"TypeKey\":\"%s\",\"IsPublic\":%b}",
                BOT_BIZ_ID, type, TYPE_REALTIME, isPublic);
        String resp = client.call("DescribeStorageCredential", json);
        JsonObject responseObj = new JsonParser().parse(resp).getAsJsonObject();
        // Absent fields make JsonObject.get return null, so a missing Response, Credentials or
        // field throws NullPointerException.
        JsonObject credentialObj = responseObj.get("Response").getAsJsonObject().get("Credentials").getAsJsonObject();
        String tmpSecretId = credentialObj.get("TmpSecretId").getAsString();
        String tmpSecretKey = credentialObj.get("TmpSecretKey").getAsString();
        String token = credentialObj.get("Token").getAsString();
        String bucket = responseObj.get("Response").getAsJsonObject().get("Bucket").getAsString();
        String uploadPath = responseObj.get("Response").getAsJsonObject().get("UploadPath").getAsString();
        String region = responseObj.get("Response").getAsJsonObject().get("Region").getAsString();
        String storageType = responseObj.get("Response").getAsJsonObject().get("Type").getAsString();

        // The keys here are exactly the ones uploadToCos reads back.
        return MapFactory.mapOf("TmpSecretId",tmpSecretId,"TmpSecretKey", tmpSecretKey,"Token",token,
                "Bucket", bucket,"UploadPath",  uploadPath,"Region",region
                , "Type", storageType);
    }

    /**
     * 上传 cos
     */
    public static Map<String, String> uploadToCos(String uploadPath, Map<String, String> StorageCredential) throws Exception {
        String TmpSecretId = StorageCredential.get("TmpSecretId");
        String TmpSecretKey = StorageCredential.get("TmpSecretKey");
        String Token = StorageCredential.get("Token");
        String Bucket = StorageCredential.get("Bucket");
        String UploadPath = StorageCredential.get("UploadPath");
        String Region = StorageCredential.get("Region");
        // The AppId is the text after the bucket name's last "-". For example, "docs-123" gives
        // "123", and a name with no "-" is used whole.
        String AppId = Bucket.substring(Bucket.lastIndexOf("-") + 1);

        // The session credentials are declared valid for 3600 seconds from now.
        SessionQCloudCredentials credentials = new SessionQCloudCredentials(TmpSecretId, TmpSecretKey, Token, System.currentTimeMillis() / 1000 + 3600);
        StaticCredentialProvider credentialProvider = new StaticCredentialProvider(credentials);
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setAppidAndRegion(AppId, Region).isHttps(true).builder();
        CosXmlService cosXmlService = new CosXmlService(KingdeeApp.getContext(), serviceConfig, credentialProvider);
        // The map's UploadPath is the object key in the bucket, while the uploadPath parameter is
        // the local source file path.
        PutObjectRequest putObjectRequest = new PutObjectRequest(Bucket, UploadPath, uploadPath);
        BasePutObjectResult putObjectResult = cosXmlService.putObject(putObjectRequest);
        // The result URL is assembled from bucket, region and key, not taken from the upload
        // response.
        String CosFinalURL = String.format("https://%s.cos.%s.myqcloud.com/%s", Bucket, Region, UploadPath);
        String Etag = putObjectResult.eTag;
        Map<String, String> uploadResult = new HashMap<>();
        uploadResult.put("CosFinalURL", CosFinalURL);
        uploadResult.put("Etag", Etag != null ? Etag : EMPTY_STRING);
        // CosHash is always set to EMPTY_TEXT.
        uploadResult.put("CosHash", EMPTY_TEXT);

        return uploadResult;
    }

    /**
     * 发送请求
     * @param requestData
     * @throws IOException
     */
    public static void postToSse(Map<String, Object> requestData) throws IOException {
        // 将 HashMap 转换为 JSON 字符串
        String jsonRequestBody = JsonUtils.mGson.toJson(requestData);
        LogUtils.d("截图识别：" + requestData.get("request_id"));
        // 2. 构建 Okhttp 请求体
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonRequestBody);
        // 3. 创建 Okhttp 请求
        Request.Builder builder = new Request.Builder()
                .get()
                .url(SSE_URL);
        // builder.post(body) is applied last, so the request goes out as a POST carrying the JSON
        // body.
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Accept-Encoding", "")
                .addHeader("Accept", "text/event-stream")
                .addHeader("Cache-Control", "no-cache");

        // execute blocks, so run this off the main thread. An IOException reaches the caller. The
        // stream is read to its end, unused, so the reply runs to completion, then closed.
        Request request = builder.post(body).build();
        // 4. 忽略请求结果
        try (Response response = httpClient.newCall(request).execute()) {
            response.body().string();
        }
    }

    /**
     * 获取文件后缀，不带'.'
     * @param filePath
     * @return
     */
    public static String getFileExtension(String filePath) {
        // Only the last path segment is examined. For example, "a/b.tar.gz" gives "gz", "name."
        // and "noext" give "", and ".hidden" gives "hidden".
        File file = new File(filePath);
        String fileName = file.getName();
        if (TextUtils.isEmpty(fileName)) {
            return EMPTY_STRING;
        }

        int lastIndex = fileName.lastIndexOf('.');

        if (lastIndex == -1 || lastIndex == fileName.length() - 1) {
            return EMPTY_STRING;
        } else {
            return fileName.substring(lastIndex + 1);
        }
    }


    /**
     * 开始图片识别
     */
    public void recognizeImageAsync(String taskType, String taskId, String fileId, String imageUrl) {
        // defer runs the body only when subscribed, and subscribeOn moves it to the I/O scheduler
        // so the blocking postToSse stays off the caller's thread.
        Observable.defer(() -> {
            try {
                String inputImageMarkdown = String.format("![](%s)", imageUrl);
                Map<String, Object> botRequestData = new HashMap<>();
                botRequestData.put("bot_app_key", BOT_APP_KEY);
                botRequestData.put("content", inputImageMarkdown);
                botRequestData.put("visitor_biz_id", DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()));
                // A new session_id is made on every call, so each recognition starts its own
                // session.
                botRequestData.put("session_id", UUID.randomUUID().toString());
                // request_id joins the ec id, the customer id and a random UUID with underscores.
                botRequestData.put("request_id", String.format("%s_%s_%s",
                        DeviceInfoUtils.getEcId(KingdeeApp.getContext()),
                        DeviceInfoUtils.getCustomerId(KingdeeApp.getContext()),
                        UUID.randomUUID().toString()));
                //设置参数
                HashMap<String, String> customVariables = new HashMap<>();
                customVariables.put("access_token", DeviceInfoUtils.getAccessToken(KingdeeApp.getContext()));
                customVariables.put("host", ConstantUtil.getBaseUrl());
                customVariables.put("taskType", taskType);
                customVariables.put("taskId", taskId);
                customVariables.put("fileID", fileId);
                customVariables.put("inputImage", imageUrl);
                botRequestData.put("custom_variables", customVariables);
                // Relies on httpClient being set, which holds here because this instance method
                // only runs on a constructed client.
                postToSse(botRequestData);
            } catch (Exception e) {
                // Errors are only logged. The caller gets no signal of success or failure.
                LogUtils.e("反作弊识别", e);
            }

            // Emits nothing and completes, so the subscribe call needs no handlers.
            return Observable.empty();

        }).subscribeOn(IoSchedulers.io()).subscribe();
    }
}
