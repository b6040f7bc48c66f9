/*
 * Feeds WXEntryActivity SendAuth responses directly through onResp. A receiver on the
 * target.for.wechat.wx.entry.activity action records every authResp.code the activity broadcasts.
 * answer() registers a fresh receiver, builds the activity, sends one response and drains the main
 * looper so any broadcast arrives before the asserts. The transaction prefix and errCode choose
 * the case: a granted login, a refused bind or a share.
 */
package com.dornemex.re.housekeeper.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * WeChat's auth callback (the exported WXEntryActivity): a granted login or bind hands the auth
 * code on by broadcast; a share callback or a refused auth hands on nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXEntryActivityTest {

    /**
     * Filled by every receiver this test instance registers. JUnit creates a new instance for each
     * test, so the list starts empty every time.
     */
    private final List<String> codes = new ArrayList<>();

    private WXEntryActivity answer(String transaction, int errCode) {
        // A receiver is registered on every call, so with two calls in one test a single broadcast
        // would be counted twice. The zero expected in the refusal test holds either way.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                codes.add(intent.getStringExtra("authResp.code"));
            }
        }, new IntentFilter("target.for.wechat.wx.entry.activity"), Context.RECEIVER_NOT_EXPORTED);
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // Only the prefix is fixed, and the millisecond clock appended to it makes every
        // transaction string different.
        resp.transaction = transaction + System.currentTimeMillis();
        // In the WeChat SDK, 0 is a success and -4 is a denied auth, which is the refusal the bind
        // case sends.
        resp.errCode = errCode;
        resp.code = "AUTH-CODE-1";
        // Called directly with the built response, so no WeChat callback intent is needed.
        activity.onResp(resp);
        ShadowLooper.idleMainLooper();
        // Returned so a caller can check isFinishing after the response.
        return activity;
    }

    @Test
    public void grantedLoginHandsTheAuthCodeOn() {
        WXEntryActivity activity = answer("wechat_login", 0);
        assertEquals(1, codes.size());
        assertEquals("AUTH-CODE-1", codes.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedAuthAndShareCallbacksHandNothingOn() {
        answer("wechat_bind", -4);
        answer("wechat_share", 0);
        assertEquals(0, codes.size());
    }
}
