/*
 * Shows the supplier assigned to a check item, preferring the room-level assignment and falling
 * back to the building-unit one. Each lookup goes through its DAO with the device's ec id,
 * customer id and project id. When a relation's _id is non-empty, the supplier is loaded by its
 * supplierID, and its name and entity are put on both text views.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.Activity;
import android.widget.TextView;

import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.model.SupplierBuildUnitRelationEntity;
import com.dornemex.re.housekeeper.model.SupplierEntity;
import com.dornemex.re.housekeeper.model.SupplierRoomRelationEntity;

import app.dao.SupplierBuildUnitRelationDao;
import app.dao.SupplierDao;
import app.dao.SupplierRoomRelationDao;

public class SupplierViewBinder {

	/**
	 * tvSupplier and tvSupplierAll always receive the same text and tag; if neither the room nor
	 * the unit relation has an _id, both views are left as they were.
	 */
	public void bindSupplierViews(Activity context, TextView tvSupplier, TextView tvSupplierAll, CheckItemEntity item, String projectId, String buildingId, String roomId, String unitId, String bizObjectId) {

		SupplierRoomRelationDao roomRelationDao = new SupplierRoomRelationDao();
		SupplierRoomRelationEntity roomRelation = roomRelationDao.findRoomRelation(projectId, buildingId, roomId, item.id, DeviceInfoUtils.getEcId(context), DeviceInfoUtils.getCustomerId(context), "userName", DeviceInfoUtils.getProjectId(context), bizObjectId);

		if (!MaxLengthWatcher.isEmptyValue(roomRelation._id)) {
			SupplierDao supDao = new SupplierDao();
			SupplierEntity sup = supDao.findById(roomRelation.supplierID, DeviceInfoUtils.getEcId(context), DeviceInfoUtils.getCustomerId(context), "userName");
			tvSupplier.setText(sup.name);
			tvSupplier.setTag(sup);

			tvSupplierAll.setText(sup.name);
			tvSupplierAll.setTag(sup);
		} else {

			// Reached only when the room relation has no _id; this lookup uses the unit instead of
			// the room.
			SupplierBuildUnitRelationDao unitRelationDao = new SupplierBuildUnitRelationDao();
			SupplierBuildUnitRelationEntity unitRelation = unitRelationDao.findRelation(projectId, buildingId, unitId, item.id, DeviceInfoUtils.getEcId(context), DeviceInfoUtils.getCustomerId(context), "userName", DeviceInfoUtils.getProjectId(context), bizObjectId);

			if (!MaxLengthWatcher.isEmptyValue(unitRelation._id)) {
				SupplierDao supDao = new SupplierDao();
				SupplierEntity sup = supDao.findById(unitRelation.supplierID, DeviceInfoUtils.getEcId(context), DeviceInfoUtils.getCustomerId(context), "userName");
				tvSupplier.setText(sup.name);
				tvSupplier.setTag(sup);

				tvSupplierAll.setText(sup.name);
				tvSupplierAll.setTag(sup);
			}
		}
	}
}
