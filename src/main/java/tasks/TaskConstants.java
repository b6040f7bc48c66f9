/*
 * Fixed build values for the tasks package: a version code, a debug flag, a package name and a
 * build type.
 */
package tasks;

public final class TaskConstants {
    public static final String EMPTY_SUFFIX = "";
    public static final String EMPTY_NAME = "";
    public static final int VERSION_CODE = 1;

    public static final boolean DEBUG = false;
    public static final String TASKS_PACKAGE = "com.huawei.hmf.tasks";
    public static final String BUILD_TYPE = "release";
}
