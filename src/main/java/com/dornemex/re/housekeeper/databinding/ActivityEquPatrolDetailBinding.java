/*
 * Binds the activity_equ_patrol_detail layout, exposing a submit button, a container layout, a
 * page-index text view and a ViewPager beneath a LinearLayout root. Both inflate overloads end in
 * bind, which resolves the four ids in a fixed order and constructs the binding only when all are
 * present. Otherwise it throws NullPointerException naming the first id not found.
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

public final class ActivityEquPatrolDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * Found by id below the root, not the root itself, unlike lytParent in
   * ActivityEquMaintenanceTaskBinding.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvPageIndex;

  @NonNull
  public final ViewPager vpEquPatrol;

  private ActivityEquPatrolDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSubmit, @NonNull LinearLayout container, @NonNull TextView tvPageIndex,
      @NonNull ViewPager vpEquPatrol) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.container = container;
    this.tvPageIndex = tvPageIndex;
    this.vpEquPatrol = vpEquPatrol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquPatrolDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquPatrolDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; addView attaches by hand and throws
    // if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_equ_patrol_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquPatrolDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Lookup order decides the reported id: with btn_submit present but both tv_page_index and
      // vp_equ_patrol missing, the message names tv_page_index.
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

      id = R.id.vp_equ_patrol;
      ViewPager vpEquPatrol = ViewBindings.findChildViewById(rootView, id);
      if (vpEquPatrol == null) {
        break missingId;
      }

      return new ActivityEquPatrolDetailBinding((LinearLayout) rootView, btnSubmit, container,
          tvPageIndex, vpEquPatrol);
    }
    // id still holds the value that failed, since each assignment comes before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
