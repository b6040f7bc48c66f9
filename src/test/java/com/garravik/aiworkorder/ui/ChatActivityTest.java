/*
 * Drives ChatActivity end to end against HousekeeperServer. Each test signs in, initializes
 * AIWorkorderSDK with the server URL and token, opens the chat through createChatIntent, and then
 * types, taps and picks images as a user would. Results are checked on both sides: in
 * chat.messages and the bound RecyclerView rows, and in the server's rows (aiTurns, aiSessions,
 * files, workOrders) and received request lines. ask() and confirm() send and wait until the reply
 * is final. itemAt, tapShown and findByText lay the list out and find buttons by their text.
 */
package com.garravik.aiworkorder.ui;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.ServerSession;
import com.garravik.aiworkorder.AIWorkorderSDK;
import com.garravik.aiworkorder.R;
import com.garravik.aiworkorder.models.Message;
import com.garravik.aiworkorder.models.SDKConfig;
import com.garravik.aiworkorder.models.Sender;
import com.garravik.aiworkorder.models.UserInfo;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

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
 * signed-in user, then its chat intent), against the server stand-in: a typed question is streamed
 * back into the last bubble and both turns are saved to the history, the history screen reopens a
 * conversation, picked images are uploaded and sent with the question (a failed one removed, the uploaded
 * one still goes), a repair is filed once its
 * card's sys.chat button is confirmed (the button ends up submitted, and is not offered again when its row
 * is bound again or the session reopened), titled without the question's images, the link and download cards
 * open their addresses, and an empty question is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatActivityTest {

    /**
     * Kept from signIn so the download test can compare the opened address with this run's server.
     */
    private String baseUrl;

    @Before
    public void signIn() throws Exception {
        baseUrl = HousekeeperServer.start();
        String token = ServerSession.token(baseUrl, "13800000001", "Passw0rd!");
        // Must run before startChat, which builds its intent through the SDK; the token ties every
        // request to the signed-in user.
        AIWorkorderSDK.initialize(RuntimeEnvironment.getApplication(),
                new SDKConfig(baseUrl, token, new UserInfo(), null, null, null));
    }

    @After
    public void release() {
        // Paired with initialize in signIn, once per test, so each test starts with a fresh SDK
        // configuration.
        AIWorkorderSDK.release();
    }

    @Test
    public void questionIsAnsweredFromTheStreamAndSavedToTheHistory() {
        ChatActivity chat = startChat();
        // Counted before asking, so exactly one new turn is expected afterwards.
        int before = HousekeeperServer.get().rows("aiTurns").size();

        ask(chat, "我的工单有多少");

        List<JsonObject> turns = HousekeeperServer.get().rows("aiTurns");
        assertEquals(before + 1, turns.size());
        // The newest turn holds the full answer the server streamed, so the last bubble must equal
        // it once streaming has ended.
        String answer = turns.get(turns.size() - 1).get("answer").getAsString();
        Message last = chat.messages.get(chat.messages.size() - 1);
        assertEquals(Sender.AI, last.getSender());
        assertEquals(answer, last.getTextContent());
        assertFalse(last.isTyping());
        // The user's question is the second-to-last message, directly before the AI reply.
        assertEquals("我的工单有多少", chat.messages.get(chat.messages.size() - 2).getTextContent());
        // the option cards of the final event
        assertTrue(last.getOptionCards().contains("我要报修"));
        // Checks the text the bound row actually shows, not only the model, so the rendered bubble
        // matches too.
        assertEquals(answer, shownText(chat, chat.messages.size() - 1));

        // the question and the answer are saved under the chat's session, the title is the question
        waitFor(() -> savesOf("我的工单有多少") == 2);
    }

    @Test
    public void historyReopensASavedConversation() {
        ChatActivity chat = startChat();
        ask(chat, "今日巡更情况");
        String answer = chat.messages.get(chat.messages.size() - 1).getTextContent();
        // Waiting for both saves first means the history already lists this conversation when it
        // is opened.
        waitFor(() -> savesOf("今日巡更情况") == 2);

        // a new chat empties the screen
        chat.findViewById(R.id.btnNewChat).performClick();
        assertTrue(chat.messages.isEmpty());

        chat.findViewById(R.id.btnChatHistory).performClick();
        // The history is started for a result; its intent is taken from the shadow, and the
        // history activity is built from it by hand.
        Intent historyIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChatHistoryActivity.class.getName(), historyIntent.getComponent().getClassName());
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class, historyIntent).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // The list loads from the server, so the adapter is polled until it holds more than one
        // item.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // A manual layout at 1080 by 4000 px makes sure child rows exist and are attached before
        // they are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View record = null;
        // Scans the laid-out rows for the one whose tvTitle reads the question; if several match,
        // the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (title != null && "今日巡更情况".contentEquals(title.getText())) {
                record = list.getChildAt(i);
            }
        }
        assertNotNull("the saved conversation is listed", record);
        assertNotNull("grouped under today", findByText(list, "今天"));
        record.performClick();
        // Tapping a record must finish the history with RESULT_OK, and its result intent is then
        // fed back to the chat.
        assertTrue(history.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());

        // Hands the history's result to the chat as if it were returning from the activity it
        // started, which triggers the reload.
        shadowOf(chat).receiveResult(historyIntent, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        // Reopened, the session holds exactly the question and its answer, in that order.
        waitFor(() -> chat.messages.size() == 2);
        assertEquals(Sender.USER, chat.messages.get(0).getSender());
        assertEquals("今日巡更情况", chat.messages.get(0).getTextContent());
        assertEquals(answer, chat.messages.get(1).getTextContent());
    }

    @Test
    public void pickedImagesAreUploadedAndSentWithTheQuestion() {
        ChatActivity chat = startChat();
        // Granted up front, so a permission request does not stand between the gallery tap and the
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Uri first = Uri.parse("content://media/external/images/media/1");
        Uri second = Uri.parse("content://media/external/images/media/2");
        for (Uri uri : new Uri[]{first, second}) {
            // Each URI yields a fresh stream of the same 200 by 200 JPEG, so the activity can open
            // it as often as it needs.
            shadowOf(chat.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg()));
        }

        // switchToTextBtn is tapped before textGalleryBtn, the same order ask() uses before
        // typing.
        chat.findViewById(R.id.switchToTextBtn).performClick();
        chat.findViewById(R.id.textGalleryBtn).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Intent picked = new Intent();
        // Both URIs travel in one ClipData, the shape a multi-select document picker returns.
        ClipData clip = ClipData.newRawUri("", first);
        clip.addItem(new ClipData.Item(second));
        picked.setClipData(clip);
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, picked);

        // both previews are done once the activity has taken in each upload's URL and id
        ViewGroup previews = chat.findViewById(R.id.imagePreviewList);
        // The uploads finish asynchronously, so the count and both statuses are waited for
        // together.
        waitFor(() -> previews.getChildCount() == 2
                && ((ImagePreviewView) previews.getChildAt(0)).getStatus() == ImageUploadStatus.DONE
                && ((ImagePreviewView) previews.getChildAt(1)).getStatus() == ImageUploadStatus.DONE);

        ask(chat, "报修 门禁坏了");

        List<JsonObject> files = HousekeeperServer.get().rows("files");
        // The two newest files rows are the two uploads, joined with a comma in the same form as
        // the turn's imageIds.
        String ids = files.get(files.size() - 2).get("id").getAsString() + "," + files.get(files.size() - 1).get("id").getAsString();
        List<JsonObject> turns = HousekeeperServer.get().rows("aiTurns");
        JsonObject turn = turns.get(turns.size() - 1);
        // The sent ids are compared as a set: two of them, containing both file ids, in any order.
        List<String> sentIds = List.of(turn.get("imageIds").getAsString().split(","));
        assertEquals(2, sentIds.size());
        assertTrue(sentIds.containsAll(List.of(ids.split(","))));
        // the question carries the uploaded images as markdown, the bubble shows them apart
        assertTrue(turn.get("question").getAsString().startsWith("报修 门禁坏了\n![]("));
        Message question = chat.messages.get(chat.messages.size() - 2);
        assertEquals("报修 门禁坏了", question.getTextContent());
        assertEquals(2, question.getImages().size());
        // the previews are cleared after sending
        assertEquals(View.GONE, chat.findViewById(R.id.imagePreviewContainer).getVisibility());

        // the repair confirmed: its order is titled with the text, the images go with it by id
        confirm(chat, chat.messages.size() - 1);
        // Looked up by 门禁坏了 alone: the filed title drops the leading 报修 and the image markdown the
        // question carried.
        List<JsonObject> filed = ordersTitled("门禁坏了");
        assertEquals(1, filed.size());
        // The order's imageIds must be the same string the turn sent, including the order of the
        // ids.
        assertEquals(turn.get("imageIds").getAsString(), filed.get(0).get("imageIds").getAsString());
    }

    @Test
    public void removingAFailedImageStillSendsTheUploadedOne() {
        ChatActivity chat = startChat();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // the first picked photo can no longer be read, the second one can
        Uri gone = Uri.parse("content://media/external/images/media/3");
        Uri kept = Uri.parse("content://media/external/images/media/4");
        // Every read throws FileNotFoundException, so this upload fails while the kept photo's
        // upload succeeds.
        shadowOf(chat.getContentResolver()).registerInputStreamSupplier(gone, () -> new java.io.InputStream() {
            @Override
            public int read() throws java.io.IOException {
                throw new java.io.FileNotFoundException("removed");
            }
        });
        shadowOf(chat.getContentResolver()).registerInputStreamSupplier(kept, () -> new ByteArrayInputStream(jpeg()));

        chat.findViewById(R.id.switchToTextBtn).performClick();
        chat.findViewById(R.id.textGalleryBtn).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("", gone);
        clip.addItem(new ClipData.Item(kept));
        picked.setClipData(clip);
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, picked);

        ViewGroup previews = chat.findViewById(R.id.imagePreviewList);
        // The failed preview is first and the kept one second, matching the order in which they
        // were picked.
        waitFor(() -> previews.getChildCount() == 2
                && ((ImagePreviewView) previews.getChildAt(0)).getStatus() == ImageUploadStatus.ERROR
                && ((ImagePreviewView) previews.getChildAt(1)).getStatus() == ImageUploadStatus.DONE);
        List<JsonObject> files = HousekeeperServer.get().rows("files");
        // The kept photo is the only upload expected to land in files, so the newest row gives its
        // id.
        String keptId = files.get(files.size() - 1).get("id").getAsString();

        // the failed photo's remove button, drawn on top of its preview
        ImagePreviewView failed = (ImagePreviewView) previews.getChildAt(0);
        ScreenText.tap(chat, failed.getChildAt(failed.getChildCount() - 1));
        // Removing the failed preview leaves one child, the uploaded photo.
        assertEquals(1, previews.getChildCount());

        ask(chat, "报修 路灯不亮");

        List<JsonObject> turns = HousekeeperServer.get().rows("aiTurns");
        JsonObject turn = turns.get(turns.size() - 1);
        // Presence and non-null are checked first, so a missing field fails with this message
        // instead of an exception.
        assertTrue("the uploaded photo goes with the question", turn.has("imageIds") && !turn.get("imageIds").isJsonNull());
        assertEquals(keptId, turn.get("imageIds").getAsString());
        // The question bubble carries only the kept image, one instead of the two that were
        // picked.
        assertEquals(1, chat.messages.get(chat.messages.size() - 2).getImages().size());
    }

    /**
     * Encodes a 200 by 200 ARGB_8888 bitmap as JPEG at quality 90 and returns the bytes; every
     * call builds a new array.
     */
    private static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void repairIsFiledOnceWhenItsCardIsConfirmed() {
        ChatActivity chat = startChat();
        ask(chat, "报修 电梯异响");
        // the answer carries a confirmation card; nothing is filed before it is confirmed
        int cardPosition = chat.messages.size() - 1;
        assertNotNull(chat.messages.get(cardPosition).getWidgetData());
        // Checked before confirming, so the single order found later can only come from the
        // confirmation.
        assertTrue(ordersTitled("电梯异响").isEmpty());

        confirm(chat, cardPosition);

        // the card's action went to the server, which filed the order and answered with its number
        String request = HousekeeperServer.get().received().stream()
                .filter(r -> r.startsWith("POST /aiAssistant/sse/question")).reduce((a, b) -> b).get();
        // reduce((a, b) -> b) keeps the last matching request line, the one the confirmation sent;
        // the line also serves as the failure message.
        assertTrue(request, request.contains("repair_confirm") && request.contains("sys.chat"));
        // The tap adds a user bubble reading 确认, directly before the server's reply.
        assertEquals("确认", chat.messages.get(chat.messages.size() - 2).getTextContent());
        List<JsonObject> filed = ordersTitled("电梯异响");
        assertEquals(1, filed.size());
        assertEquals("ai", filed.get(0).get("source").getAsString());
        // The reply's text must include the new order's number, read back from the filed row.
        assertTrue(chat.messages.get(chat.messages.size() - 1).getTextContent().contains(filed.get(0).get("number").getAsString()));
        // once the answer is final the card's button shows it was submitted, also when its row is bound again
        assertNotNull("the card's button reads 已提交", findByText(itemAt(chat, cardPosition), "已提交"));
        ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter().notifyItemChanged(cardPosition);
        // notifyItemChanged rebinds the card's row, and itemAt lays the list out again, so the
        // rebound view is the one searched.
        View rebound = findByText(itemAt(chat, cardPosition), "已提交");
        assertNotNull("bound again, the card still reads 已提交", rebound);
        rebound.performClick();
        // Tapping the submitted button adds nothing. The list stays at the card plus the 确认 bubble
        // and the reply: cardPosition + 3 messages, since the card was last at cardPosition.
        assertEquals(cardPosition + 3, chat.messages.size());

        // the session opened again from the history: the card, followed by the confirmation, is no longer active
        waitFor(() -> savesOf("报修 电梯异响") == 4);
        chat.findViewById(R.id.btnChatHistory).performClick();
        Intent history = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The session id is found in aiSessions by its title, the original question, and is
        // returned under both the sessionId and id extras.
        String session = HousekeeperServer.get().rows("aiSessions").stream()
                .filter(x -> "报修 电梯异响".equals(x.get("title").getAsString())).findFirst().get().get("id").getAsString();
        shadowOf(chat).receiveResult(history, Activity.RESULT_OK, new Intent().putExtra("sessionId", session).putExtra("id", session));
        // Reloaded from the server, the session has four messages, and the card's answer sits at
        // position 1, after the question.
        waitFor(() -> chat.messages.size() == 4);
        View reopened = findByText(itemAt(chat, 1), "已失效");
        assertNotNull("reopened, the card reads 已失效", reopened);
        reopened.performClick();
        // Tapping 已失效 adds no message, and still only one order carries the title.
        assertEquals(4, chat.messages.size());
        assertEquals(1, ordersTitled("电梯异响").size());
    }

    /** Taps the card's 确认 and waits for the answer to it. */
    private static void confirm(ChatActivity chat, int cardPosition) {
        tapShown(itemAt(chat, cardPosition), "确认");
        waitFor(() -> {
            // The last message is only looked at once the list has grown past cardPosition + 2,
            // meaning the 确认 bubble and a reply both exist. Before that, the last message is the
            // already-final card itself, which would end the wait at once.
            Message last = chat.messages.size() > cardPosition + 2 ? chat.messages.get(chat.messages.size() - 1) : null;
            return last != null && (last.isHasError() || (!last.isTyping() && last.getOptionCards() != null));
        });
    }

    @Test
    public void linkAndDownloadCardsOpenTheirAddresses() throws Exception {
        ChatActivity chat = startChat();
        ask(chat, "我的工单有多少");
        tapShown(itemAt(chat, chat.messages.size() - 1), "查看工单");
        Intent link = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // the link opens the work-order page of the signed-in user
        try (okhttp3.Response page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(link.getDataString()).build()).execute()) {
            // A plain OkHttpClient sends no token, so the address alone must lead to the signed-in
            // user's work-order page.
            assertEquals(200, page.code());
            assertTrue(page.body().string().contains("<ul id=\"orders\">"));
        }

        ask(chat, "下载新版本");
        tapShown(itemAt(chat, chat.messages.size() - 1), "下载");
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The download address is built on baseUrl, the server this test started.
        assertEquals(baseUrl + "/files/apk-7.30", started.getDataString());
        // The toast names the file housekeeper-7.30.apk rather than the /files/apk-7.30 path that
        // was opened.
        assertEquals("开始下载: housekeeper-7.30.apk", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Collects workOrders rows whose title equals the text exactly and skips rows without a title;
     * an empty list means nothing was filed.
     */
    private static List<JsonObject> ordersTitled(String title) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject w : HousekeeperServer.get().rows("workOrders")) {
            if (w.has("title") && title.equals(w.get("title").getAsString())) {
                found.add(w);
            }
        }
        return found;
    }

    @Test
    public void emptyQuestionIsNotSent() {
        ChatActivity chat = startChat();
        // Counts the question requests already received, so only a request caused by this send
        // would change the total.
        long asked = HousekeeperServer.get().received().stream().filter(r -> r.startsWith("POST /aiAssistant/sse/question")).count();

        chat.findViewById(R.id.switchToTextBtn).performClick();
        ((EditText) chat.findViewById(R.id.messageInput)).setText("   ");
        // The input holds only three spaces, so the send must be treated as empty: no bubble and
        // no request.
        chat.findViewById(R.id.sendButton).performClick();
        // Drains posted work, so a request started by the tap would be recorded before the count
        // is compared.
        ShadowLooper.idleMainLooper();

        assertTrue(chat.messages.isEmpty());
        assertEquals(asked, HousekeeperServer.get().received().stream().filter(r -> r.startsWith("POST /aiAssistant/sse/question")).count());
    }

    /**
     * Lays the chat list out at 1080 by 20000 px so even late rows get bound, then returns the
     * item view at an adapter position and fails if none is bound.
     */
    private static View itemAt(ChatActivity chat, int position) {
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** Taps the row's card button with this word, which can be seen and tapped: shown (no hidden parent) and laid out with a size. */
    private static void tapShown(View row, String word) {
        View button = findByText(row, word);
        // A button inside a hidden parent or with zero size fails here, even though performClick
        // alone would still fire it.
        assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);
        button.performClick();
    }

    /**
     * Searches depth first from view for a TextView whose text equals text exactly; the first
     * match in child order wins, and null means none was found. Buttons are TextViews, so card
     * buttons are found as well.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds the chat from the SDK's intent, as the home screen does, and runs it through setup;
     * the null argument is passed as it stands.
     */
    private ChatActivity startChat() {
        Intent intent = AIWorkorderSDK.createChatIntent(RuntimeEnvironment.getApplication(), null);
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Switches to text input, types the question and sends it. It then polls until the last
     * message has an error, or has stopped typing and carries option cards, which marks the final
     * stream event; an error fails the test.
     */
    static void ask(ChatActivity chat, String question) {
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

    /**
     * Uses the same manual layout as itemAt, but 4000 px high, and returns the textMessage text of
     * the row at this position.
     */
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
        // If several sessions carry the title, the id of the last such row is used.
        for (JsonObject x : HousekeeperServer.get().rows("aiSessions")) {
            if (question.equals(x.get("title").getAsString())) {
                id = x.get("id").getAsString();
            }
        }
        if (id == null) {
            return 0;
        }
        String param = "id=" + id;
        // Request lines are matched by the saveSession prefix and by containing id= followed by
        // the session id.
        return HousekeeperServer.get().received().stream()
                .filter(r -> r.startsWith("POST /aiservice/saveSession") && r.contains(param)).count();
    }
}
