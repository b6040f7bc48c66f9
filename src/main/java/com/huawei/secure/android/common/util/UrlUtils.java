package com.huawei.secure.android.common.util;

import android.webkit.URLUtil;

/**
 * URL processing tool class.
 */
public class UrlUtils {
    public static final String ANDROID_RES_PREFIX = "file:///android_res/";

    /**
     * @param url url
     * @return true if url is Javascript url, otherwise false
     */
    public static boolean isJavascriptUrl(String url) {
        // All checks except isAndroidResUrl delegate to android.webkit.URLUtil, so their scheme
        // rules are the platform's.
        return URLUtil.isJavaScriptUrl(url);
    }

    /**
     * @param url url
     * @return true if url is Data Url.
     */
    public static boolean isDataUrl(String url) {
        return URLUtil.isDataUrl(url);
    }

    /**
     * @param url url info
     * @return true if network url, otherwise false
     */
    public static boolean isNetworkUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /**
     * @param url url
     * @return true if url is "file:///android_res/" android res url, otherwise false
     */
    public static boolean isAndroidResUrl(String url) {
        // A plain case-sensitive prefix test: null gives false, and an upper-case scheme does not
        // match.
        return url != null && url.startsWith(ANDROID_RES_PREFIX);
    }

    /**
     * @param url url
     * @return true if url is valid url, otherwise false
     */
    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    /**
     * @param url url
     * @return true if it is a file, otherwise false
     */
    public static boolean isFileUrl(String url) {
        return URLUtil.isFileUrl(url);
    }

    /**
     * @param url url
     * @return true if url is About Url, otherwise false
     */
    public static boolean isAboutUrl(String url) {
        return URLUtil.isAboutUrl(url);
    }

    /**
     * @param url url
     * @return true if url is http url, otherwise false
     */
    public static boolean isHttpUrl(String url) {
        return URLUtil.isHttpUrl(url);
    }

    /**
     * @param url url info
     * @return true if url is an asset url, otherwise false
     */
    public static boolean isAssetUrl(String url) {
        return URLUtil.isAssetUrl(url);
    }

    /**
     * @param url url info
     * @return true if url info is https url, otherwise false
     */
    public static boolean isHttpsUrl(String url) {
        return URLUtil.isHttpsUrl(url);
    }

    /**
     * @param url url info
     * @return true if url is Content url, otherwise false
     */
    public static boolean isContentUrl(String url) {
        return URLUtil.isContentUrl(url);
    }
}
