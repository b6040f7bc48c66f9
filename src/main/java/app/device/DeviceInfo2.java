/*
 * Reads hardware, build, SIM, telephony, screen, battery and sensor details from the Android
 * platform and returns them mostly as strings, plus helpers for bitmap sample sizes and a
 * thread-pool size. Nearly every method is static and reads the shared appContext field, which is
 * fetched from SessionManager when the class loads, so SessionManager must hold a context before
 * this class is first touched. Many readers catch exceptions and fall back to "", "0", 0 or a
 * locale value instead of throwing, while the plain Build and TelephonyManager accessors pass
 * values and exceptions through unchanged. getSampleSize builds on computeSampleSize, and the
 * telephony and window helpers at the end back several of the readers above.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import session.SessionManager;

public class DeviceInfo2 {

    /**
     * Set once during static initialisation; methods reading it later see whatever context
     * SessionManager returned at that moment.
     */
    public static Context appContext = SessionManager.getContext();
    /**
     * Evaluated when the class loads, so it reflects the processor count at that time and never
     * changes afterwards.
     */
    public static final int poolSize = computePoolSize();
    public static final String orientationKey = "OrientationY";

    /**
     * Returns "1" only when the SIM state is ready; any other state, or an exception from the
     * telephony service, gives "0".
     */
    public static String getSimReadyFlag() {
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                return "1";
            } else {
                return "0";
            }
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Same value as getReleaseVersion and getOsVersion, except that a failure is printed and
     * reported as "unknown".
     */
    public static String getOsReleaseSafe() {
        try {
            return android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
            return "unknown";
        }
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Creates the internal PowerProfile object by reflection with appContext and asks its
     * getAveragePower for "battery.capacity"; the returned Double is unboxed and formatted, so
     * 3000 becomes "3000.0".
     */
    public static String getBatteryCapacity() {
        String batteryCapacity = "";
        Object powerProfile = null;
        String CLASS_POWER_PROFILE = "com.android.internal.os.PowerProfile";

        try {
            // If construction fails, powerProfile stays null and the invoke below fails as well,
            // so the method returns the initial "".
            powerProfile = Class.forName(CLASS_POWER_PROFILE).getConstructor(Context.class).newInstance(appContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The cast to double unboxes the Object that invoke returns; a non-Double result
            // throws and is caught, leaving "".
            batteryCapacity = String.valueOf((double) Class.forName(CLASS_POWER_PROFILE).getMethod("getAveragePower", java.lang.String.class)
                    .invoke(powerProfile, "battery.capacity"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryCapacity;
    }

    public static String getSdkVersion() {
        return Build.VERSION.SDK;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Prefers the SIM's ISO country code, but uses the default locale's country when the SIM is
     * not ready or the lookup throws.
     */
    public static String getSimCountry() {
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountry;
        Locale defLocale = Locale.getDefault();
        try {
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                simCountry = tm.getSimCountryIso();
            } else {

                simCountry = defLocale.getCountry();
            }
            return simCountry;
        } catch (Exception e) {
            e.printStackTrace();
            return defLocale.getCountry();
        }
    }

    /**
     * Unlike getSimOperator2 there is no try block here, so telephony exceptions reach the caller;
     * a SIM that is not ready gives "".
     */
    public static String getSimOperatorName2() {
        String simOperatorName;
        if (getTelephonyManager().getSimState() == TelephonyManager.SIM_STATE_READY) {
            simOperatorName = getTelephonyManager().getSimOperatorName();
        } else {
            simOperatorName = "";
        }

        return simOperatorName;
    }

    /**
     * Exceptions are swallowed, and a null operator from the service is turned into "", so callers
     * always receive a non-null string.
     */
    public static String getSimOperator2() {
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = "";
        try {
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                simOperator = tm.getSimOperator();
            }
        } catch (Exception ex) {
        }
        return simOperator != null ? simOperator : "";
    }

    public static String getSimOperatorCode() {
        String code;
        if (getTelephonyManager().getSimState() == TelephonyManager.SIM_STATE_READY) {
            code = getTelephonyManager().getSimOperator();
        } else {
            code = "";
        }

        return code;
    }

    public static String getSimSerialNumber2() {

        return getTelephonyManager().getSimSerialNumber();
    }

    public static String getSubscriberId2() {

        return getTelephonyManager().getSubscriberId();
    }

    public static CellLocation getCellLocation2() {

        return getTelephonyManager().getCellLocation();
    }

    /**
     * Returns the GSM cell id or the CDMA base station id as decimal text; any other location
     * type, a null location or an exception gives "".
     */
    public static String getCellId() {
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (tm.getCellLocation() instanceof GsmCellLocation) {
                return "" + ((GsmCellLocation) tm.getCellLocation()).getCid();
            }
            if (tm.getCellLocation() instanceof CdmaCellLocation) {
                return "" + ((CdmaCellLocation) tm.getCellLocation()).getBaseStationId();
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getSoftwareVersion() {
        return getTelephonyManager().getDeviceSoftwareVersion();
    }

    public static String getDeviceId3() {

        return getTelephonyManager().getDeviceId();
    }

    public static String getPhoneNumber() {
        return getTelephonyManager().getLine1Number();
    }

    public static Integer getCallState2() {

        return getTelephonyManager().getCallState();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getBoard() {
        return android.os.Build.BOARD;
    }

    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getDevice() {
        return android.os.Build.DEVICE;
    }

    public static String getProduct() {
        return android.os.Build.PRODUCT;
    }

    public static String getBootloader() {
        return android.os.Build.BOOTLOADER;
    }

    public static String getBuildId() {
        return android.os.Build.ID;
    }

    public static String getDisplay() {
        return android.os.Build.DISPLAY;
    }

    public static String getBuildUser() {
        return android.os.Build.USER;
    }

    public static String getFingerprint() {
        return android.os.Build.FINGERPRINT;
    }

    public static String getHost() {
        return Build.HOST;
    }

    public static String getHardware() {
        return android.os.Build.HARDWARE;
    }

    public static long getBuildTime() {
        return Build.TIME;
    }

    public static String getBuildTags() {
        return android.os.Build.TAGS;
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    public static String getBuildKey() {
        return android.os.Build.ID;
    }

    public static String getCodename() {
        return Build.VERSION.CODENAME;
    }

    public static String getIncrementalVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getRadioVersion() {
        return android.os.Build.getRadioVersion();
    }

    /**
     * Joins the ABIs with commas and no spaces, so {"arm64-v8a","armeabi-v7a"} gives
     * "arm64-v8a,armeabi-v7a"; a null or empty array gives "".
     */
    public static String getSupportedAbis() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis == null || abis.length == 0) {
            abis = new String[0];
        }
        // comma-separated list of the supported ABIs
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < abis.length; i++) {
            builder.append(abis[i]);
            if (i != abis.length - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Passing a null receiver only returns the current sticky battery intent without registering
     * anything; a null intent causes an exception, which is caught and returns "".
     */
    public static String getBatteryLevel() {
        try {
            Intent batteryIntent = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            double scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The level is a percentage of scale, so level 45 with scale 100 yields "45.0"; a
            // missing extra (-1) or a zero scale gives "".
            if (level >= 0 && scale > 0) {
                return String.valueOf((double) level / scale * 100.0D);
            }
            return "";

        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Same value as getSubscriberId2, but an exception from the telephony service gives "" instead
     * of propagating.
     */
    public static String getSafeSubscriberId() {
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {

            return tm.getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSafeSimSerial() {
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {

            return tm.getSimSerialNumber();
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Maps the subscriber id's leading digits to one of three fixed labels; a null or empty id, or
     * any other prefix, gives "".
     */
    public static String getCarrierName() {
        final String operatorId = ((TelephonyManager) appContext
                .getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        if (operatorId != null && operatorId.length() > 0) {
            if (operatorId.startsWith("46000") || operatorId.startsWith("46002")) {
                return "China Mobile";
            } else if (operatorId.startsWith("46001")) {
                return "China Unicom";
            } else if (operatorId.startsWith("46003")) {
                return "China Telecom";
            }
        }
        return "";
    }


    public static String getAndroidId() {
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    /**
     * Runs cat on /proc/cpuinfo and scans its output for the first line containing "Serial"; the
     * zero string is returned if no such line is found or the read fails.
     */
    public static String getCpuSerial() {
        String cmd = "cat /proc/cpuinfo";
        String str = "";
        String serial = "0000000000000000";
        try {
            // run command
            Process process = Runtime.getRuntime().exec(cmd);
            // get the input stream from running process
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // The counter allows at most 99 lines; a null line means the output ended and stops
            // the scan early.
            for (int i = 1; i < 100; i++) {
                str = input.readLine();
                if (str != null) {
                    if (str.indexOf("Serial") > -1) {
                        // Takes the text after the first colon, trimmed; with no colon indexOf
                        // gives -1, so the whole line is trimmed and returned.
                        serial = str.substring(str.indexOf(":") + 1, str.length()).trim();
                        break;
                    }
                } else {
                    break;
                }
            }
        } catch (IOException ex) {
            // see the error output
            ex.printStackTrace();
        }
        return serial;
    }


    public static String getDisplayId2() {
        WindowManager win = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        int dsid = win.getDefaultDisplay().getDisplayId();
        return String.valueOf(dsid);
    }

    /**
     * Both readers return null when the JVM property is not set.
     */
    public static String getUserAgent() {
        return System.getProperty("http.agent");
    }

    public static String getProxyHost() {
        return System.getProperty("http.proxyHost");
    }

    /**
     * The seed string is "35" followed by three single digits (lengths mod 10) and then the
     * numeric sum of four more lengths mod 10, because the parentheses add before concatenating;
     * lengths 7, 6, 9 and a sum of 22 give "3576922".
     */
    public static String getDeviceUuid() {
        String str = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.SUPPORTED_ABIS[0].length() % 10 +
                (Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10);
        try {
            // Reading SERIAL reflectively lets a failed read fall into the catch, which keeps the
            // seed hash as the high 64 bits and uses a constant for the low bits.
            String serial = Build.class.getField("SERIAL").get(null).toString();
            // The seed's hashCode forms the most significant bits and the serial's hashCode the
            // least significant bits, so equal build fields and serial always produce the same
            // UUID string.
            return new UUID(str.hashCode(), serial.hashCode()).toString();

        } catch (Exception exception) {
            // serial not readable: use a fixed value for the low bits
            return new UUID(str.hashCode(), -1038373421).toString();
        }
    }


    /**
     * Reads the context from SessionManager at call time rather than through appContext; each
     * sensor becomes an object with name, type and vendor inside a JSON array string.
     */
    public static String getSensorsJson() {

        SensorManager sensorManager = (SensorManager) session.SessionManager.getContext().getSystemService(Context.SENSOR_SERVICE);//TYPE_ALL
        // 获得传感器列表
        List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
        JSONObject item;
        JSONArray array = new JSONArray();
        for (Sensor sensor : sensorList) {
            item = new JSONObject();
            try {

                item.put("name", sensor.getName());

                item.put("type", sensor.getType());

                item.put("vendor", sensor.getVendor());
                array.put(item);
            } catch (JSONException e) {

            }

        }
        return array.toString();
    }


    /**
     * Calls the hidden SystemProperties.get(String) by reflection with null as the receiver, since
     * it is static; any failure, such as the class being unavailable, gives "".
     */
    public static String getUsbState() {
        try {
            @SuppressWarnings("rawtypes")
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            String usbStateText = (String) get.invoke(null, "sys.usb.state");
            return usbStateText;
        } catch (Exception e) {
            return "";

        }
    }


    /**
     * Uses the same reflective property read as getUsbState, here for "ro.debuggable".
     */
    public static String getDebuggable() {

        try {
            @SuppressWarnings("rawtypes")
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);

            return (String) get.invoke(null, "ro.debuggable");
        } catch (Exception e) {
            return "";

        }
    }


    public static Integer getScreenWidth() {
        WindowManager wm = (WindowManager) appContext.getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;

    }

    public static Integer getScreenHeight() {
        WindowManager wm = (WindowManager) appContext.getSystemService(
                Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;

    }

    /**
     * Reads the resource id of the internal status_bar_height dimension by reflection and converts
     * it to pixels with the app's resources; any failure gives 0.
     */
    public static Integer getStatusBarHeight() {
        int statusBarHeight;
        try {
            // look up the internal status bar dimension id by reflection
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimen).toString());
            statusBarHeight = appContext.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = 0;
        }
        return statusBarHeight;
    }

    /**
     * Uses the given activity's window manager instead of appContext, so the metrics describe that
     * activity's display.
     */
    public static DisplayMetrics getDisplayMetrics2(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();

        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static String getDensityDpi() {

        return "" + appContext.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * A missing brightness setting gives 0 rather than an exception.
     */
    public static int getScreenBrightness() {
        try {
            return Settings.System.getInt(appContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }


    /**
     * Index 0 holds the default display's width and index 1 its height, in pixels.
     */
    public static int[] getScreenPixels() {

        int[] pixels = new int[2];

        WindowManager wm = (WindowManager) appContext.getSystemService(
                Context.WINDOW_SERVICE);
        pixels[0] = wm.getDefaultDisplay().getWidth();
        pixels[1] = wm.getDefaultDisplay().getHeight();

        return pixels;
    }


    public static int[] getScaledScreenSize() {

        int[] pixels = new int[2];

        WindowManager wm = (WindowManager) appContext.getSystemService(
                Context.WINDOW_SERVICE);
        // Division happens before multiplication, so the result is 80% of the width rounded down
        // to a multiple of 8: 1080 and 1085 both become 864.
        pixels[0] = ((wm.getDefaultDisplay().getWidth()) / 10) * 8;
        pixels[1] = ((wm.getDefaultDisplay().getHeight()) / 10) * 8;


        return pixels;

    }


    public static String getTelephonyManagerOperatorName() {
        TelephonyManager manager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator name is lower-cased with the default locale, so the result depends on the
        // device's language settings.
        return manager.getNetworkOperatorName().toLowerCase(Locale.getDefault());
    }


    /**
     * An instance method, unlike the rest of the class, so it needs a DeviceInfo2 object; it keeps
     * the last non-loopback address the nested loops visit, and returns null if none is found or
     * enumeration fails.
     */
    public String getLocalIpAddress() {
        String ipv4 = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                for (Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ipv4 = inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return ipv4;
    }


    /**
     * Rounds the computed size up: sizes up to 8 go to the next power of two (5 gives 8, 3 gives
     * 4, 0 or 1 give 1), and larger sizes go to the next multiple of 8 (13 gives 16, 16 stays 16).
     */
    public static Integer getSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        Integer size = computeSampleSize(options, reqWidth, reqHeight);
        Integer sampleSize;
        // round up to a power of two for small sizes, else to a multiple of 8
        if (size <= 8) {
            sampleSize = 1;
            while (sampleSize < size) {
                sampleSize <<= 1;
            }
        } else {
            sampleSize = (size + 7) / 8 * 8;
        }

        return sampleSize;
    }

    /**
     * Twice the processor count plus one, capped at 8: two cores give 5, four or more give 8.
     */
    public static Integer computePoolSize() {

        Integer size = Runtime.getRuntime().availableProcessors() * 2 + 1;
        return size > 8 ? 8 : size;
    }

    /**
     * A value of -1 for either limit means that limit is ignored. lowerBound is the smallest
     * factor keeping width times height within maxNumOfPixels, and upperBound is the largest
     * factor keeping both sides at least minSideLength.
     */
    public static Integer computeSampleSize(BitmapFactory.Options options,
                                            int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // For a 4000x3000 image and 1,000,000 pixels, sqrt(12) is about 3.46, so lowerBound is 4.
        Integer lowerBound = (maxNumOfPixels == -1) ? 1 :
                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        Integer upperBound = (minSideLength == -1) ? 128 :
                (int) Math.min(Math.floor(w / minSideLength),
                        Math.floor(h / minSideLength));

        // With both limits set, a minSideLength of 1000 on that image gives upperBound 3, below 4,
        // so the pixel limit wins and 4 is returned.
        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // Returns 1 with no limits, lowerBound when only the pixel limit is given, and upperBound
        // whenever minSideLength is set.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    public static Vibrator getVibrator() {
        return (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
    }


    /**
     * Fetches the service from appContext on every call; several readers above call it more than
     * once per invocation.
     */
    public static TelephonyManager getTelephonyManager() {

        return (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static WindowManager getWindowManager() {

        return (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
    }


}
