/*
 * Binds the plugin_camera_select_imageview layout, rooted at a RelativeLayout, to two image views,
 * a nested RelativeLayout and a toggle button. inflate builds the tree and calls bind. bind
 * resolves each ID in field order and passes the views to the private constructor. A lookup that
 * returns null stops bind with a NullPointerException naming the missing resource, so callers
 * either get every field set or no object.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class PluginCameraSelectImageviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView choosedbt;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout toggle;

  @NonNull
  public final ToggleButton toggleButton;

  private PluginCameraSelectImageviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView choosedbt, @NonNull ImageView imageView, @NonNull RelativeLayout toggle,
      @NonNull ToggleButton toggleButton) {
    this.rootView = rootView;
    this.choosedbt = choosedbt;
    this.imageView = imageView;
    this.toggle = toggle;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root that bind stored.
    return rootView;
  }

  @NonNull
  public static PluginCameraSelectImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PluginCameraSelectImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, then added only on request. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.plugin_camera_select_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PluginCameraSelectImageviewBinding bind(@NonNull View rootView) {
    int id;
    // id always names the current lookup, so the exception after the block reports the first view
    // not found. Later lookups are skipped.
    missingId: {
      id = R.id.choosedbt;
      ImageView choosedbt = ViewBindings.findChildViewById(rootView, R.id.choosedbt);
      if (choosedbt == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.toggle;
      RelativeLayout toggle = ViewBindings.findChildViewById(rootView, R.id.toggle);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, R.id.toggle_button);
      if (toggleButton == null) {
        break missingId;
      }

      // Casting requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new PluginCameraSelectImageviewBinding((RelativeLayout) rootView, choosedbt, imageView,
          toggle, toggleButton);
    }
    // Turns the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
