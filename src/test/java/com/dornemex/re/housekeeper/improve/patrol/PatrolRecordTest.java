/*
 * Builds AddPatrolTaskRecordActivity for a line whose ID is "L2_" plus today's date, then fills in
 * position, content and result and submits. The screen finishes once the record is queued in
 * DealPatrolSubmitDao for company C1. The test checks that pending row, then starts
 * PatrolUploadService. It waits for the server to hold the record and for the pending queue to
 * empty.
 */
package com.dornemex.re.housekeeper.improve.patrol;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.improve.patrol.service.PatrolUploadService;
import com.dornemex.re.housekeeper.model.DealPatrolSubmitEntity;
import com.dornemex.re.housekeeper.model.PatrolTaskLineEntity;
import com.dornemex.re.housekeeper.ui.AddPatrolTaskRecordActivity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.google.gson.JsonObject;

import java.util.List;

import app.dao.DealPatrolSubmitDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.HousekeeperServer;

/**
 * A patrol record ("随手记") as the patrol screen's record dialog opens it for the running line:
 * the form is saved to DealPatrolSubmitDao and the upload service sends it to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolRecordTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PatrolTestSupport.signIn(app, "13800000001", "Passw0rd!", "C1", "P1");
    }

    @Test
    public void recordIsSavedThenUploaded() {
        PatrolTaskLineEntity line = new PatrolTaskLineEntity();
        line.id = "L2_" + DateUtils.getCurrentDate();
        // The line entity is passed as an extra under the key the screen reads. Only its ID is
        // set, and that ID becomes the record's task ID.
        Intent intent = new Intent(app, AddPatrolTaskRecordActivity.class).putExtra("PatrolTaskLineEntity", line);
        AddPatrolTaskRecordActivity record = Robolectric.buildActivity(AddPatrolTaskRecordActivity.class, intent).setup().get();
        ((EditText) record.findViewById(R.id.et_position)).setText("配电房");
        ((EditText) record.findViewById(R.id.et_content)).setText("配电柜温度偏高");
        ((EditText) record.findViewById(R.id.et_result)).setText("已通知工程部");
        ScreenText.tap(record, record.findViewById(R.id.btn_submit));
        // Waits for the screen to finish before the queue is read, so the saved record is there to
        // be found.
        waitFor(record::isFinishing);

        List<DealPatrolSubmitEntity> pending = new DealPatrolSubmitDao().queryPendingUploads("C1");
        assertEquals(1, pending.size());
        // Pending uploads of several kinds share one queue; the submit type's prefix marks this
        // row as a patrol record.
        assertTrue(pending.get(0).submitType.startsWith("PatrolRecordEntity"));
        assertEquals(line.id, pending.get(0).taskId);
        assertEquals("配电柜温度偏高", pending.get(0).content);

        Robolectric.buildService(PatrolUploadService.class, new Intent(app, PatrolUploadService.class)).create().startCommand(0, 1);
        waitFor(() -> !HousekeeperServer.get().rows("patrolRecords").isEmpty());
        JsonObject sent = HousekeeperServer.get().rows("patrolRecords").get(0);
        assertEquals(line.id, sent.get("taskId").getAsString());
        // The server row keeps the position under the key possition, spelled as asserted here.
        assertEquals("配电房", sent.get("possition").getAsString());
        assertEquals("已通知工程部", sent.get("result").getAsString());
        // The row leaves the pending queue only after the upload, so an empty queue shows the
        // service has cleared it.
        waitFor(() -> new DealPatrolSubmitDao().queryPendingUploads("C1").isEmpty());
    }
}
