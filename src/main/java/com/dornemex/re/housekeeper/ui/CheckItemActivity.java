/*
 * Shows the check items of one part in a searchable list read from the local database. onCreate
 * takes the part and the selected item from the intent. initSearch loads the list once with an
 * empty keyword and again on every edit of the search box. Each load shows the loading view and
 * sends a message from a worker thread to a main-thread Handler. That handler swaps the list back
 * in and fills it either from the database or from a StateHolder payload.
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
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.model.CheckItemListEntity;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import adapter.CheckItemAdapter;

import app.dao.CheckItemDao;

import java.util.ArrayList;

/**
 * 验房项列表
 * 
 * 
 */
public class CheckItemActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_item);
		// The cancel button is bound before the extras are read; it hides the keyboard before
		// closing the screen.
		bindCancelButton();

		CheckPartEntity checkPart = (CheckPartEntity) getIntent().getSerializableExtra("CheckPartEntity");
		CheckItemEntity checkItem = (CheckItemEntity) getIntent().getSerializableExtra("CheckItemEntity");

		initSearch(checkPart, checkItem);
	}

	@Deprecated
	public final void initTitleBar() {
		View backButton = findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CheckItemActivity.this.finish();
			}
		});

		TextView titleTv = findViewById(R.id.tv_title);
		titleTv.setText(this.getString(R.string.check_item_title));
	}

	public final void bindCancelButton() {
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				KeyboardUtils.hideKeyboard(view);

				CheckItemActivity.this.finish();
			}
		});
	}

	/***
	 * 初始化搜索框及数据 即对搜索框进行监听触发，并在此读取数据
	 * 
	 * @param checkPart
	 * @param checkItem
	 */
	public final void initSearch(final CheckPartEntity checkPart, final CheckItemEntity checkItem) {
		EditText checkRoomFuzzy = findViewById(R.id.et_check_room_fuzzy);
		checkRoomFuzzy.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// An empty search text still triggers a reload, passing "" as the keyword, the
				// same as the first load.
				MaxLengthWatcher.isEmptyValue(editable.toString());

				// 处理本地数据使其刷新即可
				getCheckItemList(checkPart.checkPartID, checkItem, editable.toString());
			}
		});

		// The initial load runs right after the listener is attached, with an empty keyword.
		getCheckItemList(checkPart.checkPartID, checkItem, "");
	}

	/**
	 * Each call, one per edit of the search box, starts its own thread and Handler. The loading
	 * layout stays visible until that call's message arrives.
	 */
	public void getCheckItemList(final String checkPartId, final CheckItemEntity checkItem, final String keyword) {
		final View loadAndReloadLayout = findViewById(R.id.lyt_default_load_and_reload);
		// 加载窗口和错误窗口
		final LinearLayout loadingLayout = findViewById(R.id.lyt_default_load);
		final LinearLayout reloadLayout = findViewById(R.id.lyt_default_reload);
		final Button reloadButton = findViewById(R.id.btn_default_reload);
		final PullToRefreshListView listView = findViewById(R.id.lst_default_list);

		// Created on the main thread, so handleMessage runs there and may change view visibility.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Visibility is reset before the switch on what, so even the default case, which
				// binds nothing, leaves the list showing.
				loadAndReloadLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				reloadLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

				StateHolder holder = new StateHolder();
				CheckItemListEntity checkItemListEntity;

				switch (msg.what) {
				// Falls back to the local database, passing the network error text, the part ID
				// and the current keyword.
				case 0:
					// 获取数据失败
					loadCheckItems(listView, getString(R.string.net_error_hint), checkPartId, checkItem, keyword);
					break;
				case 2:
					// Expects msg.obj to be a StateHolder whose payload is a CheckItemListEntity;
					// its rows go straight to the adapter.
					holder = (StateHolder) msg.obj;
					checkItemListEntity = (CheckItemListEntity) holder.payload;

					bindListAdapter(listView, checkItemListEntity.rows, checkItem);
					break;
				default:
					return;
				}
			}
		};

		// The loading view is shown and the list hidden until the handler reverses this.
		loadAndReloadLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		reloadLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					// 直接按获取失败处理
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}.start();

	}

	public final void loadCheckItems(PullToRefreshListView listView, String errorMessage, String checkPartId,
			CheckItemEntity checkItem, String keyword) {
		String ecId = DeviceInfoUtils.getEcId(this);
		String customerId = DeviceInfoUtils.getCustomerId(this);
		String userName = DeviceInfoUtils.getUserName(this);
		DeviceInfoUtils.getProjectId(this);

		CheckItemDao checkItemDao = new CheckItemDao();
		// The query filters by part ID and keyword, scoped to the device's ecId, customer ID and
		// user name.
		ArrayList<CheckItemEntity> checkItemList = checkItemDao.findByCheckPart(checkPartId, keyword, ecId, customerId,
				userName);

		// A null result becomes an empty list, so the adapter always receives a list.
		if (checkItemList == null) {
			checkItemList = new ArrayList<CheckItemEntity>();
		}

		checkItemList.size();
		bindListAdapter(listView, checkItemList, checkItem);
	}

	public final void bindListAdapter(PullToRefreshListView listView, ArrayList<CheckItemEntity> rows, CheckItemEntity checkItem) {
		// A new adapter is built on every load and not kept in a field; the list view, activity,
		// rows and selected item go to its constructor.
		new CheckItemAdapter(listView, CheckItemActivity.this, rows, checkItem);
	}
}
