package com.garravik.aiworkorder.ui;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dornemex.re.housekeeper.ServerSession;
import com.garravik.aiworkorder.AIWorkorderSDK;
import com.garravik.aiworkorder.R;
import com.garravik.aiworkorder.models.Message;
import com.garravik.aiworkorder.models.SDKConfig;
import com.garravik.aiworkorder.models.UserInfo;
import com.garravik.aiworkorder.voice.VoiceService;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.HousekeeperServer;

/**
 * Voice input in the chat: the voice service gets its temporary keys from the server stand-in, and
 * holding the voice button then releasing it sends the recognised text as the question.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatVoiceTest {

    @Before
    public void signIn() throws Exception {
        String baseUrl = HousekeeperServer.start();
        String token = ServerSession.token(baseUrl, "13800000001", "Passw0rd!");
        AIWorkorderSDK.initialize(RuntimeEnvironment.getApplication(), new SDKConfig(baseUrl, token, new UserInfo(), null, null, null));
        // The permission is granted on the shadow application, so a recording-permission check
        // returns granted without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void release() {
        // Overwrites the transcript set in the test, so recognised text does not carry into a
        // later test that shares the static VoiceService state.
        VoiceService.setTranscript("");
        AIWorkorderSDK.release();
    }

    @Test
    public void heldVoiceButtonSendsTheRecognisedQuestion() {
        Intent intent = AIWorkorderSDK.createChatIntent(RuntimeEnvironment.getApplication(), null);
        // The count is taken before the activity is built, so the wait below only passes once this
        // screen has made a new key request.
        long before = secretCalls();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // the keys come from the backend once the screen is up
        waitFor(() -> secretCalls() > before);
        // waitFor is used as a plain delay here: its condition only turns true once 500 ms of
        // wall-clock time have passed after the key request was seen.
        long settle = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settle);
        VoiceService.setTranscript("我的工单有多少");

        View voiceButton = chat.findViewById(R.id.voiceInputBtn);
        long down = SystemClock.uptimeMillis();
        // Both events share the same downTime, so they form one gesture. The main looper is run
        // 400 ms forward between DOWN and UP, so anything the button posts with a delay up to that
        // long runs while it is still pressed.
        voiceButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        voiceButton.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));

        // The wait ends when there are at least two messages and the last one has stopped showing
        // as typing and carries option cards. That last message is taken as the finished reply and
        // the one before it as the question.
        waitFor(() -> chat.messages.size() >= 2 && !chat.messages.get(chat.messages.size() - 1).isTyping()
                && chat.messages.get(chat.messages.size() - 1).getOptionCards() != null);
        Message question = chat.messages.get(chat.messages.size() - 2);
        assertEquals("我的工单有多少", question.getTextContent());
        List<JsonObject> turns = HousekeeperServer.get().rows("aiTurns");
        JsonObject turn = turns.get(turns.size() - 1);
        assertEquals("我的工单有多少", turn.get("question").getAsString());
        assertEquals(turn.get("answer").getAsString(), chat.messages.get(chat.messages.size() - 1).getTextContent());
        // A GET of the user profile must also have reached the server while the screen was up.
        assertTrue(HousekeeperServer.get().received().stream().anyMatch(r -> r.startsWith("GET /users/getUserInfo")));
    }

    /**
     * Each received() entry starts with the method and path, so a prefix match also counts
     * requests that carry a query string.
     */
    private static long secretCalls() {
        return HousekeeperServer.get().received().stream()
                .filter(r -> r.startsWith("GET /receiptBills/tcSecurityTokenService")).count();
    }
}
