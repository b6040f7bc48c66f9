/*
 * Reports whether a named service or process is currently running by asking the ActivityManager
 * and comparing names exactly. The three methods are independent of each other. They differ in how
 * many running services they request and in whether a null context or manager returns false or is
 * dereferenced.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;

/**
 * 运行进程/服务的查询工具。
 */
public class RunningProcessUtils {

    /**
     * 检查某个 Service 是否正在运行。
     * @param context
     * @param serviceName Service 的完整类名
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        // A null context or a null ActivityManager yields false instead of an exception; only the
        // first 100 running services returned are compared.
        if (context == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(100)) {
            // Because equals is called on serviceName, the match is on the full class name and is
            // case-sensitive; a null serviceName throws.
            if (serviceName.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 只检查前 60 个正在运行的服务。
     */
    public static boolean isServiceRunningLegacy(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Unlike isServiceRunning, this method needs a non-null context and ActivityManager,
        // because neither is checked before use.
        ArrayList<ActivityManager.RunningServiceInfo> services = (ArrayList<ActivityManager.RunningServiceInfo>) am.getRunningServices(60);
        for (int i = 0; i < services.size(); i++) {
            if ((services.get(i).service.getClassName().toString()).equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断某个进程是否在跑。
     * @param processName 进程名，全等匹配。
     */
    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningAppProcessInfo> processes = (ArrayList<ActivityManager.RunningAppProcessInfo>) am.getRunningAppProcesses();

        for (int i = 0; i < processes.size(); i++) {
            if (processes.get(i).processName.equals(processName)) {
                return true;
            }
        }

        return false;
    }
}
