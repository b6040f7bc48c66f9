/*
 * Lists the rooms whose readings are not complete for one meter type and lets the user save a
 * reading for each room. The type arrives as the "meterType" intent extra, which start() sets and
 * initBundleData reads. initData fetches the rooms and switches the LoadSir state between empty,
 * success and error. Each row's update goes to the presenter's saveReading, and afterUpdateReading
 * redraws the list. The photo-reading callbacks do nothing in this screen.
 */
package com.dornemex.re.housekeeper.improve.meter.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.re.housekeeper.databinding.ActivityMeterReadingErrBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.meter.contract.MeterReadingContract;
import com.dornemex.re.housekeeper.improve.meter.view.adapter.MeterListRvAdapter;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.model.RoomEntity;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.List;

import statusbar.StatusBarUtils;

import app.meter.MeterReadingPresenter;

import mainthread.MainSchedulers;

import schedulers.IoSchedulers;

public class MeterReadingErrActivity extends BaseActivity<MeterReadingPresenter, ActivityMeterReadingErrBinding> implements MeterReadingContract.View {
    private MeterListRvAdapter mMeterListRvAdapter;

    private String mMeterType;

    /**
     * The extra key must match the one read in initBundleData.
     */
    public static void start(Context context, String meterType) {
        Intent intent = new Intent(context, MeterReadingErrActivity.class);
        intent.putExtra("meterType", meterType);
        context.startActivity(intent);
    }

    /**
     * Only redraws the current rows; the list is not fetched again after a save.
     */
    @Override
    public void afterUpdateReading() {
        mMeterListRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTakePictureReading(String picPath) {

    }

    @Override
    public void picReadingErr(String errMsg, String picPath) {

    }

    @Override
    public View getContainerView() {
        return binding.container;
    }

    @Override
    public void initBundleData() {
        mMeterType = getIntent().getStringExtra("meterType");

    }

    @Override
    public void initData() {
        // The request is tied to the activity's lifecycle through bindUntilDestroy, and results
        // are observed on the main thread, where the adapter and the load views are changed.
        RetrofitManager.getService().getNotCompleteReadingList(mMeterType)
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(IoSchedulers.get())
                .subscribeOn(MainSchedulers.get())
                .observeOn(MainSchedulers.get())
                .subscribe(new BaseObserver<List<RoomEntity>>() {

                    @Override
                    public void onSuccess(List<RoomEntity> roomEntities) {
                        // A null or empty list shows the empty page. Otherwise the success state
                        // is shown and the adapter's data is replaced.
                        if (ListUtils.isEmpty(roomEntities)) {
                            mLoadService.showCallback(EmptyCallback.class);
                        } else {
                            mLoadService.showCallback(SuccessCallback.class);
                            mMeterListRvAdapter.setNewData(roomEntities);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        // The base observer's handling runs first, then the error page and the
                        // server message are shown.
                        super.onFailure(errCode, msg);
                        mLoadService.showCallback(ErrorCallback.class);
                        showMessage(msg);
                    }
                });
    }

    @Override
    public void initListener() {
        binding.rvMeterReadingErrList.setLayoutManager(new LinearLayoutManager(this));
        mMeterListRvAdapter = new MeterListRvAdapter(2);
        // Each row passes its room's meter type and meter location type to saveReading along with
        // the entity itself.
        mMeterListRvAdapter.setUpdateListener((roomEntity) -> {
            mPresenter.saveReading(roomEntity.meterType, roomEntity.meterLocType, roomEntity);
        });
        binding.rvMeterReadingErrList.setAdapter(mMeterListRvAdapter);

    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public ActivityMeterReadingErrBinding createBinding() {
        return ActivityMeterReadingErrBinding.inflate(getLayoutInflater());
    }

    @Override
    public MeterReadingPresenter getPresenter() {
        return new MeterReadingPresenter(this);
    }
}
