/*
 * Lists check items in a pull-to-refresh list and hands the tapped item back to the calling
 * activity as its result. The constructor attaches itself to the list and marks the preselected
 * item in two passes: markSelected copies a true bSelected flag by id, then selectItem flags any
 * id match and scrolls to it. getView reads bSelected to show a check icon and tints the name by
 * isDefault.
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
import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CheckItemAdapter extends BaseAdapter {

	public PullToRefreshListView listView;
	public Activity activity;
	public List<CheckItemEntity> items;

	public CheckItemAdapter(PullToRefreshListView listView, Activity activity, ArrayList<CheckItemEntity> items, CheckItemEntity selectedItem) {
		this.listView = listView;
		this.activity = activity;
		this.items = items;
		// markSelected runs before setAdapter, but selectItem must run after it, because
		// ListView.setSelection does nothing while no adapter is attached.
		markSelected(selectedItem);
		this.listView.setAdapter(this);
		this.listView.setDivider(this.activity.getResources().getDrawable(R.drawable.ic_driver));
		selectItem(selectedItem);
	}

	/**
	 * Only swaps the list reference; rows show the new data once notifyDataSetChanged is called.
	 */
	public void setItems(List<CheckItemEntity> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CheckItemHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_check_item_lst, null);
			holder = new CheckItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CheckItemHolder) convertView.getTag();
		}

		final CheckItemEntity item = (CheckItemEntity) getItem(position);

		holder.getNameView().setText(item.name);
		// isDefault "0" draws the name black and "1" draws it green; any other value leaves
		// whatever color the recycled row last had.
		if(item.isDefault.equals("0")){
			holder.getNameView().setTextColor(activity.getResources().getColor(R.color.black));
		}else if(item.isDefault.equals("1")){
			holder.getNameView().setTextColor(activity.getResources().getColor(R.color.green));
		}
        holder.getSelectorLayout().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//返回选择项
				KeyboardUtils.hideKeyboard(v);
				Intent intent = new Intent();
				intent.putExtra("CheckItemEntity", item);
				// The caller gets back the same indexId it put into this activity's starting
				// intent, next to the chosen item.
				intent.putExtra("indexId", activity.getIntent().getStringExtra("indexId"));
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		});
        // Rows are recycled, so the icon is set to visible or gone on every bind, not only when
        // shown.
        if(item.bSelected){
        	holder.getCheckedIcon().setVisibility(View.VISIBLE);
        }else{
        	holder.getCheckedIcon().setVisibility(View.GONE);
        }

		return convertView;
	}
	
	/**
	 * A null argument does nothing. Every id match is flagged, and with several matches the list
	 * ends up scrolled to the last one. Ids are compared with equals, so each item's id must be
	 * non-null.
	 */
	public final void selectItem(CheckItemEntity selectedItem){
		if(selectedItem != null){
			for(int i=0;i<items.size();i++){
				CheckItemEntity item = items.get(i);
				if(item.id.equals(selectedItem.id)){
					listView.setSelection(i);
					item.bSelected = true;
				}
			}
		}
	}
	
	/**
	 * Acts only when the given item is already flagged; unlike selectItem it never scrolls the
	 * list.
	 */
	public final void markSelected(CheckItemEntity selectedItem){
		if(selectedItem != null && selectedItem.bSelected == true){
			for(CheckItemEntity item : items){
				if(item.id.equals(selectedItem.id)){
					item.bSelected = true;
				}
			}
		}
	}

	/**
	 * Looks up each child view on first use and caches it, so findViewById runs once per inflated
	 * row.
	 */
	public class CheckItemHolder {
		public View itemView;
		public LinearLayout selectorLayout;
		public TextView nameView;
		public View checkedIcon;

		public CheckItemHolder(View itemView) {
			this.itemView = itemView;
		}

		public View getCheckedIcon() {
			if (checkedIcon == null) {
				checkedIcon = itemView.findViewById(R.id.iv_checked);
			}
			return checkedIcon;
		}

		public TextView getNameView() {
			if (nameView == null) {
				nameView = (TextView) itemView.findViewById(R.id.tv_name);
			}
			return nameView;
		}

		public LinearLayout getSelectorLayout() {
			if (selectorLayout == null) {
				selectorLayout = (LinearLayout) itemView.findViewById(R.id.lyt_selector);
			}
			return selectorLayout;
		}
	}

}
