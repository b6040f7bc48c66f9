/*
 * Full-screen viewer that pages through picture addresses passed in an Intent.
 * startImagePagerActivity packs the list, start index, optional thumbnail size and download flag
 * into extras, and initBundleData reads them back before initView builds the pager and the dot
 * row. ImageAdapter inflates one page per picture and picks a File or the raw string as the Glide
 * model. The page-change listener keeps the dot alphas in guideViewList in step with the selected
 * page. imgUrls is shared by the adapter, the dots and the download buttons, so it must be set
 * before initView runs.
 */
package com.dornemex.re.housekeeper.improve.circle.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityImagepagerBinding;
import com.dornemex.re.housekeeper.databinding.ItemPagerImageBinding;
import com.dornemex.re.housekeeper.utils.ImageSaveUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.ui.Starter;

/**
 * 图片浏览：左右滑动查看一组图片（网址或本地路径），可缩放，底部圆点指示当前页，点图片或关闭按钮退出。
 * showDownload 为 true 时（H5 页面打开）每页显示保存到相册的按钮。
 */
public class ImagePagerActivity extends BaseActivity<Starter, ActivityImagepagerBinding> {

    /**
     * Extra keys shared by the starter and initBundleData; renaming one on only one side silently
     * loses that value.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMAGESIZE = "imagesize";
    public static final String INTENT_SHOW_DOWNLOAD = "showDownload";

    private ArrayList<String> imgUrls;
    private int startPos;
    private ImageSize imageSize;
    private boolean showDownload;
    private final List<View> guideViewList = new ArrayList<>();

    /**
     * Same as the five-argument form with the save button hidden.
     */
    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        startImagePagerActivity(context, imgUrls, position, imageSize, false);
    }

    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize,
                                               boolean showDownload) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The list is copied into an ArrayList because the extra needs one; a null list throws
        // NullPointerException here.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        // May be null, which turns off the thumbnail step in instantiateItem.
        intent.putExtra(INTENT_IMAGESIZE, imageSize);
        intent.putExtra(INTENT_SHOW_DOWNLOAD, showDownload);
        // A non-Activity context, such as an application context, has no task of its own, so
        // Android refuses to start the activity without NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public ActivityImagepagerBinding createBinding() {
        return ActivityImagepagerBinding.inflate(getLayoutInflater());
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public void initBundleData() {
        imgUrls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        // A missing extra becomes an empty list, so getCount returns 0 and addGuideView returns
        // early instead of hitting a null list.
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
        // With no position extra the viewer opens on the first picture.
        startPos = getIntent().getIntExtra(INTENT_POSITION, 0);
        imageSize = (ImageSize) getIntent().getSerializableExtra(INTENT_IMAGESIZE);
        showDownload = getIntent().getBooleanExtra(INTENT_SHOW_DOWNLOAD, false);
    }

    @Override
    public void initView() {
        binding.pager.setAdapter(new ImageAdapter());
        // The dots get their starting alpha when built, so they are right even if no page-selected
        // event arrives for the first page.
        addGuideView(binding.guideGroup, startPos);
        binding.pager.setCurrentItem(startPos);
    }

    @Override
    public void initListener() {
        binding.ivClose.setOnClickListener(v -> finish());
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With fewer than two pictures guideViewList is empty and the loop does nothing;
                // otherwise only the selected dot is fully opaque and the rest are dimmed to 0.4.
                for (int i = 0; i < guideViewList.size(); i++) {
                    guideViewList.get(i).setAlpha(i == position ? 1f : 0.4f);
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    /** One dot per picture; only shown for two or more. */
    private void addGuideView(LinearLayout guideGroup, int startPos) {
        // Clearing the old dots first keeps a second call from doubling the row and leaving stale
        // entries in guideViewList.
        guideGroup.removeAllViews();
        guideViewList.clear();
        if (imgUrls.size() < 2) {
            return;
        }
        // The dot diameter is one padding dimension, with half of it as margin on each side. For
        // example, with a 10 px padding each dot is 10 px wide, and neighbouring dots are 10 px
        // apart.
        int size = getResources().getDimensionPixelSize(R.dimen.padding);
        for (int i = 0; i < imgUrls.size(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.WHITE);
            View dot = new View(this);
            dot.setBackground(circle);
            dot.setAlpha(i == startPos ? 1f : 0.4f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            guideGroup.addView(dot, params);
            guideViewList.add(dot);
        }
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Not attached on inflate; the root is added to the container further down, once the
            // page is fully set up.
            ItemPagerImageBinding item = ItemPagerImageBinding.inflate(getLayoutInflater(), container, false);
            String url = imgUrls.get(position);
            // An existing local path such as /sdcard/a.jpg becomes a File. A web address, a path
            // that does not exist, or null is passed on unchanged as the model.
            Object model = url != null && !url.startsWith("http") && new File(url).exists() ? new File(url) : url;
            // With a size given, the same model is loaded again at that size as a thumbnail and
            // shown until the full picture arrives. For example, a 200 by 150 thumbnail shows
            // scaled up at once, then the full-size picture replaces it.
            if (imageSize != null) {
                Glide.with(ImagePagerActivity.this).load(model)
                        .thumbnail(Glide.with(ImagePagerActivity.this).load(model).override(imageSize.getWidth(), imageSize.getHeight()))
                        .into(item.image);
            } else {
                Glide.with(ImagePagerActivity.this).load(model).into(item.image);
            }
            // Tapping the picture closes the viewer, like the close button.
            item.image.setOnViewTapListener((view, x, y) -> finish());
            item.tvDownloadImage.setVisibility(showDownload ? View.VISIBLE : View.GONE);
            // The save button gets the page's original string, not the File model chosen above.
            item.tvDownloadImage.setOnClickListener(v -> ImageSaveUtils.saveBitmapToAlbum(url));
            container.addView(item.getRoot());
            // The root view is also the page key, which is why isViewFromObject compares by
            // identity and destroyItem removes the key itself.
            return item.getRoot();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** Size of the thumbnail that was tapped; the page shows the picture at that size while it loads. */
    public static class ImageSize implements Serializable {

        /**
         * Pixel size passed to Glide's override for the thumbnail request; it is fixed once built.
         */
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
