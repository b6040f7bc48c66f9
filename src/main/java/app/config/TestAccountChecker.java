/*
 * Reads one stored boolean through ConfigPrefs and reports it. Nothing here writes the flag, so it
 * only changes when other code writes that key.
 */
package app.config;

import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;

/**
 * Whether the logged-in account is a test account, for which the home screen hides the circle,
 * the work page's right-hand buttons and the mine page's community section. The flag is kept in
 * ConfigPrefs under "isTestAccount"; an account without it is a normal one.
 */
public class TestAccountChecker {
    public static boolean isTestAccount() {
        return ConfigPrefs.getBoolean("isTestAccount", false);
    }
}
