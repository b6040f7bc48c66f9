/*
 * Opens the feedback screen as PatrolFeedBackActivity.show starts it from a host activity, after
 * PatrolTestSupport signs in to project P1. The test builds the started screen from the recorded
 * intent and waits for the request for abnormal types. It then picks the first type through the
 * picker dialog, types a remark and saves. The saved row is read back from PatrolFeedbackDao.
 * PatrolUploadService is then started directly, and the test waits until the server holds the
 * feedback and the local queue is empty.
 */
package com.dornemex.re.housekeeper.improve.patrol;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.bean.FeedbackBean;
import com.dornemex.re.housekeeper.improve.patrol.service.PatrolUploadService;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolFeedBackActivity;
import com.dornemex.re.housekeeper.model.PatrolFeedbackEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.google.gson.JsonObject;

import java.util.List;

import app.dao.PatrolFeedbackDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.HousekeeperServer;

/**
 * Feedback on a line with missed points, as its feedback row starts it: the abnormal type is
 * picked from the server's types, the remark typed, the feedback saved to PatrolFeedbackDao and
 * then sent by the upload service.
 */
@RunWith(RobolectricTestRunner.class)
public class PatrolFeedbackTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PatrolTestSupport.signIn(app, "13800000001", "Passw0rd!", "C1", "P1");
    }

    @Test
    public void feedbackIsSavedThenUploaded() {
        // The task ID joins "L2_" with today's date as DateUtils gives it. The line table ID
        // appends the date again after an underscore, so for a date D the two are "L2_D" and
        // "L2_D_D".
        String taskId = "L2_" + DateUtils.getCurrentDate();
        FeedbackBean bean = new FeedbackBean();
        bean.patrolLineID = taskId;
        bean.patrolLineTableID = taskId + "_" + DateUtils.getCurrentDate();
        bean.isPictureUpload = "0";
        bean.missingCount = 1;

        // A plain activity is the host, so show has an activity to start a result from; its shadow
        // records the started intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PatrolFeedBackActivity.show(host, bean);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        PatrolFeedBackActivity feedback = Robolectric.buildActivity(PatrolFeedBackActivity.class, started).setup().get();
        waitFor(() -> HousekeeperServer.get().received().stream().anyMatch(r -> r.startsWith("GET /api/patrolTask/getPatrolAbnType")));

        // The type row opens the picker once the types have arrived; the first type is confirmed.
        View root = feedback.getWindow().getDecorView();
        View typeRow = feedback.findViewById(R.id.ll_feedback_type);
        // Asserts the type row is laid out with a real size before the clicks below rely on it.
        assertTrue(typeRow.isShown() && typeRow.getWidth() > 0 && typeRow.getHeight() > 0);
        // The picker opens only after the types have arrived, so the click is repeated until the
        // picker's title text appears in the window.
        waitFor(() -> {
            feedback.findViewById(R.id.ll_feedback_type).performClick();
            return PatrolTestSupport.findText(root, "选择异常类型") != null;
        });
        // The picker's confirm button is found by its text. Confirming without moving the wheel
        // takes the first type, which the assertions expect to be AB1.
        View submit = PatrolTestSupport.findText(root, "确定");
        assertNotNull(submit);
        submit.performClick();
        ((EditText) feedback.findViewById(R.id.et_feedback_remark)).setText("天台门锁损坏");
        feedback.findViewById(R.id.btn_save).performClick();

        assertTrue(feedback.isFinishing());
        List<PatrolFeedbackEntity> saved = new PatrolFeedbackDao().queryAllUnuploaded();
        assertEquals(1, saved.size());
        assertEquals(taskId, saved.get(0).taskID);
        assertEquals("AB1", saved.get(0).abnormalTypeID);
        assertEquals("天台门锁损坏", saved.get(0).content);

        // The upload service is created and given one start command directly, the way the system
        // would start it.
        Robolectric.buildService(PatrolUploadService.class, new Intent(app, PatrolUploadService.class)).create().startCommand(0, 1);
        waitFor(() -> HousekeeperServer.get().rows("patrolFeedbacks").stream()
                .anyMatch(f -> taskId.equals(f.get("taskId").getAsString())));
        JsonObject sent = HousekeeperServer.get().rows("patrolFeedbacks").stream()
                .filter(f -> taskId.equals(f.get("taskId").getAsString())).findFirst().get();
        assertEquals("AB1", sent.get("patrolAbnTypeID").getAsString());
        assertEquals("天台门锁损坏", sent.get("content").getAsString());
        // The test ends only once the row no longer counts as unuploaded after the send.
        waitFor(() -> new PatrolFeedbackDao().queryAllUnuploaded().isEmpty());
    }
}
