/*
 * Opens the check item picker for one problem row, but only after a check part has been chosen for
 * it. The part comes from the row's tvPart tag and the row id captured at creation travels as
 * indexId. The picker's result returns to ReturnCheckProblemActivity.onActivityResult under
 * request code 32, which sets the item on the matching row and clears its question.
 */
package com.dornemex.re.housekeeper.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

public class CheckItemClickListener implements View.OnClickListener {
    public final ReasonChangeListener reasonListener;
    public final TextView tvPart;
    /**
     * Id of the row this listener belongs to, fixed when addChildRow built the row; it lets the
     * result find its way back to that row.
     */
    public final int childIdCounter;

    public CheckItemClickListener(ReasonChangeListener reasonListener, TextView tvPart, int childIdCounter) {
        this.reasonListener = reasonListener;
        this.tvPart = tvPart;
        this.childIdCounter = childIdCounter;
    }

    @Override
    public void onClick(View v) {
        CheckPartEntity checkPartEntity = (CheckPartEntity) tvPart.getTag();
        // A part counts as chosen only when the tag is set and its checkPartID is non-empty by
        // isEmptyValue. Otherwise a toast asks for the part and nothing is launched.
        if (checkPartEntity != null && !MaxLengthWatcher.isEmptyValue(checkPartEntity.checkPartID)) {
            // 获取当前检查项实体
            TextView tvItem = reasonListener.activity.findViewById(R.id.tv_check_item);
            // The item tag is null while no item has been picked, and it is sent as is.
            CheckItemEntity checkItemEntity = (CheckItemEntity) tvItem.getTag();
            // 创建 Intent 并传递数据
            Intent intent = new Intent();
            intent.setClass(reasonListener.activity, CheckItemActivity.class);
            intent.putExtra("CheckPartEntity", checkPartEntity);
            intent.putExtra("CheckItemEntity", checkItemEntity);
            intent.putExtra("indexId", String.valueOf(childIdCounter));
            reasonListener.activity.startActivityForResult(intent, 32);
        } else {
            // 弹出提示
            Toast.makeText(reasonListener.activity, reasonListener.activity.getString(R.string.can_not_null_header) + reasonListener.activity.getString(R.string.check_part_title), Toast.LENGTH_SHORT).show();
        }
    }
}
