/*
 * Gives typed access to an inflated item_quality_type row: its root LinearLayout plus a CheckBox,
 * an ImageView and two TextViews. Both inflate overloads inflate the layout and pass the root to
 * bind, which also serves callers that already hold an inflated view. bind resolves every child by
 * ID and only then calls the private constructor, so an instance never has a null field.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemQualityTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbQualityType;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvQualityTaskCount;

  @NonNull
  public final TextView tvQualityTypeName;

  private ItemQualityTypeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbQualityType,
      @NonNull ImageView ivArrow, @NonNull TextView tvQualityTaskCount,
      @NonNull TextView tvQualityTypeName) {
    this.rootView = rootView;
    this.cbQualityType = cbQualityType;
    this.ivArrow = ivArrow;
    this.tvQualityTaskCount = tvQualityTaskCount;
    this.tvQualityTypeName = tvQualityTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQualityTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQualityTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent without adding it. The explicit addView then attaches the root only on request,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_quality_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQualityTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out of this block with id still set to that view's ID, which is
    // turned into a resource name below. For example, if cb_quality_type exists but iv_arrow does
    // not, the exception names iv_arrow and the two TextViews are never searched.
    missingId: {
      id = R.id.cb_quality_type;
      CheckBox cbQualityType = ViewBindings.findChildViewById(rootView, id);
      if (cbQualityType == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_quality_task_count;
      TextView tvQualityTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityTaskCount == null) {
        break missingId;
      }

      id = R.id.tv_quality_type_name;
      TextView tvQualityTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityTypeName == null) {
        break missingId;
      }

      return new ItemQualityTypeBinding((LinearLayout) rootView, cbQualityType, ivArrow,
          tvQualityTaskCount, tvQualityTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
