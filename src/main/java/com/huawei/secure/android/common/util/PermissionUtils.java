package com.huawei.secure.android.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import androidx.core.content.PermissionChecker;

import com.huawei.secure.android.common.exception.NoPermissionCheckerException;

/**
 * Permission verification tool
 */
public class PermissionUtils {
    public static final String TAG = "PermissionUtil";

    /**
     * Confirm that the caller has the specified permissions
     *
     * Returns false when the caller is the current process.
     *
     * @param context Current caller context
     * @param permission The permission to check. Contains package names if it is a third-party permission.
     * @param targetPackage "target" corresponding package
     * @return true: The caller has the permission; false: The caller does not have the permission.
     * @throws NoPermissionCheckerException if neither the support library nor the androidx library is available
     */
    public static boolean hasPermission(final Context context, final String permission, final String targetPackage)
            throws NoPermissionCheckerException {
        // A call made from inside this process is refused outright, even if the app holds the
        // permission. Outside a binder transaction, the calling pid is this process's own, so such
        // calls also land here.
        if (Binder.getCallingPid() == Process.myPid()) {
            return false;
        }
        // Pid and uid come from Binder, so this must run on the thread serving the incoming call
        // and before any identity is cleared.
        return checkPermission(context, permission, Binder.getCallingPid(), Binder.getCallingUid(), targetPackage);
    }

    /**
     * checkPermission
     *
     * @param context Current caller context
     * @param permission permission
     * @param pid pid
     * @param uid uid
     * @param targetPackage targetPackage
     * @throws NoPermissionCheckerException if neither the support library nor the androidx library is available
     * @return true: The caller has the permission; false: The caller does not have the permission.
     */
    public static boolean checkPermission (final Context context, final String permission,
            final int pid, final int uid, final String targetPackage
    ) throws NoPermissionCheckerException {
        final int result;
        try {
            // Any Throwable, including a missing PermissionChecker class, is turned into
            // NoPermissionCheckerException. A real error during the check is reported the same
            // way.
            result = PermissionChecker.checkPermission(context, permission, pid, uid, targetPackage);
        } catch (final Throwable e) {
            final String errMsg = e.getMessage();
            throw new NoPermissionCheckerException("you should implementation support library or androidx library");
        }
        // Only PERMISSION_GRANTED counts. Every other result gives false, including a denial by
        // app op.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the caller has the specified permission, to determine whether it is granted
     *
     * @param context Current caller context
     * @param permission The permission to check. Contains package name if it is a third-party permission.
     * @return true: The caller has the permission; false: The caller does not have the permission.
     * @throws NoPermissionCheckerException if neither the support library nor the androidx library is available
     */
    public static boolean hasSelfPermission(final Context context, final String permission)
            throws NoPermissionCheckerException {
        // Checks this app's own pid, uid and package, so unlike hasPermission it is not refused
        // for the current process.
        return checkPermission(context, permission, Process.myPid(), Process.myUid(), context.getPackageName());
    }
}
