/*
 * Drives the message centre as a signed-in user. The first test waits for the three categories and
 * checks that the combined list request names all their bill types in order. It then opens the
 * first category and expects its list to hold only that bill type. The second test taps the first
 * message and checks the started page URL: the server's Vue page, an access token, and the
 * message's route as the fragment. It then fetches that page without the fragment to see that it
 * renders the route and title.
 */
package com.dornemex.re.housekeeper.account;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.message.adapter.MessageCategoryRvAdapter;
import com.dornemex.re.housekeeper.improve.message.adapter.MessageCenterListAdapter;
import com.dornemex.re.housekeeper.improve.message.adapter.MessageListAdapter;
import com.dornemex.re.housekeeper.improve.message.bean.MessageCenterEntity;
import com.dornemex.re.housekeeper.improve.message.view.MessageCenterActivity;
import com.dornemex.re.housekeeper.improve.message.view.MessageListActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.HousekeeperServer;

/**
 * Messages: the message centre shows the categories the user may see, each mapped to its bill type
 * on the device, and lists the messages of all of them; a category opens its own paged list; a
 * tapped message opens its page (the in-app route #/message/{id}).
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void signIn() {
        SignedIn.asSeedUser();
    }

    @Test
    public void theCentreListsTheCategoriesAndACategoryItsMessages() {
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView categories = centre.findViewById(R.id.rvCategory);
        MessageCategoryRvAdapter categoryAdapter = (MessageCategoryRvAdapter) categories.getAdapter();

        // Waiting for the exact size means the list is not read while it is still half filled.
        waitFor(() -> categoryAdapter.getData().size() == 3);
        assertEquals("messageCenter_quality", categoryAdapter.getData().get(0).getSearchBillType());
        // Exactly one request shows the centre loads the combined list once, not once per
        // category.
        waitFor(() -> SignedIn.requests("GET /api/messageCenter/getMsgList") == 1);
        // The bill types are joined with commas in category order.
        assertTrue(SignedIn.lastRequest("GET /api/messageCenter/getMsgList")
                .contains("searchBillType=messageCenter_quality,messageCenter_equ,messageCenter_patrol"));

        SignedIn.tapRow(categories, 0);
        Intent opens = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("messageCenter_quality", opens.getStringExtra("searchBillType"));

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, opens).setup().get();
        MessageListAdapter adapter = (MessageListAdapter) ((RecyclerView) list.findViewById(R.id.rv)).getAdapter();
        // The list fills asynchronously. An empty list would make allMatch pass trivially, so the
        // test waits for at least one row first.
        waitFor(() -> !adapter.getData().isEmpty());
        assertTrue(adapter.getData().stream().allMatch(m -> "messageCenter_quality".equals(m.getBillType())));
    }

    @Test
    public void aTappedMessageOpensItsPage() throws Exception {
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView messages = centre.findViewById(R.id.rv);
        MessageCenterListAdapter adapter = (MessageCenterListAdapter) messages.getAdapter();
        waitFor(() -> !adapter.getData().isEmpty());
        MessageCenterEntity first = adapter.getData().get(0);

        SignedIn.tapRow(messages, 0);
        // The tapped message starts a screen that receives the page address in the targetUrl
        // extra.
        String page = shadowOf(centre).getNextStartedActivity().getStringExtra("targetUrl");
        String base = System.getProperty(HousekeeperServer.BASE_URL_PROPERTY);
        // All three parts must hold. For example, with base B and a message url of /message/7, the
        // page must start with B/vue/index.html?access_token= and end with #/message/7.
        assertTrue(page, page.startsWith(base + "/vue/index.html?access_token=") && first.getUrl().startsWith("/message/") && page.endsWith("#" + first.getUrl()));
        // A fragment is never sent in an HTTP request, so the page is fetched only up to '#'.
        try (Response shown = new OkHttpClient().newCall(new Request.Builder().url(page.substring(0, page.indexOf('#'))).build()).execute()) {
            String html = shown.body().string();
            // The page must render an element whose data-route is the message's route, with the
            // title as its h1.
            assertTrue(html, html.contains("data-route=\"" + first.getUrl() + "\"><h1>" + first.getTitle() + "</h1>"));
        }
    }
}
