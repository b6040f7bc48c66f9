package com.dornemex.re.housekeeper.improve.patrol;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolActivity;
import com.dornemex.re.housekeeper.model.DealPatrolSubmitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowActivity;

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
        String token = ServerSession.token(baseUrl, phone, password);
        DeviceInfoUtils.saveAccessToken(context, token);
        DeviceInfoUtils.saveCustomerId(context, customerId);
        DeviceInfoUtils.saveProjectId(context, projectId);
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
