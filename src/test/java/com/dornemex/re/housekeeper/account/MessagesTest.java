package com.dornemex.re.housekeeper.account;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.message.adapter.MessageCategoryRvAdapter;
import com.dornemex.re.housekeeper.improve.message.adapter.MessageListAdapter;
import com.dornemex.re.housekeeper.improve.message.view.MessageCenterActivity;
import com.dornemex.re.housekeeper.improve.message.view.MessageListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Messages: the message centre shows the categories the user may see, each mapped to its bill type
 * on the device, and lists the messages of all of them; a category opens its own paged list.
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

        waitFor(() -> categoryAdapter.getData().size() == 3);
        assertEquals("messageCenter_quality", categoryAdapter.getData().get(0).getSearchBillType());
        waitFor(() -> SignedIn.requests("GET /api/messageCenter/getMsgList") == 1);
        assertTrue(SignedIn.lastRequest("GET /api/messageCenter/getMsgList")
                .contains("searchBillType=messageCenter_quality,messageCenter_equ,messageCenter_patrol"));

        SignedIn.tapRow(categories, 0);
        Intent opens = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("messageCenter_quality", opens.getStringExtra("searchBillType"));

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, opens).setup().get();
        MessageListAdapter adapter = (MessageListAdapter) ((RecyclerView) list.findViewById(R.id.rv)).getAdapter();
        waitFor(() -> !adapter.getData().isEmpty());
        assertTrue(adapter.getData().stream().allMatch(m -> "messageCenter_quality".equals(m.getBillType())));
    }
}
