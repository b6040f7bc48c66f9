/*
 * Builds the account and security settings screen: onCreate inflates the layout and wires each row
 * to its action, then initTitleButtonBar, initWindow and initCacheSize fill in the title, phone
 * number, version and cache size. Most rows open another screen. The rows handled here clear
 * cached data on an io thread behind a spinning icon, broadcast a stop-all-tasks intent, copy a
 * bundled raw resource into a config folder, upload logs after a confirmation, and toggle
 * fingerprint login. The fingerprint setting is written through BiometricLoginManager and read
 * back in onResume, and request code 34 links the phone-change screen to onActivityResult.
 */
package com.dornemex.re.housekeeper.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.common.activity.DeviceLoginListActivity;
import com.dornemex.re.housekeeper.improve.common.activity.MainOrderSoundActivity;
import com.dornemex.re.housekeeper.improve.common.activity.WorkOrderSoundActivity;
import com.dornemex.re.housekeeper.improve.login.view.DeleteAccountActivity;
import com.dornemex.re.housekeeper.improve.login.view.FindPswActivity;
import com.dornemex.re.housekeeper.improve.mine.view.activity.LocationActivity;
import com.dornemex.re.housekeeper.improve.utils.CacheUtils;
import com.dornemex.re.housekeeper.improve.utils.LogUploader;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.utils.AppVersionUtils;
import com.dornemex.re.housekeeper.utils.BiometricLoginManager;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.ToastUtils2;
import com.dornemex.re.housekeeper.widget.ClearTablePopupView;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;
import com.dornemex.re.housekeeper.widget.dialog.LoadingDialog;
import com.suke.widget.SwitchButton;

import app.update.UpdateManager;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import log.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public class UserSafeCenterActivity extends AppCompatActivity {
    private View mUploadLogView;
    private View mWorkOrderSoundView;
    private View mMainOrderSoundView;
    /**
     * Built on the first tap of the upload-log row and reused for every later tap.
     */
    private AlertDialog mUploadLogDialog;
    private TextView mTvCacheSize;
    private View mShutdownTask;
    /**
     * Created lazily by clearCache and kept, so later clears restart the same animation object.
     */
    private RotateAnimation rotateAnimation;
    private ImageView mIvClearCache;
    private LoadingDialog mLoadingDialog;
    private SwitchButton switchFingerprint;
    /**
     * Replaced with a new instance on every fingerprint switch change and only read inside that
     * listener.
     */
    private BiometricLoginManager mBiometricLoginManager;


    /**
     * The Disposable returned by subscribe is dropped, which this suppression allows.
     */
    @SuppressLint("CheckResult")
    private void clearCache() {


        // The clearing runs on an io thread because the first subscribeOn, nearest the source,
        // wins for the work. The later subscribeOn(mainThread) decides where doOnSubscribe runs,
        // so the icon and animation start on the UI thread.
        Observable.create(emitter -> {

            CacheUtils.clearAllData(UserSafeCenterActivity.this);
            emitter.onNext("");
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {
            mIvClearCache.setVisibility(View.VISIBLE);
            if (rotateAnimation == null) {
                // Pivots at the icon's centre (0.5 of its own width and height) and, with the
                // linear interpolator, turns a steady 360 degrees every 380 ms until cancelled.
                rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lin = new LinearInterpolator();
                rotateAnimation.setInterpolator(lin);
                rotateAnimation.setDuration(380);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setRepeatMode(Animation.RESTART);
            }
            mIvClearCache.startAnimation(rotateAnimation);
        }).subscribeOn(AndroidSchedulers.mainThread()).delay(600, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
            // Runs after onComplete, which follows onNext, so the refreshed size from
            // initCacheSize is already set when the icon hides and the success toast appears.
            mIvClearCache.setVisibility(View.GONE);
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
            Toast.makeText(UserSafeCenterActivity.this, R.string.user_safe_center_clear_cache_suc_hint, Toast.LENGTH_SHORT).show();
        }).subscribe(s -> initCacheSize());


    }

    /**
     * Any exception from reading the size is printed and swallowed, and the label keeps its
     * previous text.
     */
    private void initCacheSize() {
        String size;
        try {
            size = CacheUtils.getTotalSizeWithDb(this.getApplicationContext());
            mTvCacheSize.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initTitleButtonBar() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.user_safe_center);
        View mBtnBack = findViewById(R.id.btn_back);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    private void initWindow() {
        mShutdownTask = findViewById(R.id.shutdown_task); //关闭所有任务
        ((TextView) findViewById(R.id.tv_modify_phone)).setText(DeviceInfoUtils.getPhone(this));
        findViewById(R.id.lyt_user_safe_center_modify_phone).setOnClickListener(new View.OnClickListener() { //修改手机号码
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserSafeCenterActivity.this, ModifyPhoneTipsActivity.class);
                // Request code 34 is matched in onActivityResult, which also closes this screen
                // when the phone change returns RESULT_OK.
                startActivityForResult(intent, 34);
            }
        });
        findViewById(R.id.lyt_user_safe_center_modify).setOnClickListener(new View.OnClickListener() {  //修改密码
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserSafeCenterActivity.this, FindPswActivity.class);
                // Both extras mark this screen as the caller of FindPswActivity.
                intent.putExtra("from", 1);
                intent.putExtra("bFromUserSafeCenterActivity", true);
                startActivity(intent);
            }
        });
        findViewById(R.id.lyt_user_safe_center_clear_check_room_table).setOnClickListener(new View.OnClickListener() { // 清除台位信息
            @Override
            public void onClick(View v) {
                ClearTablePopupView clearTablePopupView = new ClearTablePopupView(UserSafeCenterActivity.this, false);
                clearTablePopupView.showAtLocation((View) findViewById(R.id.lyt_parent), Gravity.CENTER, 0, 0);
            }
        });

        mIvClearCache = findViewById(R.id.iv_clear_cache); // 清除缓存
        mTvCacheSize = findViewById(R.id.tv_cache_size); //缓存大小
        findViewById(R.id.clear_cache).setOnClickListener(v -> {
            // Confirmation is asked only when CacheUtils reports stored data, because the dialog
            // warns that clearing drops unsubmitted tasks. With no data the clear starts at once.
            if (CacheUtils.hasData()) {

                new AlertDialog.Builder(UserSafeCenterActivity.this)
                        .setTitle("注意")
                        .setMessage("清除缓存会清空未提交任务,是否继续?")
                        .setPositiveButton("确定", (dialog, which) -> clearCache()).setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                }).show();

            } else {
                clearCache();
            }

        });
        mShutdownTask.setOnClickListener(view -> {
            // The toast is shown right away and does not wait for any receiver of this broadcast.
            sendBroadcast(new Intent("action_shutdown_task_all")); //发送通知，停止所有任务
            LogUtils.writeLog("发送停止所有任务广播");
            Toast.makeText(UserSafeCenterActivity.this,
                    "任务停止成功,可以重新上传任务!", Toast.LENGTH_SHORT).show();
        });
        ((TextView) findViewById(R.id.tv_app_version)).setText("V" + AppVersionUtils.getVersionName(UserSafeCenterActivity.this));
        findViewById(R.id.lyt_user_safe_center_app_version).setOnClickListener(view -> {
            // The callback's message is toasted only when non-empty, and the code value is
            // ignored.
            UpdateManager.checkUpdate(true, (code, message) -> {
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(UserSafeCenterActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * Copies the raw datawedge resource into a file in the config subfolder, creating the folder
     * and the file if needed and overwriting any earlier copy.
     */
    private void rawToSDCard() {
        InputStream inputStream = getResources().openRawResource(R.raw.datawedge);//读取raw里的文件
        try {
            File subFileDir = new File(StorageUtils.getFilesSubDir("config"));
            if (!subFileDir.exists())
                subFileDir.mkdirs();

            File outfile = new File(StorageUtils.getFilesSubDir("config"), "dwprofile_管家助手.db");
            if (!outfile.exists())
                outfile.createNewFile();

            FileOutputStream fileOutputStream = new FileOutputStream(outfile);
            // The whole resource is buffered in memory, reading 10 bytes at a time, and is then
            // written to the file in one call.
            byte[] buf = new byte[10];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            fileOutputStream.write(out.toByteArray());
            out.close();
            inputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            // Reached only if every step above succeeded. Any exception is caught below with no
            // message, so a failed export shows nothing.
            Toast.makeText(UserSafeCenterActivity.this, "配置导出成功！", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * Static launcher for this screen, with no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, UserSafeCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            // returned from ModifyPhoneTipsActivity
            case 34: {
                // Passes success on to the screen that started this one and then closes, so a
                // completed phone change leaves this screen too.
                setResult(RESULT_OK);
                finish();
            }
            break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_safe_center);
        mUploadLogView = findViewById(R.id.lyt_user_safe_center_upload_log);
        switchFingerprint = findViewById(R.id.switch_fingerprint);
        mWorkOrderSoundView = findViewById(R.id.lyt_user_safe_center_work_order_sound);
        mMainOrderSoundView = findViewById(R.id.lyt_user_safe_center_main_order_sound);
        findViewById(R.id.lyt_user_safe_center_device).setOnClickListener(view
                -> DeviceLoginListActivity.start(this));
        findViewById(R.id.lyt_user_safe_center_location).setOnClickListener(view
                -> LocationActivity.start(this));
        mWorkOrderSoundView.setOnClickListener(view -> WorkOrderSoundActivity.show(this));
        mMainOrderSoundView.setOnClickListener(view -> MainOrderSoundActivity.show(this));
        // The account-deletion screen opens only from this dialog's confirm action.
        findViewById(R.id.ll_delete_account).setOnClickListener(view -> {
            new ConfirmDialog.Builder().setTitle("注销账号")
                    .setContent("是否真的要注销该账号？")
                    .setConfirmListener(() -> {
                        DeleteAccountActivity.show(this);
                    }).build(this).show();
        });
        // Created before the upload listener below, which shows and dismisses this same instance.
        mLoadingDialog = new LoadingDialog(this);

        mUploadLogView.setOnClickListener(view -> {
            if (mUploadLogDialog == null) {
                mUploadLogDialog = new AlertDialog.Builder(UserSafeCenterActivity.this)
                        .setTitle("是否上传日志？")
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .setPositiveButton("确定", (dialog, which) -> {
                            LogUtils.writeLog("uploadFile");
                            // The first callback shows the loading dialog and closes the question
                            // dialog. The second gets the result, treats an empty errorMsg as
                            // success, and dismisses the loading dialog in both cases.
                            LogUploader.collectAndUpload(() -> {
                                mLoadingDialog.show();
                                dialog.dismiss();
                            }, (result, errorMsg) -> {
                                if (TextUtils.isEmpty(errorMsg)) {
                                    Toast.makeText(UserSafeCenterActivity.this, "日志上传成功", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(UserSafeCenterActivity.this, "日志上传失败," + errorMsg, Toast.LENGTH_LONG).show();
                                }
                                mLoadingDialog.dismiss();
                            });
                        }).create();
            }
            mUploadLogDialog.show();
        });
        // initWindow must run before initCacheSize, because it looks up mTvCacheSize, which
        // initCacheSize writes to.
        initTitleButtonBar();
        initWindow();
        initCacheSize();
        findViewById(R.id.ll_export_config).setOnClickListener((view) -> {
            rawToSDCard();
        });

        switchFingerprint.setOnCheckedChangeListener((view, isChecked) -> {
            // Below Android 6.0 the toggle is refused with a toast and nothing is saved.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                ToastUtils2.showToastMessage(UserSafeCenterActivity.this, "设备不支持指纹登录");
                return;
            }
            // The setting is saved only when biometrics are available and saved login credentials
            // exist. Otherwise a toast explains which check failed.
            mBiometricLoginManager = BiometricLoginManager.create(UserSafeCenterActivity.this, null);
            if (!mBiometricLoginManager.isBiometricAvailable()) {
                ToastUtils2.showToastMessage(UserSafeCenterActivity.this, "设备不支持指纹登录,或者没有录入");
            } else if (!BiometricLoginManager.hasSavedCredentials()) {
                ToastUtils2.showToastMessage(UserSafeCenterActivity.this, "必须使用账号密码登录才能开启指纹登录");
            } else {
                BiometricLoginManager.setFingerprintEnabled(isChecked);
                if (isChecked) {
                    ToastUtils2.showToastMessage(UserSafeCenterActivity.this, "已开启");
                } else {
                    ToastUtils2.showToastMessage(UserSafeCenterActivity.this, "已关闭");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the saved setting on every resume, so a toggle that the listener refused shows
        // as unsaved when the screen comes back.
        switchFingerprint.setChecked(BiometricLoginManager.isFingerprintEnabled());
    }

}
