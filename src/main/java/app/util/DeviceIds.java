package app.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.util.Random;

public class DeviceIds {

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
            key = generateRandomId();
        }
        return key;
    }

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
