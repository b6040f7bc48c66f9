/*
 * Builds WXPayEntryActivity and hands it a PayResp with errCode 0. It checks that exactly one
 * broadcast on target.for.wechat.pay.result arrives, carrying payResult "0", and that the activity
 * is then finishing. The receiver is registered before the activity exists, so nothing the
 * activity broadcasts during setup or onResp is missed.
 */
package com.dornemex.re.housekeeper.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** WeChat's pay callback (the exported WXPayEntryActivity) hands the pay result to the H5 host's broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXPayEntryActivityTest {

    @Test
    public void payResultIsBroadcastToTheH5Host() {
        List<String> results = new ArrayList<>();
        // Registered on the application context, so it keeps receiving after the activity
        // finishes.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getStringExtra("payResult"));
            }
        }, new IntentFilter("target.for.wechat.pay.result"), Context.RECEIVER_NOT_EXPORTED);
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // Called directly, with only errCode set, on an activity already built and resumed.
        activity.onResp(resp);
        // The broadcast is delivered through the main looper, so it is drained before the results
        // are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        // The integer errCode arrives as a string, so 0 becomes "0".
        assertEquals("0", results.get(0));
        assertTrue(activity.isFinishing());
    }
}
