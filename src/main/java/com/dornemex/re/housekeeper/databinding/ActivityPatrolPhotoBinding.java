/*
 * Binds the activity_patrol_photo layout to typed fields: a confirm button, a picture
 * RecyclerView, and name and time labels. inflate expands the layout and passes its root to bind.
 * bind resolves the four children by id and constructs the binding only if all are present;
 * otherwise it throws a NullPointerException naming the first one not found.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityPatrolPhotoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied root view to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final RecyclerView rvPatrolPic;

  @NonNull
  public final TextView tvPatrolName;

  @NonNull
  public final TextView tvPatrolTime;

  private ActivityPatrolPhotoBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull RecyclerView rvPatrolPic, @NonNull TextView tvPatrolName,
      @NonNull TextView tvPatrolTime) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.rvPatrolPic = rvPatrolPic;
    this.tvPatrolName = tvPatrolName;
    this.tvPatrolTime = tvPatrolTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatrolPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatrolPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root. The optional addView below
    // attaches it, and bind then searches within that root.
    View root = inflater.inflate(R.layout.activity_patrol_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatrolPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id is updated before each lookup, so on a break it names the child that was not found. Later
    // children are skipped.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rv_patrol_pic;
      RecyclerView rvPatrolPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPatrolPic == null) {
        break missingId;
      }

      id = R.id.tv_patrol_name;
      TextView tvPatrolName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolName == null) {
        break missingId;
      }

      id = R.id.tv_patrol_time;
      TextView tvPatrolTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolTime == null) {
        break missingId;
      }

      // Only reached with all four views found. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityPatrolPhotoBinding((LinearLayout) rootView, btnConfirm, rvPatrolPic,
          tvPatrolName, tvPatrolTime);
    }
    // Example: if rv_patrol_pic is missing, btn_confirm is found first and then the break happens
    // with id set to R.id.rv_patrol_pic. The message ends with id/rv_patrol_pic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
