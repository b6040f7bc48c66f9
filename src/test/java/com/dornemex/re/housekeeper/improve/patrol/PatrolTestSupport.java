/*
 * Shared steps for the patrol tests, driven through the real screens under Robolectric. signIn
 * resets the HousekeeperServer and the local database and stores the login data. scan and
 * takePhoto feed codes and photos in through the activity-result path. point and submitsFor read
 * today's lines and pending sign-ins back from the database. signIn must come first, because it
 * sets the base URL property and the token the other steps and server calls depend on.
 */
package com.dornemex.re.housekeeper.improve.patrol;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolPhotoActivity;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.model.PatrolTaskEntity;
import com.dornemex.re.housekeeper.model.PatrolTaskLineEntity;
import com.dornemex.re.housekeeper.model.SwitchProjectEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.dornemex.re.housekeeper.model.DealPatrolSubmitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import app.dao.DealPatrolSubmitDao;
import app.dao.PatrolTaskLineDao;
import app.db.HousekeeperDbHelper;

import stubserver.HousekeeperServer;

/** Sign-in and waiting shared by the patrol tests. */
final class PatrolTestSupport {

    private PatrolTestSupport() {
    }

    /**
     * Publishes the URL in a system property, which PatrolSignRulesTest.post reads, and returns
     * the same URL.
     */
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
        // The server is started and reset before the token is fetched, so the login runs against
        // the seeded accounts.
        String baseUrl = startServer();
        HousekeeperServer.reset();
        String token = ServerSession.token(baseUrl, phone, password);
        // Token, customer and project are stored before the switchProject call below, which goes
        // through the app's RetrofitManager.
        DeviceInfoUtils.saveAccessToken(context, token);
        DeviceInfoUtils.saveCustomerId(context, customerId);
        DeviceInfoUtils.saveProjectId(context, projectId);
        // the project's name and place, as the login asks for them (switchProject)
        SwitchProjectEntity project = RetrofitManager.getService().switchProject(projectId).blockingFirst().getResult();
        DeviceInfoUtils.saveProjectName(context, project.name);
        DeviceInfoUtils.saveLatitude(project.latitude);
        DeviceInfoUtils.saveLongitude(project.longitude);
    }

    /** The first view under root showing exactly this text, or null. */
    static View findText(View root, String text) {
        // contentEquals compares the whole CharSequence, so spanned text matches too, but a mere
        // substring does not.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Children are searched depth-first in order, so the first match in tree order wins.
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
        scan(activity, code, null);
    }

    /** As scan(activity, code), the scanner also handing back the frame it read (imgPath). */
    static void scan(PatrolActivity activity, String code, String frame) {
        View button = activity.findViewById(R.id.btn_scan);
        ScreenText.onPhone(activity);
        assertTrue("扫码 is on the phone's screen", button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        // Gives up after 15 s of wall time with the "the scanner opens" assertion.
        long end = System.currentTimeMillis() + 15000;
        Intent scanner = null;
        while (scanner == null) {
            assertTrue("the scanner opens", System.currentTimeMillis() < end);
            // Started activities are drained first. One with request code 23 is the scanner;
            // anything else, such as the Bluetooth switch, is dropped and the next one is checked.
            // The button is only tapped again when none is queued.
            ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null) {
                if (next.requestCode == 23) {
                    scanner = next.intent;
                }
                continue;
            }
            // Each tap is followed by a 50 ms real sleep, so within the 15 s limit at most about
            // 15000 / 50 = 300 taps are made.
            button.performClick();
            waitFor(() -> true);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The same started intent is passed back so the activity matches the reply to request 23;
        // frame may be null, leaving imgPath empty.
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("code", code).putExtra("imgPath", frame));
        waitFor(() -> true);
    }

    /** A small JPEG in the app's image folder, as the camera or the scanner leaves one. */
    static String picture(String name) throws IOException {
        // The file is written into StorageUtils' img subfolder, replacing any file of the same
        // name.
        File file = new File(StorageUtils.getFilesSubDir("img"), name + ".jpg");
        // A 64x48 gray bitmap compressed to JPEG at quality 90: small, but a real decodable image.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /**
     * Photographs a signed point as its row's camera does: the photo screen (request 1111) opens,
     * PictureSelector's camera hands back one shot (it finds no camera app here), 确定 saves it and
     * the result goes back to the patrol screen.
     */
    @SuppressWarnings("unchecked")
    static void takePhoto(PatrolActivity activity, PatrolTaskEntity point) throws IOException {
        PatrolPhotoActivity.show(activity, point);
        // Other started activities are skipped until the one with request 1111.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        while (started.requestCode != 1111) {
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        // The photo screen is built from the captured intent, so it receives the point exactly as
        // show packed it.
        PatrolPhotoActivity photo = Robolectric.buildActivity(PatrolPhotoActivity.class, started.intent).setup().get();
        // The grid's only tile is the add tile.
        RecyclerView grid = photo.findViewById(R.id.rv_patrol_pic);
        // The unchecked cast allows createViewHolder and bindViewHolder to be called with a plain
        // ViewHolder, so the add tile at position 0 is built and bound by hand.
        RecyclerView.Adapter<RecyclerView.ViewHolder> tiles = (RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter();
        RecyclerView.ViewHolder add = tiles.createViewHolder(grid, tiles.getItemViewType(0));
        tiles.bindViewHolder(add, 0);
        // PictureSelector ignores a tap within 600 ms of its last one, kept in a static that outlives a test
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -1000L);
        // Cleared so the wait below can tell when this tap has installed a fresh listener.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener = null;
        add.itemView.performClick();
        waitFor(() -> SelectorProviders.getInstance().getSelectorConfig().onResultCallListener != null);
        LocalMedia shot = new LocalMedia();
        // The file is named after the point id plus _photo, and path and real path name the same
        // file.
        shot.setPath(picture(point.patrolPointID + "_photo"));
        shot.setRealPath(shot.getPath());
        ArrayList<LocalMedia> taken = new ArrayList<>();
        taken.add(shot);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(taken);
        photo.findViewById(R.id.btn_confirm).performClick();
        // Confirming must finish the photo screen; its result intent is then handed to the patrol
        // screen as the reply to request 1111.
        assertTrue(photo.isFinishing());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(photo).getResultIntent());
        waitFor(() -> true);
    }

    /** A point of one of today's downloaded lines (user C1), as the line's row shows it. */
    static PatrolTaskEntity point(String projectId, String lineId, String pointId) {
        // Worked example: lineId "L1" tests startsWith("L1_"), so a line id such as L10_<date>
        // does not match.
        List<PatrolTaskLineEntity> lines = new PatrolTaskLineDao().findLines("C1", projectId, DateUtils.getCurrentDate());
        for (PatrolTaskLineEntity line : lines == null ? new ArrayList<PatrolTaskLineEntity>() : lines) {
            for (PatrolTaskEntity point : line.dataList) {
                if (line.id.startsWith(lineId + "_") && pointId.equals(point.patrolPointID)) return point;
            }
        }
        // Throws rather than returning null, so a missing point fails at the lookup itself.
        throw new AssertionError("no point " + pointId + " on " + lineId);
    }

    /** The sign-ins of one point waiting in the local database for upload (user C1, current project). */
    static List<DealPatrolSubmitEntity> submitsFor(String pointId) {
        List<DealPatrolSubmitEntity> out = new ArrayList<>();
        // Only rows still pending upload for C1 are seen, so a sign that was already uploaded is
        // not counted.
        List<DealPatrolSubmitEntity> all = new DealPatrolSubmitDao().queryPendingUploads("C1");
        if (all != null) {
            for (DealPatrolSubmitEntity e : all) {
                if (pointId.equals(e.pointId)) out.add(e);
            }
        }
        return out;
    }
}
