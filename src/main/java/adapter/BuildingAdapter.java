/*
 * Lists buildings for meter reading in a PullToRefreshListView and opens a meter screen for the
 * tapped building. The constructor stores the data, attaches the adapter to the list and sets a
 * thin divider. clear and replaceBuildings change the backing list and then tell the list to
 * redraw. getView reuses recycled rows through BuildingViewHolder and fills in the name, unread
 * count and error flag. It also binds a click that starts RoomMeterActivity or
 * PublicMeterActivity, depending on buildingType, and passes meterType and the building.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.meter.view.activity.PublicMeterActivity;
import com.dornemex.re.housekeeper.improve.meter.view.activity.RoomMeterActivity;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.BuildingEntity;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BuildingAdapter extends BaseAdapter{

	 public Activity activity;
	 public List<BuildingEntity> buildings;
	 public PullToRefreshListView listView;
	 /**
	  * A value of 1 sends taps to RoomMeterActivity; any other value sends them to
	  * PublicMeterActivity.
	  */
	 public int buildingType;
	 
	 /*
	  * 当前抄表的表类型
	  */
	 public String meterType;

	 
	public BuildingAdapter( PullToRefreshListView listView, Activity activity,
			List<BuildingEntity> buildings, String meterType, int buildingType) {
		super();
		this.activity = activity;
		this.buildingType = buildingType;
		// A null list becomes an empty one, so getCount never sees null when setAdapter below
		// reads it. A non-null list is kept as is, so clear and replaceBuildings also change the
		// caller's list.
		if(buildings == null){
			this.buildings = new ArrayList<BuildingEntity>();
		}else {
			this.buildings = buildings;
		}
		this.listView = listView;
		this.meterType = meterType;
		
		listView.setAdapter(this);
		
		// The divider is built from a color resource, and its height is Utils.dip2Dimension(1,
		// activity) cut to an int.
		Drawable drawable = this.activity.getResources().getDrawable(R.color.color_divider_light);
		this.listView.setDivider(drawable);
        this.listView.setDividerHeight((int) Utils.dip2Dimension(1, activity));
	}



	@Override
	public int getCount() {
		return buildings.size();
	}
	
	public void clear(){
		this.buildings.clear();
		notifyDataSetChanged();
	}
	
	public void replaceBuildings(List<BuildingEntity> buildings){
		this.buildings.clear();
		// A null or empty argument leaves the adapter empty, and notifyDataSetChanged still runs
		// so the list redraws blank.
		if(!ListUtils.isEmpty(buildings)){
			this.buildings.addAll(buildings);
		}
		notifyDataSetChanged();
	}
	

	@Override
	public Object getItem(int position) {
		return buildings.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, not building keys, so they change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BuildingViewHolder holder;
		if(convertView == null){
			convertView = View.inflate(activity, R.layout.item_building_lst, null);
			holder = new BuildingViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (BuildingViewHolder) convertView.getTag();
		}
		
		final BuildingEntity item = (BuildingEntity) getItem(position);
		
		// TextUtils.isEmpty is also true for null, so a building without a name shows its roomName
		// instead.
		if(!TextUtils.isEmpty(item.buildingName)){
			holder.getNameView().setText(item.buildingName);
		}
		else{
			holder.getNameView().setText(item.roomName);
		}
		
		TextView statusView = holder.getStatusView();
		statusView.setVisibility(View.VISIBLE);

		 // Only the exact string "0" counts as done and turns green. Any other value, including
		 // "00", shows the orange unread text with the raw count appended.
		 if("0".equals(item.noMeterReadNum)){//"已完成"
			 statusView.setText("已完成");
			 statusView.setTextColor(activity.getResources().getColor(R.color.green));
		 }
		 else{
			 statusView.setText("未抄 " + item.noMeterReadNum);
			 statusView.setTextColor(activity.getResources().getColor(R.color.color_orange_unfinished));
		 }
		 
		 if("2".equals(item.status)){//异常
			 holder.getErrorIcon().setVisibility(View.VISIBLE);
		 }
		 else{
			 // INVISIBLE rather than GONE keeps the icon's space, so names line up whether or not
			 // a row is flagged.
			 holder.getErrorIcon().setVisibility(View.INVISIBLE);
		 }

	    // A new listener is set on every bind and captures this row's item, so a recycled row
	    // opens the building it now shows rather than the one it showed before.
	    holder.getSelectorLayout().setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            Intent intent = new Intent();
	            if(buildingType == 1){//房间抄表
	            	intent.setClass(activity, RoomMeterActivity.class);
	            }
	            else{
	            	intent.setClass(activity, PublicMeterActivity.class);
	            }
	            intent.putExtra("meterType", meterType);
	            // The entity goes into the Intent as an extra, so BuildingEntity has to be
	            // Serializable or Parcelable.
	            intent.putExtra("BuildingEntity", item);
	            activity.startActivity(intent);
	        }
	    });
		return convertView;
	}

	/**
	 * Each getter finds its view on the first call and caches it, so a recycled row skips
	 * findViewById after its first bind.
	 */
	public class BuildingViewHolder {
        public View itemView;
        public LinearLayout selectorLayout;
        public TextView statusView;
        public TextView nameView;
        public ImageView errorIcon;
        
        public BuildingViewHolder(View itemView){
        	this.itemView = itemView;
        }

		public LinearLayout getSelectorLayout() {
			if(selectorLayout == null){
				selectorLayout = (LinearLayout) itemView.findViewById(R.id.lyt_selector);
			}
			return selectorLayout;
		}
		

		public TextView getNameView() {
			if(nameView == null){
				nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
			}
			return nameView;
		}

		public TextView getStatusView() {
			if(statusView == null){
				statusView = (TextView) itemView.findViewById(R.id.tv_item_status);
			}
			return statusView;
		}
		
		public ImageView getErrorIcon() {
			if(errorIcon == null){
				errorIcon = (ImageView) itemView.findViewById(R.id.iv_meter_reading_err);
			}
			return errorIcon;
		}
        
	}


}
