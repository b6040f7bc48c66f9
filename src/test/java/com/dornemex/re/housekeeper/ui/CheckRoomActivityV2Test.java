package com.dornemex.re.housekeeper.ui;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.model.CheckBuildingEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.service.CheckRoomProjectInsertDbServiceV4;
import com.dornemex.re.housekeeper.service.InspectionServer;
import com.dornemex.re.housekeeper.utils.HousekeeperPrefs;
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import adapter.CheckProblemAdapter;
import app.dao.CheckRoomDao;

import stubserver.HousekeeperServer;

/**
 * The room screen (CheckRoomAdapter opens CheckRoomActivityV2): housing mode and problem list are
 * the two ViewFlow pages, the problem list shows each problem's part, item and question as the server
 * names them, the room's hand-over order is stored as it comes with the room, and the hand-over
 * buttons open the accept and refuse screens for the room. A problem-free room's 查验通过, uploaded,
 * comes back passed when its building is downloaded again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckRoomActivityV2Test {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        InspectionServer.signIn(app);
    }

    /** Room 101 of batch CB1 as the room grid opens it, once both modes are built. */
    static CheckRoomActivityV2 openRoom101(Application app) throws Exception {
        return openRoom(app, "CB1", "B1", "B1U1-101", "1");
    }

    /** A room (unit-room id, as B1U2-201) of the batch's building, of the batch's type (1 inspection, 2 hand-over). */
    static CheckRoomActivityV2 openRoom(Application app, String batch, String buildingId, String roomId, String type) throws Exception {
        CheckBuildingEntity building = building(batch, buildingId, type);
        CheckRoomEntity room = new CheckRoomEntity();
        room.id = roomId;
        room.roomName = roomId.substring(roomId.indexOf('-') + 1);
        room.status = "1";
        room.checkBatchID = batch;
        room.buildingId = buildingId;
        room.buildUnitID = roomId.substring(0, roomId.indexOf('-'));
        room.floor = room.roomName.substring(0, 1);
        room.type = type;
        Intent intent = new Intent(app, CheckRoomActivityV2.class)
                .putExtra("CheckBuildingEntity", building)
                .putExtra("buildUnit", "1单元")
                .putExtra("status", "1")
                .putExtra("checkBatchId", batch)
                .putExtra("CheckRoomEntity", room)
                .putExtra("type", type);
        CheckRoomActivityV2 activity = Robolectric.buildActivity(CheckRoomActivityV2.class, intent).setup().get();

        waitFor(() -> {
            ViewFlow flow = activity.findViewById(R.id.viewflow);
            return flow != null && flow.getChildCount() == 2 && activity.problemListTab.getmAdapter() != null;
        });
        return activity;
    }

    /** The batch's building as the batch screen lists it. */
    private static CheckBuildingEntity building(String batch, String buildingId, String type) {
        CheckBuildingEntity building = new CheckBuildingEntity();
        building.id = batch + "_" + buildingId;
        building._id = building.id + "_" + type;
        building.buildingId = buildingId;
        building.checkBatchId = batch;
        building.type = type;
        return building;
    }

    /** The row of the room's problem list that shows the given description. */
    static View problemRow(CheckRoomActivityV2 activity, String description) {
        CheckProblemAdapter adapter = activity.problemListTab.getmAdapter();
        for (int i = 1; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, null);
            if (((TextView) row.findViewById(R.id.tv_description)).getText().toString().contains(description)) return row;
        }
        throw new AssertionError("no row " + description);
    }

    /** The problem's detail, opened by a tap on its row of the room's problem list (the row laid out at a phone's width). */
    static CheckProblemDetailActivity openDetail(CheckRoomActivityV2 activity, String description) {
        View row = problemRow(activity, description);
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        View selector = row.findViewById(R.id.lyt_selector);
        assertTrue(selector.getVisibility() == View.VISIBLE && selector.getWidth() > 0 && selector.getHeight() > 0);
        selector.performClick();
        CheckProblemDetailActivity detail = Robolectric.buildActivity(CheckProblemDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.findViewById(R.id.lyt_data).getVisibility() == View.VISIBLE);
        ScreenText.onPhone(detail);
        return detail;
    }

    @Test
    public void problemListShowsEachProblemsPartItemAndQuestion() throws Exception {
        CheckRoomActivityV2 activity = openRoom101(app);

        View row = problemRow(activity, "卫生间地漏堵塞");
        assertEquals("卫生间", ((TextView) row.findViewById(R.id.tv_check_part_name)).getText().toString());
        assertEquals("排水", ((TextView) row.findViewById(R.id.tv_check_item_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_question_name)).getText().toString().contains("地漏堵塞"));
        row = problemRow(activity, "客厅墙面开裂");
        assertEquals("客厅", ((TextView) row.findViewById(R.id.tv_check_part_name)).getText().toString());
        assertEquals("墙面", ((TextView) row.findViewById(R.id.tv_check_item_name)).getText().toString());
    }

    @Test
    public void roomProblemsAreAskedForByTheBuildingsAcceptanceId() throws Exception {
        // the batch's building CB1_B1 (building B1): the room's problems are asked for under its acceptance id
        openRoom101(app);
        String request = null;
        for (String r : HousekeeperServer.get().received()) {
            if (r.startsWith("GET /api/checkProblem/getCheckProblemByRoomId")) request = r;
        }
        assertTrue(String.valueOf(request), request != null && request.contains("checkBuildingId=CB1_B1"));
    }

    @Test
    public void roomScreenShowsBothModesAndOpensHandOver() throws Exception {
        // a room of the hand-over batch, with no hand-over yet: 收房 and 不收房 are offered
        CheckRoomActivityV2 activity = openRoom(app, "CB3", "B2", "B2U1-101", "2");
        ViewFlow flow = activity.findViewById(R.id.viewflow);
        flow.setSelection(1);
        assertEquals(1, flow.getSelectedItemPosition());
        ScreenText.onPhone(activity);
        assertTrue(activity.findViewById(R.id.btn_accept_room).isShown());
        assertTrue(activity.findViewById(R.id.btn_no_accept_room).isShown());

        activity.findViewById(R.id.btn_accept_room).performClick();
        Intent accept = shadowOf(activity).getNextStartedActivity();
        assertEquals(AcceptRoomActivity.class.getName(), accept.getComponent().getClassName());
        assertEquals("B2U1-101", accept.getStringExtra("roomId"));
        // the room's hand-over order came with the room: the accept screen shows its customer
        AcceptRoomActivity acceptScreen = Robolectric.buildActivity(AcceptRoomActivity.class, accept).setup().get();
        waitFor(() -> acceptScreen.findViewById(R.id.lyt_data).getVisibility() == android.view.View.VISIBLE);
        assertEquals("业主1-101", ((android.widget.TextView) acceptScreen.findViewById(R.id.tv_customer_name)).getText().toString());
        assertEquals("2栋-1单元-101", ((android.widget.TextView) acceptScreen.findViewById(R.id.tv_room_name)).getText().toString());
        assertEquals("13921000101", ((android.widget.TextView) acceptScreen.findViewById(R.id.tv_customer_phone)).getText().toString());
        activity.findViewById(R.id.btn_no_accept_room).performClick();
        Intent refuse = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotAcceptRoomActivity.class.getName(), refuse.getComponent().getClassName());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void adoptedRoomIsUploadedAndComesBackPassed() throws Exception {
        // room 101 of CB2 has no problem: 查验通过 and its confirm keep the adoption, the upload screen sends it
        CheckRoomActivityV2 activity = openRoom(app, "CB2", "B2", "B2U1-101", "1");
        ScreenText.onPhone(activity);
        assertTrue(activity.findViewById(R.id.btn_adopt_check_room).isShown());
        activity.findViewById(R.id.btn_adopt_check_room).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        CheckRoomUploadActivityTest.upload(app);

        // the building's download brings the room back passed (3), the status of the 已通过 tab
        Robolectric.buildService(CheckRoomProjectInsertDbServiceV4.class,
                new Intent(app, CheckRoomProjectInsertDbServiceV4.class).putExtra("CheckBuildingEntity", building("CB2", "B2", "1"))).create().startCommand(0, 1);
        waitFor(() -> !HousekeeperPrefs.getProblemByBuildingTime(app, "CB2_B2").isEmpty());
        assertEquals("B2U1-101", new CheckRoomDao().findRoom("3", "CB2", "B2", "B2U1-101", "E1", "C1", "userName", "P1", "1").id);
        // its notifications are posted on the offline channel the app creates at start, as Android 8 and later need
        android.app.NotificationManager notifications = app.getSystemService(android.app.NotificationManager.class);
        assertFalse(shadowOf(notifications).getAllNotifications().isEmpty());
        for (android.app.Notification shown : shadowOf(notifications).getAllNotifications()) {
            assertEquals(com.dornemex.re.housekeeper.utils.NotificationHelper.CHANNEL_ID, shown.getChannelId());
        }
    }
}
