/*
 * Gives typed access to the popup_patrol_report layout, whose LinearLayout root holds two
 * RadioGroups, five RadioButtons, a LinearLayout container, two TextViews and two Buttons. inflate
 * creates the tree and passes it to bind. bind looks up all twelve views by id and constructs the
 * binding only once every lookup succeeds. The constructor is private and is called only from
 * bind, and every public field is final and set once.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class PopupPatrolReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * btnEndTime and btnStartTime are typed as TextView, not Button, so only TextView methods are
   * available on them.
   */
  @NonNull
  public final TextView btnEndTime;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final TextView btnStartTime;

  @NonNull
  public final LinearLayout containerCusTime;

  @NonNull
  public final RadioButton rbFilterCusTime;

  @NonNull
  public final RadioButton rbFilterLastMonth;

  @NonNull
  public final RadioButton rbFilterThisMonth;

  @NonNull
  public final RadioButton rbFilterToday;

  @NonNull
  public final RadioButton rbFilterWeek;

  @NonNull
  public final RadioGroup rgFilterTime1;

  @NonNull
  public final RadioGroup rgFilterTime2;

  /**
   * Stores the views bind has already resolved and does no checks of its own; it relies on bind
   * having rejected any null lookup.
   */
  private PopupPatrolReportBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull TextView btnEndTime, @NonNull Button btnReset, @NonNull TextView btnStartTime,
      @NonNull LinearLayout containerCusTime, @NonNull RadioButton rbFilterCusTime,
      @NonNull RadioButton rbFilterLastMonth, @NonNull RadioButton rbFilterThisMonth,
      @NonNull RadioButton rbFilterToday, @NonNull RadioButton rbFilterWeek,
      @NonNull RadioGroup rgFilterTime1, @NonNull RadioGroup rgFilterTime2) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnEndTime = btnEndTime;
    this.btnReset = btnReset;
    this.btnStartTime = btnStartTime;
    this.containerCusTime = containerCusTime;
    this.rbFilterCusTime = rbFilterCusTime;
    this.rbFilterLastMonth = rbFilterLastMonth;
    this.rbFilterThisMonth = rbFilterThisMonth;
    this.rbFilterToday = rbFilterToday;
    this.rbFilterWeek = rbFilterWeek;
    this.rgFilterTime1 = rgFilterTime1;
    this.rgFilterTime2 = rgFilterTime2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPatrolReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container until it
    // is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPatrolReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than the parent, which is
    // what bind must receive; attaching is done just below.
    View root = inflater.inflate(R.layout.popup_patrol_report, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPatrolReportBinding bind(@NonNull View rootView) {
    // The id is kept before each lookup so a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order, and the first absent view ends the block. For example, if
    // btn_confirm is found but btn_end_time is not, id still holds R.id.btn_end_time when control
    // jumps to the error path. The message then names that view, and the later ten are never
    // searched.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_end_time;
      TextView btnEndTime = ViewBindings.findChildViewById(rootView, id);
      if (btnEndTime == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_start_time;
      TextView btnStartTime = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTime == null) {
        break missingId;
      }

      id = R.id.container_cus_time;
      LinearLayout containerCusTime = ViewBindings.findChildViewById(rootView, id);
      if (containerCusTime == null) {
        break missingId;
      }

      id = R.id.rb_filter_cus_time;
      RadioButton rbFilterCusTime = ViewBindings.findChildViewById(rootView, id);
      if (rbFilterCusTime == null) {
        break missingId;
      }

      id = R.id.rb_filter_last_month;
      RadioButton rbFilterLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (rbFilterLastMonth == null) {
        break missingId;
      }

      id = R.id.rb_filter_this_month;
      RadioButton rbFilterThisMonth = ViewBindings.findChildViewById(rootView, id);
      if (rbFilterThisMonth == null) {
        break missingId;
      }

      id = R.id.rb_filter_today;
      RadioButton rbFilterToday = ViewBindings.findChildViewById(rootView, id);
      if (rbFilterToday == null) {
        break missingId;
      }

      id = R.id.rb_filter_week;
      RadioButton rbFilterWeek = ViewBindings.findChildViewById(rootView, id);
      if (rbFilterWeek == null) {
        break missingId;
      }

      id = R.id.rg_filter_time_1;
      RadioGroup rgFilterTime1 = ViewBindings.findChildViewById(rootView, id);
      if (rgFilterTime1 == null) {
        break missingId;
      }

      id = R.id.rg_filter_time_2;
      RadioGroup rgFilterTime2 = ViewBindings.findChildViewById(rootView, id);
      if (rgFilterTime2 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the cast requires a LinearLayout
      // root.
      return new PopupPatrolReportBinding((LinearLayout) rootView, btnConfirm, btnEndTime, btnReset,
          btnStartTime, containerCusTime, rbFilterCusTime, rbFilterLastMonth, rbFilterThisMonth,
          rbFilterToday, rbFilterWeek, rgFilterTime1, rgFilterTime2);
    }
    // getResourceName turns the integer id into its full name of the form package:id/entry, and
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a dedicated type, so
    // callers that want to catch it must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
