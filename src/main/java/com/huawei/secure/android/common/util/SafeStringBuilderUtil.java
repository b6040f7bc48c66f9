package com.huawei.secure.android.common.util;

import android.text.TextUtils;

/*
 * Tool class for extracting strings from StringBuilder
 */
public class SafeStringBuilderUtil {
    public static final String TAG = "SafeStringBuilder";

    public static final String EMPTY = "";

    /**
     * substringFrom
     *
     * @param stringBuilder stringBuilder
     * @param pos pos
     * @return String
     */
    public static String substringFrom(StringBuilder stringBuilder, int pos) {
        // Null or empty builders, negative positions and positions past the end give EMPTY instead
        // of throwing. Position equal to the length is allowed: length 5, pos 5 gives "".
        if (TextUtils.isEmpty(stringBuilder) || stringBuilder.length() < pos || pos < 0) {
            return EMPTY;
        }
        try {
            return stringBuilder.substring(pos);
        } catch (Exception e) {
            return EMPTY;
        }
    }

    /**
     * substringBetween
     *
     * @param stringBuilder stringBuilder
     * @param start start
     * @param end end
     * @return String
     */
    public static String substringBetween(StringBuilder stringBuilder, int start, int end) {
        // Only 0 <= start <= end <= length passes; anything else gives EMPTY. Equal start and end
        // give an empty string, not an error.
        if (TextUtils.isEmpty(stringBuilder) || start < 0 || end > stringBuilder.length() || end < start) {
            return EMPTY;
        }
        try {
            return stringBuilder.substring(start, end);
        } catch (Exception e) {
            return EMPTY;
        }
    }
}
