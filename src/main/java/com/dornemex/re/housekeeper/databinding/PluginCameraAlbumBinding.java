/*
 * Binds the plugin_camera_album layout, rooted at a LinearLayout, to a bottom frame, a grid and
 * three text views. The inflate overloads build the tree and defer to bind. bind finds each view
 * by ID in field order and passes all five to the private constructor. If any lookup returns null,
 * bind throws a NullPointerException carrying the resource name of the first missing ID, and no
 * binding is created.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class PluginCameraAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final TextView btnAll;

  @NonNull
  public final GridView myGrid;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView tvEmpty;

  private PluginCameraAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomLayout, @NonNull TextView btnAll, @NonNull GridView myGrid,
      @NonNull TextView okButton, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnAll = btnAll;
    this.myGrid = myGrid;
    this.okButton = okButton;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that bind cast and stored.
    return rootView;
  }

  @NonNull
  public static PluginCameraAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PluginCameraAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added below when requested. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.plugin_camera_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PluginCameraAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when any check breaks out, id names the view that
    // was missing. Later lookups are skipped after the first failure.
    missingId: {
      id = R.id.bottom_layout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottom_layout);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_all;
      TextView btnAll = ViewBindings.findChildViewById(rootView, R.id.btn_all);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.myGrid;
      GridView myGrid = ViewBindings.findChildViewById(rootView, R.id.myGrid);
      if (myGrid == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, R.id.ok_button);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, R.id.tv_empty);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PluginCameraAlbumBinding((LinearLayout) rootView, bottomLayout, btnAll, myGrid,
          okButton, tvEmpty);
    }
    // Converts the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
