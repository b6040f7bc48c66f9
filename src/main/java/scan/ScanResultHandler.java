/*
 * Lets the home-screen scan intercept JSON pass codes; a true result means the code was handled
 * here.
 */
package scan;

import android.app.Activity;

import com.dornemex.re.housekeeper.improve.common.activity.CodeResultActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Codes a home-screen scan can answer by itself, before the scan result goes back to the caller:
 * a pass code ({"module":"cp",...}) opens the pass check. Everything else is left to the caller.
 */
public class ScanResultHandler {

    public static boolean handle(Activity activity, String code) {
        // The prefix check skips JSON parsing for codes that cannot be a JSON object.
        if (code == null || !code.startsWith("{")) {
            return false;
        }
        try {
            // optString gives "" when module is missing, so such objects fall through; text that
            // starts with "{" but is not valid JSON is caught and also ends in false.
            if ("cp".equals(new JSONObject(code).optString("module"))) {
                CodeResultActivity.show(activity, code);
                return true;
            }
        } catch (JSONException ignored) {
        }
        return false;
    }
}
