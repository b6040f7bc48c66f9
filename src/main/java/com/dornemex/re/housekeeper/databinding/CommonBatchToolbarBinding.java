/*
 * Binds the common_batch_toolbar layout, whose root is itself a Toolbar, to typed fields for its
 * back icon, divider, title and batch-operation text. inflate creates the layout and passes the
 * root to bind. bind casts the root once, then requires each of the four child IDs and throws on
 * the first one that is absent.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class CommonBatchToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * This is the same object as rootView. The toolbar is the root, so bind fills this field by
   * casting the root rather than by an ID lookup.
   */
  @NonNull
  public final Toolbar commonToolbar;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final TextView tvBatchOperation;

  @NonNull
  public final TextView tvToolbarTitle;

  private CommonBatchToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar commonToolbar,
      @NonNull ImageView ivToolbarBack, @NonNull View toolbarDivider,
      @NonNull TextView tvBatchOperation, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.commonToolbar = commonToolbar;
    this.ivToolbarBack = ivToolbarBack;
    this.toolbarDivider = toolbarDivider;
    this.tvBatchOperation = tvBatchOperation;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBatchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBatchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind always receives the Toolbar root. Passing
    // parent still lets the root's layout params be built from it, and a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.common_batch_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBatchToolbarBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a Toolbar throws ClassCastException
    // at once, never the missing-ID exception.
    Toolbar commonToolbar = (Toolbar) rootView;

    int id;
    // Each failed lookup breaks out with id still set to that lookup, so the message after the
    // block names exactly the first child not found.
    missingId: {
      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.tv_batch_operation;
      TextView tvBatchOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchOperation == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new CommonBatchToolbarBinding((Toolbar) rootView, commonToolbar, ivToolbarBack,
          toolbarDivider, tvBatchOperation, tvToolbarTitle);
    }
    // Lookups run in the order back icon, divider, batch text, title. If both the divider and the
    // title are absent, only toolbar_divider is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
