/*
 * Shows a pull-to-refresh list of building units on a ViewFlow page, where status "5" switches
 * every database step from status filtering to the position flag "2". Each load shows the loading
 * panel, then a worker thread posts a message with what 0 to a Handler made on the calling thread,
 * and the handler reads units from CheckUnitDao, by status or by position. A message with what 2
 * carries a StateHolder with a unit list: matching stored rows are deleted, and the list is
 * stamped, saved and shown. Both paths end in renderWindow, which builds the adapter once and
 * afterwards only swaps its data.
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
import com.dornemex.re.housekeeper.model.CheckUnitEntity;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

import app.dao.CheckUnitDao;

import java.util.ArrayList;

import adapter.CheckUnitAdapter;

/**
  * 房间巡检选择房间Tab View
  **/

public class CheckRoomChoiceTabViewV2WithIsPos2 extends LinearLayout{

	/**
	 * Used for inflation, string resources and the DeviceInfoUtils ids that scope the DAO calls.
	 */
	private Activity mActivity;
	/**
	 * Handed to the list view on every renderWindow call.
	 */
	private ViewFlow mViewFlow;
	/**
	 * Built by the first renderWindow with that call's status, batch, building and type; later
	 * renders only replace its unit list, so those first filters stay in the adapter.
	 */
	private CheckUnitAdapter mAdapter;
	/**
	 * Kept so renderDataLst can reload into the same inflated views.
	 */
	private LinearLayout mLayout;
	
	/**
	 * Both constructors need a non-null Activity, because init inflates through it and starts the
	 * load at once.
	 */
	public CheckRoomChoiceTabViewV2WithIsPos2(Activity pActivity,
			AttributeSet attrs, ViewFlow pViewFlow,String status, String checkBatchId, String checkBuildingId, String buildingId, String type) {
		super(pActivity, attrs);
		mActivity = pActivity;
		mViewFlow = pViewFlow;
		init(status,checkBatchId,checkBuildingId,buildingId,type);
	}
	public CheckRoomChoiceTabViewV2WithIsPos2(Activity pActivity,ViewFlow pViewFlow,String status, String checkBatchId, String checkBuildingId, String buildingId, String type) {
		super(pActivity);
		mActivity = pActivity;
		mViewFlow = pViewFlow;		
		init(status,checkBatchId,checkBuildingId,buildingId,type);
	}
	private void init(String status,String checkBatcId, String checkBuildingId, String buildingId,String type){
		// Inflated with a null parent, so the layout's root params are dropped; the MATCH_PARENT
		// params below make it fill this tab.
		LinearLayout lyt_openning_room = (LinearLayout)mActivity.getLayoutInflater().inflate(R.layout.layout_default_pull_2_refresh_list_in_view_flow,null);
		mLayout = lyt_openning_room;
		// Runs before addView; every lookup goes through the inflated tree, so it need not be
		// attached yet.
		pageCheckUnitListByBuilding(lyt_openning_room,status,checkBatcId,checkBuildingId,buildingId,type);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		this.addView(lyt_openning_room, lp);
	}
	/**
	 * 根据楼宇显示单元
	 * &param buildingId 楼宇id
	 */
    private void pageCheckUnitListByBuilding(final LinearLayout parentLayout,final String status ,final String checkBatchId, final String checkBuildingId, final String buildingId,final String type) {
    	
    	// The layout must contain lyt_parent and these child ids, or the visibility calls below
    	// throw on null.
    	final View parentView = parentLayout.findViewById(R.id.lyt_parent);
		final View lyt_default_load_and_reload = parentView
				.findViewById(R.id.lyt_default_load_and_reload);
		final LinearLayout lyt_default_load = parentView
				.findViewById(R.id.lyt_default_load);
		final LinearLayout lyt_default_reload = parentView
				.findViewById(R.id.lyt_default_reload);
		final Button btn_default_reload = parentView
				.findViewById(R.id.btn_default_reload);
		final View mListView = parentView.findViewById(R.id.lst_default_list);
		
		// The no-argument Handler binds to the calling thread's Looper, so loads must start on a
		// Looper thread, normally the UI thread, where handleMessage and its database work then
		// run.
		final Handler refreshRoomsListHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// Whatever the message, the loading and reload panels are hidden and the list
				// shown first.
				lyt_default_load_and_reload.setVisibility(View.GONE);
				lyt_default_load.setVisibility(View.GONE);
				lyt_default_reload.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);

				StateHolder responseHolder = new StateHolder();
				switch (msg.what) {
					
				case 0:
					{
						renderWindowUseDbData(parentLayout,status,checkBatchId,checkBuildingId,buildingId,type,mActivity.getString(R.string.net_error_hint));
					}
					break;
				case 2://加载该楼宇下的单元
				{
					// msg.obj must be a StateHolder whose payload is an ArrayList of
					// CheckUnitEntity; otherwise the casts throw, and a null payload fails in
					// buildAndSaveUnits.
					responseHolder = (StateHolder) msg.obj;
					ArrayList<CheckUnitEntity> dataList = (ArrayList<CheckUnitEntity>) responseHolder.payload;
    				requestUnits(status,checkBatchId,checkBuildingId,buildingId,type);
    				buildAndSaveUnits(status,checkBatchId,checkBuildingId,dataList);
    				renderWindow(parentLayout,status,checkBatchId,checkBuildingId,buildingId,type,dataList);    					
				}
				break;
				default:
					break;
				}
			}
			// status must be non-null, since equals is called on it; "5" deletes rows with
			// position "2", any other value deletes by that status, both also scoped by batch,
			// building, customer, project and type.
			private void requestUnits(String status,String checkBatchId,String checkBuildingId,String buildingId,String type) {
				CheckUnitDao checkUnitDao = new CheckUnitDao();	
				if(!status.equals("5")){
					checkUnitDao.deleteByStatus(status,checkBatchId,buildingId,DeviceInfoUtils.getCustomerId(mActivity),
							DeviceInfoUtils.getProjectId(mActivity), type);
				}else if(status.equals("5")){
					checkUnitDao.deleteByPos("2",checkBatchId,buildingId,DeviceInfoUtils.getCustomerId(mActivity),
							DeviceInfoUtils.getProjectId(mActivity), type);
				}
				
			}
			// Fills the received entities in place, so the same list is saved and then rendered.
			private void buildAndSaveUnits(String status,String checkBatchId,
					String checkBuildingId,
					ArrayList<CheckUnitEntity> dataList) {
				ArrayList<CheckUnitEntity> modelDataList = new ArrayList<CheckUnitEntity>();
				CheckUnitDao checkUnitDao = new CheckUnitDao();	

				for(CheckUnitEntity model:dataList){
					model.ecId = DeviceInfoUtils.getEcId(mActivity);
					model.userId = DeviceInfoUtils.getCustomerId(mActivity);		
					model.projectId = DeviceInfoUtils.getProjectId(mActivity);
					model.checkBatchID = checkBatchId;
					model.checkBuildingId = checkBuildingId;
					// buildingId is captured from pageCheckUnitListByBuilding, not passed in.
					model.buildingId = buildingId;
					// For "5" the entity's own status is left as received and only isPos is set to
					// "2", matching the position-based delete and query.
					if(!status.equals("5")){
						model.status = status;
					}else if(status.equals("5")){
						model.isPos = "2";
					}
					
					model.type = type;
					// The key has no status part: batch "B7", building "12", unit "3" and type "0"
					// give "_B7_12_3_0" for any status, so the same unit under two statuses gets
					// one _id.
					model._id = ""+"_"+model.checkBatchID+"_"+model.buildingId+"_"+model.buildUnitID+"_"+model.type;
					modelDataList.add(model);	
				}
				checkUnitDao.saveAll(modelDataList);
			}
		};
		// Loading state until the handler answers.
		lyt_default_load_and_reload.setVisibility(View.VISIBLE);
		lyt_default_load.setVisibility(View.VISIBLE);
		lyt_default_reload.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		
		Thread refreshRoomsListThread = new Thread() {
        	public void run(){
                Message refreshRoomsListMessage = new Message();
                
                try {
					refreshRoomsListMessage.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
                
            	// Queued on the handler's Looper, so handleMessage runs after
            	// pageCheckUnitListByBuilding has returned.
            	refreshRoomsListHandler.sendMessage(refreshRoomsListMessage);
        	}
        };
        refreshRoomsListThread.start();
    }
    
    private void renderWindow(LinearLayout parentLayout,String status,String checkBatchId,String checkBuildingId,String buildingId,String type,ArrayList<CheckUnitEntity> dataList){
    	// lst_default_list must be a PullToRefreshListViewInViewFlow, or this cast throws
    	// ClassCastException.
    	PullToRefreshListViewInViewFlow mListView = (PullToRefreshListViewInViewFlow) parentLayout.findViewById(R.id.lyt_parent).findViewById(R.id.lst_default_list);
		mListView.setmViewFlow(mViewFlow);
		
    	
    	if(mAdapter == null){
    		mAdapter = new CheckUnitAdapter(mListView,mActivity, status,checkBatchId,checkBuildingId,buildingId,type, dataList);
    	}else{
    		mAdapter.setUnits(dataList);
    	    mAdapter.notifyDataSetChanged();
    	}
    	     	
    }
    
    private void renderWindowUseDbData(LinearLayout parentLayout,String status ,String checkBatchId, String checkBuildingId, String buildingId, String type,String exceptionMsg) {
    	String ecId = DeviceInfoUtils.getEcId(mActivity);
		String customerId = DeviceInfoUtils.getCustomerId(mActivity);		
		String userName = DeviceInfoUtils.getUserName(mActivity);
		String projectId = DeviceInfoUtils.getProjectId(mActivity);
		ArrayList<CheckUnitEntity> dataList = null;
		CheckUnitDao checkUnitDao = new CheckUnitDao();
		
		// Same split as requestUnits: "5" reads rows with position "2", any other status reads by
		// status; both are scoped by the device's ec, customer, user and project ids.
		if(!status.equals("5")){
			dataList = checkUnitDao.queryByStatus(status, checkBatchId,buildingId,ecId, customerId, userName,projectId, type);
		}else if(status.equals("5")){
			dataList = checkUnitDao.queryByPos("2", checkBatchId,buildingId,ecId, customerId, userName,projectId, type);
		}
    	// An empty list stands in for null so the adapter never receives null.
    	if(dataList == null){
    		dataList = new ArrayList<CheckUnitEntity>();
    	}
    	int dataSize = dataList.size();
    	renderWindow(parentLayout,status,checkBatchId,checkBuildingId,buildingId,type,dataList);    	
    }
    
    /**
     * Reruns the load with new filters on the stored layout, creating a new Handler and thread, so
     * it must be called on a Looper thread.
     */
    public void renderDataLst(String status,String checkBatchId, String checkBuildingId, String buildingId,String type){
    	pageCheckUnitListByBuilding(mLayout,status,checkBatchId,checkBuildingId,buildingId,type);
    }

}
