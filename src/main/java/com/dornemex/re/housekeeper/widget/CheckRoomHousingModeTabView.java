/*
 * Shows the check items of one room in a pull-to-refresh list on a ViewFlow page. Each load goes
 * through getCheckProblemListByRoom. It hands the ViewFlow to the list view, shows the loading
 * panel, and starts a worker thread that posts a message with what 0 to a Handler made on the
 * calling thread. That message renders through renderWindowUseDbData. A message with what 2
 * carries a StateHolder with a CheckProblemListEntity whose rows replace the stored items for the
 * batch, room and type, are saved, and are shown. renderWindow builds the RoomCheckAdapter once
 * and afterwards only swaps its list.
 */
package com.dornemex.re.housekeeper.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;
import com.dornemex.re.housekeeper.model.CheckProblemListEntity;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

import app.dao.CheckProblemDetailDao;

import java.util.ArrayList;

import adapter.RoomCheckAdapter;

/**
  * 房间巡检房间模板Tab View
  **/

public class CheckRoomHousingModeTabView extends LinearLayout{

	/**
	 * Used for inflation, string resources and the DeviceInfoUtils ids used by the DAO calls.
	 */
	private Activity mActivity;
	/**
	 * Handed to the list view at the start of every getCheckProblemListByRoom call.
	 */
	private ViewFlow mViewFlow;
	/**
	 * Built by the first renderWindow with that call's plan, batch, building, room, unit, floor
	 * and type; later renders only replace its problem list, so those first ids stay in the
	 * adapter.
	 */
	private RoomCheckAdapter mAdapter;
	/**
	 * Kept so the public renderDataLst can reload into the same inflated views.
	 */
	private LinearLayout mLayout;
	


	/**
	 * Both constructors need a non-null Activity, because init inflates through it and starts the
	 * load at once.
	 */
	public CheckRoomHousingModeTabView(Activity pActivity,
			AttributeSet attrs, ViewFlow pViewFlow,final String checkPlanId ,final String checkBatchId, 
			final String checkBuildingId, final String buildingId, final String roomId,final String unitId,final String floorId,
			final String type,final String orgNames, final String serverStatus) {
		super(pActivity, attrs);
		mActivity = pActivity;
		mViewFlow = pViewFlow;
		init(checkPlanId,checkBatchId,checkBuildingId,buildingId,roomId,unitId,floorId,type,orgNames,serverStatus);
	}
	public CheckRoomHousingModeTabView(Activity pActivity,ViewFlow pViewFlow,final String checkPlanId ,final String checkBatchId, 
			final String checkBuildingId, final String buildingId, final String roomId,final String unitId,final String floorId,final String type,final String orgNames,final String serverStatus) {
		super(pActivity);
		mActivity = pActivity;
		mViewFlow = pViewFlow;
		init(checkPlanId,checkBatchId,checkBuildingId,buildingId,roomId,unitId,floorId,type,orgNames,serverStatus);
	}
	private void init(final String checkPlanId, final String checkBatchId, final String checkBuildingId,
			final String buildingId,final String roomId,final String unitId, final String floorId,final String type,final String orgNames,final String serverStatus)
	{
		// Inflated with a null parent, so its root params are dropped; the MATCH_PARENT params
		// below make it fill this tab.
		LinearLayout lyt_openning_room = (LinearLayout)mActivity.getLayoutInflater().inflate(R.layout.layout_default_pull_2_refresh_list_in_view_flow,null);
		mLayout = lyt_openning_room;
		// Runs before addView; lookups go through the inflated tree, so it need not be attached
		// yet.
		renderDataLst(lyt_openning_room,checkPlanId,checkBatchId,checkBuildingId,buildingId,roomId,unitId,floorId,type,orgNames,serverStatus);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		this.addView(lyt_openning_room, lp);
	}
	

    /*
     * 显示该房间下的检查项
     */
    private void renderWindow(final String checkPlanId, final String checkBatchId, final String checkBuildingId,
			final String buildingId,final String roomId,final String unitId, final String floorId,final String type,PullToRefreshListViewInViewFlow mListView,ArrayList<CheckProblemDetailEntity> dataList)
    {
	   	// orgNames and serverStatus never reach the adapter; it gets only the location and type
	   	// ids.
	   	if(mAdapter == null){
    		mAdapter = new RoomCheckAdapter(mListView,mActivity, dataList,checkPlanId,checkBatchId,checkBuildingId,buildingId,roomId,unitId,floorId,type);
    	}else{
    		mAdapter.setProblemList(dataList);
    	    mAdapter.notifyDataSetChanged();
    	}
    } 
   
    /**
     * renderWindow receives a new empty list here, so this path leaves the adapter with no items.
     */
    private void renderWindowUseDbData(PullToRefreshListViewInViewFlow mListView,final String checkPlanId, final String checkBatchId, final String checkBuildingId,
			final String buildingId,final String roomId,final String unitId, final String floorId,final String type,final String orgName,String exceptionMsg) 
    {
    	String ecId = DeviceInfoUtils.getEcId(mActivity);
		String customerId = DeviceInfoUtils.getCustomerId(mActivity);		
		String userName = DeviceInfoUtils.getUserName(mActivity);
		String projectId = DeviceInfoUtils.getProjectId(mActivity);
    	CheckProblemDetailDao checkProblemDetailDao = new CheckProblemDetailDao();
    	ArrayList<CheckProblemDetailEntity> result =new ArrayList<CheckProblemDetailEntity>();
    	renderWindow(checkPlanId,checkBatchId,checkBuildingId,buildingId,roomId,unitId,floorId,type,mListView,result);  	
    }
    /*
     * 加载该房间巡检项
     */
    public void getCheckProblemListByRoom(View parentView,final String checkPlanId, final String checkBatchId, final String checkBuildingId,
			final String buildingId,final String roomId,final String unitId, final String floorId,final String type,final String orgNames,final String serverStatus)
    {
		// parentView must be the lyt_parent view holding these ids, as renderDataLst passes it; a
		// missing id gives null and the visibility calls throw.
		final View lyt_default_load_and_reload = parentView
				.findViewById(R.id.lyt_default_load_and_reload);
		final LinearLayout lyt_default_load = parentView
				.findViewById(R.id.lyt_default_load);
		final LinearLayout lyt_default_reload = parentView
				.findViewById(R.id.lyt_default_reload);
		final Button btn_default_reload = parentView
				.findViewById(R.id.btn_default_reload);
		// The result is assigned to PullToRefreshListViewInViewFlow, so lst_default_list must be
		// that type or the implicit cast throws.
		final PullToRefreshListViewInViewFlow mListView = parentView.findViewById(R.id.lst_default_list);

    	
		// Set on every call, before loading, so the list knows its ViewFlow even if no message
		// arrives.
		mListView.setmViewFlow(mViewFlow);
		
		// The no-argument Handler binds to the calling thread's Looper, so this method must run on
		// a Looper thread, normally the UI thread, and the database work in handleMessage runs
		// there.
		final Handler handler = new Handler() {
    		@Override
    	    public void handleMessage(Message msg)
    	    {
    			// Whatever the message, the loading and reload panels are hidden and the list
    			// shown first.
    			lyt_default_load_and_reload.setVisibility(View.GONE);
    			lyt_default_load.setVisibility(View.GONE);
    			lyt_default_reload.setVisibility(View.GONE);
    			mListView.setVisibility(View.VISIBLE);
    			
    			StateHolder responseHolder= new StateHolder();
  	    		switch(msg.what){
	    		case 0:
	    			{
		    			renderWindowUseDbData(mListView,checkPlanId,checkBatchId,checkBuildingId,buildingId,roomId,unitId,floorId,type,serverStatus,mActivity.getString(R.string.net_error_hint));
	    			}
		    			break;
	    		case 2:
	    		{
	    			
	    			// msg.obj must be a StateHolder whose payload is a CheckProblemListEntity with
	    			// non-null rows, or the casts and the save loop throw.
	    			CheckProblemListEntity unifyResult = (CheckProblemListEntity) 
	    					((StateHolder) msg.obj).payload;		    					    			
	    			
	    			// The delete runs before the save and is scoped by batch, room, customer,
	    			// project and type; building is not part of it.
	    			requestProblems(checkBatchId, roomId, type);
	    			buildAndSaveProblems(checkBatchId, checkBuildingId, roomId, type,unifyResult.rows);
	    			renderWindow(checkPlanId,checkBatchId,checkBuildingId,buildingId,roomId,unitId,floorId,type,mListView,unifyResult.rows);    			
	    		}
	    		break;
	    		default:
	    			break;
	    		}
    	    }
    		private void requestProblems(String checkBatchId,String roomId,String type) {
    			CheckProblemDetailDao checkProblemDetailDao = new CheckProblemDetailDao();
    			checkProblemDetailDao.deleteByBatchAndRoom(checkBatchId, roomId, DeviceInfoUtils.getCustomerId(mActivity), DeviceInfoUtils.getProjectId(mActivity), type);
    		}

			// Fills the received entities in place, so the list saved is the same list then
			// rendered.
			private void buildAndSaveProblems(String checkBatchId,String checkBuildingId, String roomId,String type,ArrayList<CheckProblemDetailEntity> dataList) {
    			ArrayList<CheckProblemDetailEntity> modelDataList = new ArrayList<CheckProblemDetailEntity>();
    			for(CheckProblemDetailEntity model:dataList){
    				model.ecId = DeviceInfoUtils.getEcId(mActivity);
    				model.userId = DeviceInfoUtils.getCustomerId(mActivity);		
    				model.projectId = DeviceInfoUtils.getProjectId(mActivity);
    				model.checkBatchID = checkBatchId;
    				model.checkBuildingId = checkBuildingId;
    				// buildingId is captured from getCheckProblemListByRoom; it is not a parameter
    				// of this helper.
    				model.buildingId = buildingId;
    				model.roomId = roomId;
    				model.type = type;
    				// Key joins batch, building, room, item id and type; batch "B7", building
    				// "12", room "305", item "9" and type "0" give "B7_12_305_9_0".
    				model._id = model.checkBatchID+"_"+model.buildingId+"_"+model.roomId+"_"+model.id+"_"+model.type;
    				modelDataList.add(model);	
    			}
    			CheckProblemDetailDao checkProblemDetailDao = new CheckProblemDetailDao();
    			checkProblemDetailDao.saveAll(modelDataList);
    	    }
    	};
    		
    	// 设置正在加载动画可见
		lyt_default_load_and_reload.setVisibility(View.VISIBLE);
		lyt_default_load.setVisibility(View.VISIBLE);
		lyt_default_reload.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);

		// The worker only builds a message with what 0 and hands it to the handler; no data is
		// read on this thread.
		Thread refreshProblemsThread = new Thread() {
			public void run(){
				Message msg = new Message();

				try {
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Queued on the handler's Looper, so handleMessage runs after
				// getCheckProblemListByRoom has returned.
				handler.sendMessage(msg);
			}
		};
		// Each call starts a new thread and Handler, so repeated calls each re-render the list.
		refreshProblemsThread.start();
    }
    
    /**
     * Reloads with new ids into the stored layout; must be called on a Looper thread, because a
     * new Handler is created each time.
     */
    public void renderDataLst(final String checkPlanId, final String checkBatchId, final String checkBuildingId,
			final String buildingId,final String roomId,final String unitId, final String floorId,final String type,final String orgNames,final String serverStatus){
    	renderDataLst(mLayout,checkPlanId,checkBatchId,checkBuildingId,buildingId,roomId,unitId,floorId,type,orgNames,serverStatus);
    }
    
    /**
     * Used both by init, with the freshly inflated layout, and by the public overload, with
     * mLayout; both reach getCheckProblemListByRoom through lyt_parent.
     */
    private void renderDataLst(LinearLayout lyt,final String checkPlanId, final String checkBatchId, final String checkBuildingId,
			final String buildingId,final String roomId,final String unitId, final String floorId,final String type,final String orgNames,final String serverStatus) {
    	View parentView = lyt.findViewById(R.id.lyt_parent);
    	getCheckProblemListByRoom(parentView,checkPlanId,checkBatchId,checkBuildingId,buildingId,roomId,unitId,floorId,type,orgNames,serverStatus);
    }
    
}
