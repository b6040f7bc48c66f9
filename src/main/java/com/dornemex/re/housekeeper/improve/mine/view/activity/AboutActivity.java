/*
 * Shows the app version and agreement links, together with three actions. A quick double tap on
 * the launcher icon copies the push token to the clipboard. A button reports whether a patch file
 * exists. A contact row asks for call permission before dialing. There is no presenter, and all
 * logic lives in this activity. mRxPermissions is created in initView and must exist before the
 * contact row is tapped.
 */
package com.dornemex.re.housekeeper.improve.mine.view.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.databinding.ActivityAboutBinding;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.utils.AppVersionUtils;
import com.dornemex.re.housekeeper.widget.dialog.PermissionExplainDialog;
import com.tencent.android.tpush.XGPushConfig;

import app.ui.Starter;

import permission.PermissionRequester;

import java.io.File;

import statusbar.StatusBarUtils;

import log.LogUtils;

public class AboutActivity extends BaseActivity<Starter, ActivityAboutBinding> {

    private PermissionRequester mRxPermissions;
    /**
     * Tap detection state: mTouchLastTime is the previous tap time in milliseconds, and
     * mTouchCount is the number of taps in the current fast run.
     */
    private long mTouchLastTime;
    private int mTouchCount;
    /**
     * Created on the first permission request and reused on later taps.
     */
    private PermissionExplainDialog mPermissionExplainDialog;

    /**
     * Only checks whether patch.apk is present in the tinker subdirectory of the files directory;
     * nothing is loaded here. Any exception while locating it is logged and its message is shown.
     */
    private void applyPatch() {
        try {
            String patchFilePath = StorageUtils.getFilesSubDir("tinker") + "/patch.apk";
            if (new File(patchFilePath).exists()){
                showMessage("Success");
            }else {
                showMessage("patch not exists");
            }
        } catch (Exception e) {
            LogUtils.e("patch", e);
            showMessage("Error," + e.getMessage());
        }
    }

    private void debugSomething() {
        // The token is also put into the hidden test input so it can be read on screen. If the
        // clipboard service is null, neither the input nor the message is shown.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String token = XGPushConfig.getToken(getApplicationContext());
        ClipData clipData = ClipData.newPlainText("text", token);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            binding.etTestInput.setVisibility(View.VISIBLE);
            binding.etTestInput.setText(token);
            showMessage("已复制:" + token);
        }
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Starter getPresenter() {
        // Returning null means there is no presenter for the base class to use.
        return null;
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initData() {
        String versionName = AppVersionUtils.getVersionName(this);
        // Example: a version name of 1.2.3 is shown as V1.2.3.
        binding.tvVersion.setText(String.format("V%s", versionName));
    }

    @Override
    public void initListener() {
        binding.ivLauncher.setOnClickListener(v -> {
            // 快速点击2次
            long now = System.currentTimeMillis();

            // Trace: a tap at 0 ms sets the count to 1. A tap at 300 ms makes it 2, resets it to 0
            // and fires debugSomething. Taps at 600 and 900 ms fire it again. Any gap of 500 ms or
            // more restarts the count at 1.
            if (now - mTouchLastTime < 500) {
                mTouchCount++;
                if (mTouchCount == 2) {
                    mTouchCount = 0;
                    debugSomething();
                }
            } else {
                mTouchCount = 1;
            }
            mTouchLastTime = now;
        });
        // Each of these opens its page through ACTION_VIEW in whatever app handles it.
        binding.tvAgreement.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/privacy/61e4d440edc9100052aa921e"))));
        binding.tvPrivacy.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/privacy/61e4d41e7334a200604cb8f1"))));
        binding.tvThirdPartySdk.setOnClickListener(v -> startActivity(new Intent(this, ThirdPartySdkActivity.class)));
        binding.btnPatch.setOnClickListener(v -> applyPatch());

        binding.tvContactPhone.setOnClickListener(v -> {

            // The explanation dialog is shown as soon as the request is subscribed. doFinally
            // closes it on grant, denial or error alike.
            mRxPermissions.request(Manifest.permission.CALL_PHONE)
                    .doOnSubscribe(disposable -> {
                        if (mPermissionExplainDialog == null) {
                            mPermissionExplainDialog = new PermissionExplainDialog(this);
                        }
                        mPermissionExplainDialog.setExplainText("为了进行拨打客服电话,需要获取\"拨打电话\"权限,请授予\"拨打电话\"权限,拒绝后该功能不可用");

                        mPermissionExplainDialog.show();
                    }).doFinally(() -> {
                        if (mPermissionExplainDialog != null) {
                            mPermissionExplainDialog.dismiss();
                        }
                    })
                    .subscribe(aBoolean -> {
                        // ACTION_CALL dials directly and needs CALL_PHONE, so it runs only on
                        // grant. Failures from startActivity, such as no app handling the call,
                        // are caught and shown instead of crashing.
                        if (aBoolean) {
                            try {
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")));
                            } catch (Exception e) {
                                showMessage("拨打电话失败");
                                LogUtils.e("拨打电话", e);
                            }
                        } else {
                            showMessage("请授予拨打电话权限");
                        }
                    });
        });
    }

    @Override
    public void initView() {
        StatusBarUtils.apply(this);
        setTitle("关于");

        // Bound to this activity; the contact row click uses it to request permissions.
        mRxPermissions = new PermissionRequester(this);

    }

    @Override
    public ActivityAboutBinding createBinding() {
        return ActivityAboutBinding.inflate(getLayoutInflater());
    }
}
