/*
 * Shows one equipment's maintenance items, read from the local database, as swipeable pages with
 * one EquMaintenanceFragment per item, and lets the user submit every page at once. The equipment
 * arrives either as a serialized entity through show() or as an id through start(), which is then
 * looked up. Loading runs on an IO thread and builds the pages on the main thread; the shared
 * PageAdapter is what the submit button and the unsaved-changes check in finish() both read.
 * finish() asks the user before discarding unsaved edits, and otherwise re-reads the items and
 * marks the equipment status "5" when nothing is left incomplete.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityEquMaintenanceDetailBinding;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.fragment.EquMaintenanceFragment;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity;
import com.dornemex.re.housekeeper.model.MaintenanceProjectEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.EquipmentQueryHelper;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;

import io.reactivex.disposables.Disposable;

import app.dao.MaintenanceEquipmentDao;
import app.dao.MaintenanceProjectDao;
import app.dao.MaintenanceProjectSubmitDao;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import statusbar.StatusBarUtils;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import log.LogUtils;

public class EquMaintenanceDetailActivity extends SimpleActivity<ActivityEquMaintenanceDetailBinding> {

    /**
     * Created in initListener; the load subscriber in initData and finish() both read it, so it
     * must exist before the load result arrives.
     */
    private PageAdapter mPageAdapter;
    private ConfirmDialog mConfirmDialog;
    private TextView mTvEmpty;
    /**
     * Passed unchanged to every page fragment.
     */
    private String mSucImgPath;
    private MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity mEntity;
    private Disposable mSubscribe;
    private String mCurrentMainID;       //选中 currentMainID
    private String address;              //点位
    /**
     * Set once the discard dialog has been shown; from then on finish() closes without the status
     * update.
     */
    private boolean isShowDialog;
    private boolean isDiscard;             //是否已放弃未保存的修改
    private String pointSvg;
    /**
     * 3 when opened through start(), otherwise the caller's value, or 0 when the extra is absent.
     */
    private int signType;             //请求进该页面来源

    /**
     * Status "3" or "5" (saved on its page) goes to the first list and any other non-empty status
     * to the second. Null entries and empty statuses go to neither. The lists are appended to,
     * never cleared.
     */
    private void distinguishData(List<MaintenanceProjectEntity> data, List<MaintenanceProjectEntity> completeList, List<MaintenanceProjectEntity> unComplete) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                MaintenanceProjectEntity maintenanceProjectEntity = data.get(i);
                if (maintenanceProjectEntity == null) {
                    continue;
                }
                String status = maintenanceProjectEntity.status;
                if (!MaxLengthWatcher.isEmptyValue(status)) {
                    if ("3".equals(status) || "5".equals(status)) {   //已完成
                        completeList.add(maintenanceProjectEntity);
                    } else {  //未完成
                        unComplete.add(maintenanceProjectEntity);
                    }
                }
            }
        }
    }

    /**
     * 获取数据，从本地
     */
    private List<MaintenanceProjectEntity> getLocalData() {
        // Items are queried by equipment id and planDelayDate; entries already submitted are
        // dropped, and the rest are swapped for their pending-submit copy when one matches.
        MaintenanceProjectDao dao = new MaintenanceProjectDao();
        MaintenanceProjectSubmitDao submitDao = new MaintenanceProjectSubmitDao();
        List<MaintenanceProjectEntity> rawDataList = dao.queryFiltered(mEntity.equId, mEntity.planDelayDate, null, null);
        boolean isHasMissionComplete = false;
        if (!ListUtils.isEmpty(rawDataList)) {
            ListIterator<MaintenanceProjectEntity> iterator = rawDataList.listIterator();
            while (iterator.hasNext()) {
                MaintenanceProjectEntity next = iterator.next();
                // A successfully submitted item is removed but recorded, so an empty result can
                // say the day's work is done rather than that there is no data.
                if ("1".equals(next.isSubmitSuc)) {
                    iterator.remove();
                    isHasMissionComplete = true;
                } else {
                    MaintenanceProjectEntity found = submitDao.findOrNew(next, EquMaintenanceDetailActivity.this);
                    // The copy replaces the raw entry only when both carry the same non-empty
                    // equPartIdAddPlanDate, so items without that key always keep their raw entry.
                    if (!TextUtils.isEmpty(next.equPartIdAddPlanDate) && found.equPartIdAddPlanDate.equals(next.equPartIdAddPlanDate)) {
                        iterator.set(found);
                    }
                }
            }
        }

        // This may run on the IO thread from initData, so the empty view is changed through
        // runOnUiThread; from finish() it is already on the main thread.
        if (rawDataList.size() == 0) {
            if (isHasMissionComplete) {
                runOnUiThread(() -> {
                    // Replaces the default empty text set in initView's callback setup.
                    mTvEmpty.setText("该设备已完成当天维保任务");
                });
            }
            runOnUiThread(() -> {
                mLoadService.showCallback(EmptyCallback.class);
            });
        }

        return rawDataList;
    }

    /**
     * 是否有未保存的数据
     */
    private boolean isHasNotSaved() {
        // Only a page that is both being edited and not saved blocks leaving; merely opened pages
        // do not.
        for (EquMaintenanceFragment fragment : mPageAdapter.mFragments) {
            if (fragment.editing && !fragment.isSaved) {
                return true;
            }
        }
        return false;
    }

    public static void show(Activity activity, MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity entity, String currentMainID, String imgPath, String address, int signType, String pointSvg) {
        Intent intent = new Intent(activity, EquMaintenanceDetailActivity.class);
        intent.putExtra("MaintenanceEquipmentEntity", entity);
        intent.putExtra("currentMainID", currentMainID);
        intent.putExtra("imgPath", imgPath);
        intent.putExtra("address", address);
        intent.putExtra("pointSvg", pointSvg);
        intent.putExtra("sign_type", signType);
        // Request code 24 lets the caller recognise this screen's result.
        activity.startActivityForResult(intent, 24);
    }

    public static void start(Context context, String equID) {
        Intent intent = new Intent(context, EquMaintenanceDetailActivity.class);
        intent.putExtra("equID", equID);
        // No entity is passed here, so initBundleData looks the equipment up by this id.
        intent.putExtra("sign_type", 3);
        context.startActivity(intent);
    }

    /**
     * 修改MaintenanceEquipmentEntity 中 status 为已完成
     */
    private void updateMaintenanceEquipmentEntity() {
        // Saved through the DAO as a one-item list.
        mEntity.status = "5";
        ArrayList<MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity> list = new ArrayList<>();
        list.add(mEntity);
        MaintenanceEquipmentDao dao = new MaintenanceEquipmentDao();
        dao.saveAll(list);
    }


    @Override
    public void finish() {
        // Without a usable equipment there is nothing to check or update, so the screen closes
        // directly.
        if (mEntity == null || TextUtils.isEmpty(mEntity.equId)) {
            super.finish();
            return;
        }
        // The dialog's confirm action sets isDiscard and calls finish() again, which then passes
        // this check and closes at the next one.
        if (!isDiscard && isHasNotSaved()) {
            isShowDialog = true;
            mConfirmDialog
                    .show();
            return;
        }
        if (isDiscard || isShowDialog) {
            super.finish();
            return;
        }
        // Items are re-read so that pages saved during this visit are counted.
        List<MaintenanceProjectEntity> data = getLocalData();
        List<MaintenanceProjectEntity> unComplete = new ArrayList<>();
        List<MaintenanceProjectEntity> completeList = new ArrayList<>();
        distinguishData(data, completeList, unComplete);

        //当没有未提交已完成，有提交已完成时更新come表中状态为已完成
        if (unComplete.size() == 0 && completeList.size() > 0) {
            updateMaintenanceEquipmentEntity();
        }
        super.finish();
    }

    @Override
    public View getContainerView() {
        return binding.container;
    }

    @Override
    public void initBundleData() {
        if (getIntent() != null) {
            mSucImgPath = getIntent().getStringExtra("imgPath");
            mEntity = (MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity) getIntent().getSerializableExtra("MaintenanceEquipmentEntity");
            mCurrentMainID = getIntent().getStringExtra("currentMainID");
            address = getIntent().getStringExtra("address");
            pointSvg = getIntent().getStringExtra("pointSvg");
            signType = getIntent().getIntExtra("sign_type", 0);
        }
        if (mEntity == null) {  //没有传入设备时，按 equID 查询
            // Covers the start() path, where only an equipment id is passed.
            mEntity = EquipmentQueryHelper.queryMaintenanceEquipment(this, getIntent().getStringExtra("equID"));
        }
    }

    @Override
    public void initData() {
        if (mEntity == null) {
            // Second lookup for when initBundleData still found nothing; without an equipment id
            // the screen only shows the empty state.
            mEntity = EquipmentQueryHelper.queryMaintenanceEquipment(this, getIntent().getStringExtra("equID"));
            if (mEntity == null || TextUtils.isEmpty(mEntity.equId)) {
                mLoadService.showCallback(EmptyCallback.class);
                return;
            }
        }
        setTitle(mEntity.equName);

        // Bound to the activity's destroy and also disposed in onDestroy, so a result cannot reach
        // the pager after the screen is gone.
        mSubscribe = Observable.<List<MaintenanceProjectEntity>>create(emitter -> {
            emitter.onNext(getLocalData());
            emitter.onComplete();
        }).compose(RxUtils.bindUntilDestroy(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            if (!ListUtils.isEmpty(data)) {
                List<EquMaintenanceFragment> fragments = new ArrayList<>();
                int initIndex = 0;
                for (int i = 0; i < data.size(); i++) {
                    MaintenanceProjectEntity currentPatrol = data.get(i);
                    // An item with no maiNo is passed to its page as reset.
                    boolean hasReset = TextUtils.isEmpty(currentPatrol.maiNo);
                    // Each fragment receives initIndex as it stands before its own item is
                    // matched, and the adapter's old page count, which is 0 on the first load
                    // because setFragments runs after the loop.
                    fragments.add(EquMaintenanceFragment.newInstance(
                            currentPatrol
                            , address
                            , mSucImgPath
                            , hasReset
                            , initIndex
                            , mPageAdapter.getFragments().size()
                            , signType
                            , pointSvg));
                    // The last matching item wins; with no match the pager opens on page 0.
                    // Example: three items with a match at index 1 open page 1 and show "2/3".
                    if (mCurrentMainID != null && mCurrentMainID.equals(currentPatrol.equPartIdAddPlanDate)) {
                        initIndex = i;
                    }
                }
                mPageAdapter.setFragments(fragments);
                binding.vpEquMaintenance.setCurrentItem(initIndex);
                binding.tvPageIndex.setText(String.format(Locale.getDefault(), "%d/%d", initIndex + 1, mPageAdapter.getFragments().size()));
                mLoadService.showSuccess();
            } else {
                mLoadService.showCallback(EmptyCallback.class);
            }
        }, error -> {
            LogUtils.error("维保扫码", error);
        });
    }

    @Override
    public void initListener() {
        mPageAdapter = new PageAdapter(getSupportFragmentManager());
        binding.vpEquMaintenance.setAdapter(mPageAdapter);
        binding.vpEquMaintenance.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // The label is one-based: page index 2 of 3 shows "3/3".
                binding.tvPageIndex.setText(String.format(Locale.getDefault(), "%d/%d", index + 1, mPageAdapter.getFragments().size()));
            }
        });
        binding.btnSubmit.setOnClickListener(view -> {
            int successCount = 0;
            int failureCount = 0;
            List<EquMaintenanceFragment> fragments = mPageAdapter.getFragments();
            // Every page is submitted, not just the visible one; the flag tells each fragment
            // whether it is the page on screen.
            for (int i = 0; i < fragments.size(); i++) {
                EquMaintenanceFragment fragment = fragments.get(i);
                if (fragment != null) {
                    boolean isCurrent = binding.vpEquMaintenance.getCurrentItem() == i;
                    int ret = fragment.onSubmit(isCurrent);
                    // A return value of 0 counts as success and any other value as a failure.
                    if (ret == 0) {
                        successCount++;
                    } else {
                        failureCount++;
                    }
                }
            }
            // The total in the message is the page count, which also includes any null entries
            // skipped above.
            if (failureCount == 0) {
                Toast.makeText(this, String.format(getResources().getString(R.string.submit_all_tips), String.valueOf(successCount), String.valueOf(fragments.size())), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBar(this);
        mConfirmDialog = new ConfirmDialog.Builder()
                .setTitle(getString(R.string.app_name))
                .setContent(getString(R.string.devices_submit_discard_hint))
                .setConfirmListener(() -> {
                    // Marks the edits as discarded before calling finish() again, so the unsaved
                    // check is skipped.
                    isDiscard = true;
                    finish();
                }).build(this);


        mLoadService.setCallBack(EmptyCallback.class, (context, view) -> {
            // Kept so getLocalData can later replace the empty text when the day's work is already
            // done.
            mTvEmpty = view.findViewById(R.id.tv_empty);
            if (mTvEmpty != null) {
                mTvEmpty.setText(R.string.device_no_data_main);
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a still-running load.
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }
    }

    @Override
    public ActivityEquMaintenanceDetailBinding createBinding() {
        return ActivityEquMaintenanceDetailBinding.inflate(getLayoutInflater());
    }


    /**
     * Pages come from a plain list that setFragments replaces in place; isHasNotSaved reads that
     * list directly through the public field.
     */
    public static class PageAdapter extends FragmentPagerAdapter {
        public List<EquMaintenanceFragment> mFragments = new ArrayList<>();

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        public List<EquMaintenanceFragment> getFragments() {
            return mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        public void setFragments(List<EquMaintenanceFragment> fragments) {
            // The list object is kept and refilled, so references from getFragments() stay
            // current, and notifyDataSetChanged() makes the pager re-read the count.
            mFragments.clear();
            mFragments.addAll(fragments);
            notifyDataSetChanged();
        }
    }
}
