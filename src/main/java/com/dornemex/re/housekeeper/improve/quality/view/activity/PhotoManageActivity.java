/*
 * Lists the quality photos stored in the "quality" files subdirectory as a four-column grid
 * grouped under date headers, and lets the user delete a selection or pass the selected paths on.
 * show() starts it for a result with a page type and optional pre-selected paths; initBundleData
 * reads both and registers for EventBus events. queryPhotoData scans the directory on the IO
 * scheduler, then on the main thread hands the header and photo beans to the adapter and refreshes
 * the confirm label. mSelectedCount is shared by the query result, the PositionRecord handler and
 * the button guards, while getSelectedPhotoPath reads the checked items back from the adapter.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.databinding.ActivityPhotoManagementBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.quality.bean.PhotoBean;
import com.dornemex.re.housekeeper.improve.quality.view.adapter.PhotoManageAdapter;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;
import com.dornemex.re.housekeeper.widget.recyclerView.GridItemDecoration;

import app.bean.PositionRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.quality.QualityPhotoCleaner;

import io.reactivex.Observable;

import mainthread.MainSchedulers;

import schedulers.IoSchedulers;

import statusbar.StatusBarUtils;

import app.device.AndroidUtils;
import app.device.FileUtils;

/**
 * 照片管理页
 */
public class PhotoManageActivity extends SimpleActivity<ActivityPhotoManagementBinding> {

    /**
     * Request code that show() passes to startActivityForResult, so the caller can match the
     * result.
     */
    public static final int REQ_PHOTO_MANAGEMENT = 1002;

    /**
     * Management allows deleting and sends the selection to QualityCheckActivity; photo selection
     * hides delete and returns the selection as the activity result.
     */
    public static final int PAGE_MANAGEMENT = 2001;
    public static final int PAGE_SELECT_PHOTO = 2002;

    /**
     * Paths pre-selected by the caller; a photo whose absolute path is in this list is checked on
     * every query. Null when the extra was not sent.
     */
    private ArrayList<String> mPhotos;
    private ArrayList<PhotoBean> mPhotoBeans;
    private PhotoManageAdapter mPhotoManageAdapter;
    private ConfirmDialog mConfirmDialog;
    /**
     * Count of checked photos that drives the confirm label and the empty-selection guards; set
     * from the query result and from PositionRecord events.
     */
    private int mSelectedCount;
    /**
     * Base text of the confirm button chosen in initView; the count is appended in brackets when
     * above zero.
     */
    private String mConfirmBtnText;

    private int pageType;

    public static void show(Activity activity, int pageType, ArrayList<String> photos) {
        Intent intent = new Intent(activity, PhotoManageActivity.class);
        intent.putExtra("pageType", pageType);
        if (photos != null) {
            intent.putStringArrayListExtra("photos", photos);
        }
        activity.startActivityForResult(intent, REQ_PHOTO_MANAGEMENT);
    }

    @Override
    public void initBundleData() {
        // A missing extra falls back to the management page.
        pageType = getIntent().getIntExtra("pageType", PAGE_MANAGEMENT);
        mPhotos = getIntent().getStringArrayListExtra("photos");
        // Paired with unregister in onDestroy, so onEvent receives PositionRecord posts only while
        // the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        queryPhotoData();
        binding.tvPhotoDeleteHint.setText(
                String.format(Locale.getDefault(), "照片会在%d天后自动清理，请尽快提交", QualityPhotoCleaner.getSaveDays())
        );
    }

    @Override
    public void initListener() {
        mPhotoManageAdapter = new PhotoManageAdapter();
        binding.rvPhoto.addItemDecoration(new GridItemDecoration(AndroidUtils.dpToPx(3.0F)));
        // Four columns, with a 3dp gap decoration between cells.
        binding.rvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvPhoto.setAdapter(mPhotoManageAdapter);

        binding.tvDelete.setOnClickListener(v -> {
            // Both buttons refuse to act when nothing is selected.
            if (mSelectedCount == 0) {
                showMessage("请选择图片!");
                return;
            }

            // The dialog is built on first use and reused afterwards; confirming it runs
            // deleteSelectedData.
            if (mConfirmDialog == null) {
                mConfirmDialog = new ConfirmDialog.Builder()
                        .setContent("是否确定要删除选中图片?")
                        .setConfirmListener(this::deleteSelectedData)
                        .build(this);
            }
            mConfirmDialog.show();
        });

        binding.tvConfirm.setOnClickListener(v -> {
            if (mSelectedCount == 0) {
                showMessage("请选择图片!");
                return;
            }

            if (pageType == PAGE_SELECT_PHOTO) {
                // Selection mode caps the result at nine photos; ten or more shows a message and
                // keeps the page open.
                if (mSelectedCount > 9) {
                    showMessage("已超过最大可选图片数量!");
                    return;
                }

                Intent intent = new Intent();
                // Returned under the same "photos" key that show() uses for the pre-selection.
                intent.putStringArrayListExtra("photos", getSelectedPhotoPath());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                QualityCheckActivity.show(this, getSelectedPhotoPath());
                finish();
            }

        });
    }

    @Override
    public void initView() {
        StatusBarUtils.setupStatusBar(this);

        if (pageType == PAGE_MANAGEMENT) {
            setTitle("照片管理");
            mConfirmBtnText = "去检查";
        } else if (pageType == PAGE_SELECT_PHOTO) {
            setTitle("选照片");
            mConfirmBtnText = "确认";

            // Deletion is offered only on the management page.
            binding.tvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * 删除选中的图片
     */
    private void deleteSelectedData() {
        // 删除选中的图片
        for (String s : getSelectedPhotoPath()) {
            // Files are deleted before the re-query, so the rebuilt grid and selected count no
            // longer include them.
            FileUtils.deleteRecursively(s);
        }
        // 重新查询数据
        queryPhotoData();
    }

    /**
     * 查询图片数据
     */
    private void queryPhotoData() {
        // The list is built on the IO scheduler and delivered on the main thread, where the
        // adapter and label are touched.
        Observable.<List<PhotoBean>>create(emitter -> {
            File qualityDir =
                    new File(StorageUtils.getFilesSubDir("quality"));
            // When the directory does not exist, no files are read and no new list is built.
            if (qualityDir.exists()) {
                // 查询所有的图片
                File[] files = qualityDir.listFiles();
                // listFiles returns null on an I/O error; the empty array lets the sort and loop
                // run with no entries.
                if (files == null) {
                    files = new File[0];
                }

                // 按文件名倒序排列
                Arrays.sort(files, (f1, f2) ->
                        f2.getName().compareTo(f1.getName()));

                // Names start with an ISO date, so the descending sort above puts the newest day
                // first; headerTimeList records which dates already have a header.
                ArrayList<String> headerTimeList = new ArrayList<>();
                mPhotoBeans = new ArrayList<>();

                for (File file : files) {
                    String fileName = file.getName();

                    // Names not in the dated format are skipped, so they are neither grouped nor
                    // shown.
                    if (!QualityPhotoCleaner.isDateFileName(fileName)) { // 非该文件不管
                        continue;
                    }
                    // The group key is the text before the first underscore, the date part of
                    // names like yyyy-MM-dd_millis.
                    String headerTime = fileName.substring(0, fileName.indexOf('_'));

                    //先判断该含有“日期”的分组头部列表中是否已经包含该时间戳，有则在该尾部添加，无则新添头部和添加尾部。
                    if (headerTimeList.contains(headerTime)) {
                        PhotoBean photoBean = new PhotoBean(false, headerTime);
                        photoBean.path = file.getAbsolutePath();

                        // 需要默认勾选
                        if (mPhotos != null && mPhotos.contains(photoBean.path)) {
                            photoBean.isChecked = true;
                        }
                        mPhotoBeans.add(photoBean);
                    } else {
                        // First file of a new date: a header bean goes in before the photo bean.
                        // Example: two files of a newer day and one of an older day give header,
                        // photo, photo, header, photo.
                        headerTimeList.add(headerTime);

                        PhotoBean headerPhotoBean = new PhotoBean(true, headerTime);
                        mPhotoBeans.add(headerPhotoBean);

                        PhotoBean photoBean = new PhotoBean(false, headerTime);
                        photoBean.path = file.getAbsolutePath();

                        // 需要默认勾选
                        if (mPhotos != null && mPhotos.contains(photoBean.path)) {
                            photoBean.isChecked = true;
                        }
                        mPhotoBeans.add(photoBean);
                    }
                }
            }
            // Emits the field itself, which onNext below also reads.
            emitter.onNext(mPhotoBeans);
            emitter.onComplete();
        })
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.main())
                .subscribe(new SimpleObserver<List<PhotoBean>>() {
                    @Override
                    public void onNext(List<PhotoBean> photoBeans) {
                        // The selected count is recomputed from the checked beans, so pre-selected
                        // paths show in the label at once; three matches on the selection page
                        // give "确认(3)".
                        mPhotoManageAdapter.setNewData(mPhotoBeans);
                        ArrayList<String> selectedPath = getSelectedPhotoPath();
                        mSelectedCount = selectedPath.size();
                        if (mSelectedCount > 0) {
                            binding.tvConfirm.setText(
                                    String.format(Locale.getDefault(), mConfirmBtnText + "(%d)", mSelectedCount)
                            );
                        } else {
                            binding.tvConfirm.setText(mConfirmBtnText);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the grid keeps its previous data.
                        LogUtils.logError("查询图片", e);
                    }
                });
    }

    /**
     * 获取选中图片路径
     */
    private ArrayList<String> getSelectedPhotoPath() {
        ArrayList<String> selectedPath = new ArrayList<>();
        // Reads the adapter's current data, so checks made in the grid are included; header beans
        // are never returned.
        for (PhotoBean photoBean : mPhotoManageAdapter.getData()) {
            if (!photoBean.isHeader) {
                if (photoBean.isChecked) {
                    selectedPath.add(photoBean.path);
                }
            }
        }
        return selectedPath;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PositionRecord positionRecord) {
        // The event's position field is taken as the new selected count, and the label is rebuilt
        // the same way as after a query.
        mSelectedCount = positionRecord.position;
        if (mSelectedCount > 0) {
            binding.tvConfirm.setText(
                    String.format(Locale.getDefault(), mConfirmBtnText + "(%d)", mSelectedCount)
            );
        } else {
            binding.tvConfirm.setText(mConfirmBtnText);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initBundleData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ActivityPhotoManagementBinding createBinding() {
        return ActivityPhotoManagementBinding.inflate(getLayoutInflater());
    }
}
