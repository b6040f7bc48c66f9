/*
 * open builds the refusal screen for room B1U1-102 of batch CB1 with type 1, and each test taps
 * submit. Each test then reads the pending table for user C1 directly. The saving test waits until
 * the activity finishes before checking the stored row and the next intent. The negative test has
 * no event to wait on. It sleeps briefly and drains the main looper, then checks that the screen
 * is still open, a hint toast was shown and nothing was stored.
 */
package com.dornemex.re.housekeeper.ui;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.dao.DealRoomSubmitDao;

/**
 * Refusing a room (CheckRoomActivityV2 opens NotAcceptRoomActivity): the reason and text are kept
 * as a pending NotAcceptRoomSubmitEntity and the signature screen opens, told to keep the signature
 * locally. Without a reason nothing is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotAcceptRoomActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        InspectionServer.signIn(app);
    }

    /**
     * roomId and roomName here are what the stored refusal must carry.
     */
    private NotAcceptRoomActivity open() {
        Intent intent = new Intent(app, NotAcceptRoomActivity.class)
                .putExtra("checkBatchId", "CB1")
                .putExtra("checkBuildingId", "CB1_B1")
                .putExtra("buildingId", "B1")
                .putExtra("roomId", "B1U1-102")
                .putExtra("roomName", "102")
                .putExtra("type", "1");
        return Robolectric.buildActivity(NotAcceptRoomActivity.class, intent).setup().get();
    }

    @Test
    public void refusalIsKeptAndSignatureOpens() throws Exception {
        NotAcceptRoomActivity activity = open();
        ((RadioButton) activity.findViewById(R.id.rb_un_delivery_reason_2)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_description)).setText("业主未到场");

        activity.findViewById(R.id.btn_submit).performClick();
        // The activity finishes only after the refusal is handled, so waiting on isFinishing
        // orders the checks below.
        waitFor(activity::isFinishing);

        ArrayList<DealRoomSubmitEntity> pending = new DealRoomSubmitDao().listByUserId("C1");
        assertEquals(1, pending.size());
        assertEquals("NotAcceptRoomSubmitEntity", pending.get(0).submitType);
        assertEquals("2", pending.get(0).unDeliveryReason);
        assertEquals("业主未到场", pending.get(0).unDeliveryDescription);
        assertEquals("B1U1-102", pending.get(0).roomId);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElectronicSignatureActivity.class.getName(), next.getComponent().getClassName());
        // just_local defaults to false here, so only an explicit true extra passes.
        assertTrue(next.getBooleanExtra("just_local", false));
        // The signature screen gets the same possessionOrderRecordId as the stored refusal, which
        // ties the two together.
        assertEquals(pending.get(0).possessionOrderRecordId, next.getStringExtra("possessionOrderRecordId"));
        assertTrue(next.getSerializableExtra("PossessionOrderEntity") instanceof PossessionOrderEntity);
    }

    @Test
    public void refusalWithoutReasonIsNotSaved() throws Exception {
        NotAcceptRoomActivity activity = open();

        activity.findViewById(R.id.btn_submit).performClick();
        // The sleep gives any background work time to run. Idling then runs whatever it posted to
        // the main thread, such as the toast.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        assertFalse(activity.isFinishing());
        // The toast must contain the reason-hint string, showing the missing reason was what
        // stopped the submit.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(activity.getString(R.string.results_entry_un_delivery_reason_hint)));
        assertTrue(new DealRoomSubmitDao().listByUserId("C1").isEmpty());
    }
}
