/*
 * Binds the item_room_model_image layout: a LinearLayout root with a FrameLayout, a PhotoView and
 * a TextView, all required. The inflate overloads and bind share one path, since inflate hands its
 * freshly inflated root to bind. There the three children are resolved in order before the private
 * constructor stores them.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.gallery.PhotoView;

public final class ItemRoomModelImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout lytContent;

  @NonNull
  public final PhotoView pvContent;

  @NonNull
  public final TextView tvName;

  private ItemRoomModelImageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout lytContent, @NonNull PhotoView pvContent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.lytContent = lytContent;
    this.pvContent = pvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomModelImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomModelImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_room_model_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomModelImageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Each view, pv_content included, is searched from rootView rather than from inside
      // lytContent. If lyt_content and pv_content exist but tv_name does not, the exception names
      // tv_name.
      id = R.id.lyt_content;
      FrameLayout lytContent = ViewBindings.findChildViewById(rootView, id);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.pv_content;
      PhotoView pvContent = ViewBindings.findChildViewById(rootView, id);
      if (pvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ItemRoomModelImageBinding((LinearLayout) rootView, lytContent, pvContent, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
