/*
 * Wraps an inflated layout_check_batch_tab view tree in typed fields: two tab rows, a tab
 * background, a ViewFlow, and two included sections that are each wrapped in their own
 * LayoutCheckRoomBaseInfoDownloadBinding. inflate hands the new root to bind, which resolves the
 * children in a fixed order and stops at the first one missing. Each included section is bound as
 * soon as it is found, so its nested bind runs before the later ids in this class are looked up.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

public final class LayoutCheckBatchTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both included sections share one binding type, so their child fields have the same names;
   * which section a child belongs to depends on which of these two fields it is reached through.
   */
  @NonNull
  public final LayoutCheckRoomBaseInfoDownloadBinding lytBaseInfo;

  @NonNull
  public final LayoutCheckRoomBaseInfoDownloadBinding lytModelImageInfo;

  @NonNull
  public final LinearLayout lytSubmitUserInfoTab1;

  @NonNull
  public final LinearLayout lytSubmitUserInfoTab2;

  @NonNull
  public final LinearLayout lytTabBg;

  @NonNull
  public final RadioButton rbSubmitUserInfoTab1;

  @NonNull
  public final RadioButton rbSubmitUserInfoTab2;

  @NonNull
  public final TextView tvSubmitUserInfoTab1;

  @NonNull
  public final TextView tvSubmitUserInfoTab2;

  @NonNull
  public final ViewFlow viewflow;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so all eleven fields are set
   * from non-null values.
   */
  private LayoutCheckBatchTabBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCheckRoomBaseInfoDownloadBinding lytBaseInfo,
      @NonNull LayoutCheckRoomBaseInfoDownloadBinding lytModelImageInfo,
      @NonNull LinearLayout lytSubmitUserInfoTab1, @NonNull LinearLayout lytSubmitUserInfoTab2,
      @NonNull LinearLayout lytTabBg, @NonNull RadioButton rbSubmitUserInfoTab1,
      @NonNull RadioButton rbSubmitUserInfoTab2, @NonNull TextView tvSubmitUserInfoTab1,
      @NonNull TextView tvSubmitUserInfoTab2, @NonNull ViewFlow viewflow) {
    this.rootView = rootView;
    this.lytBaseInfo = lytBaseInfo;
    this.lytModelImageInfo = lytModelImageInfo;
    this.lytSubmitUserInfoTab1 = lytSubmitUserInfoTab1;
    this.lytSubmitUserInfoTab2 = lytSubmitUserInfoTab2;
    this.lytTabBg = lytTabBg;
    this.rbSubmitUserInfoTab1 = rbSubmitUserInfoTab1;
    this.rbSubmitUserInfoTab2 = rbSubmitUserInfoTab2;
    this.tvSubmitUserInfoTab1 = tvSubmitUserInfoTab1;
    this.tvSubmitUserInfoTab2 = tvSubmitUserInfoTab2;
    this.viewflow = viewflow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckBatchTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckBatchTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for building layout params; attaching is left to the check below, so
    // bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_check_batch_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckBatchTabBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // id is reassigned before each lookup, so when a break jumps out it still holds the id that
    // failed; for example, if rb_submit_user_info_tab_2 is absent, the message names it and the
    // tv_submit_user_info and viewflow ids are never looked up.
    missingId: {
      id = R.id.lyt_base_info;
      View lytBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (lytBaseInfo == null) {
        break missingId;
      }
      // The included view is found by its include id and then handed to the nested binding, which
      // resolves that section's own children inside it.
      LayoutCheckRoomBaseInfoDownloadBinding binding_lytBaseInfo = LayoutCheckRoomBaseInfoDownloadBinding.bind(lytBaseInfo);

      id = R.id.lyt_model_image_info;
      View lytModelImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (lytModelImageInfo == null) {
        break missingId;
      }
      // The second include is a separate view, so this binding holds its own set of child views,
      // distinct from the base info section's set despite the identical field names.
      LayoutCheckRoomBaseInfoDownloadBinding binding_lytModelImageInfo = LayoutCheckRoomBaseInfoDownloadBinding.bind(lytModelImageInfo);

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

      id = R.id.lyt_tab_bg;
      LinearLayout lytTabBg = ViewBindings.findChildViewById(rootView, id);
      if (lytTabBg == null) {
        break missingId;
      }

      id = R.id.rb_submit_user_info_tab_1;
      RadioButton rbSubmitUserInfoTab1 = ViewBindings.findChildViewById(rootView, id);
      if (rbSubmitUserInfoTab1 == null) {
        break missingId;
      }

      id = R.id.rb_submit_user_info_tab_2;
      RadioButton rbSubmitUserInfoTab2 = ViewBindings.findChildViewById(rootView, id);
      if (rbSubmitUserInfoTab2 == null) {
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

      id = R.id.viewflow;
      ViewFlow viewflow = ViewBindings.findChildViewById(rootView, id);
      if (viewflow == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root; the nested bindings are passed in place of
      // their raw include views.
      return new LayoutCheckBatchTabBinding((LinearLayout) rootView, binding_lytBaseInfo,
          binding_lytModelImageInfo, lytSubmitUserInfoTab1, lytSubmitUserInfoTab2, lytTabBg,
          rbSubmitUserInfoTab1, rbSubmitUserInfoTab2, tvSubmitUserInfoTab1, tvSubmitUserInfoTab2,
          viewflow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
