/*
 * Shows the image file of the ImageItem passed in the "pic" extra under a paint overlay, lets the
 * user draw in red, green or blue, and saves a snapshot of the content layout as a JPEG. onCreate
 * sets the layout, wires the title bar, reads the item and then builds the views. loadImageItem
 * must run before initViews, because initViews decodes imageItem.imagePath at once. The saved path
 * is returned to the caller under "filePath", and the decoded bitmap is recycled in onDestroy.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.ImageItem;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.widget.CustomPaintView;

public class EditImageActivity extends Activity {

    /**
     * Set by loadImageItem from the starting intent; initViews reads its imagePath.
     */
    public ImageItem imageItem;
    public ImageView editImageView;
    public FrameLayout contentLayout;
    public Button clearButton;
    public Button saveButton;
    public CustomPaintView paintView;
    /**
     * The decoded source image shown in editImageView, kept in a field so onDestroy can recycle
     * it.
     */
    public Bitmap bitmap;

    /**
     * Colour indicators: after any colour button tap, only the tapped colour's indicator is
     * visible.
     */
    public ImageView redBackground;
    public ImageView greenBackground;
    public ImageView blueBackground;
    public FrameLayout redButton;
    public FrameLayout greenButton;
    public FrameLayout blueButton;

    /**
     * 初始化标题栏
     */
    public final void initTitleBar() {
        View backButton = findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = findViewById(R.id.tv_title);
        title.setText("编辑图片");
    }

    public final void initViews() {
        contentLayout = findViewById(R.id.all);
        editImageView = findViewById(R.id.edit_src);
        // decodeFile loads the file at full size, with no sampling.
        bitmap = BitmapFactory.decodeFile(imageItem.imagePath);
        editImageView.setImageBitmap(bitmap);

        paintView = findViewById(R.id.custom_paint_view);
        // The stroke width is set once here, before any drawing.
        paintView.setWidth(8.0f);
        clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                paintView.clear();
            }
        });

        saveButton = findViewById(R.id.pic_save_btn);
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling clicks keeps a second tap from starting another save before finish()
                // runs.
                view.setClickable(false);
                findViewById(R.id.pb_save).setVisibility(View.VISIBLE);
                // The drawing cache captures contentLayout as rendered, and that bitmap is what
                // gets written to the JPEG.
                contentLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = contentLayout.getDrawingCache();
                ImageUtils imageUtils = new ImageUtils();
                String filePath = imageUtils.saveBitmapAsJpegFile(bitmap);

                Toast.makeText(EditImageActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                Intent data = new Intent();
                // GalleryActivityV3 reads this "filePath" key when handling request code 35.
                data.putExtra("filePath", filePath);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        redBackground = findViewById(R.id.red_background);
        greenBackground = findViewById(R.id.green_background);
        blueBackground = findViewById(R.id.blue_background);
        redButton = findViewById(R.id.red);
        greenButton = findViewById(R.id.green);
        blueButton = findViewById(R.id.blue);
        // The red indicator is shown at start, but paintView's colour is only set here when a
        // colour button is tapped.
        redBackground.setVisibility(View.VISIBLE);
        redButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBackgroundViews();
                redBackground.setVisibility(View.VISIBLE);
                // ARGB value: alpha 0xFF is fully opaque and FF0000 is pure red, the same pattern
                // the green and blue handlers use.
                paintView.setColor(0xFFFF0000);
            }
        });
        greenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBackgroundViews();
                greenBackground.setVisibility(View.VISIBLE);
                paintView.setColor(0xFF00FF00);
            }
        });
        blueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBackgroundViews();
                blueBackground.setVisibility(View.VISIBLE);
                paintView.setColor(0xFF0000FF);
            }
        });
    }

    /**
     * Hides all three indicators so the caller can then show just one.
     */
    public final void hideBackgroundViews() {
        redBackground.setVisibility(View.INVISIBLE);
        greenBackground.setVisibility(View.INVISIBLE);
        blueBackground.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        initTitleBar();
        // Must come before initViews, which dereferences imageItem.
        loadImageItem();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 回收Bitmap空间
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public final void loadImageItem() {
        // Expects a serializable ImageItem under "pic", as GalleryActivityV3's edit button
        // supplies.
        imageItem = (ImageItem) getIntent().getSerializableExtra("pic");
    }
}
