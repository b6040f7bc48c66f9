/*
 * Shows a prompt that offers a newer app version described by a VersionBean, and lets the user
 * download it, open it in a browser, ignore it or close it. The constructor inflates the layout
 * and binds the views through ButterKnife, which also routes the four clickable views into
 * onViewClicked. Tapping update passes the APK URL to ApkDownloader. Its listener callbacks switch
 * the dialog between a downloading state, with the progress bar shown and the options hidden, and
 * an idle state. Ignore and close both run the optional dismiss callback before dismissing.
 */
package com.dornemex.re.housekeeper.improve.update.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.update.bean.VersionBean;
import com.dornemex.re.housekeeper.improve.update.download.ApkDownloader;
import com.dornemex.re.housekeeper.utils.PreferenceUtils;
import com.dornemex.re.housekeeper.widget.NumberProgressBar;

import java.io.File;

public class UpdateDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_update_info)
    TextView mTvUpdateInfo;
    @BindView(R.id.npb)
    NumberProgressBar mNpb;
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.ll_close)
    LinearLayout mLlClose;
    @BindView(R.id.btn_ok)
    Button mBtnUpdate;
    @BindView(R.id.tv_browser)
    TextView mTvBrowser;
    @BindView(R.id.tv_ignore)
    TextView mTvIgnore;
    @BindView(R.id.ll_options)
    View mLlOptions;

    private VersionBean versionBean;

    public UpdateDialog(Context context, VersionBean versionBean) {
        super(context, R.style.UpdateAppDialog);
        this.versionBean = versionBean;
        // setContentView must come before ButterKnife.bind because the binding looks up views in
        // the window's decor view; binding first would not find the required views and would
        // throw.
        setContentView(R.layout.dialog_update);
        ButterKnife.bind(this);
        // These two calls stop outside taps and the back key from cancelling, so the dialog only
        // closes through the close or ignore views.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The progress bar stays hidden until a download starts.
        mNpb.setVisibility(View.GONE);
        mTvTitle.setText(String.format("是否升级到%s版本？", versionBean.version));
        mTvUpdateInfo.setText(versionBean.description);
        // A mandatory update cannot be closed or ignored
        if (versionBean.constraint) {
            mLlClose.setVisibility(View.GONE);
            mTvIgnore.setVisibility(View.GONE);
        }
    }


    /**
     * Delegates to Dialog, and because the constructor made the dialog non-cancelable, the back
     * key does not close it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Optional hook that the ignore and close views run just before dismissal; when it is null
     * nothing extra runs.
     */
    private Runnable dismissCallback;

    @OnClick({R.id.btn_ok, R.id.tv_ignore, R.id.iv_close, R.id.tv_browser})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Disabling the button and hiding the options row stop the user from starting a
                // second download or leaving the dialog while one is running.
                mBtnUpdate.setText("下载中");
                mBtnUpdate.setEnabled(false);
                mBtnUpdate.setTextColor(getContext().getResources().getColor(R.color.color_item_title_9));
                mNpb.setVisibility(View.VISIBLE);
                mLlOptions.setVisibility(View.GONE);
                mNpb.setProgress(0);
                ApkDownloader.download(versionBean.apkDownLoadUrl, new ApkDownloader.DownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        // The value is passed through as given, and the bar was reset to 0 just
                        // before the download began.
                        mNpb.setProgress(progress);
                    }

                    @Override
                    public void onDownloaded(File apkFile) {
                        // Restores the idle button and the options row; onFailed repeats the same
                        // reset.
                        mBtnUpdate.setText("升级");
                        mBtnUpdate.setEnabled(true);
                        mBtnUpdate.setTextColor(getContext().getResources().getColor(R.color.white));
                        mLlOptions.setVisibility(View.VISIBLE);
                        mNpb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailed() {
                        mBtnUpdate.setText("升级");
                        mBtnUpdate.setEnabled(true);
                        mBtnUpdate.setTextColor(getContext().getResources().getColor(R.color.white));
                        mLlOptions.setVisibility(View.VISIBLE);
                        mNpb.setVisibility(View.GONE);
                        // The browser link is shown only after a failure, as another way to get
                        // the update.
                        mTvBrowser.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "下载失败,请稍后重试", Toast.LENGTH_SHORT).show();

                    }
                });
                break;
            case R.id.tv_ignore:
                // Saves this version string under the "ignored_version" preference key before the
                // dialog closes.
                PreferenceUtils.putString("ignored_version", versionBean.version);
                if (dismissCallback != null) {
                    dismissCallback.run();
                }
                // The callback runs before dismiss, so it still sees the dialog showing.
                dismiss();
                break;
            case R.id.iv_close:
                if (dismissCallback != null) {
                    dismissCallback.run();
                }
                dismiss();
                break;
            case R.id.tv_browser:
                try {
                    // Uses downloadUrl when it is set and falls back to the direct APK URL when
                    // downloadUrl is null or empty.
                    Uri uri = Uri.parse(TextUtils.isEmpty(versionBean.downloadUrl) ? versionBean.apkDownLoadUrl : versionBean.downloadUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "跳转浏览器异常,请扫码下载", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();

                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    public void setDismissCallback(Runnable dismissCallback) {
        this.dismissCallback = dismissCallback;
    }
}
