/*
 * Binds the act_multi_preview layout: a RelativeLayout root holding an included top section and a
 * ViewPager. The included view is wrapped by IncludePreviewTopBinding.bind, which handles that
 * section's typed fields. bind throws a NullPointerException naming the first missing ID it finds.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dornemex.re.housekeeper.R;

public final class ActMultiPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludePreviewTopBinding top;

  @NonNull
  public final ViewPager vpShopPreview;

  private ActMultiPreviewBinding(@NonNull RelativeLayout rootView, @NonNull IncludePreviewTopBinding top,
      @NonNull ViewPager vpShopPreview) {
    this.rootView = rootView;
    this.top = top;
    this.vpShopPreview = vpShopPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMultiPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMultiPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens below, so bind receives the inflated
    // root.
    View root = inflater.inflate(R.layout.act_multi_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMultiPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.top;
      // Found as a plain View because it is an include; its typed fields come from the nested
      // binding.
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // Runs before the ViewPager lookup, so if the nested bind throws, that happens before
      // vp_shop_preview is checked.
      IncludePreviewTopBinding binding_top = IncludePreviewTopBinding.bind(top);

      id = R.id.vp_shop_preview;
      ViewPager vpShopPreview = ViewBindings.findChildViewById(rootView, id);
      if (vpShopPreview == null) {
        break missingId;
      }

      // The root cast requires the layout's outermost element to be a RelativeLayout.
      return new ActMultiPreviewBinding((RelativeLayout) rootView, binding_top, vpShopPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
