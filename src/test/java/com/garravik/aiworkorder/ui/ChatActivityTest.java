package com.garravik.aiworkorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garravik.aiworkorder.AIWorkorderSDK;
import com.garravik.aiworkorder.R;
import com.garravik.aiworkorder.models.Message;
import com.garravik.aiworkorder.models.SDKConfig;
import com.garravik.aiworkorder.models.Sender;
import com.garravik.aiworkorder.models.UserInfo;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.HousekeeperServer;

/**
 * The AI work-order chat, started as the home screen starts it (AIWorkorderSDK initialized with the
 * signed-in user, then its chat intent): a question typed and sent is streamed back from the server
 * stand-in into the last bubble, both turns are saved to the history, and the history screen reopens
 * the conversation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatActivityTest {

    private String baseUrl;

    @Before
    public void signIn() throws Exception {
        baseUrl = HousekeeperServer.start();
        String token = login("13800000001", "Passw0rd!");
        AIWorkorderSDK.initialize(RuntimeEnvironment.getApplication(),
                new SDKConfig(baseUrl, token, new UserInfo(), null, null, null));
    }

    @After
    public void release() {
        AIWorkorderSDK.release();
    }

    @Test
    public void questionIsAnsweredFromTheStreamAndSavedToTheHistory() {
        ChatActivity chat = startChat();
        int before = HousekeeperServer.get().rows("aiTurns").size();

        ask(chat, "我的工单有多少");

        List<JsonObject> turns = HousekeeperServer.get().rows("aiTurns");
        assertEquals(before + 1, turns.size());
        String answer = turns.get(turns.size() - 1).get("answer").getAsString();
        Message last = chat.messages.get(chat.messages.size() - 1);
        assertEquals(Sender.AI, last.getSender());
        assertEquals(answer, last.getTextContent());
        assertFalse(last.isTyping());
        assertEquals("我的工单有多少", chat.messages.get(chat.messages.size() - 2).getTextContent());
        // the option cards of the final event
        assertTrue(last.getOptionCards().contains("我要报修"));
        assertEquals(answer, shownText(chat, chat.messages.size() - 1));

        // the question and the answer are saved under the chat's session, the title is the question
        waitFor(() -> savesOf("我的工单有多少") == 2);
    }

    @Test
    public void historyReopensASavedConversation() {
        ChatActivity chat = startChat();
        ask(chat, "今日巡更情况");
        String answer = chat.messages.get(chat.messages.size() - 1).getTextContent();
        waitFor(() -> savesOf("今日巡更情况") == 2);

        // a new chat empties the screen
        chat.findViewById(R.id.btnNewChat).performClick();
        assertTrue(chat.messages.isEmpty());

        chat.findViewById(R.id.btnChatHistory).performClick();
        Intent historyIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChatHistoryActivity.class.getName(), historyIntent.getComponent().getClassName());
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class, historyIntent).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View record = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (title != null && "今日巡更情况".contentEquals(title.getText())) {
                record = list.getChildAt(i);
            }
        }
        assertNotNull("the saved conversation is listed", record);
        record.performClick();
        assertTrue(history.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());

        shadowOf(chat).receiveResult(historyIntent, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        waitFor(() -> chat.messages.size() == 2);
        assertEquals(Sender.USER, chat.messages.get(0).getSender());
        assertEquals("今日巡更情况", chat.messages.get(0).getTextContent());
        assertEquals(answer, chat.messages.get(1).getTextContent());
    }

    private ChatActivity startChat() {
        Intent intent = AIWorkorderSDK.createChatIntent(RuntimeEnvironment.getApplication(), null);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return controller.get();
    }

    private static void ask(ChatActivity chat, String question) {
        EditText input = chat.findViewById(R.id.messageInput);
        chat.findViewById(R.id.switchToTextBtn).performClick();
        input.setText(question);
        chat.findViewById(R.id.sendButton).performClick();
        waitFor(() -> {
            Message last = chat.messages.get(chat.messages.size() - 1);
            return last.isHasError() || (!last.isTyping() && last.getOptionCards() != null);
        });
        assertFalse("no stream error", chat.messages.get(chat.messages.size() - 1).isHasError());
    }

    private static String shownText(ChatActivity chat, int position) {
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return ((TextView) holder.itemView.findViewById(R.id.textMessage)).getText().toString();
    }

    /** saveSession calls received for the session titled with this question (0 before it exists). */
    private static long savesOf(String question) {
        String id = null;
        for (JsonObject x : HousekeeperServer.get().rows("aiSessions")) {
            if (question.equals(x.get("title").getAsString())) {
                id = x.get("id").getAsString();
            }
        }
        if (id == null) {
            return 0;
        }
        String param = "id=" + id;
        return HousekeeperServer.get().received().stream()
                .filter(r -> r.startsWith("POST /aiservice/saveSession") && r.contains(param)).count();
    }

    /** Signs in as the login screen does: fields RSA-OAEP encrypted with the server's public key. */
    private String login(String phone, String password) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String key;
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/system/v2/getPublicKey").build()).execute()) {
            key = new JSONObject(response.body().string()).getString("data");
        }
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        String number = Base64.getEncoder().encodeToString(cipher.doFinal(phone.getBytes(StandardCharsets.UTF_8)));
        String seed = Base64.getEncoder().encodeToString((password + "_xxxapp_" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
        String auth = Base64.getEncoder().encodeToString(cipher.doFinal(seed.getBytes(StandardCharsets.UTF_8)));
        FormBody form = new FormBody.Builder().add("number", number).add("auth", auth).add("type", "1").build();
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/users/app/login").post(form).build()).execute()) {
            return new JSONObject(response.body().string()).getString("data");
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
