/*
 * Wraps three TextViews under a LinearLayout root so callers can reach them without id lookups.
 * inflate inflates the layout and passes the root to bind. bind searches for tv_cancel,
 * tv_patrol_maintenance and tv_patrol_record in that order, then builds the holder or throws for
 * the first one it cannot find.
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

public final class DialogPatrolRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPatrolMaintenance;

  @NonNull
  public final TextView tvPatrolRecord;

  /**
   * Called only from bind once all three TextViews are confirmed present.
   */
  private DialogPatrolRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvPatrolMaintenance, @NonNull TextView tvPatrolRecord) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvPatrolMaintenance = tvPatrolMaintenance;
    this.tvPatrolRecord = tvPatrolRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root has no container-supplied
   * LayoutParams.
   */
  @NonNull
  public static DialogPatrolRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPatrolRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater never attaches here. When requested, attaching is done by addView on the next
    // line, and the root itself is still handed to bind.
    View root = inflater.inflate(R.layout.dialog_patrol_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPatrolRecordBinding bind(@NonNull View rootView) {
    int id;
    // Search order decides which id is reported. With tv_cancel and tv_patrol_record both absent,
    // the break happens at tv_cancel, and the message names tv_cancel alone.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_patrol_maintenance;
      TextView tvPatrolMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolMaintenance == null) {
        break missingId;
      }

      id = R.id.tv_patrol_record;
      TextView tvPatrolRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolRecord == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // lookups have passed.
      return new DialogPatrolRecordBinding((LinearLayout) rootView, tvCancel, tvPatrolMaintenance,
          tvPatrolRecord);
    }
    // getResourceName maps the recorded id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
