/*
 * Bottom sheet offering take photo, pick photo and an optional album entry, each running its
 * Runnable and then dismissing. Instances are set up through the nested Builder, which collects
 * the listeners and the album flag and applies them to a new dialog. The album setters are
 * private, so only this class and its Builder can reach them.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dornemex.re.housekeeper.databinding.DialogPhotoBinding;

public class PhotoDialog extends BottomSheetDialog {
    private DialogPhotoBinding binding;
    private Runnable mTakePhotoListener;
    private Runnable mPickPhotoListener;
    private Runnable mAlbumListener;
    private boolean isShowAlbum;

    public PhotoDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        binding = DialogPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // init runs inside the constructor while isShowAlbum is still false, so the album row
        // starts hidden and setShowAlbum shows it later.
        binding.llAlbum.setVisibility(isShowAlbum? View.VISIBLE : View.GONE);
        binding.tvTakePhoto.setOnClickListener(v -> {
            // A null Runnable just dismisses the sheet.
            if (null != mTakePhotoListener) mTakePhotoListener.run();
            dismiss();
        });
        binding.tvPickPhoto.setOnClickListener(v -> {
            if (null != mPickPhotoListener) mPickPhotoListener.run();
            dismiss();
        });
        binding.tvAlbum.setOnClickListener(v -> {
            if (null != mAlbumListener) mAlbumListener.run();
            dismiss();
        });
        binding.tvCancel.setOnClickListener(v -> dismiss());
    }

    private void setAlbumListener(Runnable mAlbumListener) {
        this.mAlbumListener = mAlbumListener;
    }

    private void setShowAlbum(boolean showAlbum) {
        isShowAlbum = showAlbum;
        // The row is updated here because the view already exists and init does not run again to
        // reread the flag.
        if (binding != null) {
            binding.llAlbum.setVisibility(isShowAlbum? View.VISIBLE : View.GONE);
        }
    }

    public void setPickPhotoListener(Runnable pickPhotoListener) {
        this.mPickPhotoListener = pickPhotoListener;
    }

    public void setTakePhotoListener(Runnable takePhotoListener) {
        this.mTakePhotoListener = takePhotoListener;
    }

    public static class Builder {
        private Runnable mTakePhotoListener;
        private Runnable mPickPhotoListener;
        private Runnable mAlbumListener;
        private boolean isShowAlbum;

        /**
         * Each build creates a fresh dialog with the builder's current values, so one builder can
         * build several dialogs; unset listeners stay null and their rows only dismiss.
         */
        public PhotoDialog build(Context context) {
            PhotoDialog dialog = new PhotoDialog(context);
            dialog.setTakePhotoListener(mTakePhotoListener);
            dialog.setPickPhotoListener(mPickPhotoListener);
            dialog.setAlbumListener(mAlbumListener);
            dialog.setShowAlbum(isShowAlbum);
            return dialog;
        }

        public Builder setAlbumListener(Runnable mAlbumListener) {
            this.mAlbumListener = mAlbumListener;
            return this;
        }

        public Builder setPickPhotoListener(Runnable mPickPhotoListener) {
            this.mPickPhotoListener = mPickPhotoListener;
            return this;
        }

        public Builder setShowAlbum(boolean showAlbum) {
            isShowAlbum = showAlbum;
            return this;
        }

        public Builder setTakePhotoListener(Runnable mTakePhotoListener) {
            this.mTakePhotoListener = mTakePhotoListener;
            return this;
        }
    }

}
