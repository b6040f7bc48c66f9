/*
 * Lists the buildings, or the public areas when meterLocType is not 1, for one meter type, and
 * lets the user search them in MeterSearchActivity. getBuildingList picks one of two backends from
 * SessionManager.isCqEnv(). The standard path queries the building service, caches the rows in
 * BuildingDao, falls back to that cache on any failure and sorts by name. The Cq path posts a JSON
 * body and maps its beans into BuildingEntity rows. Both paths fill the shared BuildingAdapter and
 * switch the LoadSir overlay, so mLoadService, mSearchEt and the adapter must exist before a load
 * starts.
 */
package com.dornemex.re.housekeeper.improve.meter.view.fragment;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.lib.listener.LoadingCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.FragmentMeterBuildingBinding;
import com.dornemex.re.housekeeper.improve.common.bean.PageListBean;
import com.dornemex.re.housekeeper.improve.common.exception.CustomMsgException;
import com.dornemex.re.housekeeper.improve.common.retrofit.JsonUtils;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.DataResult;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.DataResultObserver;
import com.dornemex.re.housekeeper.improve.meter.bean.CqBuildingBean;
import com.dornemex.re.housekeeper.improve.meter.bean.CqPagingBean;
import com.dornemex.re.housekeeper.improve.meter.view.activity.MeterSearchActivity;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.NaturalOrderComparator;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.model.BuildingEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;

import app.ui.Starter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import watcher.SimpleTextWatcher;

import log.LogUtils;

import adapter.BuildingAdapter;

import login.SessionManager;

import app.dao.BuildingDao;
import app.meter.MeterTypeMapper;
import app.url.builder.UrlBuilder;

public class MeterBuildingFragment extends BaseFragment<Starter, FragmentMeterBuildingBinding> {
    private PullToRefreshListView mDataLv;
    private BuildingAdapter mBuildingLstAdapter;
    private EditText mSearchEt;
    private TextView mSearchTv;
    private String meterType;
    /**
     * Defaults to 1 (buildings) until initBundleData runs; every request, hint and cache key
     * branches on it.
     */
    private int meterLocType = 1;
    /**
     * Applies only to the standard path; a timeout raises an error that is then served from the
     * local cache.
     */
    private static final int LOAD_TIMEOUT_SECONDS = 10;

    /**
     * isReload is true only from the LoadSir reload listener, and then the loading view is not
     * shown, so the current error or empty view stays up until the result arrives.
     */
    private void getBuildingList(boolean isReload) {
        // The Cq backend has its own request and mapping and does no caching, so it returns here
        // before any standard-path setup.
        if (SessionManager.isCqEnv()) {
            getCqBuildingList();
            return;
        }
        if (!isReload) {
            mLoadService.showCallback(LoadingCallback.class);
        }
        Map<String, String> queryMap = new HashMap<>(8);
        queryMap.put("meterType", meterType);
        queryMap.put("setType", "" + meterLocType);
        queryMap.put("current", "1");
        queryMap.put("rowCount", "-1");
        queryMap.put("userId", DeviceInfoUtils.getCustomerId(mContext));
        queryMap.put("projectId", DeviceInfoUtils.getProjectId(mContext));
        queryMap.put("ecId", DeviceInfoUtils.getEcId(mContext));

        RetrofitManager.getService()
                .getBuildingList(queryMap)
                .subscribeOn(Schedulers.io())
                .timeout(LOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .map(response -> {
                    // A null or unsuccessful response is turned into an exception so that
                    // onErrorResumeNext below serves cached rows instead.
                    if (response == null || !response.isSuccess()) {
                        throw new CustomMsgException("楼栋数据响应异常");
                    }
                    List<BuildingEntity> list = null;
                    PageListBean<BuildingEntity> pageListBean = response.getResult();
                    if (pageListBean != null) {
                        list = pageListBean.rows;
                    }
                    // A missing page or row list becomes an empty list, so insertToDb still runs
                    // and receives no ids for deleteExpired.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // Runs on the io thread inside map, and stores the rows before they are
                    // sorted; it sets cache fields on each entity, which the adapter then
                    // receives.
                    insertToDb(meterType, list);
                    NaturalOrderComparator.sortByKey(list, entity -> entity.buildingName);
                    return list;
                })
                .onErrorResumeNext(throwable -> {
                    LogUtils.logError("网络请求楼栋数据失败,使用本地缓存", throwable);
                    return Observable.create((ObservableEmitter<List<BuildingEntity>> emitter) -> {
                        BuildingDao dao = new BuildingDao();
                        // The cached rows are filtered by the same meterType and location type
                        // that insertToDb stamped on them.
                        List<BuildingEntity> list = dao.queryBuildings(meterType, String.valueOf(meterLocType));
                        NaturalOrderComparator.sortByKey(list, entity -> entity.buildingName);
                        emitter.onNext(list);
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io());
                })
                .compose(RxUtils.bindUntilDestroy(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<List<BuildingEntity>>() {
                    @Override
                    public void onNext(@NonNull List<BuildingEntity> buildingEntities) {
                        // The search box is cleared on every successful load, whether the rows
                        // come from the network or the cache.
                        mSearchEt.setText("");
                        if (ListUtils.isEmpty(buildingEntities)) {
                            // An empty result leaves any rows already listed untouched; the empty
                            // view appears only when nothing is listed.
                            if (mBuildingLstAdapter.getCount() == 0) {
                                mLoadService.showCallback(EmptyCallback.class);
                            }
                        } else {
                            mLoadService.showCallback(SuccessCallback.class);
                            mBuildingLstAdapter.replaceBuildings(buildingEntities);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Rows already on screen are kept, so the error view replaces the list
                        // only when it is empty.
                        if (mBuildingLstAdapter.getCount() == 0) {
                            mLoadService.showCallback(ErrorCallback.class);
                        }
                        LogUtils.logError("请求楼栋数据", e);
                    }
                });
    }

    /**
     * 通过 Cq 接口获取楼栋或公共区域列表
     */
    private void getCqBuildingList() {
        // The endpoint carries the session token through UrlBuilder; the actual operation is named
        // by the "key" field of the JSON body.
        String buildingLsitUrl = UrlBuilder.buildUrlWithToken("/kapi/app/psmd/psmdinvoke");
        Map<String, Object> param = new HashMap<>(8);
        if (meterLocType == 1) {
            param.put("key", "listBuildingWithNoRead");
        } else {
            param.put("key", "listPublicAreaWithNoRead");
        }
        // This backend takes the meter type as a name, so the stored code is converted through
        // MeterTypeMapper.
        param.put("meterType", MeterTypeMapper.toMeterTypeName(meterType));
        param.put("current", "1");
        param.put("rowCount", "-1");
        param.put("projectId", DeviceInfoUtils.getProjectId(mContext));
        String jsonString = JsonUtils.mGson.toJson(param);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        // Of the two subscribeOn calls, the one nearer the source runs the request on io, while
        // the later one makes doOnSubscribe show the loading view on the main thread.
        RetrofitManager.getService().queryCqBuildingPaging(buildingLsitUrl, requestBody)
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mLoadService.showCallback(LoadingCallback.class))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataResultObserver<CqPagingBean<CqBuildingBean>>() {
                    @Override
                    public void postResult(DataResult<CqPagingBean<CqBuildingBean>> result) {
                        if (result.getResponseStatus().isSuccess()) {
                            mSearchEt.setText("");
                            KeyboardUtils.hideActivityKeyboard(getActivity());
                            // A successful status with no result object is treated as an empty
                            // list.
                            if (result.getResult() == null) {
                                mLoadService.showCallback(EmptyCallback.class);
                                return;
                            }
                            List<CqBuildingBean> buildingList = result.getResult().data;
                            if (ListUtils.isEmpty(buildingList)) {
                                mLoadService.showCallback(EmptyCallback.class);
                            } else {
                                List<BuildingEntity> tempList = new ArrayList<>();
                                // Each Cq bean becomes a BuildingEntity so the same adapter serves
                                // both backends; for public areas the area name goes into
                                // buildingName and publicAreaId is set instead of buildingId. For
                                // example, a bean with publicAreaName "Lobby" yields buildingName
                                // "Lobby".
                                for (CqBuildingBean bean : buildingList) {
                                    BuildingEntity buildingEntity = new BuildingEntity();
                                   buildingEntity.noMeterReadNum = bean.noMeterReadNum;
                                    if (meterLocType == 1) {
                                        buildingEntity.buildingName = bean.buildingName;
                                       buildingEntity.buildingId = bean.buildingId;
                                    } else {
                                        buildingEntity.buildingName = bean.publicAreaName;
                                       buildingEntity.publicAreaId = bean.publicAreaId;
                                    }
                                    tempList.add(buildingEntity);
                                }
                                mBuildingLstAdapter.replaceBuildings(tempList);
                                mLoadService.showCallback(SuccessCallback.class);
                            }
                        } else {
                            // On a non-success status, the message is shown and the loading
                            // overlay is replaced: the error view on an empty list, else the rows.
                            showMessage(result.getResponseStatus().getMessage());
                            if (mBuildingLstAdapter.getCount() == 0) {
                                mLoadService.showCallback(ErrorCallback.class);
                            } else {
                                mLoadService.showCallback(SuccessCallback.class);
                            }
                        }
                    }
                });
    }

    /**
     * Writes the fetched rows to the local cache; if the fragment has no context it returns
     * without writing, since the user and project ids come from the context.
     */
    private void insertToDb(String meterType, List<BuildingEntity> entities) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        List<String> buildingIds = new ArrayList<>();
        for (BuildingEntity entity : entities) {
         entity.meterType = meterType;
            entity.meterLocType = String.valueOf(meterLocType);
          entity.userId = DeviceInfoUtils.getCustomerId(context);
          entity.projectId = DeviceInfoUtils.getProjectId(context);
            // The composite cache key joins building id, meter type and location type, e.g.
            // buildingId "B7", meterType "2" and location type 1 give "B7_2_1", so one building
            // can hold one row per meter and location type.
            entity.buildingIdAddMeterType = entity.buildingId + "_" + entity.meterType + "_" + String.valueOf(meterLocType);
            buildingIds.add(entity.buildingIdAddMeterType);
        }
        BuildingDao buildingDao = new BuildingDao();
        buildingDao.saveAll(entities);
        // Receives the keys just saved together with this meter type and location type, after
        // saveAll has stored the current rows.
        buildingDao.deleteExpired(meterType, String.valueOf(meterLocType), buildingIds);
    }


    @Override
    public Starter getPresenter() {
        return null;
    }

    /**
     * Parameters travel in the arguments Bundle rather than the constructor, so the framework can
     * rebuild the fragment with the same values.
     */
    public static MeterBuildingFragment newInstance(final String type, final int meterLocType) {
        Bundle args = new Bundle();
        args.putString("meterType", type);
        args.putInt("meterLocType", meterLocType);
        MeterBuildingFragment fragment = new MeterBuildingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            meterType = bundle.getString("meterType");
            // Bundle.getInt returns 0 for a missing key, so an arguments bundle without
            // "meterLocType" selects the public-area branch rather than the default 1.
            meterLocType = bundle.getInt("meterLocType");
        }
    }

    @Override
    public void initData() {
        getBuildingList(false);
    }

    @Override
    public void initListener() {
        // The button only opens the search screen with the trimmed text and the current meter and
        // location types; it does not filter the list in place.
        mSearchTv.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(v);
            String content = mSearchEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showMessage("搜索内容不能为空!");
                return;
            }
            MeterSearchActivity.show(getContext(), content,meterType,meterLocType);
        });

        //输入框内容改变时回调函数
        mSearchEt.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                super.beforeTextChanged(charSequence, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                super.onTextChanged(charSequence, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The adapter is created here, after initBundleData has set meterType and meterLocType,
        // and must exist before getBuildingList reads its count.
        mBuildingLstAdapter = new BuildingAdapter(mDataLv, getActivity(), null, meterType, meterLocType);
    }

    @Override
    public void initView() {
        // Views are looked up by id on the binding root and kept in fields, since the load
        // callbacks use them later.
        mDataLv = binding.getRoot().findViewById(R.id.lst_default_list);
        mSearchEt = binding.getRoot().findViewById(R.id.et_check_room_fuzzy);
        // The hint follows the location type: the room-name hint for buildings, the meter-name
        // hint otherwise.
        if (meterLocType == 1) {
            mSearchEt.setHint(getString(R.string.input_room_name_hint));
        } else {
            mSearchEt.setHint(getString(R.string.input_room_meter_name_hint));
        }
        // The tv_cancel view is given the search label and acts as the search button in
        // initListener.
        mSearchTv = binding.getRoot().findViewById(R.id.tv_cancel);
        mSearchTv.setText(getString(R.string.search_btn_hint));
        // LoadSir wraps the list view, so overlay states replace only the list; tapping a
        // reload-enabled state calls getBuildingList(true).
        mLoadService = LoadSir.getDefault().register(mDataLv, (Callback.OnReloadListener) v -> getBuildingList(true));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public FragmentMeterBuildingBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        return FragmentMeterBuildingBinding.inflate(inflater, container, false);
    }
}
