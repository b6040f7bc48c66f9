/*
 * Opens the upload screen and waits for the service start it requests. The service is then created
 * and run by hand from that recorded intent, because Robolectric only records startService calls.
 * The pending table for user C1 is polled until it empties or, in the test, until the history
 * table gains a row. The server's own record is read back with the token kept from sign-in. upload
 * is static and package-visible, so it can be called without an instance of this class.
 */
package com.dornemex.re.housekeeper.ui;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.service.DealRoomSubmitServiceV2;
import com.dornemex.re.housekeeper.service.InspectionServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.dao.DealRoomSubmitDao;
import app.dao.DealRoomSubmitHistoryDao;

/**
 * Upload screen: it lists the pending submissions, starts DealRoomSubmitServiceV2, which sends a
 * refused room to the server and moves it to the history that btn_right opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckRoomUploadActivityTest {

    private Application app;
    /**
     * The session token returned by signIn; the direct server query needs it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        token = InspectionServer.signIn(app);
    }

    /** The upload screen (the work menu's upload icon for 验房) sends every pending submission to the server. */
    static void upload(Application app) {
        Robolectric.buildActivity(CheckRoomUploadActivity.class).setup();
        // peekNextStartedService leaves the intent in place, so the following
        // getNextStartedService still returns it.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // startCommand is given flags 0 and start id 1, which is how the upload actually runs.
        Robolectric.buildService(DealRoomSubmitServiceV2.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Returns only once no pending submission remains for C1.
        waitFor(() -> new DealRoomSubmitDao().listByUserId("C1").isEmpty());
    }

    @Test
    public void pendingRefusalIsUploadedAndShownInHistory() throws Exception {
        // The fields mirror a refusal kept by the refusal screen. idAddSubmitType joins roomId,
        // submitType and type: B1U1-102 + NotAcceptRoomSubmitEntity + 1.
        DealRoomSubmitEntity refusal = new DealRoomSubmitEntity();
        refusal.userId = "C1";
        refusal.ecId = "E1";
        refusal.projectId = "P1";
        refusal.type = "1";
        refusal.checkBatchID = "CB1";
        refusal.roomId = "B1U1-102";
        refusal.roomName = "102";
        refusal.possessionOrderRecordId = "R-2";
        refusal.unDeliveryReason = "1";
        refusal.unDeliveryDescription = "钥匙未交";
        refusal.submitType = "NotAcceptRoomSubmitEntity";
        refusal.idAddSubmitType = "B1U1-102NotAcceptRoomSubmitEntity1";
        refusal.submitTime = "2026-02-01 10:00:00";
        new DealRoomSubmitDao().saveSubmit(refusal);

        CheckRoomUploadActivity activity = Robolectric.buildActivity(CheckRoomUploadActivity.class).setup().get();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DealRoomSubmitServiceV2.class.getName(), service.getComponent().getClassName());
        // The adapter count includes header views, so subtracting them leaves the data rows, here
        // the one refusal.
        assertEquals(1, ((android.widget.ListView) activity.findViewById(R.id.lst_default_list)).getAdapter().getCount()
                - ((android.widget.ListView) activity.findViewById(R.id.lst_default_list)).getHeaderViewsCount());

        Robolectric.buildService(DealRoomSubmitServiceV2.class, service).create().startCommand(0, 1);
        // The history gaining a row while the pending table empties shows the submission moved
        // rather than being copied.
        waitFor(() -> !new DealRoomSubmitHistoryDao().queryByUserId("C1").isEmpty());
        assertTrue(new DealRoomSubmitDao().listByUserId("C1").isEmpty());

        // The server answers with one entry per unit, each holding a roomList. Every list is
        // scanned for room B1U1-102.
        JSONArray units = InspectionServer.get(token,
                "/api/checkRoom/getCheckRoomByBuilding?checkBatchID=CB1&checkBuildingID=CB1_B1").getJSONObject("data").getJSONArray("rows");
        // isPos stays null when the room is absent, so the assertion below fails with its message.
        String isPos = null;
        for (int i = 0; i < units.length(); i++) {
            JSONArray rooms = units.getJSONObject(i).getJSONArray("roomList");
            for (int j = 0; j < rooms.length(); j++) {
                JSONObject room = rooms.getJSONObject(j);
                if ("B1U1-102".equals(room.optString("roomId"))) isPos = room.optString("isPos");
            }
        }
        assertEquals("server marked the room refused", "1", isPos);

        // btn_right must start the history screen.
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals(CheckRoomHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
