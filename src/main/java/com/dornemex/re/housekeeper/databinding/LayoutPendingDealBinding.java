/*
 * Turns the pending-deal screen's view tree into typed fields. Either inflate overload builds the
 * tree from layout_pending_deal and passes its root to bind. bind looks up each required child by
 * id in a fixed order, wraps the eleven list-row containers in their own row bindings, and only
 * then calls the private constructor. A caller therefore gets either a binding with every field
 * set, or a NullPointerException naming the first id that was not found. The root must be a
 * LinearLayout, because bind casts it once every lookup has passed.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class LayoutPendingDealBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and handed out through getRoot, which is the
   * view a caller attaches to a window or parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeal;

  @NonNull
  public final ImageButton btnFinish;

  /**
   * Eight row containers use ItemPendingDealLstBinding. Only lytQyAccepted, lytQyComplete and
   * lytQyHandle use ItemPendingDealLstV2Binding, so a row moved to the other item layout in the
   * XML needs its type changed here as well.
   */
  @NonNull
  public final ItemPendingDealLstBinding lytEquMaintenance;

  @NonNull
  public final ItemPendingDealLstBinding lytEvalTask;

  @NonNull
  public final ItemPendingDealLstBinding lytInspectionEquipment;

  @NonNull
  public final ItemPendingDealLstBinding lytMaintenanceEquipment;

  @NonNull
  public final ItemPendingDealLstV2Binding lytQyAccepted;

  @NonNull
  public final ItemPendingDealLstBinding lytQyCheck;

  @NonNull
  public final ItemPendingDealLstV2Binding lytQyComplete;

  @NonNull
  public final ItemPendingDealLstV2Binding lytQyHandle;

  @NonNull
  public final ItemPendingDealLstBinding lytQyOrder;

  @NonNull
  public final ItemPendingDealLstBinding lytQyPatrol;

  @NonNull
  public final ItemPendingDealLstBinding lytWorkOrder;

  @NonNull
  public final ProgressBar pbDeal;

  /**
   * Private, so bind is the only way to build an instance, and bind reaches this call only after
   * all fourteen lookups returned non-null.
   */
  private LayoutPendingDealBinding(@NonNull LinearLayout rootView, @NonNull Button btnDeal,
      @NonNull ImageButton btnFinish, @NonNull ItemPendingDealLstBinding lytEquMaintenance,
      @NonNull ItemPendingDealLstBinding lytEvalTask,
      @NonNull ItemPendingDealLstBinding lytInspectionEquipment,
      @NonNull ItemPendingDealLstBinding lytMaintenanceEquipment,
      @NonNull ItemPendingDealLstV2Binding lytQyAccepted,
      @NonNull ItemPendingDealLstBinding lytQyCheck, @NonNull ItemPendingDealLstV2Binding lytQyComplete,
      @NonNull ItemPendingDealLstV2Binding lytQyHandle, @NonNull ItemPendingDealLstBinding lytQyOrder,
      @NonNull ItemPendingDealLstBinding lytQyPatrol, @NonNull ItemPendingDealLstBinding lytWorkOrder,
      @NonNull ProgressBar pbDeal) {
    this.rootView = rootView;
    this.btnDeal = btnDeal;
    this.btnFinish = btnFinish;
    this.lytEquMaintenance = lytEquMaintenance;
    this.lytEvalTask = lytEvalTask;
    this.lytInspectionEquipment = lytInspectionEquipment;
    this.lytMaintenanceEquipment = lytMaintenanceEquipment;
    this.lytQyAccepted = lytQyAccepted;
    this.lytQyCheck = lytQyCheck;
    this.lytQyComplete = lytQyComplete;
    this.lytQyHandle = lytQyHandle;
    this.lytQyOrder = lytQyOrder;
    this.lytQyPatrol = lytQyPatrol;
    this.lytWorkOrder = lytWorkOrder;
    this.pbDeal = pbDeal;
  }

  /**
   * Returns the same LinearLayout on each call: the view that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to produce layout
   * params; the caller adds getRoot to a parent itself.
   */
  @NonNull
  public static LayoutPendingDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static LayoutPendingDealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the inflated root rather than
    // parent, while parent still supplies the root's layout params. Attaching is then done by hand
    // before bind runs.
    View root = inflater.inflate(R.layout.layout_pending_deal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPendingDealBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Each lookup sets id before searching, so breaking out of this labeled block leaves id on the
    // missing view. The code after the block runs only on that path, because success returns from
    // inside it.
    missingId: {
      id = R.id.btn_deal;
      Button btnDeal = ViewBindings.findChildViewById(rootView, id);
      if (btnDeal == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      ImageButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.lyt_equ_maintenance;
      // Row containers are fetched as plain View and passed to their row binding's bind, which
      // resolves the views inside that row.
      View lytEquMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (lytEquMaintenance == null) {
        break missingId;
      }
      ItemPendingDealLstBinding binding_lytEquMaintenance = ItemPendingDealLstBinding.bind(lytEquMaintenance);

      id = R.id.lyt_eval_task;
      View lytEvalTask = ViewBindings.findChildViewById(rootView, id);
      if (lytEvalTask == null) {
        break missingId;
      }
      ItemPendingDealLstBinding binding_lytEvalTask = ItemPendingDealLstBinding.bind(lytEvalTask);

      id = R.id.lyt_inspection_equipment;
      View lytInspectionEquipment = ViewBindings.findChildViewById(rootView, id);
      if (lytInspectionEquipment == null) {
        break missingId;
      }
      ItemPendingDealLstBinding binding_lytInspectionEquipment = ItemPendingDealLstBinding.bind(lytInspectionEquipment);

      id = R.id.lyt_maintenance_equipment;
      View lytMaintenanceEquipment = ViewBindings.findChildViewById(rootView, id);
      if (lytMaintenanceEquipment == null) {
        break missingId;
      }
      ItemPendingDealLstBinding binding_lytMaintenanceEquipment = ItemPendingDealLstBinding.bind(lytMaintenanceEquipment);

      id = R.id.lyt_qy_accepted;
      View lytQyAccepted = ViewBindings.findChildViewById(rootView, id);
      if (lytQyAccepted == null) {
        break missingId;
      }
      ItemPendingDealLstV2Binding binding_lytQyAccepted = ItemPendingDealLstV2Binding.bind(lytQyAccepted);

      id = R.id.lyt_qy_check;
      View lytQyCheck = ViewBindings.findChildViewById(rootView, id);
      if (lytQyCheck == null) {
        break missingId;
      }
      ItemPendingDealLstBinding binding_lytQyCheck = ItemPendingDealLstBinding.bind(lytQyCheck);

      id = R.id.lyt_qy_complete;
      View lytQyComplete = ViewBindings.findChildViewById(rootView, id);
      if (lytQyComplete == null) {
        break missingId;
      }
      ItemPendingDealLstV2Binding binding_lytQyComplete = ItemPendingDealLstV2Binding.bind(lytQyComplete);

      id = R.id.lyt_qy_handle;
      View lytQyHandle = ViewBindings.findChildViewById(rootView, id);
      if (lytQyHandle == null) {
        break missingId;
      }
      ItemPendingDealLstV2Binding binding_lytQyHandle = ItemPendingDealLstV2Binding.bind(lytQyHandle);

      id = R.id.lyt_qy_order;
      View lytQyOrder = ViewBindings.findChildViewById(rootView, id);
      if (lytQyOrder == null) {
        break missingId;
      }
      ItemPendingDealLstBinding binding_lytQyOrder = ItemPendingDealLstBinding.bind(lytQyOrder);

      id = R.id.lyt_qy_patrol;
      View lytQyPatrol = ViewBindings.findChildViewById(rootView, id);
      if (lytQyPatrol == null) {
        break missingId;
      }
      ItemPendingDealLstBinding binding_lytQyPatrol = ItemPendingDealLstBinding.bind(lytQyPatrol);

      id = R.id.lyt_work_order;
      View lytWorkOrder = ViewBindings.findChildViewById(rootView, id);
      if (lytWorkOrder == null) {
        break missingId;
      }
      ItemPendingDealLstBinding binding_lytWorkOrder = ItemPendingDealLstBinding.bind(lytWorkOrder);

      id = R.id.pb_deal;
      ProgressBar pbDeal = ViewBindings.findChildViewById(rootView, id);
      if (pbDeal == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The root is cast to LinearLayout only
      // here, so a root of another type throws ClassCastException after the children were found.
      return new LayoutPendingDealBinding((LinearLayout) rootView, btnDeal, btnFinish,
          binding_lytEquMaintenance, binding_lytEvalTask, binding_lytInspectionEquipment,
          binding_lytMaintenanceEquipment, binding_lytQyAccepted, binding_lytQyCheck,
          binding_lytQyComplete, binding_lytQyHandle, binding_lytQyOrder, binding_lytQyPatrol,
          binding_lytWorkOrder, pbDeal);
    }
    // getResourceName turns the numeric id into its package:type/name form; for example, a missing
    // btn_deal gives a name ending in id/btn_deal, so the message names the view as the layout
    // does.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because once one lookup fails the later ones are
    // never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
