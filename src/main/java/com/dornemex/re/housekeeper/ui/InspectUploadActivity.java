/*
 * Lists the current customer's pending inspection-project submissions, starts the submission
 * service and updates list rows as upload-status broadcasts arrive. onCreate loads the data first
 * and then registers the receiver, and onDestroy unregisters it. loadListData puts the screen into
 * its loading state and runs the DAO query on a worker thread. It posts the result to a Handler,
 * which switches between the reload, empty and list views, stores the adapter in uploadTask and
 * launches the service. The receiver passes each broadcast's URL and state to uploadTask.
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
import com.dornemex.re.housekeeper.model.InspectProjectSubmitEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import app.service.ServiceLauncher;

import app.dao.InspectProjectSubmitDao;

import java.util.ArrayList;
import java.util.List;

import adapter.InspectProjectAdapter;

/**
 * 上传界面
 * 
 */
public class InspectUploadActivity extends Activity {
	/**
	 * This stays null until the Handler binds the adapter on the main thread, and the receiver
	 * checks for that.
	 */
	public InspectProjectAdapter uploadTask;
	/**
	 * Created in registerUploadReceiver and unregistered in onDestroy, so the two must stay
	 * paired.
	 */
	public UploadUpdateReceiver uploadReceiver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_db_upload);
		this.initTitleBar();
		this.loadData();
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
                InspectUploadActivity.this.finish();
            }
        });
		TextView tvTitle = this.findViewById(R.id.tv_title);
		tvTitle.setText(this.getString(R.string.db_upload_title));

	}
	public final void loadData() {
		this.loadListData();
	}
	public final void loadListData() {
		final View loadReload = this.findViewById(R.id.lyt_default_load_and_reload);
		final LinearLayout loadLayout = this.findViewById(R.id.lyt_default_load);
		final LinearLayout reloadLayout = this.findViewById(R.id.lyt_default_reload);
		final Button btnReload = this.findViewById(R.id.btn_default_reload);

		final PullToRefreshListView listView = this.findViewById(R.id.lst_default_list);
		final LinearLayout emptyLayout = this.findViewById(R.id.lyt_default_empty);
		final TextView emptyText = this.findViewById(R.id.tv_default_empty);

		// new Handler() binds to the looper of the calling thread, which is the main thread for
		// both onCreate and the reload button, so the view changes below run there.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				@SuppressWarnings("unchecked")
				ArrayList<InspectProjectSubmitEntity> datas = (ArrayList<InspectProjectSubmitEntity>) msg.obj;
				// 隐藏加载界面
				loadLayout.setVisibility(View.GONE);
				// msg.obj is null only when the query threw an exception, because a null query
				// result is replaced with an empty list. The reload panel is then shown, and its
				// button reruns the whole load.
				if (datas == null) {
					reloadLayout.setVisibility(View.VISIBLE);
					btnReload.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							loadListData();
						}
					});
					return;
				}
				// 隐藏错误的界面
				reloadLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

				// 设置可见
				if (datas.size() > 0) {
					loadReload.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.GONE);
				} else {
					emptyText.setText(InspectUploadActivity.this.getString(R.string.db_upload_empty_hint));
					emptyLayout.setVisibility(View.VISIBLE);
					loadReload.setVisibility(View.VISIBLE);
				}

				// 绑定适配器
				this.bindUploadTask(listView, datas);
				// 开启上传服务
				new ServiceLauncher(InspectUploadActivity.this).startInspectProjectSubmit();
			}
			public final void bindUploadTask(PullToRefreshListView listView, List<InspectProjectSubmitEntity> datas) {
				uploadTask = new InspectProjectAdapter(listView, InspectUploadActivity.this, datas);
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
					InspectProjectSubmitDao dao = new InspectProjectSubmitDao();
					List<InspectProjectSubmitEntity> datas = dao.queryByUserId(DeviceInfoUtils.getCustomerId(InspectUploadActivity.this));
					// A null query result becomes an empty list, so the Handler shows the empty
					// hint instead of the error view.
					if (datas == null) {
						datas = new ArrayList<InspectProjectSubmitEntity>();
					}
					msg.obj = datas;
				} catch (Exception e) {
					// A failed query leaves msg.obj unset, which the Handler treats as the error
					// case.
					e.printStackTrace();
				}
				// The message is sent whether the query succeeded or failed, so the loading panel
				// is always hidden.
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
			// Broadcasts that arrive before the first load has bound the adapter are dropped.
			if (uploadTask == null) {
				return;
			}
			uploadTask.updateItemsForDate(downloadUrl, newState);
		}
	}
}
