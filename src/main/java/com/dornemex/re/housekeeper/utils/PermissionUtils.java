/*
 * Runtime permission helpers for an Activity: they ask for one or several permissions, sort
 * results into granted, explain-again or permanently denied, and show two dialogs. One dialog
 * explains and asks again; the other sends the user to the app's system settings page. Dialog
 * texts come from two static maps filled in the static block for camera, coarse location and
 * record audio only, so any other permission gets a null message. A denial with rationale is
 * remembered in PreferenceUtils under the permission name, written by handlePermissionResult and
 * read by requestSinglePermission. Below API 23 the request methods report granted at once.
 */
package com.dornemex.re.housekeeper.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class PermissionUtils {

    /**
     * 拍照权限设置之前提示信息
     */
    public static final String cameraRationaleMessage = "管家助手需要获取拍照权限，否则，您将无法正常使用";

    /**
     * 定位权限设置之前提示信息
     */
    public static final String locationRationaleMessage = "管家助手需要获取位置权限，否则，您将无法正常使用";

    /**
     * 录制权限设置之前提示信息
     */
    public static final String recordRationaleMessage = "管家助手需要获取录制权限，否则，您将无法正常使用";

    /**
     * 拍照权限未设置的提示语
     */
    public static final String cameraSettingsMessage = "管家助手需要获取拍照权限,否则，您将无法正常使用。设置路径：设置->应用->管家助手->权限管理";


    public static final int settingsRequestCode = 105;

    /**
     * 拍照权限请求码
     */
    public static final int cameraRequestCode = 102;
    /**
     * 定位权限请求码
     */
    public static final int locationRequestCode = 103;

    /**
     * 麦克风权限请求码
     */
    public static final int recordRequestCode = 104;

    /**
     * 定位权限未设置的提示语
     */
    public static final String locationSettingsMessage = "管家助手需要获取位置权限,否则，您将无法正常使用。设置路径：设置->应用->管家助手->权限管理";

    /**
     * 录制权限未设置的提示语
     */
    public static final String recordSettingsMessage = "管家助手需要获取录制权限,否则，您将无法正常使用。设置路径：设置->应用->管家助手->权限管理";


    /**
     * Maps a Manifest permission name to the text shown by showSettingsDialog;
     * permissionRationaleTexts below does the same for showPermissionRationaleDialog.
     */
    public static Map<String, String> permissionSettingsTexts = new HashMap<>();

    /**
     * Holds the settings dialog most recently built. Its button handlers dismiss through this
     * field, so they act on whichever dialog it holds at click time.
     */
    public static AlertDialog settingsDialog;

    public static Map<String, String> permissionRationaleTexts = new HashMap<>();


    /**
     * Callback for requestPermissionsIfNeeded and requestSinglePermission. When a system request
     * is started, neither method is called here and the outcome arrives through the Activity's
     * result callback instead.
     */
    public interface SingleRequestCallback {

        void onGranted();

        void onDenied(String permission);
    }

    public interface PermissionResultCallback {

        /**
         * 运行时权限通过
         */
        void onGranted();

        /**
         * 运行时权限被拒绝，且不应再提示用户
         */
        void onDenied(String permission);

        /**
         * 运行时权限被拒绝，但需要向用户解释权限用途
         */
        void onRationaleNeeded();
    }

    /**
     * The preference key is the permission string itself, stored as true.
     */
    public static void recordPermissionRequest(String permission) {
        PreferenceUtils.putBoolean(permission, true);
    }

    /**
     * False until recordPermissionRequest has stored the permission.
     */
    public static boolean hasRequestedPermission(String permission) {
        return PreferenceUtils.getBoolean(permission, false);
    }

    static {
        permissionSettingsTexts
                .put(Manifest.permission.CAMERA, cameraSettingsMessage);
        permissionSettingsTexts
                .put(Manifest.permission.ACCESS_COARSE_LOCATION, locationSettingsMessage);
        permissionSettingsTexts.put(Manifest.permission.RECORD_AUDIO, recordSettingsMessage);

        permissionRationaleTexts.put(Manifest.permission.CAMERA, cameraRationaleMessage);
        permissionRationaleTexts
                .put(Manifest.permission.ACCESS_COARSE_LOCATION, locationRationaleMessage);
        permissionRationaleTexts.put(Manifest.permission.RECORD_AUDIO, recordRationaleMessage);
    }

    /**
     * 展示跳转权限设置的弹框
     *
     * @param finishActivity 是否需要finish
     */
    public static void showSettingsDialog(final Activity activity, final String permission,
            final boolean finishActivity) {
        // Nothing is shown for a finishing Activity, and settingsDialog keeps its previous value.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so the dialog closes only through its two buttons, and each may also
        // finish the Activity when finishActivity is true.
        builder.setCancelable(false);
        builder.setTitle("设置权限");
        builder.setMessage(permissionSettingsTexts.get(permission));
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finishActivity) {
                    activity.finish();
                }
                openAppSettings(activity);
                getSettingsDialog().dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getSettingsDialog().dismiss();
                if (finishActivity) {
                    activity.finish();
                }
            }
        });
        settingsDialog = builder.create();
        settingsDialog.show();
    }

    /**
     * 展示权限用途说明弹框，确认后请求权限
     *
     * @param permission 权限
     * @param requestCode 请求码
     * @param finishOnCancel 取消后是否需要关闭当前Activity
     */
    public static void showPermissionRationaleDialog(final Activity activity,
            final String permission,
            final int requestCode,
            final boolean finishOnCancel) {

        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle("设置权限");
        builder.setMessage(permissionRationaleTexts.get(permission));

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The outcome goes to the Activity's permission result callback with this
                // requestCode, where handlePermissionResult can sort it.
                ActivityCompat
                        .requestPermissions(activity,
                                new String[]{permission},
                                requestCode);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finishOnCancel) {
                    activity.finish();
                }
            }
        });
        // Unlike showSettingsDialog, this dialog is not kept in settingsDialog.
        builder.show();
    }

    public static AlertDialog getSettingsDialog() {
        return settingsDialog;
    }

    /**
     * 请求应用程序详情界面
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the details screen at this app rather than at the general app
        // list.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * 回调权限申请授权结果
     */
    public static void handlePermissionResult(Activity activity, String permission,
            int[] grantResults,
            PermissionResultCallback callback) {

        // Counts as granted only when exactly one result came back and it is granted. An empty
        // array, which the platform sends when the request is interrupted, falls through to the
        // rationale check.
        if (grantResults.length == 1 && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
            //允许权限
            if (callback != null) {
                callback.onGranted();
            }
        } else if (ActivityCompat
                .shouldShowRequestPermissionRationale(activity, permission)) {
            //禁止权限
            //标记用户已请求过权限
            recordPermissionRequest(permission);
            if (callback != null) {
                callback.onRationaleNeeded();
            }
        } else {
            //用户拒绝并勾选了不再提醒
            if (callback != null) {
                // Denied with no rationale to show is treated as a permanent refusal, and the
                // permission is not recorded on this path.
                callback.onDenied(permission);
            }
        }
    }

    /**
     * 请求多个权限，全部已授权时直接回调
     */
    public static void requestPermissionsIfNeeded(Activity activity,
            String[] permissions,
            int requestCode,
            SingleRequestCallback callback) {

        // A null array does nothing and calls no callback.
        if (permissions != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                callback.onGranted();
                return;
            }
            // i counts permissions already granted, in order. On the first missing one the whole
            // array is requested, granted ones included, and the loop stops early.
            int i = 0;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat
                            .requestPermissions(activity, permissions,
                                    requestCode);
                    break;
                }
                i++;
            }
            // i reaches the length only when every permission is granted, so onGranted fires
            // without a system request. An empty array also gives 0 == 0 and reports granted.
            if (i == permissions.length) {
                callback.onGranted();
            }
        }
    }

    /**
     * 回调权限申请授权结果（多个权限）
     */
    public static void handleMultiplePermissionResults(Activity activity, String[] permissions,
            int[] grantResults,
            PermissionResultCallback callback) {
        // grantResults is read at the same index as permissions, so it must be at least as long.
        for (int i = 0; i < permissions.length; i++) {
            int result = grantResults[i];
            String permission = permissions[i];

            if (result != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat
                        .shouldShowRequestPermissionRationale(activity, permission)) {
                    if (callback != null) {
                        callback.onDenied(permission);
                    }
                } else {
                    // 用户拒绝权限，但是没有勾选不再提醒
                }
                // The first refused entry ends the check. With rationale allowed no callback runs;
                // without it onDenied gets that permission. onRationaleNeeded is never called
                // here.
                return;
            }
        }

        // Reached only when every entry is granted, including when both arrays are empty.
        if (callback != null) {
            callback.onGranted();
        }
    }


    public static void requestSinglePermission(Activity activity, String permission,
            int requestCode,
            SingleRequestCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGranted();
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, permission)
                != PackageManager.PERMISSION_GRANTED) {

            // Before the first request shouldShowRequestPermissionRationale also returns false, so
            // without this flag a never-asked permission would be reported as denied; the system
            // is asked directly instead.
            if (!hasRequestedPermission(permission)) {
                ActivityCompat
                        .requestPermissions(activity, new String[]{permission},
                                requestCode);
                return;
            }

            // Example: the first call asks directly. After a denial, handlePermissionResult sets
            // the flag, and the next call asks again because rationale is true. Once the user
            // picks don't ask again, rationale is false and onDenied fires.
            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(activity, permission)) {
                ActivityCompat
                        .requestPermissions(activity, new String[]{permission},
                                requestCode);
            } else {
                callback.onDenied(permission);
            }
        } else {
            callback.onGranted();
        }
    }
}
