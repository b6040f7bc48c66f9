/*
 * Build-time constants for one app build: the version code and name, build type and flavor,
 * application id, two privacy-policy URLs, and three feature switches that are all false here.
 */
package app.service;

/**
 * 应用配置类 - 构建时注入的配置信息
 */
public final class AppConfig {
    // 版本信息
    public static final int versionCode = 724;
    public static final String versionName = "7.24";

    // 构建信息
    public static final String buildType = "release";
    public static final String buildFlavor = "standard";
    public static final String applicationId = "com.dornemex.re.housekeeper";

    // 隐私政策URL
    public static final String privacyPolicyUrlPrimary = "https://www.app-vendor.example/privacy/61e4d41e7334a200604cb8f1";

    // 隐私政策URL
    public static final String privacyPolicyUrlSecondary = "https://www.app-vendor.example/privacy/61e4d440edc9100052aa921e";

    /**
     * These are compile-time constants, so other classes inline their values and must be
     * recompiled after a change.
     */
    public static final boolean enableCrashReport = false;

    public static final boolean enableTracking = false;

    public static final boolean enableLogging = false;
}
