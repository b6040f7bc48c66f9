/*
 * Fills a popup's option list and turns a tap into a download or upload action. Each tap first
 * dismisses the owning CheckRoomSelectionPopupView. Row 0 then shows a DownloadAllPopupView over
 * the host activity, and any other row opens an upload screen chosen by the host activity's class.
 * isSafeEqu is false until setSafeEqu is called and is read only on the equipment patrol path.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatUploadActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatrolTaskActivity;
import com.dornemex.re.housekeeper.ui.CheckRoomUploadActivity;
import com.dornemex.re.housekeeper.widget.CheckRoomSelectionPopupView;
import com.dornemex.re.housekeeper.widget.DownloadAllPopupView;

import java.util.List;

public class PopupOptionAdapter extends BaseAdapter {

	public ListView listView;
	public Activity activity;
	public List<String> options;
	/**
	 * Read when a row is tapped, not when it is bound, so setSafeEqu takes effect for any later
	 * tap.
	 */
	public boolean isSafeEqu;
	public CheckRoomSelectionPopupView selectionPopup;

	public PopupOptionAdapter(ListView listView, Activity activity, List<String> options, CheckRoomSelectionPopupView selectionPopup) {
		this.activity = activity;
		this.options = options;
		this.listView = listView;
		this.selectionPopup = selectionPopup;
		this.listView.setAdapter(this);
		// The adapter binds itself to the list and sets the shared divider drawable, so
		// constructing it is enough to show the options.
		this.listView.setDivider(this.activity.getResources().getDrawable(R.drawable.ic_driver));
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PopupItemHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_user_house_lst, null);
			holder = new PopupItemHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PopupItemHolder) convertView.getTag();
		}

		// The text is only shown; the row's position decides the action, so reordering the options
		// list changes which row downloads.
		String optionName = (String) getItem(position);

		holder.getNameView().setText(optionName);

		// Clears the selector's background on every bind, recycled rows included, so no background
		// from the layout shows.
		holder.getSelectorLayout().setBackgroundDrawable(null);

		holder.getSelectorLayout().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selection popup is dismissed before anything else, so it is gone before the
				// next popup or screen appears.
				selectionPopup.dismiss();
				// The first option downloads everything, the others upload
				if (position == 0) {
					
					// The download popup is anchored to the host's lyt_parent view, so every host
					// activity's layout needs a view with that id.
					DownloadAllPopupView popup = new DownloadAllPopupView(activity, false);
					popup.showAtLocation((View) activity.findViewById(R.id.lyt_parent), Gravity.CENTER, 0, 0);
				} else {
					
					// The equipment patrol task screen opens its own upload screen, with the popup's
					// safe-inspection flag (isSafeEqu). Any other host opens the room upload
					// screen and gets the result back under request code 38.
					if(activity instanceof EquPatrolTaskActivity){
						EquPatUploadActivity.show(activity, isSafeEqu);
					} else {
						Intent intent = new Intent();
						intent.setClass(activity, CheckRoomUploadActivity.class);
						activity.startActivityForResult(intent, 38);
					}
					
				}
			}
		});
		return convertView;
	}

	/**
	 * Looks up each child view on first use and caches it, so findViewById runs once per inflated
	 * row.
	 */
	public class PopupItemHolder {
		public View itemView;
		public LinearLayout selectorLayout;
		public TextView nameView;
		public ProgressBar loadingBar;

		public PopupItemHolder(View itemView) {
			this.itemView = itemView;
		}

		public TextView getNameView() {
			if (nameView == null) {
				nameView = (TextView) itemView.findViewById(R.id.tv_item_name);
			}
			return nameView;
		}

		public ProgressBar getLoadingBar() {
			if (loadingBar == null) {
				loadingBar = (ProgressBar) itemView.findViewById(R.id.pb_default_loading);
			}
			return loadingBar;
		}

		public LinearLayout getSelectorLayout() {
			if (selectorLayout == null) {
				selectorLayout = (LinearLayout) itemView.findViewById(R.id.lyt_selector);
			}
			return selectorLayout;
		}

	}

	/**
	 * Sets the flag that the equipment patrol upload screen receives when a non-first row is
	 * tapped.
	 */
	public void setSafeEqu(boolean enabled) {
		this.isSafeEqu = enabled;
	}

}
