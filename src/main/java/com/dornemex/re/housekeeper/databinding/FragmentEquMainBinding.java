/*
 * Wraps the inflated fragment_equ_main layout: a LinearLayout root that must hold a RecyclerView
 * with id rv_equ_main, exposed through the final rvEquMain field. Both inflate overloads route
 * through bind, which builds the binding once the list is found and otherwise throws naming the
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
 * 对应布局: fragment_equ_main.xml
 */
public final class FragmentEquMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvEquMain;

  private FragmentEquMainBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvEquMain) {
    this.rootView = rootView;
    this.rvEquMain = rvEquMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root layout params from parent without
    // attaching it; the explicit addView below does that, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_equ_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquMainBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_equ_main;
      RecyclerView rvEquMain = ViewBindings.findChildViewById(rootView, id);
      if (rvEquMain == null) {
        break missingId;
      }

      return new FragmentEquMainBinding((LinearLayout) rootView, rvEquMain);
    }
    // With a single lookup, a failure here always names rv_equ_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
