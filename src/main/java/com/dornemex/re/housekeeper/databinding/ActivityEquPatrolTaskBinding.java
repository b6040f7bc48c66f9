/*
 * Binds the activity_equ_patrol_task layout. Unlike the flat bindings beside it, it holds two
 * included layouts as their own binding objects. bind walks the required ids in a fixed order. For
 * common_toolbar and search_bar it finds the include's root view and passes it to
 * LayoutTitleButtonBarBinding.bind and LayoutCheckRoomListForFuzzyQueryTabBinding.bind. The first
 * id not found ends the walk with a NullPointerException naming it. The inflate overloads create
 * the hierarchy and call bind.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dornemex.re.housekeeper.R;

public final class ActivityEquPatrolTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomToolbar;

  @NonNull
  public final Button btnBluetooth;

  @NonNull
  public final Button btnScan;

  /**
   * A nested binding rather than a view; its root is the view found under common_toolbar.
   */
  @NonNull
  public final LayoutTitleButtonBarBinding commonToolbar;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSort;

  /**
   * Same object as rootView: bind assigns the root cast to LinearLayout, with no lookup.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final RadioButton rbInspected;

  @NonNull
  public final RadioButton rbInspecting;

  @NonNull
  public final RadioGroup rgInspection;

  /**
   * Nested binding built from the view found under search_bar.
   */
  @NonNull
  public final LayoutCheckRoomListForFuzzyQueryTabBinding searchBar;

  @NonNull
  public final ViewPager vpInspection;

  private ActivityEquPatrolTaskBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomToolbar, @NonNull Button btnBluetooth, @NonNull Button btnScan,
      @NonNull LayoutTitleButtonBarBinding commonToolbar, @NonNull FrameLayout container,
      @NonNull ImageView ivSearch, @NonNull ImageView ivSort,
      @NonNull LinearLayout lytParent, @NonNull RadioButton rbInspected,
      @NonNull RadioButton rbInspecting, @NonNull RadioGroup rgInspection,
      @NonNull LayoutCheckRoomListForFuzzyQueryTabBinding searchBar, @NonNull ViewPager vpInspection) {
    this.rootView = rootView;
    this.bottomToolbar = bottomToolbar;
    this.btnBluetooth = btnBluetooth;
    this.btnScan = btnScan;
    this.commonToolbar = commonToolbar;
    this.container = container;
    this.ivSearch = ivSearch;
    this.ivSort = ivSort;
    this.lytParent = lytParent;
    this.rbInspected = rbInspected;
    this.rbInspecting = rbInspecting;
    this.rgInspection = rgInspection;
    this.searchBar = searchBar;
    this.vpInspection = vpInspection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEquPatrolTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEquPatrolTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_equ_patrol_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEquPatrolTaskBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.bottom_toolbar;
      LinearLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.btn_bluetooth;
      Button btnBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (btnBluetooth == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.common_toolbar;
      // Looked up as a plain View because only the include's root is needed here; its specific
      // type is left to the nested bind.
      View commonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbar == null) {
        break missingId;
      }
      // Runs before container and the later ids are looked up, so anything thrown by the nested
      // bind escapes ahead of them rather than through the missingId path.
      LayoutTitleButtonBarBinding binding_commonToolbar = LayoutTitleButtonBarBinding.bind(commonToolbar);

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      // The root needs no lookup; the cast throws ClassCastException if it is not a LinearLayout,
      // before rb_inspected is checked.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.rb_inspected;
      RadioButton rbInspected = ViewBindings.findChildViewById(rootView, id);
      if (rbInspected == null) {
        break missingId;
      }

      id = R.id.rb_inspecting;
      RadioButton rbInspecting = ViewBindings.findChildViewById(rootView, id);
      if (rbInspecting == null) {
        break missingId;
      }

      // The radio buttons are looked up from the root, not from rgInspection, so they are found
      // wherever they sit below the root.
      id = R.id.rg_inspection;
      RadioGroup rgInspection = ViewBindings.findChildViewById(rootView, id);
      if (rgInspection == null) {
        break missingId;
      }

      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // Same pattern as common_toolbar: the found view is only the include's root, wrapped by its
      // own binding class.
      LayoutCheckRoomListForFuzzyQueryTabBinding binding_searchBar = LayoutCheckRoomListForFuzzyQueryTabBinding.bind(searchBar);

      id = R.id.vp_inspection;
      ViewPager vpInspection = ViewBindings.findChildViewById(rootView, id);
      if (vpInspection == null) {
        break missingId;
      }

      // Passes the nested bindings, not the raw views found under common_toolbar and search_bar;
      // this class keeps no field for those raw views.
      return new ActivityEquPatrolTaskBinding((LinearLayout) rootView, bottomToolbar, btnBluetooth,
          btnScan, binding_commonToolbar, container, ivSearch, ivSort, lytParent, rbInspected,
          rbInspecting, rgInspection, binding_searchBar, vpInspection);
    }
    // Only the null checks in this block lead here; id is the last value assigned, e.g.
    // rb_inspecting if rb_inspected was found but rb_inspecting was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
