/*
 * Binds the dialog_quality_task layout, a LinearLayout holding four TextViews, to typed fields.
 * The two inflate overloads create the view tree from the resource and defer to bind, which can
 * also be used on a tree inflated elsewhere. bind resolves the four ids in a fixed order and
 * builds the binding only when all are found. Each binding keeps references to one tree and never
 * changes them.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class DialogQualityTaskBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the root to that type before calling the
   * constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvQualityClose;

  @NonNull
  public final TextView tvQualityQualified;

  @NonNull
  public final TextView tvQualityRectification;

  private DialogQualityTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvQualityClose, @NonNull TextView tvQualityQualified,
      @NonNull TextView tvQualityRectification) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvQualityClose = tvQualityClose;
    this.tvQualityQualified = tvQualityQualified;
    this.tvQualityRectification = tvQualityRectification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQualityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQualityTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout parameters here. Attachment is done by the explicit addView
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_quality_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQualityTaskBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // tv_cancel is checked first, so if the layout lacks it the message names tv_cancel whatever
    // else is missing. A later name is reported only when all earlier ids were found.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_quality_close;
      TextView tvQualityClose = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityClose == null) {
        break missingId;
      }

      id = R.id.tv_quality_qualified;
      TextView tvQualityQualified = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityQualified == null) {
        break missingId;
      }

      id = R.id.tv_quality_rectification;
      TextView tvQualityRectification = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityRectification == null) {
        break missingId;
      }

      return new DialogQualityTaskBinding((LinearLayout) rootView, tvCancel, tvQualityClose,
          tvQualityQualified, tvQualityRectification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
