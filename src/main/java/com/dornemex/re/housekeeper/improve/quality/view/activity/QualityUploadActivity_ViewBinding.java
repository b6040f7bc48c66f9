/*
 * Binds QualityUploadActivity's single RecyclerView into its mRvUpload field and clears it again
 * in unbind; there are no click bindings.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class QualityUploadActivity_ViewBinding implements Unbinder {
    private QualityUploadActivity target;

    public QualityUploadActivity_ViewBinding(QualityUploadActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must be set before
        // binding or the lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public QualityUploadActivity_ViewBinding(QualityUploadActivity target, View source) {
        this.target = target;

        target.mRvUpload = Utils.findRequiredViewAsType(source, R.id.rv_upload, "field 'mRvUpload'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        QualityUploadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any second unbind call throw.
        this.target = null;

        target.mRvUpload = null;
    }
}
