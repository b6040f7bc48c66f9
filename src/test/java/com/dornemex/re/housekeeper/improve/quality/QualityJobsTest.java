package com.dornemex.re.housekeeper.improve.quality;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityCycle;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTaskBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadRectifyBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadTaskBean;
import com.dornemex.re.housekeeper.improve.quality.service.QualityDownloadService;
import com.dornemex.re.housekeeper.improve.quality.service.QualityUploadService;
import com.dornemex.re.housekeeper.improve.quality.view.activity.CheckQualifiedActivity;
import com.dornemex.re.housekeeper.improve.quality.view.activity.PhotoManageActivity;
import com.dornemex.re.housekeeper.improve.quality.view.activity.PhotoMaskActivity;
import com.dornemex.re.housekeeper.improve.quality.view.activity.PickQuestionActivity;
import com.dornemex.re.housekeeper.improve.quality.view.activity.QualityCheckActivity;
import com.dornemex.re.housekeeper.improve.quality.view.activity.QualityRectifyActivity;
import com.dornemex.re.housekeeper.improve.quality.view.activity.QualityTaskActivity;
import com.dornemex.re.housekeeper.improve.quality.view.activity.QualityTaskDetailActivity;
import com.dornemex.re.housekeeper.improve.quality.view.activity.QualityUploadActivity;
import com.dornemex.re.housekeeper.improve.quality.view.activity.RoomSearchActivity;
import com.dornemex.re.housekeeper.improve.quality.view.activity.TaskMaskActivity;
import com.dornemex.re.housekeeper.improve.quality.view.adapter.QualityRectifyAdapter;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.HandlerActivity;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.widget.dialog.AlternativeDialog;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.threeten.bp.LocalDate;

import app.dao.QualityRecordDao;
import app.dao.QualityTaskDao;
import app.dao.QualityUploadRectifyDao;
import app.dao.QualityUploadTaskDao;
import app.quality.QualityPhotoCleaner;
import stubserver.HousekeeperServer;
import org.junit.After;
import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.ScreenText;

/**
 * The quality-check jobs as the app starts them, against the server stand-in: the task screen
 * downloads the tasks into the DB, a task row opens the task with its record timeline, a problem is
 * recorded from the watermarking camera (and a later shot, the tip once seen, goes straight to a
 * new check), another with two photos, a room, a rectifier and an audio
 * memo, a task is closed out as qualified and another one rectified, the batch menu downloads
 * and opens the upload list, the upload service
 * sends them to the server; then the rules they rest on (no question picked, upload refused by the
 * server, a check and a rectification of the same task both uploaded, expired photos cleaned but
 * not those waiting for upload).
 */
@RunWith(RobolectricTestRunner.class)
public class QualityJobsTest {
    /**
     * Set once in startServer and shared by every test in the class; signIn also passes it on to
     * the sign-in helper.
     */
    private static String baseUrl;
    /**
     * Refreshed in every signIn, because Robolectric gives each test a fresh application.
     */
    private Application app;
    /** Where the camera app writes the photo it was asked for. */

    @BeforeClass
    public static void startServer() {
        baseUrl = HousekeeperServer.start();
        // Published before any test runs, so it is in place before the first screen or service is
        // built.
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
    }

    @Before
    public void signIn() throws Exception {
        // The reset comes first, so received() and rows() only see this test's requests and rows.
        HousekeeperServer.reset();
        app = RuntimeEnvironment.getApplication();
        QualitySignedIn.signIn(app, baseUrl);
        // All four tables are emptied, so assertions such as exactly one upload row hold whatever
        // order the tests run in.
        new QualityTaskDao().deleteAllFrom("QualityTaskBean");
        new QualityRecordDao().deleteAllFrom("QualityRecordBean");
        new QualityUploadTaskDao().deleteAllFrom("QualityUploadTaskBean");
        new QualityUploadRectifyDao().deleteAllFrom("QualityUploadRectifyBean");
        // Grants the recorder, camera and location permissions up front, so the permission check
        // finds them already granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** What is still on its way to this test's screens is taken in here, not in the next test. */
    @After
    public void settle() throws Exception {
        ServerSession.settle();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void taskScreenDownloadsTheTasksIntoTheDatabase() {
        downloadTasks();
        // received matches on the prefix "METHOD path", so any query string after the path does
        // not matter.
        assertTrue(received("GET /api/qualityCheckTask/downloadCheckTask"));
        // Four tasks come down, and the stored rows carry the signed-in phone number.
        List<QualityTaskBean> tasks = new QualityTaskDao().findTasks(0, null);
        assertEquals(4, tasks.size());
        assertEquals(QualitySignedIn.PHONE, tasks.get(0).phoneNum);
        // the server's photo and place settings come down with the tasks
        assertTrue(ConfigPrefs.getBoolean("QUALITY_isUploadPhoto", false));
        assertTrue(ConfigPrefs.getBoolean("QUALITY_NEED_CHECK_LOCATION", false));
    }

    @Test
    public void problemWithTwoPhotosOnARoomIsSavedForRectification() throws Exception {
        downloadTasks();
        ArrayList<String> photos = new ArrayList<>();
        // Names start with today's date, so the expired-photo cleaner treats them as fresh (see
        // expiredPhotosAreCleanedExceptThoseWaitingForUpload).
        photos.add(photo(LocalDate.now() + "_1"));
        photos.add(photo(LocalDate.now() + "_2"));
        // The photos arrive in the "photos" extra, the same extra the photo screens are seen
        // putting on the check intent in the camera and photo-management tests.
        QualityCheckActivity activity = Robolectric.buildActivity(QualityCheckActivity.class,
                new Intent(app, QualityCheckActivity.class).putStringArrayListExtra("photos", photos)).setup().get();

        // The result 整改 makes the submit save to the rectify table; 合格 saves to the upload-task
        // table instead, as the camera test shows.
        chooseResult(activity, "整改");
        pickQuestion(activity, "QT1");
        pickRoom(activity, "B1U1-101", "101");
        ScreenText.tap(activity, activity.findViewById(R.id.ll_rectifier));
        // Answers the rectifier picker that the tap started with handler id U2, which the saved
        // row then carries.
        answer(activity, HandlerActivity.class, new Intent().putExtra("handlerID", "U2").putExtra("handlerName", "李娜"));
        // Holding the button long enough produces an audio file, which is why audioPath is
        // asserted non-null below.
        recordMemo(activity.findViewById(R.id.rb_recorder));
        ((EditText) activity.findViewById(R.id.et_qualified_description)).setText("大堂地面有污渍");
        ScreenText.tap(activity, activity.findViewById(R.id.btn_submit));
        // Runs what the submit left on the main looper before the toast and the tables are
        // checked.
        idle();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        List<QualityUploadRectifyBean> rows = new QualityUploadRectifyDao().queryByUserProject();
        assertEquals(1, rows.size());
        QualityUploadRectifyBean row = rows.get(0);
        assertEquals("QT1", row.taskID);
        // Several photos are stored as one comma-joined string in picked order, here "<first
        // path>,<second path>".
        assertEquals(photos.get(0) + "," + photos.get(1), row.imagePath);
        assertEquals("B1U1-101", row.checkLocationRoomID);
        assertEquals("U2", row.rectifierIDs);
        assertNotNull(row.audioPath);
        // Recording a problem leaves the task at status 2. A qualified close-out leaves 1 and a
        // rectification leaves 3, as the next two tests show.
        assertEquals(2, new QualityTaskDao().findById("QT1").taskStatus);
    }

    @Test
    public void taskIsClosedOutAsQualifiedThroughTheTaskDialog() throws Exception {
        downloadTasks();
        QualityTaskBean task = new QualityTaskDao().findById("QT2");
        // The task dialog is already showing once setup returns, so the latest dialog is that
        // screen's dialog.
        TaskMaskActivity mask = Robolectric.buildActivity(TaskMaskActivity.class,
                new Intent(app, TaskMaskActivity.class).putExtra("qualityTaskBean", task)).setup().get();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "合格");
        // The choice starts the next screen and finishes the dialog screen; that started intent is
        // reused below to build the screen.
        Intent next = shadowOf(mask).getNextStartedActivity();
        assertEquals(CheckQualifiedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(mask.isFinishing());

        CheckQualifiedActivity activity = Robolectric.buildActivity(CheckQualifiedActivity.class, next).setup().get();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo(LocalDate.now() + "_3"));
        // Hands the photo in through onActivityResult with request code 1002, rather than
        // answering a started picker.
        activity.onActivityResult(1002, Activity.RESULT_OK, new Intent().putStringArrayListExtra("photos", photos));
        pickRoom(activity, "B1U1-102", "102");
        ((EditText) activity.findViewById(R.id.et_qualified_description)).setText("电梯轿厢干净");
        ScreenText.tap(activity, activity.findViewById(R.id.btn_submit));
        idle();

        List<QualityUploadTaskBean> rows = new QualityUploadTaskDao().queryByUserProject();
        assertEquals(1, rows.size());
        assertEquals("QT2", rows.get(0).id);
        // A qualified check is stored with checkResult "1".
        assertEquals("1", rows.get(0).checkResult);
        assertEquals(photos.get(0), rows.get(0).imagePath);
        assertEquals(1, new QualityTaskDao().findById("QT2").taskStatus);
    }

    @Test
    public void taskIsRectifiedThroughTheTaskDialog() {
        downloadTasks();
        QualityTaskBean task = new QualityTaskDao().findById("QT3");
        TaskMaskActivity mask = Robolectric.buildActivity(TaskMaskActivity.class,
                new Intent(app, TaskMaskActivity.class).putExtra("qualityTaskBean", task)).setup().get();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "整改");
        Intent next = shadowOf(mask).getNextStartedActivity();
        assertEquals(QualityRectifyActivity.class.getName(), next.getComponent().getClassName());

        QualityRectifyActivity activity = Robolectric.buildActivity(QualityRectifyActivity.class, next).setup().get();
        // A RecyclerView has no child views until it is measured and laid out, so this is needed
        // before getChildAt(0) returns the first item.
        RecyclerView list = activity.findViewById(R.id.rv_rectification);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View item = list.getChildAt(0);
        ((QualityRectifyAdapter) list.getAdapter()).getData().get(0).images = photosList(LocalDate.now() + "_4");
        ((EditText) item.findViewById(R.id.et_qualified_description)).setText("灭火器过期");
        ScreenText.tap(activity, item.findViewById(R.id.ll_rectifier));
        answer(activity, HandlerActivity.class, new Intent().putExtra("handlerID", "U2").putExtra("handlerName", "李娜"));
        // The room is picked through the activity's own location field, not through the list item.
        pickRoom(activity, "B1U1-101", "101");
        ScreenText.tap(activity, activity.findViewById(R.id.btn_submit));
        idle();

        List<QualityUploadRectifyBean> rows = new QualityUploadRectifyDao().queryByUserProject();
        assertEquals(1, rows.size());
        assertEquals("QT3", rows.get(0).taskID);
        assertEquals("灭火器过期", rows.get(0).description);
        assertEquals("U2", rows.get(0).rectifierIDs);
        assertEquals(3, new QualityTaskDao().findById("QT3").taskStatus);
    }

    @Test
    public void uploadSendsChecksAndRectificationsToTheServer() {
        // Both rows are written straight into the tables, standing for a check and a problem that
        // were saved earlier.
        QualityUploadTaskBean check = new QualityUploadTaskBean();
        check.id = "QT2";
        check.phoneNum = QualitySignedIn.PHONE;
        check.projectID = QualitySignedIn.PROJECT;
        check.description = "电梯轿厢干净";
        check.checkResult = "1";
        check.imagePath = photo(LocalDate.now() + "_5");
        check.checkLocationType = 1;
        check.checkPlace = "102";
        check.checkLocationRoomID = "B1U1-102";
        new QualityUploadTaskDao().save(check);
        QualityUploadRectifyBean rectify = rectifyRow("QT1");
        new QualityUploadRectifyDao().save(rectify);

        // The service runs bound to the upload screen, so the screen's list can be checked
        // afterwards.
        QualityUploadActivity screen = runUploadService();
        // A row leaves its table only once the server accepted it; a refused row stays, as
        // rectificationRefusedByTheServerStaysForTheNextUpload shows. So two empty tables mean
        // both uploads went through.
        waitFor(() -> isEmpty(new QualityUploadTaskDao().queryByUserProject())
                && isEmpty(new QualityUploadRectifyDao().queryByUserProject()));

        assertTrue(received("POST /api/file/uploadFiles"));
        // only() also fails if QT2 reached the server more than once.
        JsonObject record = only(HousekeeperServer.get().rows("qualityRecords"), "qualityTaskID", "QT2");
        assertEquals("1", record.get("checkResult").getAsString());
        assertEquals("B1U1-102", record.get("checkPlaceRoomId").getAsString());
        assertFalse(record.get("imgIds").isJsonNull());
        JsonObject point = only(HousekeeperServer.get().rows("rectifyPoints"), "qualityTaskID", "QT1");
        assertEquals("U2", point.get("empId").getAsString());
        // This description comes from rectifyRow, which shows that the rectification's own text is
        // what gets sent.
        assertEquals("门厅地面有污渍", point.get("description").getAsString());
        // the service's list reaches the upload screen, one row per check and per rectification
        RecyclerView rows = screen.findViewById(R.id.rv_upload);
        // Two rows: one for the check and one for the rectification.
        assertEquals(2, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
    }

    @Test
    public void batchMenuDownloadsOnceConfirmedAndOpensTheUploadList() {
        QualityTaskActivity tasks = downloadTasks();
        // Each call pops one queued service intent. Draining the queue here leaves only the intent
        // the menu starts for the assertion below.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the screen started on opening
        }
        tasks.findViewById(R.id.tv_batch_operation).performClick();
        // The batch menu is a popup window, found through the shadow application and tapped by its
        // word.
        tap(shadowOf(app).getLatestPopupWindow().getContentView(), "下载");
        // Nothing is started until the confirm button of the dialog that follows is pressed; the
        // assertion below checks the download service was started only after that.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        idle();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(QualityDownloadService.class.getName(), download.getComponent().getClassName());

        tasks.findViewById(R.id.tv_batch_operation).performClick();
        tap(shadowOf(app).getLatestPopupWindow().getContentView(), "上传");
        // The upload entry opens the upload list screen and starts no service of its own here.
        assertEquals(QualityUploadActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roomSearchReturnsTheRoomPickedFromTheServersList() {
        RoomSearchActivity activity = Robolectric.buildActivity(RoomSearchActivity.class,
                new Intent(app, RoomSearchActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("102");
        // Advances the main looper clock 900 ms, so anything the typing scheduled within that time
        // runs. Then the server's answer is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        RecyclerView list = activity.findViewById(R.id.tv_room);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The typed phrase must have reached the server in the room search request.
        assertTrue(HousekeeperServer.get().received().stream()
                .anyMatch(r -> r.startsWith("GET /api/repairHandles/getRoomInfoBySearchPhrase") && r.contains("102")));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // Clicking the first room finishes the screen with RESULT_OK and the picked roomID.
        list.getChildAt(0).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getStringExtra("roomID").endsWith("102"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoManagementTakesTheChosenDayToANewCheck() {
        String first = photo(LocalDate.now() + "_11");
        String second = photo(LocalDate.now() + "_12");
        // The download service is created but never started, so no tasks are downloaded; the
        // screen only needs something to bind to.
        QualityTaskActivity tasks = openTaskScreen(Robolectric.buildService(QualityDownloadService.class).create().get());
        tasks.findViewById(R.id.btn_photo_manage).performClick();
        // Photo management is opened for a result, so it is taken from the for-result queue, not
        // from the plain started-activity queue.
        Intent next = shadowOf(tasks).getNextStartedActivityForResult().intent;
        PhotoManageActivity activity = Robolectric.buildActivity(PhotoManageActivity.class, next).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_photo);
        // Three items: the day's header plus the two photos written above.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        ScreenText.onPhone(activity);
        // the day's header selects both photos of that day
        ScreenText.tap(activity, list.getChildAt(0).findViewById(R.id.fl_photo_selector));
        idle();
        ScreenText.tap(activity, activity.findViewById(R.id.tv_confirm));
        idle();

        // Confirming the day's selection opens a new check with both of that day's photos.
        Intent check = shadowOf(activity).getNextStartedActivity();
        assertEquals(QualityCheckActivity.class.getName(), check.getComponent().getClassName());
        ArrayList<String> photos = check.getStringArrayListExtra("photos");
        assertEquals(2, photos.size());
        assertTrue(photos.contains(first) && photos.contains(second));
    }

    @Test
    public void problemRecordedFromTheCameraIsSavedWithTheWatermarkedPhoto() throws Exception {
        QualityTaskActivity tasks = downloadTasks();
        // Without a resolvable camera, no capture request would be started and takePicture would
        // find nothing to answer.
        installCameraApp();
        tasks.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(tasks).getNextStartedActivity();
        assertEquals(PhotoMaskActivity.class.getName(), camera.getComponent().getClassName());
        // PictureSelector ignores a tap within 600 ms of its last one, kept in a static that outlives a test
        ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", -1000L);
        PhotoMaskActivity mask = Robolectric.buildActivity(PhotoMaskActivity.class, camera).setup().get();
        idle();
        // Answers the capture request by writing a JPEG where the screen asked and returning OK.
        takePicture(mask);

        // first photo: the tip offers to check at once or to go on shooting
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlternativeDialog);
        // The left button of the tip leads to the check, and the camera screen finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        idle();
        assertTrue(mask.isFinishing());
        Intent next = shadowOf(mask).getNextStartedActivity();
        assertEquals(QualityCheckActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<String> photos = next.getStringArrayListExtra("photos");
        assertEquals(1, photos.size());
        File photo = new File(photos.get(0));
        // the watermarked copy is kept among the quality photos under the dated name photo management and the cleaner read
        assertTrue(photo.isFile());
        // The photo must be in the quality-photo directory, with a name starting with today's
        // date.
        assertEquals(new File(StorageUtils.getFilesSubDir(QualityPhotoCleaner.QUALITY_DIR)), photo.getParentFile());
        assertTrue(photo.getName().startsWith(LocalDate.now() + "_"));

        QualityCheckActivity check = Robolectric.buildActivity(QualityCheckActivity.class, next).setup().get();
        chooseResult(check, "合格");
        pickQuestion(check, "QT1");
        pickRoom(check, "B1U1-101", "101");
        ((EditText) check.findViewById(R.id.et_qualified_description)).setText("大堂地面干净");
        ScreenText.tap(check, check.findViewById(R.id.btn_submit));
        idle();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<QualityUploadTaskBean> rows = new QualityUploadTaskDao().queryByUserProject();
        assertEquals(1, rows.size());
        assertEquals("QT1", rows.get(0).id);
        assertEquals("1", rows.get(0).checkResult);
        // The saved row stores the watermarked copy's absolute path, not the camera's output.
        assertEquals(photo.getAbsolutePath(), rows.get(0).imagePath);
    }

    @Test
    public void laterPhotoFromTheCameraGoesToTheCheckOnceTheTipIsHidden() throws Exception {
        QualityTaskActivity tasks = downloadTasks();
        installCameraApp();
        // The static last-tap time survives from earlier taps in this test too, so it is reset
        // before every shot.
        ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", -1000L);
        tasks.findViewById(R.id.btn_take_photo).performClick();
        PhotoMaskActivity first = Robolectric.buildActivity(PhotoMaskActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        idle();
        takePicture(first);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlternativeDialog);
        // Passing the tip once is what makes the next camera intent carry isHideTip.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        idle();

        // the tip was seen once, so the next shot goes straight to the check
        ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", -1000L);
        tasks.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(tasks).getNextStartedActivity();
        // The flag must be set on the second camera intent; the default false would fail the test.
        assertTrue(camera.getBooleanExtra("isHideTip", false));
        PhotoMaskActivity mask = Robolectric.buildActivity(PhotoMaskActivity.class, camera).setup().get();
        idle();
        takePicture(mask);
        // No dialog is expected this time; the screen finishing is the sign that it moved on to
        // the check.
        waitFor(mask::isFinishing);

        Intent next = shadowOf(mask).getNextStartedActivity();
        assertEquals(QualityCheckActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<String> photos = next.getStringArrayListExtra("photos");
        assertEquals(1, photos.size());
        File photo = new File(photos.get(0));
        assertTrue(photo.isFile());
        assertEquals(new File(StorageUtils.getFilesSubDir(QualityPhotoCleaner.QUALITY_DIR)), photo.getParentFile());
        assertTrue(photo.getName().startsWith(LocalDate.now() + "_"));
    }

    @Test
    public void taskRowOpensTheTaskWithItsRecordTimeline() {
        QualityTaskActivity tasks = downloadTasks();
        RecyclerView list = taskList(tasks, QualityCycle.ALL);
        // Two rows are shown before any type row is opened.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Clicking the type row and idling brings its task rows into the list.
        row(list, R.id.tv_quality_type_name, "消防设施").performClick();
        idle();
        View task = row(list, R.id.tv_quality_task_name, "灭火器");
        // its window (2026-01-01 ~ 2099-12-31) holds today
        assertEquals("进行中", text(task, R.id.tv_quality_task_label));
        // a task without standard pictures shows no picture entry
        assertTrue(ScreenText.of(task).stream().noneMatch(text -> text.startsWith("图片")));
        // the row's edit icon can be seen and opens the task dialog (合格 / 整改 / 关闭)
        View edit = task.findViewById(R.id.iv_edit);
        // A non-zero size only counts after row() has laid out the list, which it always does
        // before returning.
        assertTrue(edit.getWidth() > 0 && edit.getHeight() > 0);
        edit.performClick();
        // The edit icon starts the task dialog screen; a click anywhere else on the row opens the
        // detail screen.
        assertEquals(TaskMaskActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
        task.performClick();
        idle();

        Intent next = shadowOf(tasks).getNextStartedActivity();
        assertEquals(QualityTaskDetailActivity.class.getName(), next.getComponent().getClassName());
        QualityTaskDetailActivity detail = Robolectric.buildActivity(QualityTaskDetailActivity.class, next).setup().get();
        assertEquals("检查点:灭火器", text(detail, R.id.tv_quality_task_name));
        assertEquals("专业:工程", text(detail, R.id.tv_profession));
        assertEquals("质量检查指标:在有效期内", text(detail, R.id.tv_quality_standard));
        assertEquals("检查时间:2026-01-01 00:00:00~2099-12-31 23:59:59", text(detail, R.id.tv_check_time));
        // the task's records from the server, oldest first, on one axis
        RecyclerView timeline = detail.findViewById(R.id.rv_check_record);
        timeline.measure(0, 0);
        timeline.layout(0, 0, 1080, 2000);
        // Laid out at 2000 px, both records of the task are on screen as children.
        assertEquals(2, timeline.getChildCount());
        View first = timeline.getChildAt(0);
        View last = timeline.getChildAt(1);
        assertEquals("2026-01-05 10:00:00", text(first, R.id.tv_record_time));
        assertEquals("3", text(first, R.id.tv_record_detail));
        assertEquals("2026-01-12 09:30:00", text(last, R.id.tv_record_time));
        assertEquals("1", text(last, R.id.tv_record_detail));
        // The first record has no line above it and the last has none below, so the axis starts
        // and ends on the records.
        assertEquals(View.GONE, first.findViewById(R.id.axis_line_top).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.axis_line_bottom).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.axis_line_bottom).getVisibility());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void problemWithoutAQuestionIsNotSaved() {
        downloadTasks();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo(LocalDate.now() + "_6"));
        QualityCheckActivity activity = Robolectric.buildActivity(QualityCheckActivity.class,
                new Intent(app, QualityCheckActivity.class).putStringArrayListExtra("photos", photos)).setup().get();
        // The result and room are filled in, but no question is picked.
        chooseResult(activity, "合格");
        pickRoom(activity, "B1U1-101", "101");
        ((EditText) activity.findViewById(R.id.et_qualified_description)).setText("无问题归属");
        ScreenText.tap(activity, activity.findViewById(R.id.btn_submit));
        idle();

        // The screen stays open with a toast, and nothing is written to either table.
        assertEquals("请选择问题归属", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(isEmpty(new QualityUploadTaskDao().queryByUserProject()));
        assertTrue(isEmpty(new QualityUploadRectifyDao().queryByUserProject()));
    }

    @Test
    public void rectificationRefusedByTheServerStaysForTheNextUpload() {
        new QualityUploadRectifyDao().save(rectifyRow("QT404"));

        runUploadService();
        // The request is awaited, then the looper is idled, so the service has handled the answer
        // before the table is read.
        waitFor(() -> received("POST /api/qualityCheckTask/batchAddRectifyPoint"));
        idle();

        List<QualityUploadRectifyBean> rows = new QualityUploadRectifyDao().queryByUserProject();
        // The refused row is still in the table, ready for the next upload run.
        assertEquals(1, rows.size());
        assertEquals("QT404", rows.get(0).taskID);
        assertTrue(HousekeeperServer.get().rows("rectifyPoints").stream()
                .noneMatch(r -> "QT404".equals(r.get("qualityTaskID").getAsString())));
    }

    @Test
    public void checkAndRectificationOfTheSameTaskBothLeaveForTheServer() {
        // QT2 waited for rectification, came down again with the tasks and was then closed out
        QualityUploadTaskBean check = new QualityUploadTaskBean();
        check.id = "QT2";
        check.phoneNum = QualitySignedIn.PHONE;
        check.projectID = QualitySignedIn.PROJECT;
        check.description = "电梯轿厢干净";
        check.checkResult = "1";
        check.checkLocationType = 1;
        check.checkPlace = "102";
        check.checkLocationRoomID = "B1U1-102";
        new QualityUploadTaskDao().save(check);
        // Both rows are for QT2, so one task has a pending check and a pending rectification at
        // the same time.
        new QualityUploadRectifyDao().save(rectifyRow("QT2"));

        runUploadService();
        waitFor(() -> isEmpty(new QualityUploadTaskDao().queryByUserProject())
                && isEmpty(new QualityUploadRectifyDao().queryByUserProject()));

        // The check reached the server exactly once, and the rectification was posted as well.
        assertEquals("1", only(HousekeeperServer.get().rows("qualityRecords"), "qualityTaskID", "QT2")
                .get("checkResult").getAsString());
        assertTrue(received("POST /api/qualityCheckTask/batchAddRectifyPoint"));
    }

    @Test
    public void expiredPhotosAreCleanedExceptThoseWaitingForUpload() {
        // The expired and waiting photos share an old date; only the waiting one is referenced by
        // a row in the upload queue.
        String expired = photo("2020-01-01_1");
        String waiting = photo("2020-01-01_2");
        String fresh = photo(LocalDate.now() + "_7");
        QualityUploadRectifyBean row = rectifyRow("QT1");
        // The waiting photo replaces the fresh photo that rectifyRow wrote, so this row protects
        // the old-dated file.
        row.imagePath = waiting;
        new QualityUploadRectifyDao().save(row);

        QualityPhotoCleaner.deleteExpiredQualityPhotos();
        // The cleaner works off the calling thread, so the test waits until the expired file is
        // gone.
        waitFor(() -> !new File(expired).exists());

        assertTrue(new File(waiting).exists());
        assertTrue(new File(fresh).exists());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the task screen as the Work menu does and runs the download service it starts. */
    private QualityTaskActivity downloadTasks() {
        // Created but not started; the screen's start request supplies the intent for startCommand
        // below.
        ServiceController<QualityDownloadService> service = Robolectric.buildService(QualityDownloadService.class).create();
        QualityTaskActivity screen = openTaskScreen(service.get());
        // A one-element array lets the waitFor lambda hand out the intent it popped.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        assertEquals(QualityDownloadService.class.getName(), started[0].getComponent().getClassName());
        // The start command is handed the intent the screen itself queued, with flags 0 and start
        // id 1.
        service.withIntent(started[0]).startCommand(0, 1);
        // the service stops itself once the download is stored
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        return screen;
    }

    /** Opens the task screen as the Work menu does; it binds the download service. */
    private QualityTaskActivity openTaskScreen(QualityDownloadService service) {
        // Must be set before the activity is built, so the screen's bindService is handed this
        // service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, QualityDownloadService.class), service.onBind(null));
        return Robolectric.buildActivity(QualityTaskActivity.class, new Intent(app, QualityTaskActivity.class)).setup().get();
    }

    /** The phone's camera app. */
    private void installCameraApp() {
        // Registers a camera activity for ACTION_IMAGE_CAPTURE, so a resolve of the capture intent
        // finds one.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        pm.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The camera app answers the capture request: it writes a JPEG where asked and returns OK. */
    private void takePicture(Activity activity) throws Exception {
        // The capture request must be the next activity started for a result.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(capture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The screen names the target through EXTRA_OUTPUT, and the JPEG is written there through
        // the content resolver.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result data is empty, because the photo is already at the output URI.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
    }

    /** The list on the task screen's tab for the cycle, once the tab is shown. */
    private static RecyclerView taskList(QualityTaskActivity screen, QualityCycle cycle) {
        ViewPager pager = screen.findViewById(R.id.vp_quality_task);
        // Picks the tab by the enum's ordinal, so tab order must follow QualityCycle's order.
        pager.setCurrentItem(cycle.ordinal());
        View root = screen.getWindow().getDecorView();
        // An exact 1080 x 1920 layout followed by idle lets the pager attach the fragment for the
        // shown tab.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Each tab fragment carries its cycle in the "cycle" argument; fragments without
            // arguments are skipped.
            if (fragment.getArguments() != null && cycle == fragment.getArguments().getSerializable("cycle")) {
                return fragment.requireView().findViewById(R.id.rv_quality_task);
            }
        }
        // Reached when no attached fragment has this cycle, for example when the tab was never
        // laid out.
        throw new AssertionError("no tab for " + cycle);
    }

    /** The list's row whose text view shows the text. */
    private static View row(RecyclerView list, int textView, String text) {
        // Measured unbounded and laid out 4000 px tall, so every row of a short list becomes a
        // child view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows without this text view, such as rows of another kind, are skipped.
            if (row.findViewById(textView) != null && text.equals(text(row, textView))) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the upload list as the batch menu does and runs the upload service it starts and binds. */
    private QualityUploadActivity runUploadService() {
        // The upload service is created and handed over for binding before the screen that binds
        // it is built.
        ServiceController<QualityUploadService> service = Robolectric.buildService(QualityUploadService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, QualityUploadService.class), service.get().onBind(null));
        QualityUploadActivity activity = Robolectric.buildActivity(QualityUploadActivity.class,
                new Intent(app, QualityUploadActivity.class)).setup().get();
        // Building the screen queued the start of the upload service; that intent is asserted and
        // then used for startCommand.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(QualityUploadService.class.getName(), started.getComponent().getClassName());
        service.withIntent(started).startCommand(0, 1);
        return activity;
    }

    private QualityUploadRectifyBean rectifyRow(String taskId) {
        QualityUploadRectifyBean rectify = new QualityUploadRectifyBean();
        // The id is the task id followed by a fixed time suffix, so two calls with the same task
        // id collide on id.
        rectify.id = taskId + "_2026-01-01T10:00:00";
        rectify.taskID = taskId;
        rectify.phoneNum = QualitySignedIn.PHONE;
        rectify.projectID = QualitySignedIn.PROJECT;
        rectify.description = "门厅地面有污渍";
        // Every call rewrites the same today-dated photo file and points the row at it.
        rectify.imagePath = photo(LocalDate.now() + "_8");
        rectify.rectifierIDs = "U2";
        rectify.rectifierTime = "0";
        // Status 2 matches what recording a problem leaves on the task (see
        // problemWithTwoPhotosOnARoomIsSavedForRectification).
        rectify.taskStatus = 2;
        rectify.checkLocationType = 1;
        rectify.checkPlace = "101";
        rectify.checkLocationRoomID = "B1U1-101";
        return rectify;
    }

    private void chooseResult(Activity activity, String choice) {
        // Tapping the result field opens a dialog, and the choice is then tapped in that dialog by
        // its word.
        ScreenText.tap(activity, activity.findViewById(R.id.ll_result));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), choice);
    }

    /** Taps the control that shows the word, as a person finds it. */
    private static void tap(View root, String word) {
        View control = shown(root, word);
        assertNotNull("nothing shows " + word, control);
        control.performClick();
        idle();
    }

    private static View shown(View view, String word) {
        // A hidden view's whole subtree is skipped, even children that are marked visible
        // themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the text as characters, so spanned or styled text still matches
        // the word.
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Searches depth-first in child order and returns the first match.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void pickQuestion(QualityCheckActivity activity, String taskId) {
        ScreenText.tap(activity, activity.findViewById(R.id.ll_question));
        ArrayList<QualityTaskBean> selected = new ArrayList<>();
        // The question is answered with the task row as stored, looked up by id, in the
        // "selectedTask" list extra.
        selected.add(new QualityTaskDao().findById(taskId));
        answer(activity, PickQuestionActivity.class, new Intent().putExtra("selectedTask", selected));
    }

    private void pickRoom(Activity activity, String roomId, String roomName) {
        // Tapping the location field starts the room search for a result, which answer then fills
        // with the given id and name.
        ScreenText.tap(activity, activity.findViewById(R.id.et_check_location));
        answer(activity, RoomSearchActivity.class, new Intent().putExtra("roomID", roomId).putExtra("roomName", roomName));
    }

    /** The screen the activity started for a result answers it with data. */
    private void answer(Activity activity, Class<?> screen, Intent data) {
        ShadowActivity shadow = shadowOf(activity);
        // The request must be the next for-result start and must target the expected screen;
        // otherwise the test fails before any result is delivered.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        shadow.receiveResult(request.intent, Activity.RESULT_OK, data);
        idle();
    }

    /** Holds the record button for a little over a second. */
    private void recordMemo(View button) throws InterruptedException {
        // The down and up events are 1100 ms apart in event time, and the thread also sleeps that
        // long for real between them.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(1100);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    private ArrayList<String> photosList(String name) {
        ArrayList<String> list = new ArrayList<>();
        list.add(photo(name));
        return list;
    }

    private String photo(String name) {
        File file = new File(StorageUtils.getFilesSubDir(QualityPhotoCleaner.QUALITY_DIR), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A valid 20 x 20 JPEG is written first, and three extra bytes are appended after it.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.write(new byte[]{1, 2, 3});
        } catch (Exception e) {
            // I/O failures are rethrown unchecked, so callers, including field initialisers in
            // rectifyRow, need no throws clause.
            throw new IllegalStateException(e);
        }
        // The absolute path is returned, because that is the form the tables and intents hold.
        return file.getAbsolutePath();
    }

    private static boolean received(String request) {
        return HousekeeperServer.get().received().stream().anyMatch(r -> r.startsWith(request));
    }

    private static JsonObject only(List<JsonObject> rows, String field, String value) {
        JsonObject found = null;
        for (JsonObject row : rows) {
            // Rows without the field are skipped rather than failing getAsString.
            if (row.has(field) && value.equals(row.get(field).getAsString())) {
                // A second match fails at once, so callers get exactly one row or an assertion
                // error.
                assertNull("more than one row for " + value, found);
                found = row;
            }
        }
        assertNotNull("no row for " + value, found);
        return found;
    }

    private static boolean isEmpty(List<?> list) {
        // A null list counts as empty, as well as a list with no rows.
        return list == null || list.isEmpty();
    }

    private static void idle() {
        // Runs only the tasks due at the looper's current time; delayed tasks need idleFor, as the
        // room search does.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
