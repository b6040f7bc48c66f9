/*
 * Wires QualityRectifyActivity's layout into its fields and sends the submit button's clicks to
 * its onViewClicked, then undoes both in unbind. Each lookup searches the given root and throws
 * when an id is missing or the view has the wrong type, so binding must follow setting the content
 * view. unbind may run only once; a second call throws.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class QualityRectifyActivity_ViewBinding implements Unbinder {
    private QualityRectifyActivity target;

    /**
     * Held only so unbind can detach the listener, since the submit button has no field on the
     * activity.
     */
    private View viewSubmit;

    public QualityRectifyActivity_ViewBinding(QualityRectifyActivity target) {
        // Searches the whole window's decor view, so the layout must already be inflated into it.
        this(target, target.getWindow().getDecorView());
    }

    public QualityRectifyActivity_ViewBinding(final QualityRectifyActivity target, View source) {
        this.target = target;

        View view;
        target.mRvRectification = Utils.findRequiredViewAsType(source, R.id.rv_rectification, "field 'mRvRectification'", RecyclerView.class);
        target.mTvCheckLocation = Utils.findRequiredViewAsType(source, R.id.label_check_location, "field 'mTvCheckLocation'", TextView.class);
        target.mEtCheckLocation = Utils.findRequiredViewAsType(source, R.id.et_check_location, "field 'mEtCheckLocation'", EditText.class);
        target.mRgCheckLocationType = Utils.findRequiredViewAsType(source, R.id.rg_check_location_type, "field 'mRgCheckLocationType'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        viewSubmit = view;
        // The anonymous listener captures target, so the button keeps the activity reachable until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        QualityRectifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvRectification = null;
        target.mTvCheckLocation = null;
        target.mEtCheckLocation = null;
        target.mRgCheckLocationType = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
