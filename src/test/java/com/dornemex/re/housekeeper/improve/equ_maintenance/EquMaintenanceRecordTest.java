/*
 * Downloads today's P1 maintenance equipment before each test, then opens
 * EquMaintenanceDetailActivity for EQ1 and works on its resumed EquMaintenanceFragment. The test
 * fills description, man-hours and money and presses submit. The maiPictureRequired flag in
 * ConfigPrefs decides the outcome: with false, one submit record is stored; with true, a toast
 * asks for the before photo and nothing is stored. open, current and fill all act on whichever
 * EquMaintenanceFragment is resumed.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.equ_maintenance.service.EquMainDownloadService;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMaintenanceDetailActivity;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.fragment.EquMaintenanceFragment;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.dao.MaintenanceEquipmentDao;
import app.dao.MaintenanceProjectSubmitDao;

/**
 * The maintenance record page opened for a downloaded equipment (as the NFC / scan entry opens it
 * by id): a filled-in item is stored for upload, and with photos required an item without its
 * before photo is refused with a hint and nothing is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class EquMaintenanceRecordTest {

    private Application app;

    /**
     * Sign-in resets the server and clears C1's submit records. The download then runs, and the
     * method waits until today's P1 equipment is stored, so the detail screen finds EQ1.
     */
    @Before
    public void download() throws Exception {
        app = RuntimeEnvironment.getApplication();
        EquSignIn.signIn(app);
        Robolectric.buildService(EquMainDownloadService.class).create().get().onHandleWork(new Intent());
        waitFor(() -> !new MaintenanceEquipmentDao().queryByDate("C1", "P1", DateUtils.getCurrentDate()).isEmpty());
    }

    @Test
    public void filledItemIsStoredForUpload() throws Exception {
        // The flag is written before the screen is opened.
        ConfigPrefs.putBoolean("maiPictureRequired", false);
        EquMaintenanceDetailActivity detail = open();
        fill(detail);
        // The submit records are read right after the click with no waitFor, so storing happens
        // within the click's handling.
        detail.findViewById(R.id.btn_submit).performClick();

        List<MaintenanceProjectSubmitEntity> stored = new MaintenanceProjectSubmitDao().findByUserId("C1");
        assertEquals(1, stored.size());
        assertEquals("EQ1", stored.get(0).equId);
        assertEquals("换油", stored.get(0).description);
        // Left with its second item (MP2) not done, the equipment is not marked finished.
        detail.finish();
        assertTrue(detail.isFinishing());
        assertEquals("0", new MaintenanceEquipmentDao().findByEquIdInProject("C1", null, "P1", "EQ1").status);
    }

    @Test
    public void missingBeforePhotoIsRefused() throws Exception {
        ConfigPrefs.putBoolean("maiPictureRequired", true);
        EquMaintenanceDetailActivity detail = open();
        fill(detail);
        detail.findViewById(R.id.btn_submit).performClick();

        assertTrue(new MaintenanceProjectSubmitDao().findByUserId("C1").isEmpty());
        assertEquals("请上传维保前的照片", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the detail screen with extras equID = "EQ1" and sign_type = 3. It returns only after a
     * resumed fragment has a view and its editing field is true, so fill writes into a page that
     * accepts input.
     */
    private EquMaintenanceDetailActivity open() throws Exception {
        Intent intent = new Intent(app, EquMaintenanceDetailActivity.class).putExtra("equID", "EQ1").putExtra("sign_type", 3);
        EquMaintenanceDetailActivity detail = Robolectric.buildActivity(EquMaintenanceDetailActivity.class, intent).setup().get();
        waitFor(() -> current(detail) != null && current(detail).getView() != null
                && ((EquMaintenanceFragment) current(detail)).editing);
        return detail;
    }

    /**
     * Returns the first EquMaintenanceFragment that is resumed, or null. Other fragments may be
     * attached without being resumed.
     */
    private static Fragment current(EquMaintenanceDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof EquMaintenanceFragment && f.isResumed()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Expects current(detail) to be non-null, which open has already ensured by waiting.
     */
    private static void fill(EquMaintenanceDetailActivity detail) {
        android.view.View page = current(detail).getView();
        ((EditText) page.findViewById(R.id.et_description)).setText("换油");
        ((EditText) page.findViewById(R.id.et_man_haur)).setText("1");
        ((EditText) page.findViewById(R.id.et_money)).setText("20");
    }
}
