/*
 * Square thumbnail for an image picked by content Uri, with a status overlay and a remove button
 * in the corner. The constructor builds the views, then reads the bitmap through the
 * ContentResolver on a background thread and posts it to the image view. The owner drives the
 * overlay by calling updateStatus with an ImageUploadStatus. Each case stores the status and
 * error, tints the overlay and chooses which of the spinner, check mark and cross is shown. The
 * remove button only tells the OnRemoveListener which preview was tapped; the view never takes
 * itself out of its parent.
 */
package com.garravik.aiworkorder.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garravik.aiworkorder.models.SDKTheme;

import java.io.InputStream;

/**
 * Image preview thumbnail with delete/error states.
 */
public class ImagePreviewView extends FrameLayout {

    private ImageView imageView;
    private FrameLayout statusOverlay;
    private ProgressBar spinner;
    private TextView doneIcon;
    private TextView errorIcon;
    private ImageView removeButton;

    private final Uri uri;
    /**
     * Starts as PENDING, which matches the overlay being hidden in setupView.
     */
    private ImageUploadStatus status = ImageUploadStatus.PENDING;
    private final SDKTheme theme;
    private OnRemoveListener onRemoveListener;
    private String errorMsg;

    /**
     * The callback receives this preview itself, so the owner can remove it or read its Uri.
     */
    public interface OnRemoveListener {
        void onRemove(View view);
    }

    public ImagePreviewView(Context context, SDKTheme theme, Uri uri, OnRemoveListener onRemoveListener) {
        super(context);
        this.theme = theme != null ? theme : SDKTheme.getDefault();
        this.uri = uri;
        this.onRemoveListener = onRemoveListener;
        setupView();
        // Runs after setupView because the posted callback writes into imageView.
        loadImage();
    }

    public ImageUploadStatus getStatus() {
        return status;
    }

    public Uri getUri() {
        return uri;
    }

    private void loadImage() {
        final ImagePreviewView self = this;
        new Thread(() -> {
            try {
                android.content.ContentResolver resolver = self.getContext().getContentResolver();
                InputStream is = resolver.openInputStream(self.uri);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                if (is != null) is.close();
                // post() hands the bitmap back to the UI thread, since the decode ran on a worker
                // thread.
                self.post(() -> {
                    self.imageView.setImageBitmap(bitmap);
                });
            } catch (Exception e) {
                // Keep the placeholder background if the image cannot be read
            }
        }).start();
    }

    private void setupView() {
        // Sizes are in dp and multiplied by the screen density, then truncated by the int cast. At
        // a density of 1.5 this gives 90 px for the thumbnail, 30 px for the spinner and 27 px for
        // the remove button.
        float density = getContext().getResources().getDisplayMetrics().density;
        int thumbSize = (int) (60 * density);
        int spinnerSize = (int) (20 * density);
        int removeSize = (int) (18 * density);

        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(thumbSize, thumbSize);
        // Gives the view its own square size. A parent that passes its own layout params to
        // addView replaces these.
        setLayoutParams(flParams);

        // Image thumbnail
        imageView = new ImageView(getContext());
        FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(ivParams);
        // CENTER_CROP fills the square and trims whichever sides overflow.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This placeholder color stays visible until the bitmap arrives, and stays for good if the
        // read fails.
        imageView.setBackgroundColor(theme.getBgSecondaryColor());
        addView(imageView);

        // Status overlay
        statusOverlay = new FrameLayout(getContext());
        FrameLayout.LayoutParams soParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        statusOverlay.setLayoutParams(soParams);
        // This first tint is replaced by updateStatus in every state that shows the overlay.
        statusOverlay.setBackgroundColor(theme.getCodeBgColor());
        statusOverlay.setVisibility(GONE);
        // The overlay is added after the image so it covers it. The remove button is added last,
        // so it stays above the overlay and can be tapped in every state.
        addView(statusOverlay);

        // Spinner (ProgressBar)
        spinner = new ProgressBar(getContext());
        FrameLayout.LayoutParams spParams = new FrameLayout.LayoutParams(spinnerSize, spinnerSize);
        spParams.gravity = android.view.Gravity.CENTER;
        spinner.setLayoutParams(spParams);
        spinner.setIndeterminate(true);
        // The spinner is visible by default but hidden while its parent overlay is GONE.
        statusOverlay.addView(spinner);

        // Done icon
        doneIcon = new TextView(getContext());
        FrameLayout.LayoutParams diParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        diParams.gravity = android.view.Gravity.CENTER;
        doneIcon.setLayoutParams(diParams);
        doneIcon.setText("✓");
        doneIcon.setTextSize(20);
        doneIcon.setTextColor(Color.WHITE);
        doneIcon.setTypeface(null, android.graphics.Typeface.BOLD);
        doneIcon.setVisibility(GONE);
        statusOverlay.addView(doneIcon);

        // Error icon
        errorIcon = new TextView(getContext());
        FrameLayout.LayoutParams eiParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        eiParams.gravity = android.view.Gravity.CENTER;
        errorIcon.setLayoutParams(eiParams);
        errorIcon.setText("✕");
        errorIcon.setTextSize(16);
        errorIcon.setTextColor(Color.WHITE);
        errorIcon.setTypeface(null, android.graphics.Typeface.BOLD);
        errorIcon.setVisibility(GONE);
        statusOverlay.addView(errorIcon);

        // Remove button
        removeButton = new ImageView(getContext());
        FrameLayout.LayoutParams rbParams = new FrameLayout.LayoutParams(removeSize, removeSize);
        rbParams.gravity = android.view.Gravity.END | android.view.Gravity.TOP;
        // Insets the remove button by 2 dp from the top and right edges.
        rbParams.setMargins(0, (int)(2 * density), (int)(2 * density), 0);
        removeButton.setLayoutParams(rbParams);
        // The ARGB color #80000000 is black at about half opacity, which keeps the white icon
        // readable on any image.
        removeButton.setBackgroundColor(Color.parseColor("#80000000"));
        removeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        removeButton.setColorFilter(Color.WHITE);
        removeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        removeButton.setOnClickListener(v -> {
            // With a null listener the tap does nothing.
            if (onRemoveListener != null) onRemoveListener.onRemove(ImagePreviewView.this);
        });
        addView(removeButton);
    }

    public void updateStatus(ImageUploadStatus newStatus, String error) {
        // The status is stored before the views change, so getStatus always reports the last
        // requested state.
        ImagePreviewView.this.status = newStatus;
        ImagePreviewView.this.errorMsg = error;

        // Each case sets all four visibilities, so nothing from the previous state is left
        // showing.
        switch (newStatus) {
            case PENDING:
                statusOverlay.setVisibility(GONE);
                spinner.setVisibility(GONE);
                doneIcon.setVisibility(GONE);
                errorIcon.setVisibility(GONE);
                break;
            case UPLOADING:
                statusOverlay.setVisibility(VISIBLE);
                // UPLOADING uses a half-transparent black over the thumbnail.
                statusOverlay.setBackgroundColor(Color.parseColor("#80000000"));
                spinner.setVisibility(VISIBLE);
                doneIcon.setVisibility(GONE);
                errorIcon.setVisibility(GONE);
                break;
            case DONE:
                statusOverlay.setVisibility(VISIBLE);
                int primaryColor = theme.getPrimaryColor();
                // An alpha of 204 out of 255 is an 80% tint of the primary color.
                statusOverlay.setBackgroundColor(android.graphics.Color.argb(204, android.graphics.Color.red(primaryColor), android.graphics.Color.green(primaryColor), android.graphics.Color.blue(primaryColor)));
                spinner.setVisibility(GONE);
                doneIcon.setVisibility(VISIBLE);
                errorIcon.setVisibility(GONE);
                break;
            case ERROR:
                statusOverlay.setVisibility(VISIBLE);
                int dangerColor = theme.getDangerColor();
                statusOverlay.setBackgroundColor(android.graphics.Color.argb(204, android.graphics.Color.red(dangerColor), android.graphics.Color.green(dangerColor), android.graphics.Color.blue(dangerColor)));
                spinner.setVisibility(GONE);
                doneIcon.setVisibility(GONE);
                errorIcon.setVisibility(VISIBLE);
                // With a null error, the tooltip set by an earlier ERROR call is left in place.
                if (error != null) {
                    errorIcon.setTooltipText(error);
                }
                break;
        }
    }

    public void updateStatus(ImageUploadStatus newStatus) {
        // Same as the two-argument form with no error message.
        updateStatus(newStatus, null);
    }
}
