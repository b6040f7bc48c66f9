/*
 * Helpers for tests that call HousekeeperServer over HTTP and drive screens on Robolectric's main
 * looper. token performs the two-request password login with OkHttp directly, outside the app.
 * waitFor and settle pump the main looper while replies from other threads arrive; waitFor fails
 * after 15 seconds and reports the requests the server received. openHome starts the home screen
 * from the intent WorkMenuCache produces, and registers the offline task service binder first so
 * MainActivity's bind can connect.
 */
package com.dornemex.re.housekeeper;

import static org.junit.Assert.fail;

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

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import cache.WorkMenuCache;

import com.dornemex.re.housekeeper.improve.main.view.activity.MainActivity;
import com.dornemex.re.housekeeper.service.OfflineTaskService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Signing in to the server stand-in as the login screen does, waiting for its replies, the home screen it leads to. */
public final class ServerSession {
    private ServerSession() {
    }

    /** Password login: phone and password seed RSA-OAEP encrypted with the server's public key; returns the access_token. */
    public static String token(String baseUrl, String phone, String password) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String key;
        // The first reply's data field holds a Base64 X.509 public key. Try-with-resources closes
        // the response so the connection is released.
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/system/v2/getPublicKey").build()).execute()) {
            key = new JSONObject(response.body().string()).getString("data");
        }
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        // The parameters are given in full because plain OAEPPadding in Java otherwise uses SHA-1.
        // Here both the digest and MGF1 use SHA-256.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        String number = Base64.getEncoder().encodeToString(cipher.doFinal(phone.getBytes(StandardCharsets.UTF_8)));
        // The current time makes each seed different, so two logins with the same password send
        // different auth values.
        String seed = Base64.getEncoder().encodeToString((password + "_xxxapp_" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        // doFinal returns the cipher to its initialised state, so the same instance can encrypt
        // this second value.
        String auth = Base64.getEncoder().encodeToString(cipher.doFinal(seed.getBytes(StandardCharsets.UTF_8)));
        // FormBody URL-encodes the fields, which keeps the Base64 '+', '/' and '=' characters
        // intact in the body.
        FormBody form = new FormBody.Builder().add("number", number).add("auth", auth).add("type", "1").build();
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/users/app/login").post(form).build()).execute()) {
            // The login reply's data field is the token. A reply without data makes getString
            // throw a JSONException, which ends the test.
            return new JSONObject(response.body().string()).getString("data");
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive from io threads). */
    public static void waitFor(BooleanSupplier condition) {
        waitFor("the condition", condition);
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds of wall-clock time, counted from the first check.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop. The message lists what the server received, to
                // show which request never came.
                fail("timed out waiting for " + what + "; server received " + HousekeeperServer.get().received());
            }
            // Runs every task already posted to the main looper, such as a reply callback handed
            // over from an io thread.
            ShadowLooper.idleMainLooper();
            try {
                // The short sleep gives the io threads time to post results instead of spinning on
                // the condition.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs whatever was posted together with the change that made the condition
        // true.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the main looper until nothing has come in from other threads (a reply, an image load,
     * a background task's result) for half a second. The main looper outlives a test, so what
     * arrives later would run in the next test, on this test's screens.
     */
    public static void settle() throws InterruptedException {
        ShadowLooper main = ShadowLooper.shadowMainLooper();
        long end = System.currentTimeMillis() + 15000;
        long quietSince = System.currentTimeMillis();
        // Ends after 500 ms with nothing to run, or at the 15-second cap even if work keeps
        // arriving. For example, tasks arriving at 0 ms and 300 ms push the end to about 800 ms.
        while (System.currentTimeMillis() - quietSince < 500 && System.currentTimeMillis() < end) {
            if (!main.isIdle()) {
                // Each batch of work restarts the quiet period.
                main.idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    /** The home screen as WorkMenuCache.openHome starts it after the login, with its task service bound. */
    public static MainActivity openHome() {
        Application app = RuntimeEnvironment.getApplication();
        // A bare, unstarted Activity serves as the context openHome starts from, and its shadow
        // records the intent it starts.
        Activity login = Robolectric.buildActivity(Activity.class).get();
        // The cache is cleared before openHome, so the home intent is built from an empty cache
        // rather than from a previous test's state.
        WorkMenuCache.clear(login);
        WorkMenuCache.openHome(login);
        Intent home = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
        // Robolectric only connects a bound service whose binder the test registers.
        OfflineTaskService tasks = Robolectric.buildService(OfflineTaskService.class).create().get();
        // The binder is registered for the service's component before MainActivity is built, so a
        // bind made during its setup receives it.
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, OfflineTaskService.class), tasks.onBind(home));
        // visible() attaches the window, so views report as shown and can be laid out and tapped.
        return Robolectric.buildActivity(MainActivity.class, home).setup().visible().get();
    }
}
