/*
 * Calls DoorOpener.openDoor for key K1 against HousekeeperServer. It checks that the user sees
 * 开门成功 and that the server's doorOpenLogs gained exactly one row, whose keyId is K1. Before each
 * test, setUp starts the server, publishes its URL through a system property and saves a fresh
 * access token. tearDown resets server state afterwards.
 */
package com.dornemex.re.housekeeper.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.dornemex.re.housekeeper.ServerSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.HousekeeperServer;

/**
 * Key types 6/10/17 (and 16 before the lock is reached): the door is opened by the server,
 * DoorOpener.openDoor(activity, id) posts /api/userKey/openDoor and shows "开门成功".
 * NOT YET RUN: DoorOpener needs app.remote.HousekeeperApi/HttpApiClient/DeviceInfoUtils, which wait for KingdeeApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoorOpenerTest {

    /**
     * Host built in setUp; it is both the context the token is saved under and the activity passed
     * to openDoor.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        String baseUrl = HousekeeperServer.start();
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Signs in with this phone number and password against baseUrl, and saves the token before
        // openDoor is called, so the request it sends can use it.
        DeviceInfoUtils.saveAccessToken(activity, ServerSession.token(baseUrl, "13800000001", "Passw0rd!"));
    }

    @After
    public void tearDown() {
        HousekeeperServer.reset();
    }

    @Test
    public void serverOpensTheDoorAndTheUserIsTold() throws Exception {
        int before = HousekeeperServer.get().rows("doorOpenLogs").size();
        DoorOpener.openDoor(activity, "K1");
        // Polls up to 100 rounds of 50 ms, draining the main looper each time, until the toast
        // appears, about 5 seconds at most.
        for (int i = 0; i < 100 && !ShadowToast.showedToast("开门成功"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowToast.showedToast("开门成功"));
        List<JsonObject> logs = HousekeeperServer.get().rows("doorOpenLogs");
        assertEquals(before + 1, logs.size());
        // The newest log row is the last one, so this ties the single new opening to the key id
        // that was passed in.
        assertEquals("K1", logs.get(logs.size() - 1).get("keyId").getAsString());
    }
}
