/*
 * Wraps the item_leak_info_sign layout in typed fields: llLeakInfo, which is the root LinearLayout
 * itself, and five TextViews found by ID. The inflate overloads and direct callers all end in
 * bind. bind casts the root first and then resolves the five child IDs in a fixed order, building
 * the instance only if every one is found. The first missing ID turns into a NullPointerException
 * that carries its resource name, so later IDs are never checked.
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

public final class ItemLeakInfoSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLeakInfo;

  @NonNull
  public final TextView tvFeedbackStatus;

  @NonNull
  public final TextView tvLeakAddress;

  @NonNull
  public final TextView tvLeakMember;

  @NonNull
  public final TextView tvLeakTaskTime;

  @NonNull
  public final TextView tvUnfeedbackStatus;

  private ItemLeakInfoSignBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLeakInfo,
      @NonNull TextView tvFeedbackStatus, @NonNull TextView tvLeakAddress,
      @NonNull TextView tvLeakMember, @NonNull TextView tvLeakTaskTime,
      @NonNull TextView tvUnfeedbackStatus) {
    this.rootView = rootView;
    this.llLeakInfo = llLeakInfo;
    this.tvFeedbackStatus = tvFeedbackStatus;
    this.tvLeakAddress = tvLeakAddress;
    this.tvLeakMember = tvLeakMember;
    this.tvLeakTaskTime = tvLeakTaskTime;
    this.tvUnfeedbackStatus = tvUnfeedbackStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeakInfoSignBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the XML root's layout parameters are not applied and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeakInfoSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done only by the addView below, never by the inflater, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_leak_info_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeakInfoSignBinding bind(@NonNull View rootView) {
    // The cast runs before any ID check, so a root of the wrong type fails with ClassCastException
    // even if every child ID is present. llLeakInfo and getRoot end up as the same object.
    LinearLayout llLeakInfo = (LinearLayout) rootView;

    int id;
    // Because id is assigned just before each lookup, a break leaves it holding the ID that
    // failed. For example, a missing tv_leak_member is reported even when tv_leak_task_time and
    // tv_unfeedback_status are also missing.
    missingId: {
      id = R.id.tv_feedback_status;
      TextView tvFeedbackStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackStatus == null) {
        break missingId;
      }

      id = R.id.tv_leak_address;
      TextView tvLeakAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvLeakAddress == null) {
        break missingId;
      }

      id = R.id.tv_leak_member;
      TextView tvLeakMember = ViewBindings.findChildViewById(rootView, id);
      if (tvLeakMember == null) {
        break missingId;
      }

      id = R.id.tv_leak_task_time;
      TextView tvLeakTaskTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeakTaskTime == null) {
        break missingId;
      }

      id = R.id.tv_unfeedback_status;
      TextView tvUnfeedbackStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUnfeedbackStatus == null) {
        break missingId;
      }

      // The root is cast a second time here, which cannot fail because the earlier cast already
      // succeeded on the same object.
      return new ItemLeakInfoSignBinding((LinearLayout) rootView, llLeakInfo, tvFeedbackStatus,
          tvLeakAddress, tvLeakMember, tvLeakTaskTime, tvUnfeedbackStatus);
    }
    // This line is reached only when one of the five lookups broke out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
