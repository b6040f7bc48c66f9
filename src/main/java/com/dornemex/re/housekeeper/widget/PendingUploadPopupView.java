/*
 * Shows a popup that reports how many inspection and maintenance records are waiting to upload and
 * lets the user start the upload or open either list. Each time the popup is shown, updateCount
 * starts two background loads. Each load posts its result back through a Handler that fills a
 * count label and then re-evaluates the shared progress indicator. The indicator depends only on
 * the text of both count labels and on whether either submit service is running. Tapping upload
 * checks that state with a toast hint before handing the work to PendingUploadSubmitter.
 */
package com.dornemex.re.housekeeper.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.data.InspectionSubmitDataLoader;
import com.dornemex.re.housekeeper.data.MaintenanceSubmitDataLoader;
import com.dornemex.re.housekeeper.PendingUploadSubmitter;
import com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity;
import com.dornemex.re.housekeeper.service.InspectionProjectSubmitServiceV2;
import com.dornemex.re.housekeeper.service.MaintenanceProjectSubmitServiceV2;
import com.dornemex.re.housekeeper.ui.InspectionUploadActivity;
import com.dornemex.re.housekeeper.ui.MaintenanceUploadActivity;
import com.dornemex.re.housekeeper.utils.ScreenUtils;
import com.dornemex.re.housekeeper.utils.RunningProcessUtils;
import com.dornemex.re.housekeeper.utils.ContextUtils;

import java.util.ArrayList;

public class PendingUploadPopupView extends PopupWindow {
	/**
	 * Host activity, used to inflate the layout, dim its window, read strings, start activities
	 * and check running services.
	 */
	private Activity mActivity;
	/**
	 * Inflated popup root, set once in initWindow before init and updateCount look up child views
	 * in it.
	 */
	private View mConvertView;

	public PendingUploadPopupView(Activity context) {
		super(context);
		this.mActivity = context;
		initWindow();
	}

	private void initWindow(){
		mConvertView = getLayout();
		
		setContentView(mConvertView);
		//设置背景，不然不能返回
		setBackgroundDrawable(new BitmapDrawable());
		// Outside touches and focus let a tap outside the popup or the back key dismiss it, which
		// goes through the dismiss override and restores the dim.
		setOutsideTouchable(true);
		setFocusable(true);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// Lets the popup take soft-keyboard input and resize above the keyboard instead of being
		// covered.
		setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		init();
	}
	
	/**
	 * Dims the activity to half opacity before showing, then reloads both counts so each showing
	 * reflects current pending data.
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		ScreenUtils windowDimHelper = new ScreenUtils();
		windowDimHelper.setBackgroundAlpha(mActivity, 0.5f);
		
		super.showAtLocation(parent, gravity, x, y);
		//刷新待上传设备个数
		updateCount();
	}
	
	/**
	 * Restores full opacity so the dim applied in showAtLocation does not outlive the popup.
	 */
	@Override
	public void dismiss() {
		ScreenUtils windowDimHelper = new ScreenUtils();
		windowDimHelper.setBackgroundAlpha(mActivity, 1.0f);
		
		super.dismiss();
	}
	
	private View getLayout(){
		LayoutInflater inflater = mActivity.getLayoutInflater();
		// Inflated with a null parent because the PopupWindow, not a view tree, hosts this view.
		View convertView = inflater.inflate(R.layout.popup_pending_upload, null);
        return convertView;
    }
	
	private void init(){
		final View layoutInspection = mConvertView.findViewById(R.id.lyt_inspection_equipment);
		final View layoutMaintenance = mConvertView.findViewById(R.id.lyt_maintenance_equipment);
		TextView tvInspectionTitle = layoutInspection.findViewById(R.id.tv_upload_title);
		TextView tvMaintenanceTitle = layoutMaintenance.findViewById(R.id.tv_upload_title);
		tvInspectionTitle.setText(mActivity.getString(R.string.inspection_equipment_title));
		tvMaintenanceTitle.setText(mActivity.getString(R.string.maintenance_equipment_title));
		
		final TextView tvInspectionCount = layoutInspection.findViewById(R.id.tv_upload_count);
		final TextView tvMaintenanceCount = layoutMaintenance.findViewById(R.id.tv_upload_count);
		
		View btnUpload = mConvertView.findViewById(R.id.btn_upload);
		// The progress check runs before submitting, so it reads the labels from the last load,
		// and only this path passes true to show the empty-data toast.
		btnUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//显示状态，
				//1.两个目标都为0个数时，不显示上传中，提示无待上传数据
				//2.任意一个目标为“-”时，不显示上传中，状态接口解析错误，
				//3.两个目标的上传服务都不在运行时，不显示上传中
				//4.否则显示上传中
				renderTotalStatusPb(tvInspectionCount, tvMaintenanceCount,true);
				
				PendingUploadSubmitter submitter = new PendingUploadSubmitter(mActivity);
				// prepare is called before submit on the same fresh submitter instance.
				submitter.prepare();
				submitter.submit();
			}
		});
		
		// Tapping either section opens that type's upload list screen and does not close the
		// popup.
		layoutInspection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, InspectionUploadActivity.class);
				mActivity.startActivity(intent);
			}
		});
		
		layoutMaintenance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, MaintenanceUploadActivity.class);
				mActivity.startActivity(intent);
			}
		});
    }
	
	/**
	 * Returns early if the layout was never inflated; otherwise starts two independent loads whose
	 * results may arrive in either order.
	 */
	public void updateCount() {
		if (mConvertView == null) {
			return;
		}
		View layoutInspection = mConvertView.findViewById(R.id.lyt_inspection_equipment);
		View layoutMaintenance = mConvertView.findViewById(R.id.lyt_maintenance_equipment);
		
		TextView tvInspectionCount = layoutInspection.findViewById(R.id.tv_upload_count);
		TextView tvMaintenanceCount = layoutMaintenance.findViewById(R.id.tv_upload_count);
		
		//单个目标上传状态
		renderInspectionCountTv(tvInspectionCount, tvMaintenanceCount);
		renderMaintenanceCountTv(tvInspectionCount, tvMaintenanceCount);
	}
	
	/**
	 * 巡检上传服务是否已终止
	 */
	private boolean bOnInspectionProjectSubmitServiceTerminate(){
		// Counts the service as terminated whenever RunningProcessUtils does not report it running
		// by class name.
		return !RunningProcessUtils.isServiceRunning(mActivity, InspectionProjectSubmitServiceV2.class.getName());
	}
	
	/**
	 * 保养上传服务是否已终止
	 */
	private boolean bOnMaintenanceProjectSubmitServiceTerminate(){
		return !RunningProcessUtils.isServiceRunning(mActivity, MaintenanceProjectSubmitServiceV2.class.getName());
	}
	
	/**
	 * 更新上传状态指示器
	 * @param bNeedHint 是否需要提示信息
	 */
	private void renderTotalStatusPb(TextView tvInspectionCount,TextView tvMaintenanceCount,boolean bNeedHint){
		// State is read back from the labels, so "0" means an empty list and "-" means its load
		// threw.
		String strInspectionStatus = tvInspectionCount.getText().toString();
		String strMaintenanceStatus = tvMaintenanceCount.getText().toString();
		
		// Example: inspection "3", maintenance "0", and the inspection service still running fails
		// the first two tests and the third, so the bar is shown.
		if (strInspectionStatus.equals("0") && strMaintenanceStatus.equals("0")) {
			if (bNeedHint) {
				Toast.makeText(mActivity, mActivity.getString(R.string.pending_upload_empty_hint), Toast.LENGTH_SHORT).show();
			}
			hideUploadPb();
		} else if (strInspectionStatus.equals("-") || strMaintenanceStatus.equals("-")) {
			//任意一个项目接口报错，则状态错误
			hideUploadPb();
		} else if (bOnInspectionProjectSubmitServiceTerminate() && bOnMaintenanceProjectSubmitServiceTerminate()) {
			//两个上传服务都已终止
			hideUploadPb();
		} else {
			showUploadPb();
		}

	}
	
	/**
	 * 显示上传图标
	 */
	private void showUploadPb(){
		// Visibility only; the bar shows whether uploading is in progress, not a percentage.
		ProgressBar pbUpload = mConvertView.findViewById(R.id.pb_upload);
		pbUpload.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏上传图标
	 */
	private void hideUploadPb(){
		ProgressBar pbUpload = mConvertView.findViewById(R.id.pb_upload);
		pbUpload.setVisibility(View.GONE);
	}
	/**
	 * 更新保养上传的状态
	 */
	private void renderMaintenanceCountTv(final TextView tvInspectionCount,final TextView tvMaintenanceCount){
		// The no-argument Handler binds to the calling thread's Looper, so this must be called
		// from the main thread, where label updates are allowed.
		final Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				ArrayList<MaintenanceProjectSubmitEntity> maintenanceList = (ArrayList<MaintenanceProjectSubmitEntity>)msg.obj;
				// Null appears only when the load threw, because a successful load always sends a
				// non-null list.
				tvMaintenanceCount.setText(maintenanceList == null ? "-" : String.valueOf(maintenanceList.size()));
				tvMaintenanceCount.setVisibility(View.VISIBLE);
				// Each arriving result re-evaluates the bar, so whichever load finishes last
				// decides the final state against both labels.
				renderTotalStatusPb(tvInspectionCount, tvMaintenanceCount,false);
			};
		};
		
		Thread thread = new Thread() {
			public void run() {
				// msg.obj stays null unless the load returns, which the handler turns into "-".
				Message msg = new Message();
				try {
					ArrayList<MaintenanceProjectSubmitEntity> maintenanceList = new MaintenanceSubmitDataLoader().loadSubmitList(ContextUtils.getCurrentUserId(mActivity));
					// A null result from the loader is treated as an empty list, so it displays
					// "0" rather than the error mark.
					msg.obj = maintenanceList==null?new ArrayList<MaintenanceProjectSubmitEntity>():maintenanceList;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent even after an exception so the label always leaves its initial state.
				handler.sendMessage(msg);
			}
		};
		thread.start();
	}
	/**
	 * Same load-then-post flow as the maintenance version, using the inspection loader called with
	 * false as its second argument.
	 */
	private void renderInspectionCountTv(final TextView tvInspectionCount,final TextView tvMaintenanceCount){
		final Handler handler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				ArrayList<InspectionProjectSubmitEntity> inspectionList = (ArrayList<InspectionProjectSubmitEntity>)msg.obj;
				tvInspectionCount.setText(inspectionList == null ? "-" : String.valueOf(inspectionList.size()));
				tvInspectionCount.setVisibility(View.VISIBLE);
				renderTotalStatusPb(tvInspectionCount, tvMaintenanceCount,false);
			};
		};
		Thread thread = new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					ArrayList<InspectionProjectSubmitEntity> inspectionList = new InspectionSubmitDataLoader().loadSubmitList(ContextUtils.getCurrentUserId(mActivity),false);
					// Null from the loader again becomes an empty list, so only a thrown exception
					// yields "-".
					msg.obj = inspectionList==null?new ArrayList<InspectionProjectSubmitEntity>():inspectionList;
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		};
		// A new thread is started for every updateCount call, and earlier loads are not cancelled.
		thread.start();
	}
}
