/*
 * Wraps the inflated activity_inspect_detail layout and holds typed references to its check-in
 * button, coordinator container, nested header binding, sliding tab layout and view pager. Both
 * inflate overloads end in bind, and bind is the only caller of the private constructor, so every
 * field of a built instance is non-null. bind resolves the views one at a time and stops at the
 * first one it cannot find.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dornemex.lib.view.tablayout.SlidingTabLayout;
import com.dornemex.re.housekeeper.R;

public final class ActivityInspectDetailBinding implements ViewBinding {
  /**
   * Root is the view handed to bind, cast to LinearLayout; getRoot returns this same reference.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheckIn;

  @NonNull
  public final CoordinatorLayout container;

  /**
   * Holds a nested binding built from the view with id header, not the raw header view.
   */
  @NonNull
  public final LayoutInspectDetailTopBinding header;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final ViewPager vpInspectDetail;

  private ActivityInspectDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheckIn,
      @NonNull CoordinatorLayout container, @NonNull LayoutInspectDetailTopBinding header,
      @NonNull SlidingTabLayout tabLayout, @NonNull ViewPager vpInspectDetail) {
    this.rootView = rootView;
    this.btnCheckIn = btnCheckIn;
    this.container = container;
    this.header = header;
    this.tabLayout = tabLayout;
    this.vpInspectDetail = vpInspectDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInspectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInspectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but never attached by the inflater, so it can take
    // layout params from parent while the add step stays below; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_inspect_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInspectDetailBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_check_in;
      Button btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.container;
      CoordinatorLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is wrapped by LayoutInspectDetailTopBinding.bind before the tab layout and
      // pager are looked up.
      LayoutInspectDetailTopBinding headerBinding = LayoutInspectDetailTopBinding.bind(header);

      id = R.id.tabLayout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_inspect_detail;
      ViewPager vpInspectDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpInspectDetail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, and that happens
      // only after every lookup has already succeeded.
      return new ActivityInspectDetailBinding((LinearLayout) rootView, btnCheckIn, container,
          headerBinding, tabLayout, vpInspectDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
