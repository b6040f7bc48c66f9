/*
 * Collects an abnormality report for one patrol line and stores it locally. The FeedbackBean from
 * the intent supplies the counts, the line IDs and the flag that makes photos required. The screen
 * shows the counts and the current time. The user picks an abnormality type from a list the
 * presenter supplies, types a remark and attaches up to nine photos. The presenter fills the
 * screen back in through setFeedbackData, setPatrolAbnormalType and setPicData. Gallery picks come
 * back through PictureResultListener, which writes mSelectedPictures and mAdapter directly. Saving
 * writes a PatrolFeedbackEntity, marks the line as uploaded and returns RESULT_OK to the activity
 * that called show.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import com.bigkoo.pickerview.view.OptionsPickerView;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityPatrolFeedbackBinding;
import com.dornemex.re.housekeeper.improve.common.adapter.FullyGridLayoutManager;
import com.dornemex.re.housekeeper.improve.common.adapter.PictureGridAdapter;
import com.dornemex.re.housekeeper.improve.patrol.bean.FeedbackBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolAbnormalBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.PatrolFeedbackContract;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.model.PatrolFeedbackEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.SandboxUriToFileEngine;
import com.dornemex.re.housekeeper.utils.GlideImageLoader;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.widget.dialog.RxDialogScaleView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import permission.PermissionRequester;

import app.dao.PatrolFeedbackDao;
import app.dao.PatrolTaskLineDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import statusbar.StatusBarUtils;

import log.LogUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import presenter.PatrolFeedbackPresenter;

public class PatrolFeedBackActivity extends BaseActivity<PatrolFeedbackPresenter, ActivityPatrolFeedbackBinding> implements PatrolFeedbackContract.View {

    /**
     * Intent extra key that show writes and initBundleData reads.
     */
    private static final String KEY_PATROL_LINE_TASK = "key_patrol_line_task";

    private FeedbackBean mFeedbackBean;
    /**
     * Both counts stay 0 when no bean was passed, so the header then reads zero missing and zero
     * added.
     */
    private int missingCount;
    private int additionCount;

    /**
     * Request code handed to startActivityForResult; the opener matches it when RESULT_OK comes
     * back after a successful save.
     */
    public static final int REQ_TO_FEEDBACK = 1234;

    private PermissionRequester mRxPermissions;
    private List<PatrolAbnormalBean> mPatrolAbnormalTypes;

    /**
     * Stays empty until the user picks a type in the picker, and saveFeedback refuses to save
     * while it is empty. setFeedbackData only moves the picker's highlighted row and does not set
     * this field.
     */
    private String selectedTypeID;
    private OptionsPickerView<PatrolAbnormalBean> mPickerView;
    /**
     * Package-private so PictureResultListener can append compressed, watermarked paths to it.
     */
    PictureGridAdapter mAdapter;
    private RxDialogScaleView mRxDialogScaleView;

    /**
     * Package-private so PictureResultListener can store the last gallery selection. It is passed
     * back to the selector through setSelectedData, so earlier picks show as already selected.
     */
    ArrayList<LocalMedia> mSelectedPictures;


    private void handleCount() {
        if (mFeedbackBean != null) {
            missingCount = mFeedbackBean.missingCount;
            additionCount = mFeedbackBean.additionCount;
        }
        binding.tvFeedbackErrDetail.setText(getString(R.string.patrol_abnormal_count, missingCount, additionCount));
    }


    /**
     * Checks run in a fixed order: a missing bean closes the screen, then the type, the remark and
     * the photos are checked. Each failed check shows a hint and returns before dao.save, so
     * nothing is written.
     */
    private void saveFeedback() {
        if (mFeedbackBean == null) {
            showMessage("出现未知错误,请稍后重试!");
            finish();
            return;
        }
        PatrolFeedbackDao dao = new PatrolFeedbackDao();
        PatrolFeedbackEntity entity = new PatrolFeedbackEntity();
        entity.time = binding.tvFeedbackTime.getText().toString();
        entity.content = binding.etFeedbackRemark.getText().toString();
        entity.taskID = mFeedbackBean.patrolLineID;

        if (TextUtils.isEmpty(selectedTypeID)) {
            showMessage(getString(R.string.patral_feedback_hint_select_abnormal_type));
            return;
        }
        if (TextUtils.isEmpty(entity.content)) {
            showMessage(getString(R.string.patral_feedback_hint_empty_content));
            return;
        }
        entity.abnormalTypeID = selectedTypeID;

        // Photos are required only when isPictureUpload equals "1". Any other value, null
        // included, makes them optional.
        if ("1".equals(mFeedbackBean.isPictureUpload) && mAdapter.getData().isEmpty()) {
            showMessage(getString(R.string.common_hint_select_pic));
            return;
        }
        // Every path in the grid is packed into one string column by ImageUtils.joinStrings.
        entity.imgPath = ImageUtils.joinStrings(mAdapter.getData());

        dao.save(entity);

        // Marks the line row by its table ID (patrolLineTableID, not patrolLineID), and only after
        // the feedback has been saved.
        new PatrolTaskLineDao().markUploaded(mFeedbackBean.patrolLineTableID);

        Toast.makeText(PatrolFeedBackActivity.this, R.string.toast_save_suc, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }


    /**
     * An Activity is required because the result returns through onActivityResult under
     * REQ_TO_FEEDBACK.
     */
    public static void show(Activity activity, FeedbackBean feedbackBean) {
        Intent intent = new Intent(activity, PatrolFeedBackActivity.class);
        intent.putExtra(KEY_PATROL_LINE_TASK, feedbackBean);
        activity.startActivityForResult(intent, REQ_TO_FEEDBACK);
    }

    @Override
    public void initBundleData() {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable bundleData = intent.getSerializableExtra(KEY_PATROL_LINE_TASK);
            // The instanceof check leaves mFeedbackBean null when the extra is absent or has
            // another type. handleCount, initData and saveFeedback each check for that.
            if (bundleData instanceof FeedbackBean) {
                mFeedbackBean = (FeedbackBean) bundleData;
            }
        }
    }

    @Override
    public void initData() {
        handleCount();

        // The time is taken once at setup. saveFeedback saves this displayed text, not the time of
        // the save.
        binding.tvFeedbackTime.setText(DateUtils.getCurrentDateTime());

        mPresenter.loadFeedbackData();

        // Types are requested only when a bean exists. Without them, tapping the type row does
        // nothing.
        if (mFeedbackBean != null) {
            mPresenter.loadAbnormalType(mFeedbackBean.patrolLineID);
        }
    }

    @Override
    public void initListener() {
        mAdapter = new PictureGridAdapter(this);
        // The grid cap matches the selector's setMaxSelectNum(9).
        mAdapter.setPicCount(9);
        // Camera permission is requested on every tap of the add button, and the gallery opens
        // only if it is granted.
        mAdapter.setAddPictureListener(() -> mRxPermissions
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        PictureSelector.create(PatrolFeedBackActivity.this)
                                .openGallery(SelectMimeType.ofImage())
                                .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                                .setMaxSelectNum(9)
                                .setSelectedData(mSelectedPictures)
                                .setImageEngine(GlideImageLoader.getInstance())
                                .setSandboxFileEngine(new SandboxUriToFileEngine())
                                .forResult(new PictureResultListener(PatrolFeedBackActivity.this));
                    } else {
                        showMessage("请授予拍照权限!");
                    }
                }));
        binding.rvFeedbackPic.setLayoutManager(new FullyGridLayoutManager(this, 4));
        binding.rvFeedbackPic.setAdapter(mAdapter);
        // One scale dialog is created on first use and reused to preview any thumbnail that is
        // tapped.
        mAdapter.setItemClickListener((path, pos) -> {
            if (mRxDialogScaleView == null) {
                mRxDialogScaleView = new RxDialogScaleView(PatrolFeedBackActivity.this);
            }
            mRxDialogScaleView.setImage(path);
            mRxDialogScaleView.show();
        });
        //异常类型选择器
        mPickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            // The bounds check ignores a picker index that lies beyond the current type list.
            if (mPatrolAbnormalTypes != null && options1 < mPatrolAbnormalTypes.size()) {
                PatrolAbnormalBean item = mPatrolAbnormalTypes.get(options1);
                LogUtils.print(item.name);
                selectedTypeID = item.id;
                binding.tvFeedbackType.setText(item.name);
            }
        })
                .setTitleText("选择异常类型")
                .setContentTextSize(18)
                .build();

        binding.llFeedbackType.setOnClickListener(v -> {
            // The list is set again on each open, so the picker shows the latest list from
            // setPatrolAbnormalType.
            if (!ListUtils.isEmpty(mPatrolAbnormalTypes)) {
                mPickerView.setPicker(mPatrolAbnormalTypes);
                mPickerView.show();
            }
        });
        binding.btnSave.setOnClickListener(v -> saveFeedback());
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        setTitle(R.string.patrol_feedback_title);
        mRxPermissions = new PermissionRequester(this);
    }

    /**
     * Restores a stored remark with the cursor at its end, then highlights the stored type in the
     * picker.
     */
    @Override
    public void setFeedbackData(PatrolFeedbackEntity entity) {
        binding.etFeedbackRemark.setText(entity.content);
        binding.etFeedbackRemark.setSelection(entity.content.length());
        if (!ListUtils.isEmpty(mPatrolAbnormalTypes)) {
            // Linear search by ID. With types whose IDs are a, b, c and a stored ID of b, the
            // index is 1. With no match, or types not loaded yet, the picker is left unchanged.
            int index = -1;
            for (int i = 0; i < mPatrolAbnormalTypes.size(); i++) {
                PatrolAbnormalBean item = mPatrolAbnormalTypes.get(i);
                if (item.id.equals(entity.abnormalTypeID)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                mPickerView.setSelectOptions(index);
            }
        }
    }

    @Override
    public void setPatrolAbnormalType(List<PatrolAbnormalBean> abnormalBeans) {
        // Keeps the presenter's list reference; the picker and setFeedbackData read it later.
        mPatrolAbnormalTypes = abnormalBeans;
    }

    @Override
    public void setPicData(ArrayList<String> list) {
        // Appends the presenter-supplied paths after any already shown.
        mAdapter.addNewData(list);
    }

    @NonNull
    @Override
    public ActivityPatrolFeedbackBinding createBinding() {
        return ActivityPatrolFeedbackBinding.inflate(getLayoutInflater());
    }

    @Override
    public PatrolFeedbackPresenter getPresenter() {
        return new PatrolFeedbackPresenter(this);
    }
}
