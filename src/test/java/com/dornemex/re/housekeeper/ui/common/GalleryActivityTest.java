/*
 * Checks that GalleryActivity.show, given two image URLs, leads to a gallery whose ViewPager
 * adapter has one page per URL. The intent that show starts from a plain host activity is captured
 * and used to build the gallery by hand. settle() runs after the test and takes in work still
 * pending.
 */
package com.dornemex.re.housekeeper.ui.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.dornemex.re.housekeeper.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.junit.After;
import com.dornemex.re.housekeeper.ServerSession;

/** The URL gallery: GalleryActivity.show opens one page per image URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryActivityTest {

    /** What is still on its way to this test's screens is taken in here, not in the next test. */
    @After
    public void settle() throws Exception {
        ServerSession.settle();
    }

    @Test
    public void everyUrlGetsAPage() {
        // A bare Activity is enough as host, because the test only needs the intent that show()
        // starts from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the number of URLs matters to the assertion: two URLs in means the adapter must
        // report 2.
        GalleryActivity.show(host, new ArrayList<>(Arrays.asList("http://127.0.0.1:1/a.jpg", "http://127.0.0.1:1/b.jpg")));
        // Robolectric records started intents instead of launching them, so the gallery is built
        // from this captured intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, started).setup().get();
        ViewPager pager = gallery.findViewById(R.id.vp_gallery);
        assertEquals(2, pager.getAdapter().getCount());
    }
}
