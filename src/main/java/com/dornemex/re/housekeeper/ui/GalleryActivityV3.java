/*
 * Full-screen pager that previews the ImageItems passed as "imageItemList", opening at the index
 * in "ID". Each item gets its own prebuilt page: items with a non-empty imgUrl load through Glide
 * behind a loading panel, and the rest are decoded from imagePath. currentPosition, kept up to
 * date by the page listener, is the shared index used by delete, edit and the edit result.
 * Finishing or deleting returns the list, possibly shortened, along with the caller's "mIsAfter"
 * flag. Edit opens EditImageActivity with request 35, and onActivityResult puts the compressed
 * edited file on the current page. When "canModify" is false, the send and delete buttons and the
 * bottom bar are hidden.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.ImageItem;
import com.dornemex.re.housekeeper.utils.BitmapLoader;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.widget.gallery.PhotoView;
import com.dornemex.re.housekeeper.widget.gallery.ViewPagerFixed;

import java.util.ArrayList;

public class GalleryActivityV3 extends Activity {

    /**
     * Index of the visible page, starting at 0 and updated in onPageSelected, so it follows the
     * initial jump to "ID" as well as swipes.
     */
    public int currentPosition = 0;
    public MyPageAdapter pagerAdapter;
    public ArrayList<ImageItem> imageItems;
    /**
     * Only used as the denominator of the finish label, as in "(3/9)".
     */
    public static final int MAX_SELECT_COUNT = 9;

    public final void initBackButton() {
        View backButton = findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Shows the loading panel, then lets Glide's start, failure and ready callbacks toggle it; a
     * failed load shows ic_launcher.
     */
    public final void loadImageIntoView(String url, final View convertView) {
        final View loadingView = convertView.findViewById(R.id.lyt_default_load);
        loadingView.setVisibility(View.VISIBLE);
        final PhotoView image = convertView.findViewById(R.id.pv_content);
        image.setBackgroundColor(Color.BLACK);
        image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Glide.with(this).load(url).error(R.drawable.ic_launcher).into(new GlideDrawableImageViewTarget(image) {

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    //显示已选择数
    public void initSendBtn(Button sendButton, ArrayList<ImageItem> list) {
        // With three items the label is the finish string plus "(3/9)", green and clickable; with
        // none the button turns gray and unclickable and keeps its old text.
        if (list.size() > 0) {
            sendButton.setText(getString(R.string.finish) + "(" + list.size() + "/" + MAX_SELECT_COUNT + ")");
            sendButton.setPressed(true);
            sendButton.setClickable(true);
            sendButton.setTextColor(getResources().getColor(R.color.green));
            sendButton.setBackgroundResource(R.drawable.corners_green_stroke_bg);
        } else {
            sendButton.setPressed(false);
            sendButton.setClickable(false);
            sendButton.setTextColor(getResources().getColor(R.color.light_gray));
            sendButton.setBackgroundResource(R.drawable.corners_light_gray_stroke_bg);
        }
    }

    public void initWindow() {
        // A missing or empty list returns here, so no pages or button listeners are set up.
        imageItems = (ArrayList) getIntent().getSerializableExtra("imageItemList");
        if (imageItems == null || imageItems.size() == 0) {
            return;
        }
        //发送按钮
        final Button sendButton = findViewById(R.id.send_button);
        //删除按钮
        final Button deleteButton = findViewById(R.id.btn_right);
        deleteButton.setText(R.string.btn_delete);
        deleteButton.setVisibility(View.VISIBLE);
        //显示左上角的数值
        final TextView numTv = findViewById(R.id.tv_title);
        // Defaults to true, so callers must pass false explicitly to get a read-only preview.
        boolean canModify = getIntent().getBooleanExtra("canModify", true);
        if (!canModify) {
            sendButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
        }
        initSendBtn(sendButton, imageItems);
        final ArrayList<View> listViews = new ArrayList<View>();
        for (ImageItem item : imageItems) {
            View convertView = View.inflate(this, R.layout.item_gallery, null);
            // Only the empty string selects the local-file branch, so a null imgUrl is handed to
            // Glide.
            if (!"".equals(item.imgUrl)) {
                loadImageIntoView(item.imgUrl, convertView);
            } else {
                String imagePath = item.imagePath;
                PhotoView image = convertView.findViewById(R.id.pv_content);
                image.setBackgroundColor(Color.BLACK);
                image.setImageBitmap(new BitmapLoader().decodeSampledBitmap(imagePath, 256 * 1024));
                image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                View loading = convertView.findViewById(R.id.lyt_default_load);
                loading.setVisibility(View.GONE);
            }
            listViews.add(convertView);
        }
        pagerAdapter = new MyPageAdapter(listViews);
        ViewPagerFixed pager = findViewById(R.id.vp_content);
        // The listener is registered before setAdapter and setCurrentItem so the initial jump also
        // updates currentPosition and the title.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                numTv.setText((position + 1) + "/" + imageItems.size());
            }
        });
        pager.setAdapter(pagerAdapter);
        pager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.padding));

        int id = getIntent().getIntExtra("ID", 0);
        // Example: ID 2 with five pages shows "3/5".
        numTv.setText((id + 1) + "/" + listViews.size());

        // An ID past the end is not applied, and the pager stays on its first page.
        if (id < imageItems.size())
            pager.setCurrentItem(id);

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                // The same list object is returned, with any deletions already applied.
                intent.putExtra("imageItemList", imageItems);
                intent.putExtra("mIsAfter", getIntent().getBooleanExtra("mIsAfter", false));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deleting the only page clears the list and returns it empty through setResult
                // and finish.
                if (listViews.size() == 1) {
                    imageItems.clear();
                    Intent intent = new Intent();
                    intent.putExtra("imageItemList", imageItems);
                    intent.putExtra("mIsAfter", getIntent().getBooleanExtra("mIsAfter", false));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Removing the same index from imageItems and listViews keeps the two lists
                    // aligned page for page.
                    imageItems.remove(currentPosition);
                    pager.removeAllViews();
                    listViews.remove(currentPosition);
                    // Needed because getCount returns the size cached by setListViews, not the
                    // live size of the list.
                    pagerAdapter.setListViews(listViews);
                    sendButton.setText(getString(R.string.finish) + "(" + imageItems.size() + "/" + MAX_SELECT_COUNT + ")");
                    pagerAdapter.notifyDataSetChanged();
                }
                numTv.setText(listViews.size() - 1 + "/" + listViews.size());
                sendButton.setText(getString(R.string.finish) + "(" + imageItems.size() + "/" + MAX_SELECT_COUNT + ")");
                // Sent after every deletion, including the last-page case, since finish() does not
                // stop the rest of this handler.
                Intent intent = new Intent("data.broadcast.action");
                sendBroadcast(intent);
            }
        });
        Button editButton = findViewById(R.id.edit_button);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GalleryActivityV3.this, EditImageActivity.class);
                // Request code 35 is the one onActivityResult matches to apply the edited file.
                intent.putExtra("pic", imageItems.get(currentPosition));
                startActivityForResult(intent, 35);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results for request 35 are handled, and anything else is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 35:
                        // 编辑图片
                        String filePath = data.getStringExtra("filePath");
                        // The path returned by compressImage is the one stored in the item and
                        // shown, so the list handed back carries the edited file.
                        filePath = ImageUtils.compressImage(filePath);
                        imageItems.get(currentPosition).imagePath = filePath;
                        // Updates the existing page view in place rather than rebuilding the
                        // pager.
                        PhotoView image = (PhotoView) pagerAdapter.getPositionView(currentPosition).findViewById(R.id.pv_content);
                        image.setBackgroundColor(Color.BLACK);
                        image.setImageBitmap(new BitmapLoader().decodeSampledBitmap(filePath, 256 * 1024));
                        image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.plugin_camera_gallery);
        initBackButton();
        initWindow();
    }

    /**
     * Pager adapter over prebuilt page views; each page's key object is its view, so
     * isViewFromObject is an identity check.
     */
    public class MyPageAdapter extends PagerAdapter {

        private int size;
        private ArrayList<View> listViews;

        public MyPageAdapter(ArrayList<View> listViews) {
            this.listViews = listViews;
            // The count is cached here and changes only through setListViews.
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public int getCount() {
            return size;
        }

        public View getPositionView(int position) {

            return listViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged drop and rebuild every page,
            // which a deletion needs because later pages shift down by one.
            return POSITION_NONE;
        }


        /**
         * For positions below size the modulo leaves them unchanged: with size 4, position 2 stays
         * 2.
         */
        public void destroyItem(View container, int position, Object object) {
            ((ViewPagerFixed) container).removeView(listViews.get(position % size));
        }

        public void finishUpdate(View container) {
        }

        public Object instantiateItem(View container, int position) {
            // Inserts this position's prebuilt view into the pager and returns that same view as
            // the page key.
            try {
                ((ViewPagerFixed) container).addView(listViews.get(position % size), 0);
            } catch (Exception e) {
            }
            return listViews.get(position % size);
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
