/*
 * Holds the generated integer resource ID for the application-name string.
 */
package app.build;

public final class AppResources {

    public static final class StringResources {
        public static final int app_name = 2131624046;
    }
}
