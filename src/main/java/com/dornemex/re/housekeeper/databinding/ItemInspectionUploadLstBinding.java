/*
 * Binds the item_inspection_upload_lst layout to typed fields: a nested LinearLayout, three
 * TextViews, and lytRoot, which is the root view itself rather than a looked-up child. Inflating
 * or wrapping a view both go through bind, which checks the four looked-up IDs in order and throws
 * a NullPointerException naming the first one that is absent. Because lytRoot and getRoot return
 * the same object, changing one changes what callers see through the other.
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

public final class ItemInspectionUploadLstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytBook;

  @NonNull
  public final LinearLayout lytRoot;

  @NonNull
  public final TextView tvCheckName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPlanDate;

  private ItemInspectionUploadLstBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytBook, @NonNull LinearLayout lytRoot, @NonNull TextView tvCheckName,
      @NonNull TextView tvDescription, @NonNull TextView tvPlanDate) {
    this.rootView = rootView;
    this.lytBook = lytBook;
    this.lytRoot = lytRoot;
    this.tvCheckName = tvCheckName;
    this.tvDescription = tvDescription;
    this.tvPlanDate = tvPlanDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInspectionUploadLstBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are dropped and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspectionUploadLstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; the addView below does that, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_inspection_upload_lst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspectionUploadLstBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, so after a break it holds exactly the first missing ID
    // and the following IDs are not checked.
    missingId: {
      id = R.id.lyt_book;
      LinearLayout lytBook = ViewBindings.findChildViewById(rootView, id);
      if (lytBook == null) {
        break missingId;
      }

      // lytRoot takes no lookup and no null check, so it cannot trigger the missing-ID path. A
      // root that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout lytRoot = (LinearLayout) rootView;

      id = R.id.tv_check_name;
      TextView tvCheckName = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckName == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_plan_date;
      TextView tvPlanDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDate == null) {
        break missingId;
      }

      // The same cast root is passed twice, once as rootView and once as lytRoot, so both fields
      // refer to one view.
      return new ItemInspectionUploadLstBinding((LinearLayout) rootView, lytBook, lytRoot,
          tvCheckName, tvDescription, tvPlanDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
