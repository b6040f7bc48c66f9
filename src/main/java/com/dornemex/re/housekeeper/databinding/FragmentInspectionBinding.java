/*
 * Gives typed access to the views of the fragment_inspection layout, whose root is a
 * RelativeLayout that includes a SmartRefreshLayout from the SmartRefresh library. The inflate
 * methods inflate the layout and pass its root to bind. bind looks up the seven required children
 * by id and builds the binding through the private constructor. A missing child aborts the process
 * with an exception that names its id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentInspectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbAbnormal;

  @NonNull
  public final CheckBox cbNormal;

  @NonNull
  public final RecyclerView rvInspection;

  /**
   * Found by the generic lookup like the other views, so the layout must declare this library
   * class under the smartRefresh id for the typed assignment to succeed.
   */
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvAbnormalCount;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvNormalCount;

  private FragmentInspectionBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbAbnormal,
      @NonNull CheckBox cbNormal, @NonNull RecyclerView rvInspection,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull TextView tvAbnormalCount,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvNormalCount) {
    this.rootView = rootView;
    this.cbAbnormal = cbAbnormal;
    this.cbNormal = cbNormal;
    this.rvInspection = rvInspection;
    this.smartRefresh = smartRefresh;
    this.tvAbnormalCount = tvAbnormalCount;
    this.tvCurrentTime = tvCurrentTime;
    this.tvNormalCount = tvNormalCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attachment is done manually with addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_inspection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the seven ids in order, from cb_abnormal through tv_normal_count. The first null result
   * breaks out of the block, so later ids are never looked up. The root must be a RelativeLayout,
   * or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentInspectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, keeping its id for the error message.
    int id;
    missingId: {
      id = R.id.cb_abnormal;
      CheckBox cbAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (cbAbnormal == null) {
        break missingId;
      }

      id = R.id.cb_normal;
      CheckBox cbNormal = ViewBindings.findChildViewById(rootView, id);
      if (cbNormal == null) {
        break missingId;
      }

      id = R.id.rv_inspection;
      RecyclerView rvInspection = ViewBindings.findChildViewById(rootView, id);
      if (rvInspection == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tv_abnormal_count;
      TextView tvAbnormalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormalCount == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_normal_count;
      TextView tvNormalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalCount == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views, so every constructor argument is
      // non-null.
      return new FragmentInspectionBinding((RelativeLayout) rootView, cbAbnormal, cbNormal,
          rvInspection, smartRefresh, tvAbnormalCount, tvCurrentTime, tvNormalCount);
    }
    // id still holds the failed lookup's id, for example R.id.smartRefresh when only that view is
    // absent. getResourceName renders it readably for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
