/*
 * Keeps the app's version bookkeeping. It stores a version name and an update-dialog-shown flag in
 * two private SharedPreferences files, and reads the installed versionName and versionCode from
 * PackageManager. needForceUpdate and hasNormalUpdate turn the server's version and minVersion and
 * the installed name into integers by dropping the dots, then compare the three numbers. For any
 * one set of values, at most one of the two returns true.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.AppVersionEntity;

/**
 * 应用版本相关工具类
 */
public class AppVersionUtils {

    // ==================== 版本名称存储 ====================
    
    /**
     * 保存版本名称
     */
    public static void saveVersionName(Context context, String versionName) {
        // commit() writes synchronously; its boolean result is ignored here. getSavedVersionName
        // reads back the same file and key.
        SharedPreferences sp = context.getSharedPreferences("pass.version.name.file.name", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("pass.version.name.key.value", versionName);
        ed.commit();
    }

    /**
     * 获取保存的版本名称
     */
    public static String getSavedVersionName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("pass.version.name.file.name", Context.MODE_PRIVATE);
        // Returns an empty string until a name has been saved.
        return sp.getString("pass.version.name.key.value", "");
    }

    // ==================== 版本更新检查 ====================
    
    /**
     * 检查是否需要强制更新
     */
    public static boolean needForceUpdate(Context context, AppVersionEntity appVersionEntity) {
        // Dots are removed before parsing, so "2.3.1" becomes 231 and "2.2.0" becomes 220.
        int newVersionInt = TextSpanUtils.parseIntOrZero(appVersionEntity.version.replace(".", ""));
        int minVersionInt = TextSpanUtils.parseIntOrZero(appVersionEntity.minVersion.replace(".", ""));
        int currentVersionInt = TextSpanUtils.parseIntOrZero(getVersionName(context).replace(".", ""));

        if (currentVersionInt >= minVersionInt && currentVersionInt < newVersionInt) {
            return false;
        } else if (currentVersionInt >= newVersionInt) {
            return false;
        }

        // Only reached when the installed number is below both newVersion and minVersion. Example:
        // version "2.3.0" (230), minVersion "2.2.0" (220) and installed "2.1.0" (210) give true.
        if (currentVersionInt < minVersionInt) {
            return true;
        }
        return false;
    }

    /**
     * 检查更新弹窗是否已显示
     */
    public static boolean isUpdateDialogShown(Context context) {
        // Shares its file and key with setUpdateDialogShown and reads false until that method has
        // written a value.
        SharedPreferences sp = context.getSharedPreferences("b.pass.this.version.file.name", Context.MODE_PRIVATE);
        return sp.getBoolean("b.pass.this.version.key.value", false);
    }

    /**
     * 检查是否有普通更新
     */
    public static boolean hasNormalUpdate(Context context, AppVersionEntity appVersionEntity) {
        int newVersionInt = TextSpanUtils.parseIntOrZero(appVersionEntity.version.replace(".", ""));
        int minVersionInt = TextSpanUtils.parseIntOrZero(appVersionEntity.minVersion.replace(".", ""));
        int currentVersionInt = TextSpanUtils.parseIntOrZero(getVersionName(context).replace(".", ""));

        // True when the installed number is at least minVersion but below newVersion, e.g.
        // installed 220 with min 220 and new 230. This is exactly the first case in which
        // needForceUpdate returns false.
        if (currentVersionInt >= minVersionInt && currentVersionInt < newVersionInt) {
            return true;
        }
        return false;
    }

    /**
     * 设置更新弹窗已显示
     */
    public static void setUpdateDialogShown(Context context, boolean shown) {
        SharedPreferences sp = context.getSharedPreferences("b.pass.this.version.file.name", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("b.pass.this.version.key.value", shown);
        ed.commit();
    }

    // ==================== 版本信息获取 ====================
    
    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName;
            // A null or empty versionName yields "1". If getPackageInfo throws, the empty initial
            // value is returned instead.
            if (version == null || version.length() <= 0) {
                return "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        int code = 1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code = pi.versionCode;
            // A code of 1 or less, or any failure, gives 1, so callers always get a positive code.
            if (code <= 1) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        return code;
    }
}
