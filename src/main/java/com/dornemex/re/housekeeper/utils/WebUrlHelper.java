/*
 * Builds URLs into the app's web front end and opens them in the web detail activity. A page URL
 * is the configured base URL plus the index path, then a query of the access token and the user,
 * ec and project ids from DeviceInfoUtils, then a route. openHashPage and
 * openTargetDetailForResult make sure that route starts with #. startWebActivity also replaces any
 * {access_token} placeholder before launching.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.main.view.activity.MainActivity;
import com.dornemex.re.housekeeper.improve.web.TargetDetailActivityV10;
import com.tencent.android.tpush.XGPushManager;

public class WebUrlHelper {

    public static String buildTargetUrl(Context context, String routerName) {
        String baseUrl = ConstantUtil.getBaseUrl();
        // routerName is appended exactly as given, with no # added. For example, "#/home" gives
        // the base URL, the index path, "?access_token=…&projectId=…", then "#/home".
        return baseUrl + ConstantUtil.getVueIndexPath() + "?" + WebUrlHelper.buildAccessTokenParams(context) + routerName;
    }

    public static void openHashPage(Context context, String routerName) {
        String hashRouter = routerName;
        // A null or empty route is left as it is. "orders" becomes "#orders", while "#orders" is
        // not given a second #.
        if (!TextUtils.isEmpty(routerName) && !routerName.startsWith("#")) {
            hashRouter = "#" + routerName;
        }
        String targetUrl = ConstantUtil.getBaseUrl() + ConstantUtil.getVueIndexPath() + "?" + WebUrlHelper.buildAccessTokenParams(context) + hashRouter;
        openWebPage(context, targetUrl);
    }

    public static String buildAccessTokenParams(Context context) {
        // The values are joined without URL encoding, in this fixed order, and callers append the
        // route directly after projectId.
        return "access_token=" + DeviceInfoUtils.getAccessToken(context) + "&userId=" + DeviceInfoUtils.getCustomerId(context) + "&ecId=" + DeviceInfoUtils.getEcId(context) + "&projectId=" + DeviceInfoUtils.getProjectId(context);
    }

    public static void startWebActivity(Context context, String targetUrl, boolean showBack) {
        if (!TextUtils.isEmpty(targetUrl)) {
            Intent intent = new Intent();
            intent.putExtra("targetUrl", replaceAccessToken(targetUrl));
            intent.setClass(context, TargetDetailActivityV10.class);
            // NEW_TASK allows starting from a context that is not an activity, such as the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("showBack", showBack);
            context.startActivity(intent);
        }
    }

    public static void openWebPage(Context context, String targetUrl) {
        startWebActivity(context, targetUrl, true);
    }

    public static String replaceAccessToken(String source) {
        // A null or empty source gives an empty string. Otherwise only the literal {access_token}
        // placeholder is replaced, using the token read through the application context.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        return source.replace("{access_token}", DeviceInfoUtils.getAccessToken(KingdeeApp.getContext()));
    }

    public static String buildPrivateTokenParams(Context context) {
        // This has the same shape as buildAccessTokenParams, except that the token comes from
        // PrivatizationUtils.
        return "access_token=" + PrivatizationUtils.getInstance().getPriToken() + "&userId=" + DeviceInfoUtils.getCustomerId(context) + "&ecId=" + DeviceInfoUtils.getEcId(context) + "&projectId=" + DeviceInfoUtils.getProjectId(context);
    }

    public static void openTargetDetailForResult(Activity context, String routerName, int requestCode) {
        String baseUrl = ConstantUtil.getBaseUrl();
        String hashRouter = routerName;
        if (!TextUtils.isEmpty(routerName) && !routerName.startsWith("#")) {
            hashRouter = "#" + routerName;
        }
        String targetUrl = baseUrl + ConstantUtil.getVueIndexPath() + "?" + WebUrlHelper.buildAccessTokenParams(context) + hashRouter;
        Intent intent = new Intent();
        intent.putExtra("targetUrl", replaceAccessToken(targetUrl));
        intent.setClass(context, TargetDetailActivityV10.class);
        intent.putExtra("showBack", true);
        // There is no NEW_TASK flag here; with that flag, startActivityForResult would return a
        // cancelled result at once.
        context.startActivityForResult(intent, requestCode);
    }

    public static void openWebPageWithHome(Context context, String targetUrl) {
        // targetUrl is appended right after the query as given, with no # added and no
        // {access_token} replacement.
        String userTargetUrl = ConstantUtil.getBaseUrl() + ConstantUtil.getVueIndexPath() + "?" + WebUrlHelper.buildAccessTokenParams(context) + targetUrl;
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent targetIntent = new Intent();
        targetIntent.setClass(context.getApplicationContext(), TargetDetailActivityV10.class);
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        targetIntent.putExtra("targetUrl", userTargetUrl);
        targetIntent.putExtra("showBack", true);

        // Both activities start as one back stack, so the main screen sits under the web page and
        // Back returns to it.
        context.startActivities(new Intent[]{mainIntent, targetIntent});
    }

    /**
     * 如果是从信鸽进来的，finish
     */
    public static boolean finishIfPushStarted(Activity activity) {
        // Any non-null result from the push SDK's onActivityStarted finishes the activity, and
        // returning true tells the caller that the activity is finishing.
        if (XGPushManager.onActivityStarted(activity) != null) {
            activity.finish();
            return true;
        }
        return false;
    }

}
