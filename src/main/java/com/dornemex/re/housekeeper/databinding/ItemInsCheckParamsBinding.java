/*
 * Binds a row with three text views for a check's name, content and requirement, held in a
 * LinearLayout root. inflate builds the row and passes it to bind. bind resolves the three texts
 * in the order content, name, requirement, and throws naming the first one that is missing.
 * Callers then write to the fields directly, since the binding adds no formatting of its own.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemInsCheckParamsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCheckContent;

  @NonNull
  public final TextView tvCheckName;

  @NonNull
  public final TextView tvCheckRequirement;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ItemInsCheckParamsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCheckContent, @NonNull TextView tvCheckName,
      @NonNull TextView tvCheckRequirement) {
    this.rootView = rootView;
    this.tvCheckContent = tvCheckContent;
    this.tvCheckName = tvCheckName;
    this.tvCheckRequirement = tvCheckRequirement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsCheckParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInsCheckParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation rather than inside it keeps the root, not the parent, as the view
    // handed to bind; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_ins_check_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsCheckParamsBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Because content is searched before name, a layout missing both reports tv_check_content.
    missingId: {
      id = R.id.tv_check_content;
      TextView tvCheckContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckContent == null) {
        break missingId;
      }

      id = R.id.tv_check_name;
      TextView tvCheckName = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckName == null) {
        break missingId;
      }

      id = R.id.tv_check_requirement;
      TextView tvCheckRequirement = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckRequirement == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new ItemInsCheckParamsBinding((LinearLayout) rootView, tvCheckContent, tvCheckName,
          tvCheckRequirement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
