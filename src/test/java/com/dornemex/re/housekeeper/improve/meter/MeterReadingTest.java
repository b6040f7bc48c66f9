package com.dornemex.re.housekeeper.improve.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.improve.common.activity.ScanCodeActivity;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.meter.view.activity.MeterScanActivity;
import com.dornemex.re.housekeeper.improve.meter.view.activity.RoomMeterActivity;
import com.dornemex.re.housekeeper.model.BuildingEntity;
import com.dornemex.re.housekeeper.model.RoomSubmitEntity;
import com.dornemex.re.housekeeper.service.RoomSubmitServiceV2;
import com.dornemex.re.housekeeper.ui.MeterBuildingActivityV2;
import com.dornemex.re.housekeeper.ui.MeterUploadActivity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.dao.RoomSubmitDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.HousekeeperServer;

/**
 * Meter reading against the server stand-in, started as the Work menu, the building list, the scan
 * button and the upload screen start it: the building list shows the unread counts, a room meter is
 * read through the input dialog (a normal and a confirmed swapped-meter value), a reading taken
 * while the server is unreachable is kept and uploaded later, a scanned meter code opens its
 * reading, and an empty reading is refused. A CQ session lists the buildings from the CQ system, and
 * a reading typed on the scan screen's keypad is followed by a photo that is uploaded and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MeterReadingTest {

    /** How the system's permission screen answers (PackageManager's extras). */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    private String baseUrl;
    private Application app;

    @Before
    public void signIn() throws Exception {
        baseUrl = HousekeeperServer.start();
        HousekeeperServer.reset();
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        resetRetrofit();
        // JobIntentService keeps the scheduler of the first test's application
        Field enqueuers = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        app = RuntimeEnvironment.getApplication();
        DeviceInfoUtils.saveAccessToken(app, ServerSession.token(baseUrl, "13800000001", "Passw0rd!"));
        DeviceInfoUtils.saveUserId(app, "U1");
        DeviceInfoUtils.saveCustomerId(app, "C1");
        DeviceInfoUtils.saveProjectId(app, "P1");
        DeviceInfoUtils.saveEcId(app, "E1");
    }

    @After
    public void pointBack() throws Exception {
        ServerSession.settle();
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        resetRetrofit();
        // the database helper outlives the test: drop readings kept for a later upload
        RoomSubmitDao kept = new RoomSubmitDao();
        for (RoomSubmitEntity e : kept.listAll()) {
            kept.delete(e);
        }
    }

    @Test
    public void workMenuOpensBuildingsWithTheirUnreadCounts() {
        Intent intent = new Intent(app, MeterBuildingActivityV2.class).putExtra("meterType", "1");
        Activity activity = Robolectric.buildActivity(MeterBuildingActivityV2.class, intent).setup().get();

        until(() -> received("/api/meterReading/getBuildingList"));
        until(() -> findText(activity.getWindow().getDecorView(), "未抄 ") != null);
        // every seeded building of P1 has water meters not read this month
        assertNotNull(findText(activity.getWindow().getDecorView(), "1栋"));
    }

    @Test
    public void roomMeterReadThroughTheInputDialogIsSaved() {
        RoomMeterActivity activity = openRoomMeters();
        RecyclerView list = meterList(activity);
        // the last reading's date and usage: (120.5 - 112) x ratio 1
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(findText(row, "上次抄表日期：2025-12-25"));
        assertNotNull(findText(row, "上月用量：8.5"));

        enterReading(list, 0, "130");

        until(() -> reading(meterAt(list, 0)) != null);
        assertEquals("130", str(reading(meterAt(list, 0)), "thisReading"));
        assertEquals("0", str(reading(meterAt(list, 0)), "isBack"));
        // confirmed empty, it is refused and the row keeps its reading
        enterReading(list, 0, "");
        assertEquals("130", ((com.dornemex.re.housekeeper.model.RoomEntity) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).thisReading);
        // opened again, the row shows this month's usage: (130 - 120.5) x 1
        RecyclerView again = meterList(openRoomMeters());
        until(() -> findText(again.findViewHolderForAdapterPosition(0).itemView, "本月用量：9.5") != null);
    }

    @Test
    public void lowerReadingIsSavedAsASwappedMeterOnceConfirmed() {
        RoomMeterActivity activity = openRoomMeters();
        RecyclerView list = meterList(activity);

        enterReading(list, 1, "3");
        // last reading is higher: the app asks whether the meter was swapped
        Dialog confirm = ShadowDialog.getLatestDialog();
        View yes = confirm.findViewById(R.id.btn_dialog_confirm);
        assertNotNull(yes);
        yes.performClick();
        idle();

        until(() -> reading(meterAt(list, 1)) != null);
        assertEquals("3", str(reading(meterAt(list, 1)), "thisReading"));
        assertEquals("1", str(reading(meterAt(list, 1)), "isBack"));
    }

    @Test
    public void lowerReadingWhoseSwapPromptIsCancelledIsNotSavedAsASwap() {
        RecyclerView list = meterList(openRoomMeters());
        enterReading(list, 1, "3");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        idle();
        until(() -> reading(meterAt(list, 1)) != null);

        // corrected to another lower value, which is not a swapped meter this time
        enterReading(list, 1, "2");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        idle();
        until(() -> count("/api/meterReading/updateMeterReading") == 2);
        assertEquals("3", str(reading(meterAt(list, 1)), "thisReading"));
    }

    @Test
    public void readingTakenOfflineIsKeptAndUploadedLater() throws Exception {
        RoomMeterActivity activity = openRoomMeters();
        RecyclerView list = meterList(activity);
        String meterId = meterAt(list, 0);

        // the server becomes unreachable
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, "http://127.0.0.1:9/");
        resetRetrofit();
        enterReading(list, 0, "150");
        until(() -> !new RoomSubmitDao().listByUser("C1").isEmpty());
        List<RoomSubmitEntity> kept = new RoomSubmitDao().listByUser("C1");
        assertEquals(1, kept.size());
        assertEquals("150", kept.get(0).thisReading);
        assertEquals(null, reading(meterId));

        // back online: the upload screen starts the upload service, which sends the kept reading
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        resetRetrofit();
        Intent open = new Intent(app, MeterUploadActivity.class).putExtra("meterType", "1");
        MeterUploadActivity upload = Robolectric.buildActivity(MeterUploadActivity.class, open).setup().get();
        until(() -> {
            Intent next = shadowOf(app).peekNextStartedService();
            return next != null && RoomSubmitServiceV2.class.getName().equals(next.getComponent().getClassName());
        });
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(RoomSubmitServiceV2.class, service).create().startCommand(0, 1);

        until(() -> reading(meterId) != null);
        assertEquals("150", str(reading(meterId), "thisReading"));
        until(() -> new RoomSubmitDao().listByUser("C1").isEmpty());
        // the row bound again (scrolled back into view) still shows the upload as done
        idle();
        View row = upload.uploadTask.getView(0, null, upload.findViewById(R.id.lst_default_list));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_loading_success).getVisibility());
    }

    @Test
    public void scannedMeterCodeOpensItsReading() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, MeterBuildingActivityV2.class).putExtra("meterType", "1");
        MeterBuildingActivityV2 buildings = Robolectric.buildActivity(MeterBuildingActivityV2.class, intent).setup().get();
        buildings.findViewById(R.id.btn_scan_meter).performClick();
        idle();
        Intent scan = shadowOf(buildings).getNextStartedActivityForResult().intent;
        Intent result = new Intent().putExtra("result", "{\"id\":\"H1\",\"setType\":\"1\"}");
        shadowOf(buildings).receiveResult(scan, Activity.RESULT_OK, result);
        idle();

        Intent started = shadowOf(buildings).getNextStartedActivity();
        assertEquals(MeterScanActivity.class.getName(), started.getComponent().getClassName());
        MeterScanActivity meter = Robolectric.buildActivity(MeterScanActivity.class, started).setup().get();
        // the meter comes from the local cache when the list was loaded before, else from the server
        EditText input = meter.findViewById(R.id.et_meter_input);
        until(() -> findText(meter.getWindow().getDecorView(), "SB-B1U1-101") != null);
        input.setText("125");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();

        until(() -> reading("MT1") != null);
        assertEquals("125", str(reading("MT1"), "thisReading"));
    }

    @Test
    public void scanAfterAnInterruptedCameraQuestionAsksAgainAndOpensTheScanner() {
        Intent intent = new Intent(app, MeterBuildingActivityV2.class).putExtra("meterType", "1");
        MeterBuildingActivityV2 buildings = Robolectric.buildActivity(MeterBuildingActivityV2.class, intent).setup().get();
        buildings.findViewById(R.id.btn_scan_meter).performClick();
        idle();
        // the system's camera question is closed before the user answers, so it comes back empty
        Intent asked = shadowOf(buildings).getNextStartedActivityForResult().intent;
        String[] names = {Manifest.permission.CAMERA};
        assertEquals(List.of(names), List.of(asked.getStringArrayExtra(PERMISSION_NAMES)));
        shadowOf(buildings).receiveResult(asked, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("请授予拍照权限!", ShadowToast.getTextOfLatestToast());

        // the next tap asks again, the user allows the camera, and the scanner opens
        buildings.findViewById(R.id.btn_scan_meter).performClick();
        idle();
        ShadowActivity.IntentForResult askedAgain = shadowOf(buildings).getNextStartedActivityForResult();
        assertNotNull("the camera is asked for again", askedAgain);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(buildings).receiveResult(askedAgain.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PERMISSION_NAMES, names)
                .putExtra(PERMISSION_RESULTS, new int[] {PackageManager.PERMISSION_GRANTED}));
        idle();
        Intent scan = shadowOf(buildings).getNextStartedActivityForResult().intent;
        assertEquals(ScanCodeActivity.class.getName(), scan.getComponent().getClassName());
    }

    @Test
    public void emptyReadingIsRefusedAndNothingIsSent() {
        RoomMeterActivity activity = openRoomMeters();
        RecyclerView list = meterList(activity);
        int before = count("/api/meterReading/updateMeterReading");

        enterReading(list, 0, "");

        assertEquals("请录入刻度", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(before, count("/api/meterReading/updateMeterReading"));
        assertTrue(HousekeeperServer.get().rows("meterReadings").isEmpty());
    }

    @Test
    public void energyMeterReadingIsUpdatedAndSubmitted() {
        Intent intent = new Intent(app, com.dornemex.re.housekeeper.improve.meter.view.activity.EnergyMeterActivity.class);
        Activity activity = Robolectric.buildActivity(com.dornemex.re.housekeeper.improve.meter.view.activity.EnergyMeterActivity.class, intent).setup().get();
        until(() -> received("/equEnergyReading/getEnergyEquipMents"));
        RecyclerView list = activity.findViewById(R.id.rv_energy_meter);
        until(() -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() < 2) {
                return false;
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(1) != null;
        });

        // the first row is the type header, the next one the first meter (EM1, last reading 10250)
        enterReading(list, 1, "10300");
        until(() -> received("/equEnergyReading/updateEnergyReading"));
        until(() -> {
            for (JsonObject r : HousekeeperServer.get().rows("energyReadings")) {
                if ("EM1".equals(str(r, "equId")) && "10300".equals(str(r, "energyReading"))) {
                    return true;
                }
            }
            return false;
        });

        activity.findViewById(R.id.btn_submit).performClick();
        until(() -> received("/equEnergyReading/uploadEnergyRecords"));
    }

    @Test
    public void unreadRoomsListIsOpenedFromTheBuildingsAndReadThere() {
        Intent intent = new Intent(app, MeterBuildingActivityV2.class).putExtra("meterType", "1");
        MeterBuildingActivityV2 buildings = Robolectric.buildActivity(MeterBuildingActivityV2.class, intent).setup().get();
        idle();
        assertLaidOut(buildings.findViewById(R.id.ll_meter_reading_err));
        buildings.findViewById(R.id.ll_meter_reading_err).performClick();
        Intent started = shadowOf(buildings).getNextStartedActivity();
        assertEquals(com.dornemex.re.housekeeper.improve.meter.view.activity.MeterReadingErrActivity.class.getName(),
                started.getComponent().getClassName());

        Activity unread = Robolectric.buildActivity(com.dornemex.re.housekeeper.improve.meter.view.activity.MeterReadingErrActivity.class, started).setup().get();
        until(() -> received("/api/meterReading/getNotCompleteReadingList"));
        RecyclerView list = unread.findViewById(R.id.rv_meter_reading_err_list);
        until(() -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                return false;
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        // only meters without a reading this month are listed
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertEquals(null, reading(meterAt(list, i)));
        }

        ScreenText.onPhone(unread);
        assertLaidOut(list);
        String meterId = meterAt(list, 0);
        enterReading(list, 0, "999");
        until(() -> reading(meterId) != null);
        assertEquals("999", str(reading(meterId), "thisReading"));
    }

    @Test
    public void buildingsScreenEnqueuesTheDownloadWhichCachesEveryMeterType() {
        Intent intent = new Intent(app, MeterBuildingActivityV2.class).putExtra("meterType", "1");
        Robolectric.buildActivity(MeterBuildingActivityV2.class, intent).setup();
        android.app.job.JobScheduler scheduler = app.getSystemService(android.app.job.JobScheduler.class);
        List<android.app.job.JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(com.dornemex.re.housekeeper.improve.meter.service.MeterDownloadService.class.getName(),
                jobs.get(0).getService().getClassName());

        // the job runs the enqueued work
        com.dornemex.re.housekeeper.improve.meter.service.MeterDownloadService service =
                Robolectric.buildService(com.dornemex.re.housekeeper.improve.meter.service.MeterDownloadService.class).create().get();
        service.onHandleWork(new Intent().putExtra("isSilent", true));
        until(() -> received("/api/meterReading/getProjectMeterTypeData"));
        // gas meters (type 3) exist only in public areas; electric room meters are not listed by this screen
        until(() -> !new app.dao.BuildingDao().queryBuildings("3", "2").isEmpty());
        assertFalse(new app.dao.BuildingDao().queryBuildings("2", "1").isEmpty());
    }

    @Test
    public void monthFilterSeparatesMetersReadThisMonthFromTheRest() throws Exception {
        RoomMeterActivity activity = openRoomMeters();
        RecyclerView list = meterList(activity);
        int all = list.getAdapter().getItemCount();
        String readMeter = meterAt(list, 0);
        enterReading(list, 0, "130");
        until(() -> reading(readMeter) != null);

        // filter button, then 本月已抄 / 本月未抄 in the popup
        activity.findViewById(R.id.iv_filter).performClick();
        idle();
        View meterListView = activity.findViewById(R.id.meter_list_view);
        Field popupField = meterListView.getClass().getDeclaredField("mFilterPopup");
        popupField.setAccessible(true);
        com.dornemex.re.housekeeper.widget.dialog.MeterFilterPopup popup =
                (com.dornemex.re.housekeeper.widget.dialog.MeterFilterPopup) popupField.get(meterListView);
        ((android.widget.RadioButton) popup.findViewById(R.id.rb_month_read)).setChecked(true);
        popup.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(readMeter, meterAt(list, 0));

        activity.findViewById(R.id.iv_filter).performClick();
        idle();
        ((android.widget.RadioButton) popup.findViewById(R.id.rb_month_unread)).setChecked(true);
        popup.findViewById(R.id.btn_confirm).performClick();
        idle();
        assertEquals(all - 1, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertFalse(readMeter.equals(meterAt(list, i)));
        }
    }

    @Test
    public void cqSessionListsBuildingsAndPublicAreasFromTheCqSystem() {
        // a CQ enterprise: the "isCqEnv" setting is on and the CQ login (app token, then login.do) gave a token
        com.dornemex.re.housekeeper.improve.utils.ConfigPrefs.putBoolean("isCqEnv", true);
        login.SessionManager.getInstance().login("13800000001", "cq-app-1", "cq-secret-1", "T100", "A100", baseUrl);
        until(() -> !android.text.TextUtils.isEmpty(com.dornemex.re.housekeeper.improve.utils.CqConfigPrefs.getString("token", null)));

        Intent intent = new Intent(app, MeterBuildingActivityV2.class).putExtra("meterType", "1");
        MeterBuildingActivityV2 activity = Robolectric.buildActivity(MeterBuildingActivityV2.class, intent).setup().get();
        until(() -> buildingsOf(activity, 0).size() == 2 && buildingsOf(activity, 1).size() == 2);

        // both tabs asked the CQ system (buildings, public areas), not the housekeeper API
        assertEquals(2, count("/kapi/app/psmd/psmdinvoke"));
        assertEquals(0, count("/api/meterReading/getBuildingList"));
        // water meters not read this month: 8 in 1栋, 4 in 2栋, one in each public area
        List<BuildingEntity> rooms = buildingsOf(activity, 0);
        assertEquals("1栋", rooms.get(0).buildingName);
        assertEquals("B1", rooms.get(0).buildingId);
        assertEquals("8", rooms.get(0).noMeterReadNum);
        assertEquals("4", rooms.get(1).noMeterReadNum);
        List<BuildingEntity> areas = buildingsOf(activity, 1);
        assertEquals("1栋公共区域", areas.get(0).buildingName);
        assertEquals("PA1", areas.get(0).publicAreaId);
        assertEquals("1", areas.get(0).noMeterReadNum);
        until(() -> findText(activity.getWindow().getDecorView(), "未抄 8") != null);
    }

    @Test
    public void photoReadingTypedOnTheKeypadThenPhotographedIsUploadedAndKept() throws Exception {
        // as the buildings screen opens it for a scanned meter code (H3 = MT3, last reading 120.5)
        Intent intent = new Intent(app, MeterScanActivity.class).putExtra("scanResult", "{\"id\":\"H3\",\"setType\":\"1\"}");
        MeterScanActivity meter = Robolectric.buildActivity(MeterScanActivity.class, intent).setup().get();
        until(() -> findText(meter.getWindow().getDecorView(), "SB-B1U1-102") != null);

        ScreenText.onPhone(meter);
        assertLaidOut(meter.findViewById(R.id.et_meter_input));
        meter.findViewById(R.id.et_meter_input).performClick();
        com.dornemex.re.housekeeper.widget.NumberKeyBoardView keyboard = meter.findViewById(R.id.keyboard);
        // a phone keypad: 7 under 4, 0 under 8, and 确认 three rows high in the fourth column
        View four = keyOf(keyboard, "4"), zero = keyOf(keyboard, "0"), confirm = keyOf(keyboard, "确认");
        assertEquals(four.getLeft(), keyOf(keyboard, "7").getLeft());
        assertEquals(keyOf(keyboard, "8").getLeft(), zero.getLeft());
        assertEquals(four.getTop(), confirm.getTop());
        assertEquals(zero.getBottom(), confirm.getBottom());
        for (String key : new String[]{"1", "3", "0", "确认"}) {
            press(keyboard, key);
        }
        until(() -> reading("MT3") != null);
        assertEquals("130", str(reading("MT3"), "thisReading"));

        // once read, the photo button appears. PictureSelector's camera screen opens and finds no
        // camera app (hardware); the photo it would return is handed to the listener the app gave it
        View takePhoto = meter.findViewById(R.id.btn_take_photo);
        until(() -> takePhoto.getVisibility() == View.VISIBLE);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // PictureSelector ignores a tap within 600 ms of its last one, kept in a static that outlives a test
        ReflectionHelpers.setStaticField(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime", -1000L);
        ScreenText.onPhone(meter);
        assertLaidOut(takePhoto);
        takePhoto.performClick();
        idle();
        com.luck.picture.lib.interfaces.OnResultCallbackListener<com.luck.picture.lib.entity.LocalMedia> camera =
                com.luck.picture.lib.config.SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        assertNotNull(camera);
        // in the camera folder the app names; the OCR stand-in reads the digits of the file name
        java.io.File shot = new java.io.File(com.dornemex.re.housekeeper.improve.utils.StorageUtils.getFilesSubDir("img"), "IMG_130.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.GRAY);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(shot)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(shot.getPath());
        media.setRealPath(shot.getPath());
        ArrayList<com.luck.picture.lib.entity.LocalMedia> taken = new ArrayList<>();
        taken.add(media);
        camera.onResult(taken);
        idle();

        // the watermarked photo is kept with the reading for a later upload ...
        RoomSubmitEntity kept = new RoomSubmitDao().findByHeadId("H3");
        assertNotNull(kept);
        assertEquals("1", kept.isSubmitUnit);
        assertTrue(kept.imagePath.endsWith("temp_pic/IMG_130.jpg"));
        assertTrue(new java.io.File(kept.imagePath).length() > 0);
        // ... and sent now: uploaded, then handed to the picture reading with the meter's headId
        until(() -> received("/api/meterReading/identifyMeterReading"));
        JsonObject file = null;
        for (JsonObject f : HousekeeperServer.get().rows("files")) {
            if ("IMG_130.jpg".equals(str(f, "name"))) {
                file = f;
            }
        }
        assertNotNull(file);
        String identify = null;
        for (String r : HousekeeperServer.get().received()) {
            if (r.contains("/api/meterReading/identifyMeterReading")) {
                identify = r;
            }
        }
        assertTrue(identify, identify.matches(".*[{ ]headId=H3[,}].*") && identify.matches(".*[{ ]fileId=" + str(file, "id") + "[,}].*"));
        // the picture is kept on the meter's reading of the month
        String url = str(file, "url");
        until(() -> url.equals(str(reading("MT3"), "imageUrl")));
        // recognised: the picture is shown, the photo button goes and no reading error is shown
        until(() -> takePhoto.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, meter.findViewById(R.id.iv_meter_picture).getVisibility());
        assertEquals(View.GONE, meter.findViewById(R.id.tv_reading_err).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** The rows a tab of the buildings screen lists (0 buildings, 1 public areas). */
    private static List<BuildingEntity> buildingsOf(MeterBuildingActivityV2 activity, int tab) {
        View root = activity.mFragments.get(tab).getView();
        if (root == null) {
            return new ArrayList<>();
        }
        android.widget.ListAdapter list = ((android.widget.ListView) root.findViewById(R.id.lst_default_list)).getAdapter();
        if (list instanceof android.widget.HeaderViewListAdapter) {
            list = ((android.widget.HeaderViewListAdapter) list).getWrappedAdapter();
        }
        return list == null ? new ArrayList<>() : ((adapter.BuildingAdapter) list).buildings;
    }

    /** Taps a key of the meter keypad: a digit by its text, 确认 by its confirm view. */
    private static void press(com.dornemex.re.housekeeper.widget.NumberKeyBoardView keyboard, String key) {
        keyOf(keyboard, key).performClick();
        idle();
    }

    /** The keypad's view for a key, laid out at phone width. */
    private static View keyOf(com.dornemex.re.housekeeper.widget.NumberKeyBoardView keyboard, String key) {
        RecyclerView keys = (RecyclerView) keyboard.getChildAt(0);
        keys.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        keys.layout(0, 0, 1080, 2000);
        for (int i = 0; i < keys.getAdapter().getItemCount(); i++) {
            View item = keys.findViewHolderForAdapterPosition(i).itemView;
            TextView digit = item.findViewById(R.id.btn_keys);
            boolean match = "确认".equals(key)
                    ? item.findViewById(R.id.btn_confirm).getVisibility() == View.VISIBLE
                    : digit.getVisibility() == View.VISIBLE && key.contentEquals(digit.getText());
            if (match) {
                return item;
            }
        }
        throw new AssertionError("no key " + key);
    }

    private RoomMeterActivity openRoomMeters() {
        BuildingEntity building = new BuildingEntity();
        building.buildingId = "B1";
        building.buildingName = "1栋";
        building.meterType = "1";
        building.meterLocType = "1";
        Intent intent = new Intent(app, RoomMeterActivity.class).putExtra("meterType", "1").putExtra("BuildingEntity", building);
        RoomMeterActivity activity = Robolectric.buildActivity(RoomMeterActivity.class, intent).setup().get();
        until(() -> received("/api/meterReading/getRoomList"));
        return activity;
    }

    private RecyclerView meterList(Activity activity) {
        RecyclerView[] found = new RecyclerView[1];
        until(() -> {
            found[0] = activity.findViewById(R.id.rv_meter_list);
            if (found[0] == null || found[0].getAdapter() == null || found[0].getAdapter().getItemCount() == 0) {
                return false;
            }
            found[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            found[0].layout(0, 0, 1080, 4000);
            return found[0].findViewHolderForAdapterPosition(0) != null;
        });
        return found[0];
    }

    /** Taps a meter row, types the value into the dialog that opens and confirms it. */
    private void enterReading(RecyclerView list, int position, String value) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        EditText input = dialog.findViewById(R.id.et_meter_input);
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        // the reading's field and 确定 can be seen and tapped once the dialog is drawn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertLaidOut(input);
        assertLaidOut(confirm);
        assertEquals("确定", confirm.getText().toString());
        input.setText(value);
        confirm.performClick();
        idle();
    }

    private static void assertLaidOut(View view) {
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
    }

    private static String meterAt(RecyclerView list, int position) {
        Object item = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(position);
        return ((com.dornemex.re.housekeeper.model.RoomEntity) item).meterId;
    }

    private static JsonObject reading(String meterId) {
        for (JsonObject r : HousekeeperServer.get().rows("meterReadings")) {
            if (meterId.equals(str(r, "meterId"))) {
                return r;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean received(String path) {
        return count(path) > 0;
    }

    private static int count(String path) {
        int n = 0;
        for (String r : HousekeeperServer.get().received()) {
            if (r.contains(" " + path + " ") || r.contains(" " + path + "?")) {
                n++;
            }
        }
        return n;
    }

    private static TextView findText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView t = findText(group.getChildAt(i), part);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // lets delayed posts (the energy search waits 800 ms) come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The app's Retrofit is built once; a test that moves the server address builds it anew. */
    public static void resetRetrofit() throws Exception {
        Field f = RetrofitManager.class.getDeclaredField("retrofit");
        f.setAccessible(true);
        f.set(null, null);
    }
}
