/*
 * Exposes typed references to the 23 required child views of the fragment_mine layout plus its
 * LinearLayout root. These are three image views, twelve LinearLayouts, a progress bar, a
 * SmartRefreshLayout, two RelativeLayouts and four text views. The inflate overloads inflate that
 * layout and pass the resulting root to bind, the only code that constructs an instance. bind
 * looks up every id in a fixed order, stops at the first one that is absent and throws with its
 * resource name. A returned object therefore always has all 23 fields filled.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; its LinearLayout type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEnvelope;

  @NonNull
  public final ImageView ivPortrait;

  @NonNull
  public final ImageView ivYearReportRead;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llAppraise;

  @NonNull
  public final LinearLayout llCommunity;

  @NonNull
  public final LinearLayout llCommunityContent;

  @NonNull
  public final LinearLayout llGuide;

  @NonNull
  public final LinearLayout llHelpCenter;

  @NonNull
  public final LinearLayout llInstructions;

  @NonNull
  public final LinearLayout llKeys;

  @NonNull
  public final LinearLayout llOrderRecord;

  @NonNull
  public final LinearLayout llQuestions;

  /**
   * Bound to the id ll_questions_2, which is separate from llQuestions and its ll_questions id.
   */
  @NonNull
  public final LinearLayout llQuestions2;

  @NonNull
  public final LinearLayout llSafeCenter;

  @NonNull
  public final ProgressBar pbUserInfo;

  /**
   * A library layout class; bind requires the view under refresh_layout to be of this type.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlProjectAndName;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvNewVersion;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final RelativeLayout yearReportContainer;

  /**
   * Takes views already checked by bind and only stores them. Because it is private, it cannot be
   * called with nulls from outside this class.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEnvelope,
      @NonNull ImageView ivPortrait, @NonNull ImageView ivYearReportRead,
      @NonNull LinearLayout llAbout, @NonNull LinearLayout llAppraise,
      @NonNull LinearLayout llCommunity, @NonNull LinearLayout llCommunityContent,
      @NonNull LinearLayout llGuide, @NonNull LinearLayout llHelpCenter,
      @NonNull LinearLayout llInstructions, @NonNull LinearLayout llKeys,
      @NonNull LinearLayout llOrderRecord, @NonNull LinearLayout llQuestions,
      @NonNull LinearLayout llQuestions2, @NonNull LinearLayout llSafeCenter,
      @NonNull ProgressBar pbUserInfo, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlProjectAndName, @NonNull TextView tvLogout,
      @NonNull TextView tvNewVersion, @NonNull TextView tvNickname, @NonNull TextView tvProject,
      @NonNull RelativeLayout yearReportContainer) {
    // Plain assignments with no further checks, so every field being non-null depends on bind.
    this.rootView = rootView;
    this.ivEnvelope = ivEnvelope;
    this.ivPortrait = ivPortrait;
    this.ivYearReportRead = ivYearReportRead;
    this.llAbout = llAbout;
    this.llAppraise = llAppraise;
    this.llCommunity = llCommunity;
    this.llCommunityContent = llCommunityContent;
    this.llGuide = llGuide;
    this.llHelpCenter = llHelpCenter;
    this.llInstructions = llInstructions;
    this.llKeys = llKeys;
    this.llOrderRecord = llOrderRecord;
    this.llQuestions = llQuestions;
    this.llQuestions2 = llQuestions2;
    this.llSafeCenter = llSafeCenter;
    this.pbUserInfo = pbUserInfo;
    this.refreshLayout = refreshLayout;
    this.rlProjectAndName = rlProjectAndName;
    this.tvLogout = tvLogout;
    this.tvNewVersion = tvNewVersion;
    this.tvNickname = tvNickname;
    this.tvProject = tvProject;
    this.yearReportContainer = yearReportContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent. Nothing is attached, and the inflater has no parent
    // from which to build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent, and bind must
    // receive the layout's own root; the manual addView does the attaching. Calling this with
    // attachToParent true and a null parent throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup keeps the value of the view being sought. A break therefore
      // leaves the id of the missing view for the message built after the block. With 23 checks in
      // sequence, if both ll_keys and tv_logout were absent, only ll_keys would be reported.
      id = R.id.iv_envelope;
      ImageView ivEnvelope = ViewBindings.findChildViewById(rootView, id);
      if (ivEnvelope == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      ImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.iv_year_report_read;
      ImageView ivYearReportRead = ViewBindings.findChildViewById(rootView, id);
      if (ivYearReportRead == null) {
        break missingId;
      }

      id = R.id.ll_about;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.ll_appraise;
      LinearLayout llAppraise = ViewBindings.findChildViewById(rootView, id);
      if (llAppraise == null) {
        break missingId;
      }

      id = R.id.ll_community;
      LinearLayout llCommunity = ViewBindings.findChildViewById(rootView, id);
      if (llCommunity == null) {
        break missingId;
      }

      id = R.id.ll_community_content;
      LinearLayout llCommunityContent = ViewBindings.findChildViewById(rootView, id);
      if (llCommunityContent == null) {
        break missingId;
      }

      id = R.id.ll_guide;
      LinearLayout llGuide = ViewBindings.findChildViewById(rootView, id);
      if (llGuide == null) {
        break missingId;
      }

      id = R.id.ll_help_center;
      LinearLayout llHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (llHelpCenter == null) {
        break missingId;
      }

      id = R.id.ll_instructions;
      LinearLayout llInstructions = ViewBindings.findChildViewById(rootView, id);
      if (llInstructions == null) {
        break missingId;
      }

      id = R.id.ll_keys;
      LinearLayout llKeys = ViewBindings.findChildViewById(rootView, id);
      if (llKeys == null) {
        break missingId;
      }

      id = R.id.ll_order_record;
      LinearLayout llOrderRecord = ViewBindings.findChildViewById(rootView, id);
      if (llOrderRecord == null) {
        break missingId;
      }

      id = R.id.ll_questions;
      LinearLayout llQuestions = ViewBindings.findChildViewById(rootView, id);
      if (llQuestions == null) {
        break missingId;
      }

      id = R.id.ll_questions_2;
      LinearLayout llQuestions2 = ViewBindings.findChildViewById(rootView, id);
      if (llQuestions2 == null) {
        break missingId;
      }

      id = R.id.ll_safe_center;
      LinearLayout llSafeCenter = ViewBindings.findChildViewById(rootView, id);
      if (llSafeCenter == null) {
        break missingId;
      }

      // As with the other lookups, an absent view stops the search here, and later ids are never
      // checked.
      id = R.id.pb_user_info;
      ProgressBar pbUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (pbUserInfo == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // The typed local forces a cast. A view under refresh_layout of another class throws a
      // ClassCastException here instead of the missing-view error.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_project_and_name;
      RelativeLayout rlProjectAndName = ViewBindings.findChildViewById(rootView, id);
      if (rlProjectAndName == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView tvNewVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVersion == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_project;
      TextView tvProject = ViewBindings.findChildViewById(rootView, id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.year_report_container;
      // The last of the required checks; passing it means every argument for the constructor is
      // non-null.
      RelativeLayout yearReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (yearReportContainer == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed. A root that is not a LinearLayout fails
      // here with a ClassCastException.
      return new FragmentMineBinding((LinearLayout) rootView, ivEnvelope, ivPortrait,
          ivYearReportRead, llAbout, llAppraise, llCommunity, llCommunityContent, llGuide,
          llHelpCenter, llInstructions, llKeys, llOrderRecord, llQuestions, llQuestions2,
          llSafeCenter, pbUserInfo, refreshLayout, rlProjectAndName, tvLogout, tvNewVersion,
          tvNickname, tvProject, yearReportContainer);
    }
    // getResourceName converts the stored numeric id to its package:type/name form, giving a
    // readable name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying that name, so bind never returns
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
