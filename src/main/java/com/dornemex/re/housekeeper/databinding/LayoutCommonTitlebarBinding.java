/*
 * Wraps the common title bar layout: a LinearLayout root holding a back ImageView, a right-side
 * ImageView and TextView, and a title TextView. inflate creates the layout without attaching it
 * and hands the root to bind. bind resolves the four children in declaration order and returns a
 * binding only when all are present; otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutCommonTitlebarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final ImageView toolbarRightIv;

  @NonNull
  public final TextView toolbarRightTv;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Reached only through bind, after every argument has been checked for null.
   */
  private LayoutCommonTitlebarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivToolbarBack, @NonNull ImageView toolbarRightIv,
      @NonNull TextView toolbarRightTv, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivToolbarBack = ivToolbarBack;
    this.toolbarRightIv = toolbarRightIv;
    this.toolbarRightTv = toolbarRightTv;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the layout root, not the parent, is returned and passed to
    // bind; addView then attaches it, and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonTitlebarBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then holds its resource ID.
    int id;
    // For example, when iv_toolbar_back and toolbarRightIv exist but toolbarRightTv does not, id
    // holds toolbarRightTv on exit, tv_toolbar_title is never searched, and the message reports
    // toolbarRightTv's resource name.
    missingId: {
      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbarRightIv;
      ImageView toolbarRightIv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightIv == null) {
        break missingId;
      }

      id = R.id.toolbarRightTv;
      TextView toolbarRightTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightTv == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; bind fails with ClassCastException
      // otherwise.
      return new LayoutCommonTitlebarBinding((LinearLayout) rootView, ivToolbarBack, toolbarRightIv,
          toolbarRightTv, tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
