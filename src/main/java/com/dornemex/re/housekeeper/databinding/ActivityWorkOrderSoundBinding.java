/*
 * Binds the work order sound settings layout to four SwitchButton toggles and two text views under
 * a LinearLayout root. Every path to an instance goes through bind: inflate creates the root, adds
 * it to a parent only on request, and passes it on. bind then resolves the six children in
 * declaration order. If any lookup returns null, bind stops there and throws a
 * NullPointerException naming that id, so a partly filled binding is never returned.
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
import com.suke.widget.SwitchButton;

/**
 * Fields are final and set once by the private constructor, so the view references stay fixed for
 * the binding's lifetime.
 */
public final class ActivityWorkOrderSoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton sbWorkOrderAdd;

  @NonNull
  public final SwitchButton sbWorkOrderGrab;

  @NonNull
  public final SwitchButton sbWorkOrderPrompt;

  @NonNull
  public final SwitchButton sbWorkOrderSend;

  @NonNull
  public final TextView tvAutoStart;

  @NonNull
  public final TextView tvFaq;

  private ActivityWorkOrderSoundBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton sbWorkOrderAdd, @NonNull SwitchButton sbWorkOrderGrab,
      @NonNull SwitchButton sbWorkOrderPrompt, @NonNull SwitchButton sbWorkOrderSend,
      @NonNull TextView tvAutoStart, @NonNull TextView tvFaq) {
    this.rootView = rootView;
    this.sbWorkOrderAdd = sbWorkOrderAdd;
    this.sbWorkOrderGrab = sbWorkOrderGrab;
    this.sbWorkOrderPrompt = sbWorkOrderPrompt;
    this.sbWorkOrderSend = sbWorkOrderSend;
    this.tvAutoStart = tvAutoStart;
    this.tvFaq = tvFaq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkOrderSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkOrderSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_work_order_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkOrderSoundBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in a fixed order and the first null ends the block, so the id variable
    // always names the view that failed.
    missingId: {
      id = R.id.sb_work_order_add;
      SwitchButton sbWorkOrderAdd = ViewBindings.findChildViewById(rootView, id);
      if (sbWorkOrderAdd == null) {
        break missingId;
      }

      id = R.id.sb_work_order_grab;
      SwitchButton sbWorkOrderGrab = ViewBindings.findChildViewById(rootView, id);
      if (sbWorkOrderGrab == null) {
        break missingId;
      }

      id = R.id.sb_work_order_prompt;
      SwitchButton sbWorkOrderPrompt = ViewBindings.findChildViewById(rootView, id);
      if (sbWorkOrderPrompt == null) {
        break missingId;
      }

      id = R.id.sb_work_order_send;
      SwitchButton sbWorkOrderSend = ViewBindings.findChildViewById(rootView, id);
      if (sbWorkOrderSend == null) {
        break missingId;
      }

      // The two text views are looked up after all four switches, so a missing switch is reported
      // before any missing text view.
      id = R.id.tv_auto_start;
      TextView tvAutoStart = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoStart == null) {
        break missingId;
      }

      id = R.id.tv_faq;
      TextView tvFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvFaq == null) {
        break missingId;
      }

      return new ActivityWorkOrderSoundBinding((LinearLayout) rootView, sbWorkOrderAdd,
          sbWorkOrderGrab, sbWorkOrderPrompt, sbWorkOrderSend, tvAutoStart, tvFaq);
    }
    // getResourceName turns the numeric id into its package-qualified name, so a missing tv_faq is
    // reported with a name ending in id/tv_faq.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
