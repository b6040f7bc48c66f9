/*
 * Lists the current user's stored patrol submissions and shows the progress of their upload.
 * onCreate loads the list on a worker thread and hands it to a main-thread Handler, which switches
 * between the loading, empty and list views and builds the adapter. It then registers a broadcast
 * receiver, queues the upload through PatrolUploadService and registers on the EventBus. Item
 * states arrive both as broadcasts and as DownloadStateEvent posts. Both paths update rows through
 * patrolAdapter.updateState and drop any update that comes before the adapter exists, and
 * onDestroy undoes both registrations.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.data.PatrolSubmitLoader;
import com.dornemex.re.housekeeper.improve.event.DownloadStateEvent;
import com.dornemex.re.housekeeper.improve.patrol.service.PatrolUploadService;
import com.dornemex.re.housekeeper.model.DealPatrolSubmitEntity;
import com.dornemex.re.housekeeper.ui.adapter.PatrolUploadAdapter;
import com.dornemex.re.housekeeper.utils.ContextUtils;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 巡更数据上传管理
 */
public class DealPatrolUploadActivity extends Activity {

    /**
     * Bound in onCreate; the receiver checks it for null before setting a progress count on it.
     */
    private ProgressBar progressBar;

    /*  UI CACHE */
    private PatrolUploadAdapter patrolAdapter;

    /**
     * Created by registerUploadReceiver during onCreate and passed to unregisterReceiver in
     * onDestroy.
     */
    private UploadUpdateReceiver uploadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_upload);

        //bind view
        progressBar = (ProgressBar) findViewById(R.id.pb_upload);

        //init ui
        initTitleButtonBar();

        //load data
        loadPatrolData();

        // Registered before the upload is queued, so its progress and item states reach the list.
        registerUploadReceiver();

        final Intent intent = new Intent();
        // The queued Intent carries no extras, so no ids or options are passed to
        // PatrolUploadService from this screen.
        PatrolUploadService.enqueueUpload(this, intent);

        // Because onEvent is declared sticky, registering also delivers the latest
        // DownloadStateEvent that was already posted.
        EventBus.getDefault().register(this);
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
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.db_upload_title));
    }

    private void registerUploadReceiver() {
        uploadReceiver = new UploadUpdateReceiver();
        IntentFilter filter = new IntentFilter();
        // The inspection and maintenance upload screens register for this same action, so one
        // broadcast reaches every such screen that is alive.
        filter.addAction("cn.dns.intent.action.bookshelf.upload.update");
        registerReceiver(uploadReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register calls in onCreate so neither the bus nor the system holds this
        // activity.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(uploadReceiver);
    }

    private void loadPatrolData() {
        //fetch data
        fetchPatrolSubmitList();
    }

    /**
     * Looks up the default load, empty and list views, shows the loading state, then loads the
     * list on a new thread. The Handler is created here on the main thread, so it is tied to the
     * main looper and every view change in handleMessage runs on the UI thread.
     */
    private void fetchPatrolSubmitList() {
        //ui
        final View defaultLoadAndReload = findViewById(R.id.lyt_default_load_and_reload);
        final LinearLayout loadLayout = (LinearLayout) findViewById(R.id.lyt_default_load);
        final LinearLayout reloadLayout = (LinearLayout) findViewById(R.id.lyt_default_reload);
        final Button btnReload = (Button) findViewById(R.id.btn_default_reload);
        final PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.lst_default_list);
        final LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.lyt_default_empty);
        final TextView emptyInfo = (TextView) findViewById(R.id.tv_default_empty);

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                @SuppressWarnings("unchecked")
                final ArrayList<DealPatrolSubmitEntity> submitEntities = (ArrayList<DealPatrolSubmitEntity>) message.obj;

                //hide load view
                loadLayout.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.GONE);

                //check list
                listView.setVisibility(View.VISIBLE);
                // A non-empty list hides the whole default container so only the list shows. An
                // empty one puts the hint text into the empty view and keeps the container
                // visible.
                if (submitEntities.size() > 0) {
                    defaultLoadAndReload.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    emptyInfo.setText(getString(R.string.db_upload_empty_hint));

                    emptyLayout.setVisibility(View.VISIBLE);
                    defaultLoadAndReload.setVisibility(View.VISIBLE);
                }
                //set adapter
                bindPatrolAdapter(listView, submitEntities);
            }

            private void bindPatrolAdapter(PullToRefreshListView gridView,
                                           ArrayList<DealPatrolSubmitEntity> submitEntities) {
                // The adapter is handed the list view directly; no setAdapter call is made in this
                // activity.
                patrolAdapter = new PatrolUploadAdapter(gridView, DealPatrolUploadActivity.this, submitEntities);
            }
        };//end handler


        // Initial loading state: the container and spinner are visible, while the reload, list and
        // empty views stay hidden until the handler runs.
        defaultLoadAndReload.setVisibility(View.VISIBLE);
        loadLayout.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        Thread th = new Thread() {
            public void run() {
                Message message = new Message();
                try {
                    PatrolSubmitLoader submitDataLoader = new PatrolSubmitLoader();

                    //get entities
                    ArrayList<DealPatrolSubmitEntity> submitEntities = submitDataLoader
                            .loadSubmitList(ContextUtils.getCurrentUserId(DealPatrolUploadActivity.this));

                    // A null result becomes an empty list, so the handler can size it.
                    if (null == submitEntities) {
                        submitEntities = new ArrayList<>();
                    }

                    //convert to message to show list.
                    message.obj = submitEntities;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any loading failure also ends in an empty list, so the screen shows the
                    // empty hint instead of staying on the spinner.
                    message.obj = new ArrayList<DealPatrolSubmitEntity>();
                }

                //send to show
                handler.sendMessage(message);

            }
        };
        th.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(DownloadStateEvent event) {
        // Kept for any status other than 1, 2 or 3, since those values match no case in the
        // switch.
        String stateKey = "book.zip.state.download.ing";

        switch (event.status) {
            case 1 :
                stateKey = "book.zip.state.download.ing";
                break;
            case 2 :
                stateKey = "book.zip.state.download.done";
                break;
            case 3 :
                stateKey = "book.zip.state.download.fail";
                break;
        }

        // A sticky event delivered on register can come before the list has loaded; it is
        // dropped, as the receiver drops early state updates.
        if (null == patrolAdapter) {
            return;
        }

        //update
        patrolAdapter.updateState(event.id, stateKey, event.msg);
    }

    /**
     * 上传状态更新接收器
     */
    public class UploadUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 marks an absent extra. A broadcast that carries feedbackCount is a progress tick,
            // and one without it is a per-item state update.
            int feedbackCount = intent.getIntExtra("feedbackCount", -1);
            if (feedbackCount != -1) {
                //deal update progressbar
                if (null != progressBar) {
                    // The count is passed unscaled, so it is read against the bar's configured
                    // maximum.
                    progressBar.setProgress(feedbackCount);
                }
            } else {
                // This extra is used as the row id handed to updateState.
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
                if (null == patrolAdapter) {
                    return;
                }

                //update
                patrolAdapter.updateState(downloadUrl, errorFlag, intentMesage);

            }
        }

    }

}
