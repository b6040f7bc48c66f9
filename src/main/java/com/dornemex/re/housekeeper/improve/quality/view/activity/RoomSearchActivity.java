/*
 * Searches rooms by keyword and returns the chosen one to the caller. show starts this screen for
 * a result with request code 1013. Typing in etSearch goes through SearchTextWatcher, which calls
 * searchByKeyWord. That method fetches the first page of matches and fills the adapter. Tapping a
 * row sets RESULT_OK with "roomName" and "roomID" and finishes the screen. Cancel finishes it
 * without setting a result.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.lib.listener.LoadingCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityRoomSearchBinding;
import com.dornemex.re.housekeeper.improve.common.bean.PageListBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.quality.bean.CheckLocationRoomBean;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import statusbar.StatusBarUtils;

import mainthread.MainSchedulers;

import schedulers.IoSchedulers;

public class RoomSearchActivity extends SimpleActivity<ActivityRoomSearchBinding> {

    private BaseQuickAdapter<CheckLocationRoomBean, BaseViewHolder> mAdapter;

    /**
     * Package-private so that SearchTextWatcher can call it. Each call issues its own request, and
     * responses are applied in the order they arrive.
     */
    final void searchByKeyWord(String key) {
        // Always requests page 1 and passes the current time in milliseconds alongside the
        // keyword. The second subscribeOn(main) makes doOnSubscribe show the loading state on the
        // main thread, while the first subscribeOn(io) runs the request itself. bindUntilDestroy
        // ties the stream to this activity's lifetime.
        RetrofitManager.getService().getRoomInfoBySearchPhrase(1, System.currentTimeMillis(), key)
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(IoSchedulers.io())
                .doOnSubscribe(disposable -> mLoadService.showCallback(LoadingCallback.class))
                .subscribeOn(MainSchedulers.mainThread())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(new BaseObserver<PageListBean<CheckLocationRoomBean>>() {
                    @Override
                    public void onSuccess(PageListBean<CheckLocationRoomBean> result) {
                        mLoadService.showSuccess();
                        // A null or empty result keeps the previous rows on screen. Only a
                        // non-empty result replaces them.
                        if (result != null && !ListUtils.isEmpty(result.rows)) {
                            mAdapter.setNewData(result.rows);
                        }
                    }
                });
    }

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, RoomSearchActivity.class);
        // Callers must look for request code 1013 in onActivityResult to receive the room.
        activity.startActivityForResult(intent, 1013);
    }

    @Override
    public ActivityRoomSearchBinding createBinding() {
        return ActivityRoomSearchBinding.inflate(getLayoutInflater());
    }

    @Override
    public View getContainerView() {
        // The room list, not the whole layout, is passed to the base class as its container view.
        return binding.tvRoom;
    }

    @Override
    public void initView() {
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public void initData() {
        // No search runs until the user types, so the loading state is cleared right away.
        mLoadService.showSuccess();
    }

    @Override
    public void initListener() {
        binding.tvRoom.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.color.divider_list));
        binding.tvRoom.addItemDecoration(dividerItemDecoration);
        mAdapter = new BaseQuickAdapter<CheckLocationRoomBean, BaseViewHolder>(R.layout.item_check_location_room) {
            @Override
            public void convert(BaseViewHolder helper, CheckLocationRoomBean item) {
                helper.setText(R.id.tv_room_name, item.buildingName + "-" + item.roomName);
            }
        };
        mAdapter.bindToRecyclerView(binding.tvRoom);
        binding.etSearch.addTextChangedListener(new SearchTextWatcher(this));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CheckLocationRoomBean bean = mAdapter.getData().get(position);
            Intent intent = new Intent();
            // "roomName" is built as "building-room", matching the text shown in the row.
            intent.putExtra("roomName", bean.buildingName + "-" + bean.roomName);
            intent.putExtra("roomID", bean.roomID);
            setResult(RESULT_OK, intent);
            finish();
        });
        binding.tvCancel.setOnClickListener(view -> finish());
    }

}
