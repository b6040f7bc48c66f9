/*
 * Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos.xml.CosXmlService): putObject sends
 * the file with an HTTP PUT to https://<bucket>.cos.<region>.myqcloud.com/<path>, carrying the
 * session token, and returns the ETag. Request signing of the real SDK is left out.
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.model.object.BasePutObjectResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.StaticCredentialProvider;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CosXmlService {
    private final CosXmlServiceConfig config;
    private final StaticCredentialProvider credentialProvider;
    private final OkHttpClient client = new OkHttpClient();

    public CosXmlService(Context context, CosXmlServiceConfig config, StaticCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /**
     * A failed request or a non-2xx reply comes out as IOException here, while the SDK's putObject
     * throws CosXmlClientException or CosXmlServiceException.
     */
    public BasePutObjectResult putObject(PutObjectRequest request) throws IOException {
        String url = (config.https ? "https" : "http") + "://" + request.bucket + ".cos." + config.region
                + ".myqcloud.com/" + request.cosPath;
        Request.Builder builder = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.parse("application/octet-stream"), new File(request.srcPath)));
        if (credentialProvider != null && credentialProvider.getCredentials().getToken() != null) {
            builder.header("x-cos-security-token", credentialProvider.getCredentials().getToken());
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("COS upload failed: HTTP " + response.code());
            }
            BasePutObjectResult result = new BasePutObjectResult();
            result.httpCode = response.code();
            result.eTag = response.header("ETag");
            return result;
        }
    }
}
