/*
 * Compile-time constants describing a library build: version code and name, build type, package
 * name, a disabled flag and an empty default string; code reading them gets them inlined.
 */
package app.secure.constants;

public final class SecureBaseConstants {

    public static final int versionCode = 10105310;

    public static final String versionName = "1.1.5.310";

    public static final String buildType = "release";

    public static final String packageName = "com.huawei.secure.android.common.base";

    @Deprecated
    public static final String libraryPackageName = "com.huawei.secure.android.common.base";

    public static final boolean enabledFlag = false;

    public static final String defaultValue = "";

}
