/*
 * Shows the current customer's room-submission history and lets the user clear it. onCreate sets
 * the layout, wires the title bar, then loads the list. loadHistory shows the loading panel and
 * reads DealRoomSubmitHistoryDao on a background thread. The rows go to a Handler that runs on the
 * main thread, which swaps the panels and binds the adapter. The clear button deletes the
 * customer's records and then reloads through the same path.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.DealRoomSubmitHistoryEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import adapter.RoomSubmitHistoryAdapter;

import app.dao.DealRoomSubmitHistoryDao;

import java.util.ArrayList;

/**
 * 上传历史记录
 *
 */
public class CheckRoomHistoryActivity extends Activity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because initTitleBar and loadHistory look up views with
		// findViewById and would get null before it.
		setContentView(R.layout.activity_db_upload);
		initTitleBar();
		refreshHistory();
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
		tv_title.setText(getString(R.string.db_upload_history_title));

		Button btnRight = findViewById(R.id.btn_right);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setText(getString(R.string.db_upload_clear_title));
		btnRight.setBackgroundResource(R.drawable.corners_green_stroke_bg);
		btnRight.setTextColor(getResources().getColor(R.color.green));
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete runs on the UI thread. Reloading right after it re-queries the
				// now-empty table, so the screen switches to the empty hint.
				DealRoomSubmitHistoryDao dealRoomSubmitHistoryDao = new DealRoomSubmitHistoryDao();
				String ec_id = DeviceInfoUtils.getCustomerId(CheckRoomHistoryActivity.this);
				dealRoomSubmitHistoryDao.deleteByUserId(ec_id);
				refreshHistory();
			}
		});
	}

	public final void refreshHistory() {
		loadHistory();
	}

	public final void loadHistory() {
		final View view_load_and_reload = findViewById(R.id.lyt_default_load_and_reload);
		final LinearLayout lyt_load = findViewById(R.id.lyt_default_load);
		final LinearLayout lyt_reload = findViewById(R.id.lyt_default_reload);
		final Button btn_reload = findViewById(R.id.btn_default_reload);
		final PullToRefreshListView lst_list = findViewById(R.id.lst_default_list);
		final LinearLayout lyt_empty = findViewById(R.id.lyt_default_empty);
		final TextView tv_empty = findViewById(R.id.tv_default_empty);
		// Built on the UI thread inside loadHistory, so handleMessage runs on the main thread and
		// may change views posted from the worker.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				ArrayList<DealRoomSubmitHistoryEntity> roomList = (ArrayList<DealRoomSubmitHistoryEntity>) msg.obj;
				lyt_load.setVisibility(View.GONE);
				lyt_reload.setVisibility(View.GONE);
				lst_list.setVisibility(View.VISIBLE);
				// With rows, the outer load container is hidden. With zero rows, the empty hint
				// and that container are shown.
				if (roomList.size() > 0) {
					view_load_and_reload.setVisibility(View.GONE);
					lyt_empty.setVisibility(View.GONE);
				} else {
					tv_empty.setText(getString(R.string.db_upload_history_empty_hint));
					lyt_empty.setVisibility(View.VISIBLE);
					view_load_and_reload.setVisibility(View.VISIBLE);
				}
				bindAdapter(lst_list, roomList);
			}

			public final void bindAdapter(PullToRefreshListView listView, ArrayList<DealRoomSubmitHistoryEntity> roomList) {
				new RoomSubmitHistoryAdapter(listView, CheckRoomHistoryActivity.this, roomList);
			}
		};

		// Start state until the handler runs: only the loading panel is visible, and the list and
		// empty panel are hidden.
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
					DealRoomSubmitHistoryDao dealRoomSubmitHistoryDao = new DealRoomSubmitHistoryDao();
					String ec_id = DeviceInfoUtils.getCustomerId(CheckRoomHistoryActivity.this);
					ArrayList<DealRoomSubmitHistoryEntity> roomList = dealRoomSubmitHistoryDao.queryByUserId(ec_id);

					// A null from the DAO becomes an empty list, so the handler's size() call
					// never sees null.
					if (roomList == null) {
						roomList = new ArrayList<DealRoomSubmitHistoryEntity>();
					}
					msg.obj = roomList;
				} catch (Exception e) {
					e.printStackTrace();
					msg.obj = new ArrayList<DealRoomSubmitHistoryEntity>();
				}
				// Sent on both paths, so the loading panel is always replaced.
				handler.sendMessage(msg);
			}
		}.start();
	}
}
