/*
 * Drives the cancel screen for one stored problem, PB1 of room B1U1-101, whose part WP1 counts one
 * problem. setUp signs in to the stub server and saves the problem and part rows; open() then
 * starts the screen with the matching ids as extras, plus the problem and room objects. One test
 * submits reason 2 with a description and waits for the screen to finish. It then checks the
 * pending submit row and the problem and part rows, and, after the upload, what the room screen
 * and detail show from the server. The other test submits without a description and checks that
 * the screen stays open and nothing is kept.
 */
package com.dornemex.re.housekeeper.ui;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.service.InspectionServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.dao.CheckPartDao;
import app.dao.CheckProblemDetailDao;
import app.dao.DealRoomSubmitDao;

/**
 * Cancelling a problem (CheckProblemDetailActivity → CancelCheckProblemActivity): the problem turns
 * "-1" with its explanation, the cancel is kept as a pending CancelCheckProblemSubmitEntity and the
 * part's problem count goes down. Without an explanation nothing is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CancelCheckProblemActivityTest {

    private Application app;
    /**
     * The problem row saved in setUp and passed as an extra; its status "1" is what a kept cancel
     * turns into "-1".
     */
    private CheckProblemDetailEntity problem;
    private CheckRoomEntity room;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        InspectionServer.signIn(app);
        problem = new CheckProblemDetailEntity();
        problem.id = "PB1";
        // The _id joins batch, building, room, problem id and type; the part's _id below follows
        // the same pattern with WP1.
        problem._id = "CB1_B1_B1U1-101_PB1_1";
        problem.status = "1";
        problem.checkBatchID = "CB1";
        problem.roomId = "B1U1-101";
        problem.type = "1";
        problem.checkRoomPartID = "WP1";
        problem.checkPartID = "WP1";
        problem.ecId = "E1";
        problem.userId = "C1";
        problem.projectId = "P1";
        new CheckProblemDetailDao().saveEntity(problem);
        // The room object only travels as an extra; unlike the problem and part, it is not saved
        // in setUp.
        room = InspectionServer.room("2");
        CheckPartEntity part = new CheckPartEntity();
        part.id = "WP1";
        part._id = "CB1_B1_B1U1-101_WP1_1";
        part.checkPartID = "WP1";
        part.checkBatchID = "CB1";
        part.buildingId = "B1";
        part.roomId = "B1U1-101";
        part.type = "1";
        part.userId = "C1";
        part.projectId = "P1";
        // Both counts start at "1", so the cancel's decrement shows up as "0" in partProblemCount.
        part.partProblemCount = "1";
        part.problemCount = "1";
        new CheckPartDao().saveEntity(part);
    }

    private CancelCheckProblemActivity open() {
        // These id extras must match the saved rows, because the assertions look the problem and
        // part up by the same ids after the submit.
        Intent intent = new Intent(app, CancelCheckProblemActivity.class)
                .putExtra("roomId", "B1U1-101")
                .putExtra("roomName", "101")
                .putExtra("checkBatchID", "CB1")
                .putExtra("checkBuildingId", "CB1_B1")
                .putExtra("buildingId", "B1")
                .putExtra("type", "1")
                .putExtra("checkRoomPartID", "WP1")
                .putExtra("checkPartID", "WP1")
                .putExtra("CheckProblemDetailEntity", problem)
                .putExtra("CheckRoomEntity", room);
        return Robolectric.buildActivity(CancelCheckProblemActivity.class, intent).setup().get();
    }

    @Test
    public void cancelledProblemIsKeptAndUncounted() throws Exception {
        CancelCheckProblemActivity activity = open();
        ((RadioButton) activity.findViewById(R.id.rb_cancel_reason_2)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_description)).setText("重复登记");

        ScreenText.tap(activity, activity.findViewById(R.id.btn_submit));
        // Waits for the screen to close before reading the database, so the checks below see the
        // stored result.
        waitFor(activity::isFinishing);

        ArrayList<DealRoomSubmitEntity> pending = new DealRoomSubmitDao().listByUserId("C1");
        assertEquals(1, pending.size());
        assertEquals("CancelCheckProblemSubmitEntity", pending.get(0).submitType);
        assertEquals("2", pending.get(0).cancelReason);
        assertEquals("重复登记", pending.get(0).description);
        assertEquals("-1", new CheckProblemDetailDao().findById("PB1", "E1", "C1", "userName", "P1").status);
        // Queried with the same ids, user and project as the saved part; its count drops from "1"
        // to "0".
        assertEquals("0", new CheckPartDao().findOne("CB1", "B1", "B1U1-101", "", "WP1", "WP1", "", "C1", "userName", "P1", "1").partProblemCount);

        // uploaded, the cancel comes back from the server (-1) when the room screen downloads its problems: 已撤销
        CheckRoomUploadActivityTest.upload(app);
        CheckRoomActivityV2 roomScreen = CheckRoomActivityV2Test.openRoom101(app);
        View row = CheckRoomActivityV2Test.problemRow(roomScreen, "客厅墙面开裂");
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_status_1).getVisibility());
        // the server kept the explanation: the detail shows it
        CheckProblemDetailActivity detail = CheckRoomActivityV2Test.openDetail(roomScreen, "客厅墙面开裂");
        assertTrue(detail.findViewById(R.id.tv_cancel_explain).isShown());
        assertEquals("重复登记", ((android.widget.TextView) detail.findViewById(R.id.tv_cancel_explain)).getText().toString());
    }

    @Test
    public void cancelWithoutExplanationIsNotKept() throws Exception {
        CancelCheckProblemActivity activity = open();
        ((RadioButton) activity.findViewById(R.id.rb_cancel_reason_1)).setChecked(true);

        ScreenText.tap(activity, activity.findViewById(R.id.btn_submit));
        // There is no finish to wait for here, so the test sleeps briefly and drains the main
        // looper to let the toast be posted before checking it.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        // The latest toast must contain the check_desc_v2_hint string; a toast from another cause
        // would fail this check.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(activity.getString(R.string.check_desc_v2_hint)));
        // An empty pending list for C1 shows that the rejected submit kept nothing.
        assertTrue(new DealRoomSubmitDao().listByUserId("C1").isEmpty());
    }
}
