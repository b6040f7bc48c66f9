/*
 * Binds QualityTaskDetailActivity's task-detail text views and check-record list to its fields,
 * and binds three action buttons both to fields and to the activity's onClick. For each button the
 * view is found once, cast to TextView for the field, and then given the listener, so the field
 * and the click source are the same object. A missing id or a type mismatch throws during
 * construction, which must come after the content view is set. unbind reverses all of this and
 * allows only one call.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class QualityTaskDetailActivity_ViewBinding implements Unbinder {
    private QualityTaskDetailActivity target;

    /**
     * Kept alongside the activity's button fields because unbind nulls those fields before it
     * detaches the listeners.
     */
    private View viewCloseTask;
    private View viewRectifyTask;
    private View viewQualifyTask;

    public QualityTaskDetailActivity_ViewBinding(QualityTaskDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QualityTaskDetailActivity_ViewBinding(final QualityTaskDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mTvQualityTaskName = Utils.findRequiredViewAsType(source, R.id.tv_quality_task_name, "field 'mTvQualityTaskName'", TextView.class);
        target.mTvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'mTvProfession'", TextView.class);
        target.mTvCheckItem = Utils.findRequiredViewAsType(source, R.id.tv_check_item, "field 'mTvCheckItem'", TextView.class);
        target.mTvQualityStandard = Utils.findRequiredViewAsType(source, R.id.tv_quality_standard, "field 'mTvQualityStandard'", TextView.class);
        target.mTvCheckWay = Utils.findRequiredViewAsType(source, R.id.tv_check_way, "field 'mTvCheckWay'", TextView.class);
        target.mTvCheckCycle = Utils.findRequiredViewAsType(source, R.id.tv_check_cycle, "field 'mTvCheckCycle'", TextView.class);
        target.mTvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'mTvCheckTime'", TextView.class);
        target.mRvCheckRecord = Utils.findRequiredViewAsType(source, R.id.rv_check_record, "field 'mRvCheckRecord'", RecyclerView.class);
        // The description names both uses, so a failed lookup's error message says which field and
        // which method needed this id.
        view = Utils.findRequiredView(source, R.id.btn_close_task, "field 'mBtnCloseTask' and method 'onClick'");
        // castView checks that the found view is a TextView and throws otherwise, so a layout
        // change to the button's type fails here rather than later, at first use.
        target.mBtnCloseTask = Utils.castView(view, R.id.btn_close_task, "field 'mBtnCloseTask'", TextView.class);
        viewCloseTask = view;
        // doClick forwards the raw view, so onClick must tell the three buttons apart by the view
        // it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_rectify_task, "field 'mBtnRectifyTask' and method 'onClick'");
        target.mBtnRectifyTask = Utils.castView(view, R.id.btn_rectify_task, "field 'mBtnRectifyTask'", TextView.class);
        viewRectifyTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_qualify_task, "field 'mBtnQualifyTask' and method 'onClick'");
        target.mBtnQualifyTask = Utils.castView(view, R.id.btn_qualify_task, "field 'mBtnQualifyTask'", TextView.class);
        viewQualifyTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        QualityTaskDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind throws instead of running again.
        this.target = null;

        target.mTvQualityTaskName = null;
        target.mTvProfession = null;
        target.mTvCheckItem = null;
        target.mTvQualityStandard = null;
        target.mTvCheckWay = null;
        target.mTvCheckCycle = null;
        target.mTvCheckTime = null;
        target.mRvCheckRecord = null;
        target.mBtnCloseTask = null;
        target.mBtnRectifyTask = null;
        target.mBtnQualifyTask = null;

        // Listeners are removed through these private references because target's button fields
        // are already null at this point.
        viewCloseTask.setOnClickListener(null);
        viewCloseTask = null;
        viewRectifyTask.setOnClickListener(null);
        viewRectifyTask = null;
        viewQualifyTask.setOnClickListener(null);
        viewQualifyTask = null;
    }
}
