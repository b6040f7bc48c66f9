/*
 * Queues one problem submission for user C1 in DealRoomSubmitDao and starts
 * DealRoomSubmitServiceV2 with a bare Intent. It then waits until the history table has a row for
 * C1, checks that the queue is empty, and asks the server, with the token from signIn, whether it
 * now lists the problem for room B1U1-101 of batch CB1.
 */
package com.dornemex.re.housekeeper.service;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitHistoryEntity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.dao.DealRoomSubmitDao;
import app.dao.DealRoomSubmitHistoryDao;

/**
 * Upload (CheckRoomUploadActivity starts DealRoomSubmitServiceV2): every stored submission of the
 * user is sent by its submitType and, once the server took it, moves from the queue to the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DealRoomSubmitServiceV2Test {

    private Application app;
    /**
     * Returned by signIn; used to query the server directly after the upload.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        token = InspectionServer.signIn(app);
    }

    /**
     * Builds a queue row for room B1U1-101, part WP1 and item CI1. idAddSubmitType joins the id
     * and the submitType, so "PBT1" gives "PBT1CheckProblemSubmitEntity_1", the value checked in
     * history.
     */
    private DealRoomSubmitEntity problem(String id, String description) {
        DealRoomSubmitEntity e = new DealRoomSubmitEntity();
        e.userId = "C1";
        e.ecId = "E1";
        e.projectId = "P1";
        e.type = "1";
        e.checkBatchID = "CB1";
        e.roomId = "B1U1-101";
        e.checkRoomPartID = "WP1";
        e.checkPartId = "WP1";
        e.checkItemId = "CI1";
        e.description = description;
        e.checkProblemId = id;
        e.submitType = "CheckProblemSubmitEntity_1";
        e.idAddSubmitType = id + e.submitType;
        e.submitTime = "2026-02-01 10:00:00";
        return e;
    }

    @Test
    public void storedProblemIsUploadedAndMovedToHistory() throws Exception {
        new DealRoomSubmitDao().saveSubmit(problem("PBT1", "卫生间漏水"));

        // The Intent has no extras; everything to send comes from the queue stored just above.
        Robolectric.buildService(DealRoomSubmitServiceV2.class, new Intent(app, DealRoomSubmitServiceV2.class))
                .create().startCommand(0, 1);

        // Moving to history happens only after the server has taken the row, so a non-empty
        // history means the send finished.
        waitFor(() -> !new DealRoomSubmitHistoryDao().queryByUserId("C1").isEmpty());
        ArrayList<DealRoomSubmitHistoryEntity> history = new DealRoomSubmitHistoryDao().queryByUserId("C1");
        assertEquals("PBT1CheckProblemSubmitEntity_1", history.get(0).idAddSubmitType);
        // The same row must also have left the queue, so it is not sent twice.
        assertTrue(new DealRoomSubmitDao().listByUserId("C1").isEmpty());

        // get appends the access token to the query string; "data" is the array of problems for
        // that room.
        JSONArray problems = InspectionServer.get(token,
                "/api/checkProblem/getCheckProblemListByRoom?checkBatchID=CB1&roomId=B1U1-101").getJSONArray("data");
        boolean found = false;
        // Scans every returned problem, because the room can already hold other problems from the
        // server's seed data.
        for (int i = 0; i < problems.length(); i++) {
            JSONObject p = problems.getJSONObject(i);
            found |= "PBT1".equals(p.optString("id"));
        }
        assertTrue("server received the problem", found);
    }
}
