/*
 * Binds the views of the layout_check_room_choice_tab layout to typed fields so callers can reach
 * them without repeated id lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * looks up fourteen child views by id in a fixed order. It stops at the first absent view and
 * throws with that id's resource name; otherwise it builds one instance whose final fields hold
 * the root and every view it found.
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
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field is known
 * to be non-null once one is returned.
 */
public final class LayoutCheckRoomChoiceTabBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind fills it by casting the root it was given
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytSubmitUserInfoTab1;

  @NonNull
  public final LinearLayout lytSubmitUserInfoTab2;

  @NonNull
  public final LinearLayout lytSubmitUserInfoTab3;

  @NonNull
  public final LinearLayout lytSubmitUserInfoTab5;

  @NonNull
  public final LinearLayout lytTabBg;

  @NonNull
  public final TextView tvSubmitUserInfoTab1;

  @NonNull
  public final TextView tvSubmitUserInfoTab2;

  @NonNull
  public final TextView tvSubmitUserInfoTab3;

  @NonNull
  public final TextView tvSubmitUserInfoTab5;

  @NonNull
  public final TextView tvSubmitUserInfoTabHeader1;

  @NonNull
  public final TextView tvSubmitUserInfoTabHeader2;

  @NonNull
  public final TextView tvSubmitUserInfoTabHeader3;

  @NonNull
  public final TextView tvSubmitUserInfoTabHeader5;

  @NonNull
  public final ViewFlow viewflow;

  /**
   * Only stores references; all null checks happen in bind before this is called.
   */
  private LayoutCheckRoomChoiceTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytSubmitUserInfoTab1, @NonNull LinearLayout lytSubmitUserInfoTab2,
      @NonNull LinearLayout lytSubmitUserInfoTab3, @NonNull LinearLayout lytSubmitUserInfoTab5,
      @NonNull LinearLayout lytTabBg, @NonNull TextView tvSubmitUserInfoTab1,
      @NonNull TextView tvSubmitUserInfoTab2, @NonNull TextView tvSubmitUserInfoTab3,
      @NonNull TextView tvSubmitUserInfoTab5, @NonNull TextView tvSubmitUserInfoTabHeader1,
      @NonNull TextView tvSubmitUserInfoTabHeader2, @NonNull TextView tvSubmitUserInfoTabHeader3,
      @NonNull TextView tvSubmitUserInfoTabHeader5, @NonNull ViewFlow viewflow) {
    this.rootView = rootView;
    this.lytSubmitUserInfoTab1 = lytSubmitUserInfoTab1;
    this.lytSubmitUserInfoTab2 = lytSubmitUserInfoTab2;
    this.lytSubmitUserInfoTab3 = lytSubmitUserInfoTab3;
    this.lytSubmitUserInfoTab5 = lytSubmitUserInfoTab5;
    this.lytTabBg = lytTabBg;
    this.tvSubmitUserInfoTab1 = tvSubmitUserInfoTab1;
    this.tvSubmitUserInfoTab2 = tvSubmitUserInfoTab2;
    this.tvSubmitUserInfoTab3 = tvSubmitUserInfoTab3;
    this.tvSubmitUserInfoTab5 = tvSubmitUserInfoTab5;
    this.tvSubmitUserInfoTabHeader1 = tvSubmitUserInfoTabHeader1;
    this.tvSubmitUserInfoTabHeader2 = tvSubmitUserInfoTabHeader2;
    this.tvSubmitUserInfoTabHeader3 = tvSubmitUserInfoTabHeader3;
    this.tvSubmitUserInfoTabHeader5 = tvSubmitUserInfoTabHeader5;
    this.viewflow = viewflow;
  }

  /**
   * Returns the LinearLayout that bind received, which is the top of the inflated layout, not any
   * parent it was later added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so the layout_ attributes on the layout's root get no parent LayoutParams
   * and the view stays detached.
   */
  @NonNull
  public static LayoutCheckRoomChoiceTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckRoomChoiceTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams for the root
    // from the parent while still returning the inflated root itself. Attaching inside inflate
    // would return the parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.layout_check_room_choice_tab, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckRoomChoiceTabBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so when a break leaves the block it still names the
    // view that was not found.
    int id;
    // Each step assigns id before searching, and the first null result breaks out of this block,
    // skipping the constructor and reaching the throw below. If both lyt_tab_bg and viewflow are
    // absent, the error names lyt_tab_bg because it is checked earlier.
    missingId: {
      id = R.id.lyt_submit_user_info_tab_1;
      LinearLayout lytSubmitUserInfoTab1 = ViewBindings.findChildViewById(rootView, id);
      if (lytSubmitUserInfoTab1 == null) {
        break missingId;
      }

      id = R.id.lyt_submit_user_info_tab_2;
      LinearLayout lytSubmitUserInfoTab2 = ViewBindings.findChildViewById(rootView, id);
      if (lytSubmitUserInfoTab2 == null) {
        break missingId;
      }

      id = R.id.lyt_submit_user_info_tab_3;
      LinearLayout lytSubmitUserInfoTab3 = ViewBindings.findChildViewById(rootView, id);
      if (lytSubmitUserInfoTab3 == null) {
        break missingId;
      }

      id = R.id.lyt_submit_user_info_tab_5;
      LinearLayout lytSubmitUserInfoTab5 = ViewBindings.findChildViewById(rootView, id);
      if (lytSubmitUserInfoTab5 == null) {
        break missingId;
      }

      id = R.id.lyt_tab_bg;
      LinearLayout lytTabBg = ViewBindings.findChildViewById(rootView, id);
      if (lytTabBg == null) {
        break missingId;
      }

      id = R.id.tv_submit_user_info_tab_1;
      TextView tvSubmitUserInfoTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitUserInfoTab1 == null) {
        break missingId;
      }

      id = R.id.tv_submit_user_info_tab_2;
      TextView tvSubmitUserInfoTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitUserInfoTab2 == null) {
        break missingId;
      }

      id = R.id.tv_submit_user_info_tab_3;
      TextView tvSubmitUserInfoTab3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitUserInfoTab3 == null) {
        break missingId;
      }

      id = R.id.tv_submit_user_info_tab_5;
      TextView tvSubmitUserInfoTab5 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitUserInfoTab5 == null) {
        break missingId;
      }

      id = R.id.tv_submit_user_info_tab_header_1;
      TextView tvSubmitUserInfoTabHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitUserInfoTabHeader1 == null) {
        break missingId;
      }

      id = R.id.tv_submit_user_info_tab_header_2;
      TextView tvSubmitUserInfoTabHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitUserInfoTabHeader2 == null) {
        break missingId;
      }

      id = R.id.tv_submit_user_info_tab_header_3;
      TextView tvSubmitUserInfoTabHeader3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitUserInfoTabHeader3 == null) {
        break missingId;
      }

      id = R.id.tv_submit_user_info_tab_header_5;
      TextView tvSubmitUserInfoTabHeader5 = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitUserInfoTabHeader5 == null) {
        break missingId;
      }

      id = R.id.viewflow;
      ViewFlow viewflow = ViewBindings.findChildViewById(rootView, id);
      if (viewflow == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast requires the root passed to bind
      // to be a LinearLayout; otherwise a ClassCastException is thrown here.
      return new LayoutCheckRoomChoiceTabBinding((LinearLayout) rootView, lytSubmitUserInfoTab1,
          lytSubmitUserInfoTab2, lytSubmitUserInfoTab3, lytSubmitUserInfoTab5, lytTabBg,
          tvSubmitUserInfoTab1, tvSubmitUserInfoTab2, tvSubmitUserInfoTab3, tvSubmitUserInfoTab5,
          tvSubmitUserInfoTabHeader1, tvSubmitUserInfoTabHeader2, tvSubmitUserInfoTabHeader3,
          tvSubmitUserInfoTabHeader5, viewflow);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
