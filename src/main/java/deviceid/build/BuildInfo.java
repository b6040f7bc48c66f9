/*
 * Holds fixed build constants: a release, non-debug build with version code 1, version name 1.0
 * and an empty flavor.
 */
package deviceid.build;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 1;
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0";
    public static final String FLAVOR = "";
    public static final String LIBRARY_PACKAGE = "com.zui.opendeviceidlibrary";
}
