/*
 * Static helpers for Android apps: converting between dp and px, measuring the screen and the
 * status and navigation bars, showing and hiding the keyboard, dialing and launching other apps,
 * parsing numbers and colors without throwing, masking and converting strings, hashing, random
 * strings, small JSON checks and a parser for '*'-marked segments. Helpers that take no Context
 * read it from SessionManager.getContext(), so that context must be set before they are called.
 * The methods share no state, but several build on each other: parseColorSafe calls parseColor,
 * isNavBarVisible and getVisibleNavBarHeight both use getNavigationBarHeight, getScreenSizeString
 * joins the long and short side helpers, and md5 formats its digest with bytesToHex.
 */
package app.device;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.Toast;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import log.LogUtils;
import session.SessionManager;

public class AndroidUtils {
    public static int pxToDp(float pxValue) {
        final float scale = SessionManager.getContext().getResources().getDisplayMetrics().densityDpi;
        // Uses densityDpi relative to 160 and rounds up, e.g. 100 px at 480 dpi gives ceil(33.33)
        // = 34 dp.
        return (int) Math.ceil(pxValue * 160f / scale);
    }

    public static boolean isMapEmpty(Map<String, Object> map) {
        return map == null || map.isEmpty();
    }

    public static String newlineToBr(String s) {
        String ss = s.replace("\n", "<br />");
        return ss;
    }

    public static String lastCharModTen(String abattr) {
        char endChar = 0;
        if (!TextUtils.isEmpty(abattr)) {
            char[] abarr = abattr.toCharArray();
            endChar = abarr[abarr.length - 1];
            LogUtils.logDebug("AbAttr [" + abattr + "]" + endChar + ">>" + (int) endChar);
        }
        // For null or empty input endChar stays 0, so the result is "0"; otherwise it is the last
        // char's code mod 10, e.g. 'a' (97) gives "7".
        return String.valueOf(endChar % 10);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void disableOverScroll(AbsListView listView) {
        if (listView != null) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }


    public static String maskPhone(String phone) {
        if (phone == null)
            return phone;
        // Only values of exactly 11 characters are masked, keeping the first 3 and last 4, e.g.
        // 13812345678 becomes 138****5678; other lengths come back unchanged.
        if (phone.toCharArray().length == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        } else {
            return phone;
        }
    }

    public static String getPackageName2() {
        String pkgName = null;
        // Any exception from the context lookup is swallowed and the method returns null.
        try {
            pkgName = SessionManager.getContext().getPackageName();

        } catch (Exception e) {
            pkgName = null;
        }
        return pkgName;
    }

    public static String extractParenthesized(String input) {

        if (!TextUtils.isEmpty(input)) {
            // The lookbehind and lookahead keep the parentheses out of the match and the lazy
            // group stops at the first ')', e.g. "a(bc)d(e)" gives "bc"; with no match the result
            // is "".
            Pattern pattern = Pattern.compile("(?<=\\()(.+?)(?=\\))");
            Matcher m = pattern.matcher(input);
            if (m.find()) {
                return m.group();
            }
        }
        return "";
    }

    public static int parseColorSafe(String color) {
        // A value such as 0x336699 becomes #ff336699, so Color.parseColor reads it as opaque ARGB;
        // replace rewrites every "0x" in the string.
        if (color.startsWith("0x")) {
            return parseColor(color.replace("0x", "#ff"));
        } else {
            return parseColor(color);
        }
    }

    public static boolean isNavBarVisible(Activity activity) {

        // Get the display and its real size
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point realSize = new Point();
        display.getRealSize(realSize);

        // Calculate the Screen Height Without Navigation Bar
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int navBarHeight = getNavigationBarHeight(activity);
        // The bar counts as visible when the app-visible height plus the bar height fits within
        // the real display height, e.g. metrics 2214 + bar 126 <= real 2340 gives true.
        return displayMetrics.heightPixels + navBarHeight <= realSize.y;

    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void disableOverScroll(ScrollView scrollView) {
        if (scrollView != null) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public static boolean isExternalStorageMounted() {
        // Only the MEDIA_MOUNTED state counts; a read-only mount returns false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // We can read and write the media
            return true;
        } else {
            return false;
        }
    }

    public static void showKeyboard(final View view) {
        if (view == null) {
            return;
        }
        // The Handler is bound to the calling thread's Looper, so call this from a thread with a
        // Looper, usually the main thread; the request runs 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }, 200);
    }

    public static int dpToPx(float dp) {
        // applyDimension scales by the display density and the cast truncates, e.g. 10 dp at
        // density 2.75 gives 27 px, not 28.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, SessionManager.getContext().getResources().getDisplayMetrics());
    }

    public static void hideKeyboard(final View v) {

        if (v == null) {
            return;
        }
        InputMethodManager mInputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 puts no condition on hiding the soft input of the view's window.
        mInputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

    }

    public static void dialPhone(Context context, String phone) {
        // Empty or null input falls back to a fixed default number.
        if (TextUtils.isEmpty(phone)) {
            phone = "4001234567";
        }
        // For mailto: or geo: values only the text between the first and second colon is kept,
        // e.g. "geo:123" becomes "123".
        if (phone.startsWith("mailto:") || phone.startsWith("geo:")) {
            String[] arr = phone.split(":");
            phone = arr[1];
        }
        Uri uri = null;
        // Values already in tel: form are parsed as they are; other values get the scheme added in
        // front.
        if (phone.startsWith("tel:")) {
            uri = Uri.parse(phone);
        } else {
            uri = Uri.parse("tel:" + phone);
        }
        try {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // NEW_TASK lets a non-Activity context start it. A missing dialer is ignored.
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } catch (ActivityNotFoundException e) {

        }
    }

    public static int getScreenLongSide() {
        DisplayMetrics dm;
        dm = SessionManager.getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Taking the larger dimension makes the result the same in either orientation.
        return screenWidth > screenHeight ? screenWidth : screenHeight;
    }

    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isPackageInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Any failure, including an unknown name, leaves packageInfo null, so the method
            // reports false.
            packageInfo = SessionManager.getContext().getPackageManager()
                    .getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public static void enableStrictMode() {
        // The thread policy shows a dialog on any detected violation. The VM policy kills the
        // process on any detected violation.
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyDialog()
                .build();
        StrictMode.setThreadPolicy(threadPolicy);
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyDeath()
                .build();
        StrictMode.setVmPolicy(vmPolicy);

    }

    public static ViewParent findParentOfType(ViewParent viewparent, Class<?> widgettype) {
        if (viewparent == null)
            return null;
        // Walks up the parent chain and returns the first ancestor, or viewparent itself, that is
        // an instance of widgettype. Returns null once the top is passed.
        if (widgettype.isInstance(viewparent))
            return viewparent;
        return findParentOfType(viewparent.getParent(), widgettype);
    }

    public static long parseLongLogged(String n) {
        // Empty input gives 0. A malformed number prints its stack trace and also gives 0, while
        // parseLongSafe returns 0 without logging.
        Long result = 0L;
        if (!TextUtils.isEmpty(n)) {
            try {
                result = Long.parseLong(n);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            // Any color that cannot be parsed falls back to white instead of throwing.
            return Color.WHITE;
        }
    }

    public static String toHalfWidth(String s) {
        if (TextUtils.isEmpty(s))
            return "";
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {// 全角空格为12288，半角空格为32
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms U+FF01–U+FF5E lie 65248 above their ASCII forms, e.g. '１' (65297)
            // becomes '1' (49).
            if (c[i] > 65280 && c[i] < 65375)

                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public static int parseIntSafe(String n) {
        // Null or empty input gives 0, and any parse failure, such as overflow or "12a", also
        // gives 0.
        int ret = 0;
        try {
            if (!TextUtils.isEmpty(n)) {
                return Integer.parseInt(n);
            }
        } catch (Exception e) {
            ret = 0;
        }
        return ret;
    }

    public static String randomDigits(int len) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < len; i++) {
            // Each digit, 0 to 9, comes from a new Random; a len of zero or less gives "".
            sb.append(String.valueOf(new Random().nextInt(10)));
        }
        return sb.toString();
    }

    public static long parseLongSafe(String n) {
        long ret = 0L;
        try {
            if (!TextUtils.isEmpty(n)) {
                return Long.parseLong(n);
            }
        } catch (Exception e) {
            ret = 0L;
        }
        return ret;
    }

    public static boolean isDigitsOnly(String nums) {
        if (TextUtils.isEmpty(nums)) {
            return false;
        }
        // matches() requires the whole string to be ASCII digits; the empty case is rejected above
        // because [0-9]* also matches "".
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(nums);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking to 0–255 and padding single hex digits gives exactly two lowercase chars per
            // byte, e.g. 0x0a becomes "0a".
            int id = b & 0xff;
            if (id < 0x10) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(id));
        }
        return sb.toString();
    }

    public static String md5(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            // getBytes uses the platform default charset. The result is 32 lowercase hex chars.
            // Any failure, including a null message, returns null.
            md.update(message.getBytes());
            return bytesToHex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static String randomAlphanumeric(int size) {
        // Each of the size characters is drawn uniformly from 36 lowercase letters and digits.
        String alphaNumeric = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        int len = alphaNumeric.length();
        for (int i = 0; i < size; i++) {
            sb.append(alphaNumeric.charAt(random.nextInt(len)));
        }
        return sb.toString();
    }

    public static String joinWithTimestamp(String key, String fix) {
        // Joins both parts with commas and adds the current epoch milliseconds as a third field.
        return key + "," + fix + "," + System.currentTimeMillis();
    }

    public static boolean isJsonArrayEmpty(JSONArray arr) {
        return arr == null || arr.length() == 0;
    }

    public static boolean isJsonObjectNull(JSONObject jObject) {
        return jObject == null;
    }

    public static boolean launchApp(Context context, String packageName) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package is not installed, the method shows a short toast and returns false.
        if (pi == null) {
            Toast.makeText(context, "未检测到应用，请先下载安装", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Asks which launcher activities the package has; the first match is started as an
        // explicit component. With no launcher activity, the method returns false without a toast.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);

        List<ResolveInfo> resolveInfoList = context
                .getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        ResolveInfo resolveInfo = resolveInfoList.isEmpty() ? null : resolveInfoList.iterator().next();
        if (resolveInfo != null) {
            String className = resolveInfo.activityInfo.name;

            Intent intent = new Intent(Intent.ACTION_MAIN);
            // NEW_TASK lets a non-Activity context start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            ComponentName cn = new ComponentName(packageName, className);
            intent.setComponent(cn);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static int getNavigationBarHeight(Context context) {
        int result = 0;

        Resources resources = context.getResources();
        // Looks up the framework dimension navigation_bar_height by name. An id of 0 means it was
        // not found and gives 0. The value is the configured size even when no bar is shown.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId != 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static class Segment {
        /**
         * start and end are indices into the text with all markers removed; end is exclusive.
         */
        public int start;
        public int end;
        /**
         * Defaults to true; parseSegments clears it only for the leading "|||" segment.
         */
        public boolean enabled = true;

        public Segment(int s, int e) {
            start = s;
            end = e;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    // A leading part ending at "|||" becomes a disabled segment; each pair of '*' marks a segment
    public static List<Segment> parseSegments(String s) {
        List<Segment> ret = new ArrayList<>();
        if (s.contains("|||")) {
            int eidx = s.indexOf("|||");
            Segment disabledSeg = new Segment(0, eidx);
            disabledSeg.setEnabled(false);
            ret.add(disabledSeg);
            // Every "|||" is removed so that later '*' indices count without it. Only the first
            // "|||" sets the disabled segment's end, e.g. "xy|||a*b*" gives Segment(0,2),
            // disabled, over "xy".
            s = s.replaceAll("\\|\\|\\|", "");
        }
        int idx = -1;
        int i = 0;
        String t = s;
        int eidx = 0;
        // s only drives the stop test and is reset to the text after the last marker. t loses one
        // '*' each pass, so indices are positions in the marker-free text. E.g. "a*bc*d": '*' at 1
        // opens, t becomes "abc*d", '*' at 3 closes, giving Segment(1,3) over "bc" in "abcd".
        for (; s.contains("*"); s = t.substring(Math.min(eidx + 1, t.length()), t.length())) {
            eidx = t.indexOf("*", eidx);
            if (i % 2 == 0) {
                idx = eidx;
            } else if (idx != -1 && eidx != -1) {
                Segment seg = new Segment(idx, eidx);
                ret.add(seg);
            }
            i++;
            t = t.replaceFirst("\\*", "");
        }

        return ret;
    }

    public static int getStatusBarHeight() {
        int result = 0;
        int resId = SessionManager.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the framework dimension was not found, so the result stays 0.
        if (resId > 0) {
            result = SessionManager.getContext().getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    public static boolean isNetworkAvailable() {
        boolean available = false;
        ConnectivityManager manager = (ConnectivityManager) SessionManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            // True only when an active network exists and reports itself available. Any exception,
            // such as a SecurityException without the network-state permission, gives false.
            if (networkinfo != null && networkinfo.isAvailable() == true) {
                available = true;
            } else {
                available = false;
            }
        } catch (Exception e) {
            available = false;
        }
        return available;
    }

    public static String buildJsonObject(String... kvs) {
        JSONObject j = new JSONObject();
        // A null array or an odd count yields "{}". Null keys and values become "", and a repeated
        // key keeps its last value, e.g. ("a","1","b",null) gives {"a":"1","b":""}.
        if (kvs == null || kvs.length % 2 != 0) {
            return j.toString();
        }
        for (int i = 0; i < kvs.length; i += 2) {
            try {
                j.put(nullToEmpty(kvs[i]), nullToEmpty(kvs[i + 1]));
            } catch (JSONException e) {

            }
        }
        return j.toString();
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatHourMinute(long timestamp) {
        // Formats in the Asia/Shanghai zone without changing the process-wide default time zone.
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        // A new formatter per call means no SimpleDateFormat is shared between threads. E.g.
        // timestamp 0 formats as "08:00" because this zone is UTC+8.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(tz);
        return sdf.format(new Date(timestamp));
    }

    public static CharSequence fromHtml(String source) {
        if (TextUtils.isEmpty(source))
            return source;
        // Html parsing treats raw newlines as whitespace, so they are turned into <br /> first.
        // Null or empty input is returned unchanged.
        return Html.fromHtml(AndroidUtils.newlineToBr(source));
    }

    public static String getScreenSizeString() {
        // Long side first, e.g. "2340x1080" in either orientation.
        return getScreenLongSide() + "x" + getScreenShortSide();
    }

    public static int getScreenShortSide() {
        DisplayMetrics dm;
        dm = SessionManager.getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return screenWidth > screenHeight ? screenHeight : screenWidth;
    }

    public static String maskIdCard(String idcard) {
        if (idcard == null)
            return idcard;
        // Only values of exactly 18 characters are masked: the first 6 and last 4 stay, and the
        // middle 8 become four asterisks.
        if (idcard.toCharArray().length == 18) {
            return idcard.substring(0, 6) + "****" + idcard.substring(14);
        } else {
            return idcard;
        }
    }

    public static boolean isEmptyOrNullString(String s) {
        // The literal text "null" also counts as empty.
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    public static int getVisibleNavBarHeight(Activity a) {
        // Returns the bar height, and logs it, only when isNavBarVisible reports the bar;
        // otherwise returns 0.
        if (!isNavBarVisible(a)) {
            return 0;
        } else {
            int h = getNavigationBarHeight(a);
            LogUtils.logInfo("NavigationBar的高度:" + h);
            return h;
        }
    }

}
