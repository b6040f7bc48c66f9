/*
 * Opens a device maker's own settings screen for managing which apps may start by themselves,
 * choosing the screen from the device brand. tryAutoStart lowercases Build.BRAND and hands off to
 * one per-brand method. That method first asks hasPackage whether the maker's settings package is
 * installed, then calls startAutoStartActivity with a fixed package and activity class name.
 * startAutoStartActivity logs and rethrows a failed launch, and the per-brand method turns that
 * into false. tryAutoStart also returns false for a brand it does not recognise. The helper keeps
 * no state, and the shared instance comes from the nested SingletonHolder.
 */
package com.dornemex.re.housekeeper.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import log.LogUtils;

import java.util.List;
import java.util.Locale;

/**
 * 自启动权限设置工具类
 */
public class AutoStartPermissionHelper {
    
    // 常量定义
    public static final String BRAND_HUAWEI = "huawei";
    /**
     * Each value is compared with Build.BRAND after lowercasing, so these constants are kept in
     * lowercase. A reported brand with different spelling or extra words matches none of the
     * switch cases.
     */
    public static final String BRAND_XIAOMI = "xiaomi";
    public static final String BRAND_REDMI = "redmi";
    public static final String BRAND_OPPO = "oppo";
    public static final String BRAND_VIVO = "vivo";
    public static final String BRAND_MEIZU = "meizu";
    public static final String BRAND_ONEPLUS = "oneplus";
    public static final String BRAND_SAMSUNG = "samsung";
    public static final String BRAND_LETV = "letv";
    public static final String BRAND_ASUS = "asus";
    public static final String BRAND_NOKIA = "nokia";
    public static final String BRAND_HONOR = "honor";

    // 华为
    public static final String HUAWEI_SYSTEM_MANAGER_PACKAGE = "com.huawei.systemmanager";
    /**
     * This holds the same string as HUAWEI_SYSTEM_MANAGER_PACKAGE, but tryHuaweiProtectAutoStart
     * reads this copy. Editing only one of the two makes the two brand paths point at different
     * packages.
     */
    public static final String HUAWEI_SYSTEM_MANAGER_PACKAGE_2 = "com.huawei.systemmanager";
    public static final String HUAWEI_PROTECT_ACTIVITY = "com.huawei.systemmanager.optimize.process.ProtectActivity";
    public static final String HUAWEI_PROTECT_ACTIVITY_COPY = "com.huawei.systemmanager.optimize.process.ProtectActivity";

    // 小米
    public static final String MIUI_SECURITY_CENTER_PACKAGE = "com.miui.securitycenter";
    public static final String MIUI_AUTOSTART_ACTIVITY = "com.miui.permcenter.autostart.AutoStartManagementActivity";

    // OPPO/ColorOS
    public static final String COLOROS_SAFECENTER_PACKAGE = "com.coloros.safecenter";
    public static final String OPPO_SAFE_PACKAGE = "com.oppo.safe";
    public static final String COLOROS_STARTUP_ACTIVITY = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
    public static final String OPPO_STARTUP_ACTIVITY = "com.oppo.safe.permission.startup.StartupAppListActivity";
    public static final String COLOROS_STARTUP_APP_ACTIVITY = "com.coloros.safecenter.startupapp.StartupAppListActivity";

    // vivo
    public static final String VIVO_PERMISSION_MANAGER_PACKAGE = "com.vivo.permissionmanager";
    public static final String VIVO_SECURE_PACKAGE = "com.iqoo.secure";
    public static final String VIVO_BG_STARTUP_MANAGER_ACTIVITY = "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager";
    public static final String VIVO_ADD_WHITELIST_ACTIVITY = "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity";
    public static final String VIVO_BG_STARTUP_MANAGER_ACTIVITY_ALT = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";

    // 魅族
    public static final String MEIZU_SAFE_PACKAGE = "com.meizu.safe";
    public static final String MEIZU_SMART_BG_ACTIVITY = "com.meizu.safe.permission.SmartBGActivity";

    // 一加
    public static final String ONEPLUS_SECURITY_PACKAGE = "com.oneplus.security";
    public static final String ONEPLUS_CHAIN_LAUNCH_ACTIVITY = "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity";
    
    // 三星
    public static final String SAMSUNG_SM_PACKAGE = "com.samsung.android.sm";

    // 诺基亚
    public static final String EVENWELL_POWER_SAVING_PACKAGE = "com.evenwell.powersaving.g3";
    public static final String EVENWELL_EXCEPTION_ACTIVITY = "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity";
    public static final String EVENWELL_EXCEPTION_ACTIVITY_COPY = "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity";

    // 乐视
    public static final String LETV_SAFE_PACKAGE = "com.letv.android.letvsafe";
    public static final String LETV_AUTOBOOT_ACTIVITY = "com.letv.android.letvsafe.AutobootManageActivity";

    // 华硕
    public static final String ASUS_MOBILE_MANAGER_PACKAGE = "com.asus.mobilemanager";
    public static final String ASUS_POWER_SAVER_ACTIVITY = "com.asus.mobilemanager.powersaver.PowerSaverSettings";

    /**
     * Delegates to SingletonHolder. The JVM creates its INSTANCE once, while initialising that
     * nested class on first access, and the class-initialisation lock keeps the creation single
     * even across threads.
     */
    public static AutoStartPermissionHelper getInstance() {
        return AutoStartPermissionHelper.SingletonHolder.getInstance();
    }

    /**
     * 自启动管理页面跳转
     * @return true:跳转动作成功 false:跳转动作失败
     */
    public boolean tryAutoStart(Context context) {
        // Lowercasing lets any mixed-case brand reach the lowercase case labels, so a value
        // reported as "AbC" is compared as "abc". The conversion uses the default locale.
        String brand = Build.BRAND.toLowerCase(Locale.getDefault());
        
        // A String switch compares with equals. BRAND_XIAOMI and BRAND_REDMI share one branch by
        // falling through, and BRAND_HONOR is routed to tryHuaweiProtectAutoStart rather than
        // tryHuaweiAutoStart.
        switch (brand) {
            case BRAND_HUAWEI:
                return tryHuaweiAutoStart(context);
            case BRAND_HONOR:
                return tryHuaweiProtectAutoStart(context);
            case BRAND_XIAOMI:
            case BRAND_REDMI:
                return tryXiaomiAutoStart(context);
            case BRAND_OPPO:
                return tryOppoAutoStart(context);
            case BRAND_VIVO:
                return tryVivoAutoStart(context);
            case BRAND_MEIZU:
                return tryMeizuAutoStart(context);
            case BRAND_ONEPLUS:
                return tryOneplusAutoStart(context);
            case BRAND_SAMSUNG:
                return trySamsungAutoStart(context);
            case BRAND_NOKIA:
                return tryEvenwellAutoStart(context);
            case BRAND_LETV:
                return tryLetvAutoStart(context);
            case BRAND_ASUS:
                return tryAsusAutoStart(context);
        }
        // Reached when the lowercased brand equals none of the twelve BRAND_ constants, and no
        // settings screen is tried.
        return false;
    }

    // 华为手机跳转自启动管理页面
    public final boolean tryHuaweiAutoStart(Context context) {
        // Every per-brand method below follows this pattern. It checks for the settings package
        // first, so a device without it returns false with no launch attempt. Otherwise any
        // exception from startAutoStartActivity, already logged there, is printed and mapped to
        // false. A true result only means startActivity returned without throwing, not that the
        // user changed any setting.
        if (hasPackage(context, HUAWEI_SYSTEM_MANAGER_PACKAGE)) {
            try {
                startAutoStartActivity(context, HUAWEI_SYSTEM_MANAGER_PACKAGE, HUAWEI_PROTECT_ACTIVITY);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    // 荣耀手机跳转自启动管理页面（ProtectActivity）
    public final boolean tryHuaweiProtectAutoStart(Context context) {
        if (hasPackage(context, HUAWEI_SYSTEM_MANAGER_PACKAGE_2)) {
            try {
                startAutoStartActivity(context, HUAWEI_SYSTEM_MANAGER_PACKAGE_2, HUAWEI_PROTECT_ACTIVITY_COPY);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    // 小米手机跳转自启动管理页面
    public final boolean tryXiaomiAutoStart(Context context) {
        if (hasPackage(context, MIUI_SECURITY_CENTER_PACKAGE)) {
            try {
                startAutoStartActivity(context, MIUI_SECURITY_CENTER_PACKAGE, MIUI_AUTOSTART_ACTIVITY);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    // OPPO 手机跳转自启动管理页面
    public final boolean tryOppoAutoStart(Context context) {
        // Either package passing the check is enough to go on to the launch. The short-circuit ||
        // means the second full package scan runs only when the first package is missing.
        if (hasPackage(context, COLOROS_SAFECENTER_PACKAGE) || 
            hasPackage(context, OPPO_SAFE_PACKAGE)) {
            try {
                startAutoStartActivity(context, COLOROS_SAFECENTER_PACKAGE, COLOROS_STARTUP_ACTIVITY);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    // vivo 手机跳转自启动管理页面
    public final boolean tryVivoAutoStart(Context context) {
        // The same either-package test as in tryOppoAutoStart. The second lookup runs only if
        // VIVO_SECURE_PACKAGE is absent.
        if (hasPackage(context, VIVO_SECURE_PACKAGE) || 
            hasPackage(context, VIVO_PERMISSION_MANAGER_PACKAGE)) {
            try {
                startAutoStartActivity(context, VIVO_SECURE_PACKAGE, VIVO_ADD_WHITELIST_ACTIVITY);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    // 魅族手机跳转自启动管理页面
    public final boolean tryMeizuAutoStart(Context context) {
        if (hasPackage(context, MEIZU_SAFE_PACKAGE)) {
            try {
                startAutoStartActivity(context, MEIZU_SAFE_PACKAGE, MEIZU_SMART_BG_ACTIVITY);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    // 一加手机跳转自启动管理页面
    public final boolean tryOneplusAutoStart(Context context) {
        if (hasPackage(context, ONEPLUS_SECURITY_PACKAGE)) {
            try {
                startAutoStartActivity(context, ONEPLUS_SECURITY_PACKAGE, ONEPLUS_CHAIN_LAUNCH_ACTIVITY);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    // 三星手机跳转自启动管理页面
    public final boolean trySamsungAutoStart(Context context) {
        if (hasPackage(context, SAMSUNG_SM_PACKAGE)) {
            try {
                startAutoStartActivity(context, SAMSUNG_SM_PACKAGE, EVENWELL_EXCEPTION_ACTIVITY_COPY);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    // 诺基亚手机跳转自启动管理页面
    public final boolean tryEvenwellAutoStart(Context context) {
        if (hasPackage(context, EVENWELL_POWER_SAVING_PACKAGE)) {
            try {
                startAutoStartActivity(context, EVENWELL_POWER_SAVING_PACKAGE, EVENWELL_EXCEPTION_ACTIVITY);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    // 乐视手机跳转自启动管理页面
    public final boolean tryLetvAutoStart(Context context) {
        if (hasPackage(context, LETV_SAFE_PACKAGE)) {
            try {
                startAutoStartActivity(context, LETV_SAFE_PACKAGE, LETV_AUTOBOOT_ACTIVITY);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    // 华硕手机跳转自启动管理页面
    public final boolean tryAsusAutoStart(Context context) {
        if (hasPackage(context, ASUS_MOBILE_MANAGER_PACKAGE)) {
            try {
                startAutoStartActivity(context, ASUS_MOBILE_MANAGER_PACKAGE, ASUS_POWER_SAVER_ACTIVITY);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    // 检查是否安装指定包名的应用
    public final boolean hasPackage(Context context, String packageName) {
        // Asks the PackageManager for the installed applications visible to this app, with flags 0
        // for no extra metadata, and scans them linearly. Each call therefore costs a full
        // listing. The match is exact and case-sensitive, and a null packageName never matches
        // because equals(null) is false.
        final List<ApplicationInfo> appList = context.getPackageManager()
                .getInstalledApplications(0);
        for (ApplicationInfo application : appList) {
            if (application.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    // 启动自启动管理活动
    public final void startAutoStartActivity(Context context, String packageName, String activityName) {
        try {
            final Intent intent = new Intent();
            // An explicit ComponentName targets the named activity class directly. If that class
            // is absent or not exported on this device, the launch throws instead of falling back
            // to another screen.
            intent.setComponent(new ComponentName(packageName, activityName));
            // No FLAG_ACTIVITY_NEW_TASK is added, so the context is expected to be an Activity.
            // From other contexts the platform may throw, and that exception lands in the catch
            // below.
            context.startActivity(intent);
        } catch (Exception e) {
            // The exception is logged and then rethrown so the calling per-brand method can report
            // false. If it were swallowed here, those methods would return true after a failed
            // launch.
            LogUtils.logError("自启动跳转", e);
            throw e;
        }
    }

    /**
     * The holder class is initialised only when its members are first accessed, normally through
     * AutoStartPermissionHelper.getInstance. That defers creating INSTANCE until the first such
     * call.
     */
    public static class SingletonHolder {
        public static final AutoStartPermissionHelper INSTANCE = new AutoStartPermissionHelper();

        public static AutoStartPermissionHelper getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }
}
