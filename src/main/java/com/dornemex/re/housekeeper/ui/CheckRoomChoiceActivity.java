/*
 * Lets the user pick a room in one building of a check batch, using tabs for status "1", "2" and
 * "3". A fourth tab, filled by position "2", is added only when the type extra is "2". loadTabs
 * runs from onCreate and again after an OK result from the fuzzy search screen. On the first run
 * it builds the tab layouts, headers and ViewFlow; on later runs it re-renders the existing tab
 * views. Each run then calls loadRoomCounts, which shows a progress bar, starts a thread and lets
 * a main-thread Handler count rooms through CheckRoomDao. That count fills the total hint and the
 * tab titles. currentTab, tabLayouts and tabHeaders are shared by the click and switch listeners:
 * list index i matches ViewFlow position i.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.CheckBatchEntity;
import com.dornemex.re.housekeeper.model.CheckBuildingEntity;
import com.dornemex.re.housekeeper.model.CheckRoomCountEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.widget.CheckRoomChoiceTabViewV2;
import com.dornemex.re.housekeeper.widget.CheckRoomChoiceTabViewV2WithIsPos2;
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

import app.dao.CheckRoomDao;

import adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CheckRoomChoiceActivity extends Activity {

	/**
	 * Index into tabLayouts and tabHeaders; it starts at 0, matching the first tab highlighted
	 * during setup.
	 */
	public int currentTab;
	/**
	 * Filled in tab order, so it holds 3 entries, or 4 when type is "2"; the switch listener
	 * relies on index equal to position.
	 */
	public List<LinearLayout> tabLayouts = new ArrayList<LinearLayout>();
	public List<TextView> tabHeaders = new ArrayList<TextView>();

	/**
	 * Created once in initViewFlow and reused on later loadTabs calls; receivedTab stays null
	 * unless type is "2".
	 */
	public CheckRoomChoiceTabViewV2 pendingTab;
	public CheckRoomChoiceTabViewV2 processingTab;
	public CheckRoomChoiceTabViewV2 alreadyTab;
	public CheckRoomChoiceTabViewV2WithIsPos2 receivedTab;

	/**
	 * Null until initViewFlow runs; loadTabs uses this to choose between first build and refresh.
	 */
	public ViewFlow viewFlow;

	/**
	 * Counts are computed in the handler on the UI thread; the thread only queues the message.
	 */
	public final void loadRoomCounts(final String checkBatchID, final String checkBuildingId, final String buildingId) {
		final View pb = findViewById(R.id.pb_check_room_count);
		final TextView hint = findViewById(R.id.tv_check_room_count_hint);

		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The progress bar is hidden whichever branch runs.
				pb.setVisibility(View.GONE);
				
				CheckRoomCountEntity countEntity = null;
				StateHolder holder = new StateHolder();
				switch (msg.what) {
				// Counts rooms through the DAO on this thread and writes the hint and titles; the
				// error text is passed along but fetchRoomCounts does not use it.
				case 0: {
					hint.setVisibility(View.VISIBLE);
					String error =  getString(R.string.net_error_hint);
					fetchRoomCounts(hint, checkBatchID, checkBuildingId, buildingId, error);
					break;
				}
				// Expects msg.obj to be a StateHolder carrying a CheckRoomCountEntity payload.
				case 2: {
					hint.setVisibility(View.VISIBLE);
					holder = (StateHolder) msg.obj;
					countEntity = (CheckRoomCountEntity) holder.payload;
					setCountHint(hint, countEntity);
					updateTabTitles(countEntity);
					break;
				}
				}
			}
		};

		// Set before the thread starts, so the spinner shows until the handler runs.
		pb.setVisibility(View.VISIBLE);
		hint.setVisibility(View.GONE);

		new Thread() {
			public void run() {
				Message msg = new Message();
				
				try {
					// Always lets the handler count the rooms through the DAO
					msg.what = 0;
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Forwards the same batch, building and type extras. It uses REQUEST_CODE so onActivityResult
	 * can reload the tabs when the search returns OK.
	 */
	public final void openRoomSearch() {
		CheckBatchEntity batchEntity = (CheckBatchEntity) getIntent().getSerializableExtra("CheckBatchEntity");
		CheckBuildingEntity buildingEntity = (CheckBuildingEntity) getIntent().getSerializableExtra("CheckBuildingEntity");
		String type = getIntent().getStringExtra("type");

    	Intent intent = new Intent();
		intent.setClass(CheckRoomChoiceActivity.this, CheckRoomListForFuzzyQueryActivity.class);
		intent.putExtra("CheckBatchEntity", batchEntity);
		intent.putExtra("CheckBuildingEntity", buildingEntity);
		intent.putExtra("type", type);
		startActivityForResult(intent, REQUEST_CODE);
    }
	
	/**
	 * type must be non-null because equals is called on it. Listener indices 0 to 2, plus 3 for
	 * the fifth layout, match the ViewFlow positions built in initViewFlow.
	 */
	public final void initTabLayouts(String type) {
		LinearLayout lytTab1 = findViewById(R.id.lyt_submit_user_info_tab_1);
		LinearLayout lytTab2 = findViewById(R.id.lyt_submit_user_info_tab_2);
		LinearLayout lytTab3 = findViewById(R.id.lyt_submit_user_info_tab_3);

		tabLayouts.add(lytTab1);
		tabLayouts.add(lytTab2);
		tabLayouts.add(lytTab3);

		lytTab1.setOnClickListener(new TabClickListener(0));
		lytTab2.setOnClickListener(new TabClickListener(1));
		lytTab3.setOnClickListener(new TabClickListener(2));
		
		// Index 3 matches receivedTab, the fourth view added to the adapter.
		if (type.equals("2")) {

			LinearLayout lytTab5 = findViewById(R.id.lyt_submit_user_info_tab_5);
			tabLayouts.add(lytTab5);
			lytTab5.setOnClickListener(new TabClickListener(3));
		}	

		// Highlights the first tab to match the initial currentTab of 0.
		lytTab1.setBackgroundResource(R.drawable.tab_selected_pressed);
	}

	/**
	 * The fourth header uses the same view id that updateTabTitles writes the received count into.
	 */
	public final void initTabHeaders(String type) {
		TextView tvTab1 = findViewById(R.id.tv_submit_user_info_tab_header_1);
		TextView tvTab2 = findViewById(R.id.tv_submit_user_info_tab_header_2);
		TextView tvTab3 = findViewById(R.id.tv_submit_user_info_tab_header_3);
		
		tabHeaders.add(tvTab1);
		tabHeaders.add(tvTab2);
		tabHeaders.add(tvTab3);
        if (type.equals("2")) {
        	TextView tvTab5 = findViewById(R.id.tv_submit_user_info_tab_5);
          
        	tabHeaders.add(tvTab5);
		}
		
		tvTab1.setTextColor(getResources().getColor(R.color.green));
	}
	
	/**
	 * Type "1" hides the fifth tab and "2" shows it; any other value leaves its visibility as the
	 * layout set it.
	 */
	public final void loadTabs() {
		String type = getIntent().getStringExtra("type");
		if (type.equals("1")) {
			findViewById(R.id.lyt_submit_user_info_tab_5).setVisibility(View.GONE);
		} else if (type.equals("2")) {
			findViewById(R.id.lyt_submit_user_info_tab_5).setVisibility(View.VISIBLE);
		}
		
		CheckBatchEntity batchEntity = (CheckBatchEntity) getIntent().getSerializableExtra("CheckBatchEntity");
		CheckBuildingEntity buildingEntity = (CheckBuildingEntity) getIntent().getSerializableExtra("CheckBuildingEntity");
		// The null check keeps repeat calls from adding duplicate entries to tabLayouts and
		// tabHeaders. Repeat calls instead re-render each tab with its own status code.
		if (viewFlow == null) {
			initTabLayouts(type);
			initTabHeaders(type);
		
			initViewFlow(batchEntity.id, buildingEntity.id, buildingEntity.buildingId, type);
		} else {
			pendingTab.renderDataLst("1" , batchEntity.id, buildingEntity.id, buildingEntity.buildingId, type);
			processingTab.renderDataLst("2", batchEntity.id, buildingEntity.id, buildingEntity.buildingId, type);
			alreadyTab.renderDataLst("3", batchEntity.id, buildingEntity.id, buildingEntity.buildingId, type);
			if (type.equals("2")) {
				receivedTab.renderDataLst("5", batchEntity.id, buildingEntity.id, buildingEntity.buildingId, type);
			}
		}
		
		// Counts are reloaded on every call, including after a search result.
		loadRoomCounts(batchEntity.id, buildingEntity.id, buildingEntity.buildingId);
	}
	
	/**
	 * Sums the pending, processing and passed counts after parsing each with
	 * TextSpanUtils.parseIntOrZero; the received count is not included. For example, "4", "2" and
	 * "5" give 11.
	 */
	public final void setCountHint(TextView hint, CheckRoomCountEntity countEntity) {
		int totalCount = TextSpanUtils.parseIntOrZero(countEntity.waitCheckCount) 
				+ TextSpanUtils.parseIntOrZero(countEntity.processCount) 
				+ TextSpanUtils.parseIntOrZero(countEntity.passCount);
		hint.setText(String.format(getString(R.string.check_room_count_hint), totalCount));
	}
	
	/**
	 * Type "1" fills three titles and type "2" fills four, using separate string resources; other
	 * types leave the titles unchanged.
	 */
	public final void updateTabTitles(CheckRoomCountEntity countEntity) {
		TextView tvTab1 =  findViewById(R.id.tv_submit_user_info_tab_1);
		TextView tvTab2 =  findViewById(R.id.tv_submit_user_info_tab_2);
		TextView tvTab3 =  findViewById(R.id.tv_submit_user_info_tab_3);
		TextView tvTab5 =  findViewById(R.id.tv_submit_user_info_tab_5);
		
		String type = getIntent().getStringExtra("type");
		if (type.equals("1")) {
			tvTab1.setVisibility(View.VISIBLE);
			tvTab2.setVisibility(View.VISIBLE);
			tvTab3.setVisibility(View.VISIBLE);

			tvTab1.setText(String.format(getString(R.string.room_choice_pending_header_type_1_hint), countEntity.waitCheckCount));
			tvTab2.setText(String.format(getString(R.string.room_choice_processing_header_type_1_hint), countEntity.processCount));
			tvTab3.setText(String.format(getString(R.string.room_choice_already_header_type_1_hint), countEntity.passCount));
		} else if (type.equals("2")) {

			tvTab1.setVisibility(View.VISIBLE);
			tvTab2.setVisibility(View.VISIBLE);
			tvTab3.setVisibility(View.VISIBLE);
			tvTab5.setVisibility(View.VISIBLE);
			
			tvTab1.setText(String.format(getString(R.string.room_choice_pending_header_type_2_hint), countEntity.waitCheckCount));
			tvTab2.setText(String.format(getString(R.string.room_choice_processing_header_type_2_hint), countEntity.processCount));
			tvTab3.setText(String.format(getString(R.string.room_choice_already_header_type_2_hint), countEntity.passCount));
			tvTab5.setText(String.format(getString(R.string.room_choice_received_header_type_2_hint), countEntity.receivedCount));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results change nothing.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// Reloads the tabs and passes RESULT_OK on to whoever started this screen.
		if (requestCode == REQUEST_CODE) {
			loadTabs();
			
			setResult(RESULT_OK);
		}
	}

	/**
	 * The layout must be set before initTitleBar and loadTabs look up their views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_check_room_choice);

		initTitleBar();

		loadTabs();
	}

	/**
	 * The title comes from the CheckBuildingEntity extra, and both the search field and its
	 * container open the same search screen.
	 */
	public final void initTitleBar() {
    	View btnBack = findViewById(R.id.btn_back);
    	btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView txtTitle = findViewById(R.id.tv_title);
		CheckBuildingEntity entity = (CheckBuildingEntity) getIntent().getSerializableExtra("CheckBuildingEntity");
		txtTitle.setText(entity.buildingName);
		
		findViewById(R.id.et_check_room_fuzzy).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openRoomSearch();
			}
		});
		
		findViewById(R.id.lyt_check_room_fuzzy).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openRoomSearch();
			}
		});
    }

	/**
	 * Only moves the ViewFlow; the switch listener in initViewFlow updates the highlight.
	 */
	public class TabClickListener implements View.OnClickListener {
		public int index;

		public TabClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			viewFlow.setSelection(index);
		}
	}

	/**
	 * Scrolling is turned off with setEnableScroll(false). The received tab is built with a
	 * different view class and added fourth only for type "2".
	 */
	public final void initViewFlow(String checkBatchID, String checkBuildingId, String BuildingId, String type) {
		viewFlow = findViewById(R.id.viewflow);
		viewFlow.setEnableScroll(false);
		final List<View> tabViews = new ArrayList<View>();

		pendingTab = new CheckRoomChoiceTabViewV2(CheckRoomChoiceActivity.this, viewFlow, "1" , checkBatchID, checkBuildingId, BuildingId, type);
		processingTab = new CheckRoomChoiceTabViewV2(CheckRoomChoiceActivity.this, viewFlow, "2", checkBatchID, checkBuildingId, BuildingId, type);
		alreadyTab = new CheckRoomChoiceTabViewV2(CheckRoomChoiceActivity.this, viewFlow, "3", checkBatchID, checkBuildingId, BuildingId, type);

		tabViews.add(pendingTab);
		tabViews.add(processingTab);
		tabViews.add(alreadyTab);
		if (type.equals("2")) {
			receivedTab = new CheckRoomChoiceTabViewV2WithIsPos2(CheckRoomChoiceActivity.this, viewFlow, "5", checkBatchID, checkBuildingId, BuildingId, type);
			tabViews.add(receivedTab);
		}

		TabPagerAdapter pagerAdapter = new TabPagerAdapter(CheckRoomChoiceActivity.this, tabViews);
		viewFlow.setAdapter(pagerAdapter);

		// Resets the previous tab's background and text colour, then highlights the new one. For
		// example, moving from 0 to 2 greys tab 0 and turns tab 2 green. If the position is
		// unchanged, it only re-applies the highlight.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
			@Override
			public void onSwitched(View view, int position) {
				if (currentTab != position) {
					tabLayouts.get(currentTab).setBackgroundResource(R.drawable.tab_lyt_click);

					tabHeaders.get(currentTab).setTextColor(Color.GRAY);
				}
				currentTab = position;

				tabLayouts.get(currentTab).setBackgroundResource(R.drawable.tab_selected_pressed);

				tabHeaders.get(currentTab).setTextColor(getResources().getColor(R.color.green));
			}
		});
	}

	/**
	 * viewFlow is set during onCreate through loadTabs and initViewFlow, so it exists by the time
	 * a configuration change arrives.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		viewFlow.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Links openRoomSearch to the check in onActivityResult.
	 */
	private static final int REQUEST_CODE = 24;

	/**
	 * Each count is the size of a DAO list for the batch and building. For example, 3 pending, 1
	 * processing and 2 passed rooms give a total of "6". The received count comes from a separate
	 * listByPosition("2") query.
	 */
	public final void fetchRoomCounts(TextView hint, String checkBatchID, String checkBuildingId, String buildingId, String error) {
		String ecId = DeviceInfoUtils.getEcId(CheckRoomChoiceActivity.this);
		String customerId = DeviceInfoUtils.getCustomerId(CheckRoomChoiceActivity.this);
		String userName = DeviceInfoUtils.getUserName(CheckRoomChoiceActivity.this);
		String projectID = DeviceInfoUtils.getProjectId(CheckRoomChoiceActivity.this);
		String type = getIntent().getStringExtra("type");
		
		CheckRoomDao dao = new CheckRoomDao();
		ArrayList<CheckRoomEntity> pendingEntities = dao.listByStatus("1" , checkBatchID, buildingId, ecId, customerId, userName, projectID, type);
		ArrayList<CheckRoomEntity> processingEntities = dao.listByStatus("2", checkBatchID, buildingId, ecId, customerId, userName, projectID, type);
		ArrayList<CheckRoomEntity> alreadyEntities = dao.listByStatus("3", checkBatchID, buildingId, ecId, customerId, userName, projectID, type);
        
        ArrayList<CheckRoomEntity> receivedEntities = dao.listByPosition("2", checkBatchID, buildingId, ecId, customerId, userName, projectID, type);
        
        
		CheckRoomCountEntity countEntity = new CheckRoomCountEntity();
		countEntity.waitCheckCount = String.valueOf(pendingEntities.size());
		countEntity.processCount = String.valueOf(processingEntities.size());
		countEntity.passCount = String.valueOf(alreadyEntities.size());
		// The total excludes received rooms.
		countEntity.total = String.valueOf(pendingEntities.size() + processingEntities.size() + alreadyEntities.size());

        countEntity.receivedCount = String.valueOf(receivedEntities.size());
        
		setCountHint(hint, countEntity);
		updateTabTitles(countEntity);
	}

}
