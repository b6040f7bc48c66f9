/*
 * Binds the layout_nfc_equ_group_detail layout to three TextView fields kept beside its
 * LinearLayout root. Inflation through either overload ends in bind, which finds the three views
 * by id in order. It builds the binding only when all three are present; otherwise it throws,
 * naming the first missing id.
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

public final class LayoutNfcEquGroupDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEquManifest;

  @NonNull
  public final TextView tvInsPeople;

  @NonNull
  public final TextView tvMainPeople;

  /**
   * Only bind calls this, after each view has been found, so no field of a constructed binding is
   * null.
   */
  private LayoutNfcEquGroupDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEquManifest, @NonNull TextView tvInsPeople,
      @NonNull TextView tvMainPeople) {
    this.rootView = rootView;
    this.tvEquManifest = tvEquManifest;
    this.tvInsPeople = tvInsPeople;
    this.tvMainPeople = tvMainPeople;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNfcEquGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attach: the returned root is detached and is not sized with
    // a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNfcEquGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the view is added through addView, which
    // needs a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.layout_nfc_equ_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNfcEquGroupDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the first missing view.
    int id;
    // Lookups run in the order tv_equ_manifest, tv_ins_people, tv_main_people. If both of the last
    // two are absent, only tv_ins_people appears in the error.
    missingId: {
      id = R.id.tv_equ_manifest;
      TextView tvEquManifest = ViewBindings.findChildViewById(rootView, id);
      if (tvEquManifest == null) {
        break missingId;
      }

      id = R.id.tv_ins_people;
      TextView tvInsPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvInsPeople == null) {
        break missingId;
      }

      id = R.id.tv_main_people;
      TextView tvMainPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvMainPeople == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, not with the
      // missing-view message.
      return new LayoutNfcEquGroupDetailBinding((LinearLayout) rootView, tvEquManifest,
          tvInsPeople, tvMainPeople);
    }
    // Reached only through a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
