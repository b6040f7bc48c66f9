/*
 * Binds the single RecyclerView of the activity_quality_upload layout. inflate passes the inflated
 * root to bind, which looks up rv_upload and throws NullPointerException with the resource name if
 * it is absent. Otherwise, bind wraps the root, cast to LinearLayout, together with the list in a
 * new binding.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

/**
 * {@link R.layout#activity_quality_upload}
 */
@SuppressWarnings("unused")
public final class ActivityQualityUploadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvUpload;

    private ActivityQualityUploadBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvUpload) {
        this.rootView = rootView;
        this.rvUpload = rvUpload;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQualityUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQualityUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_quality_upload, parent, false);
        // When attaching, parent must be non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQualityUploadBinding bind(@NonNull View rootView) {
        // With only one view to find, no labeled block is needed, and the failure is reported
        // right where the lookup returns null.
        int id = R.id.rv_upload;
        RecyclerView rvUpload = ViewBindings.findChildViewById(rootView, id);
        if (rvUpload == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the root of the layout is not a LinearLayout.
        return new ActivityQualityUploadBinding((LinearLayout) rootView, rvUpload);
    }
}
