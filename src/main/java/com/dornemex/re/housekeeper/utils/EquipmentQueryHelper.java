/*
 * Looks up inspection, delayed-inspection and maintenance equipment records and starts the QR-code
 * scanner. Every query method reads the customer id, user name and project id from DeviceInfoUtils
 * and hands them, with an org number or an equipment code, to a new DAO created for that call.
 * Most queries also pass today's date from DateUtils; the Basic and Once variants leave the date
 * out. The class holds no fields. Scanning is started either directly or through
 * requestScanPermissions, which opens the scanner only after the camera permission is granted.
 */
package com.dornemex.re.housekeeper.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.dao.DelayInspectionEquipmentDao;
import app.dao.InspectionEquGroupDao;
import app.dao.InspectionEquipmentDao;
import app.dao.MaintenanceEquipmentDao;
import com.dornemex.re.housekeeper.improve.common.activity.ScanCodeActivity;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.DelayInspectionEquipmentListEntity.DelayInspectionEquipmentEntity;
import com.dornemex.re.housekeeper.model.InspectionEquGroupListEntity.InspectionEquGroupEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity.InspectionEquipmentEntity;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity;
import com.dornemex.re.housekeeper.widget.dialog.PermissionExplainDialog;

import permission.PermissionRequester;

import java.util.ArrayList;

/**
 * 设备查询的工具类
 */
public class EquipmentQueryHelper {

	/**
	 * The user name from DeviceInfoUtils is used as the user id. The group is matched on customer,
	 * user, project, org number and today's date.
	 */
	public InspectionEquGroupEntity queryInspectionGroup(Activity activity,
			String orgNumber) {
		String customerId = DeviceInfoUtils.getCustomerId(activity);
		String userId = DeviceInfoUtils.getUserName(activity);
		String projectId = DeviceInfoUtils.getProjectId(activity);
		InspectionEquGroupDao dao = new InspectionEquGroupDao();
		return dao.queryEntity(customerId, userId,
				projectId, orgNumber, DateUtils.getCurrentDate());
	}

	/**
	 * The list is logged, joined with pipes by ListUtils, and then returned unchanged.
	 */
	public ArrayList<InspectionEquipmentEntity> queryInspectionEquipments(
			Activity context, String orgNumber) {
		String customerId = DeviceInfoUtils.getCustomerId(context);
		String userId = DeviceInfoUtils.getUserName(context);
		String projectId = DeviceInfoUtils.getProjectId(context);
		InspectionEquipmentDao dao = new InspectionEquipmentDao();
		ArrayList<InspectionEquipmentEntity> entitys = dao.queryBySubarea(
				customerId, userId, projectId, orgNumber,
				DateUtils.getCurrentDate());
		log.LogUtils.info("分组巡检数据查询" + ListUtils.joinWithPipe(entitys));
		return entitys;
	}

	/**
	 * Same as the three-argument form with exceptJoint set to false.
	 */
	public InspectionEquipmentEntity queryInspectionEquipment(Activity context,
			String code) {
		return queryInspectionEquipment(context, code, false);
	}

	/**
	 * Unlike the group queries, this lookup takes no user id: only customer, project, the code and
	 * today's date. exceptJoint is passed through unchanged.
	 */
	public InspectionEquipmentEntity queryInspectionEquipment(
			Activity context, String code, boolean exceptJoint) {
		String customerId = DeviceInfoUtils.getCustomerId(context);
		String projectId = DeviceInfoUtils.getProjectId(context);
		InspectionEquipmentDao dao = new InspectionEquipmentDao();
		return dao
				.findByIdAndDelayDate(customerId, projectId, code,
						DateUtils.getCurrentDate(), exceptJoint);
	}

	/**
	 * Same filters as queryInspectionGroup, but without the current date.
	 */
	public InspectionEquGroupEntity queryInspectionGroupBasic(Activity context,
			String orgNumber) {
		String customerId = DeviceInfoUtils.getCustomerId(context);
		String userId = DeviceInfoUtils.getUserName(context);
		String projectId = DeviceInfoUtils.getProjectId(context);
		InspectionEquGroupDao dao = new InspectionEquGroupDao();
		return dao.queryByUserAndId(customerId, userId,
				projectId, orgNumber);
	}

	/**
	 * Counterpart of the dated equipment lookup without the current date.
	 */
	public InspectionEquipmentEntity queryInspectionEquipmentBasic(
			Activity context, String code, boolean exceptJoint) {
		String customerId = DeviceInfoUtils.getCustomerId(context);
		String projectId = DeviceInfoUtils.getProjectId(context);
		InspectionEquipmentDao dao = new InspectionEquipmentDao();
		return dao.findById(customerId, projectId,
				code, exceptJoint);
	}

	/**
	 * Delayed inspections are also scoped by user, and they are matched against today's date.
	 */
	public DelayInspectionEquipmentEntity queryDelayInspectionEquipment(Activity context, String code) {
		String customerId = DeviceInfoUtils.getCustomerId(context);
		String userId = DeviceInfoUtils.getUserName(context);
		String projectId = DeviceInfoUtils.getProjectId(context);
		DelayInspectionEquipmentDao dao = new DelayInspectionEquipmentDao();
		return dao.findByIdAndDelayDate(customerId,userId,
				projectId, code,DateUtils.getCurrentDate());
	}

	/**
	 * The same delayed-inspection lookup without the date filter.
	 */
	public DelayInspectionEquipmentEntity queryDelayInspectionEquipmentBasic(
			Activity context, String code) {
		String customerId = DeviceInfoUtils.getCustomerId(context);
		String userId = DeviceInfoUtils.getUserName(context);
		String projectId = DeviceInfoUtils.getProjectId(context);
		DelayInspectionEquipmentDao dao = new DelayInspectionEquipmentDao();
		return dao.findById(customerId,userId, projectId,
				code);
	}

	/**
	 * Static, unlike the other queries, so it can be called without a helper instance. It is still
	 * filtered by today's date.
	 */
	public static MaintenanceEquipmentEntity queryMaintenanceEquipment(
			Activity context, String code) {
		String customerId = DeviceInfoUtils.getCustomerId(context);
		String userId = DeviceInfoUtils.getUserName(context);
		String projectId = DeviceInfoUtils.getProjectId(context);
		MaintenanceEquipmentDao dao = new MaintenanceEquipmentDao();
		return dao.findByEquIdAndDelayDate(customerId,userId,
				projectId, code,DateUtils.getCurrentDate());

	}

	/**
	 * The maintenance list for the org number is logged before it is returned, the same way as the
	 * inspection list.
	 */
	public ArrayList<MaintenanceEquipmentEntity> queryMaintenanceEquipments(
			Activity context, String orgNumber) {
		String customerId = DeviceInfoUtils.getCustomerId(context);
		String userId = DeviceInfoUtils.getUserName(context);
		String projectId = DeviceInfoUtils.getProjectId(context);
		MaintenanceEquipmentDao dao = new MaintenanceEquipmentDao();
		ArrayList<MaintenanceEquipmentEntity> entitys = dao.queryBySubarea(
				customerId, userId, projectId, orgNumber,
				DateUtils.getCurrentDate());
		log.LogUtils.info("分组维保数据查询" + ListUtils.joinWithPipe(entitys));
		return entitys;
	}

	/**
	 * A single lookup with no date argument, so it does not depend on the day it runs.
	 */
	public MaintenanceEquipmentEntity queryMaintenanceEquipmentOnce(
			Activity context, String code) {
		String customerId = DeviceInfoUtils.getCustomerId(context);
		String userId = DeviceInfoUtils.getUserName(context);
		String projectId = DeviceInfoUtils.getProjectId(context);
		MaintenanceEquipmentDao dao = new MaintenanceEquipmentDao();
		return dao.findByEquIdInProject(customerId, userId, projectId, code);
	}

	/**
	 * The result comes back to the activity's onActivityResult with request code 23. The
	 * "dealCutScreen" extra key has to match the key the scanner activity reads.
	 */
	public static void startScanCodeActivity(Activity activity,
			final boolean dealCutScreen) {
		Intent intent = new Intent(activity, ScanCodeActivity.class);
		intent.putExtra("dealCutScreen", dealCutScreen);
		// 扫码请求码
		activity.startActivityForResult(intent, 23);
	}

	/**
	 * Opens the scanner without any permission check and with dealCutScreen set to false.
	 */
	public void startScanCode(Activity activity) {
		startScanCodeActivity(activity, false);
	}

	/**
	 * CheckResult is suppressed because the Disposable returned by subscribe is not kept. Camera
	 * and fine location are requested in a single call.
	 */
	@SuppressLint("CheckResult")
	public static void requestScanPermissions(PermissionRequester requester,
			final Activity activity, final boolean dealCutScreen) {
			// The dialog is created before the request so that both the subscribe and finally
			// callbacks act on the same instance.
			final PermissionExplainDialog dialog = new PermissionExplainDialog(activity);
			requester.requestEach(Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.CAMERA)
					.doOnSubscribe(disposable -> {
						// The explanation is shown on subscription, which is before any permission
						// answer arrives.
						dialog.setExplainText("为了识别二维码,进行\"设备巡检、设备维保\","
								+"请授予\"拍照\"以及获取\"位置\"权限,拒绝后设备任务功能不可用");
						dialog.show();
					})
					.doFinally(() -> {
						// doFinally runs on completion, error or disposal, so the dialog is
						// dismissed on every exit path.
						dialog.dismiss();
					})
					.subscribe(permission -> {
					// Results are told apart by permission name. Only the camera result decides
					// whether the scanner opens.
					if (permission.name.equals(Manifest.permission.CAMERA)){
					if (permission.granted) {
							EquipmentQueryHelper.startScanCodeActivity(activity,
									dealCutScreen);
					}else{
						Toast.makeText(activity, "扫码功能需要拍照权限,请授予拍照权限!", Toast.LENGTH_SHORT).show();
					}
				}else if(permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)){
					// A denied location permission only shows a warning and does not stop the
					// scanner from opening.
					if (!permission.granted) {
						Toast.makeText(activity, "部分扫码任务需要位置权限,请授予位置权限!", Toast.LENGTH_SHORT).show();
					}
				}
			});
	}


}
