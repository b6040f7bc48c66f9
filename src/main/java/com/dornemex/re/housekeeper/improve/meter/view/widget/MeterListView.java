/*
 * A custom FrameLayout lists the meters of one building unit, filters and sorts them, and drives
 * the meter-reading and fee-generation flows. init must run first: it wires the presenter,
 * adapter, load-state service, search box, filter popup and sort bar. switchUnit or
 * reloadCurrentUnit then asks MeterListPresenter for the unit's list. Results come back through
 * the inner ViewImpl, are cached per unit ID in mUnitCache, and are rendered only if they still
 * belong to the current unit. meterListData holds the full sorted list, and searchMeters derives
 * the filtered list the adapter shows from it and the current filter fields.
 */
package com.dornemex.re.housekeeper.improve.meter.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.lib.listener.ErrorMsgCallback;
import com.dornemex.lib.listener.LoadingCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.FragmentMeterListBinding;
import com.dornemex.re.housekeeper.improve.meter.bean.BtnStatusBean;
import com.dornemex.re.housekeeper.improve.meter.bean.SortPreference;
import com.dornemex.re.housekeeper.improve.meter.contract.MeterListContract;
import com.dornemex.re.housekeeper.improve.meter.view.adapter.MeterListRvAdapter;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.NaturalOrderComparator;
import com.dornemex.re.housekeeper.model.RoomEntity;
import com.dornemex.re.housekeeper.model.RoomSubmitEntity;
import com.dornemex.re.housekeeper.utils.ConstantUtil;
import com.dornemex.re.housekeeper.utils.PrivatizationUtils;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;
import com.dornemex.re.housekeeper.utils.WatermarkUtils;
import com.dornemex.re.housekeeper.widget.dialog.LoadingDialog;
import com.dornemex.re.housekeeper.widget.dialog.MeterFilterPopup;
import com.dornemex.re.housekeeper.widget.stickyitemdecoration.StickyItemDecoration;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import app.dao.RoomSubmitDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import meter.MeterListPresenter;

import watcher.SimpleTextWatcher;

import reading.ReadingStatusUtils;

import login.SessionManager;

public class MeterListView extends FrameLayout {
    /**
     * The two page modes: PAGE_NORMAL shows plain reading rows, and PAGE_SUBMIT lets rows be
     * checked for fee generation. The adapter receives the active one through setPageType.
     */
    public static final int PAGE_NORMAL = 1111;
    public static final int PAGE_SUBMIT = 2222;

    private FragmentMeterListBinding binding;
    private LoadService mLoadService;

    // 筛选弹窗（懒加载，首次点击时创建）
    private MeterFilterPopup mFilterPopup;

    private MeterListRvAdapter mMeterListRvAdapter;

    private MeterListPresenter mPresenter;
    private ViewImpl mViewImpl;

    private Dialog mProgressDialog;

    /* params */
    private String mMeterType;
    /**
     * Only the values 1 and 2 are tested. 2 hides the sticky floor header and the submit button,
     * and 1 is the only value for which the submit button can appear.
     */
    private int mMeterLocType;
    private RoomEntity mRoomEntity;
    private String mBuildingID;
    private String mPublicAreaId;

    private int pageType = PAGE_NORMAL;
    /** 当前选中的单元 ID */
    private String mCurrentUnitId = "";

    /**
     * 提交时勾选的条目数
     */
    private int mCheckedCount;
    /**
     * The current unit's complete list, before search and filters. It is the same list object
     * stored in mUnitCache, so sorting it or writing unitName into it also changes the cached
     * copy.
     */
    private List<RoomEntity> meterListData;

    /**
     * Filter codes set by the filter popup and reset to 0 on unit switch. For meterStatus, 1 keeps
     * rows with a reading and 2 keeps rows without one. For monthStatus, 1 and 2 keep rows that
     * were or were not read this month; 0 disables either filter.
     */
    private int meterStatus;
    private int monthStatus;
    private String searchContent;

    public MeterListView(@NonNull Context context) {
        this(context, null);
    }

    public MeterListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout and attaches it to this view. Everything else waits for init, so
     * switchUnit or reloadCurrentUnit called before init would fail because mPresenter is still
     * null.
     */
    public MeterListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = FragmentMeterListBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Stores the query parameters used by every loadMeterList call, then builds the presenter and
     * view wiring. It does not load any list itself; that starts with switchUnit.
     */
    public void init(String meterType, int meterLocType, String buildingId, String publicAreaId) {
        mMeterType = meterType;
        mMeterLocType = meterLocType;
        mBuildingID = buildingId;
        mPublicAreaId = publicAreaId;

        mViewImpl = new ViewImpl();
        mPresenter = new MeterListPresenter(mViewImpl);
        mPresenter.start();

        mProgressDialog = new LoadingDialog(getContext());


        binding.btnSubmit.setVisibility(mMeterLocType == 2 ? GONE : VISIBLE);

        binding.rvMeterList.setLayoutManager(new LinearLayoutManager(getContext()));
        
        // Runs when the sticky header changes position. It reads the adapter's displayed data,
        // which may be a filtered list, and ignores positions outside it.
        binding.stickyContainer.setDataCallback(position -> {
            List<RoomEntity> data = MeterListView.this.mMeterListRvAdapter.getData();
            if (position >= 0 && position < data.size()) {
                binding.header.tvFloorName.setText(data.get(position).floor);
            }
        });
        if (mMeterLocType == 2) {
            binding.stickyContainer.setVisibility(GONE);
            binding.btnSubmit.setVisibility(GONE);
        } else {
            binding.rvMeterList.addItemDecoration(new StickyItemDecoration(binding.stickyContainer, MeterListRvAdapter.STICKY_TYPE));
        }

        // The retry action of the load-state views re-requests the current unit, keeping the cache
        // entry, which the reply then overwrites.
        mLoadService = LoadSir.getDefault().register(binding.rvMeterList, v -> loadCurrentUnit());

        mMeterListRvAdapter = new MeterListRvAdapter(mMeterLocType);
        // After a row is edited, the row is stamped with the location type and handed to the
        // presenter to save. The reply arrives at afterUpdateReading, which redraws the list.
        mMeterListRvAdapter.setUpdateListener(roomEntity -> {
            roomEntity.meterLocType = String.valueOf(mMeterLocType);
            mPresenter.saveRoomEntity(mMeterType, String.valueOf(mMeterLocType), roomEntity);
        });
        mMeterListRvAdapter.setCameraListener(this::handleTakePhotoResult);

        binding.rvMeterList.setAdapter(mMeterListRvAdapter);

        // Each edit re-runs the filter on meterListData, so search works against the full list
        // rather than the previous result.
        binding.etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                searchContent = s.toString();
                searchMeters();
            }
        });
        // The first tap switches to PAGE_SUBMIT and relabels the button. A tap while in
        // PAGE_SUBMIT validates the checked rows and submits them.
        binding.btnSubmit.setOnClickListener(v -> {
            if (pageType == PAGE_NORMAL) {
                pageType = PAGE_SUBMIT;
                binding.btnSubmit.setText("提交");
            } else if (pageType == PAGE_SUBMIT) {
                submitData();
            } else {
                pageType = PAGE_NORMAL;
                binding.btnSubmit.setText("生成费用");
            }

            mMeterListRvAdapter.setPageType(pageType);
        });


        // 筛选按钮点击：首次创建，后续复用
        binding.ivFilter.setOnClickListener(v -> {
            // The popup is created on the first tap and reused afterwards. Each time it is shown,
            // it is re-seeded with the current codes, because switchUnit may have reset them to 0.
            if (mFilterPopup == null) {
                mFilterPopup = new MeterFilterPopup(getContext());
                mFilterPopup.setOnStatusChangeListener((meterStatus, monthStatus) -> {
                    MeterListView.this.meterStatus = meterStatus;
                    MeterListView.this.monthStatus = monthStatus;
                    searchMeters();
                });
                mFilterPopup.setPopupGravity(Gravity.RIGHT);
            }
            mFilterPopup.setStatus(meterStatus, monthStatus);
            mFilterPopup.showPopupWindow(binding.ivFilter);
        });
        // The button shows only when the stored flag is true, the session is not a Cq environment,
        // and the location type is 1. setBtnStatus replaces this decision when the presenter
        // reports the button status.
        boolean generateVisible = ConfigPrefs.getBoolean("meterGenerateVisible", false);
        generateVisible = generateVisible && !SessionManager.isCqEnv();
        binding.btnSubmit.setVisibility(generateVisible && mMeterLocType == 1 ? VISIBLE : GONE);

        // 排序栏：切换排序后重新排序当前列表
        sortView = binding.sortView;
        sortView.init(mMeterType);
        // A sort change re-sorts the stored list in place and refreshes the filtered view.
        sortView.setOnSortChangeListener((field, direction) -> {
            currentSortField = field;
            currentSortDirection = direction;
            applyCurrentSort();
        });

        // Asks the presenter for the server's button status; the answer arrives at
        // ViewImpl.setBtnStatus.
        mPresenter.loadButtonStatus();
    }
    /**
     * Field initializers run before the constructor body, so a list rendered before any sort
     * change is ordered by room name, ascending.
     */
    private SortPreference.SortField     currentSortField     = SortPreference.SortField.ROOM_NAME;
    private SortPreference.SortDirection currentSortDirection = SortPreference.SortDirection.ASC;
    private MeterSortView       sortView;


    /**
     * 按单元缓存的表计列表
     * Key: 单元 ID
     * Value: 该单元下的表计列表
     */
    private final Map<String, List<RoomEntity>> mUnitCache = new HashMap<>();

    /**
     * 当前选中的单元名称，渲染时写入各表计
     */
    private String mCurrentUnitName = "";

    /**
     * 最近一次请求所对应的单元 ID
     * 回调时用于判断结果是否仍属于当前单元
     */
    private String mRequestingUnitId = "";

    /**
     * Nothing to sort before the first non-empty render. The list is re-filtered afterwards
     * because the adapter holds a separate filtered copy that would otherwise keep the old order.
     */
    private void applyCurrentSort() {
        if (ListUtils.isEmpty(meterListData)) return;
        sortMeterList(meterListData, currentSortField, currentSortDirection);
        searchMeters();  // 刷新确保 adapter 拿到排序后数据
    }

    /**
     * 丢弃当前单元的缓存并重新加载
     */
    public void reloadCurrentUnit() {
        // Dropping the entry first means a failed request leaves no stale list behind for a later
        // switchUnit to show.
        mUnitCache.remove(mCurrentUnitId);
        loadCurrentUnit();
    }

    /**
     * 切换到指定单元（缓存优先）
     *
     * @param unitId   单元 ID
     * @param unitName 单元名称
     */
    public void switchUnit(String unitId, String unitName) {
        // 更新模型状态
        mCurrentUnitId = unitId != null ? unitId : "";
        mCurrentUnitName = unitName != null ? unitName : "";
        searchContent = null;
        meterStatus = 0;
        monthStatus = 0;
        binding.etSearch.setText("");
        resetSubmitState();

        // The cache is checked after the search and filter state is reset, so a cached unit is
        // shown unfiltered and in the current sort order.
        List<RoomEntity> cached = mUnitCache.get(mCurrentUnitId);
        if (cached != null) {
            // 有缓存时立即渲染
            renderMeterList(cached);
        } else {
            loadCurrentUnit();
        }
    }

    /**
     * 请求当前单元的表计列表，并记下请求的单元 ID
     */
    private void loadCurrentUnit() {
        // Recorded for a list handed back without its unit ID; the presenter's replies carry it.
        mRequestingUnitId = mCurrentUnitId;
        mPresenter.loadMeterList(mMeterType, String.valueOf(mMeterLocType),
                mBuildingID, mCurrentUnitId, mPublicAreaId);
    }

    /**
     * 渲染表计列表：排序、更新适配器并切换 loadService 状态
     * 由 {@link ViewImpl#setMeterListData} 和 {@link #switchUnit} 调用
     */
    private void renderMeterList(List<RoomEntity> data) {
        // Sets the full list without applying search or filters. The callers are expected to have
        // cleared those first, as switchUnit does.
        meterListData = data;
        if (!ListUtils.isEmpty(meterListData)) {
            // Each entity is stamped with the current unit name, and these are the same objects
            // kept in the cache.
            if (!TextUtils.isEmpty(mCurrentUnitName)) {
                for (RoomEntity re : meterListData) {
                    re.unitName = mCurrentUnitName;
                }
            }
            sortMeterList(meterListData, currentSortField, currentSortDirection);
            mMeterListRvAdapter.setNewData(meterListData);
            if (mLoadService != null) {
                mLoadService.showCallback(SuccessCallback.class);
            }
        } else {
            mMeterListRvAdapter.setNewData(new ArrayList<>());
            if (mLoadService != null) {
                mLoadService.showCallback(EmptyCallback.class);
            }
        }
        // With location type 2 the sticky header always stays hidden; otherwise it is hidden only
        // when the list is empty.
        if (mMeterLocType == 2) {
            binding.stickyContainer.setVisibility(GONE);
        } else {
            binding.stickyContainer.setVisibility(ListUtils.isEmpty(meterListData) ? GONE : VISIBLE);
        }
    }

    /**
     * 重置提交态 UI
     */
    private void resetSubmitState() {
        // Returns to normal mode and restores the button label. The adapter may still be null if
        // this runs from switchUnit before init.
        pageType = PAGE_NORMAL;
        binding.btnSubmit.setText("生成费用");
        if (mMeterListRvAdapter != null) {
            mMeterListRvAdapter.setPageType(pageType);
        }
    }

    /**
     * Keeps meterListData unchanged and gives the adapter a new filtered list. It returns early on
     * an empty list, leaving the empty state set by renderMeterList in place.
     */
    private void searchMeters() {
        if (ListUtils.isEmpty(meterListData)) return;
        List<RoomEntity> searchResults = new ArrayList<>();
        for (RoomEntity data : meterListData) {
            // Example: with meterStatus 1, a row whose thisReading is empty is skipped; with
            // meterStatus 2, only such rows stay.
            if (meterStatus != 0) {
                if (meterStatus == 1 && TextUtils.isEmpty(data.thisReading)) {
                    continue;
                }
                if (meterStatus == 2 && !TextUtils.isEmpty(data.thisReading)) {
                    continue;
                }
            }
            // Whether a row counts as read this month is decided by ReadingStatusUtils from the
            // previous read date and the current reading.
            boolean isReadThisMonth = ReadingStatusUtils.isReadThisMonth(data.beforeReadDate, data.thisReading);
            if (monthStatus == 1 && !isReadThisMonth) {
                continue;
            }
            if (monthStatus == 2 && isReadThisMonth) {
                continue;
            }
            // With no search text, every row that passed the filters is kept. Otherwise a row is
            // kept if its room name, meter number or customer name contains the text, checked in
            // that order; String.contains matches case-sensitively.
            if (TextUtils.isEmpty(searchContent)) {
                searchResults.add(data);
                continue;
            }
            //房间名称
            if (!TextUtils.isEmpty(data.roomName) && data.roomName.contains(searchContent)) {
                searchResults.add(data);
                continue;
            }

            //表计编码
            if (!TextUtils.isEmpty(data.number) && data.number.contains(searchContent)) {
                searchResults.add(data);
                continue;
            }
            //客户名称
            if (!TextUtils.isEmpty(data.customerName) && data.customerName.contains(searchContent)) {
                searchResults.add(data);
                continue;
            }
        }
        mMeterListRvAdapter.setNewData(searchResults);
        if (mMeterLocType == 2) {
            binding.stickyContainer.setVisibility(GONE);
        } else {
            binding.stickyContainer.setVisibility(ListUtils.isEmpty(searchResults) ? GONE : VISIBLE);
        }
    }

    /**
     * 对表计列表按指定字段与方向排序
     */
    private void sortMeterList(List<RoomEntity> list,
                               SortPreference.SortField field,
                               SortPreference.SortDirection direction) {
        // Sorts in place. Lists with fewer than two items are already in order, and the default
        // branch leaves the order unchanged.
        if (list == null || list.size() < 2) return;

        switch (field) {
            case METER_NAME:
                NaturalOrderComparator.sortByKey(list, r -> r.number);
                break;
            case ROOM_NAME:
                NaturalOrderComparator.sortByKey(list, r -> r.roomName);
                break;
            case READ_DATE:
                // Read dates are compared as plain strings, and rows without a date go after all
                // dated ones. For example, "2024-03-01", "" and "2024-01-05" become "2024-01-05",
                // "2024-03-01", "".
                Collections.sort(list, (a, b) -> {
                    String da = a.beforeReadDate;
                    String db = b.beforeReadDate;
                    // 空值排至列表底部
                    if (da == null || da.isEmpty()) return (db == null || db.isEmpty()) ? 0 : 1;
                    if (db == null || db.isEmpty()) return -1;
                    return da.compareTo(db);
                });
                break;
            default:
                break;
        }

        // Descending order is produced by reversing the ascending result, so in READ_DATE order
        // the undated rows end up first.
        if (direction == SortPreference.SortDirection.DESC) {
            Collections.reverse(list);
        }
    }

    /**
     * Works on the adapter's displayed rows, so only rows that pass the current filter can be
     * submitted. mCheckedCount and mRoomEntity are read later by afterGenerate.
     */
    private void submitData() {
        mCheckedCount = 0;
        List<RoomEntity> data = mMeterListRvAdapter.getData();
        ArrayList<RoomEntity> needSubmit = new ArrayList<>();

        for (RoomEntity datum : data) {
            if (datum.bChecked) {
                mRoomEntity = datum;
                ++mCheckedCount;
                // The first checked row without a reading aborts the whole submit. For example, if
                // three rows are checked and the second has no reading, nothing is sent and
                // mCheckedCount stops at 2.
                if (TextUtils.isEmpty(datum.thisReading)) {
                    Toast.makeText(getContext().getApplicationContext(), getContext().getString(R.string.checked_room_input_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                needSubmit.add(datum);
            }
        }
        if (needSubmit.isEmpty()) {
            Toast.makeText(getContext().getApplicationContext(), getContext().getString(R.string.please_checked_room_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        // On success the presenter calls afterGenerate. mRoomEntity then holds the last checked
        // row, which is the only one when the count is 1.
        mPresenter.generateExpenses(needSubmit);
    }

    /**
     * Lets the host consume a back press to leave submit mode. It returns false in normal mode, so
     * the host can handle the press itself.
     */
    public boolean handleBack() {
        if (pageType == PAGE_SUBMIT) {
            resetSubmitState();
            return true;
        }
        return false;
    }

    /**
     * mRoomEntity is shared with submitData, and afterTakePictureReading later writes the uploaded
     * image URL into it.
     */
    private void handleTakePhotoResult(String filePath, RoomEntity data) {
        mRoomEntity = data;
        // The photo file is stamped with the last address known to LocationUtils, and the returned
        // path replaces the original one.
        filePath = WatermarkUtils.addWatermarkToFile(filePath, LocationUtils.sAddress);
        RoomSubmitDao dao = new RoomSubmitDao();
        RoomSubmitEntity entity = dao.findByHeadId(data.headId);
        // When no local submit record exists for this headId, a new one is built from the row and
        // marked with isSubmitUnit "1". An existing record keeps its other fields, and only its
        // image path changes.
        if (entity == null) {
            entity = dao.convertFrom(data);
            entity.isSubmitUnit = "1";
        }
        entity.imagePath = filePath;
        dao.save(entity);
        // The photo path is stored locally first and then passed to the presenter.
        mPresenter.saveDraft(filePath, data.headId);
    }

    /**
     * The presenter's only link back to this view. Its private constructor means it is created
     * only in init.
     */
    public class ViewImpl implements MeterListContract.View {
        private ViewImpl() {
        }

        @Override
        public Context getContext() {
            return MeterListView.this.getContext();
        }

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            // Requires the view's context to be a LifecycleOwner; any other context makes this
            // cast throw.
            return ((LifecycleOwner) getContext()).getLifecycle();

        }

        @Override
        public void setBtnStatus(BtnStatusBean bean) {
            // Hidden first so that a null bean leaves the button hidden. It then shows only when
            // appMeterChargeBut is 1 and the location type is 1.
            binding.btnSubmit.setVisibility(GONE);
            if (bean != null) {

                binding.btnSubmit.setVisibility(bean.appMeterChargeBut == 1 && mMeterLocType == 1 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void setMeterListData(List<RoomEntity> data) {
            setMeterListData(mRequestingUnitId, data);
        }

        /**
         * Takes the unit ID that the request was sent for, not mCurrentUnitId, so a late
         * response is cached under the unit it belongs to even after the user has switched away.
         */
        @Override
        public void setMeterListData(String requestUnitId, List<RoomEntity> data) {
            // 防御：data 为 null 时使用空列表
            List<RoomEntity> safeData = (data != null) ? data : new ArrayList<>();

            // 无论结果如何都写入缓存
            mUnitCache.put(requestUnitId, safeData);

            // 仅当请求的单元仍是当前单元时才渲染，防止快速切换时的残留结果
            if (!TextUtils.equals(requestUnitId, mCurrentUnitId)) return;

            renderMeterList(safeData);
        }

        @Override
        public void showLoading() {
            if (mLoadService != null) {
                mLoadService.showCallback(LoadingCallback.class);
            }
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showProgress() {
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }

        @Override
        public void hideProgress() {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void showErrorMsgView(String msg, boolean isShowBtn) {
            if (mLoadService != null) {
                // Customizes the shared error layout before showing it: it writes the message and
                // hides the reload button when isShowBtn is false.
                mLoadService.setCallBack(ErrorMsgCallback.class, (context, view) -> {
                    TextView tvErrorMsg = view.findViewById(R.id.tv_error_msg);
                    if (tvErrorMsg != null) tvErrorMsg.setText(msg);
                    if (!isShowBtn) view.findViewById(R.id.btn_reload).setVisibility(GONE);
                });
                mLoadService.showCallback(ErrorMsgCallback.class);
            }
        }

        @Override
        public void showNetErrorView() {
            if (mLoadService != null) {
                mLoadService.showCallback(ErrorCallback.class);
            }
        }

        @Override
        public void showMessage(String msg) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showMessage(int strId) {
            Toast.makeText(getContext(), strId, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void afterGenerate() {
            // The detail page opens only when exactly one row was submitted; with several rows the
            // view just returns to normal mode.
            boolean isOneCheck = mCheckedCount == 1 && mRoomEntity != null;
            if (isOneCheck) {
                // Builds a hash route from the row's room and customer IDs. When
                // PrivatizationUtils intercepts, the route is appended to the private base URL,
                // index path and token parameters and opened as a full web page.
                String url = String.format("#/query/detail/%s/%s", mRoomEntity.roomId, mRoomEntity.customerID);
                if (PrivatizationUtils.getInstance().shouldIntercept("meter", "engineer")) {
                    url = PrivatizationUtils.getInstance().getPriUrl() + ConstantUtil.getVueIndexPath() + "?" + WebUrlHelper.buildPrivateTokenParams(getContext()) + url;
                    WebUrlHelper.openWebPage(getContext(), url);
                } else {
                    WebUrlHelper.openHashPage(getContext(), url);
                }
                // Reloads the current unit without leaving submit mode, so the cache entry is
                // replaced by the server's updated list.
                reloadCurrentUnit();
            } else {
                resetSubmitState();
            }
        }

        @Override
        public void afterTakePictureReading(String path) {
            // Stores the uploaded image URL on the row last photographed and redraws every row,
            // since the adapter is not told its position.
            if (mRoomEntity != null) {
                mRoomEntity.imageUrl = path;
            }
            mMeterListRvAdapter.notifyDataSetChanged();
        }

        @Override
        public void picReadingErr(String msg, String picPath) {
        }

        @Override
        public void afterUpdateReading() {
            mMeterListRvAdapter.notifyDataSetChanged();
        }
    }

}
