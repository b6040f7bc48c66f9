/*
 * Shows a swipeable gallery of images given as a list of URL strings. The static show method puts
 * the list into the launching Intent under the "urls" key, and initBundleData reads it back into
 * imageUrls. initData then attaches a GalleryAdapter that builds one page per URL. Each page loads
 * its image with Glide into a PhotoView, while a progress bar is fed by a ProgressInterceptor
 * listener keyed on the same URL and hidden once the load ends. initData depends on mVpGallery
 * from initView, and the adapter reads imageUrls set in initBundleData.
 */
package com.dornemex.re.housekeeper.ui.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.viewbinding.ViewBinding;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.view.photoview.PhotoView;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;

import app.image.ProgressInterceptor;
import app.ui.Starter;

import java.util.ArrayList;

public class GalleryActivity extends BaseActivity {
    @BindView(R.id.vp_gallery)
    ViewPager mVpGallery;

    private ArrayList<String> imageUrls;

    /**
     * The ArrayList goes in as a Serializable extra, so initBundleData has to read it with
     * getSerializableExtra under the same "urls" key.
     */
    public static void show(Context context, ArrayList<String> imageUrls) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("urls", imageUrls);
        context.startActivity(intent);
    }

    @Override
    public void initBundleData() {
        // When the extra is absent, imageUrls stays null, and getCount guards against this with
        // ListUtils.isEmpty before calling size.
        if (getIntent() != null) {
            imageUrls = (ArrayList<String>) getIntent().getSerializableExtra("urls");
        }
    }

    @Override
    public ViewBinding createBinding() {
        // The layout is inflated without a parent, and the returned ViewBinding is a lambda whose
        // getRoot hands back that one inflated view.
        View root = getLayoutInflater().inflate(R.layout.activity_gallery, null);
        return () -> root;
    }

    @Override
    public Starter getPresenter() {
        // No presenter is supplied, because the screen only displays the URLs it was given.
        return null;
    }

    @Override
    public void initView() {
        // The @BindView field is no longer bound by the base screen.
        mVpGallery = findViewById(R.id.vp_gallery);
    }

    @Override
    public void initData() {
        // mVpGallery must already have been found in initView, otherwise setAdapter throws
        // NullPointerException.
        mVpGallery.setAdapter(new GalleryAdapter());
    }

    @Override
    public void initListener() {

    }

    public class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return ListUtils.isEmpty(imageUrls) ? 0 : imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createItemView(container, position);
        }

        public View createItemView(ViewGroup container, int position) {
            // The page is inflated with attachToRoot false and then added by hand, because
            // instantiateItem must add the page itself; the returned View is also the key that
            // isViewFromObject compares.
            View item = getLayoutInflater().inflate(R.layout.item_progrees_photo_view, container, false);
            container.addView(item);

            PhotoView photoView = item.findViewById(R.id.photo_view);
            ProgressBar progress = item.findViewById(R.id.progress);
            progress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bg));
            // With a maximum of 100, the listener's values are read as percentages.
            progress.setMax(100);
            // The listener is registered under the URL before Glide starts, so progress reported
            // for that URL's download reaches this page's bar.
            ProgressInterceptor.addListener(imageUrls.get(position), progress::setProgress);
            Glide.with(container.getContext())
                    .load(imageUrls.get(position))
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false leaves the failure to Glide's normal handling for
                            // the target.
                            progress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The URL's progress listener is dropped once the image is ready, so
                            // no further updates go to this bar.
                            ProgressInterceptor.removeListener(imageUrls.get(position));
                            progress.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(photoView);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the View returned by instantiateItem, so the cast holds.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return v == obj;
        }
    }
}
