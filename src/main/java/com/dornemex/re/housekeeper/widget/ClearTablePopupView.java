/*
 * A confirmation popup whose confirm button stops the background services and wipes the local
 * database tables, while cancel only closes it. Showing it with showAtLocation dims the background
 * to half alpha, and dismiss() restores full alpha. When aInTabActivity is true, both the dimming
 * and the restore act on mActivity.getParent() instead of the activity itself.
 */
package com.dornemex.re.housekeeper.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.utils.ScreenUtils;

import app.service.ServiceLauncher;

import app.db.HousekeeperDbHelper;

public class ClearTablePopupView extends PopupWindow {
	@Override
	public void dismiss() {
		//恢复背景
		ScreenUtils screenUtils = new ScreenUtils();
		if(mInTabActivity) {
			screenUtils.setBackgroundAlpha(mActivity.getParent(), 1.0f);
		}else{
			screenUtils.setBackgroundAlpha(mActivity, 1.0f);
		}
		
		super.dismiss();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		//设置背景颜色变暗
		ScreenUtils screenUtils = new ScreenUtils();
		if(mInTabActivity) {
			screenUtils.setBackgroundAlpha(mActivity.getParent(), 0.5f);
		}else{
			screenUtils.setBackgroundAlpha(mActivity, 0.5f);
		}
		
		super.showAtLocation(parent, gravity, x, y);
	}

	private Activity mActivity;
	/**
	 * Read by both overrides, so the dimming and the restore always act on the same window.
	 */
	private boolean mInTabActivity;
	private View mConvertView;
	
	public ClearTablePopupView(Activity context, boolean aInTabActivity) {
		super(context);
		this.mActivity = context;
		this.mInTabActivity = aInTabActivity;
		initWindow();
	}
	
	private View getLayout() {
		LayoutInflater inflater = mActivity.getLayoutInflater();
		return inflater.inflate(R.layout.popup_clear_table, null);
	}

	private void init() {
		// Both buttons must exist in the inflated layout, because their listeners are set without
		// null checks.
		View btnCancel = mConvertView.findViewById(R.id.btn_cancel);
		View btnConfirm = mConvertView.findViewById(R.id.btn_confirm);
		
		btnCancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The stop command is broadcast before any table is cleared; after that, shared
				// services are re-initialized between the table clears and the reset of sync
				// times.
				new ServiceLauncher(mActivity).broadcastStopCommand(true);
				
				HousekeeperDbHelper.getInstance().clearBaseInfoTables(mActivity);
				HousekeeperDbHelper.getInstance().clearAllTables(mActivity);
				HousekeeperDbHelper.getInstance().initSharedServices(mActivity);
				HousekeeperDbHelper.getInstance().clearRelationSyncTimes(mActivity);
				HousekeeperDbHelper.getInstance().clearDealRoomSubmitTable(mActivity);
				
				// The toast and the dismiss run only after all five helper calls return. An
				// exception in any of them skips both, leaving the popup open and the background
				// dimmed.
				Toast.makeText(mActivity, mActivity.getString(R.string.btn_clear_table_succuess_hint), Toast.LENGTH_SHORT).show();
				dismiss();
			}
		});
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

		// Full width with content height, matching CheckRoomSelectionPopupView.
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);

		// 设置弹出窗体弹出时，获取相应的输入
		setInputMethodMode(INPUT_METHOD_NEEDED);
		// 设置弹出窗体弹出时，对应着窗口的输入模式
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		// Runs after setContentView, because init looks up the buttons inside mConvertView.
		init();
	}
}
