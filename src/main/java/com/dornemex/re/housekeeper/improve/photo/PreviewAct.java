/*
 * Shows one image full screen, loaded by Glide from the "url" extra, with a loading spinner until
 * the image arrives. Once the image is ready, a PhotoViewAttacher is bound to the view, and any
 * tap on the photo or around it closes the screen. Clicking the top bar's right button sets
 * RESULT_OK before closing. A scale-in transition is set in onCreate, and every close goes through
 * the overridden finish so it plays the matching scale-out.
 */
package com.dornemex.re.housekeeper.improve.photo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import androidx.viewbinding.ViewBinding;

import com.dornemex.lib.gui.BaseActivity;
import app.ui.Starter;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.gallery.PhotoViewAttacher;
import statusbar.StatusBarUtils;

public class PreviewAct extends BaseActivity implements View.OnClickListener, PhotoViewAttacher.OnPhotoTapListener, PhotoViewAttacher.OnViewTapListener {

    private ImageView photoView;
    private TextView titleView;
    private ImageView rightButton;

    private ProgressBar loadingView;
    private RelativeLayout topBar;

    /**
     * Stays null until a load succeeds, so tap-to-close only works after the image has arrived.
     */
    private PhotoViewAttacher mAttacher;
    private String imageUrl;

    /**
     * Read from the "showRight" extra, false when absent.
     */
    private boolean showRight;

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.act_preview, null);
        return () -> root;
    }

    @Override
    public void initView() {
        photoView = findViewById(R.id.iv_photo);
        topBar = findViewById(R.id.top);
        titleView = topBar.findViewById(R.id.tv_common_top_center);

        rightButton = topBar.findViewById(R.id.btn_common_top_right);
        // Hidden from the start; the listener set in onCreate can only fire if the button is made
        // visible.
        rightButton.setVisibility(View.GONE);
        titleView.setText("图片预览");

        loadingView = findViewById(R.id.loading);

        StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the enter animation for this screen; 0 leaves the outgoing screen without an
        // animation of its own.
        overridePendingTransition(R.anim.anim_scale_show, 0);
        imageUrl = getIntent().getStringExtra("url");
        showRight = getIntent().getBooleanExtra("showRight",false);
        // rightButton is assigned in initView, which must already have run inside super.onCreate.
        rightButton.setOnClickListener(this);
        Glide.with(this).load(imageUrl)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its default failure handling.
                        // The spinner stays visible and no attacher is made, so only goBack or the
                        // system back closes the screen.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        //加载完毕
                        loadingView.setVisibility(View.GONE);
                        // Because the listener returns false, Glide still sets the drawable on
                        // photoView itself; building the attacher here means zoom and tap handling
                        // start only after a successful load.
                        mAttacher = new PhotoViewAttacher(photoView);
                        mAttacher.setOnPhotoTapListener(PreviewAct.this);
                        mAttacher.setOnViewTapListener(PreviewAct.this);
                        return false;
                    }
                }).into(photoView);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Tapping the image closes the preview, as does tapping outside it in onViewTap.
        finish();
    }

    @Override
    public void onClick(View v) {
        // The id check makes the top bar's right button the only view that sets a result.
        if (v.getId() == R.id.btn_common_top_right){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public void finish() {
        // super.finish runs first, then the exit animation override, so every close path in this
        // class (taps, goBack, the right button) plays anim_scale_dismiss.
        super.finish();
        overridePendingTransition(0, R.anim.anim_scale_dismiss);
    }
}
