/*
 * Gives typed access to the popup_select_photo layout, whose root is a RelativeLayout holding two
 * TextViews, album and cancel, and two LinearLayouts, popupContainer and shoot. inflate builds the
 * tree and passes it to bind. bind resolves the four views by id and builds the binding only when
 * all exist; otherwise it throws, naming the first missing id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class PopupSelectPhotoBinding implements ViewBinding {
  /**
   * Unlike the other popups here, the root is a RelativeLayout, so getRoot returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView album;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LinearLayout popupContainer;

  @NonNull
  public final LinearLayout shoot;

  private PopupSelectPhotoBinding(@NonNull RelativeLayout rootView, @NonNull TextView album,
      @NonNull TextView cancel, @NonNull LinearLayout popupContainer,
      @NonNull LinearLayout shoot) {
    this.rootView = rootView;
    this.album = album;
    this.cancel = cancel;
    this.popupContainer = popupContainer;
    this.shoot = shoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.popup_select_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelectPhotoBinding bind(@NonNull View rootView) {
    // The id is kept before each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.album;
      TextView album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // popup_container is searched for among the root's descendants like the other ids, so a view
      // with this id nested anywhere under the root satisfies it.
      id = R.id.popup_container;
      LinearLayout popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      id = R.id.shoot;
      LinearLayout shoot = ViewBindings.findChildViewById(rootView, id);
      if (shoot == null) {
        break missingId;
      }

      // If the layout's root were not a RelativeLayout, this cast would throw ClassCastException
      // after all four lookups had already succeeded.
      return new PopupSelectPhotoBinding((RelativeLayout) rootView, album, cancel, popupContainer,
          shoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
