/*
 * Opens AcceptRoomActivity for room B1U1-103 of batch CB1 and waits until lyt_data is visible. The
 * first test stores a possession order, adds two keys and fills in the readings, then submits. It
 * expects one pending AcceptRoomSubmitEntity carrying those values and the order's customer name,
 * and expects the signature screen to be opened with just_local set. The second test submits
 * without storing an order and expects a toast and an empty queue.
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
import android.widget.EditText;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.PossessionOrderEntity;
import com.dornemex.re.housekeeper.module.lzshow.ui.ElectronicSignatureActivity;
import com.dornemex.re.housekeeper.service.InspectionServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.dao.DealRoomSubmitDao;
import app.dao.PossessionOrderDao;

/**
 * Accepting a room (CheckRoomActivityV2 opens AcceptRoomActivity for a room whose possession order
 * was downloaded): keys and water / electricity / gas readings are kept as a pending
 * AcceptRoomSubmitEntity and the signature screen opens. Without a possession order nothing is kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AcceptRoomActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        InspectionServer.signIn(app);
    }

    /**
     * The extras name room B1U1-103 in batch CB1, building B1 and type 1; an order must use the
     * same values for the screen to find it.
     */
    private AcceptRoomActivity open() throws Exception {
        Intent intent = new Intent(app, AcceptRoomActivity.class)
                .putExtra("checkBatchId", "CB1")
                .putExtra("checkBuildingId", "CB1_B1")
                .putExtra("buildingId", "B1")
                .putExtra("roomId", "B1U1-103")
                .putExtra("roomName", "103")
                .putExtra("type", "1");
        AcceptRoomActivity activity = Robolectric.buildActivity(AcceptRoomActivity.class, intent).setup().get();
        // After setup() the form is not shown yet; waiting for lyt_data to become visible makes
        // sure the clicks and text below reach a loaded form.
        waitFor(() -> activity.findViewById(R.id.lyt_data).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void acceptanceWithKeysAndReadingsIsKeptAndSignatureOpens() throws Exception {
        // The order is saved before open(), so it is already in the database when the screen
        // loads; its room, batch, type and ids match the extras and the signed-in session.
        PossessionOrderEntity order = new PossessionOrderEntity();
        order._id = "CB1_B1_B1U1-103__1";
        order.checkBatchID = "CB1";
        order.buildingId = "B1";
        order.roomID = "B1U1-103";
        order.roomName = "103";
        order.customerName = "李雷";
        order.type = "1";
        order.ecId = "E1";
        order.userId = "C1";
        order.projectId = "P1";
        new PossessionOrderDao().saveOrder(order);
        AcceptRoomActivity activity = open();

        // Two taps give the key number "2" checked below.
        activity.findViewById(R.id.btn_add_key_number).performClick();
        activity.findViewById(R.id.btn_add_key_number).performClick();
        ((EditText) activity.findViewById(R.id.et_water_degree_number)).setText("W-1");
        ((EditText) activity.findViewById(R.id.et_water_degree)).setText("12.5");
        ((EditText) activity.findViewById(R.id.et_electric_degree)).setText("300");
        ((EditText) activity.findViewById(R.id.et_gas_degree)).setText("7");
        // Submitting finishes the activity, and waitFor blocks until it has, so the queue is
        // complete when it is read.
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(activity::isFinishing);

        ArrayList<DealRoomSubmitEntity> pending = new DealRoomSubmitDao().listByUserId("C1");
        assertEquals(1, pending.size());
        DealRoomSubmitEntity accepted = pending.get(0);
        assertEquals("AcceptRoomSubmitEntity", accepted.submitType);
        assertEquals("B1U1-103", accepted.roomId);
        // The readings are stored as the strings typed in, so "12.5" is kept as "12.5".
        assertEquals("2", accepted.keyNumber);
        assertEquals("W-1", accepted.waterNumber);
        assertEquals("12.5", accepted.waterDegree);
        assertEquals("300", accepted.electricDegree);
        assertEquals("7", accepted.gasDegree);
        assertEquals("李雷", accepted.customerName);

        // The next screen is the signature screen with just_local true, the mode
        // ElectronicSignatureActivityTest exercises.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElectronicSignatureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("just_local", false));
    }

    @Test
    public void roomWithoutPossessionOrderIsNotAccepted() throws Exception {
        // No possession order is stored for room B1U1-103 in this test.
        AcceptRoomActivity activity = open();

        activity.findViewById(R.id.btn_submit).performClick();

        assertFalse(activity.isFinishing());
        // The refusal is a toast; the activity stays open and nothing is queued.
        assertEquals(activity.getString(R.string.check_possession_order_detail_error_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(new DealRoomSubmitDao().listByUserId("C1").isEmpty());
    }
}
