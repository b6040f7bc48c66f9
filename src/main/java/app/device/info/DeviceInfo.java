/*
 * Static getters that read device identity fields from android.os.Build and the app's own version
 * name from PackageManager. Nothing is cached; each call reads the value again.
 */
package app.device.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceInfo {


    /**
     * DEVICE 设备名
     */
    public static String getDevice() {
        return android.os.Build.DEVICE;
    }

    public static String getSerial(){
        return android.os.Build.SERIAL;
    }

    public static String getManufacturer()
    {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 获取当前App的VersionName
     */
    public static String getAppVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = "";
        try {
            // Flag 0 asks for no extra package details. If the lookup throws
            // NameNotFoundException, the stack trace is printed and the initial empty string is
            // returned.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * MODEL 型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }


    /**
     * Build.VERSION.SDK_INT SDK
     */
    public static int getSdkVersion() {
        // Returns the numeric API level, unlike getRelease, which returns the version as text.
        return Build.VERSION.SDK_INT;
    }

    /**
     * VERSION.RELEASE
     */
    public static String getRelease() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * PRODUCT 产品名
     */
    public static String getProduct() {
        return android.os.Build.PRODUCT;
    }


    /**
     * Build.BRAND 品牌
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

}
