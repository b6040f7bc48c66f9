/*
 * Binds the project picker's container, search box, divider and two recycler lists to the
 * activity's fields, and sends clicks on the cancel view to the activity's onViewClicked. The
 * one-argument constructor reads the window's decor view, so the content view must already be set.
 * unbind() undoes the binding once and throws on a repeat.
 */
package com.dornemex.re.housekeeper.improve.mine.view.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class SelectProjectActivity_ViewBinding implements Unbinder {
    private SelectProjectActivity target;

    private View tvCancelView;

    public SelectProjectActivity_ViewBinding(SelectProjectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectProjectActivity_ViewBinding(final SelectProjectActivity target, View source) {
        this.target = target;

        // mContainer and mSearchDivider are plain View lookups with no cast, so a view of any type
        // with those ids is accepted.
        target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mSearchDivider = Utils.findRequiredView(source, R.id.divider_search, "field 'mSearchDivider'");
        target.mRvGuideTitle = Utils.findRequiredViewAsType(source, R.id.rv_guide_title, "field 'mRvGuideTitle'", RecyclerView.class);
        target.mRvProjectList = Utils.findRequiredViewAsType(source, R.id.rv_project_list, "field 'mRvProjectList'", RecyclerView.class);
        // Cancel is bound only for its click and no activity field receives it, so tvCancelView is
        // the only reference unbind() can use to remove the listener.
        View view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SelectProjectActivity target = this.target;
        // A second unbind() throws here because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mEtSearch = null;
        target.mSearchDivider = null;
        target.mRvGuideTitle = null;
        target.mRvProjectList = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
