/*
 * Lists the current user's stored inspection submissions, filtered by the KEY_SAFE_INSPECTION flag
 * from the launching intent, and shows their upload state. onCreate reads the flag, starts an
 * RxJava query that runs on an io thread and delivers on the main thread, and registers a
 * broadcast receiver. When results arrive, the adapter is built and
 * InspectionProjectSubmitServiceV2 is started with the same flag and then bound. On connection,
 * rows the service currently holds are marked in progress and its failed items are marked failed.
 * Later broadcasts refresh single rows, and onDestroy disposes the query, unregisters the receiver
 * and unbinds when bound.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import log.LogUtils;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.data.InspectionSubmitDataLoader;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity;
import com.dornemex.re.housekeeper.model.UploadFailedBean;
import com.dornemex.re.housekeeper.service.InspectionProjectSubmitServiceV2;
import adapter.InspectionUploadAdapter;
import com.dornemex.re.housekeeper.utils.ContextUtils;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 巡检上传列表
 */
public class InspectionUploadActivity extends Activity {
    /**
     * Read from the launching intent, false when the extra is absent; passed both to the loader
     * and to the started service.
     */
    private boolean safeInspection;

    /*  UI CACHE */
    private InspectionUploadAdapter inspectionAdapter;

    private UploadUpdateReceiver uploadReceiver;

    /**
     * Captured in onQueryStart so onDestroy can cancel a query that is still running.
     */
    private Disposable loadDisposable;

    /**
     * Guards unbindService in onDestroy; it stays false when the query errors or is disposed
     * before results arrive.
     */
    private boolean serviceBound;

    /**
     * Set when the connection is made and cleared on disconnect.
     */
    private InspectionProjectSubmitServiceV2 submitService;
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LogUtils.d("inspection onServiceConnected");
            // The cast relies on this connection being bound only with an
            // InspectionProjectSubmitServiceV2 intent.
            submitService = ((InspectionProjectSubmitServiceV2.LocalBinder)binder).getService();

            // bindService is called only after the adapter is built, so this return is a guard
            // rather than the usual path.
            if (null == inspectionAdapter) {
                return;
            }

            // Rows the service still holds are shown as in progress with an empty message, keyed
            // by idAddPlanDate. Failures are applied afterwards, so a row found in both lists gets
            // the fail state last.
            List<InspectionProjectSubmitEntity> entities = submitService.getSubmitEntities();
            for (InspectionProjectSubmitEntity entity : entities) {
                inspectionAdapter.refreshRow(entity.idAddPlanDate, "book.zip.state.download.ing", "");
            }

            List<UploadFailedBean> errs = submitService.getFailedList();
            if (!ListUtils.isEmpty(errs)) {
                for (UploadFailedBean err : errs) {
                    inspectionAdapter.refreshRow(err.id, "book.zip.state.download.fail", err.msg);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            submitService = null;
            LogUtils.d( "inspection onServiceDisconnected");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_upload);

        //safe inspection flag
        if (null != this.getIntent()) {
            this.safeInspection = this.getIntent().getBooleanExtra("KEY_SAFE_INSPECTION", false);
        }

        //init ui
        initTitleButtonBar();

        //load data
        loadInspectionData();

        //register receiver
        registerUploadReceiver();
    }

    /**
     * Every finish call, including the title bar's back button, reports RESULT_OK to the caller
     * with no data.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    private void initTitleButtonBar() {
        View btnBack = findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.db_upload_title));
    }

    private void registerUploadReceiver() {
        uploadReceiver = new UploadUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.dns.intent.action.bookshelf.upload.update");
        registerReceiver(uploadReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing stops delivery to the subscriber, so onQueryResult does not run after destroy
        // and the service is neither started nor bound.
        if (null != loadDisposable && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        unregisterReceiver(uploadReceiver);

        //the service is only bound after a successful query
        if (serviceBound) {
            unbindService(conn);
        }
    }

    private void loadInspectionData() {
        //fetch data
        fetchInspectionSubmitList();
    }

    /**
     * Builds the query pipeline. The loader runs inside create on an io thread. doOnSubscribe
     * shows the loading state and stores the Disposable on the subscribing main thread, and
     * results and errors come back on the main thread. doFinally restores the list view on
     * success, error or disposal.
     */
    private void fetchInspectionSubmitList() {
        //ui
        final View defaultLoadAndReload = findViewById(R.id.lyt_default_load_and_reload);
        final LinearLayout loadLayout = findViewById(R.id.lyt_default_load);
        final LinearLayout reloadLayout = findViewById(R.id.lyt_default_reload);
        final Button btnReload = findViewById(R.id.btn_default_reload);
        final PullToRefreshListView listView = findViewById(R.id.lst_default_list);
        final LinearLayout emptyLayout = findViewById(R.id.lyt_default_empty);
        final TextView emptyInfo = findViewById(R.id.tv_default_empty);

        Observable
                .<ArrayList<InspectionProjectSubmitEntity>>create(emitter -> {
                    queryInspectionList(emitter);
                })
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> {
                    onQueryStart(
                            defaultLoadAndReload, loadLayout, reloadLayout,
                            listView, emptyLayout, subscription);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    onQueryFinally(loadLayout, reloadLayout, listView);
                })
                .subscribe(results -> {
                    onQueryResult(
                            defaultLoadAndReload, emptyLayout, emptyInfo,
                            listView, results);
                }, error -> {
                    // Errors are only logged. doFinally still shows the list view, but no adapter
                    // is built and the service is not started.
                    logQueryError(error);
                });
    }

    /**
     * Runs on the io thread; an exception from the loader leaves create and reaches the error
     * callback.
     */
    private void queryInspectionList(ObservableEmitter<ArrayList<InspectionProjectSubmitEntity>> emitter) throws Exception {
        InspectionSubmitDataLoader submitDataLoader = new InspectionSubmitDataLoader();

        //get entities
        ArrayList<InspectionProjectSubmitEntity> submitEntities = submitDataLoader
                .loadSubmitList(ContextUtils.getCurrentUserId(this), safeInspection);

        // A null result becomes an empty list, so onQueryResult can size it.
        if (null == submitEntities) {
            submitEntities = new ArrayList<>();
        }

        // Exactly one list is emitted, followed by completion.
        emitter.onNext(submitEntities);
        emitter.onComplete();
    }

    /**
     * Runs on the thread that called subscribe, here the main thread during onCreate, before the
     * load begins.
     */
    private void onQueryStart(
            View defaultLoadAndReload,
            LinearLayout loadLayout,
            LinearLayout reloadLayout,
            PullToRefreshListView listView,
            LinearLayout emptyLayout,
            Disposable subscription
    ) throws Exception {
        this.loadDisposable = subscription;

        defaultLoadAndReload.setVisibility(View.VISIBLE);
        loadLayout.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Called after success, error or disposal; it hides the loading and reload views and shows the
     * list.
     */
    private static void onQueryFinally(
            LinearLayout loadLayout,
            LinearLayout reloadLayout,
            PullToRefreshListView listView
    ) throws Exception {
        //hide load view
        loadLayout.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void onQueryResult(
            View defaultLoadAndReload,
            LinearLayout emptyLayout,
            TextView emptyInfo,
            PullToRefreshListView listView,
            ArrayList<InspectionProjectSubmitEntity> submitEntities
    ) throws Exception {
        // A non-empty list hides the default container. An empty one shows the hint inside it,
        // with the list view visible beneath.
        if (submitEntities.size() > 0) {
            defaultLoadAndReload.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyInfo.setText(getString(R.string.db_upload_empty_hint));

            emptyLayout.setVisibility(View.VISIBLE);
            defaultLoadAndReload.setVisibility(View.VISIBLE);
        }
        //set adapter
        bindInspectionAdapter(listView, submitEntities);

        // Only the start intent carries the safe inspection flag; the bind intent has none.
        // Starting before binding keeps the service running after this activity unbinds.
        Intent intent = new Intent(this, InspectionProjectSubmitServiceV2.class);
        intent.putExtra("KEY_SAFE_INSPECTION", safeInspection);
        startService(intent);
        bindService(new Intent(this, InspectionProjectSubmitServiceV2.class), conn, Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    private static void logQueryError(
            Throwable error
    ) throws Exception {
        LogUtils.d( "查询巡检暂存:", error);
    }

    private void bindInspectionAdapter(PullToRefreshListView gridView,
                             ArrayList<InspectionProjectSubmitEntity> submitEntities) {
        // The adapter is handed the list view directly; no setAdapter call is made in this
        // activity.
        inspectionAdapter = new InspectionUploadAdapter(gridView, InspectionUploadActivity.this, submitEntities);
    }

    /**
     * 上传状态更新接收器
     */
    public class UploadUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The value is passed to refreshRow in the same position as idAddPlanDate and err.id
            // in onServiceConnected.
            String downloadUrl = intent.getStringExtra("download_url");
            //state key
            final String errorFlag = intent.getStringExtra("upload.book.zip.state.key");
            //DETAIL ERROR
            String errorMsg = intent.getStringExtra("upload.book.zip.state.error.msg");
            String intentMesage = intent.getStringExtra("message");

            // A non-empty error detail replaces the general message. For example, message "ok"
            // with error "timeout" shows "timeout".
            if (!TextUtils.isEmpty(errorMsg)) {
                intentMesage = errorMsg;
            }

            //adapter not created yet
            if (null == inspectionAdapter) {
                return;
            }

            //update
            inspectionAdapter.refreshRow(downloadUrl, errorFlag, intentMesage);

        }

    }

}
