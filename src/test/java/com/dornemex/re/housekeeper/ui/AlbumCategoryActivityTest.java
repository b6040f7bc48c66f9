/*
 * Checks the album folder list against a fake media store of three pictures in two folders. The
 * adapter's first ImageBucket is the "all" entry and counts every picture, while the Camera bucket
 * counts its two. Tapping the Camera row's selector finishes the screen with RESULT_OK and an
 * ImageBucket extra that carries that folder's pictures in store order.
 */
package com.dornemex.re.housekeeper.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.photo.TestMediaStore;
import com.dornemex.re.housekeeper.widget.album.ImageBucket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The album's folder list (AlbumCategoryActivity, as AlbumActivityV3 opens it with request 40):
 * an "all" entry first, then one entry per media-store folder; picking one returns that folder
 * with its pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumCategoryActivityTest {

    @Test
    public void pickedFolderIsReturnedWithItsPictures() {
        // Each array is a path and folder-name pair: two pictures under Camera and one under
        // Screenshots, so the "all" entry should count 3 and Camera 2.
        TestMediaStore.install(new String[]{"/sdcard/DCIM/a.jpg", "Camera"}, new String[]{"/sdcard/DCIM/b.jpg", "Camera"},
                new String[]{"/sdcard/Pictures/c.jpg", "Screenshots"});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumCategoryActivity.class).putExtra("totalCount", 3);
        AlbumCategoryActivity activity = Robolectric.buildActivity(AlbumCategoryActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lst_default_list);
        ListAdapter adapter = list.getAdapter();
        int all = -1;
        int camera = -1;
        // Scans every adapter position and takes the first ImageBucket as the "all" entry, so rows
        // of another type are skipped; if no bucket matches, the index stays -1 and the assertions
        // below fail.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ImageBucket) {
                if (all < 0) {
                    all = i;
                }
                if ("Camera".equals(((ImageBucket) item).bucketName)) {
                    camera = i;
                }
            }
        }
        assertEquals(3, ((ImageBucket) adapter.getItem(all)).count);
        assertEquals(2, ((ImageBucket) adapter.getItem(camera)).count);

        // A null convert view makes getView build a fresh row; the pick is triggered by clicking
        // the row's lyt_selector, not the row itself.
        View row = adapter.getView(camera, null, list);
        row.findViewById(R.id.lyt_selector).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ImageBucket picked = (ImageBucket) shadowOf(activity).getResultIntent().getSerializableExtra("ImageBucket");
        assertEquals("Camera", picked.bucketName);
        assertEquals(2, picked.imageList.size());
        // The first Camera picture returned is a.jpg, the first one installed in the fake store.
        assertEquals("/sdcard/DCIM/a.jpg", picked.imageList.get(0).imagePath);
    }
}
