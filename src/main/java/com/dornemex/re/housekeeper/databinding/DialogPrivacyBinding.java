/*
 * Binds the dialog_privacy layout, a LinearLayout root with three TextViews and a RecyclerView, to
 * typed final fields. A caller either inflates the layout or passes an existing tree to bind. bind
 * checks that each child exists before the constructor runs, so every field of a returned binding
 * is non-null. The RecyclerView is only exposed here; any adapter or content is set elsewhere.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAccept;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final RecyclerView rvPermission;

  @NonNull
  public final TextView tvPrivacyHint;

  private DialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAccept,
      @NonNull TextView btnExit, @NonNull RecyclerView rvPermission, @NonNull TextView tvPrivacyHint) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnExit = btnExit;
    this.rvPermission = rvPermission;
    this.tvPrivacyHint = tvPrivacyHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view. The manual addView does so only when asked, so
    // attachToParent set to true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Lookups run btn_accept, btn_exit, rv_permission, then tv_privacy_hint. If rv_permission and
    // tv_privacy_hint were both absent, the exception would name rv_permission, because the block
    // exits at the first null.
    missingId: {
      id = R.id.btn_accept;
      TextView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.rv_permission;
      RecyclerView rvPermission = ViewBindings.findChildViewById(rootView, id);
      if (rvPermission == null) {
        break missingId;
      }

      id = R.id.tv_privacy_hint;
      TextView tvPrivacyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyHint == null) {
        break missingId;
      }

      return new DialogPrivacyBinding((LinearLayout) rootView, btnAccept, btnExit, rvPermission,
          tvPrivacyHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
