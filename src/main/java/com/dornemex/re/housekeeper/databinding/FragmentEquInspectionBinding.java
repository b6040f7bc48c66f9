/*
 * Wraps the inflated fragment_equ_inspection layout: a LinearLayout root that must hold a
 * RecyclerView with id rv_equ_ins. Each inflate overload hands its view to bind, which returns the
 * binding once that list is found and otherwise throws with the missing id's resource name.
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

/**
 * ViewBinding替代findViewById
 * 对应布局: fragment_equ_inspection.xml
 */
public final class FragmentEquInspectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEquIns;

  /**
   * Called only from bind, so rvEquIns is never null.
   */
  private FragmentEquInspectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvEquIns) {
    this.rootView = rootView;
    this.rvEquIns = rvEquIns;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens in the next lines, which need a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_equ_inspection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquInspectionBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_equ_ins;
      RecyclerView rvEquIns = ViewBindings.findChildViewById(rootView, id);
      if (rvEquIns == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentEquInspectionBinding((LinearLayout) rootView, rvEquIns);
    }
    // Reached only when the lookup broke out of the block, so id is rv_equ_ins.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
