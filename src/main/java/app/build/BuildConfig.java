package app.build;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.xiaomi";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.4.4.8.20260413_0952";
}
