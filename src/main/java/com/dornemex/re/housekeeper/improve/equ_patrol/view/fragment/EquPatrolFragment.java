/*
 * Shows one equipment inspection item for editing. The item is read from the fragment arguments,
 * the form is filled from it, and form values are written back before the item is saved to the
 * local database. The status radio group drives most of the form: it toggles the maintenance
 * section, the fault type and handler rows, the default description and whether a photo is
 * required. That photo rule comes from per-project flags read through InspectionEquipmentTypeDao.
 * Photos arrive through CameraResultListener and GalleryResultListener, which share mAdapter,
 * mProjectEntity, mSelectedPictures and address with this fragment. Becoming visible marks the
 * item as being edited, hiding copies the form into the entity without saving, and onSubmit
 * validates and persists it.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.FragmentEquPatrolBinding;
import com.dornemex.re.housekeeper.improve.circle.view.ImagePagerActivity;
import com.dornemex.re.housekeeper.improve.common.adapter.FullyGridLayoutManager;
import com.dornemex.re.housekeeper.improve.common.adapter.PictureGridAdapter;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.adapter.CheckParamsAdapter;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.HandlerActivity;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.improve.utils.DeviceTaskUtils;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.InsCheckParamsEntity;
import com.dornemex.re.housekeeper.model.InsCheckValuesEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity;
import com.dornemex.re.housekeeper.ui.EquHitchTypeActivity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.GlideImageLoader;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.SandboxUriToFileEngine;
import com.dornemex.re.housekeeper.widget.utils.ListViewUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import app.ui.Starter;

import permission.PermissionRequester;

import app.dao.InspectionProjectDao;
import app.dao.InsCheckValueDao;
import app.dao.InspectionProjectSubmitDao;
import app.dao.InspectionEquipmentTypeDao;

import java.util.ArrayList;
import java.util.List;

import log.LogUtils;

import location.CoordinateStore;

import contract.EquPatrolView;

public class EquPatrolFragment extends BaseFragment<Starter, FragmentEquPatrolBinding> implements EquPatrolView {
    /**
     * Photo requirement taken from the project flag for the current status. It starts true and is
     * replaced in initData and on every status change.
     */
    private boolean isNeedPic = true;
    private PermissionRequester mRxPermissions;
    private boolean isShow;
    /**
     * Set once the fragment has been visible. Until then onSubmit returns 2, and hiding does not
     * copy the form.
     */
    private boolean editing;
    /**
     * Last gallery selection, written by GalleryResultListener and passed back as preselected data
     * when the gallery reopens.
     */
    ArrayList<LocalMedia> mSelectedPictures;

    /**
     * Item being edited, read from the arguments in createBinding. The form writes into it
     * directly, and the photo listeners update its imgPathList.
     */
    InspectionProjectEntity mProjectEntity;
    PictureGridAdapter mAdapter;
    /**
     * Text handed to the watermark utilities for each new photo; it is empty when the argument is
     * absent.
     */
    String address;
    /**
     * Location string stored with the submission. When it is null or empty, submitDBData uses the
     * current coordinates instead.
     */
    private String pointSvg;

    private boolean mIsTakePhotoOnly; //是否仅拍照
    /**
     * Request code for the fault type picker, matched in onActivityResult.
     */
    private static final int REQ_HITCH_TYPE = 400;

    /**
     * Copied into scanSucImgPath on every successful updateSubmitEntity.
     */
    private String imagePath;
    private boolean mEditable;
    /**
     * Stored as a string on the submit entity in submitDBData.
     */
    private int signType;

    /**
     * Reads the camera-only flag from the first equipment type row for the current user and
     * project. No rows or any exception yields "", which initView treats as not camera-only. A row
     * whose flag is empty by MaxLengthWatcher.isEmptyValue yields "1", so an unset flag means
     * camera only.
     */
    private String getInsIsPhotographOnly() {
        try {
            InspectionEquipmentTypeDao dao = new InspectionEquipmentTypeDao();
            ArrayList<InspectionEquipmentTypeListEntity.InspectionEquipmentTypeEntity> resultList = (ArrayList<InspectionEquipmentTypeListEntity.InspectionEquipmentTypeEntity>) dao.findByUserAndProject(DeviceInfoUtils.getEcId(getActivity()), DeviceInfoUtils.getCustomerId(getActivity()), DeviceInfoUtils.getUserName(getActivity()), DeviceInfoUtils.getProjectId(getActivity()));
            if (resultList == null) {
                resultList = new ArrayList<>();
            }
            if (resultList.size() == 0) {
                return "";
            }
            if (MaxLengthWatcher.isEmptyValue(resultList.get(0).insIsPhotographOnly)) {
                return "1";
            } else {
                return resultList.get(0).insIsPhotographOnly;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取巡检设备项目数据
     *
     * @param type 1正常，2异常
     */
    private String getIsPhotoByProject(int type) {
        // Only the first matching row is consulted. Type 1 returns the normal-result photo flag
        // and type 2 the abnormal one; any other type, no rows or an exception falls through to
        // "". Callers compare with "1".equals, so a null flag also means no photo is required.
        try {
            InspectionEquipmentTypeDao dao = new InspectionEquipmentTypeDao();
            ArrayList<InspectionEquipmentTypeListEntity.InspectionEquipmentTypeEntity> resultList = (ArrayList<InspectionEquipmentTypeListEntity.InspectionEquipmentTypeEntity>) dao.findByUserAndProject(DeviceInfoUtils.getEcId(getActivity()), DeviceInfoUtils.getCustomerId(getActivity()), DeviceInfoUtils.getUserName(getActivity()), DeviceInfoUtils.getProjectId(getActivity()));
            if (resultList == null) {
                resultList = new ArrayList<>();
            }
            if (resultList.size() == 0) {
                return "";
            }
            if (type == 1) {//正常
                return resultList.get(0).insNormalIsPhoto;
            } else if (type == 2) {//异常
                return resultList.get(0).insAbNormalIsPhoto;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 保存各检查参数的取值
     */
    private void handleCheckValues() {
        // Writes one value record per check parameter, keyed by item id and parameter id. For
        // example, item "T9" with parameter "P3" gives valueID "T9_P3", so a given pair always
        // maps to the same key. Nothing is written when the item has no parameters.
        List<InsCheckParamsEntity> list = mProjectEntity.checkParams;
        if (ListUtils.isEmpty(list)) {
            return;
        }
        InsCheckValueDao valueDao = new InsCheckValueDao();
        for (InsCheckParamsEntity paramsEntity : list) {
            InsCheckValuesEntity checkValue = new InsCheckValuesEntity();
            checkValue.paramID = paramsEntity.paramsID;
            checkValue.taskID = mProjectEntity.id;
            checkValue.score = paramsEntity.score;
            checkValue.status = paramsEntity.status;
            checkValue.name = paramsEntity.content;
            checkValue.inspectionStandard = paramsEntity.checkStand;
            checkValue.valueID = mProjectEntity.id + "_" + checkValue.paramID;
            valueDao.save(checkValue);
        }
    }

    /**
     * 有检查参数时展示参数列表，否则隐藏
     */
    private void initCheckParamsAdapter() {
        final List<InsCheckParamsEntity> checkParamsList = mProjectEntity.checkParams;
        // All three parameter views are hidden together when there are no parameters, and no
        // adapter is attached.
        if (ListUtils.isEmpty(checkParamsList)) {
            binding.tvItemCheckParams.setVisibility(View.GONE);
            binding.llItemCheckParams.setVisibility(View.GONE);
            binding.lvItemCheckParams.setVisibility(View.GONE);
            return;
        }
        binding.tvItemCheckParams.setVisibility(View.VISIBLE);
        binding.llItemCheckParams.setVisibility(View.VISIBLE);
        binding.lvItemCheckParams.setVisibility(View.VISIBLE);
        CheckParamsAdapter adapter = new CheckParamsAdapter(getActivity(), checkParamsList);
        // On any parameter change the whole list is rescanned: one parameter with status 1 checks
        // rb_status_0, otherwise rb_status_1 is checked. When this changes the selection, the
        // rgStatus listener from initListener runs and updates the photo rule and dependent rows.
        adapter.setChangeListener(status -> {
            boolean allSuccess = true;
            for (InsCheckParamsEntity entity : checkParamsList) {
                if (entity.status == 1) {
                    allSuccess = false;
                    break;
                }
            }
            binding.rgStatus.check(allSuccess ? R.id.rb_status_1 : R.id.rb_status_0);
        });
        binding.lvItemCheckParams.setAdapter(adapter);
        // The height is computed from the children, so it has to run after the adapter that
        // supplies them is attached.
        ListViewUtils.setListViewHeightBasedOnChildren(binding.lvItemCheckParams);
    }

    /**
     * Packs the arguments under the keys read back in createBinding; a key renamed on one side
     * must be renamed on the other.
     */
    public static EquPatrolFragment newInstance(InspectionProjectEntity entity, String address, String imagePath, boolean editable, int signType, String pointSvg) {
        Bundle args = new Bundle();
        args.putSerializable("inspectionEntity", entity);
        args.putString("address", address);
        args.putString("pointSvg", pointSvg);
        args.putString("imagePath", imagePath);
        args.putBoolean("editable", editable);
        args.putInt("sign_type", signType);
        EquPatrolFragment fragment = new EquPatrolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setPhotoLabelDesc() {
        // A photo is required when the item's uploadPic is "1" or the status-based project flag is
        // set, and the label highlight follows that result.
        boolean isNeedPic = "1".equals(mProjectEntity.uploadPic) || EquPatrolFragment.this.isNeedPic;
        CharSequence photoLabelDesc = TextSpanUtils.highlightMark(getResources().getString(R.string.results_entry_inspection_desc), isNeedPic);
        binding.tvDevicesPic.setText(photoLabelDesc);
    }

    /**
     * 判断是否需要填写检查参数
     * return:true,必填未填写
     */
    private boolean shouldCheckParams() {
        // Returns true at the first required parameter (isNeededValue 1) of type 0, 1 or 3 whose
        // score is null or empty. Parameters of other types never block; a required type 2
        // parameter with no score passes.
        List<InsCheckParamsEntity> list = mProjectEntity.checkParams;
        if (ListUtils.isEmpty(list)) {
            return false;
        }
        for (InsCheckParamsEntity entity : list) {
            if (entity.isNeededValue == 1) {
                if (entity.type == 0 || entity.type == 1 || entity.type == 3) {
                    if (TextUtils.isEmpty(entity.score)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Saves a validated item in this order: the submit record, the item itself, then its check
     * parameter values. It then marks the host activity's result OK and shows a saved hint.
     */
    private void submitDBData() {
        InspectionProjectSubmitDao projectSubmitDao = new InspectionProjectSubmitDao();

        InspectionProjectSubmitEntity entity = projectSubmitDao.toSubmitEntity(mProjectEntity);
        // Without a pointSvg argument the location is built as "latitude,longitude" from
        // CoordinateStore; for example, 31.2 and 121.5 give "31.2,121.5".
        if (!TextUtils.isEmpty(pointSvg)) {
            entity.pointSvg = pointSvg;
        } else {
            entity.pointSvg = CoordinateStore.latitude + "," + CoordinateStore.longitude;
        }
        entity.signType = String.valueOf(signType);
        projectSubmitDao.saveOrUpdate(entity);
        DeviceTaskUtils.logPendingUploadState("巡检单条", 1, entity.scanSucImgPath);
        InspectionProjectDao projectDao = new InspectionProjectDao();
        projectDao.update(mProjectEntity);
        handleCheckValues();
        if (getActivity() != null)
            getActivity().setResult(Activity.RESULT_OK);

        showMessage(R.string.db_save_success_hint);
        // ivStu6 is shown for status "0" or "1", the two values updateSubmitEntity can set. The
        // change is posted to the view's queue rather than applied directly.
        if (binding.ivStu6 != null)
            if ("0".equals(mProjectEntity.status) || "1".equals(mProjectEntity.status)) {
                binding.ivStu6.post(() -> binding.ivStu6.setVisibility(View.VISIBLE));
            } else {
                binding.ivStu6.post(() -> binding.ivStu6.setVisibility(View.GONE));
            }
    }

    /*================================ Lifecycle =========================================*/
    @Override
    public void initBundleData() {

    }

    /**
     * Fills the form from mProjectEntity and derives the photo rule from its status.
     */
    @Override
    public void initData() {
        binding.tvMethods.setText(mProjectEntity.methods);
        binding.tvRequirements.setText(mProjectEntity.requirements);
        binding.tvPlanDateTime.setText(mProjectEntity.planDateTime);
        // An empty performDate leaves the view's existing text in place.
        if (!TextUtils.isEmpty(mProjectEntity.performDate))
            binding.tvPerformDateTime.setText(mProjectEntity.performDate);
        binding.tvDeviceCode.setText(mProjectEntity.devicesCode);
        binding.tvCheckName.setText(mProjectEntity.checkName);

        if (!TextUtils.isEmpty(mProjectEntity.equipHitchTypeName)) {
            binding.tvEquHitchType.setText(mProjectEntity.equipHitchTypeName);
        }

        if (!TextUtils.isEmpty(mProjectEntity.handlerName)) {
            binding.tvHandlerName.setText(mProjectEntity.handlerName);
        }

        binding.etDescription.setText(mProjectEntity.description);
        if ("0".equals(mProjectEntity.status) || "1".equals(mProjectEntity.status)) {
            binding.ivStu6.setVisibility(View.VISIBLE);
        } else {
            binding.ivStu6.setVisibility(View.GONE);
        }
        // Status "0" checks rb_status_0, shows the maintenance section and uses the abnormal photo
        // flag, while "1" checks rb_status_1 and uses the normal flag. Any other value, such as
        // "2", also checks rb_status_1 and fills an empty description with the normal default
        // text.
        if ("0".equals(mProjectEntity.status)) {
            binding.rbStatus0.setChecked(true);
            binding.lytIsMai.setVisibility(View.VISIBLE);
            this.isNeedPic = "1".equals(getIsPhotoByProject(2));

        } else if ("1".equals(mProjectEntity.status)) {
            binding.rbStatus1.setChecked(true);
            binding.lytIsMai.setVisibility(View.GONE);
            this.isNeedPic = "1".equals(getIsPhotoByProject(1));
        } else {
            binding.rbStatus1.setChecked(true);
            this.isNeedPic = "1".equals(getIsPhotoByProject(1));
            binding.lytIsMai.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mProjectEntity.description)) {
                //设置默认检查结果描述
                mProjectEntity.description = getString(R.string.inspection_description_normal_hint);
            }
            binding.etDescription.setText(mProjectEntity.description);
        }


        // Reverse of the mapping in updateSubmitEntity: "1" checks rbIsMai1, "0" with level "0"
        // checks rbIsMai0, and "0" with level "1" checks rbIsMai2. Any other combination leaves no
        // maintenance radio checked.
        if ("1".equals(mProjectEntity.isMai)) {
            binding.rbIsMai1.setChecked(true);
        } else if ("0".equals(mProjectEntity.isMai) && "0".equals(mProjectEntity.level)) {
            binding.rbIsMai0.setChecked(true);
        } else if ("0".equals(mProjectEntity.isMai) && "1".equals(mProjectEntity.level)) {
            binding.rbIsMai2.setChecked(true);
        }

        if (!TextUtils.isEmpty(mProjectEntity.handlerName)) {
            binding.tvHandlerName.setText(mProjectEntity.handlerName);
        }

        initCheckParamsAdapter();
        // Runs last so the label reads the isNeedPic value chosen by the status branch above.
        setPhotoLabelDesc();
    }

    @Override
    public void initListener() {
        // rb_is_mai_1 hides the fault type and handler rows and clears their values on the entity.
        // The other two choices show both rows, and the scroll to the bottom is posted so it runs
        // after the rows become visible.
        binding.rgIsMai.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_is_mai_1:
                    binding.lytEquHitchType.setVisibility(View.GONE);
                    binding.llHandler.setVisibility(View.GONE);
                    binding.tvEquHitchType.setText("");
                    mProjectEntity.equipHitchTypeID = "";
                    mProjectEntity.equipHitchTypeName = "";
                    mProjectEntity.handlerName = "";
                    mProjectEntity.handlerID = "";
                    binding.tvHandlerName.setText("");
                    break;
                case R.id.rb_is_mai_0:
                case R.id.rb_is_mai_2:
                    binding.lytEquHitchType.setVisibility(View.VISIBLE);
                    binding.llHandler.setVisibility(View.VISIBLE);
                    binding.llHandler.post(() -> binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN));
                    break;
            }
        });
        binding.rgStatus.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_status_0:
                    this.isNeedPic = "1".equals(getIsPhotoByProject(2));
                    binding.lytIsMai.setVisibility(View.VISIBLE);
                    // The maintenance radios are read 500 ms later rather than at once. If
                    // rbIsMai1 is checked by then, the fault type row is hidden and its values
                    // cleared; otherwise the row is shown.
                    binding.rbIsMai1.postDelayed(() -> {
                        try {
                            if (binding.rbIsMai1.isChecked()) {
                                binding.lytEquHitchType.setVisibility(View.GONE);
                                binding.tvEquHitchType.setText("");
                                mProjectEntity.equipHitchTypeID = "";
                                mProjectEntity.equipHitchTypeName = "";
                            } else {
                                binding.lytEquHitchType.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, 500);
                    // Compares the stored status, not the radio, so an item still at "2" gets the
                    // abnormal default description when switched to rb_status_0.
                    if ("2".equals(mProjectEntity.status)) {
                        mProjectEntity.description = getString(R.string.inspection_description_abnormal_hint);
                        binding.etDescription.setText(mProjectEntity.description);
                    }
                    if (binding.rgIsMai.getCheckedRadioButtonId() == R.id.rb_is_mai_0 || R.id.rb_is_mai_2 == binding.rgIsMai.getCheckedRadioButtonId())
                        binding.llHandler.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_status_1:
                    // Switching to rb_status_1 is refused while any parameter has status 1: the
                    // group is forced back to rb_status_0. That branch runs through this same
                    // listener and refreshes the photo label, so the early return that skips
                    // setPhotoLabelDesc loses nothing.
                    List<InsCheckParamsEntity> list = mProjectEntity.checkParams;
                    if (!ListUtils.isEmpty(list)) {
                        for (InsCheckParamsEntity entity : list) {
                            if (entity.status == 1) {
                                binding.rgStatus.check(R.id.rb_status_0);
                                return;
                            }
                        }
                    }
                    // Normal result: the photo rule comes from the normal flag. The maintenance,
                    // fault type and handler data are cleared from both the form and the entity.
                    this.isNeedPic = "1".equals(getIsPhotoByProject(1));
                    binding.lytIsMai.setVisibility(View.GONE);
                    binding.lytEquHitchType.setVisibility(View.GONE);
                    if (mProjectEntity.status.equals("2")) {
                        //设置默认检查结果描述
                        mProjectEntity.description = getString(R.string.inspection_description_normal_hint);
                        binding.etDescription.setText(mProjectEntity.description);
                    }
                    binding.llHandler.setVisibility(View.GONE);
                    binding.tvEquHitchType.setText("");
                    mProjectEntity.equipHitchTypeID = "";
                    mProjectEntity.equipHitchTypeName = "";
                    mProjectEntity.handlerName = "";
                    mProjectEntity.handlerID = "";
                    binding.tvHandlerName.setText("");
                    break;
            }
            // Runs after either branch so the photo label follows the isNeedPic value just chosen.
            setPhotoLabelDesc();
        });

        // 图片选择与预览
        mAdapter = new PictureGridAdapter(getContext());
        // The grid holds up to 9 pictures, the same limit passed to the gallery's max selection.
        mAdapter.setPicCount(9);
        mAdapter.setAddPictureListener(() -> {
            // Camera-only projects open the camera and take one shot per launch. Otherwise the
            // gallery opens with the previous selection preselected.
            if (mIsTakePhotoOnly) {
                PictureSelector.create(EquPatrolFragment.this)
                        .openCamera(SelectMimeType.ofImage())
                        .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                        .setSandboxFileEngine(new SandboxUriToFileEngine())
                        .forResult(new CameraResultListener(EquPatrolFragment.this));
            } else {
                PictureSelector.create(EquPatrolFragment.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                        .setMaxSelectNum(9)
                        .setSelectedData(mSelectedPictures)
                        .setImageEngine(GlideImageLoader.getInstance())
                        .setSandboxFileEngine(new SandboxUriToFileEngine())
                        .forResult(new GalleryResultListener(EquPatrolFragment.this));
            }
        });
        // Local image paths take priority; the remote url list is shown only when there are no
        // local paths.
        List<String> imgList = TextSpanUtils.splitByComma(mProjectEntity.imgPathList);
        List<String> urlList = TextSpanUtils.splitByComma(mProjectEntity.urlList);
        if (ListUtils.isEmpty(imgList)) {
            if (!ListUtils.isEmpty(urlList)) {
                mAdapter.addNewData(new ArrayList<>(urlList));
            }
        } else {
            mAdapter.addNewData(new ArrayList<>(imgList));
        }
        binding.rvEquPatrolPic.setNestedScrollingEnabled(false);
        binding.rvEquPatrolPic.setLayoutManager(new FullyGridLayoutManager(getContext(), 4));
        binding.rvEquPatrolPic.setAdapter(mAdapter);
        // The preview opens at the tapped position over all current grid entries.
        mAdapter.setItemClickListener((v, position) -> ImagePagerActivity.startImagePagerActivity(getContext(), mAdapter.getData(), position, null));

        binding.tvEquHitchType.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), EquHitchTypeActivity.class);
            InspectionEquipmentTypeListEntity.EquHitchTypeEntity entity = new InspectionEquipmentTypeListEntity.EquHitchTypeEntity();
            // The current fault type is passed only when a name is set, so the picker otherwise
            // starts from an empty entity.
            if (!TextUtils.isEmpty(mProjectEntity.equipHitchTypeName)) {
                entity.id = mProjectEntity.equipHitchTypeID;
                entity.name = mProjectEntity.equipHitchTypeName;
            }
            intent.putExtra("EquHitchTypeEntity", entity);
            startActivityForResult(intent, REQ_HITCH_TYPE);
        });
        // Results for HandlerActivity.REQ_HANDLER are handled in onActivityResult.
        binding.tvHandlerName.setOnClickListener(v -> HandlerActivity.show(EquPatrolFragment.this));
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        mRxPermissions = new PermissionRequester(this);
        // An empty or failed lookup gives "", which does not count as camera-only.
        mIsTakePhotoOnly = getInsIsPhotographOnly().equals("1");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not consulted; for either request, only a non-null intent is applied.
        switch (requestCode) {
            // The handler request returns handlerName and handlerID. A null intent leaves the
            // current handler unchanged.
            case HandlerActivity.REQ_HANDLER:
                if (data != null) {
                    String handlerName = data.getStringExtra("handlerName");
                    binding.tvHandlerName.setText(handlerName);
                    mProjectEntity.handlerName = handlerName;
                    mProjectEntity.handlerID = data.getStringExtra("handlerID");
                }
                break;
            case REQ_HITCH_TYPE:
                // Reads back the EquHitchTypeEntity extra under the same key used when launching
                // the picker, and copies its id and name onto the item.
                if (data != null) {
                    InspectionEquipmentTypeListEntity.EquHitchTypeEntity equipHitchTypeEntity = (InspectionEquipmentTypeListEntity.EquHitchTypeEntity) data.getSerializableExtra("EquHitchTypeEntity");
                    binding.tvEquHitchType.setText(equipHitchTypeEntity.name);
                    mProjectEntity.equipHitchTypeID = equipHitchTypeEntity.id;
                    mProjectEntity.equipHitchTypeName = equipHitchTypeEntity.name;
                }
                break;
        }
    }

    @Override
    public FragmentEquPatrolBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Defaults for missing keys are: address "", pointSvg null so submitDBData falls back to
        // coordinates, imagePath "", editable true and signType 0. Without arguments
        // mProjectEntity stays null, which onSubmit and userVisibleAction check.
        if (getArguments() != null) {
            mProjectEntity = (InspectionProjectEntity) getArguments().getSerializable("inspectionEntity");
            address = getArguments().getString("address", "");
            pointSvg = getArguments().getString("pointSvg", null);
            imagePath = getArguments().getString("imagePath", "");
            mEditable = getArguments().getBoolean("editable", true);
            signType = getArguments().getInt("sign_type", 0);
        }
        return FragmentEquPatrolBinding.inflate(inflater, container, false);
    }

    /**
     * Returns 2 when the fragment was never shown for editing or has no item, 0 after validating
     * and saving, and 1 when validation fails. showHint decides whether a failure message is
     * shown.
     */
    @Override
    public int onSubmit(boolean showHint) {
        if (!this.editing || mProjectEntity == null) return 2;
        if (updateSubmitEntity(showHint)) {
            submitDBData();
            return 0;
        }
        return 1;
    }

    /**
     * Validates the form and copies it into mProjectEntity, returning false at the first failed
     * check. The checks run in this order: check parameters, required photo, description, then
     * result status. Values copied before a later check fails, such as the trimmed description,
     * stay on the entity. This method does not save; submitDBData does.
     */
    public boolean updateSubmitEntity(boolean showHint) {
        if (binding == null) return false;
        if (shouldCheckParams()) {
            if (showHint)
                showMessage("请填写检查参数!");
            return false;
        }
        // For example, uploadPic "0" with isNeedPic true and an empty imgPathList fails here with
        // the photo hint.
        if (("1".equals(mProjectEntity.uploadPic) || isNeedPic) && TextUtils.isEmpty(mProjectEntity.imgPathList)) {
            if (showHint)
                showMessage(R.string.project_is_photo_1_hint);
            return false;
        } else {
            mProjectEntity.description = binding.etDescription.getText().toString().trim();
            if (TextUtils.isEmpty(mProjectEntity.description)) {
                if (showHint)
                    showMessage(getString(R.string.can_not_null_header) + getString(R.string.detailed_description_hint));
                return false;
            } else {
                if (binding.rbStatus0.isChecked()) {
                    mProjectEntity.status = "0";
                } else if (binding.rbStatus1.isChecked()) {
                    mProjectEntity.status = "1";
                } else {
                    if (showHint)
                        showMessage(getString(R.string.can_not_null_header) + getString(R.string.results_entry_inspection_result_hint));
                    return false;
                }
                // When the maintenance section is hidden, as for a normal result, the item is
                // stored as isMai "1" with no level or fault type.
                if (binding.lytIsMai.getVisibility() == View.VISIBLE) {
                    //1不是维和，0是维和
                    if (binding.rbIsMai1.isChecked()) {
                        mProjectEntity.isMai = "1";
                        mProjectEntity.level = "";
                        mProjectEntity.equipHitchTypeID = "";
                        mProjectEntity.equipHitchTypeName = "";
                    } else if (binding.rbIsMai0.isChecked()) {
                        mProjectEntity.isMai = "0";
                        mProjectEntity.level = "0";
                    } else if (binding.rbIsMai2.isChecked()) {
                        mProjectEntity.isMai = "0";
                        mProjectEntity.level = "1";
                    }
                } else {
                    mProjectEntity.isMai = "1";
                    mProjectEntity.level = "";
                    mProjectEntity.equipHitchTypeID = "";
                    mProjectEntity.equipHitchTypeName = "";
                }

                // performDate is restamped on every successful validation, including the silent
                // one run when the fragment is hidden.
                mProjectEntity.performDate = DateUtils.getCurrentDateTime();
            }
            mProjectEntity.scanSucImgPath = imagePath;
            return true;
        }
    }

    /**
     * When shown, sets editing so onSubmit will act. When hidden after editing, it copies the form
     * into the entity without hints and without saving, so entered values survive paging away.
     */
    @Override
    public void userVisibleAction(boolean visible) {
        super.userVisibleAction(visible);
        LogUtils.debug("EquPatrolFragment,userVisibleAction:" + isVisibleToUser);
        if (isVisibleToUser) {
            this.editing = true;
            if (mProjectEntity != null) {
                LogUtils.info("正在编辑:" + mProjectEntity.checkName + "," + mProjectEntity.planDateTime);
            }
        } else {
            if (editing && mProjectEntity != null) {
                updateSubmitEntity(false);
            }
        }
    }
}
