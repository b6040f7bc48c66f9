/*
 * A full-width drop-down popup that offers two options, download all and upload all, listed
 * through PopupOptionAdapter. Showing it with showAsDropDown(View) dims the activity to half
 * alpha, and dismiss() restores full alpha, so the two overrides work as a pair. The
 * safe-equipment flag given at construction is handed to the adapter together with this popup.
 */
package com.dornemex.re.housekeeper.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import adapter.PopupOptionAdapter;

public class CheckRoomSelectionPopupView extends PopupWindow {
	@Override
	public void dismiss() {
		//恢复背景
		ScreenUtils screenUtils = new ScreenUtils();
		screenUtils.setBackgroundAlpha(mActivity, 1.0f);
		
		// Alpha is restored before the window closes, so every close that goes through dismiss(),
		// including a tap on lyt_dismiss, removes the dimming.
		super.dismiss();
	}

	/**
	 * Only this one-argument overload dims the background; the other show methods are not
	 * overridden and leave it unchanged.
	 */
	@Override
	public void showAsDropDown(View anchor) {
		//设置背景颜色变暗
		ScreenUtils screenUtils = new ScreenUtils();
		screenUtils.setBackgroundAlpha(mActivity, 0.5f);
		super.showAsDropDown(anchor);
	}

	private Activity mActivity;
	private View mConvertView;
	/**
	 * Used only to configure the adapter in renderDataLst.
	 */
	private boolean mIsSafeEqu;
	
	public CheckRoomSelectionPopupView(Activity activity) {
		// By default the popup is not for the safe-equipment patrol.
		this(activity, false);
	}
	
	public CheckRoomSelectionPopupView(Activity activity, boolean isSafeEqu) {
		super(activity);
		this.mActivity = activity;
		this.mIsSafeEqu = isSafeEqu;
		initWindow();
	}
	
	private View getLayout() {
		LayoutInflater inflater = mActivity.getLayoutInflater();
		return inflater.inflate(R.layout.popup_check_room_selection, null);
	}

	private void initWindow() {
		mConvertView = getLayout();
		
		setContentView(mConvertView);
		
		// 设置弹出窗体的背景
		setBackgroundDrawable(new BitmapDrawable());
		// 设置弹出窗体可点击
		setOutsideTouchable(true);
		// 设置弹出窗体可获取焦点
		setFocusable(true);

		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);

		// 设置弹出窗体弹出时，获取相应的输入
		setInputMethodMode(INPUT_METHOD_NEEDED);
		// 设置弹出窗体弹出时，对应着窗口的输入模式
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		View lytDismiss = mConvertView.findViewById(R.id.lyt_dismiss);
		lytDismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		loadDataLst();
	}
	
	private void loadDataLst() {
		// The load/reload area is hidden at once because both options come from string resources
		// and need no loading.
		View lytDefaultLoadAndReload = mConvertView.findViewById(R.id.lyt_default_load_and_reload);
		lytDefaultLoadAndReload.setVisibility(View.GONE);
		final ListView lstDefaultList = mConvertView.findViewById(R.id.lst_default_list);
		
		List<String> list = new ArrayList<String>();
		list.add(mActivity.getString(R.string.download_all_hint));
		list.add(mActivity.getString(R.string.upload_all_hint));
		renderDataLst(lstDefaultList, list);
	}

	private void renderDataLst(final ListView lstDefaultList, List<String> list) {
		// The adapter is not stored here; it receives the list view, the options and this popup,
		// and the flag is applied right after construction.
		PopupOptionAdapter adapter = new PopupOptionAdapter(lstDefaultList, mActivity, list, this);
		adapter.setSafeEqu(mIsSafeEqu);
	}
}
