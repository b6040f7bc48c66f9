/*
 * Full-screen dialog that shows one image downloaded from a URL. onCreate builds a frame holding
 * the image, a spinner, error text and a close button, then starts a background thread that
 * decodes the stream and posts the result back through the spinner's message queue. Tapping the
 * backdrop or the close button goes through the overridden dismiss, which fades the frame out over
 * 200 ms before the real dismissal. showWithAnimation relies on show() running onCreate first, so
 * the frame exists before it fades in.
 */
package com.garravik.aiworkorder.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garravik.aiworkorder.models.SDKTheme;

import java.net.URL;

/**
 * Full-screen image modal with fade-in/out and dismiss.
 */
public class ImageModalDialog extends Dialog {

    private final String imageUrl;
    private final SDKTheme theme;
    private ProgressBar loadingIndicator;
    private TextView errorText;
    private ImageView imageView;
    private TextView closeButton;
    private FrameLayout container;

    public ImageModalDialog(Context context, String imageUrl) {
        this(context, imageUrl, null);
    }

    public ImageModalDialog(Context context, String imageUrl, SDKTheme theme) {
        // The platform's black, untitled full-screen theme makes the dialog cover the whole
        // screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.imageUrl = imageUrl;
        this.theme = theme != null ? theme : SDKTheme.getDefault();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            // A transparent window background leaves the container's color as the only backdrop.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setupView();
        // Loading starts after setupView because the worker's posted callbacks touch the views
        // created there.
        loadImage();
    }

    private void setupView() {
        container = new FrameLayout(getContext());
        container.setBackgroundColor(theme.getCodeBgColor());
        // A tap on the backdrop outside the image closes the dialog.
        container.setOnClickListener(v -> ImageModalDialog.this.dismiss());

        imageView = new ImageView(getContext());
        FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        ivParams.gravity = android.view.Gravity.CENTER;
        // The 40-pixel side margins leave strips of backdrop on each side that still take the
        // dismiss tap.
        ivParams.leftMargin = 40;
        ivParams.rightMargin = 40;
        imageView.setLayoutParams(ivParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        // Swallow clicks so tapping the image does not dismiss the dialog
        imageView.setOnClickListener(v -> {
        });
        // Children stack in the order they are added, so the close button, added last, sits above
        // the image.
        container.addView(imageView);

        loadingIndicator = new ProgressBar(getContext());
        FrameLayout.LayoutParams lpParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lpParams.gravity = android.view.Gravity.CENTER;
        loadingIndicator.setLayoutParams(lpParams);
        loadingIndicator.setIndeterminate(true);
        // The spinner shows from the start until loading either succeeds or fails.
        loadingIndicator.setVisibility(View.VISIBLE);
        container.addView(loadingIndicator);

        errorText = new TextView(getContext());
        FrameLayout.LayoutParams etParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        etParams.gravity = android.view.Gravity.CENTER;
        errorText.setLayoutParams(etParams);
        errorText.setText("图片加载失败");
        errorText.setTextSize(16);
        errorText.setTextColor(theme.getTextWhiteColor());
        // The error text stays hidden unless the load throws.
        errorText.setVisibility(View.GONE);
        container.addView(errorText);

        closeButton = new TextView(getContext());
        FrameLayout.LayoutParams cbParams = new FrameLayout.LayoutParams(60, 60);
        cbParams.gravity = android.view.Gravity.END | android.view.Gravity.TOP;
        cbParams.topMargin = 20;
        cbParams.rightMargin = 20;
        closeButton.setLayoutParams(cbParams);
        closeButton.setText("×");
        closeButton.setTextSize(30);
        closeButton.setTextColor(theme.getTextWhiteColor());
        closeButton.setGravity(android.view.Gravity.CENTER);
        closeButton.setOnClickListener(v -> ImageModalDialog.this.dismiss());
        container.addView(closeButton);

        setContentView(container);
    }

    private void loadImage() {
        // Network and decoding run off the main thread, and the results come back through post()
        // because views may only change on the UI thread.
        new Thread(() -> {
            try {
                URL url = new URL(imageUrl);
                // Data that cannot be decoded gives a null bitmap rather than an exception, so it
                // takes the success path.
                Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());
                loadingIndicator.post(() -> {
                    loadingIndicator.setVisibility(View.GONE);
                    imageView.setImageBitmap(bitmap);
                    // Scale in animation
                    imageView.setScaleX(0.8f);
                    imageView.setScaleY(0.8f);
                    imageView.setAlpha(0f);
                    imageView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(300).start();
                });
            } catch (Exception e) {
                loadingIndicator.post(() -> {
                    loadingIndicator.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                });
            }
        }).start();
    }

    @Override
    public void dismiss() {
        // The real Dialog dismissal runs only in the end action, after the 200 ms fade finishes.
        container.animate().alpha(0f).setDuration(200).withEndAction(() -> {
            ImageModalDialog.super.dismiss();
        }).start();
    }

    public void showWithAnimation() {
        // The first show() triggers onCreate, which creates the container used on the next lines.
        show();
        // Alpha is set to zero right after showing, then animated to full over 300 ms.
        container.setAlpha(0f);
        container.animate().alpha(1f).setDuration(300).start();
    }
}
