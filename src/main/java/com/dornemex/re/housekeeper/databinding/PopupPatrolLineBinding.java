/*
 * Gives typed access to the popup_patrol_line layout: a LinearLayout root and one RecyclerView.
 * inflate builds the view tree and passes it to bind, while bind can also wrap a tree built
 * elsewhere. Either way bind must find the RecyclerView or it throws, so a returned object never
 * has a null field.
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

public final class PopupPatrolLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPatrolLine;

  private PopupPatrolLineBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPatrolLine) {
    this.rootView = rootView;
    this.rvPatrolLine = rvPatrolLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPatrolLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPatrolLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the new root instead of the parent, which bind
    // needs; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.popup_patrol_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPatrolLineBinding bind(@NonNull View rootView) {
    // The id is kept before each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_patrol_line;
      RecyclerView rvPatrolLine = ViewBindings.findChildViewById(rootView, id);
      if (rvPatrolLine == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new PopupPatrolLineBinding((LinearLayout) rootView, rvPatrolLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
