/*
 * Looks up five views inside an ElectMapFragment's root view by resource id and stores them in the
 * fragment's fields, then clears those fields again when unbind is called. The constructor does
 * every lookup at once, and unbind may run only once after it.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dornemex.re.housekeeper.R;

public class ElectMapFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; it is set to null there, which is how a second
   * unbind call is detected and rejected.
   */
  private ElectMapFragment target;

  public ElectMapFragment_ViewBinding(ElectMapFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view is not of the given class. A layout lacking any of these ids therefore fails during
    // construction.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    target.rv_sign_member_list = Utils.findRequiredViewAsType(source, R.id.rv_sign_member_list, "field 'rv_sign_member_list'", RecyclerView.class);
    target.tv_outline_member = Utils.findRequiredViewAsType(source, R.id.tv_outline_member, "field 'tv_outline_member'", TextView.class);
    target.tv_online_member = Utils.findRequiredViewAsType(source, R.id.tv_online_member, "field 'tv_online_member'", TextView.class);
    target.tv_offline_member = Utils.findRequiredViewAsType(source, R.id.tv_offline_member, "field 'tv_offline_member'", TextView.class);
  }

  @Override
  public void unbind() {
    ElectMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;
    target.rv_sign_member_list = null;
    target.tv_outline_member = null;
    target.tv_online_member = null;
    target.tv_offline_member = null;
  }
}
