/*
 * Shows one member's patrol track for a chosen day on a map and in a detail list. Picking a date
 * asks the presenter for that day's patrol lines, and the first line is selected by default or
 * another is chosen from a picker. Loading a line's track fills a horizontal list of time slots.
 * Checking a slot filters that slot's points by sign time, draws them as a route and lists them.
 * The presenter answers through showPatrolLine and onTractBean, while the listeners and these
 * callbacks share patrolLineBeans, memberTrailInfoBeans and the checked slot position.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import com.bigkoo.pickerview.view.OptionsPickerView;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityMemberTrailBinding;
import com.dornemex.re.housekeeper.improve.patrol.bean.PatrolLineBean;
import com.dornemex.re.housekeeper.improve.patrol.bean.TractBean;
import com.dornemex.re.housekeeper.improve.patrol.contract.MemberTrailContract;
import com.dornemex.re.housekeeper.improve.patrol.view.adapter.MemberTrailAdapter;
import com.dornemex.re.housekeeper.improve.utils.RouteMapHelper;
import com.dornemex.re.housekeeper.utils.DateUtils2;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.widget.backgroundshapelayout.BackgroundShapeLayout;
import com.dornemex.re.housekeeper.widget.commonadapter.CommonAdapter;
import com.dornemex.re.housekeeper.widget.commonadapter.CommonViewHolder;
import com.dornemex.re.housekeeper.widget.commonadapter.SingleCheckedHelper;
import com.dornemex.re.housekeeper.widget.dialog.SingleDateInternalDialog;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import log.LogUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import presenter.MemberTrailPresenter;

public class MemberTrailActivity
        extends BaseActivity<MemberTrailPresenter, ActivityMemberTrailBinding>
        implements MemberTrailContract.View {

    /**
     * Backing list for memberTrailAdapter, handed over in initAdapter and afterwards refilled in
     * place by showMemberTrailInfo rather than reassigned.
     */
    private List<TractBean.SignListBean> memberTrailInfoBeans = new ArrayList<>();
    /**
     * Patrol lines of the selected day; the picker's first-column index is used directly as an
     * index here, so it must keep the order produced by getLineNames.
     */
    private List<PatrolLineBean.PatrolLineInfoBean> patrolLineBeans = new ArrayList<>();
    private MemberTrailAdapter memberTrailAdapter;

    private BaiduMap mBaiduMap;
    private SingleDateInternalDialog mPeriodDialog;
    /**
     * Set only by the date dialog listener; getStartTime turns it into the ISO year-month-day text
     * the presenter receives.
     */
    private LocalDate mLocalStartDate;

    private CommonAdapter<TractBean.SeqSignListBean> taskAdapter;
    /**
     * Starts at -1, meaning no slot is checked. Only non-negative positions trigger a switch, so
     * resetting to -1 in onTractBean draws nothing. The switch is posted to the slot list so it
     * runs on a later pass of the UI thread, not inside the click or bind callback, and it looks
     * the item up by position from the adapter's current list at that time.
     */
    private final SingleCheckedHelper taskCheckedHelper = new SingleCheckedHelper(-1, new SingleCheckedHelper.OnCheckedChangedListener() {
        @Override
        public void onCheckedChanged(int oldCheckedPosition, final int currCheckedPosition) {
            if (currCheckedPosition >= 0) {
                MemberTrailActivity.this.binding.taskRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        switchTask(taskAdapter.getItemList().get(currCheckedPosition));
                    }
                });
            }
        }
    });


    /********************************** 传入的参数 **************************************/

    @Override
    public String getStartTime() {
        return mLocalStartDate.toString();
    }

    private String userId = "";
    private String taskId = "";

    @Override
    public String getMemberUserId() {
        return userId;
    }

    @Override
    public String getPatrolTaskId() {
        return taskId;
    }

    @Override
    public String getProjectId() {
        return DeviceInfoUtils.getProjectId(this);
    }

    @Override
    public void initBundleData() {
        // With no extras, userId and taskId stay empty strings; a missing key sets them to
        // whatever getString returns for it.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            userId = extras.getString("userId");
            taskId = extras.getString("patrolTaskID");
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // The dialog is created on the first click and then reused, so its time listener is
        // attached only once.
        binding.llSelectDate.setOnClickListener(v -> {
            if (mPeriodDialog == null) {
                mPeriodDialog = new SingleDateInternalDialog(this);
                mPeriodDialog.setListener(time -> {
                    try {
                        // 拿到要查询的时间
                        mLocalStartDate = LocalDateTime.parse(time, DateTimeFormatter.ofPattern("yyyy-M-d H:m:s")).toLocalDate();
                        LogUtils.info(mLocalStartDate.toString());

                        // 界面上的反馈
                        DateTimeFormatter format1 = DateTimeFormatter.ofPattern("yyyy.MM.dd");
                        String xBegin = mLocalStartDate.format(format1);
                        binding.tvSelectDate.setText(String.format("%s", xBegin));

                        // 开始获取界面数据
                        mPresenter.loadPatrolLine();

                    } catch (Exception e) {
                        LogUtils.error("巡更报表选择时间", e);
                    }
                });
            }
            mPeriodDialog.show();
        });

        binding.llPatrolLine.setOnClickListener(v -> {
            // With no lines loaded for the chosen day, only a message is shown and no picker
            // opens.
            if (patrolLineBeans.isEmpty()) {
                showMessage("你选择的时候段没有巡更路线");
                return;
            }
            // Single-column picker; options1 is the tapped index into patrolLineBeans.
            showPickView(this, getLineNames(), "选择路线", (options1, options2, options3, v1) -> {
                PatrolLineBean.PatrolLineInfoBean patrolLineInfoBean = patrolLineBeans.get(options1);
                binding.tvPatrolLine.setText(patrolLineInfoBean.getName());
                mPresenter.loadTractBean(patrolLineInfoBean.getId());
                // Zooms in by 8 levels from the current zoom, with animation, after the track
                // request is sent.
                MapStatusUpdate u = MapStatusUpdateFactory.zoomBy(8);
                mBaiduMap.animateMapStatus(u);
            });
        });
    }

    @Override
    public void initView() {
        initMap();
        initAdapter();
        initRecycleView();
        initDate();
        // Time slots of the loaded track scroll horizontally.
        binding.taskRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        taskAdapter = new CommonAdapter<TractBean.SeqSignListBean>() {
            @Override
            public Object getItemView(int viewType) {
                return R.layout.item_task;
            }

            @Override
            public void onItemViewConvert(CommonViewHolder holder, TractBean.SeqSignListBean item, final int position) {
                final BackgroundShapeLayout layout = (BackgroundShapeLayout) holder.itemView;
                // The checked slot gets a 1dp green stroke and green time text, and every other
                // slot loses its stroke and gets dark grey text.
                taskCheckedHelper.bind(position, new SingleCheckedHelper.BindBlock() {
                    @Override
                    public void onBind(SingleCheckedHelper helper, boolean isChecked) {
                        if (isChecked) {
                            layout.setBackgroundStroke(dp2px(1), getResources().getColor(R.color.green));
                            holder.getTextView(R.id.timeView).setTextColor( getResources().getColor(R.color.green));
                        } else {
                            layout.setBackgroundStroke(0, 0);
                            holder.getTextView(R.id.timeView).setTextColor(Color.parseColor("#333333"));
                        }
                    }
                });
                // seqTime holds day, bar, then start-end, and the part after the bar is shown, so
                // a value ending in |08:00-10:00 shows 08:00-10:00.
                holder.getTextView(R.id.timeView).setText(item.getSeqTime().split("\\|")[1]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checking the position runs the helper's listener, which posts switchTask
                        // for this slot.
                        taskCheckedHelper.checked(position);
                    }
                });
            }
        };
        binding.taskRecyclerView.setAdapter(taskAdapter);
        taskCheckedHelper.attachToAdapter(taskAdapter);
    }

    @Override
    public void onTractBean(TractBean bean) {
        // The selection is reset before the items are swapped so a position from the previous
        // track is not kept. The following checked(0) then fires the listener for the new first
        // slot, which draws it.
        taskCheckedHelper.setCheckedPosition(-1);
        ((CommonAdapter) binding.taskRecyclerView.getAdapter()).setItemList(bean.getSeqSignList());
        // 有时段则默认选中第一个
        if (bean.getSeqSignList() != null && !bean.getSeqSignList().isEmpty()) {
            taskCheckedHelper.checked(0);
        } else {
            Toast.makeText(getContext(), "无巡更轨迹", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public MemberTrailPresenter getPresenter() {
        return new MemberTrailPresenter(this);
    }

    @Override
    public ActivityMemberTrailBinding createBinding() {
        return ActivityMemberTrailBinding.inflate(getLayoutInflater());
    }

    /**
     * Replaces the detail rows and refreshes the whole list.
     */
    public void showMemberTrailInfo(List<TractBean.SignListBean> tractBeans) {
        memberTrailInfoBeans.clear();
        memberTrailInfoBeans.addAll(tractBeans);
        memberTrailAdapter.notifyDataSetChanged();
    }

    // 获取路线数据后的回调
    @Override
    public void showPatrolLine(List<PatrolLineBean.PatrolLineInfoBean> result) {
        // On null or empty results only a message appears, and patrolLineBeans and the line label
        // keep their previous values.
        if (result == null || result.size() == 0) {
            showMessage("该时段没有巡更路线");
            return;
        }
        LogUtils.info("结果为空");
        patrolLineBeans.clear();
        patrolLineBeans.addAll(result);
        // The first line is taken as the default and its track is requested at once, the same call
        // the picker makes for a chosen line.
        PatrolLineBean.PatrolLineInfoBean patrolLineInfoBean = result.get(0);
        binding.tvPatrolLine.setText(patrolLineInfoBean.getName());
        // 默认选择第一条路线, 并且获取路线中人员信息
        mPresenter.loadTractBean(patrolLineInfoBean.getId());
    }

    /**
     * A new helper is created on every call to draw the given points on the map.
     */
    public void showtMemberTrail(List<LatLng> result) {
        RouteMapHelper routeMapHelper = new RouteMapHelper();
        routeMapHelper.drawRoute(mBaiduMap, result);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 3.0, 1dp gives 3.5
     * and then 3.
     */
    public int dp2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Device coordinates come as strings, and parseDouble throws if either is null or not a
     * number, which would stop initMap.
     */
    private void initLocationClient() {
        String latitude = DeviceInfoUtils.getLatitude();
        String longitude = DeviceInfoUtils.getLongitude();
        double dLatitude = Double.parseDouble(latitude);
        double dLongitude = Double.parseDouble(longitude);
        LatLng centerPoint = new LatLng(dLatitude, dLongitude);
        setCenterPoint(centerPoint);
    }
    /**
     * Centers on the point at zoom 18 right away, without animation.
     */
    private void setCenterPoint(LatLng latLng) {
        // 定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(18).build();
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * mBaiduMap must be assigned before initLocationClient, because setCenterPoint uses it.
     */
    private void initMap() {
        mBaiduMap = binding.mapView.getMap();
        mBaiduMap.getUiSettings();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);

        initLocationClient();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle: resumed after super, paused before super,
        // destroyed after the location layer is turned off.
        binding.mapView.onResume();
    }

    @Override
    public void onPause() {
        binding.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        binding.mapView.onDestroy();
        super.onDestroy();
    }

    private void initAdapter() {
        memberTrailAdapter = new MemberTrailAdapter(this);
        memberTrailAdapter.setList(memberTrailInfoBeans);
    }

    private void initRecycleView() {
        binding.rvMemberTrail.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.rvMemberTrail.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.rvMemberTrail.setAdapter(memberTrailAdapter);
    }

    private void initDate() {
    }


    // 对于任务时间段转换
    private void switchTask(TractBean.SeqSignListBean taskItem){
        // seqTime is split at the bar and then at the dash, so a value like D|08:00-10:00 yields
        // day D, start 08:00 and end 10:00.
        String startDay = taskItem.getSeqTime().split("\\|")[0];
        String startTime = taskItem.getSeqTime().split("\\|")[1].split("-")[0];
        String endTime = taskItem.getSeqTime().split("\\|")[1].split("-")[1];

        // 拿到这个任务的所有点位（但这不是需要的）
        List<TractBean.PointsBean> currPoints = taskItem.getPoints();
        List<TractBean.PointsBean> filterPoints = filterPoints(startDay, startTime, endTime, currPoints);

        // An empty result only shows a toast. Drawing and the detail update still run, with no
        // points.
        if(filterPoints.isEmpty()){
            Toast.makeText(getContext(), "该时段无巡更轨迹", Toast.LENGTH_LONG).show();
        }

        List<String> svgStrs = new ArrayList<>();
        for (TractBean.PointsBean filterPoint : filterPoints) {
            svgStrs.add(filterPoint.getSvg());
        }

        // 画出这个时段的轨迹
        drawTrace(svgStrs);
        // The filtered points are wrapped as one entry dated with the slot's day, so the detail
        // list always holds exactly one group for the checked slot.
        TractBean.SignListBean tractBean = new TractBean.SignListBean();
        tractBean.setDate(startDay);
        tractBean.setPoints(filterPoints); // 有的人（时段）无轨迹
        List<TractBean.SignListBean> list = new ArrayList<>();
        list.add(tractBean);

        // 更新详细信息, 有的人（时段）无轨迹
        showMemberTrailInfo(list);
    }

    /**
     * Each string is longitude then latitude, separated by a comma; 116.40,39.91 becomes
     * LatLng(39.91, 116.40), since LatLng takes latitude first. A malformed string throws.
     */
    private void drawTrace(List<String> svg_points) {
        List<LatLng> points = new ArrayList<LatLng>();
        for(int i = 0 ; i < svg_points.size(); i++) {
            // 拿到单个坐标
            String one_position = svg_points.get(i);
            // [0] 经度--Longitude, [1] 纬度--Latitude
            String[] position_strs = one_position.split(",");
            double longitude = Double.parseDouble(position_strs[0]);
            double latitude = Double.parseDouble(position_strs[1]);
            points.add(new LatLng(latitude, longitude));
        }
        showtMemberTrail(points);
    }

    /**
     * Both bounds are built from the slot's day plus each time, parsed as yyyy-MM-dd HH:mm.
     * Matching uses strict comparisons, so for 08:00-10:00 a sign at exactly 08:00 or 10:00 is
     * dropped and one at 08:01 is kept. Input order is preserved.
     */
    private List<TractBean.PointsBean> filterPoints(String startDay, String startTime, String endTime, List<TractBean.PointsBean> currPoints) {
        // 开始时间戳
        long startTimeMill = DateUtils2.parseMillisWithPattern(startDay + " " + startTime,"yyyy-MM-dd HH:mm");
        long endTimeMill = DateUtils2.parseMillisWithPattern(startDay + " " + endTime,"yyyy-MM-dd HH:mm");

        // 进去一遍，筛选出正确的时间段
        List<TractBean.PointsBean> result = new ArrayList<>();
        for (TractBean.PointsBean currPoint : currPoints) {
            // 当前时间戳
            long currTimeMill = DateUtils2.parseMillis(currPoint.getSignTime());

            // 只添加时间合适的数据
            if(startTimeMill < currTimeMill && currTimeMill < endTimeMill){
                result.add(currPoint);
            }
        }

        return result;
    }

    /**
     * Names follow the order of patrolLineBeans, so a picker index maps straight back to a line.
     */
    private List<String> getLineNames(){
        List<String> result = new ArrayList<>();
        for (int i = 0; i < patrolLineBeans.size(); i++) {
            PatrolLineBean.PatrolLineInfoBean patrolLineInfoBean = patrolLineBeans.get(i);
            result.add(patrolLineInfoBean.getName());
        }
        return result;
    }

    /**
     * A new single-column picker is built and shown on every call, inline rather than as a dialog.
     * selectListener gets the index chosen in options1Items.
     */
    public void showPickView(Context context, List<String> options1Items, String label, OnOptionsSelectListener selectListener) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, selectListener)
                .setTitleText(label).setBgColor(Color.WHITE) // 选择器背景色
                .setTitleColor(Color.BLACK) // 标题色
                .setSubmitText("确定") // 确定按钮文字
                .setCancelText("取消") // 取消按钮文字
                .setSubmitTextSize(15) // 提交按钮文字大小
                .setSubmitColor(Color.parseColor("#057dff"))// 确定按钮文字颜色
                .setCancelColor(Color.parseColor("#057dff"))// 取消按钮文字颜色
                .setTextColorCenter(Color.BLACK) // 设置选中项文字颜色
                .setContentTextSize(15) // 设置滚轮文字大小
                .isDialog(false) // 是否显示为对话框样式
                .build();
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }
}
