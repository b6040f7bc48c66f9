/*
 * Holds typed references to the maintenance detail layout's submit button, container, page index
 * label and ViewPager. Both inflate overloads end in bind, which finds the four required children
 * in order. It builds the holder only when all four are present; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dornemex.re.housekeeper.R;

public final class ActivityEquMaintenanceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvPageIndex;

  /**
   * This is the androidx.viewpager ViewPager class, so whatever adapter code drives it must target
   * that class.
   */
  @NonNull
  public final ViewPager vpEquMaintenance;

  private ActivityEquMaintenanceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSubmit, @NonNull LinearLayout container, @NonNull TextView tvPageIndex,
      @NonNull ViewPager vpEquMaintenance) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.container = container;
    this.tvPageIndex = tvPageIndex;
    this.vpEquMaintenance = vpEquMaintenance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquMaintenanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquMaintenanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while the parent still shapes layout params;
    // the branch below attaches, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_equ_maintenance_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquMaintenanceDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set.
    // For example, if tv_page_index is absent, id holds that ID and vp_equ_maintenance is never
    // searched.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tv_page_index;
      TextView tvPageIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvPageIndex == null) {
        break missingId;
      }

      id = R.id.vp_equ_maintenance;
      ViewPager vpEquMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (vpEquMaintenance == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityEquMaintenanceDetailBinding((LinearLayout) rootView, btnSubmit, container,
          tvPageIndex, vpEquMaintenance);
    }
    // The resource name of the last ID tried is what appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
