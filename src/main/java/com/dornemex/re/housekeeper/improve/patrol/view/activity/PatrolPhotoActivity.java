/*
 * Takes patrol-point photos one at a time with the camera, compresses each one and stamps it with
 * the current address. The photos are attached to the PatrolTaskEntity passed in the intent. On
 * confirm, the joined paths go both to the task record and to the pending-submit record keyed by
 * idAddPlanDate. The updated entity is then returned in the result intent under "taskEntity". No
 * presenter is used.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.databinding.ActivityPatrolPhotoBinding;
import com.dornemex.re.housekeeper.improve.circle.view.ImagePagerActivity;
import com.dornemex.re.housekeeper.improve.common.adapter.FullyGridLayoutManager;
import com.dornemex.re.housekeeper.improve.common.adapter.PictureGridAdapter;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.PatrolTaskEntity;
import com.dornemex.re.housekeeper.utils.WatermarkUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.utils.SandboxUriToFileEngine;
import com.dornemex.re.housekeeper.widget.dialog.RxDialogScaleView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import app.ui.Starter;

import permission.PermissionRequester;

import app.dao.PatrolTaskDao;
import app.dao.DealPatrolSubmitDao;

import java.util.ArrayList;
import java.util.Calendar;

import statusbar.StatusBarUtils;

public class PatrolPhotoActivity extends BaseActivity<Starter, ActivityPatrolPhotoBinding> {


    private String mPicturePath;
    private PictureGridAdapter mAdapter;
    private RxDialogScaleView mRxDialogScaleView;
    private PermissionRequester mRxPermissions;
    private PatrolTaskEntity mTaskEntity;

    /**
     * Needs the task entity, or it ends with RESULT_CANCELED, and it needs at least one photo.
     * Only then does it write anything.
     */
    private void savePhoto() {
        if (mTaskEntity == null) {
            showMessage("出现未知错误,请稍后重试!");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> data = mAdapter.getData();

        if (ListUtils.isEmpty(data)) {
            showMessage("至少选择一张图片!");
            return;
        }
        // The same joined string goes to both DAOs, so the task row and the submit row hold
        // identical path lists.
        String pictureArr = ImageUtils.joinStrings(data);
        mTaskEntity.imgList = pictureArr;

        PatrolTaskDao dao = new PatrolTaskDao();
        // photoCount follows the grid size; three photos store 3.
        mTaskEntity.photoCount = data.size();
        dao.save(mTaskEntity);

        DealPatrolSubmitDao dao2 = new DealPatrolSubmitDao();

        dao2.updatePatrolImages(mTaskEntity.idAddPlanDate, pictureArr);

        showMessage("保存成功");

        Intent intent = new Intent();
        // Sends back the updated entity so the caller can refresh without reloading it.
        intent.putExtra("taskEntity", mTaskEntity);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Activity contexts start this screen for a result under request code 1111. Any other context
     * gets a plain start, so no result is delivered.
     */
    public static void show(Context context, PatrolTaskEntity taskEntity) {
        Intent intent = new Intent(context, PatrolPhotoActivity.class);
        intent.putExtra("taskEntity", taskEntity);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, 1111);
        } else {
            context.startActivity(intent);
        }

    }

    @Override
    public void initBundleData() {
        if (getIntent() == null) return;
        // A missing extra leaves mTaskEntity null, so initData shows nothing and savePhoto closes
        // the screen.
        mTaskEntity = (PatrolTaskEntity) getIntent().getSerializableExtra("taskEntity");
    }

    @Override
    public void initData() {
        if (mTaskEntity == null) return;
        binding.tvPatrolName.setText(mTaskEntity.pointName);

        // signInTime is read as epoch milliseconds. When the parsed value is not positive, the raw
        // text is shown instead. Hour and minute are not zero-padded, so five past nine reads
        // "9:5".
        Long signInLong = TextSpanUtils.parseLongOrZero(mTaskEntity.signInTime);
        if (signInLong > 0) {
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(signInLong);
            binding.tvPatrolTime.setText((instance.get(Calendar.HOUR_OF_DAY) + ":" + instance.get(Calendar.MINUTE)));
        } else {
            binding.tvPatrolTime.setText(mTaskEntity.signInTime);
        }


    }

    @Override
    public void initListener() {
        mAdapter = new PictureGridAdapter(this);
        mAdapter.setPicCount(9);
        // Each tap opens the camera for a single shot.
        mAdapter.setAddPictureListener(this::toAddPicture);
        binding.rvPatrolPic.setLayoutManager(new FullyGridLayoutManager(this, 4));
        binding.rvPatrolPic.setAdapter(mAdapter);
        // Opens the full-screen pager over all current paths, starting at the tapped position.
        mAdapter.setItemClickListener((path, pos) -> ImagePagerActivity.startImagePagerActivity(getContext(), mAdapter.getData(), pos, null));
        binding.btnConfirm.setOnClickListener(v -> savePhoto());
    }

    /**
     * 添加图片
     */
    private void toAddPicture() {
        // Opens the camera directly rather than the gallery. Only the first returned item is used.
        PictureSelector.create(PatrolPhotoActivity.this)
                .openCamera(SelectMimeType.ofImage())
                .setSandboxFileEngine(new SandboxUriToFileEngine())
                .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (!ListUtils.isEmpty(result)) {
                            LocalMedia localMedia = result.get(0);
                            // The photo is compressed first and then watermarked with
                            // LocationUtils.sAddress. The grid keeps only the watermarked file's
                            // path.
                            String tempPath = ImageUtils.compressImage(localMedia.getAvailablePath(), false);
                            String watermarkedPath = WatermarkUtils.addWatermarkToFile(tempPath, LocationUtils.sAddress);
                            mAdapter.addNewData(watermarkedPath);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarTransparent(this);
        setTitle("点位照片");

        mRxPermissions = new PermissionRequester(this);
    }


    @NonNull
    @Override
    public ActivityPatrolPhotoBinding createBinding() {
        return ActivityPatrolPhotoBinding.inflate(getLayoutInflater());
    }

    @Override
    public Starter getPresenter() {
        return null;
    }
}
