/*
 * Wraps the inflated fragment_equ_inspect layout, whose root LinearLayout must contain a
 * RecyclerView with id rv_equ_inspect. Both inflate overloads pass the inflated view to bind,
 * which either returns a binding holding that list or throws NullPointerException naming the
 * missing id.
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
 * 对应布局: fragment_equ_inspect.xml
 */
public final class FragmentEquInspectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEquInspect;

  /**
   * Private so the only way in is through bind, after the list was found.
   */
  private FragmentEquInspectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvEquInspect) {
    this.rootView = rootView;
    this.rvEquInspect = rvEquInspect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquInspectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquInspectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_equ_inspect, parent, false);
    // The view is inflated unattached even when a parent is given; it is added here only on
    // request, and parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquInspectBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_equ_inspect;
      RecyclerView rvEquInspect = ViewBindings.findChildViewById(rootView, id);
      if (rvEquInspect == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so this throws ClassCastException if the layout root is
      // another view type.
      return new FragmentEquInspectBinding((LinearLayout) rootView, rvEquInspect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
