/*
 * Searches meter rows by the phrase passed in the launching Intent, page by page, and lets the
 * user check rows and generate charges for them. initData picks one of three sources: a JSON POST
 * when SessionManager.isCqEnv() holds, a paged REST query otherwise, or the local RoomDao when
 * there is no network. Each source writes into the one adapter, replacing rows on refresh and
 * appending on load more, and decides whether load more stays enabled. The refresh and load-more
 * listeners set loadType and mCurrent before calling initData, and every search reads those two
 * fields. The submit button switches between a normal mode and a submit mode; in submit mode a
 * second press validates the checked rows and hands them to the presenter, whose afterGenerate
 * callback either opens a detail page or closes the screen.
 */
package com.dornemex.re.housekeeper.improve.meter.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.lib.listener.LoadingCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityMeterSearchBinding;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.bean.PageListBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.JsonUtils;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.DataResult;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.DataResultObserver;
import com.dornemex.re.housekeeper.improve.meter.bean.BtnStatusBean;
import com.dornemex.re.housekeeper.improve.meter.bean.CqMeterBean;
import com.dornemex.re.housekeeper.improve.meter.bean.CqPagingMeterBean;
import com.dornemex.re.housekeeper.improve.meter.contract.MeterListContract;
import com.dornemex.re.housekeeper.improve.meter.view.adapter.MeterListRvAdapter;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.RoomEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;
import com.dornemex.re.housekeeper.widget.stickyitemdecoration.StickyItemDecoration;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dao.RoomDao;
import app.device.AndroidUtils;
import log.LogUtils;
import login.SessionManager;

import io.reactivex.Observable;

import meter.MeterListPresenter;
import app.meter.MeterTypeMapper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.android.schedulers.AndroidSchedulers;

import statusbar.StatusBarUtils;

import app.url.builder.UrlBuilder;

import io.reactivex.schedulers.Schedulers;

/**
 * 抄表搜索
 */
public class MeterSearchActivity extends BaseActivity<MeterListPresenter, ActivityMeterSearchBinding> implements MeterListContract.View {
    /**
     * Tag for a load that appends the next page to the list; only compared by value against
     * loadType.
     */
    private static final int TYPE_LOADMORE = 1004;
    /**
     * Tag for a load that replaces the whole list and shows the loading view while it runs.
     */
    private static final int TYPE_REFRESH = 1002;
    /**
     * Search phrase from the Intent; sent to every source and also inserted into the empty-view
     * hint.
     */
    private String mSearchContent;
    private MeterListRvAdapter mMeterListRvAdapter;
    /**
     * 当前页码
     */
    private int mCurrent = 1;

    /**
     * 加载方式
     */
    private int loadType = TYPE_REFRESH;
    /**
     * Meter type from the Intent; passed unchanged to the REST query, the DAO and the presenter,
     * and converted with MeterTypeMapper only for the Cq request.
     */
    private String mMeterType;
    /**
     * 1=房间，2=公区
     */
    private int mMeterLocType;
    /**
     * 提交时记录的选中表具
     * */
    private RoomEntity mRoomEntity;
    private int mCheckedCount;//选择了多少表具
    /**
     * Public mode tags; the adapter receives them through setPageType.
     */
    public static final int PAGE_NORMAL = 1111;
    public static final int PAGE_SUBMIT = 2222;
    /**
     * Current button mode; onSubmitClicked and onBackPressed switch it, and initData resets it to
     * normal.
     */
    private int pageType = PAGE_NORMAL;

    @Override
    public ActivityMeterSearchBinding createBinding() {
        return ActivityMeterSearchBinding.inflate(getLayoutInflater());
    }

    @Override
    public MeterListPresenter getPresenter() {
        return new MeterListPresenter(this);
    }

    @Override
    public void initBundleData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Keys must match the ones written in show().
            mSearchContent = getIntent().getStringExtra("search_content");
            mMeterType = getIntent().getStringExtra("meterType");
            // A missing extra falls back to 1, so the screen then behaves as a room search.
            mMeterLocType = getIntent().getIntExtra("meterLocType", 1);
        }
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        // Fills the empty view's text with the search phrase each time that view is shown, so the
        // hint names what was searched.
        mLoadService.setCallBack(EmptyCallback.class, (context, view) -> {
            TextView textView = view.findViewById(R.id.tvEmpty);
            if (textView != null) {
                textView.setText(String.format(getString(R.string.meter_search_room_empty_hint), mSearchContent));
            }
        });
    }

    @Override
    public View getContainerView() {
        return binding.refreshLayout;
    }

    @Override
    public void initData() {
        // On page 1 every load is treated as a refresh, so results replace the list instead of
        // being appended to it.
        if(mCurrent == 1){
            loadType = TYPE_REFRESH;
        }

        // The network check comes before the environment check, so offline search always reads the
        // local DAO, whatever the environment.
        if(AndroidUtils.isNetworkAvailable()){
            if(SessionManager.isCqEnv()){
                searchCqMeters();
            }else{
                searchRoomList();
            }
        }else{
            searchInOffline();
        }

        // Every load returns the button and the adapter to normal mode; initData dereferences
        // mMeterListRvAdapter, so initListener, which creates it, must already have run.
        binding.btnSubmit.setText("生成费用");
        pageType = PAGE_NORMAL;
        mMeterListRvAdapter.setPageType(PAGE_NORMAL);

        // Initial visibility comes from a local preference and is hidden in the Cq environment;
        // loadButtonStatus then answers through setBtnStatus, which overrides it.
        boolean generateVisible = ConfigPrefs.getBoolean("meterGenerateVisible", false) && !SessionManager.isCqEnv();
        binding.btnSubmit.setVisibility(generateVisible && mMeterLocType == 1 ? View.VISIBLE : View.GONE);
        mPresenter.loadButtonStatus();
    }

    @Override
    public void initListener() {
        binding.rvSearchMeterList.setLayoutManager(new LinearLayoutManager(this));
        // The sticky header shows the floor of the row at the reported adapter position.
        binding.stickyContainer.setDataCallback(position -> {
            RoomEntity entity = mMeterListRvAdapter.getData().get(position);
            binding.header.tvFloorName.setText(entity.floor);
        });
        if (mMeterLocType == 2) { // 公区不做悬停处理
            binding.stickyContainer.setVisibility(View.GONE);
            binding.btnSubmit.setVisibility(View.GONE);
        } else {
            // Only room searches get the sticky floor header decoration.
            binding.rvSearchMeterList.addItemDecoration(new StickyItemDecoration(binding.stickyContainer, MeterListRvAdapter.STICKY_TYPE));
        }
        // Created after mMeterLocType is read, because the adapter is built for that location
        // type.
        mMeterListRvAdapter = new MeterListRvAdapter(mMeterLocType);
        // An edited row is stamped with this screen's location type before the presenter saves it,
        // so the saved entity and the save call agree.
        mMeterListRvAdapter.setUpdateListener(entity -> {
            entity.meterLocType = String.valueOf(mMeterLocType);
            mPresenter.saveRoomEntity(mMeterType, String.valueOf(mMeterLocType), entity);
        });
        binding.rvSearchMeterList.setAdapter(mMeterListRvAdapter);

        // Refresh restarts at page 1.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadType = TYPE_REFRESH;
            mCurrent = 1;
            initData();
        });
        binding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadType = TYPE_LOADMORE;
            // The page number is advanced before the query runs; only the REST failure path rolls
            // it back.
            mCurrent++;
            initData();
        });
        binding.header.tvFloorName.setVisibility(View.GONE);

        binding.btnSubmit.setOnClickListener(view -> onSubmitClicked());
    }

    private void onSubmitClicked(){
        // First press enters submit mode, second press submits; the label tells the user which one
        // comes next.
        if (pageType == PAGE_NORMAL) {
            pageType = PAGE_SUBMIT;
            binding.btnSubmit.setText("提交");
        } else if (pageType == PAGE_SUBMIT) {
            submitData();
        } else {
            pageType = PAGE_NORMAL;
            binding.btnSubmit.setText("生成费用");
        }
        // The adapter gets the new mode after every press, so rows render for the current mode.
        mMeterListRvAdapter.setPageType(pageType);
    }

    /**
     * Starts the screen with the extras initBundleData reads; type is the location type (1 room, 2
     * public area).
     */
    public static void show(
            Context context, String searchKey, String meterType, int type) {
        Intent intent = new Intent(context, MeterSearchActivity.class);
        intent.putExtra("search_content", searchKey);
        intent.putExtra("meterType", meterType);
        intent.putExtra("meterLocType", type);
        context.startActivity(intent);
    }

    /**
     * 离线状态
     * */
    private void searchInOffline() {
        // Runs the blocking DAO query inside an Observable on the io scheduler and delivers the
        // page on the main thread.
        Observable.<List<RoomEntity>>create(emitter -> {
            RoomDao roomDao = new RoomDao();
            // Example: UI page 1 becomes local page 0, page 3 becomes local page 2.
            int page = mCurrent - 1;//本地查询分页是从第0页开始计数
            // 15 is the page size, the same as the row count in both network requests.
            List<RoomEntity> roomList = roomDao.searchPaged(page, 15L, mSearchContent, mMeterType, String.valueOf(mMeterLocType));
            if(ListUtils.isEmpty(roomList)){
                // An empty list is emitted in place of a null or empty result, so onNext never
                // receives null.
                emitter.onNext(new ArrayList<>());
            }else{
                emitter.onNext(roomList);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // Only a refresh shows the full-screen loading view; load more relies on the
                    // refresh layout's own footer.
                    if(loadType==TYPE_REFRESH){//下拉刷新
                        mLoadService.showCallback(LoadingCallback.class);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<List<RoomEntity>>() {
                    @Override
                    public void onNext(List<RoomEntity> roomEntities) {
                        // An empty first page shows the empty view; an empty later page falls
                        // through, appends nothing, and the size check below turns load more off.
                        if (ListUtils.isEmpty(roomEntities) && mCurrent == 1){
                            mLoadService.showCallback(EmptyCallback.class);
                            binding.refreshLayout.finishRefresh();
                            binding.refreshLayout.finishLoadMore();
                            return;
                        }
                        mLoadService.showSuccess();
                        if (loadType == TYPE_LOADMORE) {
                            mMeterListRvAdapter.addData(roomEntities);
                        } else {
                            mMeterListRvAdapter.setNewData(roomEntities);
                        }

                        // A full page means more may follow. Example: 15 rows keep load more on, 9
                        // rows turn it off.
                        binding.refreshLayout.setEnableLoadMore(roomEntities.size() >= 15);
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.error("抄表搜索",e);
                        mLoadService.showCallback(ErrorCallback.class);
                    }
                });
    }

    private void searchRoomList() {
        // Server-side paged search with page mCurrent and 15 rows per page.
        RetrofitManager.getService()
                .getRoomInsListByName(mMeterType, mMeterLocType, mSearchContent, mCurrent, 15)
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> {
                    if (loadType == TYPE_REFRESH) {//下拉刷新
                        mLoadService.showCallback(LoadingCallback.class);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageListBean<RoomEntity>>() {
                    @Override
                    public void onSuccess(PageListBean<RoomEntity> response) {
                        // Success is shown first and may then be replaced by the empty view below.
                        // An empty refresh shows the empty view; an empty load more keeps the list
                        // and turns load more off.
                        mLoadService.showCallback(SuccessCallback.class);
                        if (response == null || ListUtils.isEmpty(response.rows)) {
                            if (loadType == TYPE_LOADMORE) {
                                binding.refreshLayout.setEnableLoadMore(false);
                            } else {
                                mLoadService.showCallback(EmptyCallback.class);
                            }
                            binding.refreshLayout.finishRefresh();
                            binding.refreshLayout.finishLoadMore();
                            return;
                        }

                        // Takes the page number the server reports, so later load-more steps count
                        // from it.
                        mCurrent = response.current;
                        if (loadType == TYPE_LOADMORE) {
                            mMeterListRvAdapter.addData(response.rows);
                        } else {
                            mMeterListRvAdapter.setNewData(response.rows);
                        }

                        // Example: total 40 on page 2 gives 40 > 30, so load more stays on; on
                        // page 3, 40 > 45 is false and it turns off.
                        binding.refreshLayout.setEnableLoadMore(response.total > mCurrent * 15);
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(int errCode, String msg) {
                        super.onFailure(errCode, msg);
                        if (loadType == TYPE_LOADMORE) {
                            // Undoes the increment from the load-more listener, so the next
                            // attempt asks for the same page again.
                            mCurrent--;
                        }
                        mLoadService.showCallback(ErrorCallback.class);
                        showMessage(msg);
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                    }
                });
    }

    private void searchCqMeters() {
        // The endpoint path gets the session token through UrlBuilder; the search parameters
        // travel in the JSON body.
        String url = UrlBuilder.buildUrlWithToken("/kapi/app/rec/GetInsBySearchPhrase");
        // All values are strings because the map is serialised as a JSON object of string fields.
        Map<String, String> param = new HashMap<>(8);
        param.put("meterType", MeterTypeMapper.toMeterTypeName(mMeterType));
        param.put("setType", mMeterLocType + "");
        param.put("searchPhrase", mSearchContent);
        param.put("current", String.valueOf(mCurrent));
        param.put("rowCount", "15");
        param.put("projectId", DeviceInfoUtils.getProjectId(KingdeeApp.getContext()));
        // Serialises the map with the shared Gson and sends it as a UTF-8 JSON body.
        String jsonString = JsonUtils.mGson.toJson(param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        RetrofitManager.getService()
                .queryCqMeterPaging(url, body)
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> {
                    if (loadType == TYPE_REFRESH) {//下拉刷新
                        mLoadService.showCallback(LoadingCallback.class);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataResultObserver<CqPagingMeterBean>() {
                    @Override
                    public void postResult(DataResult<CqPagingMeterBean> resultObj) {
                        // Response status decides the branch; even on success, the payload can
                        // still be empty.
                        if(resultObj.getResponseStatus().isSuccess()){
                            mLoadService.showCallback(SuccessCallback.class);
                            CqPagingMeterBean pageBean = resultObj.getResult();
                            if(pageBean == null || ListUtils.isEmpty(pageBean.meterReadingAppVoList)){
                                if (loadType == TYPE_LOADMORE) {
                                    binding.refreshLayout.setEnableLoadMore(false);
                                } else {
                                    mLoadService.showCallback(EmptyCallback.class);
                                }
                                binding.refreshLayout.finishRefresh();
                                binding.refreshLayout.finishLoadMore();
                                return;
                            }

                            // Converts each CqMeterBean into a RoomEntity so the same adapter and
                            // the submit logic can use the rows; headId becomes meterId.
                            List<RoomEntity> entityList = new ArrayList<>();
                            for (CqMeterBean bean : pageBean.meterReadingAppVoList) {
                                RoomEntity entity = new RoomEntity();
                                entity.thisReading =  bean.thisReading;
                                entity.lastReading = bean.lastReading;
                                entity.roomName = bean.roomName;
                                entity.beforeReadDate = bean.beforeReadDate;
                                entity.range = bean.range;
                                entity.number = bean.number;
                                entity.floor = bean.floor;
                                entity.meterId = bean.headId;
                                entity.meterDetailId = bean.meterDetailId;
                                entity.buildingId = bean.buildingId;
                                entity.unitId = bean.unitId;
                                entity.roomId = bean.roomId;

                                entityList.add(entity);
                            }

                            if (loadType == TYPE_LOADMORE) {
                                mMeterListRvAdapter.addData(entityList);
                            } else {
                                mMeterListRvAdapter.setNewData(entityList);
                            }

                            // totalNum comes as text; a value that will not parse gives 0, which
                            // turns load more off.
                            int totalNum = TextSpanUtils.parseIntOrZero(pageBean.totalNum);
                            binding.refreshLayout.setEnableLoadMore(totalNum > mCurrent * 15);
                        }else{
                            // A failed load more only shows a message and keeps the current rows;
                            // a failed refresh replaces them with the error view.
                            if (loadType == TYPE_LOADMORE) {
                                showMessage(resultObj.getResponseStatus().getMessage());
                            } else {
                                showErrorMsgView(resultObj.getResponseStatus().getMessage(),true);
                            }
                        }

                        // Reached after both success and failure. The empty-result branch above
                        // finishes on its own before returning.
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Has no body; the list on this screen is filled by the search methods above.
     */
    @Override
    public void setMeterListData(List<RoomEntity> data) {
    }

    /**
     * 只选了一个表具时打开其详情页并刷新列表，否则关闭页面
     * */
    @Override
    public void afterGenerate() {
        if (mCheckedCount == 1 && mRoomEntity != null) {
            // Builds the detail path from the room id and customer id of the single checked row
            // that submitData recorded.
            String path = String.format("#/query/detail/%s/%s", mRoomEntity.roomId, mRoomEntity.customerID);
            WebUrlHelper.openHashPage(getContext(), path);
            // Reloads the search so the list reflects the charges just generated.
            initData();
        } else {
            finish();
        }
    }

    @Override
    public void afterTakePictureReading(String picFileName) {
        // Redraws rows after the presenter has updated an entity's reading.
        mMeterListRvAdapter.notifyDataSetChanged();
    }

    @Override
    public void picReadingErr(String errMessage, String picPath) {

    }

    @Override
    public void afterUpdateReading() {
        // Same redraw as after a photo reading.
        mMeterListRvAdapter.notifyDataSetChanged();
    }

    //提交抄表
    private void submitData() {
        // Validates the checked rows in the adapter before anything is sent; mCheckedCount and
        // mRoomEntity are left for afterGenerate.
        List<RoomEntity> roomEntities = mMeterListRvAdapter.getData();
        //提交抄表数据前检验
        mCheckedCount = 0;
        List<RoomEntity> selectRooms = new ArrayList<>();
        for (RoomEntity entity : roomEntities) {
            if (entity.bChecked) {
                // Overwritten on each checked row, so it ends up holding the last checked row that
                // was seen.
                mRoomEntity = entity;
                mCheckedCount++;
                // One checked row without a reading aborts the whole submit with a hint; nothing
                // is sent.
                if (TextUtils.isEmpty(entity.thisReading)) {
                    Toast.makeText(MeterSearchActivity.this, getString(R.string.checked_room_input_hint), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    selectRooms.add(entity);
                }
            }
        }
        // No checked rows: ask the user to pick one.
        if (selectRooms.isEmpty()) {
            Toast.makeText(MeterSearchActivity.this, getString(R.string.please_checked_room_hint), Toast.LENGTH_SHORT).show();
            return;
        }

        // Sends only checked rows that have a reading; the presenter reports back through
        // afterGenerate.
        mPresenter.generateExpenses(selectRooms);
    }

    @Override
    public void setBtnStatus(BtnStatusBean data) {
        // Hidden by default, so a null result keeps the button hidden; it shows only when the
        // server flag is 1 and this is a room search.
        binding.btnSubmit.setVisibility(View.GONE);
        if (data != null) {
            binding.btnSubmit.setVisibility(data.appMeterChargeBut == 1 && mMeterLocType == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // In submit mode, Back leaves that mode and the screen stays open.
        if (pageType == PAGE_SUBMIT) {
            binding.btnSubmit.setText("生成费用");
            pageType = PAGE_NORMAL;
            mMeterListRvAdapter.setPageType(PAGE_NORMAL);
        } else {
            super.onBackPressed();
        }
    }
}
