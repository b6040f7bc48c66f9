/*
 * Collects a pass or close note for one quality task, checks it, and saves it locally. The task
 * comes in as an intent extra, and the page type passed to show decides the title, whether voice
 * recording is offered, and the result code that gets written. Photos go into the grid adapter,
 * either from the camera through PhotoResultCallback or from PhotoManageActivity through
 * onActivityResult, and the chosen room also arrives through onActivityResult. The address,
 * recording path, room id and place type are kept in fields until submit copies them into an
 * upload record, saves it together with the updated task, posts an event and closes the page.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityCheckQualifiedBinding;
import com.dornemex.re.housekeeper.improve.common.adapter.FullyGridLayoutManager;
import com.dornemex.re.housekeeper.improve.common.adapter.PictureGridAdapter;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTaskBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadTaskBean;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.utils.SandboxUriToFileEngine;
import com.dornemex.re.housekeeper.widget.dialog.PhotoDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import permission.PermissionRequester;

import app.dao.QualityTaskDao;
import app.dao.QualityUploadTaskDao;

import app.bean.ThrowsMarker;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import bus.EventBusHelper;

import audio.AudioPlayer;

import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import app.device.FileUtils;

import statusbar.StatusBarUtils;

/**
 * 合格/关闭说明页面
 */
public class CheckQualifiedActivity extends SimpleActivity<ActivityCheckQualifiedBinding> {

    /**
     * Created in initView. The photo and recording listeners use it to request runtime permissions
     * when the user taps.
     */
    private PermissionRequester mRxPermissions;
    public static final int PAGE_QUALIFIED = 1002;
    /**
     * Matched in onActivityResult to read the chosen room name and id.
     */
    private static final int REQUEST_CODE_ROOM = 1013;

    /**
     * Set only by a room result and cleared when the public area type is picked. When place
     * checking is on, submit requires it for the room type.
     */
    private String mRoomID;

    private String mRoomName;
    private int pageType;
    public static final int PAGE_CLOSE = 1003;
    private QualityTaskBean mQualityTaskBean;

    /**
     * Package visible so PhotoResultCallback can append camera photos to it.
     */
    PictureGridAdapter mAdapter;
    /**
     * Latest address from the location listener, null until a fix arrives. PhotoResultCallback
     * hands it to the image compression step.
     */
    String mAddress;

    /**
     * Path of the latest finished recording, null until one exists. submit stores it as the audio
     * path.
     */
    private String mAudioFilePath;

    @Override
    public void initBundleData() {
        super.initBundleData();
        mQualityTaskBean = (QualityTaskBean) getIntent().getSerializableExtra("qualityTaskBean");
        // A missing extra falls back to PAGE_QUALIFIED. Every branch below treats any other value
        // as a close note.
        pageType = getIntent().getIntExtra("pageType", PAGE_QUALIFIED);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void initData() {

        // Keeps mAddress updated with each location fix so photos taken later can use it.
        LocationUtils.getInstance().init(this, new LocationUtils.LocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                super.onReceiveLocation(location);
                if (location != null) {
                    String address = location.getAddress().address;
                    String locationDescribe = location.getLocationDescribe();
                    // An address "X" with a description "Y" gives "XY", and an empty description
                    // leaves just "X".
                    mAddress = TextUtils.isEmpty(locationDescribe) ? address : address + locationDescribe;
                }
            }
        });
    }


    @SuppressLint("CheckResult")
    @Override
    public void initListener() {
        mAdapter = new PictureGridAdapter(this);
        mAdapter.setPicCount(9);
        // Each permission result is handled on its own. Only a granted camera permission opens the
        // photo dialog, while a denied location permission just shows a toast and does not block
        // picking.
        mAdapter.setAddPictureListener(() -> {
            //照片
            mRxPermissions.requestEach(Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(permission -> {
                        if (permission.name.equals(Manifest.permission.CAMERA)) {
                            if (permission.granted) {
                                toAddPicture();
                            } else if (!permission.granted) {
                                showMessage("请授予拍照权限权限!");
                            }
                        } else if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            //定位
                            if (!permission.granted) {
                                Toast.makeText(this, "请授予位置权限!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        });
        binding.rvPhoto.setLayoutManager(new FullyGridLayoutManager(this, 4));
        binding.rvPhoto.setAdapter(mAdapter);

        // The playback label and icon stay hidden until a recording finishes.
        binding.tvAudio.setVisibility(View.GONE);
        binding.ivAudio.setVisibility(View.GONE);

        // 录音
        if (pageType == PAGE_QUALIFIED) {
            initAudioRecord();
        } else {
            binding.rbRecorder.setVisibility(View.GONE);
        }

        //选择地点类型 rb_type_room 房间 rb_type_public 公区
        binding.rgCheckLocationType.setOnCheckedChangeListener((group, checkedId) -> {
            // Switching type clears the place field, so text entered under one type never carries
            // over to the other.
            switch (checkedId) {
                case R.id.rb_type_room:
                    binding.etCheckLocation.setHint("请选择房间");
                    binding.etCheckLocation.setOnClickListener(v -> {
                        RoomSearchActivity.show(CheckQualifiedActivity.this);
                    });
                    checkLocationType = 1;
                    binding.etCheckLocation.setText("");
                    break;
                case R.id.rb_type_public:
                    binding.etCheckLocation.setHint("请输入公区");
                    binding.etCheckLocation.setOnClickListener(null);
                    binding.etCheckLocation.setText("");
                    // Drops any earlier room choice, so neither submit's room check nor the saved
                    // room id reflects it afterwards.
                    mRoomID = null;
                    mRoomName = null;
                    checkLocationType = 2;
                    break;
                default:
                    break;
            }
        });

        // Checking the room button here fires the listener above, so the page starts in room mode
        // with type 1 and the room search click attached.
        binding.rgCheckLocationType.check(R.id.rb_type_room);

        binding.etCheckLocation.setOnClickListener(v -> {
            RoomSearchActivity.show(CheckQualifiedActivity.this);
        });

        binding.tvAudio.setOnClickListener(v -> {
            // Plays the latest recording and passes AudioPlaybackCallback so ivAudio animates
            // while it plays.
            Uri fileUri = Uri.fromFile(new File(mAudioFilePath));
            AudioPlayer.getInstance().play(this, fileUri, new AudioPlaybackCallback(this));
        });

        binding.btnSubmit.setOnClickListener(v -> submit());
    }

    //检查地点类型 1表示房间 2 其他
    private int checkLocationType = 1;

    /**
     * 录音
     */
    private void initAudioRecord() {
        // Below Android 6 the flag is left untouched, because permissions there are granted at
        // install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(CheckQualifiedActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                binding.rbRecorder.hasMicPermission = true;
            } else {
                binding.rbRecorder.hasMicPermission = false;
            }
        }
        // Asks for the microphone when the recorder requests it. debounce emits a result only
        // after one quiet second, so several quick results are handled once.
        binding.rbRecorder.onPermissionRequest(() -> mRxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                .compose(RxUtils.bindUntilDestroy(this))
                .debounce(1, TimeUnit.SECONDS)
                .subscribe(permission -> {
                    if (permission.granted) {
                        binding.rbRecorder.hasMicPermission = true;
                    } else {
                        showMessage("请授予录音权限!");
                    }
                }));

        binding.rbRecorder.setOnAudioFinishRecorderListener((filePath, seconds) -> {
            // Deletes the previous recording before replacing it, so only the latest file stays on
            // disk.
            if (!TextUtils.isEmpty(mAudioFilePath)) {
                FileUtils.deleteRecursively(mAudioFilePath);
            }
            mAudioFilePath = filePath;
            // A 12 second recording shows "12's".
            binding.tvAudio.setText(String.format(Locale.getDefault(), "%d\'s", seconds));
            binding.tvAudio.setVisibility(View.VISIBLE);
            binding.ivAudio.setVisibility(View.VISIBLE);
        });
    }


    /**
     * Starts the page with PAGE_QUALIFIED or PAGE_CLOSE. submit reads the fields of data, so a
     * task has to be passed.
     */
    public static void show(Context context, int pageType, QualityTaskBean data) {
        Intent intent = new Intent(context, CheckQualifiedActivity.class);
        intent.putExtra("qualityTaskBean", data);
        intent.putExtra("pageType", pageType);
        context.startActivity(intent);
    }


    @Override
    public void initView() {

        if (pageType == PAGE_QUALIFIED) {
            setTitle("合格说明");
        } else {
            setTitle("关闭说明");
        }

        StatusBarUtils.setStatusBar(this);
        mRxPermissions = new PermissionRequester(this);

        // This is the same preference submit checks. When it is on, the label uses the
        // required-field text with its first character shown in red.
        boolean isOpenLocationPicker = ConfigPrefs.getBoolean("QUALITY_NEED_CHECK_LOCATION", false);
        if (isOpenLocationPicker) {
            int red = getResources().getColor(R.color.red);
            String label = getString(R.string.quality_check_place_required);
            SpannableString spannableString = new SpannableString(label);
            // The span covers index 0 up to but not including 1, so only the first character is
            // tinted.
            spannableString.setSpan(new ForegroundColorSpan(red), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.labelCheckLocation.setText(spannableString);
        } else
            binding.labelCheckLocation.setText(getString(R.string.quality_check_place));

    }

    /**
     * Checks run in this order: photos, place, empty description, then length. The first failure
     * shows a message and returns before anything is saved.
     */
    private void submit() {

        //判断是否必传图片
        boolean isUpPhoto = ConfigPrefs.getBoolean("QUALITY_isUploadPhoto", false);
        if (isUpPhoto) {
            // With a count of 3 and 2 photos, the user is asked for at least 3. With a count of 0,
            // the only rule left is that the grid is not empty.
            int uploadPhotoCount = TextSpanUtils.parseIntOrZero(mQualityTaskBean.uploadPhotoCount);
            if (uploadPhotoCount > 0 && mAdapter.getData().size() < uploadPhotoCount) {
                showMessage(String.format(Locale.getDefault(), "请至少上传%d张图片", uploadPhotoCount));
                return;
            }
            if (ListUtils.isEmpty(mAdapter.getData())) {
                showMessage("请上传图片");
                return;
            }
        }


        String description = binding.etQualifiedDescription.getText().toString();

        boolean needCheckPlace = ConfigPrefs.getBoolean("QUALITY_NEED_CHECK_LOCATION", false);
        String checkPlace = binding.etCheckLocation.getText().toString();
        if (needCheckPlace) {
            // The room type needs a picked room id, and typed text alone does not pass. The public
            // type needs non-empty text.
            if ((checkLocationType == 1 && TextUtils.isEmpty(mRoomID)) || (checkLocationType == 2 && TextUtils.isEmpty(checkPlace))) {
                showMessage("请填写检查地点");
                return;
            }
        }

        if (TextUtils.isEmpty(description)) {
            showMessage("请填写说明");
            return;
        }

        // 300 characters are accepted and 301 are rejected.
        if (description.length() > 300) {
            showMessage("说明内容太长,请填写少于300字");
            return;
        }
        QualityUploadTaskBean uploadTaskBean = new QualityUploadTaskBean();
        uploadTaskBean.phoneNum = DeviceInfoUtils.getPhone(this);
        uploadTaskBean.projectID = DeviceInfoUtils.getProjectId(this);
        uploadTaskBean.description = description;

        // The result code and the task status change together: 1 for pass and 3 for close. The
        // task bean is updated in place, so the saved task carries the new status.
        if (pageType == PAGE_QUALIFIED) {
            uploadTaskBean.checkResult = "1";
            mQualityTaskBean.taskStatus = 1;
        } else {
            uploadTaskBean.checkResult = "3";
            mQualityTaskBean.taskStatus = 3;
        }

        // All grid picture paths are combined into one string by ImageUtils.joinStrings.
        uploadTaskBean.imagePath = ImageUtils.joinStrings(mAdapter.getData());
        uploadTaskBean.audioPath = mAudioFilePath;

        uploadTaskBean.id = mQualityTaskBean.id;
        uploadTaskBean.taskName = mQualityTaskBean.detailPointName;
        uploadTaskBean.startTime = mQualityTaskBean.startTime;
        uploadTaskBean.endTime = mQualityTaskBean.endTime;
        uploadTaskBean.taskStatus = mQualityTaskBean.taskStatus;

        uploadTaskBean.checkPlace = checkPlace;
        uploadTaskBean.checkLocationType = checkLocationType;

        uploadTaskBean.checkLocationRoomID = mRoomID;

        // The upload record and the updated task are both written before the ThrowsMarker event is
        // posted and the page finishes.
        new QualityUploadTaskDao().save(uploadTaskBean);
        new QualityTaskDao().saveTask(mQualityTaskBean);
        EventBusHelper.getInstance().post(new ThrowsMarker());
        showMessage("保存成功");
        finish();
    }


    private void toAddPicture() {

        // Picking from the gallery opens PhotoManageActivity with the current photos, and its
        // result comes back in onActivityResult. Taking a photo opens the camera, saves into the
        // "img" files subdirectory, and is handled by PhotoResultCallback.
        new PhotoDialog.Builder()
                .setPickPhotoListener(() -> PhotoManageActivity.show(CheckQualifiedActivity.this, PhotoManageActivity.PAGE_SELECT_PHOTO, mAdapter.getData()))
                .setTakePhotoListener(() -> PictureSelector.create(CheckQualifiedActivity.this)
                        .openCamera(SelectMimeType.ofImage())
                        .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                        .setSandboxFileEngine(new SandboxUriToFileEngine())
                        .forResult(new PhotoResultCallback(CheckQualifiedActivity.this)))
                .build(this)
                .show();

    }


    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideActivityKeyboard(this);
        // Stops playback when the page leaves the foreground so the recording does not keep
        // playing.
        AudioPlayer.getInstance().stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_ROOM:
                // The room name fills the place field, and the id is kept for submit's check and
                // the upload record.
                if (RESULT_OK == resultCode) {
                    mRoomName = data.getStringExtra("roomName");
                    mRoomID = data.getStringExtra("roomID");
                    binding.etCheckLocation.setText(mRoomName);
                }
                break;
            // The photos picked in PhotoManageActivity's select mode.
            case PhotoManageActivity.REQ_PHOTO_MANAGEMENT:
                // A null intent or a cancelled result is ignored. Otherwise the returned paths are
                // added to the existing grid.
                if (Activity.RESULT_OK == resultCode && null != data) {
                    ArrayList<String> photos = data.getStringArrayListExtra("photos");
                    mAdapter.addNewData(photos);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public ActivityCheckQualifiedBinding createBinding() {
        return ActivityCheckQualifiedBinding.inflate(getLayoutInflater());
    }
}
