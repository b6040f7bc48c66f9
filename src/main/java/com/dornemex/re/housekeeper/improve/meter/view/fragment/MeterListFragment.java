/*
 * Lists rooms with their meter readings and lets the user filter them, submit single readings,
 * attach photos and select rooms for a batch submit. Arguments from newInstance feed loadData,
 * which asks MeterListPresenter for the list. The presenter answers through setMeterListData and
 * the other view callbacks. filterRooms rebuilds what the adapter shows from roomList,
 * searchKeyword and filterStatus. pageType switches between a normal and a selection mode through
 * the submit button and back press, while currentRoom and generateCount carry state from a user
 * action to the presenter callback that follows it.
 */
package com.dornemex.re.housekeeper.improve.meter.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.lib.vp.BasePresenter;
import com.dornemex.re.housekeeper.R;
import app.dao.RoomSubmitDao;
import com.dornemex.re.housekeeper.improve.common.listener.VisibilityListener;
import watcher.SimpleTextWatcher;
import com.dornemex.re.housekeeper.improve.cq.SettingsUtils;
import com.dornemex.re.housekeeper.improve.meter.bean.BtnStatusBean;
import com.dornemex.re.housekeeper.improve.meter.contract.MeterListContract;
import meter.MeterListPresenter;
import com.dornemex.re.housekeeper.improve.meter.view.adapter.MeterListRvAdapter;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.utils.PreferenceUtils;
import com.dornemex.re.housekeeper.model.RoomEntity;
import com.dornemex.re.housekeeper.model.RoomSubmitEntity;
import com.dornemex.re.housekeeper.utils.PrivatizationUtils;
import com.dornemex.re.housekeeper.utils.WebUtils;
import com.dornemex.re.housekeeper.utils.PathUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.widget.dialog.LoadingDialog;
import com.dornemex.re.housekeeper.widget.dialog.MeterFilterPopup;
import com.dornemex.re.housekeeper.widget.stickyitemdecoration.StickyHeadContainer;
import com.dornemex.re.housekeeper.widget.stickyitemdecoration.StickyItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MeterListFragment extends BaseFragment implements VisibilityListener, MeterListContract.View {

    public static final int PAGE_SUBMIT = 2222;

    public static final int PAGE_NORMAL = 1111;

    @BindView(R.id.rv_meter_list)
    RecyclerView mRvMeterList;

    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    @BindView(R.id.sticky_container)
    StickyHeadContainer mStickyHeadContainer;

    @BindView(R.id.tv_floor_name)
    TextView mTvFloorName;

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.iv_filter)
    ImageView ivFilter;

    private MeterListRvAdapter adapter;

    private String buildingId;

    private String unitId;

    private String unitName;

    private String publicId;

    /**
     * Full list from the last setMeterListData; filtering never changes it, only what the adapter
     * shows.
     */
    private List<RoomEntity> roomList;

    private String meterType;

    private String searchKeyword;

    private int meterLocType;

    private int pageType = PAGE_NORMAL;

    /**
     * Room of the last picture save, or the last checked room in a submit; afterTakePictureReading
     * and afterGenerate act on it.
     */
    private RoomEntity currentRoom;

    /**
     * Count of checked rooms from submitSelectedRooms; afterGenerate opens the detail page only
     * when it is 1.
     */
    private int generateCount;

    private int filterStatus;

    private MeterFilterPopup filterPopup;

    /**
     * The base class gets its presenter through createPresenter; every use casts mPresenter to
     * MeterListPresenter, so any override must return one.
     */
    @Override
    protected BasePresenter newMeterPresenter() {
        return createPresenter();
    }

    /**
     * These keys must match the ones read in loadArguments, including the capitalised ID suffixes.
     */
    public static MeterListFragment newInstance(String meterType, int meterLocType, String buildingId, String unitId, String unitName, String publicId) {
        final Bundle args = new Bundle();
        args.putString("meterType", meterType);
        args.putInt("meterLocType", meterLocType);
        args.putString("buildingID", buildingId);
        args.putString("unitID", unitId);
        args.putString("unitName", unitName);
        args.putString("publicID", publicId);
        MeterListFragment mMeterHouseFragment = new MeterListFragment();
        mMeterHouseFragment.setArguments(args);
        return mMeterHouseFragment;
    }

    @Override
    public View getContainerView() {
        return mRvMeterList;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_meter_list, container, false);
    }

    /**
     * Without arguments every field keeps its default, so meterLocType stays 0 and the ids stay
     * null.
     */
    @Override
    protected void loadArguments() {
        final Bundle args = getArguments();
        if (args != null) {
            meterType = args.getString("meterType");
            meterLocType = args.getInt("meterLocType");
            buildingId = args.getString("buildingID");
            unitId = args.getString("unitID");
            unitName = args.getString("unitName");
            publicId = args.getString("publicID");
        }
    }

    @Override
    protected void initView() {
        // loadData and setBtnStatus later set this visibility again by their own rules.
        mBtnSubmit.setVisibility(meterLocType == 2 ? View.GONE : View.VISIBLE);
        mLoadingDialog = new LoadingDialog(getContext());
    }

    /**
     * The sticky header is set up only when a context exists, but the adapter and search watcher
     * are set up regardless. For location type 2 the header is hidden and no decoration is added;
     * otherwise the decoration drives mStickyHeadContainer, which calls updateFloorName with an
     * item position.
     */
    @Override
    protected void setupRecyclerView() {
        if (getContext() != null) {
            mRvMeterList.setLayoutManager(new LinearLayoutManager(getContext()));
            mStickyHeadContainer.setDataCallback(position -> updateFloorName(position));
            if (meterLocType == 2) {
                mStickyHeadContainer.setVisibility(View.GONE);
                mBtnSubmit.setVisibility(View.GONE);
            } else {
                mRvMeterList.addItemDecoration(new StickyItemDecoration(mStickyHeadContainer, 4444));
            }
        }
        adapter = new MeterListRvAdapter(meterLocType);
        adapter.setOnSubmitClickListener(entity -> submitReading(entity));
        adapter.setOnPictureClickListener((image, entity) -> onPictureTaken(image, entity));
        mRvMeterList.setAdapter(adapter);
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                searchKeyword = s.toString();
                filterRooms();
            }
        });
    }

    /**
     * Assumes the position indexes the adapter's current, filtered data and that each item is a
     * RoomEntity.
     */
    private void updateFloorName(int position) {
        RoomEntity delegation = (RoomEntity) adapter.getData().get(position);
        mTvFloorName.setText(delegation.floor);
    }

    /**
     * The location type goes onto the entity as a string and also as an argument to the presenter.
     */
    private void submitReading(RoomEntity entity) {
        entity.meterLocType = String.valueOf(meterLocType);
        ((MeterListPresenter) mPresenter).submitMeter(meterType, String.valueOf(meterLocType), entity);
    }

    private void onPictureTaken(String image, RoomEntity entity) {
        saveReadingPicture(image, entity);
    }

    /**
     * A null or empty roomList returns early and leaves the adapter unchanged. A room must pass
     * the status filter and, when a keyword is set, contain it in its room name, number or
     * customer name; the else-if chain adds it at most once. For example, keyword "12" keeps a
     * room numbered "1203" even if its name lacks "12".
     */
    private void filterRooms() {
        if (ListUtils.isEmpty(roomList)) {
            return;
        }
        List<RoomEntity> show = new ArrayList<>();
        for (RoomEntity room : roomList) {
            //按录入状态筛选
            if (filterStatus != 0) {
                // Statuses 1 and 2 each drop the rooms on one side of whether thisReading is
                // empty; other non-zero values drop none.
                if (filterStatus == 1 && TextUtils.isEmpty(room.thisReading)) {
                    //未录入
                    continue;
                } else if (filterStatus == 2 && !TextUtils.isEmpty(room.thisReading)) {
                    //已录入
                    continue;
                }
            }
            //关键字筛选
            if (!TextUtils.isEmpty(searchKeyword)) {
                if (!TextUtils.isEmpty(room.roomName) && room.roomName.contains(searchKeyword)) {
                    show.add(room);
                } else if (!TextUtils.isEmpty(room.number) && room.number.contains(searchKeyword)) {
                    show.add(room);
                } else if (!TextUtils.isEmpty(room.customerName) && room.customerName.contains(searchKeyword)) {
                    show.add(room);
                }
            } else {
                show.add(room);
            }
        }
        adapter.setNewData(show);
        // Hidden when nothing is shown, and always hidden for location type 2.
        if (meterLocType == 2) {
            mStickyHeadContainer.setVisibility(View.GONE);
        } else {
            mStickyHeadContainer.setVisibility(ListUtils.isEmpty(show) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Requests the list and resets to normal mode. The button then shows only when the stored
     * meterGenerateVisible flag is on, SettingsUtils reports no restriction, and the location type
     * is 1; a type 2 list with the flag on still hides it.
     */
    @Override
    protected void loadData() {
        ((MeterListPresenter) mPresenter).loadMeterList(meterType, meterLocType + "", buildingId, unitId, publicId);
        mBtnSubmit.setText("生成费用");
        pageType = PAGE_NORMAL;
        adapter.setPageType(pageType);
        boolean isElectricGen = PreferenceUtils.getBoolean("meterGenerateVisible", false) && !SettingsUtils.isRestricted();
        mBtnSubmit.setVisibility(!isElectricGen || meterLocType != 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible && mPresenter != null) {
            ((MeterListPresenter) mPresenter).refresh();
        }
    }

    protected MeterListPresenter createPresenter() {
        return new MeterListPresenter(this);
    }

    /**
     * When unitName is set, it is stamped onto every room before filtering; an empty list stops
     * after the success state, without touching the adapter.
     */
    @Override
    public void setMeterListData(List<RoomEntity> list) {
        roomList = list;
        mLoadService.showSuccess();
        if (ListUtils.isEmpty(list)) {
            return;
        }
        if (unitName != null) {
            for (RoomEntity room : list) {
                room.unitName = unitName;
            }
        }
        filterRooms();
    }

    /**
     * Hiding first means a null bean leaves the button hidden; otherwise it shows only when
     * appMeterChargeBut is 1 and the location type is 1.
     */
    @Override
    public void setBtnStatus(BtnStatusBean bean) {
        mBtnSubmit.setVisibility(View.GONE);
        if (bean != null) {
            mBtnSubmit.setVisibility(bean.appMeterChargeBut == 1 && meterLocType == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void afterUpdateReading() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies the returned URL to the room that saveReadingPicture stored in currentRoom before
     * calling the presenter.
     */
    @Override
    public void afterTakePictureReading(String imageUrl) {
        if (currentRoom != null) {
            currentRoom.imageUrl = imageUrl;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * For exactly one checked room it builds a route such as "#/query/detail/R1/C9" from roomId R1
     * and customerID C9. With the meter/engineer feature on, it opens that route under the
     * PrivatizationUtils domain and path with auth params; otherwise it opens it through openUrl,
     * then reloads. With several rooms it calls this fragment's own onBackPressed, which leaves
     * selection mode.
     */
    @Override
    public void afterGenerate() {
        //当为一时直接跳转，多时直接返回
        if (generateCount == 1 && currentRoom != null) {
            final String url = String.format("#/query/detail/%s/%s", currentRoom.roomId, currentRoom.customerID);
            if (PrivatizationUtils.getInstance().hasFeature("meter","engineer")) {
                WebUtils.start(mContext, PrivatizationUtils.getInstance().getDomain() + PathUtils.getPath() + "?" + WebUtils.getAuthParams(mContext) + url);
            } else {
                WebUtils.openUrl(getContext(), url);
            }
            loadData();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void picReadingErr(String meterId, String errorMessage) {

    }

    /**
     * The first press enters selection mode; later presses submit the checked rooms and stay in
     * that mode. The filter popup is created once and reopened with the current filterStatus, so
     * it shows the active choice.
     */
    @OnClick({R.id.btn_submit, R.id.iv_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (pageType == PAGE_NORMAL) {
                    pageType = PAGE_SUBMIT;
                    mBtnSubmit.setText("提交");
                } else if (pageType == PAGE_SUBMIT) {
                    submitSelectedRooms();
                } else {
                    pageType = PAGE_NORMAL;
                    mBtnSubmit.setText("生成费用");
                }
                adapter.setPageType(pageType);
                break;
                case R.id.iv_filter:
                    if (filterPopup == null) {
                        filterPopup = new MeterFilterPopup(getContext());
                        filterPopup.setOnStatusChangeListener(status -> setFilterStatus(status));
                        filterPopup.setPopupGravity(Gravity.RIGHT);
                    }
                    filterPopup.setStatus(filterStatus);
                    filterPopup.showPopupWindow(ivFilter);
                    break;
            default:
                break;
        }
    }

    private void setFilterStatus(int status) {
        filterStatus = status;
        filterRooms();
    }

    /**
     * Counts every checked room and keeps the last one in currentRoom. The first checked room
     * without a reading shows a hint and stops the whole submit, leaving generateCount at the
     * rooms counted so far; with nothing checked, another hint is shown and the presenter is not
     * called.
     */
    private void submitSelectedRooms() {
        generateCount = 0;
        List<RoomEntity> data = adapter.getData();
        List<RoomEntity> submitList = new ArrayList<>();
        for (RoomEntity entity : data) {
            if (entity.bChecked) {
                currentRoom = entity;
                generateCount++;
                if (TextUtils.isEmpty(entity.thisReading)) {
                    Toast.makeText(mContext.getApplicationContext(), mContext.getString(R.string.checked_room_input_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                submitList.add(entity);

            }
        }

        if (submitList.isEmpty()) {
            Toast.makeText(mContext.getApplicationContext(), mContext.getString(R.string.please_checked_room_hint), Toast.LENGTH_SHORT).show();
            return;
        }
        ((MeterListPresenter) mPresenter).submitRooms(submitList);
    }

    /**
     * Returning true consumes the back press after leaving selection mode; false lets the caller
     * handle it.
     */
    @Override
    public boolean onBackPressed() {
        if (pageType == PAGE_SUBMIT) {
            mBtnSubmit.setText("生成费用");
            pageType = PAGE_NORMAL;
            adapter.setPageType(pageType);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies the photo into LocationUtils.IMAGE_DIRECTORY and records the new path on the local
     * RoomSubmitEntity for this headId. If none exists, one is created from the room with
     * isSubmitUnit "1". The path then goes to the presenter, and currentRoom is set first so
     * afterTakePictureReading updates this room.
     */
    private void saveReadingPicture(String imagePath, RoomEntity entity) {
        currentRoom = entity;
        String newImagePath = ImageUtils.copyImage(imagePath, LocationUtils.IMAGE_DIRECTORY);
        RoomSubmitDao resultDao = new RoomSubmitDao();
        RoomSubmitEntity roomSubmit = resultDao.findByHeadId(entity.headId);
        if (null == roomSubmit) {
            roomSubmit = resultDao.convertFrom(entity);
            roomSubmit.isSubmitUnit = "1";
        }
        roomSubmit.imagePath = newImagePath;
        resultDao.save(roomSubmit);
        ((MeterListPresenter) mPresenter).updateReadingPicture(newImagePath, entity.headId);
    }
}
