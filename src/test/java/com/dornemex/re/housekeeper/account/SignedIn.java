/*
 * Shared by the account tests: writes the seed user's signed-in state into the app's device
 * storage, pointed at a freshly started HousekeeperServer, and reads back the requests that server
 * recorded.
 */
package com.dornemex.re.housekeeper.account;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import org.robolectric.RuntimeEnvironment;

import stubserver.HousekeeperServer;
import stubserver.SignedInSessions;

/**
 * The state the login screen leaves behind for the seed user 张伟 (13800000001, project P1 翠湖花园),
 * with the app pointed at the server stand-in; and a wait that runs the main looper while the
 * app's background requests come back.
 */
final class SignedIn {
    static final String PHONE = "13800000001";

    private SignedIn() {
    }

    static String asSeedUser() {
        // Publishes the started server's address under BASE_URL_PROPERTY before the session values
        // are saved.
        System.setProperty(HousekeeperServer.BASE_URL_PROPERTY, HousekeeperServer.start());
        Context context = RuntimeEnvironment.getApplication();
        // The token comes from SignedInSessions for this phone. It is returned so a test can later
        // ask which project its session holds.
        String token = SignedInSessions.tokenFor(PHONE);
        DeviceInfoUtils.saveAccessToken(context, token);
        DeviceInfoUtils.savePhone(context, PHONE);
        DeviceInfoUtils.saveUserId(context, "U1");
        DeviceInfoUtils.saveCustomerId(context, "C1");
        DeviceInfoUtils.saveEcId(context, "E1");
        DeviceInfoUtils.saveProjectId(context, "P1");
        DeviceInfoUtils.saveProjectName(context, "翠湖花园");
        return token;
    }

    /** The requests the server stand-in received whose line starts with this ("GET /path"). */
    static long requests(String start) {
        // Matches the start of each recorded request line, so "GET /users/getAvatar" counts every
        // avatar request whatever its query. The count covers everything the server has received,
        // which is why tests compare against a baseline.
        return HousekeeperServer.get().received().stream().filter(r -> r.startsWith(start)).count();
    }

    /** The last request the server stand-in received whose line starts with this. */
    static String lastRequest(String start) {
        // Each match overwrites the previous one, so the last wins; null if nothing matches.
        String last = null;
        for (String r : HousekeeperServer.get().received()) {
            if (r.startsWith(start)) {
                last = r;
            }
        }
        return last;
    }

    /** Lays the list out on a phone-sized screen and taps the row at this adapter position. */
    static void tapRow(RecyclerView list, int position) {
        // An exact 1080 by 1920 layout makes the RecyclerView create holders for the rows it can
        // show. Without it, findViewHolderForAdapterPosition would return null and the click would
        // throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs whatever the click posted to the main looper before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
