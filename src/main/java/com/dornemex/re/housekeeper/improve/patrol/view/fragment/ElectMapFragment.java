/*
 * Shows patrol members on a Baidu map next to a list with online, offline and disconnected counts.
 * On each resume it recentres on the host PatrolTaskActivity's location and asks the presenter for
 * the member list. The presenter answers through the View callbacks: showPatrolMemberList fills
 * the list and schedules message 0, showPosition redraws member markers, and the count methods
 * update the labels. Message 0 reloads the list, and that reload's callback schedules the next
 * one, which forms a polling loop that onDestroy ends by removing pending messages.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.FragmentElectMapBinding;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolMemberInfoBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.ElectMapContract;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.MemberTrailActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolTaskActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.adapter.PatrolMemberAdapter;
import com.dornemex.re.housekeeper.improve.utils.ConfigPrefs;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;

import java.util.ArrayList;
import java.util.List;

import app.view.listener.ItemClickListener;

import presenter.ElectMapPresenter;

/**
 * 电子地图
 */
public class ElectMapFragment extends BaseFragment<ElectMapPresenter, FragmentElectMapBinding> implements ElectMapContract.View, ItemClickListener<PatrolMemberInfoBean> {

    private PatrolMemberAdapter mPatrolMemberAdapter;
    private BaiduMap mBaiduMap;
    /**
     * Backing list handed to the adapter once in initAdapter; it is refilled in place so the
     * adapter keeps seeing the same instance.
     */
    private List<PatrolMemberInfoBean> patrolMemberInfoBeans = new ArrayList<>();
    /**
     * Runs on the main looper so presenter calls and view updates stay on the UI thread. Message 0
     * reloads with false, where onResume passes true. The next message is posted only from
     * showPatrolMemberList.
     */
    private final Handler pollongHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 0) {
                getPresenter().loadMemberList(false);
                return true;
            }
            // Any other what value is left to the Handler's own handleMessage.
            return false;
        }
    });

    public static ElectMapFragment newInstance() {
        Bundle args = new Bundle();
        ElectMapFragment fragment = new ElectMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initView() {
        // initMap must run first because mBaiduMap is dereferenced later by initLocationClient and
        // showPosition; the adapter is created before the RecyclerView attaches it.
        initMap();
        initAdapter();
        initRecycleView();
        // mProgressDialog is an inherited field; the cast is needed to set the loading message.
        mProgressDialog = new ProgressDialog(mContext);
        ((ProgressDialog) mProgressDialog).setMessage("\u52a0\u8f7d\u4e2d");
    }


    @Override
    public void initListener() {
    }

    @Override
    public void initData() {

    }

    /**
     * Prefers coordinates from the host activity and falls back to the device's values when either
     * one is empty. It parses them only when both are non-empty, so non-numeric text makes
     * parseDouble throw. It centres the map at zoom 18 and adds a position marker that is not
     * tracked in allMarkers, so showPosition never removes it.
     */
    private void initLocationClient() {
        String latitude = ((PatrolTaskActivity) getActivity()).getLatitude();
        String longitude = ((PatrolTaskActivity) getActivity()).getLongitude();
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            latitude = DeviceInfoUtils.getCurrentLatitude();
            longitude = DeviceInfoUtils.getCurrentLongitude();
        }
        if (!TextUtils.isEmpty(latitude) &&
                !TextUtils.isEmpty(longitude)) {
            double lat = Double.parseDouble(latitude);
            double lng = Double.parseDouble(longitude);
            LatLng latLng = new LatLng(lat, lng);
            setCenterPoint(latLng);
            BitmapDescriptor bi = BitmapDescriptorFactory
                    .fromResource(R.drawable.position_mar);
            mBaiduMap.addOverlay(new MarkerOptions().position(latLng).icon(bi));
        }
    }

    @Override
    public void onDestroy() {
        // The location layer is switched off and the MapView destroyed before the fragment's own
        // teardown.
        if (mBaiduMap != null)
            mBaiduMap.setMyLocationEnabled(false);
        if (binding.bmapView != null) {
            binding.bmapView.onDestroy();
        }

        super.onDestroy();
        // Dropping pending message 0 stops the polling loop so no reload reaches the presenter
        // after destroy.
        pollongHandler.removeMessages(0);
    }

    @Override
    public void onPause() {
        // MapView needs the fragment's pause forwarded; pending poll messages are not removed
        // here.
        binding.bmapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Recentres, resumes the map, then clears any poll still queued before loading. Without
        // the removal, a queued message plus this load's own reschedule would run two polling
        // chains.
        initLocationClient();
        binding.bmapView.onResume();
        super.onResume();
        pollongHandler.removeMessages(0);
        mPresenter.loadMemberList(true);
    }

    private void initMap() {
        mBaiduMap = binding.bmapView.getMap();
        binding.bmapView.showZoomControls(false);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);
        // Initial zoom of 19; setCenterPoint replaces it with 18 once a location is known.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(19.0f);
        mBaiduMap.setMapStatus(msu);
    }

    /**
     * 设置中心点
     *
     * @param circleCenter
     */
    private void setCenterPoint(LatLng circleCenter) {
        // Builds a full MapStatus, so every call also resets the zoom to 18 along with the centre.
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(circleCenter).zoom(18).build());
        mBaiduMap.setMapStatus(u);
    }

    private void initAdapter() {
        mPatrolMemberAdapter = new PatrolMemberAdapter();
        mPatrolMemberAdapter.setList(patrolMemberInfoBeans);
        mPatrolMemberAdapter.setmAdapterClickListener(this);

    }

    private void initRecycleView() {
        binding.rvSignMemberList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        binding.rvSignMemberList.setAdapter(mPatrolMemberAdapter);
    }

    @Override
    public void showPatrolMemberList(List<PatrolMemberInfoBean> patrolMemberInfoBeans) {
        // Clear and addAll replace the contents while keeping the list instance the adapter holds.
        this.patrolMemberInfoBeans.clear();
        this.patrolMemberInfoBeans.addAll(patrolMemberInfoBeans);
        mPatrolMemberAdapter.notifyDataSetChanged();
        // The interval is stored in seconds under "PatrolLocationInterval" with a default of 5,
        // giving a 5000 ms delay before the next reload.
        int timeInterval = ConfigPrefs.getInt("PatrolLocationInterval", 5);
        pollongHandler.sendEmptyMessageDelayed(0, timeInterval * 1000);
    }

    @Override
    public void onClicked(View view, int position, PatrolMemberInfoBean patrolMemberInfoBean) {
        Bundle bundle = new Bundle();
        // MemberTrailActivity receives the member's user id and task id under the keys "userId"
        // and "patrolTaskID".
        bundle.putString("userId", patrolMemberInfoBean.getUserId());
        bundle.putString("patrolTaskID", patrolMemberInfoBean.getTaskId());
        Intent detailIntent = new Intent(mContext, MemberTrailActivity.class);
        detailIntent.putExtras(bundle);
        startActivity(detailIntent);
    }


    @Override
    public void showOnLineCount(int onLineCount) {
        // The count is formatted with %s into a fixed label; the two methods that follow do the
        // same for their labels.
        binding.tvOnlineMember.setText(String.format("\u5728\u7ebf(%s)", onLineCount));
    }


    @Override
    public void showOffLineCount(int offLineCount) {
        binding.tvOfflineMember.setText(String.format("\u79bb\u7ebf(%s)", offLineCount));
    }

    @Override
    public void showOutLineCount(int outLineCount) {
        binding.tvOutlineMember.setText(String.format("\u65ad\u7ebf(%s)", outLineCount));
    }

    /**
     * Overlays added by the last showPosition call, kept so the next call can remove them.
     */
    private final List<Overlay> allMarkers = new ArrayList<>();

    @Override
    public void showPosition(List<Pair<LatLng, BitmapDescriptor>> latLngs) {
        // Removing the previous overlays first makes each call replace the member markers rather
        // than add to them. An empty list just clears them.
        for (Overlay marker : allMarkers) {
            marker.remove();
        }
        allMarkers.clear();
        List<OverlayOptions> allOps = new ArrayList<>();
        for (Pair<LatLng, BitmapDescriptor> pair : latLngs) {
            allOps.add(new MarkerOptions()
                    .position(pair.first)
                    .icon(pair.second));
        }
        // All markers are added in one addOverlays batch, each pair supplying position and icon,
        // and the returned overlays are kept for the next removal.
        allMarkers.addAll(mBaiduMap.addOverlays(allOps));
    }

    @Override
    public String getProjectId() {
        // The host must be a PatrolTaskActivity or the cast throws.
        return ((PatrolTaskActivity) getActivity()).getProjectID();
    }

    @Override
    public FragmentElectMapBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentElectMapBinding.inflate(inflater, container, false);
    }

    /**
     * Constructs a new ElectMapPresenter bound to this view on every call, including the call from
     * the polling handler.
     */
    @Override
    public ElectMapPresenter getPresenter() {
        return new ElectMapPresenter(this);
    }

}
