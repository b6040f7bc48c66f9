/*
 * Joins the stored base URL, an action path and the stored token into one URL with an access_token
 * query parameter.
 */
package app.url.builder;

import com.dornemex.re.housekeeper.improve.utils.CqConfigPrefs;

public class UrlBuilder {
    public static String buildUrlWithToken(String actionUrl) {
        String base = CqConfigPrefs.getString("currentUrl",null);
        return base + actionUrl + "?access_token=" + CqConfigPrefs.getString("token", null);
    }
}
