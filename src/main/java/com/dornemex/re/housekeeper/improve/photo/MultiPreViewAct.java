/*
 * Full-screen pager that previews image URLs passed in the intent, starting at the given index and
 * titled with a one-based current/total count. Tapping the photo or the view around it closes the
 * screen with a scale-out animation. When opened with showRight true, the top-right button returns
 * the URL of the page on screen as delUrl with RESULT_OK so the caller can remove it; otherwise
 * that button does nothing.
 */
package com.dornemex.re.housekeeper.improve.photo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActMultiPreviewBinding;
import com.dornemex.re.housekeeper.widget.gallery.PhotoView;
import com.dornemex.re.housekeeper.widget.gallery.PhotoViewAttacher;

import app.ui.Starter;
import statusbar.StatusBarUtils;

import java.util.List;

/**
 * 多个图片预览
 */

public class MultiPreViewAct extends BaseActivity<Starter, ActMultiPreviewBinding> implements  ViewPager.OnPageChangeListener,
        PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener ,View.OnClickListener{
    private RelativeLayout topRl;
    private ViewPager picVp;
    private ImageButton leftBtn;
    private TextView centerTv;
    private ImageView rightBtn;
    private int currentNum;
    private List<String> picList;
    private boolean showDel;
    /**
     * goBack, the tap handlers and the delete button all leave through finish, so each of them
     * gets the same closing animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.anim_scale_dismiss);
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public void initBundleData() {

    }

    /**
     * onCreate later sets a listener on rightBtn and text on centerTv, so these lookups must
     * already have run when the body of onCreate continues.
     */
    @Override
    public void initView() {

        topRl = findViewById(R.id.top);
        picVp = findViewById(R.id.vp_shop_preview);

        leftBtn = topRl.findViewById(R.id.btn_common_top_left);
        centerTv = topRl.findViewById(R.id.tv_common_top_center);
        rightBtn = topRl.findViewById(R.id.btn_common_top_right);

        StatusBarUtils.init(this);
        StatusBarUtils.setColor(this, Color.WHITE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * 点击退出
     * @param view
     */
    public void goBack(View view) {
        finish();
    }
    @Override
    public void onClick(View view) {
        // currentNum follows onPageSelected, so this picks the image being viewed; without showDel
        // the tap is ignored.
        String delUrl = picList.get(currentNum);
        if(showDel){
            Intent intent = new Intent();
            intent.putExtra("delUrl", delUrl);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 播放动画
        overridePendingTransition(R.anim.anim_scale_show, 0);

        Intent intent = getIntent();
        // The caller must supply the pics list, since size() is called on it below and it backs
        // the pager.
        picList = intent.getStringArrayListExtra("pics");
        currentNum = intent.getIntExtra("num", 0); // 当前图片位置
        showDel = getIntent().getBooleanExtra("showRight", false);

        rightBtn.setOnClickListener(this);

        // The title is one-based: index 0 of 5 pictures shows 1/5.
        String pageNumber = (currentNum + 1) + "/" + picList.size();
        centerTv.setText(pageNumber);
        picVp.setAdapter(new PicAdapter(picList));
        // The page listener is attached only after this, so onPageSelected does not fire for the
        // starting page; that is why the title is set above.
        picVp.setCurrentItem(currentNum);

        picVp.setOnPageChangeListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The parameter shadows the field; this.currentNum keeps the page now shown so the delete
     * button acts on it.
     */
    @Override
    public void onPageSelected(int currentNum) {
        this.currentNum = currentNum;
        String title = (currentNum + 1) + "/" + picList.size();
        centerTv.setText(title);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        finish();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }

    public class PicAdapter extends PagerAdapter {
        private List<String> mlist;
        private LayoutInflater mInflater;

        public PicAdapter(List<String> mlist) {
            this.mlist = mlist;
            this.mInflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the inflated view itself, which is why instantiateItem returns
            // the view and destroyItem removes it.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Each page inflates its own layout with a spinner, which is hidden when Glide delivers
         * the image; on a load error the listener returns false and the spinner stays visible.
         */
        @Override
        public View instantiateItem(final ViewGroup container, int position) {
            View view = mInflater.inflate(R.layout.item_vp_preview, container, false);
            PhotoView imageView = view.findViewById(R.id.image);
            imageView.setOnPhotoTapListener(MultiPreViewAct.this);
            imageView.setOnViewTapListener(MultiPreViewAct.this);
            final ProgressBar progressBar = view.findViewById(R.id.loading);
            Glide.with(MultiPreViewAct.this).load(mlist.get(position)).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(imageView);
            container.addView(view, 0);
            return view;
        }
    }

    /**
     * 设置布局
     * @return
     */
    @Override
    public ActMultiPreviewBinding createBinding() {
        return ActMultiPreviewBinding.inflate(getLayoutInflater());
    }
}
