/*
 * Lists the current customer's room-meter submissions, starts the room submission service and
 * refreshes rows from upload-status broadcasts, including an error message. onCreate loads the
 * data first and then registers the receiver, and onDestroy unregisters it. loadListData shows the
 * loading state and queries the DAO on a worker thread. It then hands the list to a Handler, which
 * shows either the rows or the empty hint, stores the adapter in uploadTask and launches the
 * service.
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
import com.dornemex.re.housekeeper.model.RoomSubmitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import app.service.ServiceLauncher;

import app.dao.RoomSubmitDao;

import java.util.ArrayList;

import adapter.MeterUploadAdapter;

/**
 * 上传界面
 * 
 */
public class MeterUploadActivity extends Activity {
	/**
	 * This stays null until the Handler binds the adapter, and the receiver checks for that.
	 */
	public MeterUploadAdapter uploadTask;
	public UploadUpdateReceiver uploadReceiver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_db_upload);
		this.initTitleBar();
		this.loadData(getIntent().getStringExtra("meterType"));
		// 注册上传状态广播
		this.registerUploadReceiver();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(uploadReceiver);
	}

	public final void initTitleBar() {
		View btn_back = this.findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeterUploadActivity.this.finish();
            }
        });
		TextView tvTitle = this.findViewById(R.id.tv_title);
		tvTitle.setText(this.getString(R.string.db_upload_title));

	}
	public final void loadData(String meterType) {
		this.loadListData(meterType);
	}

	public final void loadListData(String meterType) {
		final View loadReload = this.findViewById(R.id.lyt_default_load_and_reload);
		final LinearLayout loadLayout = this.findViewById(R.id.lyt_default_load);
		final LinearLayout reloadLayout = this.findViewById(R.id.lyt_default_reload);
		final Button btnReload = this.findViewById(R.id.btn_default_reload);

		final PullToRefreshListView listView = this.findViewById(R.id.lst_default_list);
		final LinearLayout emptyLayout = this.findViewById(R.id.lyt_default_empty);
		final TextView emptyText = this.findViewById(R.id.tv_default_empty);

		// Created on the main thread from onCreate, so handleMessage updates the views on that
		// thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				@SuppressWarnings("unchecked")
				ArrayList<RoomSubmitEntity> datas = (ArrayList<RoomSubmitEntity>) msg.obj;
				// 隐藏加载界面
				loadLayout.setVisibility(View.GONE);
				// 隐藏错误的界面
				reloadLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

				// 设置可见
				if (datas.size() > 0) {
					loadReload.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.GONE);
				} else {
					emptyText.setText(MeterUploadActivity.this.getString(R.string.db_upload_empty_hint));
					emptyLayout.setVisibility(View.VISIBLE);
					loadReload.setVisibility(View.VISIBLE);
				}

				// 绑定适配器
				this.bindUploadTask(listView, datas);
				// 开启上传服务
				new ServiceLauncher(MeterUploadActivity.this).startRoomSubmit();
			}
			public final void bindUploadTask(PullToRefreshListView listView, ArrayList<RoomSubmitEntity> datas) {
				uploadTask = new MeterUploadAdapter(listView, MeterUploadActivity.this, datas);
			}
		};
		// 显示正在加载
		loadReload.setVisibility(View.VISIBLE);
		loadLayout.setVisibility(View.VISIBLE);
		reloadLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		// 开线程执行数据查询
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					RoomSubmitDao dao = new RoomSubmitDao();
					// The cast assumes listByUser returns an ArrayList. If it returns another
					// type, the ClassCastException is caught below and an empty list is used
					// instead.
					ArrayList<RoomSubmitEntity> datas = (ArrayList<RoomSubmitEntity>) dao.listByUser(DeviceInfoUtils.getCustomerId(MeterUploadActivity.this));
					if (datas == null) {
						datas = new ArrayList<>();
					}
					msg.obj = datas;
				} catch (Exception e) {
					e.printStackTrace();
					// A failed query is shown as an empty list with the empty hint, not as an
					// error view.
					msg.obj = new ArrayList<RoomSubmitEntity>();
				}
				handler.sendMessage(msg);
			}
		}.start();

	}

	public final void registerUploadReceiver() {
		this.uploadReceiver = new UploadUpdateReceiver();
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with this action reach the receiver.
		filter.addAction("cn.dns.intent.action.bookshelf.upload.update");
		this.registerReceiver(this.uploadReceiver, filter);
	}
	/**
	 * 
	 * 文件上传更新广播实现
	 * 
	 */
	public class UploadUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 更新文件状态
			String downloadUrl = intent.getStringExtra("download_url");
			String newState = intent.getStringExtra("upload.book.zip.state.key");
			// If the error-message extra is absent, getStringExtra returns null, and that null is
			// passed on with the state.
			String msg = intent.getStringExtra("upload.book.zip.state.error.msg");
			// Broadcasts that arrive before the adapter is bound are dropped.
			if (uploadTask == null){
				return;
			}
			uploadTask.refreshMatchingItems(downloadUrl, newState, msg);
		}
	}
}
