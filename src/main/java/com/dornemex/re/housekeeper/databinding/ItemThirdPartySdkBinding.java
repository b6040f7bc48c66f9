/*
 * Wraps the item_third_party_sdk layout: a LinearLayout root holding four TextViews that callers
 * reach through public final fields. Both inflate overloads end in bind. bind looks the four views
 * up in a fixed order and throws on the first absent one, so a binding exists only when all four
 * were found.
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

public final class ItemThirdPartySdkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSdkCompany;

  @NonNull
  public final TextView tvSdkInfoTypes;

  @NonNull
  public final TextView tvSdkName;

  @NonNull
  public final TextView tvSdkPurpose;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ItemThirdPartySdkBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSdkCompany,
      @NonNull TextView tvSdkInfoTypes, @NonNull TextView tvSdkName, @NonNull TextView tvSdkPurpose) {
    this.rootView = rootView;
    this.tvSdkCompany = tvSdkCompany;
    this.tvSdkInfoTypes = tvSdkInfoTypes;
    this.tvSdkName = tvSdkName;
    this.tvSdkPurpose = tvSdkPurpose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThirdPartySdkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThirdPartySdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent to build the root's layout params. If
    // attachToParent is true, addView follows, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_third_party_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThirdPartySdkBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // The labeled block stands in for a flag: each failed lookup breaks out with id still set, and
    // only a full pass reaches the return. For example, if tv_sdk_company is found and
    // tv_sdk_info_types is not, the break leaves id at R.id.tv_sdk_info_types. The name and
    // purpose lookups then never run.
    missingId: {
      id = R.id.tv_sdk_company;
      TextView tvSdkCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkCompany == null) {
        break missingId;
      }

      id = R.id.tv_sdk_info_types;
      TextView tvSdkInfoTypes = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkInfoTypes == null) {
        break missingId;
      }

      id = R.id.tv_sdk_name;
      TextView tvSdkName = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkName == null) {
        break missingId;
      }

      id = R.id.tv_sdk_purpose;
      TextView tvSdkPurpose = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkPurpose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemThirdPartySdkBinding((LinearLayout) rootView, tvSdkCompany, tvSdkInfoTypes,
          tvSdkName, tvSdkPurpose);
    }
    // Reached only through a break. The resource name, in the form package:id/entry, goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
