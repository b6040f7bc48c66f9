/*
 * The return screen is built from a hand-made intent for problem PB1 of room B1U1-101. In the last
 * test it is built from the intent the problem detail screen starts, reached through
 * CheckRoomActivityV2Test's helpers. Child rows are filled by pick. pick taps a row's picker,
 * takes the intent it started and answers it with the chosen entity plus that intent's own
 * indexId, so the answer names the row that asked. After submit each test waits for the activity
 * to finish. It then checks the pending table, the problem detail, the floor and the
 * problem-number tables. The parent number 7 gives child numbers 7.1, 7.2 and so on.
 */
package com.dornemex.re.housekeeper.ui;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.model.CheckItemQuestionEntity;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.service.InspectionServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.dao.CheckFloorDao;
import app.dao.CheckProblemNumberDao;
import app.dao.CheckProblemDetailDao;
import app.dao.DealRoomSubmitDao;

/**
 * Returning a problem with reason 2 (ReturnCheckProblemActivity, opened from the problem detail):
 * each child row, filled through its pickers, becomes part of childJsonList, and the return is kept
 * as a pending ReturnCheckProblemSubmitEntity. Opened from a downloaded problem, the first row starts
 * at that problem's part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReturnCheckProblemActivityTest {

    /**
     * Set in setUp and used to build the hand-made intents.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        InspectionServer.signIn(app);
    }

    /**
     * Builds problem PB1 with status 2 for room B1U1-101 in batch CB1. Its userId C1 and projectId
     * P1 match the lookups made after submit.
     */
    private static CheckProblemDetailEntity problem() {
        CheckProblemDetailEntity p = new CheckProblemDetailEntity();
        p.id = "PB1";
        p._id = "CB1_B1_B1U1-101_PB1_1";
        p.status = "2";
        p.checkBatchID = "CB1";
        p.roomId = "B1U1-101";
        p.type = "1";
        p.userId = "C1";
        p.projectId = "P1";
        return p;
    }

    /** Taps the row's picker (shown, with its size, on a phone), answers it as the picker does (with the indexId it was given). */
    private void pick(Activity activity, View row, int rowId, String extra, java.io.Serializable value) {
        ScreenText.tap(activity, row.findViewById(rowId));
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivity removes the intent, so each pick reads the picker it just opened
        // and nothing left over.
        Intent started = shadow.getNextStartedActivity();
        // indexId is copied from the start intent rather than invented, so the answer names the
        // same row the request came from.
        shadow.receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra(extra, value).putExtra("indexId", started.getStringExtra("indexId")));
    }

    @Test
    public void returnWithChildRowIsKeptWithItsRows() throws Exception {
        // number 7 is the parent problem's number; each child row is numbered from it as 7.1, 7.2
        // and so on. The empty CheckPartEntity gives the row no starting part.
        Intent intent = new Intent(app, ReturnCheckProblemActivity.class)
                .putExtra("status", "2")
                .putExtra("roomId", "B1U1-101")
                .putExtra("roomName", "101")
                .putExtra("checkRoomId", "B1U1-101")
                .putExtra("checkProblemId", "PB1")
                .putExtra("number", "7")
                .putExtra("checkBatchId", "CB1")
                .putExtra("checkBuildingId", "CB1_B1")
                .putExtra("buildingId", "B1")
                .putExtra("type", "1")
                .putExtra("CheckPartEntity", new CheckPartEntity())
                .putExtra("CheckProblemDetailEntity", problem())
                .putExtra("CheckRoomEntity", InspectionServer.room("3"));
        ReturnCheckProblemActivity activity = Robolectric.buildActivity(ReturnCheckProblemActivity.class, intent).setup().get();

        ((RadioButton) activity.findViewById(R.id.rb_return_reason_2)).setChecked(true);
        LinearLayout rows = activity.findViewById(R.id.lyt_child_content);
        assertEquals(1, rows.getChildCount());
        View row = rows.getChildAt(0);

        CheckPartEntity part = new CheckPartEntity();
        part.id = "WP2";
        part.checkPartID = "WP2";
        part.name = "卧室";
        // The part, item and question are answered in that order, one picker per tap.
        pick(activity, row, R.id.lyt_check_part, "CheckPartEntity", part);
        CheckItemEntity item = new CheckItemEntity();
        item.id = "CI3";
        item.name = "地面";
        pick(activity, row, R.id.lyt_check_item, "CheckItemEntity", item);
        CheckItemQuestionEntity question = new CheckItemQuestionEntity();
        question.id = "Q7";
        question.name = "空鼓";
        pick(activity, row, R.id.lyt_check_item_question, "CheckItemQuestionEntity", question);
        ((RadioButton) row.findViewById(R.id.rb_urgency_2)).setChecked(true);
        ((RadioButton) row.findViewById(R.id.rb_check_problem_type_1)).setChecked(true);

        ScreenText.tap(activity, activity.findViewById(R.id.btn_submit));
        waitFor(activity::isFinishing);

        DealRoomSubmitEntity ret = null;
        // Other pending submissions may exist, so the list is scanned and the last return for PB1
        // is kept.
        for (DealRoomSubmitEntity e : new DealRoomSubmitDao().listByUserId("C1")) {
            if ("ReturnCheckProblemSubmitEntity".equals(e.submitType) && "PB1".equals(e.checkProblemId)) ret = e;
        }
        assertTrue("return kept for upload", ret != null);
        assertEquals("2", ret.returnReason);
        JSONArray children = JSON.parseArray(ret.childJsonList);
        assertEquals(1, children.size());
        // woPartId carries the item id CI3, not the part WP2, and checkItemDescriptionId carries
        // the question id Q7.
        assertEquals("CI3", children.getJSONObject(0).getString("woPartId"));
        assertEquals("Q7", children.getJSONObject(0).getString("checkItemDescriptionId"));
        // The single child is numbered 7.1: the parent number 7 plus its position 1.
        assertEquals("7.1", children.getJSONObject(0).getString("number"));
        // After submit the stored problem PB1 reads remade "1", and floor 2 of unit B1U1 reads
        // status "2".
        assertEquals("1", new CheckProblemDetailDao().findById("PB1", "E1", "C1", "userName", "P1").remade);
        assertEquals("2", new CheckFloorDao().findFloor("2", "CB1", "B1", "B1U1", "1", "E1", "C1", "userName", "P1", "1").status);
    }

    /** Fills a child row through its pickers: part, item, question, urgency and problem type. */
    private void fillRow(Activity activity, View row, String partId, String itemId, String questionId) {
        // Same steps as the first test. The ids are passed in, while the names, urgency and
        // problem type stay fixed.
        CheckPartEntity part = new CheckPartEntity();
        part.id = partId;
        part.checkPartID = partId;
        part.name = "卧室";
        pick(activity, row, R.id.lyt_check_part, "CheckPartEntity", part);
        CheckItemEntity item = new CheckItemEntity();
        item.id = itemId;
        item.name = "地面";
        pick(activity, row, R.id.lyt_check_item, "CheckItemEntity", item);
        CheckItemQuestionEntity question = new CheckItemQuestionEntity();
        question.id = questionId;
        question.name = "空鼓";
        pick(activity, row, R.id.lyt_check_item_question, "CheckItemQuestionEntity", question);
        ((RadioButton) row.findViewById(R.id.rb_urgency_2)).setChecked(true);
        ((RadioButton) row.findViewById(R.id.rb_check_problem_type_1)).setChecked(true);
    }

    @Test
    public void aReturnCompletedAfterARefusedSubmitKeepsEachRowOnce() throws Exception {
        // The same extras as the first test, so the row numbers again start from 7.
        Intent intent = new Intent(app, ReturnCheckProblemActivity.class)
                .putExtra("status", "2")
                .putExtra("roomId", "B1U1-101")
                .putExtra("roomName", "101")
                .putExtra("checkRoomId", "B1U1-101")
                .putExtra("checkProblemId", "PB1")
                .putExtra("number", "7")
                .putExtra("checkBatchId", "CB1")
                .putExtra("checkBuildingId", "CB1_B1")
                .putExtra("buildingId", "B1")
                .putExtra("type", "1")
                .putExtra("CheckPartEntity", new CheckPartEntity())
                .putExtra("CheckProblemDetailEntity", problem())
                .putExtra("CheckRoomEntity", InspectionServer.room("3"));
        ReturnCheckProblemActivity activity = Robolectric.buildActivity(ReturnCheckProblemActivity.class, intent).setup().get();

        ((RadioButton) activity.findViewById(R.id.rb_return_reason_2)).setChecked(true);
        // tv_add appends a second empty row, giving two.
        ScreenText.tap(activity, activity.findViewById(R.id.tv_add));
        LinearLayout rows = activity.findViewById(R.id.lyt_child_content);
        assertEquals(2, rows.getChildCount());
        fillRow(activity, rows.getChildAt(0), "WP2", "CI3", "Q7");

        // The second row is still empty: the submit is refused, then the user completes it.
        ScreenText.tap(activity, activity.findViewById(R.id.btn_submit));
        // The refused submit must leave the screen open with both rows kept.
        assertTrue(!activity.isFinishing());
        fillRow(activity, rows.getChildAt(1), "WP1", "CI1", "Q2");
        // Submitting again after the refusal must not store the first row a second time.
        ScreenText.tap(activity, activity.findViewById(R.id.btn_submit));
        waitFor(activity::isFinishing);

        DealRoomSubmitEntity ret = null;
        for (DealRoomSubmitEntity e : new DealRoomSubmitDao().listByUserId("C1")) {
            // Only a return that carries childJsonList is taken, skipping any PB1 entry without
            // rows.
            if ("ReturnCheckProblemSubmitEntity".equals(e.submitType) && "PB1".equals(e.checkProblemId) && e.childJsonList != null) ret = e;
        }
        assertTrue("return kept for upload", ret != null);
        JSONArray children = JSON.parseArray(ret.childJsonList);
        // Exactly two children, numbered 7.1 and 7.2 in row order, show that each row was kept
        // once.
        assertEquals(2, children.size());
        assertEquals("7.1", children.getJSONObject(0).getString("number"));
        assertEquals("7.2", children.getJSONObject(1).getString("number"));
        // One number record per row is expected for PB1, two in all.
        assertEquals(2, new CheckProblemNumberDao().queryByProblem("PB1", "E1", "C1", "userName", "P1").size());
    }

    @Test
    public void incompleteReworkStartsANewProblemAtTheReturnedProblemsPart() throws Exception {
        // room 2-201's problem list → PB3's detail (已整改) → 打回 → 整改不彻底
        CheckRoomActivityV2 room = CheckRoomActivityV2Test.openRoom(app, "CB1", "B1", "B1U2-201", "1");
        CheckProblemDetailActivity detail = CheckRoomActivityV2Test.openDetail(room, "窗户密封条缺失");
        ScreenText.tap(detail, detail.findViewById(R.id.btn_return_check_problem));
        Intent returnIntent = shadowOf(detail).getNextStartedActivity();
        // The detail passes the room it belongs to as checkRoomId.
        assertEquals("B1U2-201", returnIntent.getStringExtra("checkRoomId"));
        ReturnCheckProblemActivity activity = Robolectric.buildActivity(ReturnCheckProblemActivity.class, returnIntent).setup().get();
        ((RadioButton) activity.findViewById(R.id.rb_return_reason_2)).setChecked(true);

        View row = ((LinearLayout) activity.findViewById(R.id.lyt_child_content)).getChildAt(0);
        // Without any pick, the first row already shows the returned problem's part label.
        assertEquals("客厅", ((android.widget.TextView) row.findViewById(R.id.tv_check_part)).getText().toString());
        ScreenText.tap(activity, row.findViewById(R.id.lyt_check_item));
        Intent items = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckItemActivity.class.getName(), items.getComponent().getClassName());
        // The item picker receives that part as its CheckPartEntity, with checkPartID WP1, even
        // though no part was chosen.
        assertEquals("WP1", ((CheckPartEntity) items.getSerializableExtra("CheckPartEntity")).checkPartID);
    }
}
