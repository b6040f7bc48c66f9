package com.dornemex.re.housekeeper.improve.quality;

import android.content.Context;

import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/** Seed user U1 signed in to the server stand-in, with the token, phone and project the login screen stores. */
final class QualitySignedIn {
    static final String PHONE = "13800000001";
    static final String PROJECT = "P1";

    private QualitySignedIn() {
    }

    static void signIn(Context context, String baseUrl) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String key;
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/system/v2/getPublicKey").build()).execute()) {
            key = new JSONObject(response.body().string()).getString("data");
        }
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        String number = Base64.getEncoder().encodeToString(cipher.doFinal(PHONE.getBytes(StandardCharsets.UTF_8)));
        String seed = Base64.getEncoder().encodeToString(("Passw0rd!_xxxapp_" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        String auth = Base64.getEncoder().encodeToString(cipher.doFinal(seed.getBytes(StandardCharsets.UTF_8)));
        FormBody form = new FormBody.Builder().add("number", number).add("auth", auth).add("type", "1").build();
        String token;
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/users/app/login").post(form).build()).execute()) {
            token = new JSONObject(response.body().string()).getString("data");
        }
        DeviceInfoUtils.saveAccessToken(context, token);
        DeviceInfoUtils.savePhone(context, PHONE);
        DeviceInfoUtils.saveProjectId(context, PROJECT);
    }
}
