/*
 * Binds the activity_nfc_list layout, a LinearLayout root holding a SlidingTabLayout and a
 * ViewPager. inflate builds the tree and hands its root to bind, which finds both views by id and
 * stores them. This class does not connect the tab layout and the pager to each other.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dornemex.lib.view.tablayout.SlidingTabLayout;
import com.dornemex.re.housekeeper.R;

public final class ActivityNfcListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout tlNfc;

  @NonNull
  public final ViewPager vpNfc;

  private ActivityNfcListBinding(@NonNull LinearLayout rootView, @NonNull SlidingTabLayout tlNfc,
      @NonNull ViewPager vpNfc) {
    this.rootView = rootView;
    this.tlNfc = tlNfc;
    this.vpNfc = vpNfc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNfcListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNfcListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params while the call returns the inflated root, which the next step
    // attaches only if asked.
    View root = inflater.inflate(R.layout.activity_nfc_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNfcListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // tl_nfc is looked up before vp_nfc, so when both are missing only tl_nfc is named.
      id = R.id.tl_nfc;
      SlidingTabLayout tlNfc = ViewBindings.findChildViewById(rootView, id);
      if (tlNfc == null) {
        break missingId;
      }

      id = R.id.vp_nfc;
      ViewPager vpNfc = ViewBindings.findChildViewById(rootView, id);
      if (vpNfc == null) {
        break missingId;
      }

      return new ActivityNfcListBinding((LinearLayout) rootView, tlNfc, vpNfc);
    }
    // Reached only via break, with id left at the first view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
