/*
 * Wraps the dialog_patrol_requirement layout so callers reach its CardView root and two TextViews
 * through typed fields instead of repeated id lookups. Either inflate overload creates the view
 * tree and hands it to bind. bind resolves each required child once, and only then does the
 * constructor store them, so an instance is either fully populated or never created.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class DialogPatrolRequirementBinding implements ViewBinding {
  /**
   * Held as a CardView because bind casts the root to that type. A layout whose top element is
   * something else fails at that cast with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvRequirementText;

  private DialogPatrolRequirementBinding(@NonNull CardView rootView, @NonNull TextView tvConfirm,
      @NonNull TextView tvRequirementText) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvRequirementText = tvRequirementText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPatrolRequirementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPatrolRequirementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so it can compute layout parameters, and it is told not to
    // attach. Attaching happens in the next step, so attachToParent set to true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_patrol_requirement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPatrolRequirementBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_requirement_text;
      TextView tvRequirementText = ViewBindings.findChildViewById(rootView, id);
      if (tvRequirementText == null) {
        break missingId;
      }

      return new DialogPatrolRequirementBinding((CardView) rootView, tvConfirm, tvRequirementText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
