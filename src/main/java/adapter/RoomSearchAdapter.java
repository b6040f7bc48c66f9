/*
 * Shows room search results, each with building unit, room name and a colored status label, and
 * opens the chosen room's check screen. The pair formed by the room's status and the adapter's
 * type picks the label. A tap on the unit row passes CheckRoomActivityV2 the same extras the room
 * grid sends, but copies the building entity from this activity's own intent. It then finishes the
 * search screen instead of waiting for a result.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckBuildingEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.ui.CheckRoomActivityV2;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class RoomSearchAdapter extends BaseAdapter {

	public PullToRefreshListView listView;
	public Activity activity;
	public String checkBatchId;
	public String type;
	public View placeholderView;
	public List<CheckRoomEntity> roomList;

	public RoomSearchAdapter(PullToRefreshListView listView, Activity activity, ArrayList<CheckRoomEntity> roomList, String checkBatchId, String type) {
		this.listView = listView;
		this.activity = activity;
		this.roomList = roomList;
		this.checkBatchId = checkBatchId;
		this.type = type;
		// The adapter binds itself to the list, so constructing it is enough to show the results.
		this.listView.setAdapter(this);
	}

	/**
	 * Only swaps the list reference; rows show the new data once notifyDataSetChanged is called.
	 */
	public void setRoomList(List<CheckRoomEntity> roomList) {
		this.roomList = roomList;
	}

	@Override
	public int getCount() {
		return roomList.size();
	}

	@Override
	public Object getItem(int position) {
		return roomList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RoomHolder holder = null;
		if (convertView == null) {
			// All rows use one layout, so a recycled view always carries a RoomHolder.
			convertView = View.inflate(activity, R.layout.item_check_room_list_for_fuzzy_query, null);
			holder = new RoomHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RoomHolder) convertView.getTag();
		}

		final CheckRoomEntity room = (CheckRoomEntity) getItem(position);

		holder.getBuildUnitView().setText(room.buildUnit);
		holder.getRoomNameView().setText(room.roomName);
		// Status "1", "2" and "3" map to pending in light orange, processing in blue and done in
		// green. Type "1" or "2" only picks which set of wording is used; the colors are the same.
		// For example status "3" with type "2" shows the already_type_2 hint in green. Any other
		// pair leaves the recycled row's text and color, and room.status must be non-null.
		if(room.status.equals("1") && type.equals("1")){
			holder.getStatusView().setText(activity.getString(R.string.room_choice_pending_type_1_hint));
			holder.getStatusView().setTextColor(activity.getResources().getColor(R.color.light_orange));
		}else if(room.status.equals("2") && type.equals("1")){
			holder.getStatusView().setText(activity.getString(R.string.room_choice_processing_type_1_hint));
			holder.getStatusView().setTextColor(activity.getResources().getColor(R.color.blue));
		}else if(room.status.equals("3") && type.equals("1")){
			holder.getStatusView().setText(activity.getString(R.string.room_choice_already_type_1_hint));
			holder.getStatusView().setTextColor(activity.getResources().getColor(R.color.green));
		}else if(room.status.equals("1") && type.equals("2")){
			holder.getStatusView().setText(activity.getString(R.string.room_choice_pending_type_2_hint));
			holder.getStatusView().setTextColor(activity.getResources().getColor(R.color.light_orange));
		}else if(room.status.equals("2") && type.equals("2")){
			holder.getStatusView().setText(activity.getString(R.string.room_choice_processing_type_2_hint));
			holder.getStatusView().setTextColor(activity.getResources().getColor(R.color.blue));
		}else if(room.status.equals("3") && type.equals("2")){
			holder.getStatusView().setText(activity.getString(R.string.room_choice_already_type_2_hint));
			holder.getStatusView().setTextColor(activity.getResources().getColor(R.color.green));
		}
		holder.getBuildUnitLayout().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, CheckRoomActivityV2.class);
				// The adapter holds no building, so it forwards the CheckBuildingEntity extra of
				// the intent that opened this search screen; without that extra the next screen
				// gets null.
				intent.putExtra("CheckBuildingEntity", (CheckBuildingEntity) activity.getIntent().getSerializableExtra("CheckBuildingEntity"));
				intent.putExtra("buildUnit", room.buildUnit);
				intent.putExtra("status", room.status);
				intent.putExtra("checkBatchId", checkBatchId);
				intent.putExtra("CheckRoomEntity", room);
				intent.putExtra("type", type);
				// Started without a result, and finishing removes the search screen, so pressing
				// back from the room screen skips the search.
				activity.startActivity(intent);
				activity.finish();
			}
		});

		return convertView;
	}

	/**
	 * Looks up each child view on first use and caches it, so findViewById runs once per inflated
	 * row.
	 */
	public class RoomHolder {
		public View rootView;
		public TextView buildUnitView;
		public TextView roomNameView;
		public TextView statusView;
		public LinearLayout unitLayout;
		public View buildUnitLayout;
		public View loadingView;

		public RoomHolder(View rootView) {
			this.rootView = rootView;
		}

		public LinearLayout getUnitLayout() {
			if (unitLayout == null) {
				unitLayout = (LinearLayout) rootView.findViewById(R.id.lyt_unit);
			}
			return unitLayout;
		}

		public TextView getRoomNameView() {
			if (roomNameView == null) {
				roomNameView = (TextView) rootView.findViewById(R.id.tv_room_name);
			}
			return roomNameView;
		}

		public TextView getBuildUnitView() {
			if (buildUnitView == null) {
				buildUnitView = (TextView) rootView.findViewById(R.id.tv_build_unit);
			}
			return buildUnitView;
		}
		
		public TextView getStatusView() {
			if(statusView == null) {
				statusView = (TextView) rootView.findViewById(R.id.tv_status);
			}
			return statusView;
		}
		
		/**
		 * Only this lyt_build_unit view gets the click listener in getView, so it alone is the tap
		 * target.
		 */
		public View getBuildUnitLayout() {
			if(buildUnitLayout == null) {
				buildUnitLayout = rootView.findViewById(R.id.lyt_build_unit);
			}
			return buildUnitLayout;
		}

		public View getLoadingView() {
			if (loadingView == null) {
				loadingView = rootView.findViewById(R.id.pb_load);
			}
			return loadingView;
		}
	}
}
