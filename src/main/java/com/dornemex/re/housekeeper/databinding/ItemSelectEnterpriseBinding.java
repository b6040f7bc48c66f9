/*
 * Binds the item_select_enterprise layout, whose root is a CardView rather than a LinearLayout,
 * along with an ImageView and three TextViews. inflate produces the view tree and passes it to
 * bind. bind resolves the four children in declaration order and, only when all are found, casts
 * the root and builds the binding through the private constructor.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ItemSelectEnterpriseBinding implements ViewBinding {
  /**
   * Typed as CardView, so getRoot returns the card itself and callers need no cast to reach
   * CardView methods.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivEnterpriseLogo;

  @NonNull
  public final TextView tvDeadlineHint;

  @NonNull
  public final TextView tvEnterpriseName;

  @NonNull
  public final TextView tvRegisterHint;

  private ItemSelectEnterpriseBinding(@NonNull CardView rootView,
      @NonNull ImageView ivEnterpriseLogo, @NonNull TextView tvDeadlineHint,
      @NonNull TextView tvEnterpriseName, @NonNull TextView tvRegisterHint) {
    this.rootView = rootView;
    this.ivEnterpriseLogo = ivEnterpriseLogo;
    this.tvDeadlineHint = tvDeadlineHint;
    this.tvEnterpriseName = tvEnterpriseName;
    this.tvRegisterHint = tvRegisterHint;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectEnterpriseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectEnterpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent only contributes layout params. addView attaches the root
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_select_enterprise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectEnterpriseBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // For example, with iv_enterprise_logo and tv_deadline_hint present but tv_enterprise_name
      // absent, id ends as R.id.tv_enterprise_name and tv_register_hint is never searched.
      id = R.id.iv_enterprise_logo;
      ImageView ivEnterpriseLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivEnterpriseLogo == null) {
        break missingId;
      }

      id = R.id.tv_deadline_hint;
      TextView tvDeadlineHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDeadlineHint == null) {
        break missingId;
      }

      id = R.id.tv_enterprise_name;
      TextView tvEnterpriseName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseName == null) {
        break missingId;
      }

      id = R.id.tv_register_hint;
      TextView tvRegisterHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterHint == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other root type fails with
      // ClassCastException instead of the missing-view error.
      return new ItemSelectEnterpriseBinding((CardView) rootView, ivEnterpriseLogo, tvDeadlineHint,
          tvEnterpriseName, tvRegisterHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
