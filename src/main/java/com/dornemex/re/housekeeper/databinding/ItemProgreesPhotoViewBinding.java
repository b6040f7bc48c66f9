/*
 * Wraps the item_progrees_photo_view layout, whose root is a FrameLayout, in an object that holds
 * direct references to its PhotoView and ProgressBar children. Callers either inflate the layout
 * through one of the inflate overloads, which both end in bind, or pass an already inflated view
 * to bind. bind looks each child up by id once, so later access needs no further searching. It
 * fails at once with the missing view's resource name if the layout lacks either child.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.lib.view.photoview.PhotoView;
import com.dornemex.re.housekeeper.R;

public final class ItemProgreesPhotoViewBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the passed view to FrameLayout, so a layout with a
     * different root type fails there with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PhotoView photoView;

    @NonNull
    public final ProgressBar progress;

    /**
     * Private, so every instance comes from bind, which has already checked both children for
     * null.
     */
    private ItemProgreesPhotoViewBinding(@NonNull FrameLayout rootView,
            @NonNull PhotoView photoView, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.photoView = photoView;
        this.progress = progress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProgreesPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes produce no LayoutParams until the view
        // is added to some container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProgreesPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards keeps root pointing at the
        // layout's own root. With attach true, inflate would return the parent, and bind would
        // search the wrong view. When attachToParent is true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.item_progrees_photo_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProgreesPhotoViewBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        missingId:
        {
            id = R.id.photo_view;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // Reached only when both lookups succeeded.
            return new ItemProgreesPhotoViewBinding((FrameLayout) rootView, photoView, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
