/*
 * Gives typed access to the popup_select_month layout: a LinearLayout root and six TextViews named
 * for one to six months. inflate creates the tree and hands it to bind. bind resolves the six
 * views by id and returns the binding only when all are found.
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

public final class PopupSelectMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are declared and looked up in alphabetical order of their names rather than in month
   * order, so tvFiveMonth comes first and tvTwoMonth last.
   */
  @NonNull
  public final TextView tvFiveMonth;

  @NonNull
  public final TextView tvFourthMonth;

  @NonNull
  public final TextView tvOneMonth;

  @NonNull
  public final TextView tvSixMonth;

  @NonNull
  public final TextView tvThreeMonth;

  @NonNull
  public final TextView tvTwoMonth;

  /**
   * Argument order follows the same alphabetical order; swapping two TextView arguments would
   * still compile but would bind the wrong views to the fields.
   */
  private PopupSelectMonthBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFiveMonth,
      @NonNull TextView tvFourthMonth, @NonNull TextView tvOneMonth, @NonNull TextView tvSixMonth,
      @NonNull TextView tvThreeMonth, @NonNull TextView tvTwoMonth) {
    this.rootView = rootView;
    this.tvFiveMonth = tvFiveMonth;
    this.tvFourthMonth = tvFourthMonth;
    this.tvOneMonth = tvOneMonth;
    this.tvSixMonth = tvSixMonth;
    this.tvThreeMonth = tvThreeMonth;
    this.tvTwoMonth = tvTwoMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSelectMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSelectMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_select_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSelectMonthBinding bind(@NonNull View rootView) {
    // The id is kept before each lookup so a missing view can be reported by name.
    int id;
    // For example, with tv_one_month absent, the lookups of tv_five_month and tv_fourth_month
    // succeed, id is set to R.id.tv_one_month, and the break skips the constructor. The exception
    // then names tv_one_month.
    missingId: {
      id = R.id.tv_five_month;
      TextView tvFiveMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvFiveMonth == null) {
        break missingId;
      }

      id = R.id.tv_fourth_month;
      TextView tvFourthMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvFourthMonth == null) {
        break missingId;
      }

      id = R.id.tv_one_month;
      TextView tvOneMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvOneMonth == null) {
        break missingId;
      }

      id = R.id.tv_six_month;
      TextView tvSixMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvSixMonth == null) {
        break missingId;
      }

      id = R.id.tv_three_month;
      TextView tvThreeMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeMonth == null) {
        break missingId;
      }

      id = R.id.tv_two_month;
      TextView tvTwoMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoMonth == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root.
      return new PopupSelectMonthBinding((LinearLayout) rootView, tvFiveMonth, tvFourthMonth,
          tvOneMonth, tvSixMonth, tvThreeMonth, tvTwoMonth);
    }
    // The name is resolved only on failure, so a successful bind does no resource name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
