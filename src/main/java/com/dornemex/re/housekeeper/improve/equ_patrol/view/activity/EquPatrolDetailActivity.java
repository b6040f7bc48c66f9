/*
 * Shows the inspection tasks for one scanned piece of equipment as swipeable pages, one
 * EquPatrolFragment per task, and submits them either one page at a time or all together.
 * initBundleData reads the launch intent into fields. initData then runs getLocalData on an IO
 * scheduler. That method drops tasks that are already submitted or outside their time window,
 * merges in the user's stored results and check values, and the main thread builds the pages from
 * what remains. handleBatchBtn, called from getLocalData, sets batchSubmitEnable, which submit
 * reads later. onNewIntent repeats the intent reading and the load, and PageAdapter issues fresh
 * item ids so the old pages are replaced.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.activity;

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

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityEquPatrolDetailBinding;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.fragment.EquPatrolFragment;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.model.InsCheckParamsEntity;
import com.dornemex.re.housekeeper.model.InsCheckValuesEntity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity;
import com.dornemex.re.housekeeper.model.InspectionProjectEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import app.ui.Starter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import app.dao.InspectionProjectDao;
import app.dao.InsCheckValueDao;
import app.dao.InspectionProjectSubmitDao;
import app.dao.InsCheckParamsDao;
import app.dao.InspectionEquipmentTypeDao;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import statusbar.StatusBarUtils;

import log.LogUtils;

import org.threeten.bp.LocalDateTime;

import mainthread.MainSchedulers;
import schedulers.IoSchedulers;

import contract.EquPatrolView;

/**
 * 巡检扫码的页面，显示多个设备，可翻页
 */

public class EquPatrolDetailActivity extends BaseActivity<Starter, ActivityEquPatrolDetailBinding> {


    private PageAdapter mPageAdapter;
    private String mImgPathScanSuc;
    private String equID;
    private boolean mIsSafeInspection;
    private String mCurrentID;
    private String address;
    private String pointSvg;
    private TextView mTvEmpty;
    //是否批量提交
    private boolean batchSubmitEnable;
    /**
     * Values of the "pageType" extra. When the extra is absent, handleIntent treats the launch as
     * coming from a QR code scan.
     */
    private static final int TYPE_FROM_QR_CODE = 1001; //设备扫码来的
    private static final int TYPE_FROM_NFC = 1002;//NFC来的
    private String title;
    /**
     * Read from the "sign_type" extra with a default of 0; the NFC starter puts 3. The value is
     * passed to every page fragment.
     */
    private int signType;//签到方式
    /**
     * Subscription of the latest initData load, disposed in onDestroy.
     */
    private Disposable mSubscribe;
    /**
     * Runs on the IO scheduler from initData, so every view change goes through runOnUiThread.
     * Never returns null.
     */
    private ArrayList<InspectionProjectEntity> getLocalData() {
        // Runs first so batchSubmitEnable is set before the loaded pages reach the user.
        handleBatchBtn();
        //从本地库获取
        String customerId = DeviceInfoUtils.getCustomerId(this);
        String projectId = DeviceInfoUtils.getProjectId(this);

        InspectionProjectDao inspectionProjectDao = new InspectionProjectDao();
        ArrayList<InspectionProjectEntity> data = inspectionProjectDao.queryByEquipment(equID, customerId, projectId,
                DateUtils.getCurrentDate(), mIsSafeInspection);
        //获取判断条件列表
        List<InsCheckParamsEntity> checkParams = queryCheckParams();
        InspectionProjectSubmitDao inspectionProjectSubmitDao = new InspectionProjectSubmitDao();
        InsCheckValueDao insCheckValueDao = new InsCheckValueDao();
        // Replaces a null DAO result with an empty list so the loop and the size check below still
        // work.
        if (data == null) {
            data = new ArrayList<>();
        }

        // 判断时间区间
        boolean isInFuture = false;
        boolean isInFinished = false;
        // One instant is captured so every task is compared against the same time.
        LocalDateTime now = LocalDateTime.now();
        // A ListIterator is used so tasks can be removed or replaced in place while looping.
        for (ListIterator<InspectionProjectEntity> iterator = data.listIterator(); iterator.hasNext(); ) {
            InspectionProjectEntity datum = iterator.next();

            if ("1".equals(datum.isSubmitSuc)) {
                iterator.remove();
                isInFinished = true;
                continue;
            }

            // Example with now at 10:00: a plan time of 11:00 removes the task and sets
            // isInFuture. A plan time of 09:00 with an end time of 09:30 removes it without
            // setting a flag. A parse failure is only logged and the task is kept, skipping any
            // check not yet reached.
            try {
                if (now.isBefore(LocalDateTime.parse(datum.planDateTime, com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER))) {
                    iterator.remove();
                    isInFuture = true;
                    continue;
                }
                // An empty endDateTime means the task has no upper time bound.
                if (!TextUtils.isEmpty(datum.endDateTime)) {
                    if (now.isAfter(LocalDateTime.parse(datum.endDateTime, com.dornemex.re.housekeeper.improve.utils.DateUtils.DATE_TIME_FORMATTER))) {
                        iterator.remove();
                        continue;
                    }
                }
            } catch (Exception e) {
                LogUtils.logError("巡检时间", e);
            }

            //获取子结果
            InspectionProjectEntity found = inspectionProjectSubmitDao.findForCurrentUser(datum, this);


            //相同id保留图片及结束时间
            if (!"".equals(datum.idAddPlanDate) && found.idAddPlanDate.equals(datum.idAddPlanDate)) {
                found.uploadPic = datum.uploadPic;
                found.endDateTime = datum.endDateTime;
                iterator.set(found);
                datum = found;

            }

            //获取对应的校验参数列表
            List<InsCheckParamsEntity> params = ListUtils.deepCopy(checkParams);
            for (InsCheckParamsEntity param : params) {
                List<InsCheckValuesEntity> paramValues = insCheckValueDao.queryByTaskAndParam(datum.id, param.paramsID);

                if (ListUtils.isEmpty(paramValues)) {
                    continue;
                }

                //若有值，赋值
                for (InsCheckValuesEntity paramValue : paramValues) {
                    param.status = paramValue.status;
                    param.score = paramValue.score;
                }
            }
            datum.checkParams = params;
        }


        // 更新空布局文字
        if (data.size() == 0) {
            if (isInFuture) {
                runOnUiThread(() ->
                        mTvEmpty.setText(getString(R.string.plan_date_time1_hint)));
            } else if (isInFinished) {
                runOnUiThread(() ->
                        mTvEmpty.setText(getString(R.string.devices_ins_finished_all)));
            }
            runOnUiThread(() -> mLoadService.showCallback(EmptyCallback.class));
        }

        return data;
    }

    /**
     * The project's equipment-type setting decides the submit mode: "1" enables batch submit, and
     * a missing setting means single submit. The label is set on the UI thread, while the flag is
     * set right away.
     */
    private void handleBatchBtn() {
        InspectionEquipmentTypeDao inspectionEquipmentTypeDao = new InspectionEquipmentTypeDao();
        InspectionEquipmentTypeListEntity.InspectionEquipmentTypeEntity typeEntity = inspectionEquipmentTypeDao.findOne(DeviceInfoUtils.getCustomerId(this), DeviceInfoUtils.getProjectId(this));
        if (typeEntity!=null&&"1".equals(typeEntity.isSubmitEquInsPlanEntryTogether) ) {
            runOnUiThread(() -> binding.btnSubmit.setText("批量提交"));
            batchSubmitEnable = true;
        } else {
            runOnUiThread(() -> binding.btnSubmit.setText("提交"));
            batchSubmitEnable = false;
        }
    }


    /**
     * The NFC path reads only equID. The other fields keep their defaults or the values from a
     * previous intent. sign_type is read on both paths.
     */
    private void handleIntent(Intent intent) {
        if (intent.getIntExtra("pageType", TYPE_FROM_QR_CODE) == TYPE_FROM_NFC) {
            equID = intent.getStringExtra("equID");
        } else {
            title= intent.getStringExtra("title");
            equID = intent.getStringExtra("equID");
            mImgPathScanSuc = intent.getStringExtra("imgPath");
            mIsSafeInspection = intent.getBooleanExtra("KEY_SAFE_INSPECTION", false); //是否为安防巡检
            mCurrentID = intent.getStringExtra("currentID");
            address = intent.getStringExtra("address");
            pointSvg = intent.getStringExtra("pointSvg");
        }
        signType= intent.getIntExtra("sign_type", 0);
    }

    /**
     * NFC launch: marks pageType as NFC and sign type 3.
     */
    public static void start(Context context, String equID) {
        Intent intent = new Intent(context, EquPatrolDetailActivity.class);
        intent.putExtra("equID", equID);
        intent.putExtra("pageType", TYPE_FROM_NFC);
        intent.putExtra("sign_type", 3);
        context.startActivity(intent);
    }

    /**
     * QR launch: puts no pageType, so the default applies. It puts no "title" extra either.
     */
    public static void start(Context context, String equID, String imgPath, boolean isSafeInspection, String currentID, String address, int signType, String pointSvg) {
        Intent intent = new Intent(context, EquPatrolDetailActivity.class);
        intent.putExtra("equID", equID);
        intent.putExtra("imgPath", imgPath);
        intent.putExtra("KEY_SAFE_INSPECTION", isSafeInspection);
        intent.putExtra("currentID", currentID);
        intent.putExtra("address", address);
        intent.putExtra("pointSvg", pointSvg);
        intent.putExtra("sign_type", signType);
        context.startActivity(intent);
    }

    @Override
    public View getContainerView() {
        return binding.container;
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public void initBundleData() {
        handleIntent(getIntent());
    }

    @Override
    public void initData() {
        // Loads on the IO scheduler and builds the pages on the main thread. Load errors are only
        // logged.
        mSubscribe = Observable.create((ObservableOnSubscribe<ArrayList<InspectionProjectEntity>>) emitter -> {
                    ArrayList<InspectionProjectEntity> data = getLocalData();
                    emitter.onNext(data);
                    emitter.onComplete();
                })
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(data -> {
                    // With nothing to show, the empty layout is displayed and the pager is left as
                    // it was.
                    if (ListUtils.isEmpty(data)) {
                        mLoadService.showCallback(EmptyCallback.class);
                        return;
                    }

                    List<Fragment> fragments = new ArrayList<>();
                    int page = 0;
                    // page is the index of the task whose id equals mCurrentID, or 0 if none
                    // matches. Example: ids [a, b, c] with mCurrentID b gives page 1, and the
                    // indicator shows "2/3".
                    for (int i = 0; i < data.size(); i++) {
                        InspectionProjectEntity projectEntity = data.get(i);
                        // Tasks with a non-empty maiNumber get finishHidden set to true.
                        boolean finishHidden = !TextUtils.isEmpty(projectEntity.maiNumber);

                        fragments.add(EquPatrolFragment.newInstance(projectEntity, address, mImgPathScanSuc, finishHidden, signType, pointSvg));
                        if (projectEntity.id.equals(mCurrentID)) {
                            page = i;
                        }
                    }
                    mPageAdapter.setFragments(fragments);
                    binding.vpEquPatrol.setCurrentItem(page);
                    binding.tvPageIndex.setText(String.format(Locale.getDefault(), "%d/%d", page + 1, mPageAdapter.getFragments().size()));
                    // The title comes from the first remaining task's equName.
                    setTitle(data.get(0).equName);
                    mLoadService.showSuccess();
                }, throwable -> LogUtils.printError("巡检扫码", throwable));
    }

    @Override
    public void initListener() {
        // The adapter is created here; the initData subscriber and submit both use it.
        mPageAdapter = new PageAdapter(getSupportFragmentManager());
        binding.vpEquPatrol.setAdapter(mPageAdapter);

        binding.vpEquPatrol.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the 1-based "current/total" indicator in step with swipes.
                binding.tvPageIndex.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, mPageAdapter.getFragments().size()));
            }
        });

        binding.btnSubmit.setOnClickListener(v -> submit());
    }

    @Override
    public void initView() {
        StatusBarUtils.applyStatusBar(this);
        // Sets the default empty text when the empty layout is built; getLocalData may later
        // override it with the future or finished hint.
        mLoadService.setCallBack(EmptyCallback.class, (ctx, view) -> {
            //空布局
            mTvEmpty = view.findViewById(R.id.tv_empty);
            if (mTvEmpty != null) {
                mTvEmpty.setText(R.string.devices_no_data_ins);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(!mSubscribe.isDisposed()){
            mSubscribe.dispose();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads with the new intent; setFragments then swaps out every page.
        handleIntent(intent);
        initData();
    }

    /**
     * 查询判断条件列表
     */
    public List<InsCheckParamsEntity> queryCheckParams() {
        InsCheckParamsDao checkParamsDao = new InsCheckParamsDao();
        // Check parameters are keyed by the equipment id only, so all tasks share one list.
        return checkParamsDao.findByEquipId(equID);
    }

    public void submit() {
        List<Fragment> fragments = mPageAdapter.getFragments();

        if (batchSubmitEnable) {
            //依次提交
            int uncheckedCount = 0;
            int cacheCount = 0;
            for (Fragment viewFragment : fragments) {
                if (viewFragment instanceof EquPatrolView) {
                    EquPatrolView view = (EquPatrolView) viewFragment;

                    // The argument stays true until some fragment returns non-zero, then becomes
                    // false. Example: returns 0, 2, 0 give arguments true, true, false, a
                    // cacheCount of 1 and an uncheckedCount of 2.
                    if (view.onSubmit(cacheCount == 0) != 0) {
                        cacheCount++;
                    } else {
                        uncheckedCount++;
                    }
                }
            }

            // The toast appears only when no fragment returned non-zero. Its total is
            // fragments.size(), which counts every page.
            if (cacheCount == 0) {
                String info = String.format(getResources().getString(R.string.submit_all_tips), String.valueOf(uncheckedCount), String.valueOf(fragments.size()));
                Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
            }
        } else {
            //独立提交
            Fragment currFragment = fragments.get(binding.vpEquPatrol.getCurrentItem());
            if (currFragment instanceof EquPatrolView) {
                EquPatrolView view = (EquPatrolView) currFragment;
                view.onSubmit(true);
            }
        }
    }
    @Override
    public ActivityEquPatrolDetailBinding createBinding() {
        return ActivityEquPatrolDetailBinding.inflate(getLayoutInflater());
    }

    /**
     * Serves a replaceable list of fragments; item ids change on every replacement.
     */
    public static class PageAdapter extends FragmentPagerAdapter {

        public List<Fragment> mFragments = new ArrayList<>();
        /**
         * Offset added to positions so item ids are never reused across reloads.
         */
        private long mBaseId;

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        public List<Fragment> getFragments() {
            return mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Example: a first load of 3 pages gets ids 0 to 2, and a reload with 2 pages gets ids
            // 3 and 4. FragmentPagerAdapter tags fragments by item id, so new ids keep it from
            // reattaching old fragments.
            return mBaseId + position;
        }

        @Override
        public int getItemPosition(Object object) {
            // Fragments no longer in the list report POSITION_NONE, so notifyDataSetChanged
            // removes their pages.
            return mFragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
        }

        public void setFragments(List<Fragment> fragments) {
            // The old size is added before clearing, which moves the next ids past every id
            // already used.
            mBaseId += this.mFragments.size();
            this.mFragments.clear();
            this.mFragments.addAll(fragments);
            notifyDataSetChanged();
        }
    }
}
