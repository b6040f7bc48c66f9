package com.dornemex.re.housekeeper.improve.web;

import android.content.Context;

import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import stubserver.HousekeeperServer;

/** The server stand-in started, the app pointed at it and a seed user signed in as the login screen does it. */
public final class H5Session {
    public final String baseUrl;
    public final String token;

    private H5Session(String baseUrl, String token) {
        this.baseUrl = baseUrl;
        this.token = token;
    }

    public static H5Session signIn(Context context) throws Exception {
        String baseUrl = HousekeeperServer.start();
        System.setProperty("housekeeper.baseUrl", baseUrl);
        OkHttpClient client = new OkHttpClient();
        String key;
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/system/v2/getPublicKey").build()).execute()) {
            key = new JSONObject(response.body().string()).getString("data");
        }
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        String number = Base64.getEncoder().encodeToString(cipher.doFinal("13800000001".getBytes(StandardCharsets.UTF_8)));
        String seed = Base64.getEncoder().encodeToString(("Passw0rd!_xxxapp_" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        String auth = Base64.getEncoder().encodeToString(cipher.doFinal(seed.getBytes(StandardCharsets.UTF_8)));
        FormBody form = new FormBody.Builder().add("number", number).add("auth", auth).add("type", "1").build();
        String token;
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/users/app/login").post(form).build()).execute()) {
            token = new JSONObject(response.body().string()).getString("data");
        }
        DeviceInfoUtils.saveAccessToken(context, token);
        return new H5Session(baseUrl, token);
    }

    /** Runs the main looper until the condition holds (work done on background threads posts back to it). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
    }
}
