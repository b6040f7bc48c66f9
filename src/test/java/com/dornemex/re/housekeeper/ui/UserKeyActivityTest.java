/*
 * Signs in against HousekeeperServer, opens UserKeyActivity, waits until its list holds at least
 * three keys, then taps the 开门 action on the first key row and checks that the server logged
 * exactly one more door opening. The server's base URL and lock-cloud URL go in through system
 * properties, and the access token is saved before the activity is built, so its first load
 * already finds both. tearDown resets the server afterwards.
 */
package com.dornemex.re.housekeeper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ServerSession;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.HousekeeperServer;

/**
 * The key list (Mine tab -> UserKeyActivity.show): the user's keys from /api/userKey/getUserKeyList; a server-side
 * key (type 6) opens through /api/userKey/openDoor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserKeyActivityTest {

    @After
    public void tearDown() {
        // Clears server state, such as rows added to doorOpenLogs, so this test's changes do not
        // reach the next one.
        HousekeeperServer.reset();
    }

    @Test
    public void keyListLoadsAndAServerKeyOpensTheDoor() throws Exception {
        String baseUrl = HousekeeperServer.start();
        // Both properties are set before the activity is built, so any lookup during setup already
        // sees this run's server.
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        System.setProperty(HousekeeperServer.LOCK_CLOUD_URL_PROPERTY, baseUrl + HousekeeperServer.LOCK_CLOUD_PATH);
        DeviceInfoUtils.saveAccessToken(RuntimeEnvironment.getApplication(),
                com.dornemex.re.housekeeper.ServerSession.token(baseUrl, "13800000001", "Passw0rd!"));

        UserKeyActivity activity = Robolectric.buildActivity(UserKeyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lst_default_list);
        // Polls up to 100 rounds with a 50 ms sleep each, about 5 seconds in all. Each round
        // drains the main looper so posted callbacks run, and the loop stops once the adapter
        // reports three rows.
        for (int i = 0; i < 100 && (list == null || list.getAdapter() == null || list.getAdapter().getCount() < 3); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(list.getAdapter().getCount() >= 3);

        // Counted before the tap, so the check at the end counts only the opening this tap causes.
        int before = HousekeeperServer.get().rows("doorOpenLogs").size();
        // With header views, ListView's adapter counts them first, so position
        // getHeaderViewsCount() is the first real key row.
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("南门人行门", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("开门", ((TextView) row.findViewById(R.id.tv_deal)).getText().toString());
        row.findViewById(R.id.tv_deal).performClick();
        // The same 5-second poll as above, ending as soon as the toast 开门成功 has been shown.
        for (int i = 0; i < 100 && !ShadowToast.showedToast("开门成功"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowToast.showedToast("开门成功"));
        assertEquals(before + 1, HousekeeperServer.get().rows("doorOpenLogs").size());
    }
}
