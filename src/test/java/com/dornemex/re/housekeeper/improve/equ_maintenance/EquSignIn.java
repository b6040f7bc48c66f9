package com.dornemex.re.housekeeper.improve.equ_maintenance;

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

/** Seed user U1 (customer C1, project P1) signed in to the server stand-in and stored as the login screen stores it. */
public final class EquSignIn {
    private EquSignIn() {
    }

    public static String signIn(Context context) throws Exception {
        String baseUrl = HousekeeperServer.start();
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        HousekeeperServer.reset();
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
        DeviceInfoUtils.saveCustomerId(context, "C1");
        DeviceInfoUtils.saveUserId(context, "U1");
        DeviceInfoUtils.saveUserName(context, "zhangwei");
        DeviceInfoUtils.saveProjectId(context, "P1");
        DeviceInfoUtils.saveEcId(context, "E1");
        // The DB helper is a process-wide singleton, so records stored by an earlier test are still there.
        for (com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity r : new app.dao.MaintenanceProjectSubmitDao().findByUserId("C1")) {
            new app.dao.MaintenanceProjectSubmitDao().delete(r);
        }
        for (com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity r : new app.dao.InspectionProjectSubmitDao().queryByUserId("C1", false)) {
            new app.dao.InspectionProjectSubmitDao().delete(r);
        }
        return baseUrl;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    public static boolean received(String prefix) {
        for (String r : HousekeeperServer.get().received()) {
            if (r.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
