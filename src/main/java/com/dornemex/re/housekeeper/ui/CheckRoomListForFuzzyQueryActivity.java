/*
 * Searches rooms by a typed name fragment within the batch and building passed in the launching
 * Intent. onCreate reads the CheckBatchEntity, CheckBuildingEntity and type extras and hands their
 * ids to the search box listener. Each non-empty edit calls getCheckRoomListForFuzzyQuery. Its
 * worker thread always posts what = 0, so the main-thread handler takes the local branch. That
 * branch is fetchRoomList, which queries CheckRoomDao with the device's identifiers and passes the
 * rows to displayRooms to build a RoomSearchAdapter.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckBatchEntity;
import com.dornemex.re.housekeeper.model.CheckBuildingEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import adapter.RoomSearchAdapter;

import app.dao.CheckRoomDao;

import java.util.ArrayList;

/************************
 * @描述：根据房间模糊搜索
 ********************/
public class CheckRoomListForFuzzyQueryActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_item);

		// getSerializableExtra returns null for an absent key. Both entities are dereferenced
		// below, so the caller must supply them.
		CheckBatchEntity batchEntity = (CheckBatchEntity) getIntent().getSerializableExtra("CheckBatchEntity");
		CheckBuildingEntity checkBuildingEntity = (CheckBuildingEntity) getIntent().getSerializableExtra("CheckBuildingEntity");
		String type = getIntent().getStringExtra("type");

		bindCancelButton();
		// Passes the batch id, the check-building record id, and that building's buildingId as
		// three separate values.
		bindSearchInput(batchEntity.id, checkBuildingEntity.id, checkBuildingEntity.buildingId, type);
	}


	/**
	 * 绑定取消按钮
	 */
	public final void bindCancelButton() {
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				KeyboardUtils.hideKeyboard(view);
				finish();
			}
		});
	}

	/**
	 * 绑定搜索输入框
	 *
	 * @param batch_id         --计划ID
	 * @param checkBuildingId  --检查楼栋ID
	 * @param building_id_type --楼栋ID
	 * @param type             --属性
	 */
	public final void bindSearchInput(final String batch_id, final String checkBuildingId, final String building_id_type,
								 final String type) {
		((EditText) findViewById(R.id.et_check_room_fuzzy)).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// When isEmptyValue reports the text as empty, no query runs, and the previous
				// results stay on screen.
				if (MaxLengthWatcher.isEmptyValue(s.toString())) {
					return;
				}

				// Each edit starts its own query with the full current text. Typing "101" runs
				// three searches, for "1", "10" and "101".
				getCheckRoomListForFuzzyQuery(batch_id, checkBuildingId, building_id_type, type, s.toString());
			}
		});

		((LinearLayout) findViewById(R.id.lyt_default_load)).setVisibility(View.GONE);
	}

	/**
	 * 已弃用，不执行任何操作
	 */
	@Deprecated
	public final void resetResults(final String batch_id, final String checkBuildingId, final String building_id_type,
							  final String type) {
	}

	public void getCheckRoomListForFuzzyQuery(final String batch_id, final String checkBuildingId,
											  final String building_id_type, final String type, final String key) {
		final View view_load_and_reload = findViewById(R.id.lyt_default_load_and_reload);
		final LinearLayout lyt_load = findViewById(R.id.lyt_default_load);
		final LinearLayout lyt_reload = findViewById(R.id.lyt_default_reload);
		final Button btn_reload = findViewById(R.id.btn_default_reload);
		final PullToRefreshListView lst_list = findViewById(R.id.lst_default_list);
		// Created on the UI thread, so results are applied on the main thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				view_load_and_reload.setVisibility(View.GONE);
				lyt_load.setVisibility(View.GONE);
				lyt_reload.setVisibility(View.GONE);
				lst_list.setVisibility(View.VISIBLE);
				StateHolder deviceState = new StateHolder();
				switch (msg.what) {
					// This branch expects msg.obj to be a StateHolder whose payload is an
					// ArrayList of CheckRoomEntity.
					case 2: // 查询成功
						deviceState = (StateHolder) msg.obj;
						final ArrayList<CheckRoomEntity> roomList = (ArrayList<CheckRoomEntity>) deviceState.payload;
						displayRooms(lst_list, roomList, batch_id, checkBuildingId, type);
						break;
					case 0: // 网络异常，读取本地记录
						// The local database read inside fetchRoomList runs here, on the main
						// thread.
						fetchRoomList(lst_list, getString(R.string.net_error_hint), batch_id, checkBuildingId, building_id_type, type, key);
						break;
				}
			}
		};

		view_load_and_reload.setVisibility(View.VISIBLE);
		lyt_load.setVisibility(View.VISIBLE);
		lyt_reload.setVisibility(View.GONE);
		lst_list.setVisibility(View.GONE);
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();

				try {
					// what is fixed at 0, so the handler's local branch handles every search.
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}.start();
	}


	/**
	 * 展示搜索结果
	 *
	 * @param lst_list       --结果List视图
	 * @param roomList       --房间list
	 * @param batch_id       --计划ID
	 * @param checkBuildingId--检查楼栋ID
	 * @param type           --属性
	 */
	public final void displayRooms(PullToRefreshListView lst_list, ArrayList<CheckRoomEntity> roomList, String batch_id,
							  String checkBuildingId, String type) {
		// The adapter gets the list view, the rows, the batch id and the type.
		new RoomSearchAdapter(lst_list, CheckRoomListForFuzzyQueryActivity.this, roomList, batch_id, type);
	}

	/**
	 * 搜索结果
	 *
	 * @param lst_list        --结果List视图
	 * @param batch_id        --计划ID
	 * @param checkBuildingId --检查楼栋ID
	 * @param buildingId_type --楼栋ID
	 * @param type            --属性
	 * @param key             --查询关键字
	 */
	public final void fetchRoomList(PullToRefreshListView lst_list, String msg, String batch_id, String checkBuildingId,
							   String buildingId_type, String type, String key) {
		// These device-stored identifiers restrict the query to the current ec, customer, user and
		// project.
		String ec_id = DeviceInfoUtils.getEcId(this);
		String customer_id = DeviceInfoUtils.getCustomerId(this);
		String user_name = DeviceInfoUtils.getUserName(this);
		String project_id = DeviceInfoUtils.getProjectId(this);

		CheckRoomDao checkRoomDao = new CheckRoomDao();
		// Matches rooms by name against key, within the batch and the building's buildingId rather
		// than the check-building id.
		ArrayList<CheckRoomEntity> roomList = checkRoomDao.listByRoomName(batch_id, buildingId_type, key, ec_id,
				customer_id, user_name, project_id, type);

		// A null from the DAO is replaced with an empty list, so the adapter always gets a list.
		if (roomList == null) {
			roomList = new ArrayList<CheckRoomEntity>();
		}
		int length = roomList.size();

		displayRooms(lst_list, roomList, batch_id, checkBuildingId, type);
	}

}
