/*
 * Exercises the problem detail screen for problem PB1 of room B1U1-101. setUp signs in, saves a
 * room object with its name, building and unit, a problem in status "2" with its description, and
 * part WP1 with no counts set. The first test opens the detail directly and checks which action
 * buttons show. It passes the problem through the confirm popup and waits for the pending submit.
 * It then checks the problem, room, floor and part rows, uploads, and reopens the room screen to
 * see the server's state. The second test opens the detail through the room screen and checks the
 * recorded fields as the server supplies them.
 */
package com.dornemex.re.housekeeper.ui;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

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

import java.util.ArrayList;

import app.dao.CheckFloorDao;
import app.dao.CheckPartDao;
import app.dao.CheckProblemDetailDao;
import app.dao.CheckRoomDao;
import app.dao.DealRoomSubmitDao;

/**
 * Passing a rectified problem (CheckProblemDetailActivity, btn_pass_check_problem and the confirm popup):
 * the pass is kept as a pending PassProblemSubmitEntity, the problem turns "9", and when it was the
 * room's last open problem the room, its floor and unit move to "done"; the part counts the pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckProblemDetailActivityTest {

    private Application app;
    private CheckRoomEntity room;
    private CheckProblemDetailEntity problem;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        InspectionServer.signIn(app);

        // Unlike the cancel test, this room is saved, so that findRoom can later find it under
        // status "3".
        room = InspectionServer.room("2");
        room.roomName = "101";
        room.checkBuildingId = "CB1_B1";
        room.buildUnit = "1单元";
        new CheckRoomDao().save(room);

        problem = new CheckProblemDetailEntity();
        problem.id = "PB1";
        problem._id = "CB1_B1_B1U1-101_PB1_1";
        // Status "2" is the state in which the detail offers pass and return instead of quick
        // service, as the assertions below check.
        problem.status = "2";
        problem.description = "客厅墙面开裂";
        problem.checkBatchID = "CB1";
        problem.buildingId = "B1";
        problem.roomId = "B1U1-101";
        problem.type = "1";
        problem.checkRoomPartID = "WP1";
        problem.checkPartID = "WP1";
        problem.ecId = "E1";
        problem.userId = "C1";
        problem.projectId = "P1";
        // The only problem saved locally for this room, which makes the pass below the room's last
        // open problem.
        new CheckProblemDetailDao().saveEntity(problem);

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
        // No pass count is set on the part; after the pass, passProblemCount reads "1".
        new CheckPartDao().saveEntity(part);
    }

    @Test
    public void passingTheLastProblemFinishesTheRoom() throws Exception {
        Intent intent = new Intent(app, CheckProblemDetailActivity.class)
                .putExtra("roomId", "B1U1-101")
                .putExtra("roomName", "101")
                .putExtra("checkBatchID", "CB1")
                .putExtra("checkBuildingId", "CB1_B1")
                .putExtra("buildingId", "B1")
                .putExtra("type", "1")
                .putExtra("CheckProblemDetailEntity", problem)
                .putExtra("CheckRoomEntity", room);
        CheckProblemDetailActivity activity = Robolectric.buildActivity(CheckProblemDetailActivity.class, intent).setup().get();
        // Waits until lyt_data is visible before checking the buttons.
        waitFor(() -> activity.findViewById(R.id.lyt_data).getVisibility() == android.view.View.VISIBLE);
        // a rectified problem offers 通过 and 打回, not 快速报修 (each button shows with its frame)
        assertTrue(activity.findViewById(R.id.btn_pass_check_problem).isShown());
        assertTrue(activity.findViewById(R.id.btn_return_check_problem).isShown());
        assertFalse(activity.findViewById(R.id.btn_quick_service_check_problem).isShown());

        ScreenText.tap(activity, activity.findViewById(R.id.btn_pass_check_problem));
        // The pass goes through a confirm popup; clicking btn_confirm on the latest popup window
        // completes it.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        // Waits for the pending submit row before the other rows are read.
        waitFor(() -> !new DealRoomSubmitDao().listByUserId("C1").isEmpty());

        ArrayList<DealRoomSubmitEntity> pending = new DealRoomSubmitDao().listByUserId("C1");
        assertEquals("PassProblemSubmitEntity", pending.get(0).submitType);
        assertEquals("PB1", pending.get(0).checkProblemId);
        assertEquals("9", new CheckProblemDetailDao().findById("PB1", "E1", "C1", "userName", "P1").status);
        // findRoom is queried with status "3" as its first argument; a hit shows that the room
        // moved to done.
        assertEquals("B1U1-101", new CheckRoomDao().findRoom("3", "CB1", "B1", "B1U1-101", "E1", "C1", "userName", "P1", "1").id);
        // The floor is looked up by unit id B1U1 and floor "1", the floor of room 101.
        assertEquals("3", new CheckFloorDao().findFloor("3", "CB1", "B1", "B1U1", "1", "E1", "C1", "userName", "P1", "1").status);
        assertEquals("1", new CheckPartDao().findOne("CB1", "B1", "B1U1-101", "", "WP1", "WP1", "", "C1", "userName", "P1", "1").passProblemCount);

        // uploaded, the pass comes back from the server (9) when the room screen downloads its problems: 已通过
        CheckRoomUploadActivityTest.upload(app);
        View row = CheckRoomActivityV2Test.problemRow(CheckRoomActivityV2Test.openRoom101(app), "客厅墙面开裂");
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_status9).getVisibility());
    }

    @Test
    public void seedProblemShowsWhenAndByWhomItWasRecordedAndWhoAnswersForIt() throws Exception {
        // room 101's problem list, as the server sends it → 客厅墙面开裂 (PB1)
        CheckProblemDetailActivity detail = CheckRoomActivityV2Test.openDetail(CheckRoomActivityV2Test.openRoom101(app), "客厅墙面开裂");
        // Each view id pairs with the expected text at the same index in shown, so the two arrays
        // must stay in step.
        int[] rows = {R.id.tv_check_date, R.id.tv_creator, R.id.tv_urgency, R.id.tv_check_problem_type,
                R.id.tv_supplier_name, R.id.tv_responsibility_unit_name, R.id.tv_check_room_model_name};
        String[] shown = {"2026-01-02 10:00:00", "张伟", "较急", "一般问题", "华建装饰工程公司", "华建装饰工程公司", "三房两厅"};
        for (int i = 0; i < rows.length; i++) {
            android.widget.TextView value = detail.findViewById(rows[i]);
            // The message names the expected text; the view must be shown and have a width, which
            // the phone layout applied in openDetail gives it.
            assertTrue(shown[i], value.isShown() && value.getWidth() > 0);
            assertEquals(shown[i], value.getText().toString());
        }
    }
}
