/*
 * Lists the questions recorded for one check item, read from the local database. onCreate sets up
 * the title bar and calls loadQuestionsFromIntent, which takes the item and the selected question
 * from the intent and starts getCheckItemQuestionList. That method shows the loading view and
 * posts a message from a worker thread to a main-thread Handler. The handler restores the list and
 * binds CheckItemAdapter2, either from the database or from a StateHolder payload.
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
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.model.CheckItemQuestionEntity;
import com.dornemex.re.housekeeper.model.CheckItemQuestionListEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import adapter.CheckItemAdapter2;

import app.dao.CheckItemQuestionDao;

import java.util.ArrayList;

/**
 * 验房项问题列表
 * 
 * 
 */
public class CheckItemQuestionActivity extends Activity {

	/**
	 * Replaced by bindQuestionAdapter on every load; it holds the adapter most recently bound to
	 * the list.
	 */
	public CheckItemAdapter2 questionAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_item_question);

		initTitleBar();

		loadQuestionsFromIntent();
	}

	public final void initTitleBar() {
		View backButton = findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CheckItemQuestionActivity.this.finish();
			}
		});

		TextView titleTv = findViewById(R.id.tv_title);
		titleTv.setText(this.getString(R.string.check_item_question_title));
	}

	/**
	 * 从intent中获取本页面需要查询的问题列表参数 checkItemId 验房项ID
	 */
	public final void loadQuestionsFromIntent() {
		CheckItemEntity checkItem = (CheckItemEntity) getIntent()
				.getSerializableExtra("CheckItemEntity");
		CheckItemQuestionEntity checkItemQuestion = (CheckItemQuestionEntity) getIntent()
				.getSerializableExtra("CheckItemQuestionEntity");

		// Only the item's id drives the query; the question entity is passed through unchanged to
		// the adapter.
		getCheckItemQuestionList(checkItem.id, checkItemQuestion);
	}

	public final void bindQuestionAdapter(PullToRefreshListView checkItemListView,
			ArrayList<CheckItemQuestionEntity> rows,
			CheckItemQuestionEntity checkItemQuestion) {
		questionAdapter = new CheckItemAdapter2(checkItemListView,
				CheckItemQuestionActivity.this, rows, checkItemQuestion);
	}

	public void getCheckItemQuestionList(final String checkItemId, final CheckItemQuestionEntity checkItemQuestion) {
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
				// Visibility is reset before the switch, so even the default case, which binds
				// nothing, leaves the list showing.
				loadAndReloadLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				reloadLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);

				StateHolder holder = new StateHolder();
				CheckItemQuestionListEntity questionListEntity;
				switch (msg.what) {
					// Reads from the database and passes the empty-list hint, which loadQuestions
					// shows only when no question is found.
					case 0:
						// 获取数据失败
						loadQuestions(listView, getString(R.string.check_item_question_empty_hint), checkItemId,
								checkItemQuestion);

						break;
					case 2:
						// Expects msg.obj to be a StateHolder whose payload is a
						// CheckItemQuestionListEntity.
						holder = (StateHolder) msg.obj;
						questionListEntity = (CheckItemQuestionListEntity) holder.payload;

						bindQuestionAdapter(listView, questionListEntity.rows, checkItemQuestion);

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

	public final void loadQuestions(PullToRefreshListView questionListView, String errorMessage,
			String checkItemId,
			CheckItemQuestionEntity checkItemQuestion) {
		String ecId = DeviceInfoUtils.getEcId(this);
		String customerId = DeviceInfoUtils.getCustomerId(this);
		String userName = DeviceInfoUtils.getUserName(this);
		DeviceInfoUtils.getProjectId(this);

		CheckItemQuestionDao questionDao = new CheckItemQuestionDao();
		// Scoped by item ID plus the device's ecId, customer ID and user name.
		ArrayList<CheckItemQuestionEntity> questions = questionDao
				.queryByCheckItem(checkItemId, ecId,
						customerId, userName);

		// A null result becomes an empty list, so the size check and the adapter both receive a
		// list.
		if (questions == null) {
			questions = new ArrayList<CheckItemQuestionEntity>();
		}

		// After the toast, the adapter is still bound, with no rows.
		if (questions.size() == 0) {
			Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
		}

		bindQuestionAdapter(questionListView, questions, checkItemQuestion);
	}
}
