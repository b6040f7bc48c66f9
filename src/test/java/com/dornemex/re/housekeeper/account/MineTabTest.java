/*
 * Drives the Mine tab fragment inside a bare AppCompatActivity, after SignedIn has written the
 * seed user's session before each test. The fragment loads its data in the background, so each
 * test polls with waitFor. Requests are counted as HousekeeperServer recorded them, and those
 * counts are cumulative, so tests that repeat an action take a baseline first. pickPortrait skips
 * the picture selector's screens and feeds a result straight into the listener the fragment
 * registered. ServerSession.settle runs after every test.
 */
package com.dornemex.re.housekeeper.account;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.mine.view.fragment.MineFragment;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.ui.ModuleTypeActivity;
import com.dornemex.re.housekeeper.ui.UserSafeCenterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DoubleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.dornemex.re.housekeeper.ServerSession;

/**
 * Mine tab: the header shows the signed-in user's profile from the server, pulling the tab asks
 * for it again, a picked picture becomes the user's avatar, and the rows open the security
 * centre, the help centre and the configured FAQ page.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * The activity the fragment lives in; its cache folder holds the picked picture files, and its
     * shadow queues the activities the rows start.
     */
    private AppCompatActivity host;
    private MineFragment mine;

    @Before
    public void showTheTab() {
        // Signing in must come before the fragment is created, because the fragment's first
        // profile request uses the saved session.
        SignedIn.asSeedUser();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mine = MineFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView() is already non-null in every
        // test.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
    }

    @Test
    public void theHeaderShowsTheProfileFromTheServer() {
        TextView nickname = mine.getView().findViewById(R.id.tv_nickname);
        TextView project = mine.getView().findViewById(R.id.tv_project);

        // The poll needs both conditions: the profile request has reached the server, and the
        // nickname has been written from the answer. Only then is the project name compared.
        waitFor(() -> SignedIn.requests("GET /users/getUserInfo") > 0 && "张伟".equals(nickname.getText().toString()));
        assertEquals("翠湖花园", project.getText().toString());
    }

    @After
    public void settle() throws InterruptedException {
        // Runs after every test. The next test's @Before then writes the seed user's session again
        // from scratch.
        ServerSession.settle();
    }

    /** Taps the portrait and picks a picture with these bytes in the gallery; returns the avatar address kept. */
    private String pickPortrait(String name, String bytes) throws Exception {
        // Each call writes different text into its file, so the two picks in one test upload
        // different contents.
        File picture = new File(host.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(bytes.getBytes());
        }
        // Both baselines are needed for the wait below. A second pick only counts once the avatar
        // request count rises past this value and the saved URL differs from the first pick's URL.
        // String.valueOf turns a null saved URL into "null", so the comparison cannot throw.
        long asked = SignedIn.requests("GET /users/getAvatar");
        String before = DeviceInfoUtils.getUserImageUrl(host);
        // PictureSelector ignores a tap within 600 ms of its last one, kept in a static that outlives a test
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -1000L);
        mine.getView().findViewById(R.id.iv_portrait).performClick();
        // Idling lets the tap open the selector, which stores the fragment's result listener in
        // the SelectorProviders config read on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        OnResultCallbackListener<LocalMedia> gallery = SelectorProviders.getInstance().getSelectorConfig().onResultCallListener;
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The listener is called as the gallery would call it, with a single LocalMedia whose path
        // and real path both point at the written file.
        gallery.onResult(picked);
        waitFor("the avatar", () -> SignedIn.requests("GET /users/getAvatar") > asked
                && !String.valueOf(before).equals(DeviceInfoUtils.getUserImageUrl(host)));
        // Reads the saved URL again after the wait, so the value returned belongs to this pick.
        return DeviceInfoUtils.getUserImageUrl(host);
    }

    @Test
    public void aPickedPictureBecomesTheAvatarAndPullingTheTabReadsItBack() throws Exception {
        // Baseline for upload requests; the two picks must add exactly two.
        long uploads = SignedIn.requests("POST /api/file/uploadFiles");
        String first = pickPortrait("first.jpg", "first picture");
        String second = pickPortrait("second.jpg", "second picture");
        assertEquals(uploads + 2, SignedIn.requests("POST /api/file/uploadFiles"));
        // The URL itself is the assertion message, so a failure shows what was saved.
        assertTrue(first, first.contains("/files/"));
        assertTrue(second, second.contains("/files/") && !second.equals(first));

        // With the saved URL cleared, the later match against second can only come from the
        // profile reloaded by the pull.
        DeviceInfoUtils.saveUserImageUrl(host, null);
        long asked = SignedIn.requests("GET /users/getUserInfo");
        ((SmartRefreshLayout) mine.getView().findViewById(R.id.refresh_layout)).autoRefresh();
        // autoRefresh runs through posted, delayed callbacks. Idling the main looper for two
        // simulated seconds lets the refresh listener fire and ask for the profile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the profile", () -> SignedIn.requests("GET /users/getUserInfo") > asked && second.equals(DeviceInfoUtils.getUserImageUrl(host)));
    }

    @Test
    public void theRowsOpenTheirScreens() {
        // Each row's tap is read back from the host's shadow queue of started activities, one
        // intent per tap, in order.
        mine.getView().findViewById(R.id.ll_safe_center).performClick();
        assertEquals(UserSafeCenterActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        mine.getView().findViewById(R.id.ll_help_center).performClick();
        Intent help = shadowOf(host).getNextStartedActivity();
        assertEquals(ModuleTypeActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("a", help.getStringExtra("type"));

        mine.getView().findViewById(R.id.ll_questions_2).performClick();
        // The FAQ row first asks the server for its page address. The query must carry the config
        // key home.question.redirectUrl.
        waitFor(() -> SignedIn.requests("GET /business/getCommunityUrl") > 0);
        assertTrue(SignedIn.lastRequest("GET /business/getCommunityUrl").contains("paramKey=home.question.redirectUrl"));
    }
}
