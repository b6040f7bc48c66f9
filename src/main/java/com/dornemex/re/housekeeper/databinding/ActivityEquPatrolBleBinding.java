/*
 * Binds the activity_equ_patrol_ble layout, whose LinearLayout root must contain a RecyclerView
 * with id rv_ble_equ. inflate creates the hierarchy and hands it to bind, which performs the
 * single lookup and either builds the instance or throws NullPointerException naming that id.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityEquPatrolBleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBleEqu;

  private ActivityEquPatrolBleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBleEqu) {
    this.rootView = rootView;
    this.rvBleEqu = rvBleEqu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquPatrolBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquPatrolBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given; the parent is added to explicitly afterwards,
    // so it must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_equ_patrol_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquPatrolBleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.rv_ble_equ;
      RecyclerView rvBleEqu = ViewBindings.findChildViewById(rootView, id);
      if (rvBleEqu == null) {
        break missingId;
      }

      // With one required child, the remaining way construction can fail is the cast of the root
      // to LinearLayout, with ClassCastException.
      return new ActivityEquPatrolBleBinding((LinearLayout) rootView, rvBleEqu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
