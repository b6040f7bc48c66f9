/*
 * Shows a grid of room names for one building unit and opens a room's check screen on tap. The
 * adapter-wide status picks which row layout to inflate. Each tap sends the room's own status with
 * the building, unit, batch id and type to CheckRoomActivityV2, expecting a result under request
 * code 24. setRooms replaces the data and redraws the grid.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckBuildingEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.ui.CheckRoomActivityV2;

import java.util.ArrayList;

public class CheckRoomAdapter extends BaseAdapter {

	public GridView gridView;
	public Activity activity;
	public CheckBuildingEntity building;
	public String buildUnit;
	public String status, checkBatchId, type;
	public ArrayList<CheckRoomEntity> rooms;

	public CheckRoomAdapter(Activity activity, GridView gridView, CheckBuildingEntity building, String buildUnit, ArrayList<CheckRoomEntity> rooms, String status, String checkBatchId, String type) {
		this.activity = activity;
		this.gridView = gridView;
		// A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
		if (rooms == null) {
			rooms = new ArrayList<CheckRoomEntity>();
		}
		this.building = building;
		this.buildUnit = buildUnit;
		this.status = status;
		this.checkBatchId = checkBatchId;
		this.type = type;
		this.rooms = rooms;
		// The adapter binds itself to the grid, so constructing it is enough to fill the grid.
		this.gridView.setAdapter(this);
	}

	@Override
	public int getCount() {
		return rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridRoomHolder holder = null;
		// The layout is chosen only on inflation; status is one value for the whole adapter, so
		// recycled views already have the right layout. Status "3" and "5" share the pass layout;
		// for example "2" inflates the in-process layout.
		if (convertView == null) {
			if (status.equals("1")) {
				convertView = View.inflate(activity, R.layout.item_check_room_wait_check_lst, null);
			} else if (status.equals("2")) {
				convertView = View.inflate(activity, R.layout.item_check_room_process_lst, null);
			} else if (status.equals("3")) {
				convertView = View.inflate(activity, R.layout.item_check_room_pass_lst, null);
			} else if(status.equals("5")) {
				convertView = View.inflate(activity, R.layout.item_check_room_pass_lst, null);
			}
			holder = new GridRoomHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GridRoomHolder) convertView.getTag();
		}
		final CheckRoomEntity room = (CheckRoomEntity) getItem(position);
		holder.getRoomNameView().setText(room.roomName);
		holder.getRoomNameView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, CheckRoomActivityV2.class);
				intent.putExtra("CheckBuildingEntity", building);
				intent.putExtra("buildUnit", buildUnit);
				// Sends the tapped room's own status, not the adapter's status, so the next screen
				// sees that room's state.
				intent.putExtra("status", room.status);
				intent.putExtra("checkBatchId", checkBatchId);
				intent.putExtra("CheckRoomEntity", room);
				intent.putExtra("type", type);
				activity.startActivityForResult(intent, 24);
			}
		});
		return convertView;
	}
	
	public ArrayList<CheckRoomEntity> getRooms() {
		return rooms;
	}
	
	/**
	 * Notifies the grid straight away, so callers need no separate refresh call.
	 */
	public void setRooms(ArrayList<CheckRoomEntity> rooms) {
		this.rooms = rooms;
		notifyDataSetChanged();
	}

	/**
	 * Caches the room-name view after its first lookup, so findViewById runs once per inflated
	 * cell.
	 */
	public class GridRoomHolder {
		public View itemView;
		public TextView roomNameView;

		public GridRoomHolder(View itemView) {
			this.itemView = itemView;
		}

		public TextView getRoomNameView() {
			if (roomNameView == null) {
				roomNameView = (TextView) itemView.findViewById(R.id.tv_room_name);
			}

			return roomNameView;
		}

	}

}
