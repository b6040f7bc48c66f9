/*
 * A camera screen that scans one barcode, then returns to the caller or lets a handler deal with
 * the code. onCreate sets up a CaptureManager on the barcode view. The manager gets the activity's
 * lifecycle calls and passes each decoded result to barcodeCallback. When launched from home, the
 * callback first offers the text to ScanResultHandler. Otherwise it writes the code, an optional
 * screenshot path and the last known address into the launch intent and returns that intent as
 * RESULT_OK. A manual sign-in button can instead return a stored value with no scan. The location
 * is gathered in the background from initData, so mAddress may still be null when a code arrives.
 */
package com.dornemex.re.housekeeper.improve.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.baidu.location.BDLocation;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityScanCodeBinding;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.utils.WatermarkUtils;

import app.ui.Starter;

import java.io.File;
import java.util.List;

import log.LogUtils;

import scan.ScanResultHandler;

import statusbar.StatusBarUtils;

public class ScanCodeActivity extends BaseActivity<Starter, ActivityScanCodeBinding> implements View.OnClickListener {

    /**
     * Stays null when the device has no camera; every lifecycle forward checks for this.
     */
    private CaptureManager capture;
    // 是否打开了灯光
    private boolean isLightOn = false;
    // 是否显示人工签到按钮
    private boolean mIsShowSignInBtn;
    // 是否从首页过来
    private boolean mIsFromHome;
    // 是否生成扫码截图
    private boolean screenshot;
    //从百度地图获取的位置
    private String mAddress;

    /**
     * Every path through this callback ends in finish(), so one scan ends the screen. No text
     * gives no result; a handled home scan also ends with no result.
     */
    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result.getText() != null) {
                // 震动
                vibrate();
                LogUtils.d("扫码结果：" + result.getText());
                // A scan started from home that ScanResultHandler accepts (returns true) ends the
                // screen with no result set; otherwise it falls through to the normal result.
                if (mIsFromHome) {
                    if (ScanResultHandler.handle(ScanCodeActivity.this, result.getText())) {
                        finish();
                        return;
                    }
                }
                // Reuses the launch intent as the result, so the caller gets its own extras back
                // along with "code" and "result", which both hold the same text.
                Intent intent = getIntent();
                intent.putExtra("code", result.getText());
                intent.putExtra("result", result.getText());

                // A missing extra counts as false here, so the screenshot is made only when the
                // caller set dealCutScreen to true explicitly.
                if (getIntent() != null && getIntent().getBooleanExtra("dealCutScreen", false)) {//生成带水印的扫码截图
                    String fileName = StorageUtils.getFilesSubDir("temp_pic") + File.separatorChar + System.currentTimeMillis() + ".jpg";
                    String watermarkPngPath = WatermarkUtils.addWatermark(result.getBitmap(), fileName, mAddress);
                    // When the watermarked image is written, the computed fileName is returned as
                    // imgPath. Otherwise a plain JPEG is tried at the same path, and if that also
                    // fails there is no imgPath at all.
                    if (!TextUtils.isEmpty(watermarkPngPath)) {
                        intent.putExtra("imgPath", fileName);
                        LogUtils.d("添加扫码水印截图:" + fileName);
                    } else {
                        String sPng = WatermarkUtils.saveJpeg(result.getBitmap(), fileName);
                        if (sPng != null) {
                            LogUtils.d("添加扫码截图:" + sPng);
                            intent.putExtra("imgPath", sPng);
                        } else {
                            LogUtils.e("扫码截图生成失败,本次扫码的任务将没有扫码截图,path:" + fileName + ",bitmap为空:" + (result.getBitmap() == null));
                        }
                    }
                } else {
                    LogUtils.d("未开启扫码截图(dealCutScreen=false),本次扫码的任务将没有扫码截图");
                }

                // The address is added only when the location callback has already delivered one
                // before the scan.
                if (!TextUtils.isEmpty(mAddress)) {
                    intent.putExtra("address", mAddress);
                }

                // RESULT_OK is set only on this path, so a scan with no text and a handled home
                // scan both end with no result set.
                setResult(Activity.RESULT_OK, intent);
            } else {
                showMessage("什么也没有扫到!");
                LogUtils.d("什么也没有扫到!");
            }
            finish();
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, before initView(savedInstanceState) uses the binding.
        // Passing the bundle lets the CaptureManager restore its saved state.
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarLightMode(this);
        initView(savedInstanceState);
    }

    @Override
    public void initBundleData() {
        if (getIntent() != null) {
            mIsFromHome = getIntent().getBooleanExtra("isFromHome", false);
            mIsShowSignInBtn = getIntent().getBooleanExtra("bManualSignIn", false);
            // Unlike the check in barcodeCallback, a missing extra counts as true here, so
            // location is requested unless the caller set dealCutScreen to false.
            screenshot = getIntent().getBooleanExtra("dealCutScreen", true);
        }
    }

    @Override
    public void initData() {
        // Location is only needed for the screenshot watermark and the "address" extra, so it is
        // skipped when no screenshot is wanted.
        if (screenshot)
            LocationUtils.getInstance().init(this, new LocationUtils.LocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    super.onReceiveLocation(bdLocation);
                    if (bdLocation != null) {
                        String address = bdLocation.getAddress().address;
                        String locationDescribe = bdLocation.getLocationDescribe();
                        // The location description is appended directly after the street address
                        // with no separator. When it is empty, only the street address is used.
                        mAddress = (TextUtils.isEmpty(locationDescribe) ? address : (address + locationDescribe));
                    }
                }
            });

    }

    @Override
    public void initListener() {
        binding.ivLight.setOnClickListener(this);
        binding.btnManualSignIn.setOnClickListener(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle call is passed on to the CaptureManager, which starts and stops the
        // camera with the activity.
        if (capture != null) {
            capture.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (capture != null) {
            capture.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (capture != null) {
            capture.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (capture != null) {
            capture.onPause();
        }
    }

    /**
     * 这个activity没有presenter
     */
    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the key event first; only keys it does not consume reach the
        // normal activity handling.
        return binding.barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Check if the device's camera has a Flashlight.
     *
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_light:
                // The icon always shows what the next tap will do: ic_light_on while the torch is
                // off, ic_light_off while it is on.
                if (isLightOn) {
                    binding.barcodeView.setTorchOff();
                    isLightOn = false;
                    binding.ivLight.setImageResource(R.drawable.ic_light_on);
                } else {
                    binding.barcodeView.setTorchOn();
                    binding.ivLight.setImageResource(R.drawable.ic_light_off);
                    isLightOn = true;
                }
                break;

            case R.id.btn_manual_sign_in:
                // Returns a fresh intent holding only the point value copied from the launch
                // extras, with no scan code. The button is visible only when bManualSignIn was
                // true.
                if (getIntent() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("currentPointId_pointName_nextPointName", getIntent().getStringExtra("currentPointId_pointName_nextPointName"));
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            default:
        }
    }

    private boolean hasCameraSupport(Context context) {
        return context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    private void initView(Bundle savedInstanceState) {
        if (hasCameraSupport(this)) {
            // Continuous decoding feeds the same barcodeCallback that CaptureManager's
            // returnResult calls, so both routes produce one kind of result.
            binding.barcodeView.decodeContinuous(barcodeCallback);

            binding.barcodeView.setStatusText("请将二维码放在取景器内");
            capture = new CaptureManager(this, binding.barcodeView) {
                @Override
                public void returnResult(BarcodeResult result) {
                    barcodeCallback.barcodeResult(result);
                }
            };
            // These options are read by initializeFromIntent. BARCODE_IMAGE_ENABLED lets results
            // carry the bitmap that the screenshot step saves.
            Intent intent = new Intent();
            intent.putExtra("BEEP_ENABLED", true);//打开声音
            intent.putExtra("BARCODE_IMAGE_ENABLED", true);//是否生成截图
            intent.putExtra("SCAN_ORIENTATION_LOCKED", true);//屏幕固定方向,不随着设备方向变化而改变

            capture.initializeFromIntent(intent, savedInstanceState);
            capture.decode();
        } else {
            // With no camera the capture manager is never created, so only the manual sign-in
            // button (if enabled) can end the screen with a result.
            Toast.makeText(this, "该设备不支持扫码！", Toast.LENGTH_SHORT).show();
            binding.barcodeView.setVisibility(View.GONE);
        }

        // The torch button is shown only when the device reports a camera flash.
        binding.btnManualSignIn.setVisibility(mIsShowSignInBtn ? View.VISIBLE : View.GONE);
        binding.ivLight.setVisibility(hasFlash() ? View.VISIBLE : View.GONE);
    }

    /**
     * 震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // A short 200 ms vibration confirms a successful scan; it is skipped when the vibrator
            // service is unavailable.
            vibrator.vibrate(200);
        }
    }

    /**
     * 跳转这个activity
     * 需要页面截图生成
     *
     * @param activity activity
     */
    public static void show(Activity activity) {
        // Always asks for the watermarked screenshot; use the two-argument form to turn it off.
        show(activity, true);
    }

    /**
     * 跳转这个activity
     * 需要页面截图生成
     *
     * @param fragment fragment
     */
    public static void show(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), ScanCodeActivity.class);
        intent.putExtra("dealCutScreen", true);
        // The result goes to the fragment's onActivityResult under request code 1009, the same
        // code the activity forms use.
        fragment.startActivityForResult(intent, 1009);
    }

    /**
     * 跳转这个activity
     *
     * @param activity      activity
     * @param dealCutScreen 是否需要页面截图生成
     */
    public static void show(Activity activity, boolean dealCutScreen) {
        Intent intent = new Intent(activity, ScanCodeActivity.class);
        // When dealCutScreen is false, no screenshot is made and, per initBundleData, no location
        // is requested either.
        intent.putExtra("dealCutScreen", dealCutScreen);
        activity.startActivityForResult(intent, 1009);
    }

    @Override
    public ActivityScanCodeBinding createBinding() {
        return ActivityScanCodeBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }
}
