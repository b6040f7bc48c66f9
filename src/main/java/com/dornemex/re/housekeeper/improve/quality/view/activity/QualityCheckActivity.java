/*
 * Collects one quality inspection on a form and stores it locally for later upload. The setup
 * hooks build the photo grid, recorder, location lookup and pickers. Picker screens report back
 * through onActivityResult, which fills the shared fields for the chosen room, tasks, photos and
 * rectifiers. submit runs isFormInvalid, then writes one record per selected task: a rectification
 * record when taskStatus is 2 and an upload record otherwise. It also saves each task with that
 * status, posts an event and finishes. The adapter is built in initListener, which must run before
 * initData hands it the passed-in photos.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.bean.ThrowsMarker;
import app.dao.QualityTaskDao;
import app.dao.QualityUploadRectifyDao;
import app.dao.QualityUploadTaskDao;
import app.device.FileUtils;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import app.quality.QualityPhotoCleaner;

import com.baidu.location.BDLocation;
import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityQualityCheckBinding;
import com.dornemex.re.housekeeper.improve.common.adapter.FullyGridLayoutManager;
import com.dornemex.re.housekeeper.improve.common.adapter.PictureGridAdapter;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.HandlerActivity;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTaskBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadRectifyBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadTaskBean;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.SandboxUriToFileEngine;
import com.dornemex.re.housekeeper.widget.dialog.PhotoDialog;
import com.dornemex.re.housekeeper.widget.dialog.QualityTaskDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import permission.PermissionRequester;

import bus.EventBusHelper;

import statusbar.StatusBarUtils;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import log.LogUtils;

import audio.AudioPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class QualityCheckActivity extends SimpleActivity<ActivityQualityCheckBinding> {
    private ArrayList<String> mPhotos;
    private PictureGridAdapter mAdapter;
    private PermissionRequester mRxPermissions;
    private TimePickerView mPvTime;
    /**
     * Rectification deadline as formatted by DateUtils.dateFormat. "0" stands for no deadline; it
     * is the initial value and the one set by the picker's cancel link.
     */
    private String mRectifyTime = "0";
    private String mAudioFilePath;
    /**
     * 1 means a room picked through RoomSearchActivity, which requires mRoomID. 2 means a typed
     * public-area place. The radio group listener switches between them.
     */
    private int checkLocationType = 1;
    /**
     * Latest address from the location listener, passed into photo compression. It stays null
     * until a location result arrives.
     */
    private String mAddress;
    private String mRoomID;
    private String mRoomName;
    private ArrayList<QualityTaskBean> mSelectedTask;
    /**
     * Stays 0 until the result dialog picks 1 (passed), 2 (rectification needed) or 3 (could not
     * check). isFormInvalid rejects 0.
     */
    private int taskStatus;
    private QualityTaskDialog mQualityTaskDialog;
    /**
     * Both come from HandlerActivity's result. rectifiers is the display name that isFormInvalid
     * checks when taskStatus is 2; the IDs are what gets saved.
     */
    private String rectifierIDs;
    private String rectifiers;


    /**
     * 处理拍照结果
     *
     * @param newPath 拍照后文件路径
     */
    final void handleTakePhotoResult(String newPath) {
        // The compressed copy goes to the "quality" files subdirectory. Its name is the ISO date,
        // an underscore and the current epoch milliseconds, so shots taken on the same day still
        // get distinct names. The adapter receives the compressed path, not the camera's original.
        String time = LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE);
        String imageCacheDir = StorageUtils.getFilesSubDir("quality");
        final String fileName = time + "_" + System.currentTimeMillis();
        String compressedPath = QualityPhotoCleaner.compressImage(newPath, imageCacheDir + File.separatorChar + fileName, mAddress, true);
        mAdapter.addNewData(compressedPath);
    }

    /**
     * Hides the playback row until a recording exists, seeds the recorder's mic flag, and wires
     * the recorder's permission request and finish callback.
     */
    private void initAudioRecord() {
        binding.tvAudio.setVisibility(View.GONE);
        binding.ivAudio.setVisibility(View.GONE);
        // Below API 23 the flag is not touched here, since runtime permission checks apply only
        // from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.rbRecorder.hasMicPermission =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                            PackageManager.PERMISSION_GRANTED;
        }

        // debounce passes on a result only after a one-second quiet period, and bindUntilDestroy
        // ends the stream with the activity. A denial shows a message and leaves the flag
        // unchanged.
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
        binding.rbRecorder.setOnAudioFinishRecorderListener((filePath, length) -> {
            // Only one recording is kept: the previous file is deleted before the new path
            // replaces it.
            if (!TextUtils.isEmpty(mAudioFilePath)) {
                FileUtils.deleteRecursively(mAudioFilePath);
            }
            mAudioFilePath = filePath;
            // The length is shown with a "'s" suffix; for example, 12 becomes "12's".
            binding.tvAudio.setText(String.format(Locale.getDefault(), "%d's", length));
            binding.tvAudio.setVisibility(View.VISIBLE);
            binding.ivAudio.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Builds the date picker once and keeps it in mPvTime; later calls leave the existing instance
     * in place.
     */
    private void initRectifyTimeDialog() {
        if (mPvTime == null) {
            mPvTime = new TimePickerBuilder(this, (date, v) -> {
                try {
                    // Runs when the submit button calls returnData. The chosen date is formatted
                    // and shown, and any formatting error is logged instead of thrown.
                    mRectifyTime = DateUtils.dateFormat.format(date);
                    binding.tvRectifyTime.setText(mRectifyTime);
                } catch (Exception e) {
                    LogUtils.error("整改时间", e);
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLayoutRes(R.layout.dialog_rectify_time, v -> {
                        // The custom layout supplies both actions. The cancel link resets
                        // mRectifyTime to "0" and shows the no-deadline label without calling
                        // returnData, so the date listener never runs.
                        Button btnSubmit = v.findViewById(R.id.btnSubmit);
                        TextView tvCancel = v.findViewById(R.id.tv_no_rectify_time);
                        tvCancel.setOnClickListener(view -> {
                            mRectifyTime = "0";
                            mPvTime.dismiss();
                            binding.tvRectifyTime.setText("不限期整改");
                        });
                        btnSubmit.setOnClickListener(view -> {
                            // returnData hands the selected date to the listener above before the
                            // dialog closes.
                            mPvTime.returnData();
                            mPvTime.dismiss();
                        });
                    })
                    .isCyclic(true)
                    //Label 用来显示在选择器后面显示的单位
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .isCenterLabel(false)
                    .isDialog(false)
                    .build();
        }
    }

    /**
     * Returns true and shows a message for the first rule that fails, checked in this order:
     * result chosen, at least one task, rectifier for status 2, photos when required, description
     * present, place when required, and description at most 300 characters.
     */
    private boolean isFormInvalid() {
        if (taskStatus == 0) {
            showMessage("请选择检查结果");
            return true;
        }

        if (ListUtils.isEmpty(mSelectedTask)) { //检查问题
            showMessage("请选择问题归属");
            return true;
        }
        if (taskStatus == 2 && TextUtils.isEmpty(rectifiers)) { //整改人
            showMessage("请选择整改人");
            return true;
        }
        // With the photo flag on and exactly one task, that task's uploadPhotoCount sets a
        // minimum; for example, a count of "3" with 2 photos fails. An unparsable count becomes 0.
        // With several tasks no minimum applies, but at least one photo is still required.
        if (ConfigPrefs.getBoolean("QUALITY_isUploadPhoto", false)) {
            if (ListUtils.safeSize(mSelectedTask) == 1) {
                int uploadImageCount = TextSpanUtils.parseIntOrZero(mSelectedTask.get(0).uploadPhotoCount);

                if (uploadImageCount > 0 && mAdapter.getData().size() < uploadImageCount) {
                    showMessage(String.format(Locale.getDefault(), "请至少上传%d张图片", uploadImageCount));
                    return true;
                }
            }
            if (ListUtils.isEmpty(mAdapter.getData())) {
                showMessage("请上传图片");
                return true;
            }
        }

        boolean needCheckLocation = ConfigPrefs.getBoolean("QUALITY_NEED_CHECK_LOCATION", false);
        String describe = binding.etQualifiedDescription.getText().toString();
        String place = binding.etCheckLocation.getText().toString();
        if (TextUtils.isEmpty(describe)) { // 说明
            showMessage("请填写说明");
            return true;
        }

        // The place rule depends on the mode. Room mode needs mRoomID from the room picker; public
        // mode needs non-empty typed text.
        if (needCheckLocation &&
                ((checkLocationType == 1 && TextUtils.isEmpty(mRoomID)) ||
                (checkLocationType == 2 && TextUtils.isEmpty(place)))) { // 检查地点
            showMessage("请填写检查地点");
            return true;
        }


        // Checked only after the emptiness and place rules, so a 301-character description fails
        // here.
        if (describe.length() > 300) {
            showMessage("说明内容太长,请填写少于300字");
            return true;
        }
        return false;
    }


    /**
     * Shows or hides the rectifier row, the deadline row and their divider together. Only status 2
     * shows them.
     */
    private void setRectifyVisible(boolean rectifyVisible) {
        int visible = rectifyVisible ? View.VISIBLE : View.GONE;
        binding.llRectifier.setVisibility(visible);
        binding.llRectifyTime.setVisibility(visible);
        binding.dividerRectify.setVisibility(visible);
    }

    /**
     * The list travels under the "photos" extra that initBundleData reads back.
     */
    public static void show(Context context, ArrayList<String> photos) {
        Intent intent = new Intent(context, QualityCheckActivity.class);
        intent.putStringArrayListExtra("photos", photos);
        context.startActivity(intent);
    }

    @Override
    public void initBundleData() {
        // Null when the activity is launched without that extra. The value is handed to the
        // adapter in initData.
        mPhotos = getIntent().getStringArrayListExtra("photos");
        mRxPermissions = new PermissionRequester(this);
    }

    @Override
    public void initData() {
        //初始化定位
        LocationUtils.getInstance().init(this, new LocationUtils.LocationListener() {
            @Override
            public void onReceiveLocation(BDLocation result) {
                super.onReceiveLocation(result);
                // The stored address is the geocoded address followed by the location description
                // when one exists. It feeds the compression step in handleTakePhotoResult.
                if (result != null) {
                    String address = result.getAddress().address;
                    String locationDescribe = result.getLocationDescribe();
                    mAddress = !TextUtils.isEmpty(locationDescribe) ? address + locationDescribe : address;
                }
            }
        });

        // mAdapter is created in initListener, so that method must have run before this line.
        mAdapter.addNewData(mPhotos);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initListener() {
        // The grid is capped at 9 pictures and laid out in 4 columns below.
        mAdapter = new PictureGridAdapter(this);
        mAdapter.setPicCount(9);
        mAdapter.setAddPictureListener(() -> {
            // requestEach emits one result per permission. Only a camera grant opens the picture
            // dialog; a location denial just shows a toast, so photos can still be added.
            mRxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(permission -> {
                        if (permission.name.equals(Manifest.permission.CAMERA)) {
                            if (permission.granted) {
                                toAddPicture();
                            } else {
                                showMessage("请授予拍照权限权限!");
                            }
                        } else if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            if (!permission.granted) {
                                Toast.makeText(this, "请授予位置权限!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        });

        binding.rvPhoto.setLayoutManager(new FullyGridLayoutManager(this, 4));
        binding.rvPhoto.setAdapter(mAdapter);

        initAudioRecord();

        binding.rgCheckLocationType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                // Public mode clears the room selection and removes the click handler so the field
                // takes typed text.
                case R.id.rb_type_public:
                    binding.etCheckLocation.setHint("请输入公区");
                    binding.etCheckLocation.setOnClickListener(null);
                    binding.etCheckLocation.setText("");
                    mRoomID = null;
                    mRoomName = null;
                    checkLocationType = 2;
                    break;
                // Room mode restores the room picker click and clears the shown text.
                case R.id.rb_type_room:
                    binding.etCheckLocation.setHint("请选择房间");
                    binding.etCheckLocation.setOnClickListener(v -> RoomSearchActivity.show(this));
                    checkLocationType = 1;
                    binding.etCheckLocation.setText("");
                    break;
                default:
                    break;
            }
        });

        // Checking the room button fires the listener above, so the form starts in room mode with
        // checkLocationType set to 1.
        binding.rgCheckLocationType.check(R.id.rb_type_room);

        binding.etCheckLocation.setOnClickListener(v -> RoomSearchActivity.show(this));

        binding.llQuestion.setOnClickListener(v -> PickQuestionActivity.show(this));

        binding.llResult.setOnClickListener(v -> {
            // The result dialog is built on the first tap and reused. Its status maps 1, 2 and 3
            // onto taskStatus, and only 2 reveals the rectifier fields.
            if (mQualityTaskDialog == null) {
                mQualityTaskDialog = new QualityTaskDialog(getContext(), (content, status) -> {
                    switch (status) {
                        case 1:
                            binding.tvCheckResult.setText("检查合格");
                            setRectifyVisible(false);
                            taskStatus = 1;
                            break;
                        case 2:
                            binding.tvCheckResult.setText("通知整改");
                            setRectifyVisible(true);
                            taskStatus = 2;
                            break;
                        case 3:
                            binding.tvCheckResult.setText("特殊情况无法检查");
                            setRectifyVisible(false);
                            taskStatus = 3;
                            break;
                        default:
                    }
                });
            }
            mQualityTaskDialog.show();
        });
        // The chosen rectifier comes back through onActivityResult under
        // HandlerActivity.REQ_HANDLER.
        binding.llRectifier.setOnClickListener(v -> HandlerActivity.show(this, true));

        binding.llRectifyTime.setOnClickListener(v -> {
            // The picker is built here, on the first tap of the deadline row.
            initRectifyTimeDialog();
            mPvTime.show();
        });

        // Plays the current recording, and AudioPlayCallback animates ivAudio on start, stop and
        // completion. tvAudio becomes visible only after a finished recording has set
        // mAudioFilePath.
        binding.tvAudio.setOnClickListener(
                v -> AudioPlayer.getInstance().play(this, Uri.fromFile(new File(mAudioFilePath)), new AudioPlayCallback(this)));

        binding.btnSubmit.setOnClickListener(v -> submit());

    }

    @Override
    public void initView() {
        StatusBarUtils.apply(this);
        setTitle("品质检查");
        setRectifyVisible(false);
        SpannableString labelCheckPlace = null;
        // When the place is mandatory, the label's first character is colored red. The method then
        // returns early so the plain label below does not overwrite it.
        if (ConfigPrefs.getBoolean("QUALITY_NEED_CHECK_LOCATION", false)) {
            int color = getResources().getColor(R.color.red);
            String label = getString(R.string.quality_check_place_required);
            labelCheckPlace = new SpannableString(label);
            labelCheckPlace.setSpan(new ForegroundColorSpan(color), 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.labelCheckLocation.setText(labelCheckPlace);
            return;
        }
        binding.labelCheckLocation.setText(getString(R.string.quality_check_place));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Each case must match the code its picker is started with; 1013 is the room search.
            case 1013: // 选择房间
                // The room name is shown in the field. The ID is kept for the room rule and for
                // the saved records.
                if (RESULT_OK == resultCode) {
                    mRoomName = data.getStringExtra("roomName");
                    mRoomID = data.getStringExtra("roomID");
                    binding.etCheckLocation.setText(mRoomName);
                }
                break;
            case PickQuestionActivity.REQ_PICK_QUESTION: //选择问题
                if (resultCode == RESULT_OK) {
                    // The field is replaced even when the extra is missing, so a null result
                    // clears any earlier selection and isFormInvalid then asks for a task.
                    mSelectedTask = (ArrayList<QualityTaskBean>) data.getSerializableExtra("selectedTask");
                    if (mSelectedTask == null) {
                        break;
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    for (QualityTaskBean task : mSelectedTask) {
                        stringBuilder.append(task.detailPointName).append("、");
                    }
                    // Removes the trailing separator; for example, tasks A and B build "A、B、",
                    // which is shown as "A、B".
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    binding.tvQuestionBelonging.setText(stringBuilder);
                }
                break;
            case PhotoManageActivity.REQ_PHOTO_MANAGEMENT:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    // The photo manager was opened with the current list, and the list it returns
                    // is handed to addNewData.
                    ArrayList<String> photos = data.getStringArrayListExtra("photos");
                    mAdapter.addNewData(photos);
                }
                break;
            case HandlerActivity.REQ_HANDLER:
                if (resultCode == RESULT_OK) {
                    // The name drives the status-2 check in isFormInvalid. The IDs are what the
                    // rectification record stores.
                    rectifiers = data.getStringExtra("handlerName");
                    rectifierIDs = data.getStringExtra("handlerID");
                    binding.tvRectifier.setText(rectifiers);
                }
                break;
        }
    }


    /**
     * Nothing is written when validation fails. Otherwise each selected task gets its own record
     * carrying the same description, photos, audio and place.
     */
    private void submit() {
        if (isFormInvalid()) {
            return;
        }
        String describe = binding.etQualifiedDescription.getText().toString();
        String place = binding.etCheckLocation.getText().toString();
        //保存到本地
        QualityTaskDao qualityTaskDao = new QualityTaskDao();
        QualityUploadTaskDao qualityUploadTaskDao = new QualityUploadTaskDao();
        QualityUploadRectifyDao qualityUploadRectifyDao = new QualityUploadRectifyDao();
        // The phone number and project ID are read once and shared by all records of this
        // submission.
        String phoneNum = DeviceInfoUtils.getPhone(this);
        String projectId = DeviceInfoUtils.getProjectId(this);

        for (QualityTaskBean task : mSelectedTask) {
            //保存到质量上传
            if (taskStatus == 2) {
                QualityUploadRectifyBean qualityUploadRectifyBean = new QualityUploadRectifyBean();
                qualityUploadRectifyBean.id = task.id + "_" + LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
                qualityUploadRectifyBean.taskID = task.id;
                qualityUploadRectifyBean.phoneNum = phoneNum;
                qualityUploadRectifyBean.projectID = projectId;
                qualityUploadRectifyBean.description = describe;
                // All photo paths are joined into one string by ImageUtils.joinStrings, and that
                // same string goes on every task's record.
                qualityUploadRectifyBean.imagePath = ImageUtils.joinStrings(mAdapter.getData());
                qualityUploadRectifyBean.audioPath = mAudioFilePath;
                qualityUploadRectifyBean.rectifierIDs = rectifierIDs;
                qualityUploadRectifyBean.rectifierTime = mRectifyTime;
                qualityUploadRectifyBean.taskName = task.detailPointName;
                qualityUploadRectifyBean.startTime = task.startTime;
                qualityUploadRectifyBean.endTime = task.endTime;
                qualityUploadRectifyBean.taskStatus = taskStatus;
                qualityUploadRectifyBean.checkPlace = place;
                qualityUploadRectifyBean.checkLocationType = checkLocationType;
                qualityUploadRectifyBean.checkLocationRoomID = mRoomID;
                qualityUploadRectifyDao.save(qualityUploadRectifyBean);
            } else {
                QualityUploadTaskBean uploadTaskBean = new QualityUploadTaskBean();
                uploadTaskBean.phoneNum = phoneNum;
                uploadTaskBean.projectID = projectId;
                uploadTaskBean.id = task.id;
                uploadTaskBean.description = describe;
                // The status is stored as text; for example, status 3 becomes "3".
                uploadTaskBean.checkResult = taskStatus + "";
                uploadTaskBean.imagePath = ImageUtils.joinStrings(mAdapter.getData());
                uploadTaskBean.audioPath = mAudioFilePath;
                uploadTaskBean.taskName = task.detailPointName;
                uploadTaskBean.startTime = task.startTime;
                uploadTaskBean.endTime = task.endTime;

                uploadTaskBean.taskStatus = taskStatus;
                uploadTaskBean.checkPlace = place;
                uploadTaskBean.checkLocationType = checkLocationType;
                uploadTaskBean.checkLocationRoomID = mRoomID;
                qualityUploadTaskDao.save(uploadTaskBean);
            }
            //更新待处理数据
            task.taskStatus = taskStatus;
            qualityTaskDao.saveTask(task);
        }


        //更新列表
        EventBusHelper.getInstance().post(new ThrowsMarker());
        // This message is shown after the ThrowsMarker event has been posted once for the whole
        // batch. The activity then finishes.
        showMessage("保存成功");
        finish();
    }


    /*****************相机相关**************/
    private void toAddPicture() {
        // Take photo opens the camera directly and handles its result here. Pick photo opens
        // PhotoManageActivity with the current list, and that result arrives in onActivityResult
        // under REQ_PHOTO_MANAGEMENT.
        PhotoDialog.Builder builder = new PhotoDialog.Builder()
                .setTakePhotoListener(() -> {
                    PictureSelector.create(this).openCamera(SelectMimeType.ofImage())
                            .setSandboxFileEngine(new SandboxUriToFileEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // Only the first captured item is used; an empty result or a
                                    // cancel adds nothing.
                                    if (!ListUtils.isEmpty(result)) {
                                        String newPath = result.get(0).getAvailablePath();
                                        handleTakePhotoResult(newPath);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                })
                .setPickPhotoListener(() -> {
                    PhotoManageActivity.show(this, PhotoManageActivity.PAGE_SELECT_PHOTO, mAdapter.getData());
                });
        builder.build(this).show();
    }


    @Override
    public void onPause() {
        // Leaving the screen hides the keyboard and stops any playback of the recording.
        super.onPause();
        KeyboardUtils.hideActivityKeyboard(this);
        AudioPlayer.getInstance().stop();
    }

    @Override
    public ActivityQualityCheckBinding createBinding() {
        // Supplies the view binding that every binding access in this activity and in
        // AudioPlayCallback uses.
        return ActivityQualityCheckBinding.inflate(getLayoutInflater());
    }
}
