/*
 * Checks a phone number against an 11-digit mobile pattern when the country code is null, empty,
 * "86" or "+86".
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneValidator {
    /**
     * 手机号正则
     */
    public static final String PHONE_REGEX = "^(1[3-9][0-9])\\d{8}$";

    /**
     * Any other non-empty code is accepted without a check. The regex is anchored, so find() needs
     * a full match: "1", then 3–9, then nine digits. phone must be non-null on this path.
     */
    public static boolean isValidPhone(String countryCode, String phone) {
        if (!TextUtils.isEmpty(countryCode) && !"+86".equals(countryCode) && !"86".equals(countryCode)) {
            return true;
        }
        Pattern pattern = Pattern.compile(PHONE_REGEX);
        Matcher matcher = pattern.matcher(phone);
        return matcher.find();
    }

}
