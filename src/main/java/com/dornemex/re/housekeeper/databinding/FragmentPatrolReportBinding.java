/*
 * Gathers the patrol report layout's view tree into one object that holds a typed reference to
 * each of its 32 needed child views, plus the NestedScrollView root. Both inflate overloads
 * inflate R.layout.fragment_patrol_report, may add the result to a parent, and then hand the root
 * to bind. bind looks up every child by ID in a fixed order and passes them all to the private
 * constructor. An instance therefore exists only once every lookup has succeeded, and its fields
 * never change after that.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.patrol.view.chart.MyLineChart;
import com.dornemex.re.housekeeper.widget.CircleImageView;

/**
 * Holds view references only and does no layout work after bind, so callers reach the whole tree
 * through getRoot and the public fields.
 */
public final class FragmentPatrolReportBinding implements ViewBinding {
  /**
   * Set from the View given to bind, cast at the very end, so the layout's top element must be a
   * NestedScrollView or bind throws ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Every public field is final, set once by the constructor, and non-null, because bind throws
   * before construction when any lookup fails.
   */
  @NonNull
  public final LinearLayout containerFilter;

  /**
   * The three header images are separate IDs with no shared lookup; adding another view means a
   * new field, constructor parameter, lookup in bind and argument in the constructor call, all in
   * matching order.
   */
  @NonNull
  public final CircleImageView ivFirstMemberHeader;

  @NonNull
  public final CircleImageView ivSecondMemberHeader;

  @NonNull
  public final CircleImageView ivThirdMemberHeader;

  @NonNull
  public final LinearLayout llFrist;

  @NonNull
  public final LinearLayout llSecond;

  @NonNull
  public final LinearLayout llThird;

  /**
   * findChildViewById returns an unchecked generic type, so if the view with this ID is not a
   * MyLineChart, the assignment in bind throws ClassCastException rather than returning null.
   */
  @NonNull
  public final MyLineChart mlcChart;

  @NonNull
  public final RelativeLayout rlFrist;

  @NonNull
  public final RelativeLayout rlProject;

  @NonNull
  public final RelativeLayout rlSecond;

  @NonNull
  public final RelativeLayout rlThird;

  @NonNull
  public final RecyclerView rvSignMemberList;

  @NonNull
  public final TextView tvCompleteRate;

  @NonNull
  public final TextView tvFilterTime;

  @NonNull
  public final TextView tvFristSignCount;

  @NonNull
  public final TextView tvFristSignName;

  @NonNull
  public final TextView tvLastMonthCount;

  @NonNull
  public final TextView tvLastWeekCount;

  @NonNull
  public final TextView tvPatrolCount;

  @NonNull
  public final TextView tvPatrolPersonCount;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvRequestTime;

  @NonNull
  public final TextView tvRoadCount;

  @NonNull
  public final TextView tvSecondSignCount;

  @NonNull
  public final TextView tvSecondSignName;

  @NonNull
  public final TextView tvSignatureMonthInfo;

  @NonNull
  public final TextView tvThirdSignCount;

  @NonNull
  public final TextView tvThirdSignName;

  @NonNull
  public final TextView tvTodaySignMemberCount;

  @NonNull
  public final TextView tvUnsignRate;

  @NonNull
  public final TextView tvYesterdayCount;

  /**
   * Private, so bind is the only way in; 19 parameters share the TextView type, so swapping two
   * arguments in the call from bind would compile yet wire the wrong view to a field.
   */
  private FragmentPatrolReportBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout containerFilter, @NonNull CircleImageView ivFirstMemberHeader,
      @NonNull CircleImageView ivSecondMemberHeader, @NonNull CircleImageView ivThirdMemberHeader,
      @NonNull LinearLayout llFrist, @NonNull LinearLayout llSecond, @NonNull LinearLayout llThird,
      @NonNull MyLineChart mlcChart, @NonNull RelativeLayout rlFrist,
      @NonNull RelativeLayout rlProject, @NonNull RelativeLayout rlSecond,
      @NonNull RelativeLayout rlThird, @NonNull RecyclerView rvSignMemberList,
      @NonNull TextView tvCompleteRate, @NonNull TextView tvFilterTime,
      @NonNull TextView tvFristSignCount, @NonNull TextView tvFristSignName,
      @NonNull TextView tvLastMonthCount, @NonNull TextView tvLastWeekCount,
      @NonNull TextView tvPatrolCount, @NonNull TextView tvPatrolPersonCount,
      @NonNull TextView tvProjectName, @NonNull TextView tvRequestTime,
      @NonNull TextView tvRoadCount, @NonNull TextView tvSecondSignCount,
      @NonNull TextView tvSecondSignName, @NonNull TextView tvSignatureMonthInfo,
      @NonNull TextView tvThirdSignCount, @NonNull TextView tvThirdSignName,
      @NonNull TextView tvTodaySignMemberCount, @NonNull TextView tvUnsignRate,
      @NonNull TextView tvYesterdayCount) {
    this.rootView = rootView;
    this.containerFilter = containerFilter;
    this.ivFirstMemberHeader = ivFirstMemberHeader;
    this.ivSecondMemberHeader = ivSecondMemberHeader;
    this.ivThirdMemberHeader = ivThirdMemberHeader;
    this.llFrist = llFrist;
    this.llSecond = llSecond;
    this.llThird = llThird;
    this.mlcChart = mlcChart;
    this.rlFrist = rlFrist;
    this.rlProject = rlProject;
    this.rlSecond = rlSecond;
    this.rlThird = rlThird;
    this.rvSignMemberList = rvSignMemberList;
    this.tvCompleteRate = tvCompleteRate;
    this.tvFilterTime = tvFilterTime;
    this.tvFristSignCount = tvFristSignCount;
    this.tvFristSignName = tvFristSignName;
    this.tvLastMonthCount = tvLastMonthCount;
    this.tvLastWeekCount = tvLastWeekCount;
    this.tvPatrolCount = tvPatrolCount;
    this.tvPatrolPersonCount = tvPatrolPersonCount;
    this.tvProjectName = tvProjectName;
    this.tvRequestTime = tvRequestTime;
    this.tvRoadCount = tvRoadCount;
    this.tvSecondSignCount = tvSecondSignCount;
    this.tvSecondSignName = tvSecondSignName;
    this.tvSignatureMonthInfo = tvSignatureMonthInfo;
    this.tvThirdSignCount = tvThirdSignCount;
    this.tvThirdSignName = tvThirdSignName;
    this.tvTodaySignMemberCount = tvTodaySignMemberCount;
    this.tvUnsignRate = tvUnsignRate;
    this.tvYesterdayCount = tvYesterdayCount;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // The return type is narrowed from ViewBinding's View to NestedScrollView, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentPatrolReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a parent, and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatrolReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here even when attaching; parent is given only so LayoutInflater can
    // build the root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_patrol_report, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it;
    // attaching before bind does not change the lookups, which search only under root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere, as long as every ID below exists somewhere under it.
   */
  @NonNull
  public static FragmentPatrolReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each step stores its ID in id before searching, so after any break id names the lookup that
    // failed; for example, if container_filter is found but iv_first_member_header is not, id
    // stays R.id.iv_first_member_header, and every break follows an assignment, which satisfies
    // Java's definite-assignment rule at the throw.
    missingId: {
      id = R.id.container_filter;
      // Lookups search the views under rootView and stop at the first failure, so IDs after a
      // missing one are never searched and only the first missing ID is reported.
      LinearLayout containerFilter = ViewBindings.findChildViewById(rootView, id);
      if (containerFilter == null) {
        break missingId;
      }

      id = R.id.iv_first_member_header;
      CircleImageView ivFirstMemberHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstMemberHeader == null) {
        break missingId;
      }

      id = R.id.iv_second_member_header;
      CircleImageView ivSecondMemberHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondMemberHeader == null) {
        break missingId;
      }

      id = R.id.iv_third_member_header;
      CircleImageView ivThirdMemberHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdMemberHeader == null) {
        break missingId;
      }

      id = R.id.ll_frist;
      LinearLayout llFrist = ViewBindings.findChildViewById(rootView, id);
      if (llFrist == null) {
        break missingId;
      }

      id = R.id.ll_second;
      LinearLayout llSecond = ViewBindings.findChildViewById(rootView, id);
      if (llSecond == null) {
        break missingId;
      }

      id = R.id.ll_third;
      LinearLayout llThird = ViewBindings.findChildViewById(rootView, id);
      if (llThird == null) {
        break missingId;
      }

      id = R.id.mlc_chart;
      MyLineChart mlcChart = ViewBindings.findChildViewById(rootView, id);
      if (mlcChart == null) {
        break missingId;
      }

      id = R.id.rl_frist;
      RelativeLayout rlFrist = ViewBindings.findChildViewById(rootView, id);
      if (rlFrist == null) {
        break missingId;
      }

      id = R.id.rl_project;
      RelativeLayout rlProject = ViewBindings.findChildViewById(rootView, id);
      if (rlProject == null) {
        break missingId;
      }

      id = R.id.rl_second;
      RelativeLayout rlSecond = ViewBindings.findChildViewById(rootView, id);
      if (rlSecond == null) {
        break missingId;
      }

      id = R.id.rl_third;
      RelativeLayout rlThird = ViewBindings.findChildViewById(rootView, id);
      if (rlThird == null) {
        break missingId;
      }

      id = R.id.rv_sign_member_list;
      RecyclerView rvSignMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvSignMemberList == null) {
        break missingId;
      }

      id = R.id.tv_complete_rate;
      TextView tvCompleteRate = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteRate == null) {
        break missingId;
      }

      id = R.id.tv_filter_time;
      TextView tvFilterTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterTime == null) {
        break missingId;
      }

      id = R.id.tv_frist_sign_count;
      TextView tvFristSignCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFristSignCount == null) {
        break missingId;
      }

      id = R.id.tv_frist_sign_name;
      TextView tvFristSignName = ViewBindings.findChildViewById(rootView, id);
      if (tvFristSignName == null) {
        break missingId;
      }

      id = R.id.tv_last_month_count;
      TextView tvLastMonthCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMonthCount == null) {
        break missingId;
      }

      id = R.id.tv_last_week_count;
      TextView tvLastWeekCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLastWeekCount == null) {
        break missingId;
      }

      id = R.id.tv_patrol_count;
      TextView tvPatrolCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolCount == null) {
        break missingId;
      }

      id = R.id.tv_patrol_person_count;
      TextView tvPatrolPersonCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolPersonCount == null) {
        break missingId;
      }

      id = R.id.tv_project_name;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.tv_request_time;
      TextView tvRequestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestTime == null) {
        break missingId;
      }

      id = R.id.tv_road_count;
      TextView tvRoadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRoadCount == null) {
        break missingId;
      }

      id = R.id.tv_second_sign_count;
      TextView tvSecondSignCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondSignCount == null) {
        break missingId;
      }

      id = R.id.tv_second_sign_name;
      TextView tvSecondSignName = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondSignName == null) {
        break missingId;
      }

      id = R.id.tv_signature_month_info;
      TextView tvSignatureMonthInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSignatureMonthInfo == null) {
        break missingId;
      }

      id = R.id.tv_third_sign_count;
      TextView tvThirdSignCount = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdSignCount == null) {
        break missingId;
      }

      id = R.id.tv_third_sign_name;
      TextView tvThirdSignName = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdSignName == null) {
        break missingId;
      }

      id = R.id.tv_today_sign_member_count;
      TextView tvTodaySignMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodaySignMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_unsign_rate;
      TextView tvUnsignRate = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsignRate == null) {
        break missingId;
      }

      id = R.id.tv_yesterday_count;
      TextView tvYesterdayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterdayCount == null) {
        break missingId;
      }

      // Reached only with all 32 children non-null; the root cast runs after the lookups, so a
      // missing child is reported before a wrong root type.
      return new FragmentPatrolReportBinding((NestedScrollView) rootView, containerFilter,
          ivFirstMemberHeader, ivSecondMemberHeader, ivThirdMemberHeader, llFrist, llSecond,
          llThird, mlcChart, rlFrist, rlProject, rlSecond, rlThird, rvSignMemberList,
          tvCompleteRate, tvFilterTime, tvFristSignCount, tvFristSignName, tvLastMonthCount,
          tvLastWeekCount, tvPatrolCount, tvPatrolPersonCount, tvProjectName, tvRequestTime,
          tvRoadCount, tvSecondSignCount, tvSecondSignName, tvSignatureMonthInfo,
          tvThirdSignCount, tvThirdSignName, tvTodaySignMemberCount, tvUnsignRate,
          tvYesterdayCount);
    }
    // getResourceName turns the numeric ID into a readable name such as package:id/tv_road_count;
    // the local missingId may share the label's name because labels and variables live in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers always get either a fully populated binding
    // or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
