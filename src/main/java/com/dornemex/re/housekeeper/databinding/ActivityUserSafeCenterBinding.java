/*
 * Binds the user safe-center layout and gives typed access to 22 views under a LinearLayout root:
 * rows, an icon, a scroll view, a fingerprint switch and text fields. inflate builds the view tree
 * and hands it to bind, which looks up 21 children by id in a fixed order and takes lytParent from
 * the root itself. The first lookup that returns null stops binding, and its id is named in a
 * NullPointerException, so no binding is ever built with a view missing. The private constructor
 * is called only from bind.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.suke.widget.SwitchButton;

public final class ActivityUserSafeCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so no widget-specific methods are available without a cast.
   */
  @NonNull
  public final View blankView;

  @NonNull
  public final LinearLayout clearCache;

  @NonNull
  public final ImageView ivClearCache;

  @NonNull
  public final LinearLayout llDeleteAccount;

  @NonNull
  public final LinearLayout llExportConfig;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final LinearLayout lytUserSafeCenterAppVersion;

  @NonNull
  public final LinearLayout lytUserSafeCenterClearCheckRoomTable;

  @NonNull
  public final LinearLayout lytUserSafeCenterDevice;

  @NonNull
  public final LinearLayout lytUserSafeCenterLocation;

  @NonNull
  public final LinearLayout lytUserSafeCenterMainOrderSound;

  @NonNull
  public final LinearLayout lytUserSafeCenterModify;

  @NonNull
  public final LinearLayout lytUserSafeCenterModifyPhone;

  @NonNull
  public final LinearLayout lytUserSafeCenterUploadLog;

  @NonNull
  public final LinearLayout lytUserSafeCenterWorkOrderSound;

  @NonNull
  public final LinearLayout shutdownTask;

  @NonNull
  public final ScrollView svData;

  @NonNull
  public final SwitchButton switchFingerprint;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvModifyPhone;

  /**
   * Parameters are positional and mostly LinearLayout, so swapping two of the same type still
   * compiles but binds the wrong views; this order must match the argument list in bind.
   */
  private ActivityUserSafeCenterBinding(@NonNull LinearLayout rootView, @NonNull View blankView,
      @NonNull LinearLayout clearCache, @NonNull ImageView ivClearCache,
      @NonNull LinearLayout llDeleteAccount, @NonNull LinearLayout llExportConfig,
      @NonNull LinearLayout lytParent, @NonNull LinearLayout lytUserSafeCenterAppVersion,
      @NonNull LinearLayout lytUserSafeCenterClearCheckRoomTable,
      @NonNull LinearLayout lytUserSafeCenterDevice, @NonNull LinearLayout lytUserSafeCenterLocation,
      @NonNull LinearLayout lytUserSafeCenterMainOrderSound,
      @NonNull LinearLayout lytUserSafeCenterModify,
      @NonNull LinearLayout lytUserSafeCenterModifyPhone,
      @NonNull LinearLayout lytUserSafeCenterUploadLog,
      @NonNull LinearLayout lytUserSafeCenterWorkOrderSound,
      @NonNull LinearLayout shutdownTask, @NonNull ScrollView svData,
      @NonNull SwitchButton switchFingerprint, @NonNull TextView tvAppVersion,
      @NonNull TextView tvCacheSize, @NonNull TextView tvLevel,
      @NonNull TextView tvModifyPhone) {
    // Only assignment happens here and nothing is checked again, so bind's lookups alone back the
    // @NonNull fields.
    this.rootView = rootView;
    this.blankView = blankView;
    this.clearCache = clearCache;
    this.ivClearCache = ivClearCache;
    this.llDeleteAccount = llDeleteAccount;
    this.llExportConfig = llExportConfig;
    this.lytParent = lytParent;
    this.lytUserSafeCenterAppVersion = lytUserSafeCenterAppVersion;
    this.lytUserSafeCenterClearCheckRoomTable = lytUserSafeCenterClearCheckRoomTable;
    this.lytUserSafeCenterDevice = lytUserSafeCenterDevice;
    this.lytUserSafeCenterLocation = lytUserSafeCenterLocation;
    this.lytUserSafeCenterMainOrderSound = lytUserSafeCenterMainOrderSound;
    this.lytUserSafeCenterModify = lytUserSafeCenterModify;
    this.lytUserSafeCenterModifyPhone = lytUserSafeCenterModifyPhone;
    this.lytUserSafeCenterUploadLog = lytUserSafeCenterUploadLog;
    this.lytUserSafeCenterWorkOrderSound = lytUserSafeCenterWorkOrderSound;
    this.shutdownTask = shutdownTask;
    this.svData = svData;
    this.switchFingerprint = switchFingerprint;
    this.tvAppVersion = tvAppVersion;
    this.tvCacheSize = tvCacheSize;
    this.tvLevel = tvLevel;
    this.tvModifyPhone = tvModifyPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is not attached and receives no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityUserSafeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSafeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; a true attachToParent adds the root through
    // parent.addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_safe_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSafeCenterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. For example, with blank_view present
      // but clear_cache absent, binding breaks at the second lookup and clear_cache is reported,
      // leaving all later ids unchecked.
      id = R.id.blank_view;
      View blankView = ViewBindings.findChildViewById(rootView, id);
      if (blankView == null) {
        break missingId;
      }

      id = R.id.clear_cache;
      // The lookup's result type is taken from this assignment, so a clear_cache element of
      // another view class fails with ClassCastException rather than a missing-id error.
      LinearLayout clearCache = ViewBindings.findChildViewById(rootView, id);
      if (clearCache == null) {
        break missingId;
      }

      id = R.id.iv_clear_cache;
      ImageView ivClearCache = ViewBindings.findChildViewById(rootView, id);
      if (ivClearCache == null) {
        break missingId;
      }

      id = R.id.ll_delete_account;
      LinearLayout llDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteAccount == null) {
        break missingId;
      }

      id = R.id.ll_export_config;
      LinearLayout llExportConfig = ViewBindings.findChildViewById(rootView, id);
      if (llExportConfig == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot be missing. The cast still throws
      // ClassCastException if the root is not a LinearLayout, and it runs only after the five
      // lookups above succeed.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.lyt_user_safe_center_app_version;
      LinearLayout lytUserSafeCenterAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (lytUserSafeCenterAppVersion == null) {
        break missingId;
      }

      id = R.id.lyt_user_safe_center_clear_check_room_table;
      LinearLayout lytUserSafeCenterClearCheckRoomTable = ViewBindings.findChildViewById(rootView, id);
      if (lytUserSafeCenterClearCheckRoomTable == null) {
        break missingId;
      }

      id = R.id.lyt_user_safe_center_device;
      LinearLayout lytUserSafeCenterDevice = ViewBindings.findChildViewById(rootView, id);
      if (lytUserSafeCenterDevice == null) {
        break missingId;
      }

      id = R.id.lyt_user_safe_center_location;
      LinearLayout lytUserSafeCenterLocation = ViewBindings.findChildViewById(rootView, id);
      if (lytUserSafeCenterLocation == null) {
        break missingId;
      }

      id = R.id.lyt_user_safe_center_main_order_sound;
      LinearLayout lytUserSafeCenterMainOrderSound = ViewBindings.findChildViewById(rootView, id);
      if (lytUserSafeCenterMainOrderSound == null) {
        break missingId;
      }

      id = R.id.lyt_user_safe_center_modify;
      LinearLayout lytUserSafeCenterModify = ViewBindings.findChildViewById(rootView, id);
      if (lytUserSafeCenterModify == null) {
        break missingId;
      }

      id = R.id.lyt_user_safe_center_modify_phone;
      LinearLayout lytUserSafeCenterModifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (lytUserSafeCenterModifyPhone == null) {
        break missingId;
      }

      id = R.id.lyt_user_safe_center_upload_log;
      LinearLayout lytUserSafeCenterUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (lytUserSafeCenterUploadLog == null) {
        break missingId;
      }

      id = R.id.lyt_user_safe_center_work_order_sound;
      LinearLayout lytUserSafeCenterWorkOrderSound = ViewBindings.findChildViewById(rootView, id);
      if (lytUserSafeCenterWorkOrderSound == null) {
        break missingId;
      }

      id = R.id.shutdown_task;
      LinearLayout shutdownTask = ViewBindings.findChildViewById(rootView, id);
      if (shutdownTask == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and their descendants, so views nested
      // inside containers such as this scroll view are still found directly by their own ids.
      id = R.id.sv_data;
      ScrollView svData = ViewBindings.findChildViewById(rootView, id);
      if (svData == null) {
        break missingId;
      }

      id = R.id.switch_fingerprint;
      // The assignment checks the type, so if the element with switch_fingerprint is another
      // class, a ClassCastException is thrown instead of the missing-id exception.
      SwitchButton switchFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (switchFingerprint == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_modify_phone;
      TextView tvModifyPhone = ViewBindings.findChildViewById(rootView, id);
      // Last check: once it passes, all 21 looked-up views and the root are non-null and the
      // binding is built.
      if (tvModifyPhone == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list; rootView and lytParent are the
      // same object passed twice.
      return new ActivityUserSafeCenterBinding((LinearLayout) rootView, blankView, clearCache,
          ivClearCache, llDeleteAccount, llExportConfig, lytParent, lytUserSafeCenterAppVersion,
          lytUserSafeCenterClearCheckRoomTable, lytUserSafeCenterDevice, lytUserSafeCenterLocation,
          lytUserSafeCenterMainOrderSound, lytUserSafeCenterModify, lytUserSafeCenterModifyPhone,
          lytUserSafeCenterUploadLog, lytUserSafeCenterWorkOrderSound, shutdownTask, svData,
          switchFingerprint, tvAppVersion, tvCacheSize, tvLevel, tvModifyPhone);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, a
    // missing tv_modify_phone, the last lookup, is reported only if all 20 lookups before it
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
