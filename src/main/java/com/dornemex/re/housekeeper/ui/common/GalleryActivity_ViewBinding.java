/*
 * Assigns the gallery activity's pager field by looking up vp_gallery in either the window's decor
 * view or a given root, and clears it in unbind. The stored activity is nulled on the first
 * unbind, so a second call throws IllegalStateException before it touches anything.
 */
package com.dornemex.re.housekeeper.ui.common;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity activity;

  public GalleryActivity_ViewBinding(GalleryActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public GalleryActivity_ViewBinding(GalleryActivity activity, View source) {
    this.activity = activity;

    activity.mVpGallery = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'mVpGallery'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GalleryActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mVpGallery = null;
  }
}
