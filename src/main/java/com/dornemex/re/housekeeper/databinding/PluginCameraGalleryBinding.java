/*
 * Binds the plugin_camera_gallery layout, rooted at a LinearLayout, to a bottom frame, two buttons
 * and a ViewPagerFixed pager. inflate produces the view tree and passes it to bind. bind looks up
 * the four views by ID in order and constructs the instance. The first ID that cannot be found
 * ends bind with a NullPointerException naming that resource.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.gallery.ViewPagerFixed;

public final class PluginCameraGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final Button editButton;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final ViewPagerFixed vpContent;

  private PluginCameraGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomLayout, @NonNull Button editButton, @NonNull Button sendButton,
      @NonNull ViewPagerFixed vpContent) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.editButton = editButton;
    this.sendButton = sendButton;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored LinearLayout root, the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static PluginCameraGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument inflate with a null parent and attach false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PluginCameraGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, and the parent receives it through addView only when
    // attachToParent is true. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.plugin_camera_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PluginCameraGalleryBinding bind(@NonNull View rootView) {
    int id;
    // id is updated just before each lookup. If, for example, send_button is absent, bottom_layout
    // and edit_button resolve, id stays at R.id.send_button, and vp_content is never searched.
    missingId: {
      id = R.id.bottom_layout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottom_layout);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.edit_button;
      Button editButton = ViewBindings.findChildViewById(rootView, R.id.edit_button);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, R.id.send_button);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPagerFixed vpContent = ViewBindings.findChildViewById(rootView, R.id.vp_content);
      if (vpContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, or the cast throws ClassCastException.
      return new PluginCameraGalleryBinding((LinearLayout) rootView, bottomLayout, editButton,
          sendButton, vpContent);
    }
    // Reached only through a break. getResourceName reports the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
