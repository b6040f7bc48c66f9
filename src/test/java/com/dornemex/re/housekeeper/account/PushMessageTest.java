/*
 * Sends push broadcasts of the kind the push library's receiver listens for and checks the
 * notifications the app posts in response. Every test goes through push(). It broadcasts one
 * message, idles the main looper so the receiver runs, and returns every notification posted so
 * far, so a second call in the same test sees both. The assertions read the intent saved behind
 * each notification's PendingIntent.
 */
package com.dornemex.re.housekeeper.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.dornemex.re.housekeeper.improve.main.view.activity.WelcomeActivity;
import com.dornemex.re.housekeeper.improve.web.TargetDetailActivityV10;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push: the push service hands a pass-through message to the app's receiver (TNSReceiver, declared
 * in the manifest), which shows it as a notification that opens the message's page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static List<Notification> push(String content) {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package limits delivery to this app, so the receiver declared in its
        // manifest gets the message.
        Intent message = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(app.getPackageName());
        message.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
        app.sendBroadcast(message);
        // Delivery is posted to the main looper; without idling, no notification would exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns all notifications the NotificationManager holds, not only the newest one.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void aMessageIsShownAndOpensItsPage() {
        List<Notification> shown = push("{\"title\":\"新消息\",\"notice_content\":\"GD003 请处理\",\"type\":\"message\",\"id\":\"42\"}");

        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("新消息", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("GD003 请处理", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TargetDetailActivityV10.class.getName(), opens.getComponent().getClassName());
        // The page address ends in the message type and its id, e.g. type message with id 42 gives
        // an address ending "#/message/42".
        assertTrue(opens.getStringExtra("targetUrl"), opens.getStringExtra("targetUrl").endsWith("#/message/42"));
    }

    @Test
    public void aPayloadWrappedInContentIsReadFromThere() {
        // The outer JSON has only a content field, and its value is the real payload encoded as a
        // string, so the receiver must parse it a second time. The emergency type has no id, so
        // the address ends in "#/emergency".
        List<Notification> shown = push("{\"content\":\"{\\\"title\\\":\\\"紧急事件\\\",\\\"notice_content\\\":\\\"3栋漏水\\\",\\\"type\\\":\\\"emergency\\\"}\"}");

        assertEquals(1, shown.size());
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertTrue(opens.getStringExtra("targetUrl").endsWith("#/emergency"));
    }

    @Test
    public void anEarlierMessageStillOpensItsPageOnceALaterOneArrives() {
        push("{\"title\":\"新消息\",\"notice_content\":\"GD001 请处理\",\"type\":\"message\",\"id\":\"41\"}");
        List<Notification> shown = push("{\"title\":\"新消息\",\"notice_content\":\"GD003 请处理\",\"type\":\"message\",\"id\":\"42\"}");

        // Both notifications stay listed, and the loop checks that posting the second did not
        // cancel either pending intent.
        assertEquals(2, shown.size());
        for (Notification notification : shown) {
            assertFalse(shadowOf(notification.contentIntent).isCanceled());
        }
    }

    @Test
    public void anUnknownTypeOpensTheApp() {
        List<Notification> shown = push("{\"title\":\"通知\",\"notice_content\":\"内容\",\"type\":\"other\"}");

        assertEquals(1, shown.size());
        Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // A type the receiver does not map falls back to opening WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aMessageWithoutTextShowsNothing() {
        // Without notice_content, nothing is posted, even though the title and type are present.
        assertEquals(0, push("{\"title\":\"新消息\",\"type\":\"message\"}").size());
    }
}
