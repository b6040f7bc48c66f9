/*
 * A modal dialog that offers an app update described by a VersionBean. The constructor fills the
 * title and notes and wires the click handlers. Upgrade switches the button into a disabled
 * downloading state and starts the download, and a DownloadCallback later restores it. Ignore
 * stores the version, and both ignore and close run the optional dismiss listener before
 * dismissing.
 */
package app.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.DialogUpdateBinding;
import com.dornemex.re.housekeeper.improve.update.bean.VersionBean;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;

import app.update.UpdateManager;

/**
 * 版本更新弹窗
 */
public class UpdateDialog extends Dialog {

    public DialogUpdateBinding binding;

    public VersionBean versionBean;

    public UpdateDialog(@NonNull Context context, VersionBean versionBean) {
        super(context, R.style.UpdateAppDialog);
        this.versionBean = versionBean;
        binding = DialogUpdateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Together with setCancelable(false), this stops outside touches and back presses from
        // closing the dialog, so it closes through its own buttons or a dismiss call.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        binding.npb.setVisibility(View.GONE);
        binding.tvTitle.setText(String.format("是否升级到%s版本？", versionBean.version));
        binding.tvUpdateInfo.setText(versionBean.description);
        // A required update hides the close row and the ignore option.
        if (versionBean.constraint) {
            binding.llClose.setVisibility(View.GONE);
            binding.tvIgnore.setVisibility(View.GONE);
        }
        bindListeners();
    }

    /**
     * Static accessor that lets DownloadCallback reach the dialog's views.
     */
    public static DialogUpdateBinding getBinding(UpdateDialog dialog) {
        return dialog.binding;
    }

    /**
     * Optional. Handlers read it at click time, so setting it after construction still works.
     */
    public Runnable dismissListener;

    public final void bindListeners() {
        binding.btnOk.setOnClickListener(v -> {
            binding.btnOk.setText("下载中");
            binding.btnOk.setEnabled(false);
            binding.btnOk.setTextColor(getContext().getResources().getColor(R.color.color_item_title_9));
            binding.npb.setVisibility(View.VISIBLE);
            binding.llOptions.setVisibility(View.GONE);
            binding.npb.setProgress(0);
            // Results arrive through the callback, which re-enables the button on success or
            // failure.
            UpdateManager.downloadApk(versionBean.apkDownLoadUrl, new DownloadCallback(this));
        });

        binding.tvIgnore.setOnClickListener(v -> {
            // Saves the skipped version under the "ignored_version" preference key.
            ConfigPrefs.putString("ignored_version", versionBean.version);
            if (dismissListener != null) {
                dismissListener.run();
            }
            dismiss();
        });

        binding.ivClose.setOnClickListener(v -> {
            if (dismissListener != null) {
                dismissListener.run();
            }
            dismiss();
        });

        binding.tvBrowser.setOnClickListener(v -> {
            try {
                // Uses the page URL, falling back to the APK URL when it is null or empty.
                Uri uri = Uri.parse(TextUtils.isEmpty(versionBean.downloadUrl) ? versionBean.apkDownLoadUrl : versionBean.downloadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getContext(), "跳转浏览器异常,请扫码下载", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public void setDismissListener(Runnable dismissListener) {
        this.dismissListener = dismissListener;
    }
}
