/*
 * Records one equipment inspection and hands it to CheckInPresenter. It either creates a new
 * record for equipment passed in, or edits a stored inspection record. initBundleData picks the
 * mode from the pageType extra and builds or reads the InspectProjectEntity, and initData fills
 * the form from it. The radio listeners keep the entity's status, isMai and fault fields in step
 * with the visible rows. Finish copies the text, pictures, user and time into the entity; success
 * stores it through InspectProjectDao, failure saves it through InspectProjectSubmitDao, and both
 * return RESULT_OK.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.inspect.presenter.CheckInPresenter;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityEquCheckInBinding;
import com.dornemex.re.housekeeper.improve.circle.view.ImagePagerActivity;
import com.dornemex.re.housekeeper.improve.common.adapter.FullyGridLayoutManager;
import com.dornemex.re.housekeeper.improve.common.adapter.PictureGridAdapter;
import com.dornemex.re.housekeeper.improve.epu_inspect.constract.CheckInContract;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.HandlerActivity;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.model.InspectEquipmentEntity;
import com.dornemex.re.housekeeper.model.InspectProjectEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.SandboxUriToFileEngine;
import com.dornemex.re.housekeeper.utils.GlideImageLoader;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.widget.dialog.FaultTypePopup;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import permission.PermissionRequester;

import app.dao.EquHitchTypeDao;
import app.dao.InspectEquipmentDao;
import app.dao.InspectProjectDao;
import app.dao.InspectProjectSubmitDao;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import statusbar.StatusBarUtils;

public class EquCheckInActivity extends BaseActivity<CheckInPresenter, ActivityEquCheckInBinding>
        implements CheckInContract.View, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private PermissionRequester mRxPermissions;
    /**
     * Values of the pageType extra. PAGE_ADD builds a new record from equipment, and PAGE_UPDATE
     * edits a stored record; a missing extra counts as PAGE_ADD.
     */
    private static final int PAGE_ADD = 2001;
    private static final int PAGE_UPDATE = 2002;
    /**
     * Both show methods start this screen with this request code, and the RESULT_OK set on success
     * or failure comes back under it.
     */
    public static final int REQ_CHECK_IN = 1002;

    private int mPageType;
    private InspectEquipmentEntity equEntity;
    private InspectProjectEntity mProjectEntity;
    private PictureGridAdapter mAdapter;
    private ArrayList<LocalMedia> mSelectedPictures;
    /**
     * Id returned by HandlerActivity. It is copied into the entity at save only when non-empty, so
     * an edit keeps the stored handler if none is picked.
     */
    private String handlerID;
    private FaultTypePopup mFaultTypePopup;
    /**
     * Fault type picked in the popup. It stays null until a pick and is copied into the entity
     * only while repair is checked.
     */
    private InspectionEquipmentTypeListEntity.EquHitchTypeEntity mFaultEntity;

    @Override
    public View getContainerView() {
        return binding.container;
    }

    @Override
    public void initBundleData() {
        if (getIntent() != null) {
            mPageType = getIntent().getIntExtra("pageType", PAGE_ADD);
            if (mPageType == PAGE_ADD) {
                equEntity = (InspectEquipmentEntity) getIntent().getSerializableExtra("equipmentEntity");
                mProjectEntity = new InspectProjectEntity();
                // A new record takes its id and name from the equipment and starts as normal
                // ("1"), not repaired ("0"), with an empty fault type, matching the defaults
                // initAddData shows.
                mProjectEntity.equipmentId = equEntity.equID;
                mProjectEntity.equName = equEntity.equName;
                // Equipment id plus a random UUID: equID "E01" gives "E01_" followed by a
                // 36-character UUID, so repeated inspections of the same equipment get distinct
                // ids.
                mProjectEntity.idAddPlanDate = equEntity.equID + "_" + UUID.randomUUID();
                mProjectEntity.status = "1";
                mProjectEntity.isMai = "0";
                mProjectEntity.equipHitchTypeID = "";
                mProjectEntity.equipHitchTypeName = "";
            } else {//编辑页面
                mProjectEntity = (InspectProjectEntity) getIntent().getSerializableExtra("inspectProjectEntity");
                // The stored equipment gives the type whose check parameters the page opens.
                if (mProjectEntity != null) {
                    equEntity = new InspectEquipmentDao().findByEquId(mProjectEntity.equipmentId);
                }
            }
        }
    }

    @Override
    public void initData() {
        if (mPageType == PAGE_ADD) {
            initAddData();
        } else {
            // An edit started without a record shows the empty state and skips all form filling.
            if (mProjectEntity == null) {
                mLoadService.showCallback(EmptyCallback.class);
                return;
            }
            mLoadService.showSuccess();
            binding.tvDeviceName.setText(String.format("巡查设备:%s", mProjectEntity.equName));
            // Statuses other than "1", "2" and "3" check no status button.
            switch (mProjectEntity.status) {
                case "1": //巡查正常
                    binding.rgCheckStatus.check(R.id.rb_check_normal);
                    break;
                case "2"://维保中
                    binding.rgCheckStatus.check(R.id.rb_check_repairing);
                    break;
                case "3": //巡查异常
                    // As the status listener does, only an abnormal record shows the repair rows.
                    binding.rgCheckStatus.check(R.id.rb_check_abnormal);
                    binding.llRepair.setVisibility(View.VISIBLE);
                    binding.dividerRepair.setVisibility(View.VISIBLE);
                    // For isMai "1", the handler and fault rows appear only when their stored
                    // values are non-empty; "0" selects not repaired, and any other value leaves
                    // the repair group untouched.
                    if ("1".equals(mProjectEntity.isMai)) {
                        binding.rgRepair.check(R.id.rb_repair);
                        if (!TextUtils.isEmpty(mProjectEntity.handlerName)) {
                            binding.llHandler.setVisibility(View.VISIBLE);
                            binding.dividerHandler.setVisibility(View.VISIBLE);
                            binding.tvHandlerName.setText(mProjectEntity.handlerName);
                        }

                        if (!TextUtils.isEmpty(mProjectEntity.equipHitchTypeName)) {
                            binding.llFaultType.setVisibility(View.VISIBLE);
                            binding.dividerFaultType.setVisibility(View.VISIBLE);
                            binding.tvFaultType.setText(mProjectEntity.equipHitchTypeName);
                        }
                    } else if ("0".equals(mProjectEntity.isMai)) {
                        binding.rgRepair.check(R.id.rb_not_repair);
                    }
                    break;
            }
            // Set after the status button is checked. If the status listener is already
            // registered, checking writes a default text, which this replaces with the stored
            // description.
            binding.etCheckResult.setText(mProjectEntity.description);

            // urlList stores all pictures in one string, which ImageUtils splits into paths. This
            // uses mAdapter from initListener, so initListener must already have run.
            if (!TextUtils.isEmpty(mProjectEntity.urlList)) {
                ArrayList<String> list = ImageUtils.splitToStrings(mProjectEntity.urlList);
                mAdapter.addNewData(list);
            }
        }
        // A record marked for repair is locked: the status and repair groups, the result text and
        // the finish button are disabled. This runs in both modes, but a new record starts with
        // "0", so only an edit can be locked.
        if ("1".equals(mProjectEntity.isMai)) {
            binding.rgRepair.setEnabled(false);
            binding.rgCheckStatus.setEnabled(false);
            binding.etCheckResult.setEnabled(false);
            binding.btnFinish.setEnabled(false);
        }
    }

    private void initAddData() {
        // With no equipment the empty state is shown. Otherwise every optional row is hidden and
        // the form defaults to normal and not repaired.
        if (equEntity == null) {
            mLoadService.showCallback(EmptyCallback.class);
            return;
        }

        binding.tvDeviceName.setText(String.format("巡查设备:%s", mProjectEntity.equName));
        binding.llRepair.setVisibility(View.GONE);
        binding.dividerRepair.setVisibility(View.GONE);
        binding.llHandler.setVisibility(View.GONE);
        binding.dividerHandler.setVisibility(View.GONE);
        binding.llFaultType.setVisibility(View.GONE);
        binding.dividerFaultType.setVisibility(View.GONE);
        // If the radio listeners are registered, these checks also run onCheckedChanged, which
        // sets status "1", isMai "0", clears the fault fields and writes the normal result text.
        binding.rgCheckStatus.check(R.id.rb_check_normal);
        binding.rgRepair.check(R.id.rb_not_repair);
        mLoadService.showSuccess();
    }

    @Override
    public void initListener() {
        mAdapter = new PictureGridAdapter(this);
        // The grid holds at most 9 pictures, the same limit the picker uses in toAddPicture, laid
        // out in 4 columns.
        mAdapter.setPicCount(9);
        mAdapter.setAddPictureListener(this::toAddPicture);

        binding.rvCheckIn.setLayoutManager(new FullyGridLayoutManager(this, 4));
        binding.rvCheckIn.setAdapter(mAdapter);
        // Tapping a picture opens the pager over all current pictures, starting at the tapped
        // position.
        mAdapter.setItemClickListener((imgUrl, position) -> {
            ImagePagerActivity.startImagePagerActivity(EquCheckInActivity.this,
                    mAdapter.getData(), position, null);
        });

        binding.tvCheckParam.setOnClickListener(this);
        binding.llHandler.setOnClickListener(this);
        binding.tvFaultType.setOnClickListener(this);
        binding.btnFinish.setOnClickListener(this);

        // All five buttons share onCheckedChanged, which acts only on the button that became
        // checked.
        binding.rbCheckNormal.setOnCheckedChangeListener(this);
        binding.rbCheckAbnormal.setOnCheckedChangeListener(this);
        binding.rbCheckRepairing.setOnCheckedChangeListener(this);
        binding.rbRepair.setOnCheckedChangeListener(this);
        binding.rbNotRepair.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setColor(this, Color.WHITE);
        setTitle("设备巡查");
        mRxPermissions = new PermissionRequester(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The handler choice comes back with HandlerActivity's request code. A result without data
        // is ignored.
        if (requestCode == HandlerActivity.REQ_HANDLER && data != null) {
            String handlerName = data.getStringExtra("handlerName");
            binding.tvHandlerName.setText(handlerName);
            handlerID = data.getStringExtra("handlerID");
        }
    }

    /**
     * Entry for a new inspection. The equipment travels as a Serializable extra and is read back
     * in initBundleData.
     */
    public static void show(Activity activity, InspectEquipmentEntity equEntity) {
        Intent intent = new Intent(activity, EquCheckInActivity.class);
        intent.putExtra("equipmentEntity", equEntity);
        intent.putExtra("pageType", PAGE_ADD);
        activity.startActivityForResult(intent, REQ_CHECK_IN);
    }

    /**
     * Entry for editing a stored record. The fragment starts the screen, so the result goes to the
     * fragment.
     */
    public static void show(Fragment fragment, InspectProjectEntity entity) {
        Intent intent = new Intent(fragment.getActivity(), EquCheckInActivity.class);
        intent.putExtra("inspectProjectEntity", entity);
        intent.putExtra("pageType", PAGE_UPDATE);
        fragment.startActivityForResult(intent, REQ_CHECK_IN);
    }


    /**
     * A missing record or a blank trimmed result text stops the save with a message before the
     * entity is changed. Otherwise every save overwrites the pictures, text, user fields and
     * inspection time.
     */
    private void saveInspectData() {
        if (mProjectEntity == null) {
            showMessage("没有对应的巡查任务!");
            return;
        }

        String checkResult = binding.etCheckResult.getText().toString().trim();
        if (TextUtils.isEmpty(checkResult)) {
            showMessage("请录入巡检结果!");
            return;
        }
        // Joins the adapter's current picture paths into one string with ImageUtils.
        mProjectEntity.imgPathList =ImageUtils.joinStrings(mAdapter.getData());
        mProjectEntity.description = checkResult;
        mProjectEntity.userId = DeviceInfoUtils.getCustomerId(this);
        mProjectEntity.inspectorName = DeviceInfoUtils.getUserName(this);
        mProjectEntity.projectID = DeviceInfoUtils.getProjectId(this);
        mProjectEntity.inspectDate = DateUtils.getCurrentDateTime();
        // A fault type chosen on this screen overwrites the stored one while repair is checked.
        // Otherwise the stored value is kept.
        if (mFaultEntity != null && "1".equals(mProjectEntity.isMai)) {
            mProjectEntity.equipHitchTypeName = mFaultEntity.name;
            mProjectEntity.equipHitchTypeID = mFaultEntity.id;
        }
        if (!TextUtils.isEmpty(handlerID)) {
            mProjectEntity.handlerID = handlerID;
        }
        showProgress();
        // New records go through saveCheckIn and edits through checkIn; the outcome is handled by
        // onCheckInSuc or onCheckInFailed below.
        if (mPageType == PAGE_ADD) {
            mPresenter.saveCheckIn(mProjectEntity);
        } else {
            mPresenter.checkIn(mProjectEntity);
        }
    }

    /**
     * Builds a new presenter bound to this view on each call.
     */
    @Override
    public CheckInPresenter getPresenter() {
        return new CheckInPresenter(this);
    }

    @Override
    public ActivityEquCheckInBinding createBinding() {
        return ActivityEquCheckInBinding.inflate(getLayoutInflater());
    }

    /**
     * On success the returned entity is saved through InspectProjectDao, and the screen closes
     * with RESULT_OK and a message.
     */
    @Override
    public void onCheckInSuc(InspectProjectEntity projectEntity) {
        InspectProjectDao projectDao = new InspectProjectDao();
        projectDao.save(projectEntity);

        setResult(RESULT_OK);
        showMessage("上传成功");
        finish();
    }

    /**
     * On failure the entity is converted with toSubmitEntity and saved. The screen still closes
     * with RESULT_OK, the same as on success, but shows no message.
     */
    @Override
    public void onCheckInFailed(InspectProjectEntity projectEntity) {
        InspectProjectSubmitDao submitDao = new InspectProjectSubmitDao();
        submitDao.save(submitDao.toSubmitEntity(projectEntity));

        setResult(RESULT_OK);
        finish();
    }

    private void toAddPicture() {
        // The picker preselects the earlier picks in mSelectedPictures and writes camera shots to
        // the "img" files subdirectory.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(9)
                .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                .setSelectedData(mSelectedPictures)
                .setImageEngine(GlideImageLoader.getInstance())
                .setSandboxFileEngine(new SandboxUriToFileEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The new selection replaces mSelectedPictures, and the available path of
                        // each item is passed to the adapter.
                        mSelectedPictures = result;

                        ArrayList<String> pathList = new ArrayList<>();
                        for (LocalMedia media : result) {
                            pathList.add(media.getAvailablePath());
                        }
                        mAdapter.addNewData(pathList);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_param:
                // Check parameters need the equipment type. In edit mode equEntity comes from a
                // DAO lookup, and if it is null the tap does nothing.
                if (equEntity != null) {
                    CheckParamsActivity.show(this, equEntity.equTypeID);
                }
                break;
            case R.id.ll_handler:
                // The picked handler comes back through onActivityResult.
                HandlerActivity.show(this);
                break;
            case R.id.tv_fault_type:
                // The popup is built once, and the fault types are loaded from EquHitchTypeDao
                // only on the first open; later opens reuse that list.
                if (mFaultTypePopup == null) {
                    mFaultTypePopup = new FaultTypePopup(this);
                    mFaultTypePopup.setOnFaultTypeSelectedListener(entity -> {
                        mFaultEntity = entity;
                        binding.tvFaultType.setText(entity.name);
                    });

                    EquHitchTypeDao equHitchTypeDao = new EquHitchTypeDao();
                    List<InspectionEquipmentTypeListEntity.EquHitchTypeEntity> types =
                            equHitchTypeDao.queryAllForCurrentUser();
                    mFaultTypePopup.setData(types);
                }
                mFaultTypePopup.showPopupWindow(v);
                break;
            case R.id.btn_finish:
                saveInspectData();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A radio change also reports the button that was unchecked. That call is ignored, so each
        // change is handled once, for the new button.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_check_normal:
                    binding.llRepair.setVisibility(View.GONE);
                    binding.dividerRepair.setVisibility(View.GONE);
                    binding.llFaultType.setVisibility(View.GONE);
                    binding.dividerFaultType.setVisibility(View.GONE);
                    binding.llHandler.setVisibility(View.GONE);
                    binding.dividerHandler.setVisibility(View.GONE);
                    // Each status choice replaces the result text with a default label and sets
                    // the status code: normal "1", repairing "2", abnormal "3".
                    binding.etCheckResult.setText("巡检正常");
                    mProjectEntity.status = "1";
                    break;
                case R.id.rb_check_abnormal:
                    binding.llRepair.setVisibility(View.VISIBLE);
                    binding.dividerRepair.setVisibility(View.VISIBLE);

                    // The fault and handler rows come back only when repair was already checked,
                    // so switching status back to abnormal restores them.
                    if (binding.rgRepair.getCheckedRadioButtonId() == R.id.rb_repair) {
                        binding.llFaultType.setVisibility(View.VISIBLE);
                        binding.dividerFaultType.setVisibility(View.VISIBLE);
                        binding.llHandler.setVisibility(View.VISIBLE);
                        binding.dividerHandler.setVisibility(View.VISIBLE);
                    }
                    binding.etCheckResult.setText("巡检异常");
                    mProjectEntity.status = "3";
                    break;
                case R.id.rb_check_repairing:
                    binding.llRepair.setVisibility(View.GONE);
                    binding.dividerRepair.setVisibility(View.GONE);
                    binding.llFaultType.setVisibility(View.GONE);
                    binding.dividerFaultType.setVisibility(View.GONE);
                    binding.llHandler.setVisibility(View.GONE);
                    binding.dividerHandler.setVisibility(View.GONE);
                    binding.etCheckResult.setText("维保中");
                    mProjectEntity.status = "2";
                    break;
                case R.id.rb_repair:
                    binding.llFaultType.setVisibility(View.VISIBLE);
                    binding.dividerFaultType.setVisibility(View.VISIBLE);
                    binding.llHandler.setVisibility(View.VISIBLE);
                    binding.dividerHandler.setVisibility(View.VISIBLE);
                    // Choosing repair sets isMai to "1" and applies a fault type picked earlier,
                    // if any.
                    mProjectEntity.isMai = "1";
                    if (mFaultEntity != null) {
                        mProjectEntity.equipHitchTypeID = mFaultEntity.id;
                        mProjectEntity.equipHitchTypeName = mFaultEntity.name;
                    }
                    break;
                case R.id.rb_not_repair:
                    binding.llFaultType.setVisibility(View.GONE);
                    binding.dividerFaultType.setVisibility(View.GONE);
                    binding.llHandler.setVisibility(View.GONE);
                    binding.dividerHandler.setVisibility(View.GONE);
                    // Choosing not repaired sets isMai to "0" and clears both fault fields, so a
                    // later save sends an empty fault type.
                    mProjectEntity.isMai = "0";
                    mProjectEntity.equipHitchTypeID = "";
                    mProjectEntity.equipHitchTypeName = "";
                    break;
            }
        }
    }
}
