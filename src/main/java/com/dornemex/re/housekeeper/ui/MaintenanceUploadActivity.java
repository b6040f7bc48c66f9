/*
 * Lists the current user's stored maintenance submissions and shows their upload state. onCreate
 * starts an RxJava query that runs on an io thread and delivers on the main thread, and registers
 * a broadcast receiver. When results arrive, the adapter is built and
 * MaintenanceProjectSubmitServiceV2 is started and bound. On connection, rows the service
 * currently holds are marked in progress and its failed items are marked failed. Later broadcasts
 * update single rows through updateProgress, and onDestroy disposes the query, unregisters the
 * receiver and unbinds when bound.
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
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import log.LogUtils;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.data.MaintenanceSubmitDataLoader;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity;
import com.dornemex.re.housekeeper.model.UploadFailedBean;
import com.dornemex.re.housekeeper.service.MaintenanceProjectSubmitServiceV2;
import adapter.MaintenanceProjectAdapter;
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
 * 维保上传列表
 */
public class MaintenanceUploadActivity extends Activity {

    /*  UI CACHE */
    private MaintenanceProjectAdapter maintenanceAdapter;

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
    private MaintenanceProjectSubmitServiceV2 submitService;
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LogUtils.d("inspection onServiceConnected");
            // The cast relies on this connection being bound only with a
            // MaintenanceProjectSubmitServiceV2 intent.
            submitService = ((MaintenanceProjectSubmitServiceV2.ServiceBinder)binder).getService();

            // bindService is called only after the adapter is built, so this return is a guard
            // rather than the usual path.
            if (null == maintenanceAdapter) {
                return;
            }

            // Rows the service still holds are shown as in progress, keyed by
            // equPartIdAddPlanDate. Failures are applied afterwards, so a row found in both lists
            // gets the fail state last.
            List<MaintenanceProjectSubmitEntity> entities = submitService.getSubmitEntities();
            for (MaintenanceProjectSubmitEntity entity : entities) {
                maintenanceAdapter.updateProgress(entity.equPartIdAddPlanDate, "book.zip.state.download.ing", "");
            }

            List<UploadFailedBean> errs = submitService.getFailedList();
            if (!ListUtils.isEmpty(errs)) {
                for (UploadFailedBean err : errs) {
                    maintenanceAdapter.updateProgress(err.id, "book.zip.state.download.fail", err.msg);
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

        //init ui
        initTitleButtonBar();

        //load data
        loadMaintenanceData();

        //register receiver
        registerUploadReceiver();
    }


    /**
     * Shows the back button, which only finishes the activity, and sets the upload title.
     */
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

    private void loadMaintenanceData() {
        //fetch data
        fetchMaintenanceSubmitList();
    }

    /**
     * Builds the query pipeline. The loader runs inside create on an io thread. doOnSubscribe
     * shows the loading state and stores the Disposable on the subscribing main thread, and
     * results and errors come back on the main thread. doFinally restores the list view on
     * success, error or disposal.
     */
    private void fetchMaintenanceSubmitList() {
        //ui
        final View defaultLoadAndReload = findViewById(R.id.lyt_default_load_and_reload);
        final LinearLayout loadLayout = findViewById(R.id.lyt_default_load);
        final LinearLayout reloadLayout = findViewById(R.id.lyt_default_reload);
        final Button btnReload = findViewById(R.id.btn_default_reload);
        final PullToRefreshListView listView = findViewById(R.id.lst_default_list);
        final LinearLayout emptyLayout = findViewById(R.id.lyt_default_empty);
        final TextView emptyInfo = findViewById(R.id.tv_default_empty);

        Observable
                .<ArrayList<MaintenanceProjectSubmitEntity>>create(emitter -> {
                    queryMaintenanceList(emitter);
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
                            loadLayout, reloadLayout, listView,
                            defaultLoadAndReload, emptyLayout, emptyInfo,
                            results
                    );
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
    private void queryMaintenanceList(ObservableEmitter<ArrayList<MaintenanceProjectSubmitEntity>> emitter) throws Exception {
        MaintenanceSubmitDataLoader submitDataLoader = new MaintenanceSubmitDataLoader();

        //get entities
        ArrayList<MaintenanceProjectSubmitEntity> submitEntities = submitDataLoader
                .loadSubmitList(ContextUtils.getCurrentUserId(this));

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

    /**
     * Also hides the loading views itself, so the list is visible before the adapter is built;
     * doFinally then applies the same three changes.
     */
    private void onQueryResult(
            LinearLayout loadLayout,
            LinearLayout reloadLayout,
            PullToRefreshListView listView,
            View defaultLoadAndReload,
            LinearLayout emptyLayout,
            TextView emptyInfo,
            ArrayList<MaintenanceProjectSubmitEntity> submitEntities
    ) throws Exception {

        //hide load view
        loadLayout.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);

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
        bindMaintenanceAdapter(listView, submitEntities);

        // The same extra-free intent is used to start and to bind, so the service keeps running
        // after this activity unbinds.
        Intent intent = new Intent(this, MaintenanceProjectSubmitServiceV2.class);
        startService(intent);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    private static void logQueryError(
            Throwable error
    ) throws Exception {
        LogUtils.d( "查询维保暂存:", error);
    }

    private void bindMaintenanceAdapter(PullToRefreshListView gridView,
                             ArrayList<MaintenanceProjectSubmitEntity> submitEntities) {
        // The adapter is handed the list view directly; no setAdapter call is made in this
        // activity.
        maintenanceAdapter = new MaintenanceProjectAdapter(gridView, MaintenanceUploadActivity.this, submitEntities);
    }

    /**
     * 上传状态更新接收器
     */
    public class UploadUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The value is passed to updateProgress in the same position as equPartIdAddPlanDate
            // and err.id in onServiceConnected.
            String downloadUrl = intent.getStringExtra("download_url");
            //state key
            final String errorFlag = intent.getStringExtra("upload.book.zip.state.key");

            // Unlike the inspection receiver, this one reads no error detail extra and passes the
            // general message as it is.
            final String intentMesage = intent.getStringExtra("message");

            //adapter not created yet
            if (null == maintenanceAdapter) {
                return;
            }

            //update
            maintenanceAdapter.updateProgress(downloadUrl, errorFlag, intentMesage);

        }

    }

}
