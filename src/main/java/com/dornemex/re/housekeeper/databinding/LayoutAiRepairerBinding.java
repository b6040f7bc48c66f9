/*
 * Wraps an inflated layout_ai_repairer view tree so callers get its RelativeLayout root, the
 * repairerGv grid and the tvNotAssign text view as typed fields. Both inflate overloads end in
 * bind, which looks up each child by id once. If a child is absent, bind throws with the resource
 * name of the first missing id, so a binding is never built with a null field.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.MyGridView;

public final class LayoutAiRepairerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyGridView repairerGv;

  @NonNull
  public final TextView tvNotAssign;

  private LayoutAiRepairerBinding(@NonNull RelativeLayout rootView, @NonNull MyGridView repairerGv,
      @NonNull TextView tvNotAssign) {
    this.rootView = rootView;
    this.repairerGv = repairerGv;
    this.tvNotAssign = tvNotAssign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAiRepairerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAiRepairerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build the root's layout
    // params for that parent without adding the root to it; attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_ai_repairer, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAiRepairerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.repairerGv;
      MyGridView repairerGv = ViewBindings.findChildViewById(rootView, id);
      if (repairerGv == null) {
        break missingId;
      }

      id = R.id.tvNotAssign;
      TextView tvNotAssign = ViewBindings.findChildViewById(rootView, id);
      if (tvNotAssign == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new LayoutAiRepairerBinding((RelativeLayout) rootView, repairerGv, tvNotAssign);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
