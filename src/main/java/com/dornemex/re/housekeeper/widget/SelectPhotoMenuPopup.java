/*
 * A BasePopupWindow whose content comes from popup_select_photo through onCreateContentView. The
 * constructor looks up the three buttons in that content, and a single onClick routes by view id.
 * Shoot and album notify the listener and then close without the dismiss animation, while cancel
 * closes with it. Show and dismiss slide the content vertically over 500 ms.
 */
package com.dornemex.re.housekeeper.widget;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import com.dornemex.re.housekeeper.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom popup of popup_select_photo: shoot (camera) or album, plus Cancel.
 */
public class SelectPhotoMenuPopup extends BasePopupWindow implements View.OnClickListener {

    private OnSelectPhotoMenuClickListener listener;

    public SelectPhotoMenuPopup(Activity context) {
        super(context);
        findViewById(R.id.shoot).setOnClickListener(this);
        findViewById(R.id.album).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_photo);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public SelectPhotoMenuPopup setOnSelectPhotoMenuClickListener(OnSelectPhotoMenuClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shoot) {
            if (listener != null) {
                listener.onShootClick();
            }
            // The listener runs first, then the popup closes at once without the slide-out
            // animation.
            dismissWithOutAnimate();
        } else if (id == R.id.album) {
            if (listener != null) {
                listener.onAlbumClick();
            }
            dismissWithOutAnimate();
        } else if (id == R.id.cancel) {
            dismiss();
        }
    }

    @Override
    public Animation onCreateShowAnimation() {
        // Translates from offset 1f to 0f over 500 ms, so the content slides in from below; the
        // dismiss animation runs the reverse.
        return getTranslateVerticalAnimation(1f, 0f, 500);
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 500);
    }

    public interface OnSelectPhotoMenuClickListener {
        void onShootClick();

        void onAlbumClick();
    }
}
