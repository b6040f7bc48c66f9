/*
 * Reads basic platform facts: SDK level, app label and CPU model. It also creates directories
 * under the external storage root. Each method handles its own failures and returns a fallback
 * instead of throwing checked exceptions.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;

public class DeviceInfo {

    public static int getSdkInt() {
        // Returned only if both reflective reads fail: first the int SDK_INT, then parsing the
        // string SDK field.
        int sdkInt = 2;
        try {
            Field field = Build.VERSION.class.getField("SDK_INT");
            sdkInt = field.getInt(null);
        } catch (Exception e) {
            try {
                Field field1 = Build.VERSION.class.getField("SDK");
                String sdk = (String) field1.get(null);
                sdkInt = Integer.parseInt(sdk);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return sdkInt;
    }

    /**
     * Returns null when the package lookup fails or when the manager or package name is null.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            if (packageManager != null && packageName != null) {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
                                                                        PackageManager.GET_ACTIVITIES);
                return packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads only the first line of /proc/cpuinfo. Any IO failure leaves an empty string.
     */
    public static String getCpuModel() {

        String result = "";

        String line = null;
        // read cpuinfo file
        try {
            FileReader fileReader = new FileReader("/proc/cpuinfo");

            try {
                BufferedReader bufRead = new BufferedReader(fileReader, 1024);
                line = bufRead.readLine();
                bufRead.close();
                fileReader.close();
            } catch (IOException e) {
                e.toString();

            }
        } catch (FileNotFoundException e) {

            e.toString();
        }

        // Takes the trimmed text after the first colon. For "Processor : X" this gives "X". A line
        // without a colon gives indexOf -1, so the whole line comes back trimmed.
        if (line != null) {
            //get cpu model
            result = (line.substring(line.indexOf(':') + 1)).trim();
        }
        return result;
    }

    /**
     * Joins the storage root, the separator and dir. Returns null only when the root itself is
     * null.
     */
    public static File getOrCreateDir(String dir) {

        File sdCard = Environment.getExternalStorageDirectory();

        if (sdCard == null) {
            return null;
        }
        String path = String.format("%s%s%s",
                sdCard.getAbsolutePath(),
                File.separator,
                dir);
        File result = new File(path);
        if (!result.exists()) {
            // The mkdirs result is not checked, so the returned File can name a directory that was
            // not created.
            result.mkdirs();
        }
        return result;
    }


}
