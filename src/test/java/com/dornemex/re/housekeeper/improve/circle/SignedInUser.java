package com.dornemex.re.housekeeper.improve.circle;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.lib.listener.ErrorMsgCallback;
import com.dornemex.lib.listener.LoadingCallback;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.PreferenceUtils;
import com.kingja.loadsir.core.LoadSir;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import session.SessionManager;
import stubserver.HousekeeperServer;

/**
 * A seed user signed in to the server stand-in, stored in the app's preferences as the login
 * screen stores it, with the application context and LoadSir set up as KingdeeApp does at start.
 */
final class SignedInUser {
    private SignedInUser() {
    }

    static void signIn(String phone, String password, String userId, String customerId, String name) throws Exception {
        String baseUrl = HousekeeperServer.start();
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        HousekeeperServer.reset();
        Context app = RuntimeEnvironment.getApplication();
        // What KingdeeApp sets up at start.
        KingdeeApp.appContext = app;
        PreferenceUtils.initPreferences(app);
        SessionManager.init(app);
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new ErrorMsgCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();
        DeviceInfoUtils.saveAccessToken(app, token(baseUrl, phone, password));
        DeviceInfoUtils.saveUserId(app, userId);
        DeviceInfoUtils.saveCustomerId(app, customerId);
        DeviceInfoUtils.saveUserName(app, name);
        DeviceInfoUtils.saveEcId(app, "E1");
        DeviceInfoUtils.saveProjectId(app, "P1");
    }

    /** Password login: phone and password seed RSA-OAEP encrypted with the server's public key. */
    private static String token(String baseUrl, String phone, String password) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String key;
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/system/v2/getPublicKey").build()).execute()) {
            key = new JSONObject(response.body().string()).getString("data");
        }
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        String number = Base64.getEncoder().encodeToString(cipher.doFinal(phone.getBytes(StandardCharsets.UTF_8)));
        String seed = Base64.getEncoder().encodeToString((password + "_xxxapp_" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        String auth = Base64.getEncoder().encodeToString(cipher.doFinal(seed.getBytes(StandardCharsets.UTF_8)));
        FormBody form = new FormBody.Builder().add("number", number).add("auth", auth).add("type", "1").build();
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/users/app/login").post(form).build()).execute()) {
            return new JSONObject(response.body().string()).getString("data");
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive from io threads). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lays the screen out on a phone-sized window so lists bind their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }
}
