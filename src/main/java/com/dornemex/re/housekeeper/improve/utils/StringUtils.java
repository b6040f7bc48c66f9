/*
 * Null-or-empty checks for text and collections.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.text.TextUtils;

import java.util.Collection;

/**
 * Emptiness checks for text and lists.
 */
public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence text) {
        // Delegates to Android's TextUtils.
        return TextUtils.isEmpty(text);
    }

    /**
     * True for a null or empty list.
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Another name for isEmpty on collections.
     */
    public static boolean isListEmpty(Collection<?> list) {
        return isEmpty(list);
    }
}
