/*
 * Popup menu that offers batch download and upload. Download first asks through a confirm dialog,
 * which is created on the first tap and reused after that, and calls the download listener only on
 * confirmation. Upload calls its listener at once. Both taps dismiss the popup.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.PopupBatchBinding;

import razerdp.basepopup.BasePopupWindow;

public class BatchPopup extends BasePopupWindow {
    private DownloadListener mDownloadListener;
    private UploadListener mUploadListener;
    private ConfirmDialog mConfirmDialog;
    private PopupBatchBinding binding;

    public BatchPopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        binding = PopupBatchBinding.inflate(LayoutInflater.from(getContext()));
        binding.tvDownload.setOnClickListener(v -> {
            if (mConfirmDialog == null) {
                // The confirm action reads mDownloadListener when it runs, so a listener set after
                // the dialog was created is still used. If the listener is null, confirming does
                // nothing.
                mConfirmDialog = new ConfirmDialog.Builder().setContent(getContext().getString(R.string.makesure_db_download_tips_hint))
                        .setConfirmListener(() -> {
                            if (mDownloadListener != null) {
                                mDownloadListener.onDownload();
                            }
                        })
                        .build(getContext());
            }
            mConfirmDialog.show();
            // The popup closes right after the dialog is shown, so the dialog stays on screen by
            // itself.
            dismiss();
        });
        binding.tvUpload.setOnClickListener(v -> {
            if (mUploadListener != null) {
                mUploadListener.onUpload();
            }
            dismiss();
        });
        return binding.getRoot();
    }


    public void setOnDownloadListener(DownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }

    public void setOnUploadListener(UploadListener uploadListener) {
        this.mUploadListener = uploadListener;
    }

    public interface DownloadListener {
        void onDownload();
    }

    public interface UploadListener {
        void onUpload();
    }

}
