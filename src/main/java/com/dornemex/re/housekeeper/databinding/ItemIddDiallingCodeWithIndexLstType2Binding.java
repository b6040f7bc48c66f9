/*
 * Binds a list row that shows a code, an index and a title next to an arrow image, with the
 * LinearLayout root doubling as lytSelector. inflate creates the row and passes its root to bind.
 * bind searches for four children in a fixed order, takes lytSelector directly from the root, and
 * throws naming the first child it cannot find, so a returned binding always has every field set.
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

public final class ItemIddDiallingCodeWithIndexLstType2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Same object as rootView; it is not searched for, so it is never the cause of a missing-view
   * error.
   */
  @NonNull
  public final LinearLayout lytSelector;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvTitle;

  private ItemIddDiallingCodeWithIndexLstType2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull LinearLayout lytSelector, @NonNull TextView tvCode,
      @NonNull TextView tvIndex, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.lytSelector = lytSelector;
    this.tvCode = tvCode;
    this.tvIndex = tvIndex;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIddDiallingCodeWithIndexLstType2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIddDiallingCodeWithIndexLstType2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, so the returned root stays detached unless
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_idd_dialling_code_with_index_lst_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIddDiallingCodeWithIndexLstType2Binding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Example: if tv_code and tv_title are both absent, the break after tv_code leaves id at
    // tv_code, and the message names only that ID.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // The cast runs before the text lookups, so a root that is not a LinearLayout fails with
      // ClassCastException even when text views are also missing.
      LinearLayout lytSelector = (LinearLayout) rootView;

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast repeats the one made for lytSelector; both arguments are the same view.
      return new ItemIddDiallingCodeWithIndexLstType2Binding((LinearLayout) rootView, ivArrow,
          lytSelector, tvCode, tvIndex, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
