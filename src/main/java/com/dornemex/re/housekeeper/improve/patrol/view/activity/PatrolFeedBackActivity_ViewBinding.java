/*
 * Binds PatrolFeedBackActivity's feedback form, which holds the detail, time and type labels, the
 * type row, the remark field, the picture list, the save button and the toolbar pieces. Clicks on
 * the type row and the save button go to onViewClicked(View). Both clickable views are also kept
 * in the binding, so unbind can detach their listeners after nulling the ten fields. Calling
 * unbind a second time throws.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class PatrolFeedBackActivity_ViewBinding implements Unbinder {
    private PatrolFeedBackActivity target;

    private View viewLlFeedbackType;
    private View viewBtnSave;

    public PatrolFeedBackActivity_ViewBinding(PatrolFeedBackActivity target) {
        // Uses the decor view as the root, so setContentView must already have run or these
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public PatrolFeedBackActivity_ViewBinding(final PatrolFeedBackActivity target, View source) {
        this.target = target;

        // A missing id or wrong view class throws at bind time, and the error names the field
        // given in the description string.
        target.mTvFeedbackErrDetail = Utils.findRequiredViewAsType(source, R.id.tv_feedback_err_detail, "field 'mTvFeedbackErrDetail'", TextView.class);
        target.mTvFeedbackTime = Utils.findRequiredViewAsType(source, R.id.tv_feedback_time, "field 'mTvFeedbackTime'", TextView.class);
        target.mTvFeedbackType = Utils.findRequiredViewAsType(source, R.id.tv_feedback_type, "field 'mTvFeedbackType'", TextView.class);
        View view;
        // The type row is both stored, as a LinearLayout, and made clickable; the cast fails if
        // the layout uses another container for this id.
        view = Utils.findRequiredView(source, R.id.ll_feedback_type, "field 'mLlFeedbackType' and method 'onViewClicked'");
        target.mLlFeedbackType = Utils.castView(view, R.id.ll_feedback_type, "field 'mLlFeedbackType'", LinearLayout.class);
        viewLlFeedbackType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtFeedbackRemark = Utils.findRequiredViewAsType(source, R.id.et_feedback_remark, "field 'mEtFeedbackRemark'", EditText.class);
        target.mRvFeedbackPic = Utils.findRequiredViewAsType(source, R.id.rv_feedback_pic, "field 'mRvFeedbackPic'", RecyclerView.class);
        // The save button is found, cast to Button and given the same handler as the type row.
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
        target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Type row and save button share this method, so the activity has to branch on v's
                // id to tell which was pressed.
                target.onViewClicked(v);
            }
        });
        // No click handling is attached to the back icon here, so it only fills the field.
        target.mIvToolbarBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'mIvToolbarBack'", ImageView.class);
        target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
        // The cast is to the AppCompat Toolbar, so a platform Toolbar in the layout would fail
        // this check.
        target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        PatrolFeedBackActivity t = this.target;
        if (t == null) {
            // target is cleared just below, so only the first unbind passes this check.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        t.mTvFeedbackErrDetail = null;
        t.mTvFeedbackTime = null;
        t.mTvFeedbackType = null;
        t.mLlFeedbackType = null;
        t.mEtFeedbackRemark = null;
        t.mRvFeedbackPic = null;
        t.mBtnSave = null;
        t.mIvToolbarBack = null;
        t.mTvToolbarTitle = null;
        t.mCommonToolbar = null;

        // Each listener captures the activity, so it is removed before the view reference is
        // dropped.
        viewLlFeedbackType.setOnClickListener(null);
        viewLlFeedbackType = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}
