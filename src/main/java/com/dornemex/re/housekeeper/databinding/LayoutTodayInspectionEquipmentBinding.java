/*
 * Binds the layout_today_inspection_equipment layout to typed fields. inflate builds the tree,
 * bind finds four child views by id under the root LinearLayout, and the private constructor keeps
 * them. A missing view stops binding at once with an exception that names its resource id.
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

public final class LayoutTodayInspectionEquipmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytUpContent;

  @NonNull
  public final TextView tvInspectionAlready;

  @NonNull
  public final TextView tvInspectionEmpty;

  @NonNull
  public final TextView tvInspectionError;

  /**
   * Private, so a binding exists only after bind has found all four views.
   */
  private LayoutTodayInspectionEquipmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytUpContent, @NonNull TextView tvInspectionAlready,
      @NonNull TextView tvInspectionEmpty, @NonNull TextView tvInspectionError) {
    this.rootView = rootView;
    this.lytUpContent = lytUpContent;
    this.tvInspectionAlready = tvInspectionAlready;
    this.tvInspectionEmpty = tvInspectionEmpty;
    this.tvInspectionError = tvInspectionError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTodayInspectionEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTodayInspectionEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below so that bind receives this
    // layout's root rather than the parent.
    View root = inflater.inflate(R.layout.layout_today_inspection_equipment, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTodayInspectionEquipmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first absent view; if tv_inspection_empty is missing, the first two
    // succeed and the break leaves id on tv_inspection_empty for the message below.
    missingId: {
      id = R.id.lyt_up_content;
      LinearLayout lytUpContent = ViewBindings.findChildViewById(rootView, id);
      if (lytUpContent == null) {
        break missingId;
      }

      id = R.id.tv_inspection_already;
      TextView tvInspectionAlready = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionAlready == null) {
        break missingId;
      }

      id = R.id.tv_inspection_empty;
      TextView tvInspectionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionEmpty == null) {
        break missingId;
      }

      id = R.id.tv_inspection_error;
      TextView tvInspectionError = ViewBindings.findChildViewById(rootView, id);
      if (tvInspectionError == null) {
        break missingId;
      }

      // The root cast happens only here, after all four lookups, so a root of another type fails
      // with ClassCastException rather than a missing-view message.
      return new LayoutTodayInspectionEquipmentBinding((LinearLayout) rootView, lytUpContent,
          tvInspectionAlready, tvInspectionEmpty, tvInspectionError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name resolved above, so a missing view can be traced to the
    // layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
