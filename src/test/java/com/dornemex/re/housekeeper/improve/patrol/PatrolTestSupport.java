package com.dornemex.re.housekeeper.improve.patrol;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolActivity;
import com.dornemex.re.housekeeper.model.DealPatrolSubmitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.dao.DealPatrolSubmitDao;
import app.db.HousekeeperDbHelper;

import stubserver.HousekeeperServer;

/** Sign-in and waiting shared by the patrol tests. */
final class PatrolTestSupport {

    private PatrolTestSupport() {
    }

    static String startServer() {
        String baseUrl = HousekeeperServer.start();
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    /**
     * Puts the server stand-in back to its seed and opens a fresh database (so tests don't see each
     * other's submissions), signs in as the login screen does and stores what the login screen stores.
     */
    static void signIn(Context context, String phone, String password, String customerId, String projectId) throws Exception {
        // The database helper is a static that outlives each test's application: open this test's own database.
        HousekeeperDbHelper.instance = null;
        String baseUrl = startServer();
        HousekeeperServer.reset();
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
        String token;
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/users/app/login").post(form).build()).execute()) {
            token = new JSONObject(response.body().string()).getString("data");
        }
        DeviceInfoUtils.saveAccessToken(context, token);
        DeviceInfoUtils.saveCustomerId(context, customerId);
        DeviceInfoUtils.saveProjectId(context, projectId);
    }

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

    /** The first view under root showing exactly this text, or null. */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the scan button until the scanner (request 23) opens — the lines load after the
     * download — then returns the code. Other screens started meanwhile (the Bluetooth switch)
     * are passed over.
     */
    static void scan(PatrolActivity activity, String code) {
        long end = System.currentTimeMillis() + 15000;
        Intent scanner = null;
        while (scanner == null) {
            assertTrue("the scanner opens", System.currentTimeMillis() < end);
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                if (next.requestCode == 23) {
                    scanner = next.intent;
                }
                continue;
            }
            activity.findViewById(R.id.btn_scan).performClick();
            waitFor(() -> true);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("code", code));
        waitFor(() -> true);
    }

    /** The sign-ins of one point waiting in the local database for upload (user C1, current project). */
    static List<DealPatrolSubmitEntity> submitsFor(String pointId) {
        List<DealPatrolSubmitEntity> out = new ArrayList<>();
        List<DealPatrolSubmitEntity> all = new DealPatrolSubmitDao().queryPendingUploads("C1");
        if (all != null) {
            for (DealPatrolSubmitEntity e : all) {
                if (pointId.equals(e.pointId)) out.add(e);
            }
        }
        return out;
    }
}
