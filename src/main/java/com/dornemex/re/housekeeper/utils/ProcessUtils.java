package com.dornemex.re.housekeeper.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 进程相关工具类
 */
public class ProcessUtils {

    /**
     * 是否在前台运行
     * @param context 上下文
     * @return  true 前台运行 false 不在前台运行
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; that counts as not in the foreground.
        if( processes == null ) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the main process, whose name equals the package name, is considered.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取进程名
     * @param pid 进程 id
     * @return 进程名，取不到时为 null
     */
    public static String getProcessName(int pid) {
        if (pid == android.os.Process.myPid() && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return android.app.Application.getProcessName();
        }
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader("/proc/" + pid + "/cmdline"))) {
            String line = reader.readLine();
            return line == null ? null : line.trim().replace("\0", "");
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /**
     * Each call starts another endless polling thread. Once a second, it sets the need-verify flag
     * in DeviceInfoUtils whenever the app process is cached.
     */
    public static void startWatchdog(Context context) {

        new Thread() {
            @Override
            public void run() {
                // Any exception, including an interrupt during sleep, ends the loop for good.
                try {
                    while (true) {
                        Thread.sleep(1000);
                        boolean cached = isAppCached(context);
                        if (cached) {
                            DeviceInfoUtils.saveNeedVerify(context, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();


    }

    /**
     * APP程序是否在缓存中，即在前台不可见状态 (切换到后台)
     * @param context 上下文
     * @return    true 缓存(后台)  false 非缓存(前台)
     */
    public static boolean isAppCached(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取 APP 默认版本名称
     * @return String
     */
    public static String getVersionName(Context context) {
        // Returns a constant; the context is not read.
        return "1.25";
    }

    /**
     * 获取平台名称
     * @return String
     */
    public static String getPlatformName(Context context) {
        return "android";
    }

    /**
     * 获取空字符串
     * @return String
     */
    public static String getEmptyText(Context context) {
        return "";
    }

    /**
     * 获取空字符串
     * @return String
     */
    public static String getEmptyTag(Context context) {
        return "";
    }

    /**
     * 获取空字符串
     * @return String
     */
    public static String getEmptyTagTwo(Context context) {
        return "";
    }

    /**
     * 获取空字符串
     * @return String
     */
    public static String getEmptyTagThree(Context context) {
        return "";
    }
}
