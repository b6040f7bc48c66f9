package com.dornemex.re.housekeeper.service;

import android.content.Context;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.db.HousekeeperDbHelper;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.concurrent.Callable;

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

/**
 * The server stand-in with seed user U1 (zhangwei, project P1) signed in the way the login screen
 * does it, and the session saved where the app reads it; plus a wait for the app's worker threads.
 */
public final class InspectionServer {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "Passw0rd!";

    private InspectionServer() {
    }

    public static String signIn(Context context) throws Exception {
        // The DAOs open the database through KingdeeApp.getContext(); the tests run on a plain Application.
        KingdeeApp.appContext = context;
        HousekeeperDbHelper.instance = null;
        String baseUrl = HousekeeperServer.start();
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        HousekeeperServer.reset();
        String token = token(baseUrl);
        DeviceInfoUtils.saveAccessToken(context, token);
        DeviceInfoUtils.saveEcId(context, "E1");
        DeviceInfoUtils.saveCustomerId(context, "C1");
        DeviceInfoUtils.saveUserId(context, "U1");
        DeviceInfoUtils.saveUserName(context, "zhangwei");
        DeviceInfoUtils.saveEmpName(context, "张伟");
        DeviceInfoUtils.saveProjectId(context, "P1");
        return token;
    }

    /** GET on the server stand-in with the session, returning the envelope's JSON. */
    public static JSONObject get(String token, String path) throws Exception {
        String url = System.getProperty(HousekeeperServer.BASE_URL_PROPERTY) + path
                + (path.contains("?") ? "&" : "?") + "access_token=" + token;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Runs the main looper until the condition holds (the app's jobs answer on worker threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for the job");
    }

    private static String token(String baseUrl) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String key;
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/system/v2/getPublicKey").build()).execute()) {
            key = new JSONObject(response.body().string()).getString("data");
        }
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        String number = Base64.getEncoder().encodeToString(cipher.doFinal(PHONE.getBytes(StandardCharsets.UTF_8)));
        String seed = Base64.getEncoder().encodeToString((PASSWORD + "_xxxapp_" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        String auth = Base64.getEncoder().encodeToString(cipher.doFinal(seed.getBytes(StandardCharsets.UTF_8)));
        FormBody form = new FormBody.Builder().add("number", number).add("auth", auth).add("type", "1").build();
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/users/app/login").post(form).build()).execute()) {
            return new JSONObject(response.body().string()).getString("data");
        }
    }
}
