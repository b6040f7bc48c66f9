/*
 * Collects one or more rectification items for a quality task and stores them locally as upload
 * records. The task arrives as a serializable extra through show and is read in initBundleData,
 * while the adapter holds the item rows. Two adapter listeners remember which row asked for a
 * rectifier or a rectification time, so the HandlerActivity result and the shared time picker
 * write back into that same row. A radio group switches the check location between a room, picked
 * through RoomSearchActivity and returned in onActivityResult, and free text for a public area.
 * submit checks every row, saves one record per row, sets the task status to 3, posts a
 * ThrowsMarker event and closes the screen.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import com.bigkoo.pickerview.view.TimePickerView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.location.BDLocation;
import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityQualityRectifyBinding;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.HandlerActivity;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTaskBean;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityUploadRectifyBean;
import com.dornemex.re.housekeeper.improve.quality.bean.RectifyBean;
import com.dornemex.re.housekeeper.improve.quality.view.adapter.QualityRectifyAdapter;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;

import permission.PermissionRequester;

import app.dao.QualityTaskDao;
import app.dao.QualityUploadRectifyDao;

import app.bean.ThrowsMarker;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import log.LogUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import audio.AudioPlayer;

import statusbar.StatusBarUtils;

import bus.EventBusHelper;

import com.dornemex.re.housekeeper.utils.KeyboardUtils;

public class QualityRectifyActivity extends SimpleActivity<ActivityQualityRectifyBinding> {
    private QualityTaskBean mQualityTaskBean;
    private QualityRectifyAdapter mQualityRectifyAdapter;
    /**
     * Null until some row asks for a rectifier; onActivityResult writes into it, so it must be set
     * before a HandlerActivity result arrives.
     */
    private RectifyBean mRectifierBean;
    /**
     * Row whose time field opened the picker; the picker's confirm action and its no-time action
     * both write into this row's time.
     */
    private RectifyBean mRectifyTimeBean;
    private TimePickerView mPvTime;
    private PermissionRequester mRxPermissions;
    /**
     * Latest address built in initData; it is also copied into the adapter once the adapter
     * exists.
     */
    private String mAddress;

    //检查地点类型，1=房间，2=公区
    private int checkLocationType = 1;
    /**
     * Set from the room search result; public-area mode clears both, and submit checks mRoomID for
     * room mode.
     */
    private String mRoomID, mRoomName;

    @Override
    public void initListener() {
        binding.rvRectification.setLayoutManager(new LinearLayoutManager(this));

        mQualityRectifyAdapter = new QualityRectifyAdapter(this);
        // The requester is created in initView, so the adapter receives null if initListener runs
        // before initView.
        mQualityRectifyAdapter.setPermissions(mRxPermissions);
        // The list starts with one empty item row for the user to fill in.
        mQualityRectifyAdapter.addData(new RectifyBean());
        mQualityRectifyAdapter.bindToRecyclerView(binding.rvRectification);
        // Remembers which row asked for a rectifier. The HandlerActivity result in
        // onActivityResult writes the picked name and id into this stored bean.
        mQualityRectifyAdapter.setOnRectifierListener(bean -> {
            QualityRectifyActivity.this.mRectifierBean = bean;
            HandlerActivity.show(QualityRectifyActivity.this, true);
        });

        initRectifyTimeDialog();
        mQualityRectifyAdapter.setOnRectifyTimeListener(bean -> {
            QualityRectifyActivity.this.mRectifyTimeBean = bean;
            // An empty time, or the "0" stored by the no-rectify-time action, opens the picker on
            // today. Otherwise the stored text is parsed with DateUtils.dateFormat, and a parse
            // failure only prints the trace and opens the picker on whatever date it last held.
            if (TextUtils.isEmpty(bean.time) || "0".equals(QualityRectifyActivity.this.mRectifyTimeBean.time)) {
                mPvTime.setDate(Calendar.getInstance());
            } else {
                try {
                    Date date = DateUtils.dateFormat.parse(QualityRectifyActivity.this.mRectifyTimeBean.time);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    mPvTime.setDate(cal);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            mPvTime.show();
        });

        binding.rgCheckLocationType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_type_room:
                    binding.etCheckLocation.setHint("请选择房间");
                    // Room mode clears the field text and reopens room search on each tap of the
                    // location field.
                    binding.etCheckLocation.setOnClickListener(v -> RoomSearchActivity.show(this));
                    checkLocationType = 1;
                    binding.etCheckLocation.setText("");
                    break;
                case R.id.rb_type_public:
                    binding.etCheckLocation.setHint("请输入公区");
                    binding.etCheckLocation.setOnClickListener(null);
                    binding.etCheckLocation.setText("");
                    // Public mode drops any room chosen earlier, so submit saves no room id and
                    // uses the typed text as checkPlace.
                    mRoomID = null;
                    mRoomName = null;
                    checkLocationType = 2;
                    break;
            }
        });

        binding.rgCheckLocationType.check(R.id.rb_type_room);

        // The click handler is also set directly, so room search opens on tap even if the initial
        // check does not fire the listener.
        binding.etCheckLocation.setOnClickListener(v -> RoomSearchActivity.show(this));

        binding.btnSubmit.setOnClickListener(view -> submit());
    }

    /**
     * Builds one picker that every row shares; its select callback formats the chosen date with
     * DateUtils.dateFormat into whichever row mRectifyTimeBean points to.
     */
    private void initRectifyTimeDialog() {
        mPvTime = new TimePickerBuilder(this, (date, v) -> {
            try {
                mRectifyTimeBean.time = DateUtils.dateFormat.format(date);
                mQualityRectifyAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                LogUtils.error("整改时间", e);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLayoutRes(R.layout.dialog_rectify_time, v -> {
                    Button btnSubmit = v.findViewById(R.id.btnSubmit);
                    TextView tvNoRectifyTime = v.findViewById(R.id.tv_no_rectify_time);
                    tvNoRectifyTime.setOnClickListener(view -> {
                        mRectifyTimeBean.time = "0";
                        mPvTime.dismiss();
                        mQualityRectifyAdapter.notifyDataSetChanged();
                    });
                    btnSubmit.setOnClickListener(view -> {
                        mPvTime.returnData();
                        mPvTime.dismiss();
                        mQualityRectifyAdapter.notifyDataSetChanged();
                    });
                })
                .setOutSideCancelable(true)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isDialog(false)
                .isCenterLabel(false)
                .build();
    }

    public static void show(Context context, QualityTaskBean task) {
        Intent starter = new Intent(context, QualityRectifyActivity.class);
        // The key must match the one initBundleData reads, and the bean travels as a Serializable.
        starter.putExtra("qualityTaskBean", task);
        context.startActivity(starter);
    }

    /**
     * Each check stops at the first failure and shows a message. Records are only collected during
     * the loop, so nothing is written unless every row passes.
     */
    private void submit() {
        boolean needCheckLocation = ConfigPrefs.getBoolean("QUALITY_NEED_CHECK_LOCATION", false);
        String checkPlace = binding.etCheckLocation.getText().toString();
        if (needCheckLocation) {
            // With QUALITY_NEED_CHECK_LOCATION on, room mode needs a picked room id and public
            // mode needs non-empty text. With it off, any location, including none, is accepted.
            if (//检查地点化房间
                    (checkLocationType == 1 && TextUtils.isEmpty(mRoomID)) ||
                            (checkLocationType == 2 && TextUtils.isEmpty(checkPlace))
            ) {
                showMessage("请填写检查地点");
                return;
            }
        }

        QualityUploadRectifyDao uploadRectifyDao = new QualityUploadRectifyDao();
        ArrayList<QualityUploadRectifyBean> tasks = new ArrayList<>();
        for (int i = 0; i < mQualityRectifyAdapter.getData().size(); i++) {
            RectifyBean rectifyBean = mQualityRectifyAdapter.getData().get(i);
            QualityUploadRectifyBean task = new QualityUploadRectifyBean();
            // The record id is the task id, an underscore, the current time formatted with
            // DateTimeFormatter.ISO_LOCAL_DATE_TIME, an underscore and the item index.
            task.id = mQualityTaskBean.id + "_" + LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME) + "_" + i;
            task.taskID = mQualityTaskBean.id;
            // The phone number and project id are read again for each row and copied into every
            // record.
            task.phoneNum = DeviceInfoUtils.getPhone(this);
            task.projectID = DeviceInfoUtils.getProjectId(this);
            // Photo rules apply only when QUALITY_isUploadPhoto is on. With an uploadPhotoCount of
            // 2, a row with one image is rejected. A count that parses to 0 skips the minimum, but
            // the row still needs at least one image, and the message names it by its 1-based
            // position.
            boolean isUploadPhoto = ConfigPrefs.getBoolean("QUALITY_isUploadPhoto", false);
            if (isUploadPhoto) {
                int uploadPhotoCount = TextSpanUtils.parseIntOrZero(mQualityTaskBean.uploadPhotoCount);
                if (uploadPhotoCount > 0 && ListUtils.safeSize(rectifyBean.images) < uploadPhotoCount) {
                    showMessage(String.format(Locale.getDefault(), "请至少上传%d张图片", uploadPhotoCount));
                    return;
                }
                if (ListUtils.isEmpty(rectifyBean.images)) {
                    showMessage(String.format(Locale.getDefault(), "请上传整改点%d的图片", i + 1));
                    return;
                }
            }

            if (TextUtils.isEmpty(rectifyBean.desc)) {
                showMessage("请填写说明");
                return;
            }

            // The limit counts Java chars, so a description of 300 chars passes and one of 301 is
            // rejected.
            if (rectifyBean.desc.length() > 300) {
                showMessage("说明内容太长,请填写少于300字");
                return;
            }

            // rectifierIDs is filled only from the HandlerActivity result, so a row counts as done
            // only after a rectifier has been picked for it.
            if (TextUtils.isEmpty(rectifyBean.rectifierIDs)) {
                showMessage("请选择整改人");
                return;
            }


            task.description = rectifyBean.desc;
            task.imagePath = ImageUtils.joinStrings(rectifyBean.images);
            task.audioPath = rectifyBean.mAudioFilePath;
            task.rectifierIDs = rectifyBean.rectifierIDs;
            // Holds an empty string, a date formatted by DateUtils.dateFormat, or "0" when no
            // rectification time was chosen.
            task.rectifierTime = rectifyBean.time;
            task.taskName = mQualityTaskBean.detailPointName;
            task.startTime = mQualityTaskBean.startTime;
            task.endTime = mQualityTaskBean.endTime;
            task.taskStatus = mQualityTaskBean.taskStatus;
            task.checkPlace = checkPlace;
            task.checkLocationType = checkLocationType;
            task.checkLocationRoomID = mRoomID;
            tasks.add(task);
        }
        // Saving starts only after every row has passed the checks, so a failed check never leaves
        // some of the rows stored.
        for (QualityUploadRectifyBean task : tasks) {
            uploadRectifyDao.save(task);
        }
        // The task bean is updated in memory and saved through QualityTaskDao before the event is
        // posted and the screen closes.
        mQualityTaskBean.taskStatus = 3;
        new QualityTaskDao().saveTask(mQualityTaskBean);
        EventBusHelper.getInstance().post(new ThrowsMarker());
        showMessage("保存成功");
        finish();
    }

    @Override
    public void initBundleData() {
        mQualityTaskBean = (QualityTaskBean) getIntent().getSerializableExtra("qualityTaskBean");
    }

    @Override
    public void initData() {
        // Updates arrive asynchronously. For each non-null location, the address text is followed
        // directly by the location description when there is one: "X Road" and "near Gate 2" give
        // "X Roadnear Gate 2", with no separator.
        LocationUtils.getInstance().init(this, new LocationUtils.LocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                super.onReceiveLocation(location);
                if (location != null) {
                    String address = location.getAddress().address;
                    String locationDescribe = location.getLocationDescribe();
                    if (!TextUtils.isEmpty(locationDescribe))
                        address = address + locationDescribe;
                    mAddress = address;
                    // An update that comes before initListener creates the adapter stays only in
                    // mAddress, and the adapter gets an address from the next update after that.
                    if (mQualityRectifyAdapter != null) {
                        mQualityRectifyAdapter.mAddress = mAddress;
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this);
        setTitle("通知整改说明");
        mRxPermissions = new PermissionRequester(this);
        boolean needCheckLocation = ConfigPrefs.getBoolean("QUALITY_NEED_CHECK_LOCATION", false);
        // The same flag that submit checks also decides whether the label is marked as required.
        if (needCheckLocation) {
            int textColor = getResources().getColor(R.color.red);
            String label = getString(R.string.quality_check_place_required);
            SpannableString span = new SpannableString(label);
            // Only the first character of the label is colored red.
            span.setSpan(new ForegroundColorSpan(textColor), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.labelCheckLocation.setText(span);
        } else {
            binding.labelCheckLocation.setText(getString(R.string.quality_check_place));
        }
    }

    @Override
    public ActivityQualityRectifyBinding createBinding() {
        return ActivityQualityRectifyBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Item photos, the room search result (1013) and the rectifier picked for mRectifierBean
        // come back here.
        if (requestCode == PhotoManageActivity.REQ_PHOTO_MANAGEMENT) {
            // A cancelled result, or one without data, leaves the item images as they were.
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("photos");
                mQualityRectifyAdapter.setItemImages(images);
            }
        } else if (requestCode == 1013) {
            if (Activity.RESULT_OK == resultCode) {
                mRoomName = data.getStringExtra("roomName");
                mRoomID = data.getStringExtra("roomID");
                binding.etCheckLocation.setText(mRoomName);
            }
        } else if (requestCode == HandlerActivity.REQ_HANDLER && resultCode == Activity.RESULT_OK) {
            // The name and id go into the row stored by the rectifier listener, and the list is
            // then redrawn to show them.
            mRectifierBean.rectifiers = data.getStringExtra("handlerName");
            mRectifierBean.rectifierIDs = data.getStringExtra("handlerID");
            mQualityRectifyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen hides the keyboard and stops any playback on the shared audio player.
        KeyboardUtils.hideActivityKeyboard(this);
        AudioPlayer.getInstance().stop();
    }
}
