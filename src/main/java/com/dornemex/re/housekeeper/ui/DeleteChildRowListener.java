/*
 * Removes one problem row from the list but keeps at least one. Once a single row is left, that
 * row's delete button is hidden.
 */
package com.dornemex.re.housekeeper.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.dornemex.re.housekeeper.R;

public class DeleteChildRowListener implements View.OnClickListener {
    public final ReasonChangeListener reasonListener;
    public final LinearLayout lytChildContent;
    public final View childView;

    // 构造方法
    public DeleteChildRowListener(ReasonChangeListener reasonListener, LinearLayout lytChildContent, View childView) {
        this.reasonListener = reasonListener;
        this.lytChildContent = lytChildContent;
        this.childView = childView;
    }

    @Override
    public void onClick(View v) {
        // 如果子项数量大于 1，则删除当前子项
        if (lytChildContent.getChildCount() > 1) {
            lytChildContent.removeView(childView);
        }
        // 如果删除后，子项数量为 1，则隐藏删除按钮
        if (lytChildContent.getChildCount() == 1) {
            View firstChild = lytChildContent.getChildAt(0);
            View tvDelete = firstChild.findViewById(R.id.tv_delete);
            tvDelete.setVisibility(View.GONE);
        }
    }
}
