/*
 * Runs a check-batch screen that, before showing its two tabs, walks four background timestamp
 * checks in a fixed order: supplier time, check data time, check item time and check image time.
 * Each step compares a server timestamp with one stored in HousekeeperPrefs. It then either starts
 * CheckModelImageInfoInsertDbServiceV5 with a type code or moves on to the next step. The last
 * step hides the loading layout and calls refreshView, which builds the tabs once and re-renders
 * them afterwards. Two broadcast receivers feed download progress back into the layouts and share
 * one throttle timestamp, and a finished download also ends in refreshView.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.CheckBuildingEntity;
import com.dornemex.re.housekeeper.model.CheckRoomBaseInfoEntity;
import com.dornemex.re.housekeeper.service.CheckModelImageInfoInsertDbServiceV5;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.HousekeeperPrefs;
import com.dornemex.re.housekeeper.utils.RunningProcessUtils;
import com.dornemex.re.housekeeper.widget.CheckBatchTabViewV4;
import com.dornemex.re.housekeeper.widget.CheckRoomSelectionPopupView;
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

import app.remote.HousekeeperApi;

import app.dao.CheckBuildingDao;
import app.dao.CheckRoomBaseInfoDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import adapter.TabPagerAdapter;

public class CheckBatchActivityV3 extends Activity {
    public ViewFlow viewFlow;
    public CheckBatchTabViewV4 firstTabView;
    public CheckBatchTabViewV4 secondTabView;
    /**
     * tabLayouts, tabTitles and tabRadios are filled in tab order by initTabs, initTabTitles and
     * initRadioTabs, so index 0 is the first tab and index 1 the second; onSwitched indexes all
     * three by ViewFlow position and relies on that matching order.
     */
    public List<LinearLayout> tabLayouts = new ArrayList<LinearLayout>();
    public List<TextView> tabTitles = new ArrayList<TextView>();
    public List<RadioButton> tabRadios = new ArrayList<RadioButton>();
    /**
     * Index of the highlighted tab; it starts at 0, matching the first tab that the init methods
     * mark as selected.
     */
    public int selectedTab;
    /**
     * Captured once in onCreate and passed to every service start as the bOnServiceTerminate
     * extra.
     */
    public boolean serviceNotRunning = false;
    public DownloadUpdateReceiver downloadReceiver;
    public ModelImageInfoUpdateReceiver modelImageReceiver;
    /**
     * Shared by both receivers: a progress broadcast accepted by either one moves this time
     * forward and holds back progress in the other for the same interval.
     */
    public long lastReceiveTime = 0;
    /**
     * Minimum gap in milliseconds between accepted progress broadcasts; switch-state broadcasts
     * bypass it.
     */
    public final long throttleIntervalMs = 5000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, and among successful results only the two
        // request codes below trigger a re-render, both with isInnerChange false.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 24:
            case 38:
                refreshView(false);
                break;
            default:
                break;
        }
    }

    /**
     * Called from onCreate only, so one ModelImageInfoUpdateReceiver is registered per activity
     * instance; unlike DownloadUpdateReceiver it is active from the start, before the tabs exist.
     */
    public final void registerModelImageReceiver() {
        modelImageReceiver = new ModelImageInfoUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.dns.intent.action.check.model.image.info.download.update");
        registerReceiver(modelImageReceiver, filter);
    }

    /**
     * Shows the shared header's back button, wires it to finish this activity and sets the header
     * title.
     */
    public final void initBackButton() {
        View btnBack = findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.tv_title)).setText(this.getString(R.string.check_room_title));
    }

    public final void noOp() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_batch);
        // Read before loadInitialData so the value reflects the service state before any step of
        // the chain can start the service.
        this.serviceNotRunning = isServiceNotRunning();
        initBackButton();
        noOp();
        // Starts the timestamp chain; the data layout stays hidden until the chain or a finished
        // download reaches refreshView.
        loadInitialData();
        registerModelImageReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // downloadReceiver exists only after refreshView has run, and unregistering a null or
        // never-registered receiver can throw, so each unregister is wrapped on its own; the
        // second one still runs if the first fails.
        try {
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(modelImageReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // viewFlow is null until refreshView builds the tabs, so configuration changes before then
        // are not forwarded.
        if (this.viewFlow != null) {
            this.viewFlow.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The first call (viewFlow still null) builds the tab strip, radio buttons and the two
     * CheckBatchTabViewV4 pages in that order, passing isInnerChange into the page constructors.
     * Every later call instead asks the existing pages to re-render their lists with keys "1" and
     * "2". Both paths then show and rewire the right header button and make sure the download
     * receiver is registered.
     */
    public final void refreshView(boolean isInnerChange) {
        if (viewFlow == null) {
            // initTabs, initTabTitles and initRadioTabs append to their lists, so they must run
            // only on this first-build branch; running them again would add duplicates and shift
            // nothing in the position-based lookups of onSwitched to match.
            initTabs();
            initTabTitles();
            initRadioTabs();
            initViewFlow(isInnerChange);
        } else {
            this.firstTabView.renderDataLst("1", isInnerChange);
            this.secondTabView.renderDataLst("2", isInnerChange);
        }
        Button button = findViewById(R.id.btn_right);
        button.setVisibility(View.VISIBLE);
        initRightButton();
        // Repeated calls return early after the first registration.
        registerDownloadReceiver();
    }

    /**
     * The click handler checks the database at click time. While any building for the current
     * customer and project is in the downloading state it shows a toast; otherwise it opens the
     * room selection popup anchored below the button.
     */
    public final void initRightButton() {
        Button button = findViewById(R.id.btn_right);
        button.setBackgroundResource(R.drawable.corners_green_stroke_bg);
        button.setText(R.string.deal_all_hint);
        button.setTextColor(getResources().getColor(R.color.green));
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CheckBatchActivityV3.this.hasDownloadingBook()) {
                    Toast.makeText(CheckBatchActivityV3.this, CheckBatchActivityV3.this.getString(R.string.downloading_check_room_hint), Toast.LENGTH_SHORT).show();
                } else {
                    CheckRoomSelectionPopupView popUpView = new CheckRoomSelectionPopupView(CheckBatchActivityV3.this);
                    popUpView.showAsDropDown(v);
                }
            }
        });
    }

    public final void registerDownloadReceiver() {
        // Register only once; onDestroy unregisters a single receiver
        if (downloadReceiver != null) {
            return;
        }
        // The receiver is first registered here rather than in onCreate, so bookshelf download
        // broadcasts are not received until the tabs have been built at least once.
        downloadReceiver = new DownloadUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.dns.intent.action.bookshelf.download.update");
        registerReceiver(downloadReceiver, filter);
    }

    /**
     * Switches the given download row to its busy look, with the progress bar shown and the
     * download button hidden but still taking space, then starts the insert service. The entity's
     * _id is customerId + "_" + projectId; for example "c1" and "p9" give "c1_p9", and the update
     * methods below compare incoming download_url values against a key built the same way.
     * modelImageType is the step's type code ("0", "1" or "2") and is passed through unchanged.
     */
    public final void startDownloadService(View lytDownload, String modelImageType) {
        View pbDownload = lytDownload.findViewById(R.id.pb_download);
        Button btnDownload = lytDownload.findViewById(R.id.btn_download);
        pbDownload.setVisibility(View.VISIBLE);
        btnDownload.setVisibility(View.INVISIBLE);
        CheckRoomBaseInfoEntity entity = new CheckRoomBaseInfoEntity();
        entity._id = DeviceInfoUtils.getCustomerId(this) + "_" + DeviceInfoUtils.getProjectId(this);
        Intent service = new Intent(this, CheckModelImageInfoInsertDbServiceV5.class);
        service.putExtra("CheckRoomBaseInfoEntity", entity);
        service.putExtra("downloadType", modelImageType);
        service.putExtra("bOnServiceTerminate", this.serviceNotRunning);
        startService(service);
    }

    /**
     * Sets which controls in one download row are visible based on downloadState, which must be
     * non-null since it is compared with equals. The states handled are empty or failed,
     * downloading, done and waiting. Any other value leaves the row as it was except for the
     * today-size text, which is handled at the end. isUpdateTodaySize decides whether progress may
     * stay visible in the row's tv_today_size.
     */
    public final void updateDownloadViews(View lytDownload, String downloadState, String progress, boolean isUpdateTodaySize) {
        View pbDownload = lytDownload.findViewById(R.id.pb_download);
        Button btnDownload = lytDownload.findViewById(R.id.btn_download);
        Button btnCancel = lytDownload.findViewById(R.id.btn_cancel);
        TextView tvDownloadDone = lytDownload.findViewById(R.id.tv_download_done);
        Button btnReadBook = lytDownload.findViewById(R.id.btn_analysis);
        Button btnUpdate = lytDownload.findViewById(R.id.btn_update);
        Button btnDelete = lytDownload.findViewById(R.id.btn_delete);
        TextView tvWaiting = lytDownload.findViewById(R.id.tv_download_waiting);
        TextView tvTodaySize = lytDownload.findViewById(R.id.tv_today_size);

        // An empty state is treated like a failure, so a row with no recorded download offers the
        // download button again.
        if (downloadState.equals("") || downloadState.equals("book.zip.state.download.fail")) {
            pbDownload.setVisibility(View.GONE);
            btnDownload.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.GONE);
            tvDownloadDone.setVisibility(View.GONE);
            btnReadBook.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            tvWaiting.setVisibility(View.GONE);
        } else if (downloadState.equals("book.zip.state.download.ing")) {
            pbDownload.setVisibility(View.VISIBLE);
            btnDownload.setVisibility(View.INVISIBLE);
            btnCancel.setVisibility(View.GONE);
            tvDownloadDone.setVisibility(View.GONE);
            if (!MaxLengthWatcher.isEmptyValue(progress)) {
                tvTodaySize.setVisibility(View.VISIBLE);
                tvTodaySize.setText(progress);
            }
            btnReadBook.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            tvWaiting.setVisibility(View.GONE);
            // Besides the row itself, progress is copied into the activity-level
            // tv_check_room_size and the downloading label is shown; an empty progress leaves both
            // untouched.
            TextView tvsize = findViewById(R.id.tv_check_room_size);
            if (!MaxLengthWatcher.isEmptyValue(progress)) {
                findViewById(R.id.tv_item_downloading).setVisibility(View.VISIBLE);
                tvsize.setVisibility(View.VISIBLE);
                tvsize.setText(progress);
            }
        } else if (downloadState.equals("book.zip.state.download.done")) {
            pbDownload.setVisibility(View.GONE);
            btnDownload.setVisibility(View.INVISIBLE);
            btnCancel.setVisibility(View.GONE);
            tvDownloadDone.setVisibility(View.VISIBLE);
            btnReadBook.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            tvWaiting.setVisibility(View.GONE);
            // A finished download also swaps the loading layout for the data layout and re-renders
            // through refreshView, which opens the screen when the timestamp chain ended by
            // starting the service.
            LinearLayout loadLayout = findViewById(R.id.lyt_item_load);
            View dataLayout = findViewById(R.id.lyt_data);
            loadLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.lyt_item_load).setVisibility(View.GONE);
            findViewById(R.id.lyt_data).setVisibility(View.VISIBLE);
            refreshView(false);
        } else if (downloadState.equals("book.zip.state.download.waiting")) {
            pbDownload.setVisibility(View.GONE);
            btnDownload.setVisibility(View.INVISIBLE);
            btnCancel.setVisibility(View.GONE);
            tvDownloadDone.setVisibility(View.GONE);
            btnReadBook.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.GONE);
            btnDelete.setVisibility(View.GONE);
            tvWaiting.setVisibility(View.VISIBLE);
        }
        // Runs after every branch and has the last word on tv_today_size. With isUpdateTodaySize
        // false, as for the base-info row, the text is hidden even while downloading, overriding
        // the branch above. With true and a non-empty progress string, it is shown with that text.
        if (!isUpdateTodaySize || MaxLengthWatcher.isEmptyValue(progress)) {
            tvTodaySize.setVisibility(View.GONE);
        } else {
            tvTodaySize.setVisibility(View.VISIBLE);
            tvTodaySize.setText(progress);
        }
    }

    /**
     * Looks the service up by its fully qualified class name; true means no running instance was
     * found.
     */
    public final boolean isServiceNotRunning() {
        return !RunningProcessUtils.isServiceRunning(this, CheckModelImageInfoInsertDbServiceV5.class.getName());
    }

    /**
     * Loads every building for the current customer and project and returns true as soon as one
     * has the downloading state; an empty list returns false. Each entity's bookZipState is
     * compared with equals, so it needs a non-null state.
     */
    public final boolean hasDownloadingBook() {
        CheckBuildingDao dao = new CheckBuildingDao();
        String customerId = DeviceInfoUtils.getCustomerId(this);
        String projectId = DeviceInfoUtils.getProjectId(this);
        ArrayList<CheckBuildingEntity> buildingEntities = dao.queryByUser(customerId, projectId);
        for (CheckBuildingEntity entity : buildingEntities) {
            if (entity.bookZipState.equals("book.zip.state.download.ing")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the base-info record for the current ecId, customer, user name and project and
     * returns true only when its state is exactly the done state. loadDataWithNetworkCheck uses
     * this when its timestamp request fails, to choose between showing local data and a network
     * error.
     */
    public final boolean isDownloadDone() {
        CheckRoomBaseInfoDao checkBookDao = new CheckRoomBaseInfoDao();
        String ecId = DeviceInfoUtils.getEcId(this.getApplicationContext());
        String customerId = DeviceInfoUtils.getCustomerId(this.getApplicationContext());
        String userName = DeviceInfoUtils.getUserName(this.getApplicationContext());
        String projectId = DeviceInfoUtils.getProjectId(this.getApplicationContext());

        CheckRoomBaseInfoEntity checkRoomBaseInfoEntity = checkBookDao.findByUser(ecId, customerId, userName, projectId);
        String state = checkRoomBaseInfoEntity.bookZipState;
        if (state.equals("book.zip.state.download.done")) {
            return true;
        }
        return false;
    }

    /**
     * Ignores any key other than customerId + "_" + projectId. For a match it re-reads the
     * base-info record and redraws lyt_base_info with isUpdateTodaySize false, so that row never
     * shows tv_today_size.
     */
    public void updateRoomBaseInfoBooksLayout(String url) {
        String currentUrl = DeviceInfoUtils.getCustomerId(this) + "_" + DeviceInfoUtils.getProjectId(this);
        if (currentUrl.equals(url)) {
            CheckRoomBaseInfoDao checkBookDao = new CheckRoomBaseInfoDao();
            String ecId = DeviceInfoUtils.getEcId(this);
            String customerId = DeviceInfoUtils.getCustomerId(this);
            String userName = DeviceInfoUtils.getUserName(this);
            String projectId = DeviceInfoUtils.getProjectId(this);
            CheckRoomBaseInfoEntity checkRoomBaseInfoEntity = checkBookDao.findByUser(ecId, customerId, userName, projectId);
            View bookLayout = findViewById(R.id.lyt_base_info);
            updateDownloadViews(bookLayout, checkRoomBaseInfoEntity.bookZipState, checkRoomBaseInfoEntity.processInfo, false);
        }
    }

    /**
     * Same key check as the base-info variant, but it redraws lyt_model_image_info and passes
     * isUpdateTodaySize true, so progress text appears in that row. ModelImageInfoUpdateReceiver
     * calls it, and a done state reaching updateDownloadViews from here ends in refreshView.
     */
    public void updateModelImageInfoBooksLayout(String url) {
        String currentUrl = DeviceInfoUtils.getCustomerId(this) + "_" + DeviceInfoUtils.getProjectId(this);
        if (currentUrl.equals(url)) {
            CheckRoomBaseInfoDao checkBookDao = new CheckRoomBaseInfoDao();
            String ecId = DeviceInfoUtils.getEcId(this);
            String customerId = DeviceInfoUtils.getCustomerId(this);
            String userName = DeviceInfoUtils.getUserName(this);
            String projectId = DeviceInfoUtils.getProjectId(this);
            CheckRoomBaseInfoEntity checkRoomBaseInfoEntity = checkBookDao.findByUser(ecId, customerId, userName, projectId);
            View bookLayout = findViewById(R.id.lyt_model_image_info);
            updateDownloadViews(bookLayout, checkRoomBaseInfoEntity.bookZipState, checkRoomBaseInfoEntity.processInfo, true);
        }
    }

    /**
     * Only the first tab gets the selected background here; the second keeps its layout default
     * until onSwitched restyles it. The listeners carry indexes 0 and 1, which must match the page
     * order in initViewFlow.
     */
    public final void initTabs() {
        LinearLayout tab1 = findViewById(R.id.lyt_submit_user_info_tab_1);
        LinearLayout tab2 = findViewById(R.id.lyt_submit_user_info_tab_2);
        tabLayouts.add(tab1);
        tabLayouts.add(tab2);
        tab1.setOnClickListener(new TabClickListener(0));
        tab2.setOnClickListener(new TabClickListener(1));
        tab1.setBackgroundResource(R.drawable.tab_selected_pressed);
    }

    /**
     * First link of the chain. The handler is created on the calling thread, which is the main
     * thread when run from onCreate, so handleMessage can touch views while the request runs on a
     * plain Thread. A failed or non-success request moves on to reloadSecondTab, while a success
     * decides between starting the service with type "0" and moving on.
     */
    public final void loadInitialData() {
        final LinearLayout loadLayout = findViewById(R.id.lyt_item_load);
        final View dataLayout = findViewById(R.id.lyt_data);
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                StateHolder result = new StateHolder();
                switch (msg.what) {
                    // what 0 covers both an index other than 2 and an exception in the thread,
                    // because a new Message starts with what 0 and the catch leaves it unchanged.
                    case 0:
                        reloadSecondTab();
                        break;
                    case 2:
                        result = (StateHolder) msg.obj;
                        BaseEntity.ResultEntity resultEntity = (BaseEntity.ResultEntity) result.payload;
                        String storedTime = HousekeeperPrefs.getSupplierListTime(CheckBatchActivityV3.this);
                        // Here data is the server time and storedTime comes from preferences. If
                        // both are empty, the service starts. If data is empty but storedTime is
                        // present, the chain moves on. If data is present but storedTime is empty,
                        // the service starts. If both are present, they are parsed and compared.
                        if (MaxLengthWatcher.isEmptyValue(resultEntity.data) && MaxLengthWatcher.isEmptyValue(storedTime)) {
                            View lytItem = findViewById(R.id.lyt_model_image_info);
                            startDownloadService(lytItem, "0");
                        } else if (MaxLengthWatcher.isEmptyValue(resultEntity.data) && !MaxLengthWatcher.isEmptyValue(storedTime)) {
                            reloadSecondTab();
                        } else if (!MaxLengthWatcher.isEmptyValue(resultEntity.data) && MaxLengthWatcher.isEmptyValue(storedTime)) {
                            View lytItem = findViewById(R.id.lyt_model_image_info);
                            startDownloadService(lytItem, "0");
                        } else if (!MaxLengthWatcher.isEmptyValue(resultEntity.data) && !MaxLengthWatcher.isEmptyValue(storedTime)) {
                            // Both strings are parsed with the pattern yyyy-MM-dd HH:mm:ss; a
                            // compareDates result of 1 starts the service, while 0 or -1 go on to
                            // the next step.
                            Date serverDate = DateUtils.parseDate(resultEntity.data, "yyyy-MM-dd HH:mm:ss");
                            Date storedDate = DateUtils.parseDate(storedTime, "yyyy-MM-dd HH:mm:ss");
                            if (DateUtils.compareDates(serverDate, storedDate) == 1) {
                                View lytItem = findViewById(R.id.lyt_model_image_info);
                                startDownloadService(lytItem, "0");
                            } else if (DateUtils.compareDates(serverDate, storedDate) == 0) {
                                reloadSecondTab();
                            } else if (DateUtils.compareDates(serverDate, storedDate) == -1) {
                                reloadSecondTab();
                            }
                        }
                        break;
                }
            }
        };
        // The loading layout is shown and the data layout hidden before the request; they are
        // swapped back only in loadDataWithNetworkCheck or when updateDownloadViews reaches the
        // done state.
        loadLayout.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    HousekeeperApi api = new HousekeeperApi(CheckBatchActivityV3.this);
                    // Only the response's index is routed: 2 forwards the whole StateHolder so the
                    // handler can read payload as BaseEntity.ResultEntity, and anything else
                    // becomes what 0.
                    StateHolder apiResult = api.loadSupplierTime();

                    switch (apiResult.index) {
                        case 2:
                            msg.what = apiResult.index;
                            msg.obj = apiResult;
                            break;
                        default:
                            msg.what = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent after the try whether or not the request threw, so the chain continues on
                // the handler's thread instead of waiting.
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Second link, following the same pattern as loadInitialData. It asks loadCheckDataTime,
     * compares against the stored room-part project time and uses type "1". A failed or
     * non-success request, and any case that skips the download, continue with loadFirstTabData.
     */
    public final void reloadSecondTab() {
        final LinearLayout loadLayout = findViewById(R.id.lyt_item_load);
        final View dataLayout = findViewById(R.id.lyt_data);
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                StateHolder result = new StateHolder();
                switch (msg.what) {
                    case 0:
                        loadFirstTabData();
                        break;
                    case 2:
                        result = (StateHolder) msg.obj;
                        BaseEntity.ResultEntity resultEntity = (BaseEntity.ResultEntity) result.payload;
                        String storedTime = HousekeeperPrefs.getRoomPartProjectTime(CheckBatchActivityV3.this);

                        if (MaxLengthWatcher.isEmptyValue(resultEntity.data) && MaxLengthWatcher.isEmptyValue(storedTime)) {
                            View lytItem = findViewById(R.id.lyt_model_image_info);
                            startDownloadService(lytItem, "1");
                        } else if (MaxLengthWatcher.isEmptyValue(resultEntity.data) && !MaxLengthWatcher.isEmptyValue(storedTime)) {
                            loadFirstTabData();
                        } else if (!MaxLengthWatcher.isEmptyValue(resultEntity.data) && MaxLengthWatcher.isEmptyValue(storedTime)) {
                            View lytItem = findViewById(R.id.lyt_model_image_info);
                            startDownloadService(lytItem, "1");

                        } else if (!MaxLengthWatcher.isEmptyValue(resultEntity.data) && !MaxLengthWatcher.isEmptyValue(storedTime)) {
                            Date serverDate = DateUtils.parseDate(resultEntity.data, "yyyy-MM-dd HH:mm:ss");
                            Date storedDate = DateUtils.parseDate(storedTime, "yyyy-MM-dd HH:mm:ss");
                            if (DateUtils.compareDates(serverDate, storedDate) == 1) {
                                View lytItem = findViewById(R.id.lyt_model_image_info);
                                startDownloadService(lytItem, "1");
                            } else if (DateUtils.compareDates(serverDate, storedDate) == 0) {
                                loadFirstTabData();
                            } else if (DateUtils.compareDates(serverDate, storedDate) == -1) {
                                loadFirstTabData();
                            }
                        }
                        break;
                }
            }
        };
        loadLayout.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    HousekeeperApi api = new HousekeeperApi(CheckBatchActivityV3.this);
                    StateHolder apiResult = api.loadCheckDataTime();
                    switch (apiResult.index) {
                        case 2:
                            msg.what = apiResult.index;
                            msg.obj = apiResult;
                            break;
                        default:
                            msg.what = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Third link. It asks loadCheckItemTime, compares against the stored room-part time and starts
     * the service with type "1" when needed. Otherwise it goes on to loadDataWithNetworkCheck
     * through the handler's own reloadData helper.
     */
    public final void loadFirstTabData() {
        final LinearLayout loadLayout = findViewById(R.id.lyt_item_load);
        final View dataLayout = findViewById(R.id.lyt_data);
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                StateHolder result = new StateHolder();
                switch (msg.what) {
                    case 0:
                        reloadData();
                        break;
                    case 2:
                        result = (StateHolder) msg.obj;
                        BaseEntity.ResultEntity resultEntity = (BaseEntity.ResultEntity) result.payload;
                        String storedTime = HousekeeperPrefs.getRoomPartTime(CheckBatchActivityV3.this);

                        if (MaxLengthWatcher.isEmptyValue(resultEntity.data) && MaxLengthWatcher.isEmptyValue(storedTime)) {
                            View lytItem = findViewById(R.id.lyt_model_image_info);
                            startDownloadService(lytItem, "1");
                        } else if (MaxLengthWatcher.isEmptyValue(resultEntity.data) && !MaxLengthWatcher.isEmptyValue(storedTime)) {
                            reloadData();
                        } else if (!MaxLengthWatcher.isEmptyValue(resultEntity.data) && MaxLengthWatcher.isEmptyValue(storedTime)) {
                            View lytItem = findViewById(R.id.lyt_model_image_info);
                            startDownloadService(lytItem, "1");

                        } else if (!MaxLengthWatcher.isEmptyValue(resultEntity.data) && !MaxLengthWatcher.isEmptyValue(storedTime)) {
                            Date serverDate = DateUtils.parseDate(resultEntity.data, "yyyy-MM-dd HH:mm:ss");
                            Date storedDate = DateUtils.parseDate(storedTime, "yyyy-MM-dd HH:mm:ss");
                            if (DateUtils.compareDates(serverDate, storedDate) == 1) {
                                View lytItem = findViewById(R.id.lyt_model_image_info);
                                startDownloadService(lytItem, "1");
                            } else if (DateUtils.compareDates(serverDate, storedDate) == 0) {
                                reloadData();
                            } else if (DateUtils.compareDates(serverDate, storedDate) == -1) {
                                reloadData();
                            }
                        }
                        break;
                }
            }

            // This helper belongs to the anonymous Handler, so the unqualified reloadData calls
            // above resolve here.
            private void reloadData() {
                loadDataWithNetworkCheck();
            }
        };

        loadLayout.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    HousekeeperApi api = new HousekeeperApi(CheckBatchActivityV3.this);
                    StateHolder apiResult = api.loadCheckItemTime();

                    switch (apiResult.index) {
                        case 2:
                            msg.what = apiResult.index;
                            msg.obj = apiResult;
                            break;
                        default:
                            msg.what = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Last link. It asks loadCheckImgTime and compares against the stored room model image time,
     * starting the service with type "2" when needed. Every path that skips the download hides the
     * loading layout, shows the data layout and calls refreshView. When the request fails or is
     * not a success, local data is shown only if isDownloadDone reports a finished base-info
     * download. Otherwise the data layout is shown with a network error toast and refreshView is
     * not called, so the tabs stay unbuilt.
     */
    public final void loadDataWithNetworkCheck() {
        final LinearLayout loadLayout = findViewById(R.id.lyt_item_load);
        final View dataLayout = findViewById(R.id.lyt_data);
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                StateHolder result = new StateHolder();
                switch (msg.what) {
                    case 0:
                        if (isDownloadDone()) {
                            reloadData();
                        } else {
                            loadLayout.setVisibility(View.GONE);
                            dataLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(CheckBatchActivityV3.this, CheckBatchActivityV3.this.getString(R.string.net_error_v2_hint), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        result = (StateHolder) msg.obj;
                        BaseEntity.ResultEntity resultEntity = (BaseEntity.ResultEntity) result.payload;
                        String storedTime = HousekeeperPrefs.getRoomModelImgTime(CheckBatchActivityV3.this);

                        if (MaxLengthWatcher.isEmptyValue(resultEntity.data) && MaxLengthWatcher.isEmptyValue(storedTime)) {
                            View lytItem = findViewById(R.id.lyt_model_image_info);
                            startDownloadService(lytItem, "2");
                        } else if (MaxLengthWatcher.isEmptyValue(resultEntity.data) && !MaxLengthWatcher.isEmptyValue(storedTime)) {
                            loadLayout.setVisibility(View.GONE);
                            dataLayout.setVisibility(View.VISIBLE);
                            refreshView(false);
                        } else if (!MaxLengthWatcher.isEmptyValue(resultEntity.data) && MaxLengthWatcher.isEmptyValue(storedTime)) {
                            View lytItem = findViewById(R.id.lyt_model_image_info);
                            startDownloadService(lytItem, "2");

                        } else if (!MaxLengthWatcher.isEmptyValue(resultEntity.data) && !MaxLengthWatcher.isEmptyValue(storedTime)) {
                            Date serverDate = DateUtils.parseDate(resultEntity.data, "yyyy-MM-dd HH:mm:ss");
                            Date storedDate = DateUtils.parseDate(storedTime, "yyyy-MM-dd HH:mm:ss");
                            if (DateUtils.compareDates(serverDate, storedDate) == 1) {
                                View lytItem = findViewById(R.id.lyt_model_image_info);
                                startDownloadService(lytItem, "2");
                            } else if (DateUtils.compareDates(serverDate, storedDate) == 0) {
                                loadLayout.setVisibility(View.GONE);
                                dataLayout.setVisibility(View.VISIBLE);
                                refreshView(false);
                            } else if (DateUtils.compareDates(serverDate, storedDate) == -1) {
                                loadLayout.setVisibility(View.GONE);
                                dataLayout.setVisibility(View.VISIBLE);
                                refreshView(false);
                            }
                        }
                        break;
                }
            }

            // Handler-local helper; unlike loadFirstTabData's helper of the same name, it ends the
            // chain instead of starting another request.
            private void reloadData() {
                loadLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
                refreshView(false);
            }
        };
        loadLayout.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    HousekeeperApi api = new HousekeeperApi(CheckBatchActivityV3.this);
                    StateHolder apiResult = api.loadCheckImgTime();
                    switch (apiResult.index) {
                        case 2:
                            msg.what = apiResult.index;
                            msg.obj = apiResult;
                            break;
                        default:
                            msg.what = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Colors only the first title green; the second keeps its layout color until onSwitched sets
     * it gray or green.
     */
    public final void initTabTitles() {
        TextView tvTitle1 = findViewById(R.id.tv_submit_user_info_tab_1);
        TextView tvTitle2 = findViewById(R.id.tv_submit_user_info_tab_2);
        tabTitles.add(tvTitle1);
        tabTitles.add(tvTitle2);
        tvTitle1.setTextColor(getResources().getColor(R.color.green));
    }

    /**
     * The radios are made unclickable, so their checked state changes only through this method and
     * onSwitched.
     */
    public final void initRadioTabs() {
        RadioButton rbTab1 = findViewById(R.id.rb_submit_user_info_tab_1);
        RadioButton rbTab2 = findViewById(R.id.rb_submit_user_info_tab_2);
        tabRadios.add(rbTab1);
        tabRadios.add(rbTab2);
        rbTab1.setClickable(false);
        rbTab2.setClickable(false);
        rbTab1.setChecked(true);
    }

    /**
     * Builds the two pages with keys "1" and "2" in that order, so ViewFlow position 0 is the
     * first tab and 1 the second, matching the list indexes and the TabClickListener indexes.
     * Scrolling is disabled on the ViewFlow, leaving TabClickListener's setSelection calls as this
     * class's way to change pages.
     */
    public final void initViewFlow(boolean isInnerChange) {
        viewFlow = findViewById(R.id.viewflow);
        viewFlow.setEnableScroll(false);
        List<View> views = new ArrayList<View>();

        View view1 = new CheckBatchTabViewV4(this, viewFlow, "1", isInnerChange);
        View view2 = new CheckBatchTabViewV4(this, viewFlow, "2", isInnerChange);
        firstTabView = (CheckBatchTabViewV4) view1;
        secondTabView = (CheckBatchTabViewV4) view2;
        views.add(view1);
        views.add(view2);
        TabPagerAdapter adapter = new TabPagerAdapter(this, views);
        viewFlow.setAdapter(adapter);
        viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                // When the position changes, the previously selected tab is restyled as unselected
                // first; when it is the same, only the selected styling is reapplied. Example:
                // with selectedTab 0 and position 1, tab 0 turns gray and unchecked, then tab 1
                // turns green and checked.
                if (selectedTab != position) {
                    tabLayouts.get(selectedTab).setBackgroundResource(R.drawable.tab_lyt_click);
                    tabTitles.get(selectedTab).setTextColor(Color.GRAY);
                    tabRadios.get(selectedTab).setChecked(false);
                }
                selectedTab = position;
                tabLayouts.get(selectedTab).setBackgroundResource(R.drawable.tab_selected_pressed);
                tabTitles.get(selectedTab).setTextColor(getResources().getColor(R.color.green));
                tabRadios.get(selectedTab).setChecked(true);
            }
        });
    }

    /**
     * Each tab layout gets its own instance holding a fixed index. viewFlow is assigned in
     * initViewFlow, which runs synchronously right after initTabs within the same first
     * refreshView, so it is set before any click arrives.
     */
    public class TabClickListener implements View.OnClickListener {
        public int tabIndex;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            viewFlow.setSelection(tabIndex);
        }
    }

    /**
     * Either page may still be null before the first refreshView, in which case it is skipped;
     * each page gets its own key.
     */
    public void downloadAll() {
        if (firstTabView != null) {
            firstTabView.downloadAll("1");
        }
        if (secondTabView != null) {
            secondTabView.downloadAll("2");
        }
    }

    /**
     * Receives bookshelf download updates for the tab pages. Broadcasts are dropped while the
     * loading layout is visible, that is, while the timestamp chain is running. The download_type
     * extra chooses the page: "1" goes to the first tab, "2" to the second, and any other value is
     * ignored.
     */
    public class DownloadUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LinearLayout loadLayout = findViewById(R.id.lyt_item_load);
            if (loadLayout.getVisibility() == View.VISIBLE) {
                return;
            }

            String downloadUrl = intent.getStringExtra("download_url");
            String downloadType = intent.getStringExtra("download_type");
            boolean bIsSwitchDownloadState = intent.getBooleanExtra("switch.download.state", false);

            // A switch-state broadcast is applied at once and does not touch lastReceiveTime, so
            // state changes are never held back by the throttle.
            if(bIsSwitchDownloadState){
                if ("1".equals(downloadType) && firstTabView != null) {
                    firstTabView.updateBooksLayout(downloadUrl);
                }
                if ("2".equals(downloadType) && secondTabView != null) {
                    secondTabView.updateBooksLayout(downloadUrl);
                }
            } else {
                // Progress updates are throttled to one per interval
                long current = System.currentTimeMillis();
                // lastReceiveTime starts at 0, so the first progress broadcast passes. After one
                // is accepted at time t, another at t+3000 is dropped, one at exactly t+5000 is
                // still dropped because the test is strictly greater, and one at t+5001 is
                // accepted.
                if (!bIsSwitchDownloadState && (current - lastReceiveTime) > throttleIntervalMs) {
                    lastReceiveTime = System.currentTimeMillis();
                    if ("1".equals(downloadType) && firstTabView != null) {
                        firstTabView.updateBooksLayout(downloadUrl);
                    }
                    if ("2".equals(downloadType) && secondTabView != null) {
                        secondTabView.updateBooksLayout(downloadUrl);
                    }
                }
            }
        }
    }

    /**
     * Updates the activity's own lyt_model_image_info row rather than the tab pages. Unlike
     * DownloadUpdateReceiver, it also acts while the loading layout is visible, so a done state
     * delivered here can reach refreshView during loading.
     */
    public class ModelImageInfoUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String downloadUrl = intent.getStringExtra("download_url");
            boolean bIsSwitchDownloadState = intent.getBooleanExtra("switch.download.state", false);
            if(bIsSwitchDownloadState){
                updateModelImageInfoBooksLayout(downloadUrl);
            } else {
                long current = System.currentTimeMillis();
                // Uses the same shared lastReceiveTime and interval as DownloadUpdateReceiver, so
                // an accepted progress update in either receiver holds back progress in the other
                // for 5000 ms.
                if (!bIsSwitchDownloadState && (current - lastReceiveTime) > throttleIntervalMs) {
                    lastReceiveTime = System.currentTimeMillis();
                    updateModelImageInfoBooksLayout(downloadUrl);
                }
            }
        }
    }
}
