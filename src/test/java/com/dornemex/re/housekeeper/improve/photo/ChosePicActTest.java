/*
 * Drives ChosePicAct under Robolectric over a three-picture album installed through
 * TestMediaStore, and listens on the default EventBus for the SelectedPicsEvent it posts. Each
 * test opens the picker with a limit in the num extra and a source type in from. It then taps
 * checkboxes, the finish button or a grid item and asserts the count text, the posted event or the
 * started PreviewAct. Registering in setup and unregistering after ServerSession.settle keeps one
 * test's events from reaching the next.
 */
package com.dornemex.re.housekeeper.improve.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.circle.event.SelectedPicsEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.dornemex.re.housekeeper.ServerSession;

/**
 * The older picker: ChosePicAct lists the album's pictures, counts the checked ones against its
 * limit, opens PreviewAct for a tapped picture and posts the chosen files when finished.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChosePicActTest {

    /**
     * Holds every event received while registered; JUnit creates a new instance per test, so the
     * list starts empty each time.
     */
    private final List<SelectedPicsEvent> posted = new ArrayList<>();

    @Subscribe
    public void onEvent(SelectedPicsEvent event) {
        posted.add(event);
    }

    @Before
    public void album() {
        // The static scanner is dropped so the album installed next is read again rather than a
        // previous test's.
        PhotoScanner.instance = null;
        // Path and folder pairs in this order: positions 0, 1 and 2 are a.jpg, b.jpg and c.jpg,
        // which the tests below rely on.
        TestMediaStore.install(new String[]{"/sdcard/DCIM/a.jpg", "Camera"}, new String[]{"/sdcard/DCIM/b.jpg", "Camera"},
                new String[]{"/sdcard/Pictures/c.jpg", "Screenshots"});
        EventBus.getDefault().register(this);
    }

    @After
    public void release() throws Exception {
        ServerSession.settle();
        EventBus.getDefault().unregister(this);
    }

    private ChosePicAct open(int max) {
        // from 7 is expected back as the event's source type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChosePicAct.class).putExtra("num", max).putExtra("from", 7);
        return Robolectric.buildActivity(ChosePicAct.class, intent).setup().get();
    }

    private static void check(GridView grid, int position) {
        // Builds a fresh row view for the position and clicks its checkbox area, reaching the
        // adapter's handler without a layout pass.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_cb_click_area).performClick();
    }

    @Test
    public void checkedPicturesAreCountedUpToTheLimitAndPostedOnFinish() {
        ChosePicAct picker = open(2);
        GridView grid = picker.findViewById(R.id.gv_chose_pic);
        assertEquals(3, grid.getAdapter().getCount());
        Button finish = picker.findViewById(R.id.btn_chose_pic_right);
        check(grid, 0);
        assertEquals("完成(1/2)", finish.getText().toString());
        // Worked count: with limit 2, c.jpg is the second check, so checking b.jpg is over the
        // limit and the text stays 完成(2/2). The posted pair must therefore include c.jpg.
        check(grid, 2);
        check(grid, 1);
        assertEquals("完成(2/2)", finish.getText().toString());

        finish.performClick();
        assertEquals(1, posted.size());
        assertEquals(7, posted.get(0).getSourceType());
        assertEquals(2, posted.get(0).getFiles().size());
        assertTrue(posted.get(0).getFiles().contains("/sdcard/Pictures/c.jpg"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void finishingWithNothingCheckedKeepsThePickerOpen() {
        ChosePicAct picker = open(3);
        picker.findViewById(R.id.btn_chose_pic_right).performClick();
        assertEquals(0, posted.size());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void tappedPictureOpensThePreview() {
        ChosePicAct picker = open(3);
        GridView grid = picker.findViewById(R.id.gv_chose_pic);
        // Position 1 is b.jpg; the view is null and the id is 1.
        grid.performItemClick(null, 1, 1);
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(PreviewAct.class.getName(), preview.getComponent().getClassName());
        assertEquals("file:///sdcard/DCIM/b.jpg", preview.getStringExtra("url"));
        PreviewAct previewAct = Robolectric.buildActivity(PreviewAct.class, preview).setup().get();
        previewAct.findViewById(R.id.btn_common_top_right).performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(previewAct).getResultCode());
    }
}
