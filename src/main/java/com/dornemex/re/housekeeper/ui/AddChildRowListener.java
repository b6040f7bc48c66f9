/*
 * Handles clicks on the add button. Each click takes the next row id from the activity's shared
 * counter and asks ReasonChangeListener to append one more problem row, reusing that listener's
 * room context plus the part and row container captured here.
 */
package com.dornemex.re.housekeeper.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.dornemex.re.housekeeper.model.CheckPartEntity;

public class AddChildRowListener implements View.OnClickListener {
    public final ReasonChangeListener reasonListener;
    public final String type;
    public final CheckPartEntity checkPartEntity;
    public final LinearLayout lytChildContent;
    public AddChildRowListener(ReasonChangeListener reasonListener, String type, CheckPartEntity checkPartEntity, LinearLayout lytChildContent) {
        this.reasonListener = reasonListener;
        this.type = type;
        this.checkPartEntity = checkPartEntity;
        this.lytChildContent = lytChildContent;
    }
    @Override
    public void onClick(View v) {
        // 计数器加一作为新的 childId
        int newChildId = ++reasonListener.activity.childIdCounter;
        // 使用 addChildRow 添加新的子项
        reasonListener.addChildRow(
                reasonListener.status, reasonListener.checkBatchId, reasonListener.checkBuildingId,
                reasonListener.buildingId, reasonListener.roomId, reasonListener.roomModelImageId,
                type, checkPartEntity, lytChildContent, newChildId);
    }
}
