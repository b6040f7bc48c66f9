/*
 * Gives typed access to the scan code layout, a FrameLayout root holding a CompoundBarcodeView, a
 * manual sign-in Button and two ImageViews for the light and toolbar back controls. The inflate
 * overloads inflate the layout and pass its root to bind; bind can also wrap a view inflated
 * elsewhere. bind looks up the four views in a fixed order and builds the binding only when all
 * are present, otherwise it throws.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.dornemex.re.housekeeper.R;

public final class ActivityScanCodeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CompoundBarcodeView barcodeView;

  @NonNull
  public final Button btnManualSignIn;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivToolbarBack;

  private ActivityScanCodeBinding(@NonNull FrameLayout rootView,
      @NonNull CompoundBarcodeView barcodeView, @NonNull Button btnManualSignIn,
      @NonNull ImageView ivLight, @NonNull ImageView ivToolbarBack) {
    this.rootView = rootView;
    this.barcodeView = barcodeView;
    this.btnManualSignIn = btnManualSignIn;
    this.ivLight = ivLight;
    this.ivToolbarBack = ivToolbarBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root is neither attached nor
    // given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root itself; with true it would
    // return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_scan_code, parent, false);
    // Requires a non-null parent when attaching, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the failure path can name the missing view.
    int id;
    // The barcode view is checked first, so a layout lacking both barcode_view and iv_light
    // reports barcode_view.
    missingId: {
      id = R.id.barcode_view;
      CompoundBarcodeView barcodeView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeView == null) {
        break missingId;
      }

      id = R.id.btn_manual_sign_in;
      Button btnManualSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnManualSignIn == null) {
        break missingId;
      }

      id = R.id.iv_light;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      // Unlike most bindings here the root is cast to FrameLayout; a root of any other type throws
      // ClassCastException.
      return new ActivityScanCodeBinding((FrameLayout) rootView, barcodeView, btnManualSignIn,
          ivLight, ivToolbarBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message ends with the full resource name returned by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
