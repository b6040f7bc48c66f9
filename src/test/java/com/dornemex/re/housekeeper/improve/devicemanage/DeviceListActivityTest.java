/*
 * Drives DeviceListActivity and EzvizPlayActvity under Robolectric against the local
 * HousekeeperServer. Before each test the server is started and reset, the base-URL system
 * property is pointed at it, Retrofit is rebuilt and a signed-in access token is saved. After each
 * test the property and Retrofit reset are repeated. The first test waits for the list to load and
 * lays the RecyclerView out so its rows exist. It then follows the play button's intent into the
 * player screen. The second test builds a DeviceEntity with a wrong secret from a hand-written
 * Parcel and checks that nothing plays and no token is stored.
 */
package com.dornemex.re.housekeeper.improve.devicemanage;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.improve.devicemanage.adapter.DeviceListAdapter;
import com.dornemex.re.housekeeper.improve.devicemanage.bean.DeviceEntity;
import com.dornemex.re.housekeeper.improve.meter.MeterReadingTest;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.HousekeeperServer;
import stubserver.SignedInSessions;

/**
 * The camera screens against the server stand-in, started by their own intent: the list shows the
 * project's cameras (an offline one marked), play opens the live view, which fetches the camera
 * account's token and hands the player the device's ezopen:// URL; a refused token shows the
 * error view and plays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    private String baseUrl;

    @Before
    public void signIn() throws Exception {
        baseUrl = HousekeeperServer.start();
        HousekeeperServer.reset();
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        // Runs after the property is set, so the Retrofit client built next reads this test's base
        // URL.
        MeterReadingTest.resetRetrofit();
        // Saved before any screen is built, because the screens' requests are made as this
        // signed-in user.
        DeviceInfoUtils.saveAccessToken(RuntimeEnvironment.getApplication(), SignedInSessions.tokenFor("13800000001"));
    }

    @After
    public void pointBack() throws Exception {
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, baseUrl);
        MeterReadingTest.resetRetrofit();
    }

    @Test
    public void listShowsTheCamerasAndPlayStartsTheLiveStream() {
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        DeviceListAdapter adapter = (DeviceListAdapter) rv.getAdapter();
        // Polls because the list loads asynchronously; three is the number of cameras the server
        // holds for this project, and the fourth name checked below must not be among them.
        waitFor(() -> adapter.getData().size() == 3);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        layout(rv);

        List<String> texts = ScreenText.of(list.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("设备列表", "南门入口", "地下车库B1", "3栋电梯厅")));
        assertFalse(texts.contains("滨江大厦大堂"));
        // Row 1 is the offline camera, so both its offline icon and the icon's background are
        // shown; row 0 is online and hides the icon.
        View offline = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, offline.findViewById(R.id.ivOffline).getVisibility());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.ivOfflineBg).getVisibility());
        View online = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, online.findViewById(R.id.ivOffline).getVisibility());

        online.findViewById(R.id.ibPlay).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(EzvizPlayActvity.class.getName(), next.getComponent().getClassName());
        // The device travels as a Parcelable extra under "deviceEntity", the same key the second
        // test uses when it builds its own intent.
        DeviceEntity device = next.getParcelableExtra("deviceEntity");
        assertEquals("D70321001", device.getSerial());

        EzvizPlayActvity play = Robolectric.buildActivity(EzvizPlayActvity.class, next).setup().get();
        EZUIPlayer player = play.findViewById(R.id.player_ui);
        // The player gets its URL only after the token request returns, so the test polls until it
        // is non-null.
        waitFor(() -> player.getUrl() != null);
        assertEquals("ezopen://open.ys7.com/D70321001/1.hd.live", player.getUrl());
        assertTrue(player.isPlaying());
        // Exactly one token row shows a single fetch, and the library's global access token must
        // equal the token stored in that row.
        List<JsonObject> tokens = HousekeeperServer.get().rows("ezvizTokens");
        assertEquals(1, tokens.size());
        assertEquals(tokens.get(0).get("accessToken").getAsString(), EZUIKit.getAccessToken());
        assertEquals("ezk-cuihu", EZUIKit.getAppKey());
        assertTrue(ScreenText.of(play.getWindow().getDecorView()).contains("南门入口"));
    }

    @Test
    public void aRefusedTokenShowsTheErrorViewAndPlaysNothing() {
        Parcel parcel = Parcel.obtain();
        // The six strings are written in the order DeviceEntity.CREATOR reads them; the fourth and
        // fifth are the app key and the wrong secret. Changing the entity's field order breaks
        // this parcel.
        for (String field : new String[]{"南门入口", "1", "D70321001", "ezk-cuihu", "wrong-secret", "1"}) {
            parcel.writeString(field);
        }
        // Rewinds to the start, otherwise CREATOR would read past the written data.
        parcel.setDataPosition(0);
        DeviceEntity device = DeviceEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EzvizPlayActvity.class).putExtra("deviceEntity", device);

        EzvizPlayActvity play = Robolectric.buildActivity(EzvizPlayActvity.class, intent).setup().get();
        // This toast is shown when the token is refused; the test waits for it because the refusal
        // arrives asynchronously.
        waitFor(() -> "appKey或appSecret错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ScreenText.of(play.getWindow().getDecorView()).contains("重新加载"));
        // A null URL shows the player was never handed a stream, and the empty token table shows
        // no token was stored.
        assertNull(((EZUIPlayer) play.findViewById(R.id.player_ui)).getUrl());
        assertTrue(HousekeeperServer.get().rows("ezvizTokens").isEmpty());
    }

    /** Lays the list out on a phone-sized screen so it binds its rows. */
    private static void layout(RecyclerView rv) {
        // Exact 1080×1920 specs give the list a phone-sized area, so it binds all three rows at
        // once.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }
}
