package com.dornemex.re.housekeeper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.HousekeeperServer;

/**
 * Key types 6/10/17 (and 16 before the lock is reached): the door is opened by the server,
 * DoorOpener.openDoor(activity, id) posts /api/userKey/openDoor and shows "开门成功".
 * NOT YET RUN: DoorOpener needs app.remote.HousekeeperApi/HttpApiClient/DeviceInfoUtils, which wait for KingdeeApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoorOpenerTest {

    private Activity activity;

    public static String login(String baseUrl, String phone, String password) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String key;
        try (Response r = client.newCall(new Request.Builder().url(baseUrl + "/system/v2/getPublicKey").build()).execute()) {
            key = new JSONObject(r.body().string()).getString("data");
        }
        PublicKey pk = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
        Cipher c = Cipher.getInstance("RSA/ECB/OAEPPadding");
        c.init(Cipher.ENCRYPT_MODE, pk, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        String number = Base64.getEncoder().encodeToString(c.doFinal(phone.getBytes(StandardCharsets.UTF_8)));
        String seed = Base64.getEncoder().encodeToString((password + "_xxxapp_" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        String auth = Base64.getEncoder().encodeToString(c.doFinal(seed.getBytes(StandardCharsets.UTF_8)));
        FormBody form = new FormBody.Builder().add("number", number).add("auth", auth).add("type", "1").build();
        try (Response r = client.newCall(new Request.Builder().url(baseUrl + "/users/app/login").post(form).build()).execute()) {
            return new JSONObject(r.body().string()).getString("data");
        }
    }

    @Before
    public void setUp() throws Exception {
        String baseUrl = HousekeeperServer.start();
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceInfoUtils.saveAccessToken(activity, login(baseUrl, "13800000001", "Passw0rd!"));
    }

    @After
    public void tearDown() {
        HousekeeperServer.reset();
    }

    @Test
    public void serverOpensTheDoorAndTheUserIsTold() throws Exception {
        int before = HousekeeperServer.get().rows("doorOpenLogs").size();
        DoorOpener.openDoor(activity, "K1");
        for (int i = 0; i < 100 && !ShadowToast.showedToast("开门成功"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowToast.showedToast("开门成功"));
        List<JsonObject> logs = HousekeeperServer.get().rows("doorOpenLogs");
        assertEquals(before + 1, logs.size());
        assertEquals("K1", logs.get(logs.size() - 1).get("keyId").getAsString());
    }
}
