/*
 * Drives the check-in screen and the handler picker under Robolectric against HousekeeperServer,
 * with EquSignIn signing in before each test. openPicker builds the check-in screen for one piece
 * of equipment and clicks through to the handler row. It then checks the recorded start request,
 * builds HandlerActivity from that same intent and waits until the list adapter holds the staff
 * loaded from the server. The fields caller and request are set only by openPicker and read
 * afterwards, so each test must call it first. settle runs around each row click and search change
 * so the main looper has handled the queued work before the next view is looked up.
 */
package com.dornemex.re.housekeeper.improve.offline_task.view.activity;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.common.bean.HandlerUser;
import com.dornemex.re.housekeeper.improve.epu_inspect.view.activity.EquCheckInActivity;
import com.dornemex.re.housekeeper.improve.equ_maintenance.EquSignIn;
import com.dornemex.re.housekeeper.model.InspectEquipmentEntity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.HousekeeperServer;

/**
 * The handler picker as the device check-in screen uses it: "repair" → the handler row starts
 * HandlerActivity for request 2003, which lists the project's staff from the server stand-in; the
 * picked one comes back to the check-in screen, is shown there and is sent with the check-in as its
 * maintenance engineer.
 */
@RunWith(RobolectricTestRunner.class)
public class HandlerActivityTest {

    /**
     * Application context used for the sign-in and to build the check-in intent.
     */
    private Context context;
    /**
     * The check-in activity built by openPicker; the picker's result is later fed back into it.
     */
    private EquCheckInActivity caller;
    /**
     * The start-for-result request recorded on the check-in screen. Its intent builds the picker,
     * and it is passed back with the result so Robolectric can match the request it answers.
     */
    private ShadowActivity.IntentForResult request;

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        EquSignIn.signIn(context);
    }

    /** Check-in of EQ1 marked abnormal and to be repaired, then a tap on the handler row. */
    private HandlerActivity openPicker() throws Exception {
        InspectEquipmentEntity equipment = new InspectEquipmentEntity();
        equipment.equID = "EQ1";
        equipment.equName = "1号电梯";
        Intent intent = new Intent(context, EquCheckInActivity.class).putExtra("equipmentEntity", equipment);
        caller = Robolectric.buildActivity(EquCheckInActivity.class, intent).setup().get();
        caller.findViewById(R.id.rb_check_abnormal).performClick();
        caller.findViewById(R.id.rb_repair).performClick();
        caller.findViewById(R.id.ll_handler).performClick();

        // The handler row starts the picker for a result. The shadow only records that start and
        // launches nothing, so the test builds the picker itself from the recorded intent.
        request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(2003, request.requestCode);
        assertEquals(HandlerActivity.class.getName(), request.intent.getComponent().getClassName());
        HandlerActivity picker = Robolectric.buildActivity(HandlerActivity.class, request.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_handler);
        // The staff list arrives from the server asynchronously, so the adapter starts empty; the
        // picker is returned only once the adapter holds data.
        waitFor(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        return picker;
    }

    private static void settle() {
        // Runs the main-looper tasks due within 500 ms of simulated time. This lets the
        // RecyclerView lay out its rows, so findViewHolderForAdapterPosition returns a holder for
        // a shown position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void pickedHandlerComesBackToTheCheckIn() throws Exception {
        HandlerActivity picker = openPicker();
        assertTrue(EquSignIn.received("GET /api/employees/getProjectEmployeesV2"));
        RecyclerView list = picker.findViewById(R.id.rv_handler);
        @SuppressWarnings("unchecked")
        List<HandlerUser> shown = ((BaseQuickAdapter<HandlerUser, ?>) list.getAdapter()).getData();
        List<String> names = new ArrayList<>();
        for (HandlerUser u : shown) {
            names.add(u.getName());
        }
        // The staff of project P1 in the seed: U1 张伟 and U2 李娜.
        assertEquals(List.of("张伟", "李娜"), names);

        settle();
        // Taps U2's row by its index in the shown names, which is position 1 for the expected
        // list, rather than by a fixed position.
        list.findViewHolderForAdapterPosition(names.indexOf("李娜")).itemView.performClick();
        settle();
        picker.findViewById(R.id.btn_confirm).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("U2", result.getStringExtra("handlerID"));
        // Delivers the picker's result intent to the check-in screen under the request it started,
        // as though the picker had returned to it.
        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("李娜", ((TextView) caller.findViewById(R.id.tv_handler_name)).getText().toString());

        // Counts the rows before the check-in, so the new row is found at index before whatever
        // rows the server already holds.
        int before = HousekeeperServer.get().rows("equInspects").size();
        ((EditText) caller.findViewById(R.id.et_check_result)).setText("巡检异常");
        caller.findViewById(R.id.btn_finish).performClick();
        waitFor(() -> HousekeeperServer.get().rows("equInspects").size() == before + 1);
        JsonObject row = HousekeeperServer.get().rows("equInspects").get(before);
        // The handler ID picked in the list travels through the picker's result and the check-in
        // screen into the server row.
        assertEquals("U2", row.get("maiEngineer").getAsString());
        assertEquals("1", row.get("isMai").getAsString());
        // the check-in screen takes the server's reply and closes
        waitFor("the check-in screen to close", caller::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(caller).getResultCode());
    }

    @Test
    public void aPickAfterASearchReplacesTheEarlierPick() throws Exception {
        HandlerActivity picker = openPicker();
        RecyclerView list = picker.findViewById(R.id.rv_handler);
        settle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // 张伟
        settle();
        EditText search = picker.findViewById(R.id.et_search);
        search.setText("李娜");
        settle();
        // After the search, only one row matches, and it sits at position 0. The confirm below
        // returns U2, so this later pick replaced the earlier one at position 0.
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // 李娜, the only match
        settle();
        // Clearing the search brings the full list back before confirming, so the pick must
        // survive the filter being undone.
        search.setText("");
        settle();
        picker.findViewById(R.id.btn_confirm).performClick();

        assertTrue(picker.isFinishing());
        assertEquals("U2", shadowOf(picker).getResultIntent().getStringExtra("handlerID"));
    }

    @Test
    public void confirmWithNoOnePickedReturnsNothing() throws Exception {
        HandlerActivity picker = openPicker();
        picker.findViewById(R.id.btn_confirm).performClick();
        settle();

        // With nothing picked, confirm leaves the picker open and only shows a toast.
        assertFalse(picker.isFinishing());
        assertEquals("请选择处理人", ShadowToast.getTextOfLatestToast());
    }
}
