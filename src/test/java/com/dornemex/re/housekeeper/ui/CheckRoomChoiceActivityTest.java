/*
 * Seeds building CB1_B1 with one unit, one floor and one room through the DAOs, then opens the
 * room-choice screen and taps down through the levels until a room is chosen. setUp must run
 * before the test, because the screen builds its unit list from the rows saved there. Every list
 * level is checked on a row view the test inflates itself. So clicks act on rows the test holds
 * rather than on rows the ListView has laid out. The wrapped helper strips a header wrapper so
 * that counts and positions refer to data rows only.
 */
package com.dornemex.re.housekeeper.ui;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.model.CheckBatchEntity;
import com.dornemex.re.housekeeper.model.CheckBuildingEntity;
import com.dornemex.re.housekeeper.model.CheckFloorEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.model.CheckUnitEntity;
import com.dornemex.re.housekeeper.service.InspectionServer;
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.dao.CheckFloorDao;
import app.dao.CheckRoomDao;
import app.dao.CheckUnitDao;

/**
 * Choosing a room of a downloaded building (CheckBuildingAdapter opens CheckRoomChoiceActivity):
 * the "pending" tab lists the units; a unit opens its floors, a floor its rooms, and a room opens
 * CheckRoomActivityV2. The tabs, the search row and a unit's tap row get room on a phone's screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckRoomChoiceActivityTest {

    /**
     * Set in setUp and read by the test to build its intent.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Sign-in happens before any row is saved. Every saved row carries the same ecId E1,
        // userId C1 and projectId P1.
        InspectionServer.signIn(app);

        // The unit and floor _id values repeat the batch, building and unit codes set on their own
        // fields. The floor's _id adds its floor number at the end.
        CheckUnitEntity unit = new CheckUnitEntity();
        unit._id = "1_CB1_B1_B1U1_1";
        unit.status = "1";
        unit.checkBatchID = "CB1";
        unit.checkBuildingId = "CB1_B1";
        unit.buildingId = "B1";
        unit.buildUnitID = "B1U1";
        // This label is the text the test later expects in tv_build_unit.
        unit.buildUnit = "1单元";
        unit.type = "1";
        unit.ecId = "E1";
        unit.userId = "C1";
        unit.projectId = "P1";
        new CheckUnitDao().save(unit);

        // The floor shares checkBuildingId, buildingId and buildUnitId with the unit, which places
        // it under that unit.
        CheckFloorEntity floor = new CheckFloorEntity();
        floor._id = "1_CB1_B1_B1U1_1_1";
        floor.floor = "1";
        floor.status = "1";
        floor.checkBatchId = "CB1";
        floor.checkBuildingId = "CB1_B1";
        floor.buildingId = "B1";
        floor.buildUnitId = "B1U1";
        floor.type = "1";
        floor.ecId = "E1";
        floor.userId = "C1";
        floor.projectId = "P1";
        new CheckFloorDao().save(floor);

        // Only the name, building and unit label are changed on the row room("1") returns. The id
        // asserted at the end therefore comes from that helper.
        CheckRoomEntity room = InspectionServer.room("1");
        room.roomName = "101";
        room.checkBuildingId = "CB1_B1";
        room.buildUnit = "1单元";
        new CheckRoomDao().save(room);
    }

    @Test
    public void unitFloorRoomLeadToTheRoomScreen() throws Exception {
        // building.id equals the checkBuildingId stored on the seeded unit, floor and room. The
        // keys passed with putExtra are the names the screen reads.
        CheckBatchEntity batch = new CheckBatchEntity();
        batch.id = "CB1";
        batch.name = "一期交付验房";
        CheckBuildingEntity building = new CheckBuildingEntity();
        building.id = "CB1_B1";
        building.buildingId = "B1";
        building.checkBatchId = "CB1";
        building.type = "1";
        Intent intent = new Intent(app, CheckRoomChoiceActivity.class)
                .putExtra("type", "1")
                .putExtra("CheckBatchEntity", batch)
                .putExtra("CheckBuildingEntity", building);
        CheckRoomChoiceActivity activity = Robolectric.buildActivity(CheckRoomChoiceActivity.class, intent).setup().get();

        ViewFlow flow = activity.findViewById(R.id.viewflow);
        // The first page of the ViewFlow holds the pending tab's unit list.
        ListView units = flow.getChildAt(0).findViewById(R.id.lst_default_list);
        // The adapter is not ready straight after setup, so the test polls until it exists and
        // holds exactly the one seeded unit.
        waitFor(() -> units.getAdapter() != null && wrapped(units).getCount() == 1);
        // A null convertView makes the adapter inflate a fresh row that is not attached to the
        // list.
        View unitRow = wrapped(units).getView(0, null, units);
        assertEquals("1单元", ((TextView) unitRow.findViewById(R.id.tv_build_unit)).getText().toString());
        // on a phone's screen the tabs, the search row and the unit's tap row get room
        ScreenText.onPhone(activity);
        assertTrue(activity.findViewById(R.id.lyt_submit_user_info_tab_2).getHeight() > 0);
        assertTrue(activity.findViewById(R.id.et_check_room_fuzzy).getHeight() > 0);
        // A detached row is never laid out, so it is measured by hand at an exact 1080px width and
        // unbounded height. A measured height of zero would mean the tap row collapsed.
        unitRow.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(unitRow.findViewById(R.id.lyt_build_unit).getMeasuredHeight() > 0);

        // Tapping the unit's tap row fills lyt_unit inside this same row view with one child per
        // floor.
        unitRow.findViewById(R.id.lyt_build_unit).performClick();
        LinearLayout floors = unitRow.findViewById(R.id.lyt_unit);
        waitFor(() -> floors.getChildCount() == 1);
        View floorView = floors.getChildAt(0);
        assertEquals("1", ((TextView) floorView.findViewById(R.id.tv_floor)).getText().toString());
        // Tapping the floor label fills that floor's gv_room_name grid.
        floorView.findViewById(R.id.tv_floor).performClick();

        GridView rooms = floorView.findViewById(R.id.gv_room_name);
        View roomView = rooms.getAdapter().getView(0, null, rooms);
        assertEquals("101", ((TextView) roomView.findViewById(R.id.tv_room_name)).getText().toString());
        roomView.findViewById(R.id.tv_room_name).performClick();
        // The main looper is drained so a posted activity start runs before the intent is read.
        ShadowLooper.idleMainLooper();

        // getNextStartedActivity removes the intent it returns, so a second call would not see it
        // again.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckRoomActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals("B1U1-101", ((CheckRoomEntity) next.getSerializableExtra("CheckRoomEntity")).id);
        assertTrue(next.getSerializableExtra("CheckBuildingEntity") instanceof CheckBuildingEntity);
    }

    /**
     * When header or footer views exist, a ListView wraps its adapter in a HeaderViewListAdapter
     * whose count includes them. For example, one header and one unit give a wrapper count of 2
     * but a wrapped count of 1.
     */
    private static ListAdapter wrapped(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}
