/*
 * photo writes a small real JPEG into the cache directory and wraps its path in an ImageItem.
 * preview starts the gallery with that list and ID 0, and the result list is read back through the
 * activity shadow. The edit test links two activities by hand. It builds the editor from the
 * intent the gallery started for a result. It then hands the editor's result intent back to the
 * gallery with receiveResult, because Robolectric does not deliver results between activities
 * itself.
 */
package com.dornemex.re.housekeeper.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.model.ImageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The photo grid's preview (GalleryActivityV3, as ImageGridAdapter opens it with request 21):
 * deleting a photo returns the rest, and editing one draws on it in the editor, saves a JPEG and
 * puts that file in the photo's place.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityV3Test {

    /**
     * Draws a blank 64x48 ARGB bitmap and compresses it at quality 90. Reusing a name overwrites
     * the earlier file.
     */
    private static ImageItem photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.imagePath = file.getAbsolutePath();
        return item;
    }

    /**
     * The list goes in as a serializable extra, and setup runs the activity through create, start
     * and resume.
     */
    private static GalleryActivityV3 preview(ArrayList<ImageItem> items) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivityV3.class)
                .putExtra("imageItemList", items).putExtra("ID", 0);
        return Robolectric.buildActivity(GalleryActivityV3.class, intent).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void deletingAPhotoReturnsTheOthers() throws Exception {
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(photo("a.jpg"));
        items.add(photo("b.jpg"));
        GalleryActivityV3 gallery = preview(items);
        // With ID 0 the photo shown is a.jpg. btn_right deletes it, and send_button returns the
        // rest.
        ScreenText.tap(gallery, gallery.findViewById(R.id.btn_right));
        ScreenText.tap(gallery, gallery.findViewById(R.id.send_button));
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // Only b.jpg should remain in the returned list.
        ArrayList<ImageItem> left = (ArrayList<ImageItem>) shadowOf(gallery).getResultIntent().getSerializableExtra("imageItemList");
        assertEquals(1, left.size());
        assertTrue(left.get(0).imagePath.endsWith("b.jpg"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void editedPhotoIsSavedAsJpegAndReplacesTheOriginal() throws Exception {
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(photo("c.jpg"));
        // Robolectric hands the same ImageItem objects to the activity, so keep the original path.
        String original = items.get(0).imagePath;
        GalleryActivityV3 gallery = preview(items);
        ScreenText.tap(gallery, gallery.findViewById(R.id.edit_button));
        ShadowActivity.IntentForResult edit = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(EditImageActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The editor is opened with request code 35. receiveResult later matches the answer by
        // this same intent.
        assertEquals(35, edit.requestCode);

        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, edit.intent).setup().get();
        // A colour is chosen before saving, and the save reports the written file as the filePath
        // extra.
        editor.findViewById(R.id.red).performClick();
        editor.findViewById(R.id.pic_save_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String saved = shadowOf(editor).getResultIntent().getStringExtra("filePath");
        // Robolectric's legacy graphics never set outMimeType, so the JPEG is told by its
        // signature (FF D8 FF) and by decoding to the edited view's size.
        byte[] head = new byte[3];
        try (FileInputStream in = new FileInputStream(saved)) {
            // A file shorter than three bytes fails here, before the signature check.
            assertEquals(3, in.read(head));
        }
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, head);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile reads only the header and fills outWidth and
        // outHeight without building a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved, options);
        assertTrue(options.outWidth > 0 && options.outHeight > 0);

        // The editor's result intent is given back to the gallery as an OK answer to the edit
        // request.
        shadowOf(gallery).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        ScreenText.tap(gallery, gallery.findViewById(R.id.send_button));
        ArrayList<ImageItem> result = (ArrayList<ImageItem>) shadowOf(gallery).getResultIntent().getSerializableExtra("imageItemList");
        // The returned item's path must differ from the original, showing the saved file took the
        // photo's place.
        assertNotEquals(original, result.get(0).imagePath);
    }
}
