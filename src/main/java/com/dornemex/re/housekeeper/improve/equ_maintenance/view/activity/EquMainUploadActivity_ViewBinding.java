/*
 * Binds the upload RecyclerView of EquMainUploadActivity, taken either from an explicit root or
 * from the activity's window, and releases it in unbind.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class EquMainUploadActivity_ViewBinding implements Unbinder {
    private EquMainUploadActivity target;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set; otherwise the required lookup of rv_upload throws.
     */
    public EquMainUploadActivity_ViewBinding(EquMainUploadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EquMainUploadActivity_ViewBinding(EquMainUploadActivity target, View source) {
        this.target = target;

        target.mRvUpload = Utils.findRequiredViewAsType(source, R.id.rv_upload, "field 'mRvUpload'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EquMainUploadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvUpload = null;
    }
}
