/*
 * Signs in with H5Session, hands WeChatCodeSubmitActivity an 18-character pay code through its
 * "code" extra, and checks both outcomes. A code the server accepts ends with the activity
 * finishing. An unknown code leaves it open with the reload layout visible. ServerSession.waitFor
 * does the polling for results that arrive asynchronously.
 */
package com.dornemex.re.housekeeper.ui;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.web.H5Session;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A customer's 18-character pay code, as ScanCodeUtils hands it on, settled on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WeChatCodeSubmitActivityTest {

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so the request the activity makes during setup is sent as a
        // signed-in user.
        H5Session.signIn(RuntimeEnvironment.getApplication());
    }

    private WeChatCodeSubmitActivity submit(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeChatCodeSubmitActivity.class).putExtra("code", code);
        // setup() drives the activity through create, start and resume, so its work with the code
        // begins here and the tests only wait for the outcome.
        return Robolectric.buildActivity(WeChatCodeSubmitActivity.class, intent).setup().get();
    }

    @Test
    public void validPayCodeIsSettledAndTheScreenCloses() throws Exception {
        WeChatCodeSubmitActivity activity = submit("134567890123456790");
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownPayCodeOffersARetry() throws Exception {
        WeChatCodeSubmitActivity activity = submit("139999999999999999");
        View retry = activity.findViewById(R.id.lyt_default_reload);
        // The retry view is looked up once, and waitFor then polls its visibility until the
        // failure is shown or the wait gives up.
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // A failed code must not close the screen, or the retry would never be reachable.
        assertFalse(activity.isFinishing());
    }
}
