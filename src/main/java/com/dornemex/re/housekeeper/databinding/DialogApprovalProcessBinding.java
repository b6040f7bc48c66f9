/*
 * Binds the dialog_approval_process layout, a LinearLayout root containing a single RecyclerView.
 * bind requires that one ID and throws, naming it, if it is absent. Both inflate overloads create
 * the layout and then funnel into bind.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class DialogApprovalProcessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This view is found by ID, not created here. The binding sets neither its adapter nor its
   * layout manager.
   */
  @NonNull
  public final RecyclerView rvApproval;

  private DialogApprovalProcessBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvApproval) {
    this.rootView = rootView;
    this.rvApproval = rvApproval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApprovalProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApprovalProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. A true attachToParent adds the root to parent afterwards
    // and so needs a non-null parent, and the binding still wraps the LinearLayout, not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_approval_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApprovalProcessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_approval;
      RecyclerView rvApproval = ViewBindings.findChildViewById(rootView, id);
      if (rvApproval == null) {
        break missingId;
      }

      return new DialogApprovalProcessBinding((LinearLayout) rootView, rvApproval);
    }
    // Reached only when rv_approval is absent, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
