/*
 * Shows a building's units as list rows, each of which expands into floors and then into room
 * grids for one inspection batch. Clicking a unit row starts loadFloorsInBackground. It shows a
 * progress bar, posts a message from a worker thread and handles it on the UI thread, either
 * saving fetched floors and rooms through the DAOs or reading stored ones through loadFloors. Both
 * paths end in showFloors, which fills the row's container with floor views. selectedId and
 * expandedId are shared by all rows, so after a rebuild the last opened unit reloads and the last
 * opened floor shows its rooms again. A checkStatus of "5" makes the floor and room queries and
 * saved fields use isPos "2" instead of status.
 */
package adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dao.CheckFloorDao;
import app.dao.CheckRoomDao;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckBuildingEntity;
import com.dornemex.re.housekeeper.model.CheckFloorEntity;
import com.dornemex.re.housekeeper.model.CheckFloorListEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.model.CheckUnitEntity;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.widget.GridViewInScrollView;
import com.dornemex.re.housekeeper.widget.PullToRefreshListViewInViewFlow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CheckUnitAdapter extends BaseAdapter {
	public View contentView;
	/**
	 * Backing list read directly by getCount and getItem, so it must be non-null by the time the
	 * constructor attaches this adapter to the list.
	 */
	public List<CheckUnitEntity> units;
	public PullToRefreshListViewInViewFlow listView;
	public Activity activity;
	public String buildingId;
	public String checkBatchId;
	public String checkStatus;
	public String checkBuildingId;
	public String checkType;
	public String selectedId = "";//标记最后选择楼栋
	public String expandedId = "";//标记最后展开的楼层

	public CheckUnitAdapter(PullToRefreshListViewInViewFlow lstUnits,
			Activity activity, String checkStatus, String pcbId,
			String checkBuildingId, String buildingId,String checkType,
			ArrayList<CheckUnitEntity> units) {
		this.listView = lstUnits;
		this.activity = activity;
		this.checkStatus = checkStatus;
		this.checkBatchId = pcbId;
		this.checkBuildingId = checkBuildingId;
		this.buildingId = buildingId;
		this.checkType = checkType;
        this.units=units;
		// Attaching here lets the list query getCount at once, which is why units is assigned on
		// the line before.
		listView.setAdapter(this);
		
	}

	@Override
	public int getCount() {
		return this.units.size();
	}

	@Override
	public Object getItem(int position) {
		return units.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call without reusing convertView, so each bind gets a
		// fresh holder. The selectedId check below is what reopens a unit after the list is
		// rebound.
		View rowView = View.inflate(activity, R.layout.item_check_unit_lst,
				null);

        final UnitHolder holder = new UnitHolder(rowView);

		final CheckUnitEntity cue = (CheckUnitEntity) getItem(position);

		//绑定单元名
		holder.getBuildUnitText().setText(cue.buildUnit);
		
		if(cue.bUpdate&&holder.getUnitContainer().getChildCount() >0){
			//当重新绑定数据而自身有子节点时，自动清除子节点
			holder.getUnitContainer().removeAllViews();
			cue.bUpdate=false;
		}

		holder.getBuildUnitLayout().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// There are three cases. With no floor views yet, load them and open the
						// container. With floors present but hidden, just show them. With floors
						// shown, hide them and clear the selection. selectedId follows the
						// container, so only one unit is remembered at a time.
						if (holder.getUnitContainer().getChildCount() == 0) {
							loadFloorsInBackground(holder, view, checkStatus,checkBatchId, checkBuildingId, buildingId,
									cue.buildUnitID,cue.buildUnit,checkType);
							holder.getUnitContainer().setVisibility(View.VISIBLE);

							selectedId=cue._id;
						} else {
							if (holder.getUnitContainer().getChildCount() > 0
									&& holder.getUnitContainer().getVisibility() == View.GONE) {
								holder.getUnitContainer().setVisibility(View.VISIBLE);	
								selectedId=cue._id;
							} else if(holder.getUnitContainer().getChildCount() > 0
									&& holder.getUnitContainer().getVisibility() == View.VISIBLE){
								holder.getUnitContainer().setVisibility(View.GONE);
								selectedId="";
							}
						}						
					}
				});
		
		// Only the row whose _id equals selectedId reloads. For example, after unit "u1" is opened
		// and the list refreshes, just the "u1" row fetches its floors again while the other rows
		// stay collapsed.
		if(!MaxLengthWatcher.isEmptyValue(selectedId) && selectedId.equals(cue._id)){
			//点击选择楼栋刷新后，自动刷出子类内容
			loadFloorsInBackground(holder, holder.getBuildUnitLayout(), checkStatus,checkBatchId, checkBuildingId, buildingId,
					cue.buildUnitID,cue.buildUnit,checkType);
		}

		return rowView;
	}

	/**
	 * Loads the floors of one unit. what 2 carries an StateHolder whose payload is a
	 * CheckFloorListEntity; that is stored and then shown. what 0 shows the locally stored floors
	 * with the network error hint.
	 */
	public final void loadFloorsInBackground(final UnitHolder holder,
			final View view, final String checkStatus, final String checkBatchId,
			final String checkBuildingId, final String buildingId,
			final String buildUnitId, final String buildUnit,final String checkType) {

		// new Handler() binds to the calling thread's looper. This method is called from getView
		// and click handlers, so handleMessage runs on the UI thread and may touch views.
		final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Both outcomes undo the unclickable header and visible spinner that were set
                // before the worker thread started.
                view.setClickable(true);
                holder.getProgressBar().setVisibility(View.GONE);
                StateHolder resp = new StateHolder();
                switch (msg.what) {
                    case 2:
                        CheckFloorListEntity cle = (CheckFloorListEntity) ((StateHolder) msg.obj).payload;
                        // The building shown in the room grids comes from the activity's launch
                        // intent, not from the message.
                        CheckBuildingEntity checkBuilding = (CheckBuildingEntity)activity.getIntent().getSerializableExtra("CheckBuildingEntity");
                        
                        
                    	//先清除数据
						clearFloors(checkStatus,checkBatchId, checkBuildingId, buildingId, buildUnitId,checkType);
                        
                        //绑定新数据
						bindFloors(checkStatus,checkBatchId, checkBuildingId, buildUnitId,cle.rows,checkType);
                        
                        //成功获取信息，再执行显示逻辑
                        showFloors(holder, checkBuilding, buildUnit, cle,checkType);

                        break;
                    case 0:        	
                    	// The failure path rebuilds the floors from the local database and passes
                    	// the network error text, which loadFloors shows only when nothing is
                    	// stored.
                    	loadFloors(holder, checkStatus,checkBatchId, checkBuildingId, buildingId,
                                buildUnitId,buildUnit,activity.getString(R.string.net_error_hint),checkType);
                        break;
                }
            }
            
            // Deletes this unit's stored floors before the fetched ones are saved. Rows are
            // matched by status, or by isPos "2" when checkStatus is "5", and scoped to the
            // current customer and project.
            public final void clearFloors(String checkStatus,String checkBatchId,
        			String checkBuildingId, String buildingId,
        			String buildUnitId,String checkType) {
        		
        		CheckFloorDao dao = new CheckFloorDao();

       		 if (!checkStatus.equals("5"))
       		 {
       			dao.deleteByStatus(checkStatus, checkBatchId, buildingId, buildUnitId, DeviceInfoUtils.getCustomerId(activity),
       					DeviceInfoUtils.getProjectId(activity),checkType);
       		 }
       		 else if(checkStatus.equals("5"))
       		 {
       			dao.deleteByIsPos("2", checkBatchId, buildingId, buildUnitId, DeviceInfoUtils.getCustomerId(activity),
        				DeviceInfoUtils.getProjectId(activity),checkType);
       		 }   			
        		
        	}
            // Stamps each fetched floor with the device, batch and unit keys, replaces that
            // floor's rooms in the room table, and saves all floors in one saveAll at the end.
            // buildingId here is the enclosing method's captured parameter, since this method has
            // none of its own.
            public final void bindFloors(String checkStatus,String checkBatchId,
        			String checkBuildingId,String buildUnitId,
        			ArrayList<CheckFloorEntity> floors,String checkType){
        		
        		ArrayList<CheckFloorEntity> list = new ArrayList<CheckFloorEntity>();
        		for(CheckFloorEntity cf : floors){
        			cf.ecId = DeviceInfoUtils.getEcId(activity);
        			cf.userId = DeviceInfoUtils.getCustomerId(activity);
        			cf.projectId = DeviceInfoUtils.getProjectId(activity);
        			cf.checkBatchId = checkBatchId;
        			cf.checkBuildingId = checkBuildingId;
        			cf.buildingId = buildingId;
        			cf.buildUnitId = buildUnitId;
        			
        			
			        // Status "5" floors do not take a status value and are marked isPos "2"
			        // instead, which is the same key loadFloors queries for that status.
			        if(!checkStatus.equals("5"))
			       	{
			       		 cf.status = checkStatus;
			       	}
			       	 else if(checkStatus.equals("5"))
			    	{
			    		 cf.isPos = "2";
			    	}
			        
        			// Floor ids join the keys, each after an underscore. For example, batch "B1",
        			// building "7", unit "2", floor "3" and type "A" give "_B1_7_2_3_A", so
        			// reloading the same floor produces the same _id.
        			String floorid = "_"+checkBatchId+
        					"_"+buildingId+
							"_"+buildUnitId+
							"_"+cf.floor+
							"_"+checkType;
        			cf._id = floorid;
        			cf.type=checkType;
        			// Rooms are cleared and saved floor by floor inside this loop, before saveAll
        			// below stores any of the floors.
        			list.add(cf);

        			//先清除数据
    				clearRooms(checkStatus,checkBatchId, checkBuildingId, buildingId, buildUnitId,cf.floor,checkType);
    				
    				//绑定新数据
    				bindRooms(checkStatus,checkBatchId, checkBuildingId, buildUnitId,cf.floor,cf.checkRoomList,checkType);
        		}
                CheckFloorDao dao = new  CheckFloorDao();
                dao.saveAll(list);
        		
        	}
            // Removes one floor's stored rooms by status. When checkStatus is "5", no rows are
            // deleted.
            public final void clearRooms(String checkStatus,String checkBatchId,
        			String checkBuildingId, String buildingId,
        			String buildUnitId,String floor,String checkType) {
        		
        		CheckRoomDao dao = new CheckRoomDao();
        		
        		 if (!checkStatus.equals("5"))
        		 {
        			dao.deleteByStatus(checkStatus, checkBatchId, buildingId, buildUnitId, floor,
        					DeviceInfoUtils.getCustomerId(activity),
        					DeviceInfoUtils.getProjectId(activity),checkType);
        		 }
        		 else if(checkStatus.equals("5"))
        		 {

        		 }
        		
        	}
            // Fills in the same owner keys as the floor plus the floor name, then saves the whole
            // list in one call.
            public final void bindRooms(String checkStatus,String checkBatchId,
        			String checkBuildingId, String buildUnitId,String floor,
        			ArrayList<CheckRoomEntity> crs,String checkType){
        		
        		ArrayList<CheckRoomEntity> list = new ArrayList<CheckRoomEntity>();
        		for(CheckRoomEntity cr : crs){
        			cr.ecId = DeviceInfoUtils.getEcId(activity);
        			cr.userId = DeviceInfoUtils.getCustomerId(activity);
        			cr.projectId = DeviceInfoUtils.getProjectId(activity);
        			
        			cr.checkBatchID = checkBatchId;
        			cr.checkBuildingId = checkBuildingId;
        			cr.buildingId = buildingId;
        			cr.buildUnitID= buildUnitId;
        			cr.floor = floor;
        			
        			if(!checkStatus.equals("5"))
			       	{
			       		 cr.status = checkStatus;
			       	}
			       	 else if(checkStatus.equals("5"))
			    	{
			    		 cr.isPos = "2";
			    	}       			
        			cr.type=checkType;	   			 
        			// Room ids extend the floor pattern with the room's own id before the type.
        			// With the floor example above and room id "12", this yields "_B1_7_2_3_12_A".
        			cr._id = "_"+checkBatchId+
        					"_"+buildingId+
							"_"+buildUnitId+
							"_"+floor+
							"_"+cr.id+
							"_"+checkType;
        			
        			list.add(cr);
        		}
        		CheckRoomDao dao = new CheckRoomDao();
        		dao.saveAll(list);   		
        		
        	}
        };

		// The header stays unclickable until the handler runs, which stops a second load for the
		// same row while one is pending.
		view.setClickable(false);
		holder.getProgressBar().setVisibility(View.VISIBLE);

        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();

                try {
                	// As written, the worker only sets what to 0, so every message takes the
                	// stored-data path in the handler.
                	msg.what = 0;
                } 
                 catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }.start();
	}

	/**
	 * Builds the unit's floor list from the local database. It reads floors by status, or by isPos
	 * "2" for status "5", then each floor's rooms, and hands the result to showFloors wrapped in a
	 * new CheckFloorListEntity.
	 */
	public final void loadFloors(UnitHolder holder, String checkStatus,String checkBatchId,
							String checkBuildingId, String buildingId, String buildUnitId, String buildUnitName,
							String msg,String checkType) {
		
		String ecId = DeviceInfoUtils.getEcId(activity);
		String customerId = DeviceInfoUtils.getCustomerId(activity);
		String userName = DeviceInfoUtils.getUserName(activity);
		String projectId = DeviceInfoUtils.getProjectId(activity);
		
		 CheckFloorDao floorDao = new CheckFloorDao();
		    ArrayList<CheckFloorEntity> cfs = null;
    		 
    		 if(!checkStatus.equals("5"))
    		 {
    			  cfs = floorDao.findNotPosted(checkStatus,checkBatchId, 
    					  buildingId, buildUnitId, ecId, customerId, userName,projectId,checkType);
    		 }
    		 else if(checkStatus.equals("5"))
    		 {
    			cfs = floorDao.findByIsPos("2",checkBatchId, 
     					  buildingId, buildUnitId, ecId, customerId, userName,projectId,checkType);
    		 } 
		
    		 // A null from the DAO becomes an empty list, so the size check and the loop below
    		 // need no null handling.
    		 if(cfs == null){
    			 cfs = new ArrayList<CheckFloorEntity>();
    		 }

		// The msg text is shown only when no floors are stored. When floors are present, the error
		// passes without a message.
		if (cfs.size() == 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
		
		for (CheckFloorEntity cf : cfs) {
			CheckRoomDao crDao = new CheckRoomDao();
			ArrayList<CheckRoomEntity> crs=null;
			
			if(!checkStatus.equals("5"))
	       	{
				// 单元/楼栋/楼层/检查id/采样点状态
				crs = crDao.listByStatusAndFloor(checkStatus, checkBatchId,
						buildingId, buildUnitId, cf.floor, ecId, customerId, userName,projectId,checkType);
			}
			else if(checkStatus.equals("5"))
			{
				crs = crDao.listSortedByPosition("2", checkBatchId,
						buildingId, buildUnitId, cf.floor, ecId, customerId, 
						userName,projectId,checkType);

			}

			// Each floor carries whatever the room DAO returned, and showFloors passes that list
			// on to the floor's room adapter.
			cf.checkRoomList = crs;
		}
		
		CheckBuildingEntity checkBuilding = (CheckBuildingEntity)activity.getIntent().getSerializableExtra("CheckBuildingEntity");
		
		CheckFloorListEntity cfle = new CheckFloorListEntity();
		cfle.rows = cfs;
		
		
		
		showFloors(holder, checkBuilding, buildUnitName, cfle,checkType);
	}

	/**
	 * Adds one floor view per row to the unit container, but only when the container is empty.
	 * Repeated calls for an already filled row add nothing unless cle.bUpdate first cleared it.
	 */
	public final void showFloors(final UnitHolder holder, CheckBuildingEntity checkBuilding,
			String buildUnit,CheckFloorListEntity cle,String checkType) {

        if(cle.bUpdate&&holder.getUnitContainer().getChildCount() >0){
            //当重新绑定数据而自身有子节点时，自动清除子节点
            holder.getUnitContainer().removeAllViews();
            cle.bUpdate=false;
        }

		if (holder.getUnitContainer().getChildCount() == 0 && cle.rows != null) {
			View view;
            TextView tvFloor = null;
			
			for (int i = 0; i < cle.rows.size(); i++) {
                final View floorView;
                final CheckFloorEntity cfe = cle.rows.get(i);
				view = activity.getLayoutInflater().inflate(R.layout.layout_check_floor, null);				
				// The view id equals its index in the container, because it is added at position i
				// below. The click handler relies on this to skip the tapped floor while
				// collapsing the others.
				view.setId(i);
				floorView = view;
                tvFloor = (TextView) view.findViewById(R.id.tv_floor);
                tvFloor.setText(cle.rows.get(i).floor);  				
				
                final  View roomNameLayout = view.findViewById(R.id.lyt_room_name);

                tvFloor.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        
                    	//收缩其他已展开的楼层
                        for (int i = 0; i < holder.getUnitContainer().getChildCount(); i++) {
                            View child = holder.getUnitContainer().getChildAt(i);
                            View llRoomName = child.findViewById(R.id.lyt_room_name);

                            if ((floorView.getId() != i) && (llRoomName.getVisibility() == View.VISIBLE)) 
                            	llRoomName.setVisibility(View.GONE);                            
                        }                       
                        
                        // Toggles this floor and records it in expandedId, so only the last opened
                        // floor is reopened when showFloors runs again.
                        if (roomNameLayout.getVisibility() == View.GONE) {
                            roomNameLayout.setVisibility(View.VISIBLE); 

                            expandedId = cfe._id;
                        } else {
                            roomNameLayout.setVisibility(View.GONE);

                            expandedId = "";
                        }                   	
                    }
                });


                GridViewInScrollView gvRoom = (GridViewInScrollView) view.findViewById(R.id.gv_room_name);  
                // Only the constructor receives the grid and the room list; the instance is not
                // kept here.
                new CheckRoomAdapter(activity, gvRoom, checkBuilding, buildUnit,
                		cfe.checkRoomList, checkStatus,checkBatchId,checkType);
                
                // Restores the floor that was expanded before a rebuild, matched on the floor _id
                // built in bindFloors or read from storage.
                if (!MaxLengthWatcher.isEmptyValue(expandedId) && expandedId.equals(cfe._id)) {
                	roomNameLayout.setVisibility(View.VISIBLE);
                }

				holder.getUnitContainer().addView(view, i);
			}
		}
	}

	/**
	 * Looks up row views lazily and caches each one, so each view costs at most one findViewById
	 * per row.
	 */
	public class UnitHolder {
		public View itemView;
        public TextView buildUnitText;
        public LinearLayout unitContainer;
        public View buildUnitLayout;
        public View progressBar;

		public UnitHolder(View view) {
			itemView = view;
		}


        public LinearLayout getUnitContainer(){
            if (unitContainer == null) {
                unitContainer = (LinearLayout) itemView.findViewById(R.id.lyt_unit);
            }
            return unitContainer;
        }

		public TextView getBuildUnitText() {
			if (buildUnitText == null) {
				buildUnitText = (TextView) itemView.findViewById(R.id.tv_build_unit);
			}
			return buildUnitText;
		}


        public View getBuildUnitLayout(){
            if (buildUnitLayout == null) {
                buildUnitLayout = itemView.findViewById(R.id.lyt_build_unit);
            }
            return buildUnitLayout;
        }

        public View getProgressBar() {
            if (progressBar == null) {
                progressBar = itemView.findViewById(R.id.pb_load);
            }
            return progressBar;
        }
	}

	/**
	 * Flags every entity with bUpdate so that its next getView clears old floor views from the
	 * row, then swaps in the new list.
	 */
	public void setUnits(List<CheckUnitEntity> units) {
		Iterator<CheckUnitEntity> iterator = units.iterator();
		while (iterator.hasNext()) {
			iterator.next().bUpdate=true;
		}		
		this.units = units;
	}
}
