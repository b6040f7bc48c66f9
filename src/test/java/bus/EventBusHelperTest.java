package bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.bean.ClassRecord;
import app.bean.ConstMarker;

/**
 * Screens register with EventBusHelper and receive, in their @Subscribe methods, what other parts
 * post through it (the project change after login, sticky records handed to a screen it opens).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusHelperTest {

    /** A screen-like subscriber: the main-thread and sticky subscriptions the app's screens use. */
    public static class Screen {
        final List<ConstMarker> projectChanges = new ArrayList<>();
        final List<ClassRecord> records = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onProjectChanged(ConstMarker event) {
            projectChanges.add(event);
        }

        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void onRecord(ClassRecord record) {
            records.add(record);
            EventBusHelper.getInstance().removeStickyEvent(record);
        }
    }

    private final Screen screen = new Screen();

    @After
    public void tearDown() {
        if (EventBusHelper.getDefault().isRegistered(screen)) {
            EventBusHelper.getDefault().unregister(screen);
        }
        EventBusHelper.getDefault().removeAllStickyEvents();
    }

    @Test
    public void postReachesRegisteredSubscriber() {
        EventBusHelper.getInstance().register(screen);
        ConstMarker event = new ConstMarker();

        EventBusHelper.getDefault().post(event);

        assertEquals(1, screen.projectChanges.size());
        assertSame(event, screen.projectChanges.get(0));
    }

    @Test
    public void getInstanceAndGetDefaultAreOneBus() {
        EventBusHelper.getDefault().register(screen);

        EventBusHelper.getInstance().post(new ConstMarker());

        assertEquals(1, screen.projectChanges.size());
    }

    @Test
    public void unregisteredSubscriberGetsNothing() {
        EventBusHelper.getInstance().register(screen);
        EventBusHelper.getInstance().unregister(screen);

        EventBusHelper.getInstance().post(new ConstMarker());

        assertTrue(screen.projectChanges.isEmpty());
    }

    @Test
    public void stickyRecordPostedBeforeRegisterIsDeliveredOnceAndRemoved() {
        ClassRecord record = new ClassRecord();
        EventBusHelper.getInstance().postSticky(record);

        EventBusHelper.getInstance().register(screen);

        assertEquals(1, screen.records.size());
        assertSame(record, screen.records.get(0));
        EventBusHelper.getInstance().unregister(screen);
        Screen next = new Screen();
        EventBusHelper.getInstance().register(next);
        assertTrue(next.records.isEmpty());
        EventBusHelper.getInstance().unregister(next);
    }
}
