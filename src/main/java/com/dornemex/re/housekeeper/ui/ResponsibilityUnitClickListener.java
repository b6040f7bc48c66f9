/*
 * Opens CheckSupplierActivity to choose the responsibility unit for one problem row. It sends the
 * unit currently tagged on the row's responsibility-unit view under the key SupplierEntity,
 * together with the shared room context and the row id as indexId, using request code 37. In
 * ReturnCheckProblemActivity.onActivityResult, code 37 updates only the unit of the matching row.
 * The supplier picker's code 36 sets both supplier and unit.
 */
package com.dornemex.re.housekeeper.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dornemex.re.housekeeper.model.SupplierEntity;

public class ResponsibilityUnitClickListener implements View.OnClickListener {
    public final ReasonChangeListener reasonListener;
    public final TextView tvResponsibilityUnit;
    public final String status;
    public final String roomId;
    public final String checkBatchId;
    public final String checkBuildingId;
    public final String buildingId;
    public final String roomModelImageId;
    public final String type;
    public final int childIdCounter;
    public ResponsibilityUnitClickListener(ReasonChangeListener reasonListener, TextView tvResponsibilityUnit, String status,
                                          String roomId, String checkBatchId, String checkBuildingId,
                                          String buildingId, String roomModelImageId, String type, int childIdCounter) {
        this.reasonListener = reasonListener;
        this.tvResponsibilityUnit = tvResponsibilityUnit;
        this.status = status;
        this.roomId = roomId;
        this.checkBatchId = checkBatchId;
        this.checkBuildingId = checkBuildingId;
        this.buildingId = buildingId;
        this.roomModelImageId = roomModelImageId;
        this.type = type;
        this.childIdCounter = childIdCounter;
    }
    @Override
    public void onClick(View v) {
        // Null when the row has no unit yet; the picker receives it as is.
        SupplierEntity supplierEntity = (SupplierEntity) tvResponsibilityUnit.getTag();
        Intent intent = new Intent();
        intent.setClass(reasonListener.activity, CheckSupplierActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("roomId", roomId);
        intent.putExtra("SupplierEntity", supplierEntity);
        intent.putExtra("checkBatchID", checkBatchId);
        intent.putExtra("checkBuildingId", checkBuildingId);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("roomModelImageID", roomModelImageId);
        intent.putExtra("type", type);
        intent.putExtra("indexId", String.valueOf(childIdCounter));
        // Request code 37 is what separates this result from the supplier picker, which launches
        // the same screen with 36.
        reasonListener.activity.startActivityForResult(intent, 37);
    }
}
