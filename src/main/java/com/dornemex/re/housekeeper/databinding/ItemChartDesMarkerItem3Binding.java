/*
 * Binds the item_chart_des_marker_item_3 layout: a RelativeLayout root holding two text views, one
 * named for a month. bind casts the root, uses that same view as rlChartLayout, then looks up the
 * two text views by id. It returns a binding only if both are found and otherwise throws a
 * NullPointerException naming the first missing id. rlChartLayout and getRoot() are the same
 * object.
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

public final class ItemChartDesMarkerItem3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root RelativeLayout, not to a nested layout.
   */
  @NonNull
  public final RelativeLayout rlChartLayout;

  @NonNull
  public final TextView tvChart1;

  @NonNull
  public final TextView tvChartMonth;

  private ItemChartDesMarkerItem3Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlChartLayout, @NonNull TextView tvChart1,
      @NonNull TextView tvChartMonth) {
    this.rootView = rootView;
    this.rlChartLayout = rlChartLayout;
    this.tvChart1 = tvChart1;
    this.tvChartMonth = tvChartMonth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChartDesMarkerItem3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChartDesMarkerItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes the inflater return the RelativeLayout root rather than parent,
    // which is what bind casts and searches.
    View root = inflater.inflate(R.layout.item_chart_des_marker_item_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChartDesMarkerItem3Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported.
    int id;
    missingId: {
      // The root serves as rlChartLayout; id has not been set yet, and no lookup can fail at this
      // step.
      RelativeLayout rlChartLayout = (RelativeLayout) rootView;

      id = R.id.tv_chart_1;
      // tv_chart_1 is looked up before tv_chart_month, so it is the one reported when both are
      // missing.
      TextView tvChart1 = ViewBindings.findChildViewById(rootView, id);
      if (tvChart1 == null) {
        break missingId;
      }

      id = R.id.tv_chart_month;
      TextView tvChartMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvChartMonth == null) {
        break missingId;
      }

      return new ItemChartDesMarkerItem3Binding((RelativeLayout) rootView, rlChartLayout, tvChart1,
          tvChartMonth);
    }
    // Turns the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
