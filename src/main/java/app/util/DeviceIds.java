/*
 * Supplies device and subscriber identifiers from TelephonyManager, falling back to generated
 * values when those are unavailable or empty. The device-id fallback is cached in a static field
 * and written once to a private SharedPreferences file, so it stays the same across calls and
 * restarts. The subscriber fallback is generated fresh on every call. Random ids are 16 bytes
 * built from time, nanoTime and two random ints, then passed to ByteEncoder with Base64.NO_WRAP.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.util.Random;

public class DeviceIds {

    private static final String PREFS_NAME = "device_ids";
    private static final String KEY_RANDOM_DEVICE_ID = "random_device_id";
    /**
     * Shared cache for the stable fallback id. It is read and written only inside the synchronized
     * getStableRandomId.
     */
    private static String sRandomDeviceId;

    /**
     * Any exception from the telephony lookup, including a missing permission, is swallowed and
     * leads to the fallback.
     */
    public static String getDeviceId(Context context) {
        String key = null;
        TelephonyManager telManager;
        try {
            if (null != context) {
                telManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (null != telManager) {
                    key = telManager.getDeviceId();
                }
            }
        } catch (Exception e) {

        }
        if (StringUtils.isEmpty(key)) {
            key = getStableRandomId(context);
        }
        return key;
    }

    /**
     * Tries the memory cache first, then preferences, and generates a new id only if both are
     * empty. With a null context the id lives only in memory and is lost on restart.
     */
    private static synchronized String getStableRandomId(Context context) {
        SharedPreferences prefs = null == context ? null
                : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (StringUtils.isEmpty(sRandomDeviceId) && null != prefs) {
            sRandomDeviceId = prefs.getString(KEY_RANDOM_DEVICE_ID, null);
        }
        if (StringUtils.isEmpty(sRandomDeviceId)) {
            sRandomDeviceId = generateRandomId();
        }
        // The id is written only when the key is absent, so a value already stored is never
        // overwritten.
        if (null != prefs && !prefs.contains(KEY_RANDOM_DEVICE_ID)) {
            prefs.edit().putString(KEY_RANDOM_DEVICE_ID, sRandomDeviceId).apply();
        }
        return sRandomDeviceId;
    }

    /**
     * Unlike getDeviceId, the fallback here is neither cached nor stored, so repeated calls
     * without a subscriber id return different values.
     */
    public static String getSubscriberId(Context context) {
        String key = null;
        TelephonyManager telManager;
        try {
            if (null != context) {
                telManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (null != telManager) {
                    key = telManager.getSubscriberId();
                }
            }
        } catch (Exception e) {

        }
        if (StringUtils.isEmpty(key)) {
            key = generateRandomId();
        }
        return key;
    }

    /**
     * Byte layout: seconds at offset 0, nanoTime at 4, then the two random ints at 8 and 12. Each
     * is truncated to 32 bits and written most significant byte first.
     */
    public static final String generateRandomId() {

        int s = (int) (System.currentTimeMillis() / 1000);
        int ns = (int) System.nanoTime();
        int r1 = new Random().nextInt();
        int r2 = new Random().nextInt();
        byte[] sB = ByteUtils.intToBytes(s);
        byte[] nsB = ByteUtils.intToBytes(ns);
        byte[] r1B = ByteUtils.intToBytes(r1);
        byte[] r2B = ByteUtils.intToBytes(r2);
        byte[] buf = new byte[16];
        System.arraycopy(sB, 0, buf, 0, sB.length);
        System.arraycopy(nsB, 0, buf, 4, nsB.length);
        System.arraycopy(r1B, 0, buf, 8, r1B.length);
        System.arraycopy(r2B, 0, buf, 12, r2B.length);
        return ByteEncoder.encode(buf, Base64.NO_WRAP);
    }

}
