/*
 * Binds the dialog_rectify_time layout to typed fields: a LinearLayout root holding three Buttons,
 * a title TextView, a RelativeLayout, an inner LinearLayout and six WheelViews from year through
 * second. inflate builds the tree and passes it to bind, which resolves all twelve children in
 * alphabetical order of the field names. It calls the private constructor only when every child is
 * present. Callers reach each wheel directly through its field; nothing in this class links the
 * wheels to one another or holds the chosen values.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.dornemex.re.housekeeper.R;

public final class DialogRectifyTimeBinding implements ViewBinding {
  /**
   * Typed as LinearLayout to match the cast in bind. getRoot hands back this same reference each
   * time.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final RelativeLayout rvTopbar;

  @NonNull
  public final WheelView second;

  @NonNull
  public final LinearLayout timepicker;

  /**
   * The view with id tv_no_rectify_time must be a Button or a subclass, since findChildViewById's
   * result is assigned to this type.
   */
  @NonNull
  public final Button tvNoRectifyTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WheelView year;

  private DialogRectifyTimeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSubmit, @NonNull WheelView day, @NonNull WheelView hour,
      @NonNull WheelView min, @NonNull WheelView month, @NonNull RelativeLayout rvTopbar,
      @NonNull WheelView second, @NonNull LinearLayout timepicker, @NonNull Button tvNoRectifyTime,
      @NonNull TextView tvTitle, @NonNull WheelView year) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.day = day;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.rvTopbar = rvTopbar;
    this.second = second;
    this.timepicker = timepicker;
    this.tvNoRectifyTime = tvNoRectifyTime;
    this.tvTitle = tvTitle;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRectifyTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRectifyTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters to the inflater. Attachment happens through the
    // explicit addView when attachToParent is true, so a null parent is allowed only when it is
    // false.
    View root = inflater.inflate(R.layout.dialog_rectify_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRectifyTimeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Ids mix camel case, such as btnCancel, with underscore forms, such as rv_topbar, and each
      // must match the layout exactly. The lookup order decides the message: if both day and year
      // are missing, the exception names day.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.day;
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.rv_topbar;
      RelativeLayout rvTopbar = ViewBindings.findChildViewById(rootView, id);
      if (rvTopbar == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.tv_no_rectify_time;
      Button tvNoRectifyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoRectifyTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast to LinearLayout still throws a
      // ClassCastException if rootView is another type, even though every child was found.
      return new DialogRectifyTimeBinding((LinearLayout) rootView, btnCancel, btnSubmit, day, hour,
          min, month, rvTopbar, second, timepicker, tvNoRectifyTime, tvTitle, year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
