/*
 * Wraps the inflated fragment_elect_map layout, holding its root LinearLayout plus a MapView, a
 * RecyclerView for the sign member list and three member TextViews as final fields. Both inflate
 * overloads end in bind, which checks the five children by id in the order bmapView,
 * rv_sign_member_list, tv_offline_member, tv_online_member, tv_outline_member, and stops at the
 * first one missing. Callers read the views through the public fields, and only getRoot exposes
 * the root.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.dornemex.re.housekeeper.R;

/**
 * ViewBinding替代findViewById
 * 对应布局: fragment_elect_map.xml
 */
public final class FragmentElectMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView bmapView;

  @NonNull
  public final RecyclerView rvSignMemberList;

  @NonNull
  public final TextView tvOfflineMember;

  @NonNull
  public final TextView tvOnlineMember;

  @NonNull
  public final TextView tvOutlineMember;

  /**
   * Private so instances come only from bind, which passes non-null views for every field.
   */
  private FragmentElectMapBinding(@NonNull LinearLayout rootView, @NonNull MapView bmapView,
      @NonNull RecyclerView rvSignMemberList, @NonNull TextView tvOfflineMember,
      @NonNull TextView tvOnlineMember, @NonNull TextView tvOutlineMember) {
    this.rootView = rootView;
    this.bmapView = bmapView;
    this.rvSignMemberList = rvSignMemberList;
    this.tvOfflineMember = tvOfflineMember;
    this.tvOnlineMember = tvOnlineMember;
    this.tvOutlineMember = tvOutlineMember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentElectMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, leaving the root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentElectMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attaching is done by hand below, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_elect_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentElectMapBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bmapView;
      MapView bmapView = ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      id = R.id.rv_sign_member_list;
      RecyclerView rvSignMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvSignMemberList == null) {
        break missingId;
      }

      id = R.id.tv_offline_member;
      TextView tvOfflineMember = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineMember == null) {
        break missingId;
      }

      id = R.id.tv_online_member;
      TextView tvOnlineMember = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineMember == null) {
        break missingId;
      }

      id = R.id.tv_outline_member;
      TextView tvOutlineMember = ViewBindings.findChildViewById(rootView, id);
      if (tvOutlineMember == null) {
        break missingId;
      }

      // All five views were found; the root is cast to LinearLayout, so a layout with another root
      // type would throw here.
      return new FragmentElectMapBinding((LinearLayout) rootView, bmapView, rvSignMemberList,
          tvOfflineMember, tvOnlineMember, tvOutlineMember);
    }
    // For example, if the map and list exist but tv_offline_member does not, id still holds that
    // id and the message names it; the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
