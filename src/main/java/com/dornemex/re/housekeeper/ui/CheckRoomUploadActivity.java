/*
 * Lists the current customer's pending room submissions and follows their upload progress.
 * onCreate wires the title bar, loads the list and registers a broadcast receiver. The loader
 * reads DealRoomSubmitDao on a background thread. A main-thread handler then toggles the panels,
 * stores the adapter in uploadAdapter and starts the submit service through ServiceLauncher.
 * Broadcasts with the upload-update action are forwarded to uploadAdapter, and onDestroy
 * unregisters the receiver. finish always reports RESULT_OK.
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
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import adapter.RoomSubmitAdapter;

import app.dao.DealRoomSubmitDao;
import app.service.ServiceLauncher;

import java.util.ArrayList;

/**
 * 待上传记录
 *
 */
public class CheckRoomUploadActivity extends Activity {
    /**
     * Stays null until the first load reaches the handler. The receiver checks it before
     * forwarding anything.
     */
    public RoomSubmitAdapter uploadAdapter;
    /**
     * Registered in onCreate and unregistered in onDestroy. Both must see the same instance, or
     * unregisterReceiver throws.
     */
    public UploadUpdateReceiver uploadReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_upload);
        initTitleBar();
        loadUploads();
        registerUploadReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(uploadReceiver);
    }

    public final void initTitleBar() {
        View leftButton = findViewById(R.id.btn_back);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.db_upload_title));

        Button btnRight = findViewById(R.id.btn_right);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(getString(R.string.db_upload_history_title));
        btnRight.setBackgroundResource(R.drawable.corners_green_stroke_bg);
        btnRight.setTextColor(getResources().getColor(R.color.green));

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the history screen on top. This screen stays on the back stack.
                Intent intent = new Intent();
                intent.setClass(CheckRoomUploadActivity.this, CheckRoomHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    public final void loadUploads() {
        fetchUploadRecords();
    }

    @Override
    public void finish() {
        // Sets the result before finishing, so both the title-bar back button and anything else
        // that calls finish return RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    public final void fetchUploadRecords() {
        final View view_load_and_reload = findViewById(R.id.lyt_default_load_and_reload);
        final LinearLayout lyt_load = findViewById(R.id.lyt_default_load);
        final LinearLayout lyt_reload = findViewById(R.id.lyt_default_reload);
        final Button btn_reload = findViewById(R.id.btn_default_reload);
        final PullToRefreshListView lst_list = findViewById(R.id.lst_default_list);

        final LinearLayout lyt_empty = findViewById(R.id.lyt_default_empty);
        final TextView tv_empty = findViewById(R.id.tv_default_empty);

        // Runs on the main thread, so it may touch views and replace uploadAdapter.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ArrayList<DealRoomSubmitEntity> rooms = (ArrayList<DealRoomSubmitEntity>) msg.obj;
                lyt_load.setVisibility(View.GONE);
                lyt_reload.setVisibility(View.GONE);
                lst_list.setVisibility(View.VISIBLE);

                // With rows, the load container is hidden. With none, the empty hint and the
                // container stay visible.
                if (rooms.size() > 0) {
                    view_load_and_reload.setVisibility(View.GONE);
                    lyt_empty.setVisibility(View.GONE);
                } else {
                    tv_empty.setText(getString(R.string.db_upload_empty_hint));
                    lyt_empty.setVisibility(View.VISIBLE);
                    view_load_and_reload.setVisibility(View.VISIBLE);
                }

                bindAdapter(lst_list, rooms);
                // Started after uploadAdapter is assigned, so later broadcasts have an adapter to
                // reach. It is started even when the list is empty.
                new ServiceLauncher(CheckRoomUploadActivity.this).startDealRoomSubmit();
            }

            public final void bindAdapter(PullToRefreshListView listView, ArrayList<DealRoomSubmitEntity> rooms) {
                uploadAdapter = new RoomSubmitAdapter(listView, CheckRoomUploadActivity.this, rooms);
            }
        };

        view_load_and_reload.setVisibility(View.VISIBLE);
        lyt_load.setVisibility(View.VISIBLE);
        lyt_reload.setVisibility(View.GONE);
        lst_list.setVisibility(View.GONE);
        lyt_empty.setVisibility(View.GONE);
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();

                try {
                    DealRoomSubmitDao dealRoomSubmitDao = new DealRoomSubmitDao();
                    // Despite the name, this holds the customer id, which is the key passed to
                    // listByUserId.
                    String ec_id = DeviceInfoUtils.getCustomerId(CheckRoomUploadActivity.this);
                    ArrayList<DealRoomSubmitEntity> rooms = dealRoomSubmitDao.listByUserId(ec_id);
                    // A null result or an exception both become an empty list, so the handler's
                    // size() call is safe.
                    if (rooms == null) {
                        rooms = new ArrayList<DealRoomSubmitEntity>();
                    }
                    msg.obj = rooms;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = new ArrayList<DealRoomSubmitEntity>();
                }

                handler.sendMessage(msg);
            }
        }.start();
    }

    public final void registerUploadReceiver() {
        uploadReceiver = new UploadUpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts carrying this exact action string reach the receiver.
        intentFilter.addAction("cn.dns.intent.action.bookshelf.upload.update");
        registerReceiver(uploadReceiver, intentFilter);
    }

    public class UploadUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any extra missing from the broadcast comes back as null and is passed on unchanged.
            String downloadUrl = intent.getStringExtra("download_url");
            String upload_state = intent.getStringExtra("upload.book.zip.state.key");
            String errorMsg = intent
                    .getStringExtra("upload.book.zip.state.error.msg");


            // Broadcasts that arrive before the first load has bound an adapter are dropped.
            if (uploadAdapter == null) {
                return;
            }
            uploadAdapter.updateBookState(downloadUrl, upload_state, errorMsg);
        }

    }
}
