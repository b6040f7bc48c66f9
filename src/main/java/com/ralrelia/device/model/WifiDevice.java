/*
 * V2 device record that stores its Wi-Fi password through the base setter and reads effectiveDate
 * in one of three ways: non-positive means no limit, a value of at most eight digits is a yyyyMMdd
 * day, and anything larger is epoch milliseconds.
 */
package com.ralrelia.device.model;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * V2 钥匙：带 Wi-Fi 密码、有效期 (yyyyMMdd 或毫秒) 和注册码的设备。
 */
public class WifiDevice extends DeviceDescriptor {

    private final long effectiveDate;
    private final String regCode;

    public WifiDevice(DeviceInfo info, String key, String wifiPassword, long effectiveDate, String regCode) {
        super(key, info);
        setWifiPassword(wifiPassword);
        this.effectiveDate = effectiveDate;
        this.regCode = regCode;
    }

    public String getRegCode() {
        return regCode;
    }

    @Override
    protected long getExpireTime() {
        if (effectiveDate <= 0) {
            return Long.MAX_VALUE;
        }
        // Any positive value below 100000000 has at most eight digits and is parsed as yyyyMMdd.
        if (effectiveDate < 100000000L) {
            // The date is parsed in the default time zone, and 86399999 ms are added to reach the
            // last millisecond of that day.
            try {
                // end of the given day
                return new SimpleDateFormat("yyyyMMdd", Locale.US).parse(String.valueOf(effectiveDate)).getTime()
                        + 24L * 60 * 60 * 1000 - 1;
            } catch (Exception e) {
                // A value that does not parse is treated as no limit rather than as an error.
                return Long.MAX_VALUE;
            }
        }
        // Values of 100000000 or more are used directly as epoch milliseconds.
        return effectiveDate;
    }
}
