/*
 * Binds the view_keyboard_item layout, a RelativeLayout root with two TextViews and two
 * RelativeLayouts, into an object that gives direct field access to those four children. inflate
 * produces the view tree and bind resolves the children in declaration order. Construction
 * succeeds only when every child is present; otherwise a NullPointerException names the first ID
 * that failed.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ViewKeyboardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnKeys;

  /**
   * Declared as a RelativeLayout, not an image view, so the layout must give imgDelete that type
   * or the assignment in bind fails.
   */
  @NonNull
  public final RelativeLayout imgDelete;

  @NonNull
  public final RelativeLayout ivKeyboardHide;

  private ViewKeyboardItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnConfirm,
      @NonNull TextView btnKeys, @NonNull RelativeLayout imgDelete,
      @NonNull RelativeLayout ivKeyboardHide) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnKeys = btnKeys;
    this.imgDelete = imgDelete;
    this.ivKeyboardHide = ivKeyboardHide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's layout_* values resolve to that
    // parent's LayoutParams type. The explicit addView then attaches it, and it needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_keyboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyboardItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, which is reported if that view is missing.
    int id;
    // The four lookups run in order: btn_confirm, btn_keys, imgDelete, iv_keyboard_hide. Any null
    // jumps past the constructor to the error path.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_keys;
      TextView btnKeys = ViewBindings.findChildViewById(rootView, id);
      if (btnKeys == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      // findChildViewById returns whatever type the target variable has, so a view with this ID
      // that is not a RelativeLayout throws ClassCastException here rather than returning null.
      RelativeLayout imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.iv_keyboard_hide;
      RelativeLayout ivKeyboardHide = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboardHide == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to pass.
      return new ViewKeyboardItemBinding((RelativeLayout) rootView, btnConfirm, btnKeys, imgDelete,
          ivKeyboardHide);
    }
    // The reported name comes from the id still set by the failed step, for example
    // <package>:id/btn_keys when only btn_confirm was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
