/*
 * Each test drives TargetDetailActivityV10 under Robolectric end to end. It starts from a
 * signed-in session, opens a hash route through WebUrlHelper, and builds the host from the intent
 * that call started. It then acts as the page through the JsBridge registered as "appBridge", or
 * taps the host's own views, and reads what the host pushed back as the web view's last loaded
 * URL. Answers that the host posts to the main looper only appear after the looper is idled, so
 * most tests idle it before they read the URL.
 */
package com.dornemex.re.housekeeper.improve.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.improve.common.activity.ScanCodeActivity;
import com.dornemex.re.housekeeper.module.tbs.X5WebView;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * The H5 host, opened the way the Work menu and push open it (WebUrlHelper with a hash route):
 * it loads the route from the server stand-in with the token and the extended user agent, and the
 * page's bridge calls (location status, scan, title-bar buttons) and the WeChat pay result come
 * back into the page through h5Bridge/payResult; the page's share offers WeChat friends and Moments.
 */
@RunWith(RobolectricTestRunner.class)
public class TargetDetailActivityV10Test {

    /**
     * Robolectric application; its shadow supplies started intents, granted permissions and the
     * latest popup window.
     */
    private Application app;
    /**
     * Signed in again before every test; its baseUrl and token build the URLs the assertions
     * expect.
     */
    private H5Session session;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh sign-in per test keeps the token in the loaded URL matching this test's session.
        session = H5Session.signIn(app);
    }

    /**
     * Opens a route the way app code does and returns the host after create, start and resume, so
     * the initial page load has already happened.
     */
    private TargetDetailActivityV10 openRoute(String route) {
        WebUrlHelper.openHashPage(app, route);
        // Consumes the started intent, so a later getNextStartedActivity call on the application
        // sees only what happens after opening.
        Intent started = shadowOf(app).getNextStartedActivity();
        // Fails early if the helper routed somewhere other than the H5 host.
        assertEquals(TargetDetailActivityV10.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(TargetDetailActivityV10.class, started).setup().get();
    }

    /**
     * Reads the shadow of the view that X5WebView wraps, because page loads and javascript:
     * callbacks both land there as the last loaded URL.
     */
    private static ShadowWebView page(Activity activity) {
        X5WebView webView = activity.findViewById(R.id.wv_target_contents);
        return shadowOf(webView.getView());
    }

    @Test
    public void hashRouteLoadsTheServedPageWithTokenAndBridgeUserAgent() throws Exception {
        TargetDetailActivityV10 activity = openRoute("/repair/0");
        String url = page(activity).getLastLoadedUrl();
        // For example, with baseUrl B and token T the URL must begin
        // B/vue/index.html?access_token=T and end with #/repair/0.
        assertTrue(url, url.startsWith(session.baseUrl + "/vue/index.html?access_token=" + session.token));
        assertTrue(url, url.endsWith("#/repair/0"));
        X5WebView webView = activity.findViewById(R.id.wv_target_contents);
        ScreenText.onPhone(activity);
        // the page fills the screen under the title bar
        assertTrue(webView.isShown() && webView.getHeight() > 2340 / 2);
        assertTrue(webView.getSettings().getUserAgentString().contains(" JsBridge/2.1 HouseKeeper/"));
        // Both bridge objects must be registered; later tests call through "appBridge".
        assertNotNull(page(activity).getJavascriptInterface("appBridge"));
        assertNotNull(page(activity).getJavascriptInterface("WebController"));
        // Fetches the same URL over HTTP to confirm the served page contains the expected
        // signed-in user's name.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(response.body().string().contains("张伟"));
        }
    }

    @Test
    public void locationStatusIsAnsweredThroughH5Bridge() {
        // With fine location granted, the status answer is expected to be true.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TargetDetailActivityV10 activity = openRoute("/work/0");
        JsBridge bridge = (JsBridge) page(activity).getJavascriptInterface("appBridge");
        bridge.call("getLocationStatus");
        // The bridge answer is posted, so the URL only changes once the looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:h5Bridge('getLocationStatus','{\"status\":true}')", page(activity).getLastLoadedUrl());
    }

    @Test
    public void locationAskedByThePageIsReturnedToThePage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        // Seeds the last known GPS fix that the host is expected to report.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        TargetDetailActivityV10 activity = openRoute("/work/0");
        JsBridge bridge = (JsBridge) page(activity).getJavascriptInterface("appBridge");
        bridge.getLocation();
        ShadowLooper.idleMainLooper();
        String url = page(activity).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:h5Bridge('getLocation','"));
        // Strips the "javascript:h5Bridge('getLocation','" prefix and the two trailing characters
        // "')", leaving only the JSON answer.
        JSONObject answer = new JSONObject(url.substring("javascript:h5Bridge('getLocation','".length(), url.length() - 2));
        // A 0.05-degree tolerance accepts a fix that is rounded or converted between coordinate
        // systems.
        assertEquals(31.23, answer.getDouble("latitude"), 0.05);
        assertEquals(121.47, answer.getDouble("longitude"), 0.05);
    }

    @Test
    public void locationAskedTwiceIsAnsweredAndThenStops() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        TargetDetailActivityV10 activity = openRoute("/work/0");
        // Lets start-up tasks finish first, so the runOneTask calls below only run the two
        // location requests.
        ShadowLooper.idleMainLooper();
        JsBridge bridge = (JsBridge) page(activity).getJavascriptInterface("appBridge");
        // the page asks twice before the first fix arrives
        bridge.getLocation();
        bridge.getLocation();
        // Runs the first posted request, then keeps its client, because the second request may
        // replace mLocClient.
        shadowOf(Looper.getMainLooper()).runOneTask();
        com.baidu.location.LocationClient first = activity.mLocClient;
        shadowOf(Looper.getMainLooper()).runOneTask();
        ShadowLooper.idleMainLooper();
        String url = page(activity).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:h5Bridge('getLocation','"));
        // once answered, no location request keeps running
        assertFalse(first.isStarted());
        assertFalse(activity.mLocClient.isStarted());
    }

    @Test
    public void scanRequestedByThePageReturnsTheCodeToThePage() {
        // Camera permission is granted so the scan request goes straight to the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        TargetDetailActivityV10 activity = openRoute("/work/0");
        JsBridge bridge = (JsBridge) page(activity).getJavascriptInterface("appBridge");
        bridge.call("scan", "{\"type\":\"camera\"}");
        ShadowLooper.idleMainLooper();
        // The scanner is started for a result, not as a plain activity, and must use request code
        // 23.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(23, scan.requestCode);
        // Delivers the result to the host directly; the check below needs no looper idle.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("code", "EQ-1001"));
        // Only the code extra is sent back, so the answer carries an empty image object.
        assertEquals("javascript:h5Bridge('scan','{\"code\":\"EQ-1001\",\"image\":{}}')", page(activity).getLastLoadedUrl());
    }

    @Test
    public void manualSignInScanShowsItsControlsAndReturnsThePointToThePage() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // Camera and flash features are reported as present so the scanner can show its torch.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        TargetDetailActivityV10 activity = openRoute("/work/0");
        JsBridge bridge = (JsBridge) page(activity).getJavascriptInterface("appBridge");
        bridge.startBarcodeScannerForManualSignIn("PT1", "1号点", "2号点");
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // Manual sign-in scanning uses request code 48, which keeps it apart from the plain scan's
        // 23.
        assertEquals(48, scan.requestCode);
        // The scanner is built from the host's intent and shown, so its bindings have real sizes.
        ScanCodeActivity screen = Robolectric.buildActivity(ScanCodeActivity.class, scan.intent).setup().visible().get();
        ScreenText.onPhone(screen);
        // the scanner fills the screen under the back button and the torch, which show and can be tapped
        assertEquals(1080, screen.binding.barcodeView.getWidth());
        assertTrue(screen.binding.ivToolbarBack.getWidth() > 0 && screen.binding.ivLight.getWidth() > 0);
        // The torch must sit to the right of the back button, with no overlap.
        assertTrue(screen.binding.ivLight.getLeft() >= screen.binding.ivToolbarBack.getRight());

        screen.binding.ivLight.performClick();
        // One tap switches the torch icon to ic_light_off.
        assertEquals(R.drawable.ic_light_off, shadowOf(screen.binding.ivLight.getDrawable()).getCreatedFromResId());
        assertEquals("人工签到", screen.binding.btnManualSignIn.getText().toString());
        screen.binding.btnManualSignIn.performClick();
        assertTrue(screen.isFinishing());
        // Each activity was built on its own, so the scanner's result code and intent are handed
        // to the host by hand.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The three bridge arguments return joined with semicolons: PT1, 1号点 and 2号点 become
        // 'PT1;1号点;2号点'.
        assertEquals("javascript:startManualSignIn('PT1;1号点;2号点')", page(activity).getLastLoadedUrl());
    }

    @Test
    public void titleButtonSetByThePageCallsItsCallback() {
        TargetDetailActivityV10 activity = openRoute("/work/0");
        JsBridge bridge = (JsBridge) page(activity).getJavascriptInterface("appBridge");
        // One text button named 提交 whose callback is submitForm.
        bridge.call("setNavButton", "{\"button\":[{\"type\":\"text\",\"name\":\"提交\",\"cb\":\"submitForm\"}]}");
        ShadowLooper.idleMainLooper();
        Button first = activity.findViewById(R.id.btn_h5_first);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals("提交", first.getText().toString());
        first.performClick();
        // Title-bar callbacks are called with a double-quoted name; rows of the more list use
        // single quotes.
        assertEquals("javascript:h5Bridge(\"submitForm\")", page(activity).getLastLoadedUrl());
    }

    @Test
    public void iconThenTextButtonsShowTheTextLeftAndTheIconRight() {
        TargetDetailActivityV10 activity = openRoute("/work/0");
        JsBridge bridge = (JsBridge) page(activity).getJavascriptInterface("appBridge");
        // An icon listed before a text button: the text still takes btn_h5_first and the icon goes
        // to ib_h5_third.
        bridge.call("setNavButton", "{\"button\":[{\"type\":\"icon\",\"name\":\"分享\",\"cb\":\"share\"},"
                + "{\"type\":\"text\",\"name\":\"提交\",\"cb\":\"submitForm\"}]}");
        ShadowLooper.idleMainLooper();
        Button first = activity.findViewById(R.id.btn_h5_first);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals("提交", first.getText().toString());
        ImageButton icon = activity.findViewById(R.id.ib_h5_third);
        assertEquals(View.VISIBLE, icon.getVisibility());
        first.performClick();
        assertEquals("javascript:h5Bridge(\"submitForm\")", page(activity).getLastLoadedUrl());
        icon.performClick();
        // Each button keeps its own callback, whichever slot it lands in.
        assertEquals("javascript:h5Bridge(\"share\")", page(activity).getLastLoadedUrl());
    }

    @Test
    public void threeButtonsGoToTheMoreListWhoseRowsCallTheirCallbacks() {
        TargetDetailActivityV10 activity = openRoute("/work/0");
        JsBridge bridge = (JsBridge) page(activity).getJavascriptInterface("appBridge");
        bridge.call("setNavButton", "{\"button\":[{\"type\":\"text\",\"name\":\"转派\",\"cb\":\"transfer\"},"
                + "{\"type\":\"text\",\"name\":\"挂起\",\"cb\":\"hangUp\"},{\"type\":\"icon\",\"name\":\"分享\",\"cb\":\"share\"}]}");
        ShadowLooper.idleMainLooper();
        // With three buttons the first text slot stays hidden and the buttons move behind the more
        // button.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_h5_first).getVisibility());
        ImageButton more = activity.findViewById(R.id.ib_h5_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // The more list opens as the most recent popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = popup.getContentView().findViewById(R.id.lst_default_list);
        ListAdapter rows = list.getAdapter();
        int hangUp = -1;
        // Finds the row whose button callback is hangUp, because the order of rows is not assumed.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof com.dornemex.re.housekeeper.model.H5ButtonEntity
                    && "hangUp".equals(((com.dornemex.re.housekeeper.model.H5ButtonEntity) rows.getItem(i)).cb)) {
                hangUp = i;
            }
        }
        View row = rows.getView(hangUp, null, list);
        // The click listener sits on the row's lyt_selector, not on the row view itself.
        row.findViewById(R.id.lyt_selector).performClick();
        assertEquals("javascript:h5Bridge('hangUp')", page(activity).getLastLoadedUrl());
    }

    @Test
    public void pageShareOffersWechatFriendsAndMoments() {
        TargetDetailActivityV10 activity = openRoute("/work/0");
        JsBridge bridge = (JsBridge) page(activity).getJavascriptInterface("appBridge");
        // The arguments are the share title, the description and the link.
        bridge.share("停水通知", "明日停水", session.baseUrl + "/notice");
        PopupWindow sheet = shadowOf(app).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        View root = sheet.getContentView().getRootView();
        // The sheet's content is measured and laid out at 1080 pixels wide and at most 2340 high,
        // so the size and isShown checks see real values.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // The visible texts, in order, must be exactly these three.
        assertEquals(java.util.Arrays.asList("微信好友", "朋友圈", "取消"), ScreenText.of(root));
        View friend = root.findViewById(R.id.btn_wechat_friend);
        View moments = root.findViewById(R.id.btn_wechat_circle_of_friends);
        assertTrue(moments.isShown() && moments.getWidth() > 0 && moments.getHeight() > 0);
        assertTrue(friend.isShown() && friend.getWidth() > 0 && friend.getHeight() > 0);
        friend.performClick();
        // Picking WeChat friends closes the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void pictureShownByThePageIsSavedEachTimeItsSaveIsTapped() throws Exception {
        TargetDetailActivityV10 activity = openRoute("/work/0");
        JsBridge bridge = (JsBridge) page(activity).getJavascriptInterface("appBridge");
        // Opens the picture pager at index 0 with a single served file.
        bridge.showPic(session.baseUrl + "/files/F4", 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        com.dornemex.re.housekeeper.improve.circle.view.ImagePagerActivity pager = Robolectric.buildActivity(
                com.dornemex.re.housekeeper.improve.circle.view.ImagePagerActivity.class, started).setup().get();
        ScreenText.onPhone(pager);
        View save = pager.findViewById(R.id.tv_download_image);
        assertTrue(save.isShown() && save.getWidth() > 0);
        // Counts files in the picture folder before saving, so files already there do not affect
        // the counts.
        java.io.File album = new java.io.File(com.dornemex.re.housekeeper.improve.utils.StorageUtils.getFilesSubDir("picture"));
        int before = album.list().length;
        // the second save finds the picture in Glide's memory cache
        for (int saved = before + 1; saved <= before + 2; saved++) {
            save.performClick();
            // Waits up to 200 × 20 ms = 4 seconds, idling the main looper so callbacks from the
            // background image load can run.
            for (int i = 0; i < 200 && album.list().length < saved; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(saved, album.list().length);
        }
    }

    @Test
    public void wechatPayResultIsPassedToThePage() {
        TargetDetailActivityV10 activity = openRoute("/payment/0");
        // A pay result of "0" reaches the page as payResult('1').
        app.sendBroadcast(new Intent("target.for.wechat.pay.result").putExtra("payResult", "0"));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:payResult('1')", page(activity).getLastLoadedUrl());
        // A pay result of "-2" reaches the page as payResult('2').
        app.sendBroadcast(new Intent("target.for.wechat.pay.result").putExtra("payResult", "-2"));
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:payResult('2')", page(activity).getLastLoadedUrl());
    }

    @Test
    public void backOnTheFirstPageClosesTheHost() {
        TargetDetailActivityV10 activity = openRoute("/work/0");
        // On the first page there is no web history to go back through, so back finishes the host.
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
