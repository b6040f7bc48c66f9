/*
 * Opens CheckSupplierActivity to choose a supplier for one problem row, with request code 36. It
 * sends the supplier currently tagged on the row's supplier view, the room and batch context from
 * ReasonChangeListener, and the row id as indexId. ReturnCheckProblemActivity.onActivityResult
 * then sets the returned supplier on both the supplier and the responsibility unit views of the
 * matching row. So picking a supplier also resets the unit.
 */
package com.dornemex.re.housekeeper.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dornemex.re.housekeeper.model.SupplierEntity;

public class SupplierClickListener implements View.OnClickListener {
    public final ReasonChangeListener reasonListener;
    public final TextView tvSupplier;
    public final String status;
    public final String roomId;
    public final String checkBatchId;
    public final String checkBuildingId;
    public final String buildingId;
    public final String roomModelImageId;
    public final String type;
    /**
     * Row id captured when the row was built. The result is matched back to the row by this value.
     */
    public final int childIdCounter;
    public SupplierClickListener(ReasonChangeListener reasonListener, TextView tvSupplier, String status,
                                 String roomId, String checkBatchId, String checkBuildingId,
                                 String buildingId, String roomModelImageId, String type, int childIdCounter) {
        this.reasonListener = reasonListener;
        this.tvSupplier = tvSupplier;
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
        // 获取当前供应商实体
        SupplierEntity supplierEntity = (SupplierEntity) tvSupplier.getTag();
        // 创建 Intent 并传递数据
        Intent intent = new Intent();
        intent.setClass(reasonListener.activity, CheckSupplierActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("roomId", roomId);
        // Null for a row without a supplier yet; the picker receives it as is.
        intent.putExtra("SupplierEntity", supplierEntity);
        intent.putExtra("checkBatchID", checkBatchId);
        intent.putExtra("checkBuildingId", checkBuildingId);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("roomModelImageID", roomModelImageId);
        intent.putExtra("type", type);
        intent.putExtra("indexId", String.valueOf(childIdCounter));
        reasonListener.activity.startActivityForResult(intent, 36);
    }
}
