/*
 * Shows and edits one maintenance task entry held in mTaskEntity, which initBundleData reads from
 * the arguments built by newInstance; the later init steps read it without a null check. initData
 * copies the entity into the views, and initView wires radio groups that show or hide the
 * abnormal, class, type and handler sections. Before and after photo grids open the picker, and
 * the four result callbacks write paths back into the adapters and the entity. onSubmit only works
 * once the page has been visible: invalidate copies view values into the entity, then saveTaskData
 * stores a submit entity through the DAO.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.FragmentEquMaintenanceDetailBinding;
import com.dornemex.re.housekeeper.improve.circle.view.ImagePagerActivity;
import com.dornemex.re.housekeeper.improve.common.adapter.FullyGridLayoutManager;
import com.dornemex.re.housekeeper.improve.common.adapter.PictureGridAdapter;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.HandlerActivity;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.DeviceTaskUtils;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.improve.utils.StringUtils;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity.EquHitchTypeEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity;
import com.dornemex.re.housekeeper.ui.EquHitchTypeActivity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.GlideImageLoader;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.SandboxUriToFileEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import app.ui.Starter;

import contract.EquPatrolView;

import permission.PermissionRequester;

import app.dao.MaintenanceProjectSubmitDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import location.CoordinateStore;

import log.LogUtils;

/**
 * 维修保养子页面
 */
public class EquMaintenanceFragment extends BaseFragment<Starter, FragmentEquMaintenanceDetailBinding> implements EquPatrolView {

    /**
     * Last gallery selection for each grid, set by the gallery callbacks and handed back to the
     * picker so earlier picks appear selected.
     */
    ArrayList<LocalMedia> mSelectedBeforePictures;
    ArrayList<LocalMedia> mSelectedAfterPictures;
    /**
     * Package-private so the four result callbacks can append paths and read each grid's list
     * back.
     */
    PictureGridAdapter mBeforeAdapter, mAfterAdapter;
    //最多上传几张图片
    private int maxCount;
    //允许编辑
    private boolean mEditable = true;

    /**
     * Shared state: filled from arguments, displayed in initData, updated by invalidate,
     * onActivityResult and the photo callbacks, then converted in saveTaskData.
     */
    MaintenanceProjectEntity mTaskEntity;
    private String pointSvg;
    /**
     * Text each photo callback passes to the watermark step.
     */
    String address;
    /**
     * Copied into the task's scanSucImgPath every time validation gets past the required fields.
     */
    private String imagePath;
    private int max;
    /**
     * Saved as a string on the submit entity.
     */
    private int signType;
    /**
     * Set to true once the page becomes visible. Until then onSubmit returns 2 and saves nothing.
     */
    public boolean editing;
    /**
     * True when the task arrives with status 5 or after saveTaskData has run.
     */
    public boolean isSaved ;
    @Override
    public Starter getPresenter() {
        return null;
    }

    private PermissionRequester mRxPermissions;

    @Override
    public FragmentEquMaintenanceDetailBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentEquMaintenanceDetailBinding.inflate(inflater, container, false);
    }

    @Override
    public void initBundleData() {
        // Each key matches one written by newInstance. Defaults apply when a key is absent.
        if (getArguments() != null) {
            mTaskEntity = (MaintenanceProjectEntity) getArguments().getSerializable("MaintenanceProjectEntity");
            address = getArguments().getString("address", "");
            pointSvg = getArguments().getString("pointSvg", "");
            imagePath = getArguments().getString("imagePath", "");
            mEditable = getArguments().getBoolean("editable", true);
            // Forwarded to the hitch-type picker under the name "position".
            mIndex = getArguments().getInt("index", 1);
            max = getArguments().getInt("max", 1);
            signType = getArguments().getInt("sign_type", 0);
        }
    }

    @Override
    public void initData() {
        // Status 5 is what invalidate writes before saving, so a task already in that state shows
        // the saved badge and starts with isSaved true.
        if ("5".equals(mTaskEntity.status)) {
            isSaved = true;
            binding.ivStu6.setVisibility(View.VISIBLE);
            binding.tvMaintenanceSaved.setVisibility(View.VISIBLE);
        } else {
            binding.ivStu6.setVisibility(View.GONE);
            binding.tvMaintenanceSaved.setVisibility(View.GONE);
        }
//        设备编号
        if(mTaskEntity.equipmentEnity != null && !StringUtils.isEmpty(mTaskEntity.equipmentEnity.equNumber)) {
            binding.deviceCodeLayout.setVisibility(View.VISIBLE);
            binding.tvDeviceCode.setText(mTaskEntity.equipmentEnity.equNumber);
        } else {
            binding.deviceCodeLayout.setVisibility(View.GONE);
        }
        binding.tvEquPartName.setText(mTaskEntity.equPartName);
        binding.tvPlanMainTime.setText(mTaskEntity.workTimeRange);
        // The early-maintenance hint shows only for a positive count. For example, "3" renders as
        // （可提前3天）.
        if (TextSpanUtils.parseIntOrZero(mTaskEntity.earlyMaiDay) > 0) {
            binding.tvEarlyDay.setVisibility(View.VISIBLE);
            binding.tvEarlyDay.setText(String.format(Locale.getDefault(), "（可提前%d天）", TextSpanUtils.parseIntOrZero(mTaskEntity.earlyMaiDay)));
        } else {
            binding.tvEarlyDay.setVisibility(View.GONE);
        }

        //逾期维保
        String delayMaiDay = mTaskEntity.delayMaiDay;
        // The overdue hint stays hidden unless delayMaiDay is set and getDaysUntil from the
        // planned date gives a positive count. Any exception is logged and leaves the hint as laid
        // out.
        if (!TextUtils.isEmpty(delayMaiDay)) {
            try {
                int delayDays = DateUtils.getDaysUntil(mTaskEntity.planDateTime, delayMaiDay);
                if (delayDays > 0) {
                    String delayHint = getActivity().getString(R.string.delay_day_hint, delayDays);
                    binding.tvDelayDate.setText(delayHint);
                    binding.tvDelayDate.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                LogUtils.logError("逾期维保,解析失败", e);
            }
        }

        //类型
        binding.tvPartParam.setText(mTaskEntity.partParam);
        //维修内容
        binding.etManHaur.addTextChangedListener(new MaxLengthWatcher(6, binding.etManHaur));
        // Both watchers are attached before the stored values are set below, so those values pass
        // through them too.
        binding.etMoney.addTextChangedListener(new MaxLengthWatcher(11, binding.etMoney));
        binding.etDescription.setText(mTaskEntity.description);
        // Hours are shown with one decimal place and cost with two, using the watcher's formatting
        // helpers.
        binding.etManHaur.setText(MaxLengthWatcher.formatOneDecimal(mTaskEntity.manHaur));
        binding.etMoney.setText(MaxLengthWatcher.formatTwoDecimal(mTaskEntity.money));
        // The tag always holds an EquHitchTypeEntity, empty when nothing is chosen, because the
        // click handler and invalidate cast it directly.
        if (MaxLengthWatcher.isEmptyValue(mTaskEntity.equipHitchTypeName)) {
            binding.tvEquHitchType.setText(getActivity().getString(R.string.equ_hitch_type_is_empty_hint));
            binding.tvEquHitchType.setTag(new EquHitchTypeEntity());
        } else {
            binding.tvEquHitchType.setText(mTaskEntity.equipHitchTypeName);
            EquHitchTypeEntity equHitchTypeEntity = new EquHitchTypeEntity();
            equHitchTypeEntity.id = mTaskEntity.equipHitchTypeID;
            equHitchTypeEntity.name = mTaskEntity.equipHitchTypeName;
            binding.tvEquHitchType.setTag(equHitchTypeEntity);
        }
        // "1" checks the first option. "2" checks the second and reveals the class section. Any
        // other value, such as the "0" invalidate writes when the section is hidden, checks the
        // first option and fills the default description if it is blank.
        if (mTaskEntity.isMai.equals("1")) {
            binding.rbIsMai1.setChecked(true);

        } else if (mTaskEntity.isMai.equals("2")) {
            binding.rbIsMai2.setChecked(true);
            binding.lytMaiClass.setVisibility(View.VISIBLE);
        } else {
            binding.rbIsMai1.setChecked(true);
            if (mTaskEntity.description.equals("")) {
                mTaskEntity.description = getActivity().getString(R.string.maintence_description_normal_hint);
            }
            binding.etDescription.setText(mTaskEntity.description);
        }
        // Runs after the isMai branch so the class radios and the type section reflect the stored
        // maiClass.
        dealMaiClass(mTaskEntity,binding.lytMaiType,binding.rbMaiClass1,binding.rbMaiClass2,binding.rbMaiClass3);
        // Any value other than "2", including "0", selects the first type.
        if (mTaskEntity.maiType.equals("1")) {
            binding.rbMaiType1.setChecked(true);
        } else if (mTaskEntity.maiType.equals("2")) {
            binding.rbMaiType2.setChecked(true);
        } else {
            binding.rbMaiType1.setChecked(true);
        }
        if (!TextUtils.isEmpty(mTaskEntity.handlerName)) {
            binding.tvHandlerName.setText(mTaskEntity.handlerName);
        }
    }

    /**
     * Checks the radio that matches maiClass. Classes "1" and "2" show the type section and "3"
     * hides it; any other value is treated like "3".
     */
    private void dealMaiClass(MaintenanceProjectEntity taskEntity, View lytMaiType, RadioButton rbMaiClass1, RadioButton rbMaiClass2, RadioButton rbMaiClass3) {
        if ("1".equals(taskEntity.maiClass)) {
            rbMaiClass1.setChecked(true);
            lytMaiType.setVisibility(View.VISIBLE);
        } else if ("2".equals(taskEntity.maiClass)) {
            rbMaiClass2.setChecked(true);
            lytMaiType.setVisibility(View.VISIBLE);
        } else if ("3".equals(taskEntity.maiClass)) {
            rbMaiClass3.setChecked(true);
            lytMaiType.setVisibility(View.GONE);
        } else {
            rbMaiClass3.setChecked(true);
            lytMaiType.setVisibility(View.GONE);
        }
    }

    private int mIndex;
    private boolean mIsTakePhotoOnly;

    @Override
    public void initListener() {
        // Must be read before both adapters are built, because each copies it into its picture
        // limit and tip text. The default is 9.
        maxCount = ConfigPrefs.getInt("mainMaxPhotoCount", 9);
        initBeforeAdapter();
        initAfterAdapter();
    }

    @Override
    public void initView() {
        mRxPermissions = new PermissionRequester(this);
        // When true, the add button opens the camera for one shot instead of the multi-select
        // gallery.
        mIsTakePhotoOnly = ConfigPrefs.getBoolean("maiCameraOnly", false);
        // Read-only mode disables the text fields and radio groups here. The grids hide their add
        // button through setShowAdd, and the hitch-type and handler rows keep their click
        // listeners.
        if (!mEditable) {
            binding.etManHaur.setEnabled(false);
            binding.etMoney.setEnabled(false);
            binding.rgMaiClass.setEnabled(false);
            binding.rgIsMai.setEnabled(false);
            binding.rgMaiType.setEnabled(false);
            binding.etDescription.setEnabled(false);
        }
        // Sends the current tag as the preselected type and request code 41, which
        // onActivityResult answers.
        binding.tvEquHitchType.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(getContext(), EquHitchTypeActivity.class);
            intent.putExtra("position", mIndex);
            EquHitchTypeEntity equHitchTypeEntity = (EquHitchTypeEntity) binding.tvEquHitchType.getTag();
            intent.putExtra("EquHitchTypeEntity", equHitchTypeEntity);
            startActivityForResult(intent, 41);
        });
        // onActivityResult reads the chosen handler under HandlerActivity.REQ_HANDLER.
        binding.llHandler.setOnClickListener(v -> {
            HandlerActivity.show(this);
        });
        // Choosing the first option hides every abnormal-only section and overwrites the
        // description. Choosing the second shows the hitch-type and class sections and restores
        // the stored class.
        binding.rgIsMai.setOnCheckedChangeListener((group, id) -> {
            if (id == R.id.rb_is_mai_1) {
                binding.lytEquHitchType.setVisibility(View.GONE);
                binding.lytMaiClass.setVisibility(View.GONE);
                binding.lytMaiType.setVisibility(View.GONE);
                binding.llHandler.setVisibility(View.GONE);
                binding.etDescription.setText("维保正常");
            } else if (id == R.id.rb_is_mai_2) {
                binding.etDescription.setText("维保异常");
                binding.lytEquHitchType.setVisibility(View.VISIBLE);
                binding.lytMaiClass.setVisibility(View.VISIBLE);
                dealMaiClass(mTaskEntity,binding.lytMaiType,binding.rbMaiClass1,binding.rbMaiClass2,binding.rbMaiClass3);
                // Checked after dealMaiClass, so the handler row follows the class that was just
                // restored.
                if (binding.rgMaiClass.getCheckedRadioButtonId() == R.id.rb_mai_class_3) {
                    binding.llHandler.setVisibility(View.VISIBLE);
                }
            }

        });
        // Classes 1 and 2 show the type section and hide the handler. Class 3 hides the type
        // section and shows the handler only when the second isMai option is checked.
        binding.rgMaiClass.setOnCheckedChangeListener((group, id) -> {
            if (id == R.id.rb_mai_class_1 || id == R.id.rb_mai_class_2) {
                binding.lytMaiType.setVisibility(View.VISIBLE);
                binding.llHandler.setVisibility(View.GONE);
            } else if (id == R.id.rb_mai_class_3) {
                binding.lytMaiType.setVisibility(View.GONE);
                if (binding.rgIsMai.getCheckedRadioButtonId() == R.id.rb_is_mai_2) {
                    //维保异常时才显示处理人选择
                    binding.llHandler.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 验证维保子页面数据
     *
     * @return true:校验成功/false:校验失败
     */
    public boolean invalidate(boolean isShowHint) {

        // Before the view is bound there is nothing to read, so validation fails.
        if (binding == null) {
            return false;
        }
        // Each field is written into mTaskEntity before it is checked, so a failed call can still
        // leave earlier fields updated.
        mTaskEntity.description = binding.etDescription.getText().toString().trim();
        if (TextUtils.isEmpty(mTaskEntity.description)) {
            if (isShowHint) {
                showMessage(getActivity().getString(R.string.can_not_null_header) + getActivity().getString(R.string.maintenance_registration_conditions_hint));
            }
            return false;
        }

        mTaskEntity.manHaur = binding.etManHaur.getText().toString().trim();
        if (TextUtils.isEmpty(mTaskEntity.manHaur)) {
            if (isShowHint) {
                showMessage(getActivity().getString(R.string.can_not_null_header) + getActivity().getString(R.string.maintenance_registration_work_hint));
            }
            return false;
        }

        mTaskEntity.money = binding.etMoney.getText().toString().trim();
        // Cost is tested with isEmptyValue rather than TextUtils.isEmpty, the same helper initData
        // uses for the hitch-type name.
        if (MaxLengthWatcher.isEmptyValue(mTaskEntity.money)) {
            if (isShowHint) {
                showMessage(getActivity().getString(R.string.can_not_null_header) + getActivity().getString(R.string.maintenance_registration_cost_hint));
            }
            return false;
        }

        // Saved values follow which sections are visible. A hidden section writes "0" and clears
        // the fields that depend on it, so an old hitch type or handler is not carried into the
        // save.
        if (binding.lytIsMai.getVisibility() == View.VISIBLE) {
            if (binding.rbIsMai1.isChecked()) {
                mTaskEntity.isMai = "1";
                mTaskEntity.equipHitchTypeID = "";
                mTaskEntity.equipHitchTypeName = "";
            } else if (binding.rbIsMai2.isChecked()) {
                mTaskEntity.isMai = "2";
                // The id comes from the tag set in initData or onActivityResult, while the name
                // comes from the label text.
                EquHitchTypeEntity equHitchTypeEntity = (EquHitchTypeEntity) binding.tvEquHitchType.getTag();
                mTaskEntity.equipHitchTypeID = equHitchTypeEntity.id;
                mTaskEntity.equipHitchTypeName = binding.tvEquHitchType.getText().toString();

            }
        } else {
            mTaskEntity.isMai = "0";
            mTaskEntity.equipHitchTypeID = "";
            mTaskEntity.equipHitchTypeName = "";
        }

        if (binding.lytMaiClass.getVisibility() == View.VISIBLE) {
            if (binding.rbMaiClass1.isChecked()) {
                mTaskEntity.maiClass = "1";
                mTaskEntity.handlerName = "";
                mTaskEntity.handlerID = "";
            } else if (binding.rbMaiClass2.isChecked()) {
                mTaskEntity.maiClass = "2";
                mTaskEntity.handlerName = "";
                mTaskEntity.handlerID = "";
            } else if (binding.rbMaiClass3.isChecked()) {
                mTaskEntity.maiClass = "3";
            }
        } else {
            mTaskEntity.maiClass = "0";
            mTaskEntity.handlerName = "";
            mTaskEntity.handlerID = "";
        }
        if (binding.lytMaiType.getVisibility() == View.VISIBLE) {
            if (binding.rbMaiType1.isChecked()) {
                mTaskEntity.maiType = "1";
            } else if (binding.rbMaiType2.isChecked()) {
                mTaskEntity.maiType = "2";
            }
        } else {
            mTaskEntity.maiType = "0";
        }
        mTaskEntity.scanSucImgPath = imagePath;
        // With the maiPictureRequired flag on, both grids need a stored path string. The photo
        // callbacks set these strings, not the server URLs used when a grid is built.
        if(ConfigPrefs.getBoolean("maiPictureRequired", false) && TextUtils.isEmpty(mTaskEntity.beforeImgPathList)) {
            if (isShowHint) {
                showMessage("请上传维保前的照片");
            }
            return false;
        }
        if(ConfigPrefs.getBoolean("maiPictureRequired", false) && TextUtils.isEmpty(mTaskEntity.afterImgPathList)) {
            if (isShowHint) {
                showMessage("请上传维保后的照片");
            }
            return false;
        }
        // Reaching this point marks the task done and stamps the current time. saveTaskData and
        // initData both read status 5 as saved.
        mTaskEntity.status = "5";//数据保存时默认状态5执行完成
        mTaskEntity.performDate = DateUtils.getCurrentDateTime();
        return true;
    }

    /**
     * Packs every argument under the key initBundleData reads for it.
     */
    public static EquMaintenanceFragment newInstance(MaintenanceProjectEntity taskEntity, String address, String imagePath, boolean editable, int index, int max, int signType, String pointSvg) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MaintenanceProjectEntity", taskEntity);
        bundle.putString("address", address);
        bundle.putString("pointSvg", pointSvg);
        bundle.putString("imagePath", imagePath);
        bundle.putInt("index", index);
        bundle.putInt("max", max);
        bundle.putBoolean("editable", editable);
        bundle.putInt("sign_type", signType);
        EquMaintenanceFragment fragment = new EquMaintenanceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Request 41 returns the hitch type as a serializable
        // extra; the handler result carries handlerName and handlerID.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 41) {
                // Updates the label, the tag and the entity together, so invalidate later reads
                // the same choice.
                EquHitchTypeEntity equHitchTypeEntity = (EquHitchTypeEntity) data.getSerializableExtra("EquHitchTypeEntity");
                binding.tvEquHitchType.setText(equHitchTypeEntity.name);
                binding.tvEquHitchType.setTag(equHitchTypeEntity);
                mTaskEntity.equipHitchTypeID = equHitchTypeEntity.id;
                mTaskEntity.equipHitchTypeName = equHitchTypeEntity.name;
            } else if (requestCode == HandlerActivity.REQ_HANDLER && data != null) {
                String handlerName = data.getStringExtra("handlerName");
                binding.tvHandlerName.setText(handlerName);
                mTaskEntity.handlerName = handlerName;
                mTaskEntity.handlerID = data.getStringExtra("handlerID");
            }
        }
    }

    @Override
    public int onSubmit(boolean isShowHint) {
        // Returns 0 when validated and saved, 1 when validation failed, and 2 when the page has
        // not yet been shown or has no task.
        if (editing && mTaskEntity != null) {
            if (invalidate(isShowHint)) {
                saveTaskData(isShowHint);
                return 0;
            }
            return 1;
        }
        return 2;
    }

    private void saveTaskData(boolean isShowHint) {
        MaintenanceProjectSubmitDao submitDao = new MaintenanceProjectSubmitDao();
        // The DAO converts the task into its submit form. Extra fields are set on that form before
        // it is saved.
        MaintenanceProjectSubmitEntity submitEntity = submitDao.toSubmitEntity(mTaskEntity);
        // A point string from the arguments takes precedence. Otherwise the current coordinates
        // are joined as "longitude,latitude", for example 116.4 and 39.9 give "116.4,39.9".
        if(!TextUtils.isEmpty(pointSvg)) {
            submitEntity.pointSvg = pointSvg;
        } else {
            submitEntity.pointSvg = CoordinateStore.longitude + "," + CoordinateStore.latitude;
        }
        submitEntity.signType = String.valueOf(signType);
        submitDao.save(submitEntity);
        DeviceTaskUtils.logPendingUploadState("维保单条", 1, submitEntity.scanSucImgPath);
        if (isShowHint) {
            showMessage(R.string.db_save_success_hint);
        }
        // invalidate has just set status 5, so the badge shows whenever the view is still bound.
        if ("5".equals(mTaskEntity.status)) {
            if (binding != null && binding.ivStu6 != null) {
                binding.ivStu6.setVisibility(View.VISIBLE);
                binding.tvMaintenanceSaved.setVisibility(View.VISIBLE);
            }
        }
        isSaved = true;
    }

    @Override
    public void userVisibleAction(boolean visibleToUser) {
        // After the base handling, the first visible moment turns editing on for good, which lets
        // onSubmit validate and save.
        super.userVisibleAction(visibleToUser);
        LogUtils.logDebug("EquPatrolFragment,userVisibleAction:" + isVisibleToUser);
        if (isVisibleToUser) {
            editing = true;
            if (mTaskEntity != null) {
                String hint = "正在编辑:" + mTaskEntity.equPartName + "," + mTaskEntity.planDateTime;
                LogUtils.logInfo(hint);
            }
        }
    }

    /**
     * Builds the before grid with the limit and tip taken from maxCount. The add button shows only
     * when editable, and the camera-only flag decides which picker the add action opens.
     */
    private void initBeforeAdapter() {
        mBeforeAdapter = new PictureGridAdapter(getContext());
        mBeforeAdapter.setShowAdd(mEditable);
        mBeforeAdapter.setPicCount(maxCount);
        binding.tvCountTipsBefore.setText(String.format(Locale.getDefault(), "（最多上传%d张图片）", maxCount));
        mBeforeAdapter.setAddPictureListener(() -> {
            if (mIsTakePhotoOnly) {
                // Camera mode sets no limit or prior selection. Its callback keeps the single
                // shot.
                PictureSelector.create(EquMaintenanceFragment.this)
                        .openCamera(SelectMimeType.ofImage())
                        .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                        .setSandboxFileEngine(new SandboxUriToFileEngine())
                        .forResult(new BeforeCameraResultCallback(EquMaintenanceFragment.this));
            } else {
                // Gallery mode allows up to maxCount picks and preselects the previous gallery
                // selection.
                PictureSelector.create(EquMaintenanceFragment.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                        .setMaxSelectNum(maxCount)
                        .setSelectedData(mSelectedBeforePictures)
                        .setImageEngine(GlideImageLoader.getInstance())
                        .setSandboxFileEngine(new SandboxUriToFileEngine())
                        .forResult(new BeforeGalleryResultCallback(EquMaintenanceFragment.this));
            }
        });
        // Stored local paths take priority. Server URLs are loaded only when there are no local
        // paths, so the two lists never mix in one grid.
        List<String> localPics = TextSpanUtils.splitByComma(mTaskEntity.beforeImgPathList);
        List<String> serverPics = TextSpanUtils.splitByComma(mTaskEntity.beforeImgUrl);
        if (ListUtils.isEmpty(localPics)) {
            if (!ListUtils.isEmpty(serverPics)) {
                mBeforeAdapter.addNewData(new ArrayList<>(serverPics));
            }
        } else {
            mBeforeAdapter.addNewData(new ArrayList<>(localPics));
        }
        binding.rvEquMainPicBefore.setNestedScrollingEnabled(false);
        // Four columns with nested scrolling turned off. Tapping a picture opens the full-screen
        // pager at that position over the adapter's current list.
        binding.rvEquMainPicBefore.setLayoutManager(new FullyGridLayoutManager(getContext(), 4));
        binding.rvEquMainPicBefore.setAdapter(mBeforeAdapter);
        mBeforeAdapter.setItemClickListener((v, position) -> ImagePagerActivity.startImagePagerActivity(getContext(), mBeforeAdapter.getData(), position, null));
    }

    /**
     * Same setup as the before grid, wired instead to the after adapter, the after callbacks, the
     * after selection and the after path and URL fields.
     */
    private void initAfterAdapter() {
        mAfterAdapter = new PictureGridAdapter(getContext());
        mAfterAdapter.setShowAdd(mEditable);
        mAfterAdapter.setPicCount(maxCount);
        binding.tvCountTipsAfter.setText(String.format(Locale.getDefault(), "（最多上传%d张图片）", maxCount));
        mAfterAdapter.setAddPictureListener(() -> {
            if (mIsTakePhotoOnly) {
                PictureSelector.create(EquMaintenanceFragment.this)
                        .openCamera(SelectMimeType.ofImage())
                        .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                        .setSandboxFileEngine(new SandboxUriToFileEngine())
                        .forResult(new AfterCameraResultCallback(EquMaintenanceFragment.this));
            } else {
                PictureSelector.create(EquMaintenanceFragment.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                        .setMaxSelectNum(maxCount)
                        .setSelectedData(mSelectedAfterPictures)
                        .setImageEngine(GlideImageLoader.getInstance())
                        .setSandboxFileEngine(new SandboxUriToFileEngine())
                        .forResult(new AfterGalleryResultCallback(EquMaintenanceFragment.this));
            }
        });
        List<String> localPics = TextSpanUtils.splitByComma(mTaskEntity.afterImgPathList);
        List<String> serverPics = TextSpanUtils.splitByComma(mTaskEntity.afterImgUrl);
        if (ListUtils.isEmpty(localPics)) {
            if (!ListUtils.isEmpty(serverPics)) {
                mAfterAdapter.addNewData(new ArrayList<>(serverPics));
            }
        } else {
            mAfterAdapter.addNewData(new ArrayList<>(localPics));
        }
        binding.rvEquMainPicAfter.setNestedScrollingEnabled(false);
        binding.rvEquMainPicAfter.setLayoutManager(new FullyGridLayoutManager(getContext(), 4));
        binding.rvEquMainPicAfter.setAdapter(mAfterAdapter);
        mAfterAdapter.setItemClickListener((v, position) -> ImagePagerActivity.startImagePagerActivity(getContext(), mAfterAdapter.getData(), position, null));
    }

}
