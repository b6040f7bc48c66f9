/*
 * Drives ElectronicSignatureActivity under Robolectric. setUp signs in against the local
 * HousekeeperServer and stores a possession order for room B1U1-102. open() launches the screen
 * with just_local set and that order as an extra, and stroke() draws on the board with raw touch
 * events. One test draws, saves and confirms, then checks the pending submission, the written
 * image file and the order's image path. The other saves with nothing drawn. Each test depends on
 * setUp running first, because signIn resets the server and swaps in this test's context before
 * any DAO is used.
 */
package com.dornemex.re.housekeeper.module.lzshow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.PossessionOrderEntity;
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

import java.io.File;
import java.util.ArrayList;

import app.dao.DealRoomSubmitDao;
import app.dao.PossessionOrderDao;

/**
 * The hand-over signature (opened by the accept / refuse screens): with just_local the drawn
 * signature is saved as a JPEG and kept as a pending AcceptRoomImgSubmitEntity, and the room's
 * possession order points at the image. An empty board is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ElectronicSignatureActivityTest {

    /**
     * Set in setUp; open() builds its Intent against this context.
     */
    private Application app;
    /**
     * Kept so open() can pass the same order that setUp stored; the values must match the lookup
     * at the end of signatureIsSavedLocally (room B1U1-102, ecId E1, userId C1, project P1, type
     * 1).
     */
    private PossessionOrderEntity order;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        InspectionServer.signIn(app);
        order = new PossessionOrderEntity();
        order._id = "CB1_B1_B1U1-102__1";
        order.id = "PO1";
        order.roomID = "B1U1-102";
        order.checkBatchID = "CB1";
        order.buildingId = "B1";
        order.type = "1";
        order.ecId = "E1";
        order.userId = "C1";
        order.projectId = "P1";
        // Stored before any screen opens, so the activity can attach the image path to it; the
        // saved row is later read back with findList to compare paths.
        new PossessionOrderDao().saveOrder(order);
    }

    private ElectronicSignatureActivity open() {
        // possessionOrderRecordId "R-1" is the value the saved submission must carry. just_local
        // true is the same flag that AcceptRoomActivityTest expects the accept screen to pass on.
        Intent intent = new Intent(app, ElectronicSignatureActivity.class)
                .putExtra("possessionOrderRecordId", "R-1")
                .putExtra("checkBatchId", "CB1")
                .putExtra("roomId", "B1U1-102")
                .putExtra("roomName", "102")
                .putExtra("type", "1")
                .putExtra("just_local", true)
                .putExtra("PossessionOrderEntity", order);
        // setup() runs create, start and resume, so the board and buttons exist before the tests
        // call findViewById.
        return Robolectric.buildActivity(ElectronicSignatureActivity.class, intent).setup().get();
    }

    /**
     * One continuous drag: down at (20,20), moves to (120,90) and (200,160), then up, with event
     * times 10 ms apart. The last argument of obtain is metaState 0.
     */
    private static void stroke(View board) {
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 160, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 200, 160, 0));
    }

    @Test
    public void signatureIsSavedLocally() throws Exception {
        ElectronicSignatureActivity activity = open();
        // The drawing view is the first child of lyt_content, so the events go to it rather than
        // to the frame.
        FrameLayout board = activity.findViewById(R.id.lyt_content);
        stroke(board.getChildAt(0));

        // Save opens a confirmation popup first; getLatestPopupWindow takes it from the shadow
        // application, and its btn_confirm does the actual save.
        activity.findViewById(R.id.btn_save).performClick();
        PopupWindow confirm = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.btn_confirm).performClick();
        // Runs the posted main-looper work, so finishing and the database writes are done before
        // the asserts.
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        ArrayList<DealRoomSubmitEntity> pending = new DealRoomSubmitDao().listByUserId("C1");
        assertEquals(1, pending.size());
        assertEquals("AcceptRoomImgSubmitEntity", pending.get(0).submitType);
        assertEquals("R-1", pending.get(0).possessionOrderRecordId);
        // imgPathList holds a single path here; a file longer than zero bytes shows the drawing
        // was actually written.
        assertTrue(new File(pending.get(0).imgPathList).length() > 0);
        // The order read back for the same room, ecId, user, project and type must point at the
        // same image as the queued submission.
        assertEquals(pending.get(0).imgPathList, new PossessionOrderDao().findList("B1U1-102", "E1", "C1", "userName", "P1", "1").get(0).imgPathList);
    }

    @Test
    public void emptyBoardIsRefused() throws Exception {
        ElectronicSignatureActivity activity = open();

        // With no stroke, save shows the empty hint instead of the popup, so there is nothing to
        // confirm and the toast is read at once.
        activity.findViewById(R.id.btn_save).performClick();

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.electronic_signature_is_empty_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(new DealRoomSubmitDao().listByUserId("C1").isEmpty());
    }
}
