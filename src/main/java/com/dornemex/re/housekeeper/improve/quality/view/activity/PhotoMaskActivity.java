/*
 * Opens the camera, stores each shot as a compressed, watermarked copy in the "quality" files
 * subdirectory and collects the copies' paths in photoPaths. After each photo, handlePhotoResult
 * takes one of three paths: continuous shooting compresses in the background and reopens the
 * camera at once; a single shot with the tip still enabled compresses, posts a CheckState and asks
 * whether to keep shooting; otherwise it compresses and ends. Ending either opens
 * QualityCheckActivity with the paths when the page came from offline, or returns them under
 * "photos" as the activity result. initData keeps mAddress updated from location callbacks for use
 * in compression.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.databinding.ActivityPhotoMaskBinding;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.widget.dialog.AlternativeDialog;
import com.dornemex.re.housekeeper.utils.SandboxUriToFileEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import app.quality.QualityPhotoCleaner;
import app.bean.CheckState;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;

import schedulers.IoSchedulers;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * 拍照加水印
 */
public class PhotoMaskActivity extends SimpleActivity<ActivityPhotoMaskBinding> {

    /**
     * Latest address text; null until the first location arrives.
     */
    private String mAddress;
    private boolean isContinuousShoot;
    private boolean isHideTip;
    private boolean isFromOffline;

    private AlternativeDialog mDialog;

    public static void show(Activity activity, boolean isContinuousShoot, boolean isHideTip) {
        // This overload always sets isFromOffline to true, so the page is started without
        // expecting a result.
        show(activity, true, isContinuousShoot, isHideTip);
    }

    public static void show(Activity activity, boolean isFromOffline, boolean isContinuousShoot, boolean isHideTip) {
        Intent intent = new Intent(activity, PhotoMaskActivity.class);
        intent.putExtra("isContinuousShoot", isContinuousShoot);
        intent.putExtra("isHideTip", isHideTip);
        intent.putExtra("isFromOffline", isFromOffline);
        // Only the non-offline case expects a result, under request code 1011; the offline case
        // hands the paths to QualityCheckActivity instead.
        if (!isFromOffline) {
            activity.startActivityForResult(intent, 1011);
        } else {
            activity.startActivity(intent);
        }

    }

    @Override
    public void initBundleData() {
        super.initBundleData();
        isContinuousShoot = getIntent().getBooleanExtra("isContinuousShoot", false);
        isHideTip = getIntent().getBooleanExtra("isHideTip", false);
        // Defaulting to true matches the offline path when the extra is absent.
        isFromOffline = getIntent().getBooleanExtra("isFromOffline", true);
    }

    @Override
    public void initView() {
        // The camera opens as soon as the view is set up.
        takePhoto();
    }

    /**
     * 选择拍照
     */
    private void takePhoto() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                .setSandboxFileEngine(new SandboxUriToFileEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first returned item is used; an empty result or a cancel leaves
                        // the page as it is.
                        if (!ListUtils.isEmpty(result)) {
                            LocalMedia localMedia = result.get(0);
                            String cameraPath = localMedia.getAvailablePath();
                            handlePhotoResult(cameraPath);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void handlePhotoResult(String path) {
        if (isContinuousShoot) {
            // Compression runs on the background scheduler without being awaited, and the camera
            // reopens immediately, so photoPaths grows as each compression finishes.
            Observable.create(emitter -> {
                //去压缩添加水印
                compressAddWatermark(path);
                emitter.onNext(new Object());
                emitter.onComplete();
            })
                    .subscribeOn(IoSchedulers.background())
                    .subscribe();
            takePhoto();
        } else {
            // The tip dialog appears once: isHideTip is set to true here, so later single shots
            // take the plain branch.
            if (!isHideTip) {
                showProgress();
                // In this branch compression runs on the calling thread between showProgress and
                // hideProgress.
                compressAddWatermark(path);
                hideProgress();
                CheckState checkState = new CheckState();
                checkState.checked = true;
                // A CheckState with checked set is posted before the dialog is shown.
                EventBus.getDefault().post(checkState);
                isHideTip = true;

                mDialog = new AlternativeDialog.Builder()
                        .setContent("照片已缓存，可点击照片管理进行操作，是否继续拍照？")
                        .setLeftText("直接检查")
                        .setRightText("继续拍照")
                        .setLeftListener(() -> {
                            // Offline hands the paths to QualityCheckActivity, otherwise they go
                            // back to the caller; both cases finish.
                            if (isFromOffline) {
                                QualityCheckActivity.show(PhotoMaskActivity.this, photoPaths);
                            } else {
                                Intent intent = new Intent();
                                intent.putStringArrayListExtra("photos", photoPaths);
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        })
                        .setRightListener(() -> {
                            CheckState checkState1 = new CheckState();
                            checkState1.selected = true;
                            EventBus.getDefault().post(checkState1);
                            // Switching to continuous mode makes later shots use the background
                            // branch, which reopens the camera itself.
                            isContinuousShoot = true;
                            takePhoto();
                        })
                        .build(this);
                mDialog.show();
            } else {
                compressAddWatermark(path);
                if (isFromOffline) {
                    QualityCheckActivity.show(PhotoMaskActivity.this, photoPaths);
                } else {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("photos", photoPaths);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        }
    }

    /**
     * The file name is yyyy-MM-dd_millis, and the date prefix is what PhotoManageActivity groups on
     * and QualityPhotoCleaner tests. The millis part keeps shots taken on the same day apart.
     */
    private void compressAddWatermark(String path) {
        // 按日期存储照片
        String dateStr = LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE);
        // 生成照片唯一的时间戳文件名
        String filename = StorageUtils.getFilesSubDir("quality") + File.separatorChar
                + dateStr + "_" + System.currentTimeMillis();

        // The path returned by compressImage, not the built name, is what gets collected; mAddress
        // is passed along even while still null.
        String compressPath = QualityPhotoCleaner.compressImage(path, filename, mAddress, true);
        photoPaths.add(compressPath);
    }

    @Override
    public void initData() {
        LocationUtils.getInstance().init(this, new LocationUtils.LocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                super.onReceiveLocation(location);
                if (location != null) {
                    // With a location description, the address and description are joined without
                    // a separator.
                    String address = location.getAddress().address;
                    String locationDescribe = location.getLocationDescribe();
                    if (!TextUtils.isEmpty(locationDescribe)) {
                        mAddress = address + locationDescribe;
                    } else {
                        mAddress = address;
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public ActivityPhotoMaskBinding createBinding() {
        return ActivityPhotoMaskBinding.inflate(getLayoutInflater());
    }

    /**
     * Paths of the compressed photos of this activity instance, in the order compressions
     * completed.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            // Dismisses the tip dialog if one was built, so it does not outlive the activity.
            mDialog.dismiss();
        }
    }
}
