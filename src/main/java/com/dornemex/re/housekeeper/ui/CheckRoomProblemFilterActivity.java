/*
 * Shows a filter screen over the check problems of one room in one batch and hands the chosen
 * filters back to the caller. onCreate wires the title bar, then loadData fetches the problem list
 * once through CheckProblemDetailDao and feeds it to three builders: status toggles with a count
 * per status, a row per part and a row per item. Each group is headed by an "all" entry carrying
 * the total. Taps toggle entries in three shared fields (statusList, checkPartList, checkItemList)
 * and recolour rows green or gray, and choosing an "all" entry empties its field. Confirm returns
 * the three fields with RESULT_OK, while back and cancel finish without calling setResult.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.model.CheckItemListEntity;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.model.CheckPartListEntity;
import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.dao.CheckProblemDetailDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckRoomProblemFilterActivity extends Activity{
	/**
	 * Status codes the user has ticked, each at most once; the empty list is the state that goes
	 * with the "All" status header.
	 */
	public ArrayList<String> statusList = new ArrayList<String>();
	/**
	 * Parts the user has ticked, matched by name; replaced with a fresh empty entity when the
	 * "all" part row is tapped.
	 */
	public CheckPartListEntity checkPartList = new CheckPartListEntity();
	/**
	 * Items the user has ticked, matched by name; replaced with a fresh empty entity when the
	 * "all" item row is tapped.
	 */
	public CheckItemListEntity checkItemList = new CheckItemListEntity();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_problem_filter);
		
		// The title bar buttons are wired before the data loads, so back and cancel work however
		// long the query takes.
		setupTitleBar();
		
		loadData();
	}

	/**
	 * Runs one DAO query and builds all three filter groups from the same list of entities.
	 */
	public final void loadData(){
		CheckProblemDetailDao checkProblemDetailDao = new CheckProblemDetailDao();
		// The batch, room and type come from the launching intent's extras, and the ec, customer
		// and project ids come from DeviceInfoUtils.
		ArrayList<CheckProblemDetailEntity> checkProblemDetailList = checkProblemDetailDao.listByBatchRoom(getIntent()
				             .getStringExtra("checkBatchID"), getIntent().getStringExtra("roomId"),
				             DeviceInfoUtils.getEcId(this), DeviceInfoUtils.getCustomerId(this),
				             "userName", DeviceInfoUtils.getProjectId(this), getIntent().getStringExtra("type"), "");
		// Status counts read only the status field, so they are unaffected by the grouping steps
		// that follow.
		bindStatusFilters(checkProblemDetailList);
		
		// Must run before populateItemList: both grouping passes overwrite categoryCount on the
		// same entity objects, and the part rows copy their counts into TextViews during this
		// call, before the item pass resets them.
		populatePartList(checkProblemDetailList);
		
		// Item counts are recomputed from 1 here, so part counts that were already shown stay
		// correct on screen.
		populateItemList(checkProblemDetailList);
	}
	
	/**
	 * Back and cancel close the screen without setting a result; only confirm returns the chosen
	 * filters.
	 */
	public final void setupTitleBar(){
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});

		((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.problem_view_filter_hint));
		findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});
		
		// Sends whatever objects the three fields hold at tap time, which may be the fresh empty
		// ones created by an "all" tap.
		findViewById(R.id.btn_confirm).setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				Intent intent = new Intent();
				intent.putExtra("status_list", statusList);
				intent.putExtra("CheckPartListEntity", checkPartList);
				intent.putExtra("CheckItemListEntity", checkItemList);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Builds seven status headers ("All" plus the codes 0, 1, 2, 9, -1 and 10), each made of a
	 * layout and four text views, then fills in their counts.
	 */
	public final void bindStatusFilters(
			ArrayList<CheckProblemDetailEntity> checkProblemDetailList) {
		final LinearLayout lytAll = findViewById(R.id.lyt_check_problem_status_all_header);
		final LinearLayout lyt0 = findViewById(R.id.lyt_check_problem_status0_header);
		final LinearLayout lyt1 = findViewById(R.id.lyt_check_problem_status1_header);
		final LinearLayout lyt2 = findViewById(R.id.lyt_check_problem_status2_header);
		final LinearLayout lyt9 = findViewById(R.id.lyt_check_problem_status9_header);
		final LinearLayout lyt_1 = findViewById(R.id.lyt_check_problem_status_1_header);
		final LinearLayout lyt10 = findViewById(R.id.lyt_check_problem_status10_header);
		
		final TextView tvHeadAll = findViewById(R.id.tv_check_problem_status_all_header);
		final TextView tvLeftAll = findViewById(R.id.tv_check_problem_status_all_left);
		final TextView tvContentAll = findViewById(R.id.tv_check_problem_status_all_content);
		final TextView tvRightAll = findViewById(R.id.tv_check_problem_status_all_right);
		
		final TextView tvHead0 = findViewById(R.id.tv_check_problem_status0_header);
		final TextView tvLeft0 = findViewById(R.id.tv_check_problem_status0_left);
		final TextView tvContent0 = findViewById(R.id.tv_check_problem_status0_content);
		final TextView tvRight0 = findViewById(R.id.tv_check_problem_status0_right);
		
		final TextView tvHead1 = findViewById(R.id.tv_check_problem_status1_header);
		final TextView tvLeft1 = findViewById(R.id.tv_check_problem_status1_left);
		final TextView tvContent1 = findViewById(R.id.tv_check_problem_status1_content);
		final TextView tvRight1 = findViewById(R.id.tv_check_problem_status1_right);
		
		final TextView tvHead2 = findViewById(R.id.tv_check_problem_status2_header);
		final TextView tvLeft2 = findViewById(R.id.tv_check_problem_status2_left);
		final TextView tvContent2 = findViewById(R.id.tv_check_problem_status2_content);
		final TextView tvRight2 = findViewById(R.id.tv_check_problem_status2_right);
		
		final TextView tvHead9 = findViewById(R.id.tv_check_problem_status9_header);
		final TextView tvLeft9 = findViewById(R.id.tv_check_problem_status9_left);
		final TextView tvContent9 = findViewById(R.id.tv_check_problem_status9_content);
		final TextView tvRight9 = findViewById(R.id.tv_check_problem_status9_right);
		
		final TextView tvHead_1 = findViewById(R.id.tv_check_problem_status_1_header);
		final TextView tvLeft_1 = findViewById(R.id.tv_check_problem_status_1_left);
		final TextView tvContent_1 = findViewById(R.id.tv_check_problem_status_1_content);
		final TextView tvRight_1 = findViewById(R.id.tv_check_problem_status_1_right);
		
		final TextView tvHead10 = findViewById(R.id.tv_check_problem_status10_header);
		final TextView tvLeft10 = findViewById(R.id.tv_check_problem_status10_left);
		final TextView tvContent10 = findViewById(R.id.tv_check_problem_status10_content);
		final TextView tvRight10 = findViewById(R.id.tv_check_problem_status10_right);
		
		// "All" starts highlighted to match the empty statusList.
		applyStatusHighlight(lytAll, tvHeadAll, tvLeftAll, tvContentAll, tvRightAll, true);
		lytAll.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				highlightStatus(CheckRoomProblemFilterActivity.this, lytAll, tvHeadAll, tvLeftAll, tvContentAll, tvRightAll, true);
				highlightStatus(CheckRoomProblemFilterActivity.this, lyt0, tvHead0, tvLeft0, tvContent0, tvRight0, false);
				highlightStatus(CheckRoomProblemFilterActivity.this, lyt1, tvHead1, tvLeft1, tvContent1, tvRight1, false);
				highlightStatus(CheckRoomProblemFilterActivity.this, lyt2, tvHead2, tvLeft2, tvContent2, tvRight2, false);
				highlightStatus(CheckRoomProblemFilterActivity.this, lyt9, tvHead9, tvLeft9, tvContent9, tvRight9, false);
				highlightStatus(CheckRoomProblemFilterActivity.this, lyt_1, tvHead_1, tvLeft_1, tvContent_1, tvRight_1, false);
				highlightStatus(CheckRoomProblemFilterActivity.this, lyt10, tvHead10, tvLeft10, tvContent10, tvRight10, false);
				// A new empty list is assigned rather than the old one cleared, after every
				// single-status header has been turned gray.
				statusList = new ArrayList<String>();
			}
		});
		
		lyt0.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				// Any single-status tap turns the "All" header gray, even if it deselects the last
				// ticked status.
				highlightStatus(CheckRoomProblemFilterActivity.this, lytAll, tvHeadAll, tvLeftAll, tvContentAll, tvRightAll, false);
				
				// Toggle: if "0" is already ticked it is removed and greyed. The return right
				// after remove stops the for-each from advancing over the changed list, which
				// would throw ConcurrentModificationException.
				for (String str : statusList) {
					if ("0".equals(str)) {
						highlightStatus(CheckRoomProblemFilterActivity.this, lyt0, tvHead0, tvLeft0, tvContent0, tvRight0, false);
						statusList.remove(str);
						return;
					}
				}
				// Reached only when "0" was absent, so adding keeps each code in the list at most
				// once.
				highlightStatus(CheckRoomProblemFilterActivity.this, lyt0, tvHead0, tvLeft0, tvContent0, tvRight0, true);
				statusList.add("0");
			}
		});
		// Same toggle pattern as the "0" header, for code "1".
		lyt1.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				highlightStatus(CheckRoomProblemFilterActivity.this, lytAll, tvHeadAll, tvLeftAll, tvContentAll, tvRightAll, false);
				
				for (String str : statusList) {
					if ("1".equals(str)) {
						highlightStatus(CheckRoomProblemFilterActivity.this, lyt1, tvHead1, tvLeft1, tvContent1, tvRight1, false);
						statusList.remove(str);
						return;
					}
				}
				highlightStatus(CheckRoomProblemFilterActivity.this, lyt1, tvHead1, tvLeft1, tvContent1, tvRight1, true);
				statusList.add("1");
			}
		});
		// Same toggle pattern, for code "2".
		lyt2.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				highlightStatus(CheckRoomProblemFilterActivity.this, lytAll, tvHeadAll, tvLeftAll, tvContentAll, tvRightAll, false);
				
				for (String str : statusList) {
					if ("2".equals(str)) {
						highlightStatus(CheckRoomProblemFilterActivity.this, lyt2, tvHead2, tvLeft2, tvContent2, tvRight2, false);
						statusList.remove(str);
						return;
					}
				}
				highlightStatus(CheckRoomProblemFilterActivity.this, lyt2, tvHead2, tvLeft2, tvContent2, tvRight2, true);
				statusList.add("2");
			}
		});
		// Same toggle pattern, for code "9".
		lyt9.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				highlightStatus(CheckRoomProblemFilterActivity.this, lytAll, tvHeadAll, tvLeftAll, tvContentAll, tvRightAll, false);
				
				for (String str : statusList) {
					if ("9".equals(str)) {
						highlightStatus(CheckRoomProblemFilterActivity.this, lyt9, tvHead9, tvLeft9, tvContent9, tvRight9, false);
						statusList.remove(str);
						return;
					}
				}
				highlightStatus(CheckRoomProblemFilterActivity.this, lyt9, tvHead9, tvLeft9, tvContent9, tvRight9, true);
				statusList.add("9");
			}
		});
		// Same toggle pattern, for the code "-1"; the underscore in the view names stands for the
		// minus sign.
		lyt_1.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				highlightStatus(CheckRoomProblemFilterActivity.this, lytAll, tvHeadAll, tvLeftAll, tvContentAll, tvRightAll, false);
				
				for (String str : statusList) {
					if ("-1".equals(str)) {
						highlightStatus(CheckRoomProblemFilterActivity.this, lyt_1, tvHead_1, tvLeft_1, tvContent_1, tvRight_1, false);
						statusList.remove(str);
						return;
					}
				}
				highlightStatus(CheckRoomProblemFilterActivity.this, lyt_1, tvHead_1, tvLeft_1, tvContent_1, tvRight_1, true);
				statusList.add("-1");
			}
		});
		// Same toggle pattern, for code "10".
		lyt10.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				highlightStatus(CheckRoomProblemFilterActivity.this, lytAll, tvHeadAll, tvLeftAll, tvContentAll, tvRightAll, false);
				
				for (String str : statusList) {
					if ("10".equals(str)) {
						highlightStatus(CheckRoomProblemFilterActivity.this, lyt10, tvHead10, tvLeft10, tvContent10, tvRight10, false);
						statusList.remove(str);
						return;
					}
				}
				highlightStatus(CheckRoomProblemFilterActivity.this, lyt10, tvHead10, tvLeft10, tvContent10, tvRight10, true);
				statusList.add("10");
			}
		});

		// 设置合计数
		tvContentAll.setText(String.valueOf(checkProblemDetailList.size()));

		// One counter per shown code. A status outside these six is counted in the total but in no
		// bucket. For example, statuses 0, 0, 1 and 5 give All 4, "0" 2, "1" 1 and all others 0.
		int count0 = 0;
		int count1 = 0;
		int count2 = 0;
		int count9 = 0;
		int count_1 = 0;
		int count10 = 0;
		// 统计各状态的数量
		for (CheckProblemDetailEntity entity : checkProblemDetailList) {
			// equals is called on status, so each entity needs a non-null status here.
			if (entity.status.equals("0")) {
				count0++;
			} else if (entity.status.equals("1")) {
				count1++;
			} else if (entity.status.equals("2")) {
				count2++;
			} else if (entity.status.equals("9")) {
				count9++;
			} else if (entity.status.equals("-1")) {
				count_1++;
			} else if (entity.status.equals("10")) {
				count10++;
			}
		}
		tvContent0.setText(String.valueOf(count0));
		tvContent1.setText(String.valueOf(count1));
		tvContent2.setText(String.valueOf(count2));
		tvContent9.setText(String.valueOf(count9));
		tvContent_1.setText(String.valueOf(count_1));
		tvContent10.setText(String.valueOf(count10));
	}
	
	/**
	 * Inflates one filter row per distinct part name. Index 0 is the "all" row produced by
	 * groupItemsByPartName.
	 */
	public final void populatePartList(ArrayList<CheckProblemDetailEntity> checkProblemDetailList){
		LinearLayout checkPartLayout = findViewById(R.id.lyt_check_part_content);
		// This local list shadows the checkPartList field; it holds display rows, not the user's
		// selection.
		ArrayList<CheckProblemDetailEntity> checkPartList = groupItemsByPartName(checkProblemDetailList);
		// Rows are added only while the container is empty, so a second call does not duplicate
		// them.
		if (checkPartLayout.getChildCount() == 0 && checkPartList != null) {
			for (int i = 0; i < checkPartList.size(); i++) {
				CheckProblemDetailEntity checkProblemDetail = checkPartList.get(i);
				// 绑定界面UI
				View checkRoomPartView = getLayoutInflater().inflate(R.layout.layout_check_room_part_filter, null);
				// The row's view id and its position are both its index, so position 0 always
				// marks the "all" row.
				checkRoomPartView.setId(i);
				bindPartRow(i, checkProblemDetail, checkRoomPartView);
				checkPartLayout.addView(checkRoomPartView, i);
			}
		}
	}
	
	/**
	 * Sets a part row's label and count, highlights the "all" row at first, and wires the tap that
	 * toggles the part in the checkPartList field.
	 */
	public final void bindPartRow(final int position, final CheckProblemDetailEntity checkProblemDetailEntity,
			final View checkRoomPartView) {
		// 首行为“全部”，默认选中
		if (position == 0) {
			applyPartHighlight(checkRoomPartView, true);
		}

		((LinearLayout) checkRoomPartView.findViewById(R.id.lyt_check_part_content))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// A specific part was tapped: the "all" row, child 0 of the container, is
						// greyed first.
						if (position != 0) {
							LinearLayout checkPartLayout = findViewById(R.id.lyt_check_part_content);
							View firstView = checkPartLayout.getChildAt(0);
							applyPartHighlight(firstView, false);
							CheckPartEntity checkPart = new CheckPartEntity();
							// The selection name uses the same fallback as the grouping key: the
							// room part name, or the part name when that is empty.
							if (MaxLengthWatcher.isEmptyValue(checkProblemDetailEntity.checkRoomPartName)) {
								checkPart.name = checkProblemDetailEntity.checkPartName;
							} else {
								checkPart.name = checkProblemDetailEntity.checkRoomPartName;
							}
							// Toggles by name in the field's rows. Returning right after remove
							// keeps the for-each from continuing over the changed list.
							for (CheckPartEntity part : checkPartList.rows) {
								if (checkPart.name.equals(part.name)) {
									checkPartList.rows.remove(part);
									applyPartHighlight(checkRoomPartView, false);
									return;
								}
							}
							checkPartList.rows.add(checkPart);
							applyPartHighlight(checkRoomPartView, true);
						} else if (position == 0) {
							LinearLayout checkPartLayout = findViewById(R.id.lyt_check_part_content);
							for (int i = 0; i < checkPartLayout.getChildCount(); i++) {
								View view = checkPartLayout.getChildAt(i);
								applyPartHighlight(view, false);
							}
							setCheckPartList(CheckRoomProblemFilterActivity.this, new CheckPartListEntity());
							applyPartHighlight(checkRoomPartView, true);
						}
					}
				});

		// The label follows the same name fallback, so the "all" row shows the hint string stored
		// in its checkRoomPartName.
		TextView tvContent = checkRoomPartView.findViewById(R.id.tv_check_part_content);
		if (MaxLengthWatcher.isEmptyValue(checkProblemDetailEntity.checkRoomPartName)) {
			tvContent.setText(checkProblemDetailEntity.checkPartName);
		} else {
			tvContent.setText(checkProblemDetailEntity.checkRoomPartName);
		}

		((TextView) checkRoomPartView.findViewById(R.id.tv_check_part_count))
				.setText(String.valueOf(checkProblemDetailEntity.categoryCount));
	}
	
	/**
	 * Item counterpart of populatePartList. Rows come from groupItemsByItemName, and the same
	 * empty-container guard applies.
	 */
	public final void populateItemList(ArrayList<CheckProblemDetailEntity> checkProblemDetailList){
		LinearLayout checkItemLayout = findViewById(R.id.lyt_check_item_content);
		// This local list shadows the checkItemList field.
		ArrayList<CheckProblemDetailEntity> checkItemList = groupItemsByItemName(checkProblemDetailList);
		if (checkItemLayout.getChildCount() == 0 && checkItemList != null) {
			for (int i = 0; i < checkItemList.size(); i++) {
				CheckProblemDetailEntity checkProblemDetail = checkItemList.get(i);
				// 绑定界面UI
				View checkRoomItemView = getLayoutInflater().inflate(R.layout.layout_check_room_item_filter, null);
				checkRoomItemView.setId(i);
				bindItemRow(i, checkProblemDetail, checkRoomItemView);
				checkItemLayout.addView(checkRoomItemView, i);
			}
		}
	}
	
	/**
	 * Item counterpart of bindPartRow. The key is only checkItemName, with no fallback name.
	 */
	public final void bindItemRow(final int position, final CheckProblemDetailEntity checkProblemDetailEntity,
			final View checkRoomItemView) {
		// 首行为“全部”，默认选中
		if (position == 0) {
			applyItemHighlight(checkRoomItemView, true);
		}

		((LinearLayout) checkRoomItemView.findViewById(R.id.lyt_check_item_content))
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if (position != 0) {
							LinearLayout checkItemLayout = findViewById(R.id.lyt_check_item_content);
							View firstView = checkItemLayout.getChildAt(0);
							applyItemHighlight(firstView, false);
							CheckItemEntity checkItem = new CheckItemEntity();
							checkItem.name = checkProblemDetailEntity.checkItemName;
							for (CheckItemEntity item : checkItemList.rows) {
								// The comparison tolerates null names, matching the grouping map,
								// which can hold a null item name as a key.
								if (checkItem.name == null ? item.name == null : checkItem.name.equals(item.name)) {
									checkItemList.rows.remove(item);
									applyItemHighlight(checkRoomItemView, false);
									return;
								}
							}
							checkItemList.rows.add(checkItem);
							applyItemHighlight(checkRoomItemView, true);
						} else if (position == 0) {
							LinearLayout checkItemLayout = findViewById(R.id.lyt_check_item_content);
							for (int i = 0; i < checkItemLayout.getChildCount(); i++) {
								View view = checkItemLayout.getChildAt(i);
								applyItemHighlight(view, false);
							}
							setCheckItemList(CheckRoomProblemFilterActivity.this, new CheckItemListEntity());
							applyItemHighlight(checkRoomItemView, true);
						}
					}
				});

		TextView tvContent = checkRoomItemView.findViewById(R.id.tv_check_item_content);
		tvContent.setText(checkProblemDetailEntity.checkItemName);

		((TextView) checkRoomItemView.findViewById(R.id.tv_check_item_count))
				.setText(String.valueOf(checkProblemDetailEntity.categoryCount));
	}
	
	/**
	 * Groups problems by room part name, or by part name when that is empty. The first entity seen
	 * for a key is reused as that group's row and its categoryCount becomes the group size.
	 * Example: Wall, Kitchen, Wall gives [all 3, Wall 2, Kitchen 1].
	 */
	public final ArrayList<CheckProblemDetailEntity> groupItemsByPartName(ArrayList<CheckProblemDetailEntity> checkProblemDetailList) {
		ArrayList<String> partNameList = new ArrayList<String>();
		Map<String, CheckProblemDetailEntity> partNameMap = new HashMap<String, CheckProblemDetailEntity>();
		for (CheckProblemDetailEntity checkProblemDetailEntity : checkProblemDetailList) {
			if (MaxLengthWatcher.isEmptyValue(checkProblemDetailEntity.checkRoomPartName)) {
				// This writes into the caller's entities: categoryCount is reset to 1 on the first
				// entity for a key and then incremented.
				if (partNameMap.containsKey(checkProblemDetailEntity.checkPartName)) {
					CheckProblemDetailEntity checkProblemDetail = partNameMap.get(checkProblemDetailEntity.checkPartName);
					checkProblemDetail.categoryCount++;
				} else {
					checkProblemDetailEntity.categoryCount = 1;
					partNameMap.put(checkProblemDetailEntity.checkPartName, checkProblemDetailEntity);
				}
				// HashMap has no order, so this list keeps the keys in first-seen order for the
				// output.
				if (!partNameList.contains(checkProblemDetailEntity.checkPartName)) {
					partNameList.add(checkProblemDetailEntity.checkPartName);
				}
			} else {
				if (partNameMap.containsKey(checkProblemDetailEntity.checkRoomPartName)) {
					CheckProblemDetailEntity checkProblemDetail = partNameMap
							.get(checkProblemDetailEntity.checkRoomPartName);
					checkProblemDetail.categoryCount++;
				} else {
					checkProblemDetailEntity.categoryCount = 1;
					partNameMap.put(checkProblemDetailEntity.checkRoomPartName, checkProblemDetailEntity);
				}
				if (!partNameList.contains(checkProblemDetailEntity.checkRoomPartName)) {
					partNameList.add(checkProblemDetailEntity.checkRoomPartName);
				}
			}
		}
		ArrayList<CheckProblemDetailEntity> checkProblemDetailByPartNameList = new ArrayList<CheckProblemDetailEntity>();
		for (String checkPartName : partNameList) {
			// Every name in the list was put into the map above, so this check always passes.
			if (partNameMap.containsKey(checkPartName)) {
				checkProblemDetailByPartNameList.add(partNameMap.get(checkPartName));
			}
		}
		// 首位插入合计项
		CheckProblemDetailEntity checkProblemDetailEntity = new CheckProblemDetailEntity();
		checkProblemDetailEntity.checkRoomPartName = getString(R.string.check_problem_status_all_header_hint);
		checkProblemDetailEntity.categoryCount = checkProblemDetailList.size();
		// Inserted at index 0 so the row builders treat it as position 0, the "all" row.
		checkProblemDetailByPartNameList.add(0, checkProblemDetailEntity);
		return checkProblemDetailByPartNameList;
	}

	/**
	 * Same grouping as groupItemsByPartName, keyed only by checkItemName. Example: Door, Tap, Door
	 * gives [all 3, Door 2, Tap 1].
	 */
	public final ArrayList<CheckProblemDetailEntity> groupItemsByItemName(ArrayList<CheckProblemDetailEntity> checkProblemDetailList) {
		ArrayList<String> itemNameList = new ArrayList<String>();
		Map<String, CheckProblemDetailEntity> itemNameMap = new HashMap<String, CheckProblemDetailEntity>();
		for (CheckProblemDetailEntity checkProblemDetailEntity : checkProblemDetailList) {
			if (itemNameMap.containsKey(checkProblemDetailEntity.checkItemName)) {
				CheckProblemDetailEntity checkProblemDetail = itemNameMap.get(checkProblemDetailEntity.checkItemName);
				// Overwrites any categoryCount left by the part grouping on the same entity.
				checkProblemDetail.categoryCount++;
			} else {
				checkProblemDetailEntity.categoryCount = 1;
				itemNameMap.put(checkProblemDetailEntity.checkItemName, checkProblemDetailEntity);
			}
			if (!itemNameList.contains(checkProblemDetailEntity.checkItemName)) {
				itemNameList.add(checkProblemDetailEntity.checkItemName);
			}
		}
		// Despite the variable name, this holds the item groups in first-seen order.
		ArrayList<CheckProblemDetailEntity> checkProblemDetailByPartNameList = new ArrayList<CheckProblemDetailEntity>();
		for (String checkPartName : itemNameList) {
			if (itemNameMap.containsKey(checkPartName)) {
				checkProblemDetailByPartNameList.add(itemNameMap.get(checkPartName));
			}
		}
		// 首位插入合计项
		CheckProblemDetailEntity checkProblemDetailEntity = new CheckProblemDetailEntity();
		// The "all" item label is the same hint string used for the "all" part row.
		checkProblemDetailEntity.checkItemName = getString(R.string.check_problem_status_all_header_hint);
		checkProblemDetailEntity.categoryCount = checkProblemDetailList.size();
		checkProblemDetailByPartNameList.add(0, checkProblemDetailEntity);
		return checkProblemDetailByPartNameList;
	}
	
	/**
	 * Static form of applyPartHighlight, for calls that pass the activity explicitly.
	 */
	public static void highlightPart(CheckRoomProblemFilterActivity activity, View v, boolean isHighlight) {
		activity.applyPartHighlight(v, isHighlight);
	}

	/**
	 * Looks up the part row's children inside v. Selected rows get a green stroke background and
	 * green text, others a light gray stroke and gray text.
	 */
	public final void applyPartHighlight(View v, boolean isHighlight) {
		if (isHighlight) {
			((LinearLayout) v.findViewById(R.id.lyt_check_part_content))
					.setBackgroundResource(R.drawable.corners_green_stroke_bg);
			TextView tvHead = v.findViewById(R.id.tv_check_part_content);
			TextView tvLeft = v.findViewById(R.id.tv_check_part_count_left);
			TextView tvContent = v.findViewById(R.id.tv_check_part_count);
			TextView tvRight = v.findViewById(R.id.tv_check_part_count_right);
			tvHead.setTextColor(this.getResources().getColor(R.color.green));
			tvLeft.setTextColor(this.getResources().getColor(R.color.green));
			tvContent.setTextColor(this.getResources().getColor(R.color.green));
			tvRight.setTextColor(this.getResources().getColor(R.color.green));
		} else {
			((LinearLayout) v.findViewById(R.id.lyt_check_part_content))
					.setBackgroundResource(R.drawable.corners_light_gray_stroke_bg);
			TextView tvHead = v.findViewById(R.id.tv_check_part_content);
			TextView tvLeft = v.findViewById(R.id.tv_check_part_count_left);
			TextView tvContent = v.findViewById(R.id.tv_check_part_count);
			TextView tvRight = v.findViewById(R.id.tv_check_part_count_right);
			tvHead.setTextColor(this.getResources().getColor(R.color.gray));
			tvLeft.setTextColor(this.getResources().getColor(R.color.gray));
			tvContent.setTextColor(this.getResources().getColor(R.color.gray));
			tvRight.setTextColor(this.getResources().getColor(R.color.gray));
		}
	}
	
	/**
	 * Static form of applyItemHighlight.
	 */
	public static void highlightItem(CheckRoomProblemFilterActivity activity, View v, boolean isHighlight) {
		activity.applyItemHighlight(v, isHighlight);
	}

	/**
	 * Same colouring as applyPartHighlight, using the item row's view ids.
	 */
	public final void applyItemHighlight(View v, boolean isHighlight) {
		if (isHighlight) {
			((LinearLayout) v.findViewById(R.id.lyt_check_item_content))
					.setBackgroundResource(R.drawable.corners_green_stroke_bg);
			TextView tvHead = v.findViewById(R.id.tv_check_item_content);
			TextView tvLeft = v.findViewById(R.id.tv_check_item_count_left);
			TextView tvContent = v.findViewById(R.id.tv_check_item_count);
			TextView tvRight = v.findViewById(R.id.tv_check_item_count_right);
			tvHead.setTextColor(this.getResources().getColor(R.color.green));
			tvLeft.setTextColor(this.getResources().getColor(R.color.green));
			tvContent.setTextColor(this.getResources().getColor(R.color.green));
			tvRight.setTextColor(this.getResources().getColor(R.color.green));
		} else {
			((LinearLayout) v.findViewById(R.id.lyt_check_item_content))
					.setBackgroundResource(R.drawable.corners_light_gray_stroke_bg);
			TextView tvHead = v.findViewById(R.id.tv_check_item_content);
			TextView tvLeft = v.findViewById(R.id.tv_check_item_count_left);
			TextView tvContent = v.findViewById(R.id.tv_check_item_count);
			TextView tvRight = v.findViewById(R.id.tv_check_item_count_right);
			tvHead.setTextColor(this.getResources().getColor(R.color.gray));
			tvLeft.setTextColor(this.getResources().getColor(R.color.gray));
			tvContent.setTextColor(this.getResources().getColor(R.color.gray));
			tvRight.setTextColor(this.getResources().getColor(R.color.gray));
		}
	}
	
	/**
	 * Static form of applyStatusHighlight; the status click handlers call it from their anonymous
	 * listeners.
	 */
	public static void highlightStatus(CheckRoomProblemFilterActivity activity, LinearLayout lytHead, TextView tvHead, 
			TextView tvLeft, TextView tvContent, TextView tvRight, boolean isHighlight) {
		activity.applyStatusHighlight(lytHead, tvHead, tvLeft, tvContent, tvRight, isHighlight);
	}

	/**
	 * Recolours one status header from views already looked up, unlike the row variants, which
	 * search inside a row view.
	 */
	public final void applyStatusHighlight(LinearLayout lytHead, TextView tvHead, 
			TextView tvLeft, TextView tvContent, TextView tvRight, boolean isHighlight) {
		if (isHighlight) {
			lytHead.setBackgroundResource(R.drawable.corners_green_stroke_bg);
			tvHead.setTextColor(this.getResources().getColor(R.color.green));
			tvLeft.setTextColor(this.getResources().getColor(R.color.green));
			tvContent.setTextColor(this.getResources().getColor(R.color.green));
			tvRight.setTextColor(this.getResources().getColor(R.color.green));
		} else {
			lytHead.setBackgroundResource(R.drawable.corners_light_gray_stroke_bg);
			tvHead.setTextColor(this.getResources().getColor(R.color.gray));
			tvLeft.setTextColor(this.getResources().getColor(R.color.gray));
			tvContent.setTextColor(this.getResources().getColor(R.color.gray));
			tvRight.setTextColor(this.getResources().getColor(R.color.gray));
		}
	}
	
	/**
	 * Static accessors for the three selection fields. Each setter returns the value it stores.
	 */
	public static CheckPartListEntity getCheckPartList(CheckRoomProblemFilterActivity activity) {
		return activity.checkPartList;
	}

	/**
	 * The "all" part row uses this to swap in an empty selection and ignores the return value.
	 */
	public static CheckPartListEntity setCheckPartList(CheckRoomProblemFilterActivity activity, CheckPartListEntity checkPartList) {
		activity.checkPartList = checkPartList;
		return checkPartList;
	}

	public static ArrayList getStatusList(CheckRoomProblemFilterActivity activity) {
		return activity.statusList;
	}

	public static ArrayList setStatusList(CheckRoomProblemFilterActivity activity, ArrayList statusList) {
		activity.statusList = statusList;
		return statusList;
	}

	public static CheckItemListEntity getCheckItemList(CheckRoomProblemFilterActivity activity) {
		return activity.checkItemList;
	}

	/**
	 * The "all" item row uses this to swap in an empty selection.
	 */
	public static CheckItemListEntity setCheckItemList(CheckRoomProblemFilterActivity activity, CheckItemListEntity checkItemList) {
		activity.checkItemList = checkItemList;
		return checkItemList;
	}
}
