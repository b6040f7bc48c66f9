/*
 * Binds the camera_view layout to typed fields. inflate builds the view tree and hands its root to
 * bind, which looks up six required children by ID and stores them, with the root, in one final
 * holder. A missing child aborts binding with an exception naming that ID, so a partly filled
 * binding is never returned.
 */
package com.cjt2325.cameralibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cjt2325.cameralibrary.CaptureLayout;
import com.cjt2325.cameralibrary.FoucsView;
import com.cjt2325.cameralibrary.R;

/**
 * Fields are final and set only by the private constructor, so instances come only from bind.
 */
public final class CameraViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CaptureLayout captureLayout;

    @NonNull
    public final FoucsView fouceView;

    @NonNull
    public final ImageView imageFlash;

    @NonNull
    public final ImageView imagePhoto;

    @NonNull
    public final ImageView imageSwitch;

    @NonNull
    public final VideoView videoPreview;

    private CameraViewBinding(@NonNull FrameLayout rootView,
            @NonNull CaptureLayout captureLayout, @NonNull FoucsView fouceView,
            @NonNull ImageView imageFlash, @NonNull ImageView imagePhoto,
            @NonNull ImageView imageSwitch, @NonNull VideoView videoPreview) {
        this.rootView = rootView;
        this.captureLayout = captureLayout;
        this.fouceView = fouceView;
        this.imageFlash = imageFlash;
        this.imagePhoto = imagePhoto;
        this.imageSwitch = imageSwitch;
        this.videoPreview = videoPreview;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no layout params from the root's XML are applied and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view itself. Attaching happens below only
        // when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.camera_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraViewBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is a single exit for every lookup. Each step stores its ID in id
        // before searching, so a break leaves the failing ID there for the message.
        missingId: {
            id = R.id.capture_layout;
            CaptureLayout captureLayout = ViewBindings.findChildViewById(rootView, id);
            if (captureLayout == null) {
                break missingId;
            }

            id = R.id.fouce_view;
            FoucsView fouceView = ViewBindings.findChildViewById(rootView, id);
            if (fouceView == null) {
                break missingId;
            }

            id = R.id.image_flash;
            ImageView imageFlash = ViewBindings.findChildViewById(rootView, id);
            if (imageFlash == null) {
                break missingId;
            }

            id = R.id.image_photo;
            ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
            if (imagePhoto == null) {
                break missingId;
            }

            id = R.id.image_switch;
            ImageView imageSwitch = ViewBindings.findChildViewById(rootView, id);
            if (imageSwitch == null) {
                break missingId;
            }

            id = R.id.video_preview;
            VideoView videoPreview = ViewBindings.findChildViewById(rootView, id);
            if (videoPreview == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a FrameLayout, even when every
            // child was found.
            return new CameraViewBinding((FrameLayout) rootView, captureLayout, fouceView,
                    imageFlash, imagePhoto, imageSwitch, videoPreview);
        }
        // This is reached only after a break. getResourceName turns the integer ID into its
        // resource name, so the message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
