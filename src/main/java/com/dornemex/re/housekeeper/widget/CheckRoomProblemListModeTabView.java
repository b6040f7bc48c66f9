/*
 * Shows the recorded problems for one room on a ViewFlow page, with buttons to add a problem and
 * to filter the list. Construction inflates the layout, wires both buttons and starts a load at
 * once. A background thread posts a message to a Handler. On message 0 the Handler reads the
 * problems from the local database, applies the host activity's status, part and item selections,
 * and hands the result to a CheckProblemAdapter. On message 2 it replaces the stored rows for the
 * batch and room with a delivered list before showing them. The adapter is created on the first
 * render and reused afterwards, and both buttons do nothing while it is still null.
 */
package com.dornemex.re.housekeeper.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.model.CheckItemListEntity;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.model.CheckPartListEntity;
import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;
import com.dornemex.re.housekeeper.model.CheckProblemListEntity;
import com.dornemex.re.housekeeper.model.RoomModelImageEntity;
import com.dornemex.re.housekeeper.ui.CheckRoomActivityV2;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

import app.dao.CheckProblemDetailDao;

import adapter.CheckProblemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckRoomProblemListModeTabView extends LinearLayout{
	/**
	 * Host activity: it supplies the inflater, string resources and device identifiers, and when
	 * it is a CheckRoomActivityV2 it also holds the filter selections.
	 */
	private Activity mActivity;
	
	/**
	 * Created by renderWindow on the first render and null before then, which is why the add and
	 * filter listeners check it.
	 */
	private CheckProblemAdapter mAdapter;
	/**
	 * Handed to the problem list through setmViewFlow each time getCheckProblemListByRoom runs.
	 */
	private ViewFlow mViewFlow;
	/**
	 * Inflated root content, kept so that the public renderDataLst can reload into the same views.
	 */
	private LinearLayout mLayout;
	
	/**
	 * Stores the activity and the ViewFlow before init runs, because init inflates through
	 * mActivity and the load passes mViewFlow to the list.
	 */
	public CheckRoomProblemListModeTabView(Activity activity, ViewFlow viewFlow, String dbCheckPlanID, String dbCheckBatchID, 
			String dbCheckBuildingID, String dbBuildingID, String dbRoomID,
			String dbFloorID, String dbUnitID, String newType, String newCheckpartName,
			String strTemp) {
        super(activity);
        
        this.mActivity = activity;
        this.mViewFlow = viewFlow;
        
        init(dbCheckPlanID, dbCheckBatchID, dbCheckBuildingID, 
    			dbBuildingID, dbRoomID, dbFloorID, dbUnitID,  
    			newType, newCheckpartName, strTemp);
    }
    
    /**
     * Same as the other constructor, except the attribute set is also passed to LinearLayout.
     */
    public CheckRoomProblemListModeTabView(Activity activity, AttributeSet attrs, ViewFlow viewFlow, 
    		String dbCheckPlanID, String dbCheckBatchID, 
			String dbCheckBuildingID, String dbBuildingID, String dbRoomID,
			String dbFloorID, String dbUnitID, String newType, String newCheckpartName,
			String strTemp) {
        super(activity, attrs);
        
        this.mActivity = activity;
        this.mViewFlow = viewFlow;
        
        init(dbCheckPlanID, dbCheckBatchID, dbCheckBuildingID, 
    			dbBuildingID, dbRoomID, dbFloorID, dbUnitID,  
    			newType, newCheckpartName, strTemp);
    }

	private void init(final String dbCheckPlanID, final String dbCheckBatchID, 
			final String dbCheckBuildingID, final String dbBuildingID, final String dbRoomID,
			final String dbFloorID, final String dbUnitID, final String newType, 
			final String newCheckpartName, final String strTemp) {
		LayoutInflater inflater = mActivity.getLayoutInflater();
		mLayout = (LinearLayout) inflater.inflate(R.layout.layout_room_problem_list_mode_view, null);
		
		View btnAdd = mLayout.findViewById(R.id.tv_add_problem);
		// Opens the add-problem flow with newly built, empty image and part entities; the tap is
		// ignored before the first render.
		btnAdd.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if(mAdapter != null)
					mAdapter.openAddProblem(new RoomModelImageEntity(), new CheckPartEntity());
			}
		});
		
		View tvFilterProblem = mLayout.findViewById(R.id.tv_filter);
		// The filter button is hidden whenever the database query returns no problems.
		tvFilterProblem.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mAdapter == null)
					return;

				mAdapter.openFilterActivity();
			}
		});
		// The load starts before the layout is attached, and the list becomes visible when the
		// handler processes its message.
		renderDataLst(mLayout, dbCheckPlanID, dbCheckBatchID, 
				dbCheckBuildingID, dbBuildingID, dbRoomID, dbFloorID, dbUnitID, newType, newCheckpartName, strTemp);
		
		// Explicit params are needed because the layout was inflated with a null parent, so its
		// root has no layout params; fill-parent makes it cover this view.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(mLayout, layoutParams);
	}
	
	public CheckProblemAdapter getmAdapter() {
		return mAdapter;
	}

	/**
	 * Public reload: it repeats the load against the already inflated layout, so an existing
	 * adapter gets new data instead of being rebuilt.
	 */
	public void renderDataLst(String dbCheckPlanID, String dbCheckBatchID, 
			String dbCheckBuildingID, String dbBuildingID, String dbRoomID,
			String dbFloorID, String dbUnitID, String newType, String newCheckpartName,
			String strTemp) {
		renderDataLst(mLayout, dbCheckPlanID, dbCheckBatchID, dbCheckBuildingID, 
    			dbBuildingID, dbRoomID, dbFloorID, dbUnitID,
    			newType, newCheckpartName, strTemp);
	}
	
	/**
	 * The caller's newCheckpartName arrives here as newCheckpartID and is passed on under that
	 * name.
	 */
	private void renderDataLst(LinearLayout aView, final String dbCheckPlanID,
			final String dbCheckBatchID, final String dbCheckBuildingID, final String dbBuildingID, final String dbRoomID,
			final String dbFloorID, final String dbUnitID, final String newType, final String newCheckpartID,
			final String strTemp) {
		View lytParent = aView.findViewById(R.id.lyt_parent);

		getCheckProblemListByRoom(lytParent, dbCheckPlanID, dbCheckBatchID, dbCheckBuildingID, 
				dbBuildingID, dbRoomID, dbFloorID, dbUnitID, newType, newCheckpartID, strTemp);
	}

	/**
	 * The first call builds the adapter from the list view and the IDs. Later calls only swap the
	 * problem list and notify, so the list view and IDs given on later calls have no effect.
	 */
	private void renderWindow(final String dbCheckPlanID,
			final String dbCheckBatchID, final String dbCheckBuildingID,
			final String dbBuildingID, final String dbRoomID, 
			final String dbFloorID, final String dbUnitID, final String newType,
			PullToRefreshListViewInViewFlow aListView, ArrayList<CheckProblemDetailEntity> aProblems) {
		if(this.mAdapter == null) {
			
			this.mAdapter = new CheckProblemAdapter(aListView, mActivity, 
					aProblems, dbCheckPlanID, dbCheckBatchID, dbCheckBuildingID, dbBuildingID,
					dbRoomID, dbFloorID, dbUnitID,
					newType);
		}else{
			this.mAdapter.setProblems(aProblems);
			this.mAdapter.notifyDataSetChanged();
		}
	}
	
	private void renderWindowUseDbData(PullToRefreshListViewInViewFlow aListView, String dbCheckPlanID,
			String dbCheckBatchID, String dbCheckBuildingID, String dbBuildingID, 
			String dbRoomID, String dbFloorID, 
			String dbUnitID, String newType, String newCheckpartID, String strTemp) {
		// These identifiers scope the query; saveProblemDetails stamps the same ecId, customer ID
		// and project ID onto the rows it saves.
		String ecId = DeviceInfoUtils.getEcId(mActivity);
		String userId = DeviceInfoUtils.getCustomerId(mActivity);
		String userName = DeviceInfoUtils.getUserName(mActivity);
		String projectId = DeviceInfoUtils.getProjectId(mActivity);
		
		CheckProblemDetailDao problemDetailDao = new CheckProblemDetailDao();
		
		ArrayList<CheckProblemDetailEntity> problemList = problemDetailDao.listByBatchRoom(dbCheckBatchID, dbRoomID, 
				ecId, userId, userName, projectId,
				newType, newCheckpartID);
		// A null or empty result hides the filter button, since there is nothing to filter.
		if(problemList == null || problemList.size() == 0) {
			mLayout.findViewById(R.id.tv_filter).setVisibility(View.GONE);
		}else{
			mLayout.findViewById(R.id.tv_filter).setVisibility(View.VISIBLE);
		}
		//筛选
		if(mActivity instanceof CheckRoomActivityV2) {
			// The current selections are read from the host activity; each of the three
			// collections must be non-null here.
			ArrayList<String> status_list = ((CheckRoomActivityV2)mActivity).status_list;
			CheckPartListEntity partListEntity = ((CheckRoomActivityV2)mActivity).partListEntity;
			CheckItemListEntity itemListEntity = ((CheckRoomActivityV2)mActivity).itemListEntity;
			// With nothing selected in any group, the query result is shown unfiltered and in its
			// original order.
			if(status_list.size() == 0
					&& partListEntity.rows.size() == 0
					&& itemListEntity.rows.size() == 0) {
				renderWindow(dbCheckPlanID, dbCheckBatchID, dbCheckBuildingID, 
		    			dbBuildingID, dbRoomID, dbFloorID, dbUnitID, newType, aListView, problemList);
			}else{
				
				ArrayList<CheckProblemDetailEntity> problemList1 = new ArrayList<CheckProblemDetailEntity>();
				// Keyed by _id. The status pass adds matching problems, then the part and item
				// passes remove any problem that matches none of the selected names. An empty
				// group places no restriction.
				Map<String, CheckProblemDetailEntity> newProblemListMap = new HashMap<String, CheckProblemDetailEntity>();
				for (CheckProblemDetailEntity problem : problemList) {
					boolean isSystem = false;
					// With no status selected every problem is put, so a later problem with the
					// same _id replaces an earlier one; with statuses selected, the containsKey
					// check keeps the first.
					if(status_list.size() == 0) {
						newProblemListMap.put(problem._id, problem);
					}else{
						for(int i = 0; i < status_list.size(); i++) {
							String status = status_list.get(i);
							if(!newProblemListMap.containsKey(problem._id) && problem.status.equals(status)) {
								newProblemListMap.put(problem._id, problem);
							}
						}
					}
					
					isSystem = false;
					if(partListEntity.rows.size() != 0) {
						for(int i = 0; i < partListEntity.rows.size(); i++) {
							CheckPartEntity part = partListEntity.rows.get(i);
							// The room-specific part name takes precedence, and checkPartName is
							// compared only when checkRoomPartName is empty.
							if(MaxLengthWatcher.isEmptyValue(problem.checkRoomPartName)) {
								if(problem.checkPartName.equals(part.name)) {
									isSystem = true;
								}
							}else{
								if(problem.checkRoomPartName.equals(part.name)) {
									isSystem = true;
								}
							}
						}
						// Example: with parts {Kitchen}, a problem whose checkRoomPartName is
						// empty and whose checkPartName is Kitchen stays. One whose
						// checkRoomPartName is Bath is removed even if its checkPartName is
						// Kitchen. Removal is by _id, so it also drops an earlier duplicate that
						// had passed.
						if(!isSystem) {
							newProblemListMap.remove(problem._id);
						}
					}
					isSystem = false;
					if(itemListEntity.rows.size() != 0) {
						for(int i = 0; i < itemListEntity.rows.size(); i++) {
							CheckItemEntity item = itemListEntity.rows.get(i);
							// Null-safe comparison: a problem with a null item name matches only a
							// selected item whose name is also null.
							if(problem.checkItemName == null ? item.name == null : problem.checkItemName.equals(item.name)) {
								isSystem = true;
							}
						}
						if(!isSystem) {
							newProblemListMap.remove(problem._id);
						}
					}
					
				}
				// HashMap iteration order is unspecified, so the filtered list does not keep the
				// query's order.
				for (Map.Entry<String, CheckProblemDetailEntity> entry : newProblemListMap.entrySet()) {
					String key = entry.getKey();
					CheckProblemDetailEntity problem = entry.getValue();
					problemList1.add(problem);
				}
				renderWindow(dbCheckPlanID, dbCheckBatchID, dbCheckBuildingID, 
		    			dbBuildingID, dbRoomID, dbFloorID, dbUnitID, newType, aListView, problemList1);
			}
		}
	}
	
	/**
	 * 显示历史问题信息数据
	 */
	public void getCheckProblemListByRoom(final View lytParent, final String dbCheckPlanID, 
			final String dbCheckBatchID, final String dbCheckBuildingID,
			final String dbBuildingID, final String dbRoomID, final String dbFloorID, 
			final String dbUnitID, final String newType, final String newCheckpartID,
			final String strTemp) {
		// The handler toggles these loading, reload and list views, so each of them must exist
		// inside lytParent.
		final View lytDefaultLoadAndReload = lytParent.findViewById(R.id.lyt_default_load_and_reload);
		final LinearLayout lytDefaultLoad = lytParent.findViewById(R.id.lyt_default_load);
		final LinearLayout lytDefaultReload = lytParent.findViewById(R.id.lyt_default_reload);
		Button btnDefaultReload = lytParent.findViewById(R.id.btn_default_reload);
		final PullToRefreshListViewInViewFlow lstDefaultList = lytParent.findViewById(R.id.lst_default_list);
		
		//设置ViewFlow
		lstDefaultList.setmViewFlow(mViewFlow);

		// A Handler built with no arguments binds to the calling thread's looper, so handleMessage
		// runs on that thread and can touch views when this method is called on the UI thread.
		// Every message first hides the loading views and shows the list.
		final Handler handler = new Handler(){
			public void handleMessage(Message msg){
				lytDefaultLoadAndReload.setVisibility(View.GONE);
				lytDefaultLoad.setVisibility(View.GONE);
				lytDefaultReload.setVisibility(View.GONE);
				lstDefaultList.setVisibility(View.VISIBLE);

				StateHolder result = new StateHolder();
				// 0：使用本地数据；2：保存并显示返回的问题列表
				switch (msg.what) {
				case 0:
					renderWindowUseDbData(lstDefaultList, dbCheckPlanID, 
							dbCheckBatchID, dbCheckBuildingID,
							dbBuildingID, dbRoomID, dbFloorID, 
							dbUnitID, newType, strTemp, mActivity.getString(R.string.net_error_hint));
					break;
				case 2:
					// Case 2 expects msg.obj to be a StateHolder whose payload is a
					// CheckProblemListEntity. Old rows for this batch, room and type are deleted
					// before the new ones are saved, so rows absent from the delivered list do not
					// remain.
					result = (StateHolder) msg.obj;
					CheckProblemListEntity checkProjectEntity = (CheckProblemListEntity) result.payload;
					deleteOldProblems(dbCheckBatchID, dbRoomID, newType);
					saveProblemDetails(dbCheckBatchID, dbCheckBuildingID, dbRoomID, newType, checkProjectEntity.rows);
					
					renderWindow(dbCheckPlanID, 
							dbCheckBatchID, dbCheckBuildingID,
							dbBuildingID, dbRoomID, dbFloorID, 
							dbUnitID, newType, lstDefaultList, checkProjectEntity.rows);
					break;
				default:
					break;
				}
			}

			// Deletion is scoped by batch, room, customer ID, project ID and type.
			private void deleteOldProblems(String dbCheckBatchID,
					String dbRoomID, String newType) {
				CheckProblemDetailDao problemDetailDao = new CheckProblemDetailDao();
				problemDetailDao.deleteByBatchAndRoom(dbCheckBatchID, dbRoomID, 
						DeviceInfoUtils.getCustomerId(mActivity), 
						DeviceInfoUtils.getProjectId(mActivity), newType);
			}

			private void saveProblemDetails(String dbCheckBatchID, String dbCheckBuildingID, String dbRoomID,
					String newType, ArrayList<CheckProblemDetailEntity> problemList) {
				ArrayList<CheckProblemDetailEntity> problemList1 = new ArrayList<CheckProblemDetailEntity>();
				// The delivered entities are changed in place, so the same objects later passed to
				// renderWindow carry the new _id and identifiers.
				for(CheckProblemDetailEntity problem : problemList) {
					problem.ecId = DeviceInfoUtils.getEcId(mActivity);
					problem.userId = DeviceInfoUtils.getCustomerId(mActivity);
					problem.projectId = DeviceInfoUtils.getProjectId(mActivity);
					problem.checkBatchID = dbCheckBatchID;
					problem.checkBuildingId = dbCheckBuildingID;
					// buildingId comes from the enclosing method's dbBuildingID, because this
					// helper has no parameter for it.
					problem.buildingId = dbBuildingID;
					problem.roomId = dbRoomID;
					problem.type = newType;
					// Example: batch b1, building g2, room r3, problem id 7 and type t give the
					// _id b1_g2_r3_7_t, which is the key the filter map groups by.
					problem._id = problem.checkBatchID + "_" + problem.buildingId + "_" + problem.roomId + "_" + problem.id + "_" + problem.type;
					problemList1.add(problem);
				}

				CheckProblemDetailDao problemDetailDao = new CheckProblemDetailDao();
				problemDetailDao.saveAll(problemList1);
			}
			
		};

		
		// The loading state stays on screen until the handler processes the message.
		lytDefaultLoadAndReload.setVisibility(View.VISIBLE);
		lytDefaultLoad.setVisibility(View.VISIBLE);
		lytDefaultReload.setVisibility(View.GONE);
		lstDefaultList.setVisibility(View.GONE);
	
		// The thread only builds a message with what set to 0 and sends it, so this flow always
		// renders from the database after showing the loading state.
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);

			}
		}.start();
	}

}
