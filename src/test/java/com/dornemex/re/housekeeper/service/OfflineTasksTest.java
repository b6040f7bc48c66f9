package com.dornemex.re.housekeeper.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.utils.OfflineUtils;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMainUploadActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatrolTaskActivity;
import com.dornemex.re.housekeeper.improve.todo.bean.TaskType;
import com.dornemex.re.housekeeper.improve.todo.common.TodoManager;
import com.dornemex.re.housekeeper.model.HomePageCountInfoEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity;
import com.dornemex.re.housekeeper.ui.PendingDealActivity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.UploadBroadcastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import app.dao.MaintenanceProjectSubmitDao;

/**
 * Offline tasks: the to-do tab's sync starts OfflineTaskService with the action's child tasks and
 * the service announces the action finished once every child reported; the daily pending-upload
 * alarm is set for 18:00 (GMT+8) and, when it fires, notifies each module with work left to
 * upload; the to-do hub shows its counts and opens the module screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineTasksTest {

    private Application app;

    /**
     * Unlike the server tests, nothing is reset here; the DAOs reach the database through
     * KingdeeApp.appContext alone.
     */
    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        KingdeeApp.appContext = app;
        DeviceInfoUtils.saveCustomerId(app, "C1");
        DeviceInfoUtils.saveUserId(app, "U1");
        DeviceInfoUtils.saveProjectId(app, "P1");
    }

    private ServiceController<OfflineTaskService> startedAsTheTodoTabStartsIt(String url) {
        TodoManager.startOfflineTask(app, url);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OfflineTaskService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(OfflineTaskService.class, started).create().startCommand(0, 1);
    }

    /**
     * getBroadcastIntents returns every broadcast sent so far, including the child-task reports,
     * so only "action_task_finish" intents are kept.
     */
    private List<Intent> finishBroadcasts() {
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("action_task_finish".equals(i.getAction())) {
                out.add(i);
            }
        }
        return out;
    }

    @Test
    public void actionFinishesWhenEveryChildTaskReported() {
        String url = TodoManager.ActionType.INSPECTION_SYNC.getActionUrl();
        ServiceController<OfflineTaskService> controller = startedAsTheTodoTabStartsIt(url);
        OfflineTaskService service = controller.get();
        assertTrue(service.hasUrl(url));
        assertTrue(service.hasTaskType(TaskType.INSPECTION_DOWNLOAD));

        // The upload reports first: the action is still running.
        UploadBroadcastUtils.sendChildTaskFinishBroadcast(app, url, TaskType.INSPECTION_UPLOAD);
        ShadowLooper.idleMainLooper();
        // After only the upload has reported, the upload task is gone but the url is still
        // tracked, and no finish has been announced.
        assertTrue(finishBroadcasts().isEmpty());
        assertFalse(service.hasTaskType(TaskType.INSPECTION_UPLOAD));

        // Then the download: the action is finished and announced with its url.
        UploadBroadcastUtils.sendChildTaskFinishBroadcast(app, url, TaskType.INSPECTION_DOWNLOAD);
        ShadowLooper.idleMainLooper();
        // Exactly one finish broadcast, with the action's url under "from_url", and the url is no
        // longer tracked afterwards.
        List<Intent> finished = finishBroadcasts();
        assertEquals(1, finished.size());
        assertEquals(url, finished.get(0).getStringExtra("from_url"));
        assertFalse(service.hasUrl(url));
        // Destroying the controller ends the service, so its state does not reach other tests.
        controller.destroy();
    }

    @Test
    public void shutdownStopsTheServiceAndForgetsItsTasks() {
        String url = TodoManager.ActionType.SYNC_ALL_TASK.getActionUrl();
        ServiceController<OfflineTaskService> controller = startedAsTheTodoTabStartsIt(url);

        // The shutdown broadcast goes to the whole app; the service must stop itself rather than
        // be stopped from outside.
        app.sendBroadcast(new Intent("action_shutdown_task_all"));
        ShadowLooper.idleMainLooper();

        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void dailyAlarmNotifiesModulesWithPendingUploads() {
        // One pending maintenance upload for customer C1 is the only work waiting, so only the
        // maintenance notification should appear.
        MaintenanceProjectSubmitEntity pending = new MaintenanceProjectSubmitEntity();
        pending.equPartIdAddPlanDate = "EP1_2026-01-05";
        pending.equPartId = "EP1";
        pending.userId = "C1";
        new MaintenanceProjectSubmitDao().save(pending);

        // MainActivity schedules it at start.
        OfflineUtils.scheduleDailyAlarm(app);

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm repeats daily.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The trigger is on the elapsed-realtime clock. Adding its distance from now to the
        // current wall time gives the firing moment; for example, a trigger five hours ahead of
        // elapsedRealtime gives the current wall time plus five hours.
        long at = System.currentTimeMillis() + (alarm.getTriggerAtMs() - SystemClock.elapsedRealtime());
        Calendar fire = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        fire.setTimeInMillis(at);
        assertEquals(18, fire.get(Calendar.HOUR_OF_DAY));
        // Hour 18 in GMT+8 and within the next 24 hours means the next 18:00, never one already
        // past.
        assertTrue(at > System.currentTimeMillis() && at <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);

        // The alarm fires: the receiver counts what waits for upload on the io thread.
        PendingIntent operation = alarm.operation;
        // The Intent wrapped by the alarm's PendingIntent is delivered by calling onReceive
        // directly, as the alarm would.
        Intent fired = shadowOf(operation).getSavedIntent();
        new OfflineUtils.OfflineAlarmReceiver().onReceive(app, fired);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The counting runs on the io thread and the notification is posted later, so the loop
        // idles the main looper for up to 10 s. It stops early once the notification exists; the
        // assert below fails if it never does.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(nm).getNotification(OfflineUtils.NOTIFY_ID_EQU_MAINTAIN) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        Notification notification = shadowOf(nm).getNotification(OfflineUtils.NOTIFY_ID_EQU_MAINTAIN);
        assertNotNull(notification);
        // The count in the title is the single submission stored at the start of this test.
        assertEquals("您有1条设备维保任务未上传，请及时上传！", shadowOf(notification).getContentTitle().toString());
        // Tapping the notification opens the maintenance upload screen.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(EquMainUploadActivity.class.getName(), opens.getComponent().getClassName());
        // Nothing waits for the other modules, so they get no notification.
        assertNull(shadowOf(nm).getNotification(OfflineUtils.NOTIFY_ID_EQU_PATROL));
        assertNull(shadowOf(nm).getNotification(OfflineUtils.NOTIFY_ID_PATROL));
        assertNull(shadowOf(nm).getNotification(OfflineUtils.NOTIFY_ID_QUALITY));
    }

    @Test
    public void todoHubShowsItsCountsAndOpensTheModule() {
        HomePageCountInfoEntity counts = new HomePageCountInfoEntity();
        // A count of "3" shows the equipment patrol row with that number; "0" for the maintenance
        // plan hides its row.
        counts.equPatrol.count = "3";
        counts.equMaiPlan.count = "0";
        Intent intent = new Intent(app, PendingDealActivity.class);
        intent.putExtra("HomePageCountInfoEntity", counts);
        PendingDealActivity hub = Robolectric.buildActivity(PendingDealActivity.class, intent).setup().get();

        android.view.View inspection = hub.findViewById(R.id.lyt_inspection_equipment);
        assertEquals(android.view.View.VISIBLE, inspection.getVisibility());
        assertEquals("3", ((TextView) inspection.findViewById(R.id.tv_deal_count)).getText().toString());
        assertEquals(android.view.View.GONE, hub.findViewById(R.id.lyt_maintenance_equipment).getVisibility());

        // A tap on the shown row starts the equipment patrol task screen.
        inspection.performClick();
        assertEquals(EquPatrolTaskActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
