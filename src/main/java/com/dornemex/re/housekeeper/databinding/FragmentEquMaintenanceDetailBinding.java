package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

/**
 * Holds the views of fragment_equ_maintenance_detail, the maintenance form of one equipment task; every field is non-null once bind returns.
 */
public final class FragmentEquMaintenanceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deviceCodeLayout;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etManHaur;

  @NonNull
  public final EditText etMoney;

  @NonNull
  public final ImageView ivStu6;

  @NonNull
  public final LinearLayout llHandler;

  @NonNull
  public final LinearLayout lytEquHitchType;

  @NonNull
  public final LinearLayout lytIsMai;

  @NonNull
  public final LinearLayout lytMaiClass;

  @NonNull
  public final LinearLayout lytMaiType;

  @NonNull
  public final RadioButton rbIsMai1;

  @NonNull
  public final RadioButton rbIsMai2;

  @NonNull
  public final RadioButton rbMaiClass1;

  @NonNull
  public final RadioButton rbMaiClass2;

  @NonNull
  public final RadioButton rbMaiClass3;

  @NonNull
  public final RadioButton rbMaiType1;

  @NonNull
  public final RadioButton rbMaiType2;

  @NonNull
  public final RadioGroup rgIsMai;

  @NonNull
  public final RadioGroup rgMaiClass;

  @NonNull
  public final RadioGroup rgMaiType;

  @NonNull
  public final RecyclerView rvEquMainPicAfter;

  @NonNull
  public final RecyclerView rvEquMainPicBefore;

  @NonNull
  public final TextView tvCountTipsAfter;

  @NonNull
  public final TextView tvCountTipsBefore;

  @NonNull
  public final TextView tvDelayDate;

  @NonNull
  public final TextView tvDeviceCode;

  @NonNull
  public final TextView tvEarlyDay;

  @NonNull
  public final TextView tvEquHitchType;

  @NonNull
  public final TextView tvEquPartName;

  @NonNull
  public final TextView tvHandlerName;

  @NonNull
  public final TextView tvMaintenanceSaved;

  @NonNull
  public final TextView tvPartParam;

  @NonNull
  public final TextView tvPlanMainTime;

  private FragmentEquMaintenanceDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout deviceCodeLayout, @NonNull EditText etDescription, @NonNull EditText etManHaur, @NonNull EditText etMoney, @NonNull ImageView ivStu6, @NonNull LinearLayout llHandler, @NonNull LinearLayout lytEquHitchType, @NonNull LinearLayout lytIsMai, @NonNull LinearLayout lytMaiClass, @NonNull LinearLayout lytMaiType, @NonNull RadioButton rbIsMai1, @NonNull RadioButton rbIsMai2, @NonNull RadioButton rbMaiClass1, @NonNull RadioButton rbMaiClass2, @NonNull RadioButton rbMaiClass3, @NonNull RadioButton rbMaiType1, @NonNull RadioButton rbMaiType2, @NonNull RadioGroup rgIsMai, @NonNull RadioGroup rgMaiClass, @NonNull RadioGroup rgMaiType, @NonNull RecyclerView rvEquMainPicAfter, @NonNull RecyclerView rvEquMainPicBefore, @NonNull TextView tvCountTipsAfter, @NonNull TextView tvCountTipsBefore, @NonNull TextView tvDelayDate, @NonNull TextView tvDeviceCode, @NonNull TextView tvEarlyDay, @NonNull TextView tvEquHitchType, @NonNull TextView tvEquPartName, @NonNull TextView tvHandlerName, @NonNull TextView tvMaintenanceSaved, @NonNull TextView tvPartParam, @NonNull TextView tvPlanMainTime) {
    this.rootView = rootView;
    this.deviceCodeLayout = deviceCodeLayout;
    this.etDescription = etDescription;
    this.etManHaur = etManHaur;
    this.etMoney = etMoney;
    this.ivStu6 = ivStu6;
    this.llHandler = llHandler;
    this.lytEquHitchType = lytEquHitchType;
    this.lytIsMai = lytIsMai;
    this.lytMaiClass = lytMaiClass;
    this.lytMaiType = lytMaiType;
    this.rbIsMai1 = rbIsMai1;
    this.rbIsMai2 = rbIsMai2;
    this.rbMaiClass1 = rbMaiClass1;
    this.rbMaiClass2 = rbMaiClass2;
    this.rbMaiClass3 = rbMaiClass3;
    this.rbMaiType1 = rbMaiType1;
    this.rbMaiType2 = rbMaiType2;
    this.rgIsMai = rgIsMai;
    this.rgMaiClass = rgMaiClass;
    this.rgMaiType = rgMaiType;
    this.rvEquMainPicAfter = rvEquMainPicAfter;
    this.rvEquMainPicBefore = rvEquMainPicBefore;
    this.tvCountTipsAfter = tvCountTipsAfter;
    this.tvCountTipsBefore = tvCountTipsBefore;
    this.tvDelayDate = tvDelayDate;
    this.tvDeviceCode = tvDeviceCode;
    this.tvEarlyDay = tvEarlyDay;
    this.tvEquHitchType = tvEquHitchType;
    this.tvEquPartName = tvEquPartName;
    this.tvHandlerName = tvHandlerName;
    this.tvMaintenanceSaved = tvMaintenanceSaved;
    this.tvPartParam = tvPartParam;
    this.tvPlanMainTime = tvPlanMainTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEquMaintenanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEquMaintenanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_equ_maintenance_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEquMaintenanceDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deviceCodeLayout;
      LinearLayout deviceCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceCodeLayout == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_man_haur;
      EditText etManHaur = ViewBindings.findChildViewById(rootView, id);
      if (etManHaur == null) {
        break missingId;
      }

      id = R.id.et_money;
      EditText etMoney = ViewBindings.findChildViewById(rootView, id);
      if (etMoney == null) {
        break missingId;
      }

      id = R.id.iv_stu6;
      ImageView ivStu6 = ViewBindings.findChildViewById(rootView, id);
      if (ivStu6 == null) {
        break missingId;
      }

      id = R.id.ll_handler;
      LinearLayout llHandler = ViewBindings.findChildViewById(rootView, id);
      if (llHandler == null) {
        break missingId;
      }

      id = R.id.lyt_equ_hitch_type;
      LinearLayout lytEquHitchType = ViewBindings.findChildViewById(rootView, id);
      if (lytEquHitchType == null) {
        break missingId;
      }

      id = R.id.lyt_is_mai;
      LinearLayout lytIsMai = ViewBindings.findChildViewById(rootView, id);
      if (lytIsMai == null) {
        break missingId;
      }

      id = R.id.lyt_mai_class;
      LinearLayout lytMaiClass = ViewBindings.findChildViewById(rootView, id);
      if (lytMaiClass == null) {
        break missingId;
      }

      id = R.id.lyt_mai_type;
      LinearLayout lytMaiType = ViewBindings.findChildViewById(rootView, id);
      if (lytMaiType == null) {
        break missingId;
      }

      id = R.id.rb_is_mai_1;
      RadioButton rbIsMai1 = ViewBindings.findChildViewById(rootView, id);
      if (rbIsMai1 == null) {
        break missingId;
      }

      id = R.id.rb_is_mai_2;
      RadioButton rbIsMai2 = ViewBindings.findChildViewById(rootView, id);
      if (rbIsMai2 == null) {
        break missingId;
      }

      id = R.id.rb_mai_class_1;
      RadioButton rbMaiClass1 = ViewBindings.findChildViewById(rootView, id);
      if (rbMaiClass1 == null) {
        break missingId;
      }

      id = R.id.rb_mai_class_2;
      RadioButton rbMaiClass2 = ViewBindings.findChildViewById(rootView, id);
      if (rbMaiClass2 == null) {
        break missingId;
      }

      id = R.id.rb_mai_class_3;
      RadioButton rbMaiClass3 = ViewBindings.findChildViewById(rootView, id);
      if (rbMaiClass3 == null) {
        break missingId;
      }

      id = R.id.rb_mai_type_1;
      RadioButton rbMaiType1 = ViewBindings.findChildViewById(rootView, id);
      if (rbMaiType1 == null) {
        break missingId;
      }

      id = R.id.rb_mai_type_2;
      RadioButton rbMaiType2 = ViewBindings.findChildViewById(rootView, id);
      if (rbMaiType2 == null) {
        break missingId;
      }

      id = R.id.rg_is_mai;
      RadioGroup rgIsMai = ViewBindings.findChildViewById(rootView, id);
      if (rgIsMai == null) {
        break missingId;
      }

      id = R.id.rg_mai_class;
      RadioGroup rgMaiClass = ViewBindings.findChildViewById(rootView, id);
      if (rgMaiClass == null) {
        break missingId;
      }

      id = R.id.rg_mai_type;
      RadioGroup rgMaiType = ViewBindings.findChildViewById(rootView, id);
      if (rgMaiType == null) {
        break missingId;
      }

      id = R.id.rv_equ_main_pic_after;
      RecyclerView rvEquMainPicAfter = ViewBindings.findChildViewById(rootView, id);
      if (rvEquMainPicAfter == null) {
        break missingId;
      }

      id = R.id.rv_equ_main_pic_before;
      RecyclerView rvEquMainPicBefore = ViewBindings.findChildViewById(rootView, id);
      if (rvEquMainPicBefore == null) {
        break missingId;
      }

      id = R.id.tv_count_tips_after;
      TextView tvCountTipsAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvCountTipsAfter == null) {
        break missingId;
      }

      id = R.id.tv_count_tips_before;
      TextView tvCountTipsBefore = ViewBindings.findChildViewById(rootView, id);
      if (tvCountTipsBefore == null) {
        break missingId;
      }

      id = R.id.tv_delay_date;
      TextView tvDelayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayDate == null) {
        break missingId;
      }

      id = R.id.tv_device_code;
      TextView tvDeviceCode = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCode == null) {
        break missingId;
      }

      id = R.id.tv_early_day;
      TextView tvEarlyDay = ViewBindings.findChildViewById(rootView, id);
      if (tvEarlyDay == null) {
        break missingId;
      }

      id = R.id.tv_equ_hitch_type;
      TextView tvEquHitchType = ViewBindings.findChildViewById(rootView, id);
      if (tvEquHitchType == null) {
        break missingId;
      }

      id = R.id.tv_equ_part_name;
      TextView tvEquPartName = ViewBindings.findChildViewById(rootView, id);
      if (tvEquPartName == null) {
        break missingId;
      }

      id = R.id.tv_handler_name;
      TextView tvHandlerName = ViewBindings.findChildViewById(rootView, id);
      if (tvHandlerName == null) {
        break missingId;
      }

      id = R.id.tv_maintenance_saved;
      TextView tvMaintenanceSaved = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceSaved == null) {
        break missingId;
      }

      id = R.id.tv_part_param;
      TextView tvPartParam = ViewBindings.findChildViewById(rootView, id);
      if (tvPartParam == null) {
        break missingId;
      }

      id = R.id.tv_plan_main_time;
      TextView tvPlanMainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanMainTime == null) {
        break missingId;
      }

      return new FragmentEquMaintenanceDetailBinding((LinearLayout) rootView, deviceCodeLayout, etDescription, etManHaur, etMoney, ivStu6, llHandler, lytEquHitchType, lytIsMai, lytMaiClass, lytMaiType, rbIsMai1, rbIsMai2, rbMaiClass1, rbMaiClass2, rbMaiClass3, rbMaiType1, rbMaiType2, rgIsMai, rgMaiClass, rgMaiType, rvEquMainPicAfter, rvEquMainPicBefore, tvCountTipsAfter, tvCountTipsBefore, tvDelayDate, tvDeviceCode, tvEarlyDay, tvEquHitchType, tvEquPartName, tvHandlerName, tvMaintenanceSaved, tvPartParam, tvPlanMainTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
