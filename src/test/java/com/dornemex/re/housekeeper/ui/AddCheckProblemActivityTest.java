/*
 * setUp stores room B1U1-101 in status "1" and part WP1 with a problem count of "0". The first
 * test opens AddCheckProblemActivity and answers the item, question and supplier pickers with
 * entities, as those pickers do. It fills in the form and submits, then checks the queued problem,
 * the room and floor now in status "2", and a part count of "1". It then runs the upload and
 * reopens the room, expecting the problem to be listed once. The second test passes an empty part
 * and expects a refusal toast.
 */
package com.dornemex.re.housekeeper.ui;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.model.CheckItemQuestionEntity;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.SupplierEntity;
import com.dornemex.re.housekeeper.service.DealRoomSubmitServiceV2;
import com.dornemex.re.housekeeper.service.InspectionServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.dao.CheckFloorDao;
import app.dao.CheckPartDao;
import app.dao.CheckProblemDetailDao;
import app.dao.CheckRoomDao;
import app.dao.DealRoomSubmitDao;

/**
 * Adding a problem to a room (CheckRoomActivityV2 opens AddCheckProblemActivity; part, item,
 * question and supplier come back from their pickers): the problem is kept as a pending
 * CheckProblemSubmitEntity, the room moves to "processing" with its floor and unit, and the part's
 * problem count goes up; once uploaded, the room's problem list holds it once. Without a part
 * nothing is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddCheckProblemActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        InspectionServer.signIn(app);

        // Stored in status "1"; the test later finds the same room only by looking it up under
        // status "2".
        CheckRoomEntity room = InspectionServer.room("1");
        room.roomName = "101";
        room.checkBuildingId = "CB1_B1";
        room.buildUnit = "1单元";
        new CheckRoomDao().save(room);

        // The stored part starts with a count of "0", so a count of "1" afterwards means exactly
        // one increment.
        new CheckPartDao().saveEntity(part());
    }

    /**
     * Each call returns a new entity with the same values, so the stored copy and the one given to
     * the activity are separate objects.
     */
    private CheckPartEntity part() {
        CheckPartEntity p = new CheckPartEntity();
        p.id = "WP1";
        p._id = "CB1_B1_B1U1-101_WP1_1";
        p.checkPartID = "WP1";
        p.name = "客厅";
        p.checkBatchID = "CB1";
        p.buildingId = "B1";
        p.roomId = "B1U1-101";
        p.type = "1";
        p.userId = "C1";
        p.ecId = "E1";
        p.projectId = "P1";
        p.partProblemCount = "0";
        return p;
    }

    /**
     * Returns the controller after setup() so callers can take the activity from it. The
     * CheckItemEntity extra is empty, so the item has to be chosen through its picker.
     */
    private ActivityController<AddCheckProblemActivity> open(CheckPartEntity part) {
        Intent intent = new Intent(app, AddCheckProblemActivity.class)
                .putExtra("status", "1")
                .putExtra("roomId", "B1U1-101")
                .putExtra("roomName", "101")
                .putExtra("checkBatchId", "CB1")
                .putExtra("checkBuildingId", "CB1_B1")
                .putExtra("buildingId", "B1")
                .putExtra("buildUnitID", "B1U1")
                .putExtra("type", "1")
                .putExtra("CheckPartEntity", part)
                .putExtra("CheckItemEntity", new CheckItemEntity());
        return Robolectric.buildActivity(AddCheckProblemActivity.class, intent).setup();
    }

    /** Taps the row, takes the picker it opened and answers it as the picker does. */
    private void pick(Activity activity, int rowId, String extra, java.io.Serializable value) {
        // The tap starts the picker; its Intent is taken from the shadow, and receiveResult
        // delivers RESULT_OK with the entity under the given extra, just as a picker returning
        // would.
        activity.findViewById(rowId).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivity();
        shadow.receiveResult(started, Activity.RESULT_OK, new Intent().putExtra(extra, value));
    }

    @Test
    public void problemWithPartItemQuestionAndSupplierIsKeptForUploadAndListedOnceAfterIt() throws Exception {
        // A fresh part() with the same values as the stored part.
        AddCheckProblemActivity activity = open(part()).get();

        CheckItemEntity item = new CheckItemEntity();
        item.id = "CI1";
        item.name = "墙面";
        item.checkPartID = "WP1";
        pick(activity, R.id.lyt_check_item, "CheckItemEntity", item);
        CheckItemQuestionEntity question = new CheckItemQuestionEntity();
        question.id = "Q1";
        question.name = "开裂";
        pick(activity, R.id.lyt_check_item_question, "CheckItemQuestionEntity", question);
        SupplierEntity supplier = new SupplierEntity();
        supplier.id = "SP1";
        supplier.name = "华建装饰工程公司";
        pick(activity, R.id.lyt_supplier, "SupplierEntity", supplier);
        ((EditText) activity.findViewById(R.id.et_description)).setText("客厅墙面开裂");
        ((RadioButton) activity.findViewById(R.id.rb_urgency_1)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.rb_check_problem_type_0)).setChecked(true);

        // waitFor blocks until the activity finishes, which ends the save before the database is
        // read.
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(activity::isFinishing);

        ArrayList<DealRoomSubmitEntity> pending = new DealRoomSubmitDao().listByUserId("C1");
        assertEquals(1, pending.size());
        DealRoomSubmitEntity saved = pending.get(0);
        // Only the prefix of submitType is checked; its suffix is not pinned here.
        assertTrue(saved.submitType.startsWith("CheckProblemSubmitEntity"));
        assertEquals("WP1", saved.checkRoomPartID);
        assertEquals("CI1", saved.checkItemId);
        assertEquals("Q1", saved.checkItemDescriptionID);
        assertEquals("SP1", saved.supplierID);
        assertEquals("客厅墙面开裂", saved.description);

        // The room is looked up under status "2", so finding it shows it moved from "1" to
        // processing.
        CheckRoomEntity room = new CheckRoomDao().findRoom("2", "CB1", "B1", "B1U1-101", "E1", "C1", "userName", "P1", "1");
        assertEquals("B1U1-101", room.id);
        // Floor 1 of unit B1U1 moves to status "2" as well.
        assertEquals("2", new CheckFloorDao().findFloor("2", "CB1", "B1", "B1U1", "1", "E1", "C1", "userName", "P1", "1").status);
        // The part is found by the same batch, building, room and part ids as in setUp, and its
        // count went from "0" to "1".
        CheckPartEntity counted = new CheckPartDao().findOne("CB1", "B1", "B1U1-101", "", "WP1", "WP1", "", "C1", "userName", "P1", "1");
        assertEquals("1", counted.partProblemCount);

        // the upload screen sends it; the room screen then downloads it over the local copy: one row, not two
        Robolectric.buildActivity(CheckRoomUploadActivity.class).setup();
        // peekNextStartedService waits without taking the Intent; getNextStartedService then takes
        // it to build the upload service.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Robolectric.buildService(DealRoomSubmitServiceV2.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // An empty queue means the upload finished.
        waitFor(() -> new DealRoomSubmitDao().listByUserId("C1").isEmpty());
        // Reopening room 101 the way CheckRoomActivityV2Test does downloads the room's problems on
        // top of the local copy.
        CheckRoomActivityV2Test.openRoom101(app);
        // The count of 3 includes this problem once; a second local copy would make it 4.
        assertEquals(3, new CheckProblemDetailDao().listByBatchRoom("CB1", "B1U1-101", "E1", "C1", "userName", "P1", "1", "").size());
    }

    @Test
    public void problemWithoutPartIsRefused() throws Exception {
        // An empty CheckPartEntity means no part was chosen.
        AddCheckProblemActivity activity = open(new CheckPartEntity()).get();
        // the required 检查部位 row can be seen and tapped on a phone's screen
        ScreenText.onPhone(activity);
        // A height greater than zero shows the part row is laid out and can be tapped.
        assertTrue(activity.findViewById(R.id.lyt_check_part).getHeight() > 0);
        ((RadioButton) activity.findViewById(R.id.rb_urgency_1)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.rb_check_problem_type_0)).setChecked(true);

        activity.findViewById(R.id.btn_submit).performClick();
        // No condition can be waited for when the expected result is that nothing happens, so the
        // test gives background work 200 ms and then runs the main looper.
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        // The toast only has to contain the check part title, so text around the title can change
        // without breaking the test.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(activity.getString(R.string.check_part_title)));
        assertTrue(new DealRoomSubmitDao().listByUserId("C1").isEmpty());
    }
}
