/*
 * Switches the return form between its two layouts when the return reason changes, and builds the
 * problem rows used by reason 2. Reasons 1 and 3 show the single default description area. Reason
 * 2 shows the row list and the add button, and makes sure a first row exists. addChildRow inflates
 * each row, gives it the activity's row id, and wires its pickers, delete button and image grid.
 * Those listeners point back here for the activity and the shared room context.
 */
package com.dornemex.re.housekeeper.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.widget.GridViewInScrollView;

import adapter.ImageGridAdapter;

//申请原因选择监听类
public class ReasonChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The owning screen. Every row listener reaches the activity and its childIdCounter through
     * this field.
     */
    public final ReturnCheckProblemActivity activity;
    public final String type;
    public final CheckPartEntity checkPartEntity;
    /**
     * Room and batch context captured at construction. Each new row passes these values to its
     * picker listeners, so every row opens its pickers with the same context.
     */
    public final String status;
    public final String checkBatchId;
    public final String checkBuildingId;
    public final String buildingId;
    public final String roomId;
    public final String roomModelImageId;
    //构造方法
    public ReasonChangeListener(ReturnCheckProblemActivity activity,
                                final String type, final CheckPartEntity checkPartEntity,
                                final String status,
                                final String checkBatchId,
                                final String checkBuildingId,
                                final String buildingId,
                                final String roomId,
                                final String roomModelImageId) {
        this.activity = activity;
        this.type = type;
        this.checkPartEntity = checkPartEntity;
        this.status = status;
        this.checkBatchId = checkBatchId;
        this.checkBuildingId = checkBuildingId;
        this.buildingId = buildingId;
        this.roomId = roomId;
        this.roomModelImageId = roomModelImageId;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the three reasons fall to the default branch and leave visibility
        // unchanged.
        switch (checkedId) {
            case R.id.rb_return_reason_1:
                activity.findViewById(R.id.lyt_default_content).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.lyt_child_content).setVisibility(View.GONE);
                activity.findViewById(R.id.tv_add).setVisibility(View.GONE);
                break;
            case R.id.rb_return_reason_2:
                activity.findViewById(R.id.lyt_default_content).setVisibility(View.GONE);
                activity.findViewById(R.id.lyt_child_content).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.tv_add).setVisibility(View.VISIBLE);
                // Rows already built are kept when the user switches away and back, because
                // ensureFirstChildRow adds a row only to an empty list.
                ensureFirstChildRow(type, checkPartEntity);
                break;
            case R.id.rb_return_reason_3:
                activity.findViewById(R.id.lyt_default_content).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.lyt_child_content).setVisibility(View.GONE);
                activity.findViewById(R.id.tv_add).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    //处理第一行显示后的初始化
    public final void ensureFirstChildRow(final String type, final CheckPartEntity checkPartEntity) {
        final LinearLayout lytChildContent = activity.findViewById(R.id.lyt_child_content);
        // The first row and the add button's listener are set up together, and only while the list
        // is empty, so returning to reason 2 does not add a second first row.
        if (lytChildContent.getChildCount() == 0) {
            // 添加第一行
            addChildRow(status, checkBatchId, checkBuildingId, buildingId, roomId, roomModelImageId,
                    type, checkPartEntity, lytChildContent, activity.childIdCounter);
            // 设置添加子项按钮的点击事件
            View tvAdd = activity.findViewById(R.id.tv_add);
            tvAdd.setOnClickListener(new AddChildRowListener(this, type, checkPartEntity, lytChildContent));
        }
    }
    //添加一行子项
    public final void addChildRow(final String status,
                             final String checkBatchId,
                             final String checkBuildingId,
                             final String buildingId,
                             final String roomId,
                             final String roomModelImageId,
                             final String type,
                             final CheckPartEntity checkPartEntity,
                             final LinearLayout lytChildContent,
                             final int childIdCounter) {
        // Inflated without a parent. The row is attached at the end with addView, after all its
        // listeners are in place.
        View childView = activity.getLayoutInflater().inflate(R.layout.layout_return_check_problem, null);
        // The view id doubles as the row key: onActivityResult compares it with the indexId or
        // childIndexId a result carries. Example: if the counter started at 0, the third row added
        // gets id 2.
        childView.setId(childIdCounter);
        View tvDelete = childView.findViewById(R.id.tv_delete);
        // An id above 0 means another row is being added, so every row already in the layout gets
        // a visible delete button. The new row is not in the layout yet and keeps its inflated
        // visibility. Id 0 marks the first row, whose delete button is hidden.
        if (childIdCounter > 0) {
            for (int i = 0; i < lytChildContent.getChildCount(); i++) {
                View existingChildView = lytChildContent.getChildAt(i);
                View existingTvDelete = existingChildView.findViewById(R.id.tv_delete);
                existingTvDelete.setVisibility(View.VISIBLE);
            }
        } else if (childIdCounter == 0) {
            tvDelete.setVisibility(View.GONE);
        }
        tvDelete.setOnClickListener(new DeleteChildRowListener(this, lytChildContent, childView));
        //显示问题类型区域
        childView.findViewById(R.id.lyt_check_problem_type).setVisibility(View.VISIBLE);

        TextView tvPart = childView.findViewById(R.id.tv_check_part);
        // The row starts with the part passed in. checkPartEntity must be non-null here, or
        // reading its name throws.
        tvPart.setTag(checkPartEntity);
        tvPart.setText(checkPartEntity.name);
        childView.findViewById(R.id.lyt_check_part).setOnClickListener(
                new CheckPartClickListener(this, tvPart,
                        status, roomId, checkBatchId, checkBuildingId,
                        buildingId, roomModelImageId, type, childIdCounter));
        childView.findViewById(R.id.lyt_check_item).setOnClickListener(
                new CheckItemClickListener(this, tvPart, childIdCounter));
        childView.findViewById(R.id.lyt_check_item_question).setOnClickListener(
                new CheckItemQuestionClickListener(this, childView, childIdCounter));
        View lytSupplier = childView.findViewById(R.id.lyt_supplier);
        TextView tvSupplier = childView.findViewById(R.id.tv_supplier);
        lytSupplier.setOnClickListener(new SupplierClickListener(this, tvSupplier,
                status, roomId, checkBatchId, checkBuildingId, buildingId, roomModelImageId, type, childIdCounter));
        View lytResponsibilityUnit = childView.findViewById(R.id.lyt_responsibility_unit);
        TextView tvResponsibilityUnit = childView.findViewById(R.id.tv_responsibility_unit);
        lytResponsibilityUnit.setOnClickListener(new ResponsibilityUnitClickListener(this, tvResponsibilityUnit,
                status, roomId, checkBatchId, checkBuildingId, buildingId, roomModelImageId, type, childIdCounter));
        // Each row gets its own image adapter, stored as the grid's tag. collectSubmitData and
        // onActivityResult read it back from that tag.
        GridViewInScrollView gvImages = childView.findViewById(R.id.gv_img_id);
        ImageGridAdapter innerImageAdapter = new ImageGridAdapter(activity, gvImages, null, true, false, false);
        innerImageAdapter.setChildIndexId(String.valueOf(childIdCounter));
        gvImages.setTag(innerImageAdapter);
        lytChildContent.addView(childView);
    }
}
