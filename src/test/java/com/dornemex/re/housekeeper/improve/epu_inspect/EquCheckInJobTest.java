/*
 * Each test signs in through EquSignIn, opens the check-in screen for the equipment EQ1 through
 * open and submits with btn_finish, then compares the server's equInspects rows with the count
 * taken before. The fault-type tests first start DeviceInspectActivity and wait until the local
 * fault-type table has rows for the customer and project, because the check-in screen's fault
 * popup lists those stored types. openAbnormalWithFaultTypePicked reaches into the popup's adapter
 * by reflection and calls its item listener directly. After each test ServerSession.settle runs
 * before the next one starts.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.improve.common.adapter.PictureGridAdapter;
import com.dornemex.re.housekeeper.improve.epu_inspect.view.activity.DeviceInspectActivity;
import com.dornemex.re.housekeeper.improve.epu_inspect.view.activity.EquCheckInActivity;
import com.dornemex.re.housekeeper.improve.equ_maintenance.EquSignIn;
import com.dornemex.re.housekeeper.model.InspectEquipmentEntity;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.dao.EquHitchTypeDao;
import stubserver.HousekeeperServer;

/**
 * Checking in a device from its detail screen: the new record (normal by default) is sent to the
 * server stand-in; an abnormal one with a fault type (picked from the types the type screen
 * stored) and a photo sends the photo first; a fault type picked before 不报修 is not sent; with
 * no result entered nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class EquCheckInJobTest {

    /**
     * The application context, set before each test and used for intents and sign-in.
     */
    private Context context;

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Signs in before every test, so each one starts with a session the server accepts.
        EquSignIn.signIn(context);
    }

    private EquCheckInActivity open() {
        InspectEquipmentEntity equipment = new InspectEquipmentEntity();
        equipment.equID = "EQ1";
        equipment.equName = "1号电梯";
        // The equipment goes in as the "equipmentEntity" extra, the only input the check-in screen
        // is given.
        Intent intent = new Intent(context, EquCheckInActivity.class).putExtra("equipmentEntity", equipment);
        // Built and set up directly; these activities are not tracked and torn down by the test.
        return Robolectric.buildActivity(EquCheckInActivity.class, intent).setup().get();
    }

    /** 异常, then 报修, then the second stored fault type (HT2) picked from its popup. */
    private EquCheckInActivity openAbnormalWithFaultTypePicked() {
        EquCheckInActivity activity = open();
        ScreenText.tap(activity, activity.findViewById(R.id.rb_check_abnormal));
        ScreenText.tap(activity, activity.findViewById(R.id.rb_repair));
        ScreenText.tap(activity, activity.findViewById(R.id.tv_fault_type));
        // The popup and its adapter are private, so both are read by reflection.
        BaseQuickAdapter<?, ?> faults = getField(getField(activity, "mFaultTypePopup"), "mAdapter");
        ((BaseQuickAdapter.OnItemClickListener) getField(faults, "mOnItemClickListener")).onItemClick(faults, null, 1);
        return activity;
    }

    @After
    public void settle() throws Exception {
        // Runs after every test, successful or not.
        ServerSession.settle();
    }

    @Test
    public void checkInIsStoredOnTheServer() throws Exception {
        // Counted first so exactly one new row can be required, and found at index before.
        int before = HousekeeperServer.get().rows("equInspects").size();
        EquCheckInActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_check_result)).setText("巡检正常");
        ScreenText.tap(activity, activity.findViewById(R.id.btn_finish));

        // The send happens off the test thread, so the row is awaited rather than read at once.
        waitFor(() -> HousekeeperServer.get().rows("equInspects").size() == before + 1);
        assertTrue(EquSignIn.received("POST /api/equipInsPatrole/addEquInspect"));
        // The new record is appended, so it sits at index before in the server's rows.
        JsonObject row = HousekeeperServer.get().rows("equInspects").get(before);
        assertEquals("EQ1", row.get("equipmentId").getAsString());
        // A normal result is stored with status "1", and the typed text becomes the description.
        assertEquals("1", row.get("status").getAsString());
        assertEquals("巡检正常", row.get("description").getAsString());
    }

    @Test
    public void abnormalCheckInSendsItsFaultTypeAndPhoto() throws Exception {
        int before = HousekeeperServer.get().rows("equInspects").size();
        // Starting this screen fills the local fault-type table that the check-in popup reads.
        DeviceInspectActivity types = Robolectric.buildActivity(DeviceInspectActivity.class, new Intent(context, DeviceInspectActivity.class)).setup().get();
        // Waits until the DAO query for customer C1 and project P1 returns rows, so the popup has
        // types to pick from.
        waitFor(() -> !new EquHitchTypeDao().queryByUser("", "C1", "", "P1").isEmpty());
        EquCheckInActivity activity = openAbnormalWithFaultTypePicked();
        // An 8 by 8 RGB image written as JPEG through ImageIO, giving a real image file on the JVM
        // running the tests.
        File photo = File.createTempFile("check-in", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ((PictureGridAdapter) getField(activity, "mAdapter")).addNewData(photo.getAbsolutePath());
        ScreenText.tap(activity, activity.findViewById(R.id.btn_finish));

        waitFor(() -> HousekeeperServer.get().rows("equInspects").size() == before + 1);
        // The photo upload request must have been received, and the record saved after it carries
        // an image id.
        assertTrue(EquSignIn.received("POST /api/file/uploadFiles"));
        JsonObject row = HousekeeperServer.get().rows("equInspects").get(before);
        // An abnormal result with a repair request is stored with status "3".
        assertEquals("3", row.get("status").getAsString());
        assertEquals("HT2", row.get("equipHitchTypeID").getAsString());
        assertFalse(row.get("imgId").isJsonNull());
        types.finish();
    }

    @Test
    public void faultTypePickedThenNotRepairingIsNotSent() throws Exception {
        int before = HousekeeperServer.get().rows("equInspects").size();
        // Same preparation as the photo test, so the fault type is picked from the same stored
        // list.
        DeviceInspectActivity types = Robolectric.buildActivity(DeviceInspectActivity.class, new Intent(context, DeviceInspectActivity.class)).setup().get();
        waitFor(() -> !new EquHitchTypeDao().queryByUser("", "C1", "", "P1").isEmpty());
        EquCheckInActivity activity = openAbnormalWithFaultTypePicked();
        // Switching to 不报修 after a fault type was chosen must drop that choice from what is sent.
        ScreenText.tap(activity, activity.findViewById(R.id.rb_not_repair));
        ScreenText.tap(activity, activity.findViewById(R.id.btn_finish));

        waitFor(() -> HousekeeperServer.get().rows("equInspects").size() == before + 1);
        JsonObject row = HousekeeperServer.get().rows("equInspects").get(before);
        // isMai "0" records that no repair was requested.
        assertEquals("0", row.get("isMai").getAsString());
        // Any of absent, JSON null or empty string counts as no fault type.
        assertTrue(!row.has("equipHitchTypeID") || row.get("equipHitchTypeID").isJsonNull()
                || row.get("equipHitchTypeID").getAsString().isEmpty());
        types.finish();
    }

    @Test
    public void noResultEnteredSendsNothing() throws Exception {
        int before = HousekeeperServer.get().rows("equInspects").size();
        EquCheckInActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_check_result)).setText("  ");
        ScreenText.tap(activity, activity.findViewById(R.id.btn_finish));
        // Nothing is awaited here, so the pause and the idle give any send time to happen before
        // the count is compared.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertEquals(before, HousekeeperServer.get().rows("equInspects").size());
        // The screen stays open, so the user can still enter a result.
        assertFalse(activity.isFinishing());
    }
}
