/*
 * Shows the equipment's work area as a circle on a map, tracks the device's live position and
 * allows check-in only while that position lies inside the circle. A caller uses one of the
 * interceptShow overloads (inspection or maintenance) or start to pass the equipment location and
 * task data as extras, and initBundleData turns the "longitude,latitude" string into equLoc.
 * initListener builds the views, map and location client, and initData then draws the circle,
 * which also sets radius. Each location fix updates the map, the error label and the confirm
 * button, and confirming passes the latest position on to the matching detail screen.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.SpatialRelationUtil;
import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActvityEquSignMapBinding;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMaintenanceDetailActivity;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity;

import permission.PermissionRequester;

import log.LogUtils;

import location.CoordinateStore;

/**
 * 设备签到地图
 */
public class EquSignMapActivity extends SimpleActivity<ActvityEquSignMapBinding> {

    /**
     * Only one entity is filled, chosen by pageType: the inspection entity for 1 and the
     * maintenance entity for 2. The confirm button reads the same one.
     */
    private InspectionEquipmentListEntity.InspectionEquipmentEntity insEquEntity;
    private MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity mainEquEntity;

    /**
     * Task id, image path, address and sign type come from the extras and go unchanged to the
     * detail screen on confirm.
     */
    private String taskID;
    private String imgPath;
    /**
     * Latest fix as "longitude,latitude", written by the location listener and handed on by the
     * confirm button; it stays null until a usable fix arrives.
     */
    private String pointSvg;

    private int pageType; //1-代表 巡检 2-代表 维保
    private String address;
    private int signType;

    private MapView mMapView;
    private BaiduMap mBaiduMap;

    // 设备安装经纬度
    private LatLng equLoc;

    // 异常信息
    private TextView mTvErrMsg;

    private TextView mTvEquName;
    private TextView mTvEquCode;
    private TextView mTvEquLocation;
    private Button mBtnConfirm;

    // 设备标记
    private Overlay equMarker;
    // 作业范围
    private Overlay mCircle;
    // 作业范围半径
    private int radius;

    private FragmentManager fm;

    /**
     * Stays null if the constructor throws, so setLocationOption and onDestroy both check it
     * before use.
     */
    private LocationClient mLocClient;
    private BDAbstractLocationListener locationListener;

    /**
     * Only passes coordinates. initBundleData uses them as the location when no entity extra is
     * present, and the page type falls back to 1 (inspection).
     */
    public static void start(Context context, double longitude, double latitude) {
        Intent intent = new Intent(context, EquSignMapActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        context.startActivity(intent);
    }

    /**
     * 是否拦截签到(巡检)
     *
     * @param context
     * @param entity
     * @return true 忽略掉 外层的代码
     */
    public static boolean interceptShow(Context context,
                                        InspectionEquipmentListEntity.InspectionEquipmentEntity entity,
                                        String taskID,
                                        String imgPath,
                                        String address,
                                        int signType) {
        // The map opens only when range limiting is on ("1") and pointSvg holds a comma; otherwise
        // false tells the caller to carry on with its own flow. For example "1" with "116.40"
        // gives false, and "1" with "116.40,39.91" opens this page and returns true.
        if (TextSpanUtils.parseIntOrZero(entity.isSignRangeLimit) == 1) {
            if (TextUtils.isEmpty(entity.pointSvg)) {
                return false;
            } else {
                if (!entity.pointSvg.contains(",")) return false;

                // The "type" value 1 tells initBundleData to read "ins_equ_entity" and makes the
                // page behave as inspection.
                Intent intent = new Intent(context, EquSignMapActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("ins_equ_entity", entity);
                intent.putExtra("taskID", taskID);
                intent.putExtra("imgPath", imgPath);
                intent.putExtra("address", address);
                intent.putExtra("sign_type", signType);
                context.startActivity(intent);

                return true;
            }
        }
        return false;
    }

    /**
     * 是否拦截签到(维保)
     *
     * @param context
     * @param entity
     * @return true 忽略 外层的代码
     */
    public static boolean interceptShow(Context context,
                                        MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity entity,
                                        String taskID,
                                        String imgPath,
                                        String address,
                                        int signType) {
        // Same gate as the inspection overload, but it sends type 2 and the entity under
        // "main_equ_entity".
        if (TextSpanUtils.parseIntOrZero(entity.isSignRangeLimit) == 1) {
            if (TextUtils.isEmpty(entity.pointSvg)) {
                return false;
            } else {
                if (!entity.pointSvg.contains(",")) return false;

                Intent intent = new Intent(context, EquSignMapActivity.class);

                intent.putExtra("type", 2);
                intent.putExtra("main_equ_entity", entity);
                intent.putExtra("taskID", taskID);
                intent.putExtra("imgPath", imgPath);
                intent.putExtra("address", address);
                intent.putExtra("sign_type", signType);

                context.startActivity(intent);

                return true;
            }
        }
        return false;
    }

    @Override
    public void initBundleData() {
        Intent intent = getIntent();

        // Without a "type" extra, as from start, the page is treated as inspection.
        pageType = intent.getIntExtra("type", 1);
        taskID = intent.getStringExtra("taskID");
        imgPath = intent.getStringExtra("imgPath");
        address = intent.getStringExtra("address");
        signType = intent.getIntExtra("sign_type", 0);

        String loc;

        if (pageType == 1) {
            insEquEntity = (InspectionEquipmentListEntity.InspectionEquipmentEntity) intent.getSerializableExtra("ins_equ_entity");
            // With no entity, the coordinate extras are joined in the same longitude-first order
            // as pointSvg, for example 116.4 and 39.9 give "116.4,39.9", so that one split below
            // handles both sources.
            loc = insEquEntity != null ? insEquEntity.pointSvg
                    : intent.getDoubleExtra("longitude", 0) + "," + intent.getDoubleExtra("latitude", 0);
        } else {
            mainEquEntity = (MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity) intent.getSerializableExtra("main_equ_entity");
            loc = mainEquEntity.pointSvg;
        }

        // pointSvg 格式为 "经度,纬度"
        String[] locs = loc.split(",");
        // LatLng takes latitude first, so the parts are swapped. For example "116.40,39.91" gives
        // locs[0]=116.40 (longitude) and locs[1]=39.91 (latitude), which becomes LatLng(39.91,
        // 116.40).
        equLoc = new LatLng(TextSpanUtils.parseDoubleOrZero(locs[1]), TextSpanUtils.parseDoubleOrZero(locs[0]));
    }

    @Override
    public void initData() {
        // This writes to text views and the map that are assigned in initListener, so those must
        // already exist.
        if (pageType == 1) {
            if (insEquEntity != null) {
                mTvEquName.setText("设备名称：" + insEquEntity.name);
                mTvEquCode.setText("设备编码：" + insEquEntity.number);
                mTvEquLocation.setText("设备位置：" + insEquEntity.installAddress);
            }
        } else {
            if (mainEquEntity != null) {
                mTvEquName.setText("设备名称：" + mainEquEntity.equName);
                mTvEquCode.setText("设备编码：" + mainEquEntity.equNumber);
                mTvEquLocation.setText("设备位置：" + mainEquEntity.installAddress);
            }
        }

        // drawCircle also sets radius. The location listener tests each fix against that radius,
        // so until this runs it compares with 0.
        drawCircle();
    }

    @Override
    public void initListener() {
        mTvErrMsg = findViewById(R.id.tv_error_msg);

        mTvEquName = findViewById(R.id.tv_equ_name);
        mTvEquCode = findViewById(R.id.tv_equ_code);
        mTvEquLocation = findViewById(R.id.tv_equ_install_location);
        mBtnConfirm = findViewById(R.id.btn_confirm);

        // The button is enabled or disabled only by the location listener, so it carries whatever
        // pointSvg the last fix inside the range left.
        mBtnConfirm.setOnClickListener(v -> {
            if (pageType == 1) {
                EquPatrolDetailActivity.start(EquSignMapActivity.this, insEquEntity.id, imgPath, false,
                        taskID, address, signType, pointSvg);
            } else {
                EquMaintenanceDetailActivity.show(EquSignMapActivity.this, mainEquEntity, taskID, imgPath,
                        address, signType, pointSvg);
            }

            // Closing this page means going back from the detail screen skips the map.
            finish();
        });

        mMapView = findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.zoom(18.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        mBaiduMap.setMyLocationEnabled(true);

        // 定位初始化
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_marker_green);
        // FOLLOWING keeps the map centred on the user. Both accuracy-circle colours are 0 (fully
        // transparent), so the only visible circle is the work range.
        MyLocationConfiguration config = new MyLocationConfiguration.Builder(MyLocationConfiguration.LocationMode.FOLLOWING, false)
                .setCustomMarker(mCurrentMarker)
                .setAccuracyCircleFillColor(0)
                .setAccuracyCircleStrokeColor(0)
                .setAnimation(false)
                .build();
        mBaiduMap.setMyLocationConfiguration(config);

        // Privacy consent is given before the client is built. If the constructor still throws,
        // mLocClient stays null and setLocationOption returns at once, so no fixes ever arrive.
        LocationClient.setAgreePrivacy(true);
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setLocationOption();

        PermissionRequester requester = new PermissionRequester(this);
        // The result of the permission request is not observed here. A missing permission shows up
        // only as an error type in the location listener.
        requester.request("android.permission.ACCESS_FINE_LOCATION").subscribe();
    }

    @Override
    public void initView() {
        if (pageType == 1) {
            setTitle("巡检");
        } else {
            setTitle("维保");
        }
    }

    /**
     * 设置定位参数
     */
    private void setLocationOption() {
        {
            // The listener is also created and registered in this method, so a null client leaves
            // locationListener null as well.
            if (null == mLocClient) {
                return;
            }
            LocationClientOption option = new LocationClientOption();
            option.setOpenGnss(true);// 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // Requests a new fix about every 1000 ms, so the listener runs over and over and the
            // button state follows the user as they move.
            option.setScanSpan(1000);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
            option.setFirstLocType(LocationClientOption.FirstLocType.SPEED_IN_FIRST_LOC);// speed

            option.setIsNeedAddress(false);// 可选，设置是否需要地址信息，默认不需要
            option.setIsNeedLocationDescribe(false);// 可选，默认false,设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
            mLocClient.setLocOption(option);

            locationListener = new BDAbstractLocationListener() {

                @Override
                public void onReceiveLocation(BDLocation location) {

                    LogUtils.log("设备签到定位," + location.getLocType() + ";(" + location.getLongitude() + "," + location.getLatitude() + ")");

                    // The branches are checked in order and the first match wins. Every error
                    // branch only shows mTvErrMsg, so the confirm button keeps whatever state the
                    // last good fix gave it.
                    if (location.getLocType() == BDLocation.TypeNetWorkException) {
                        mTvErrMsg.setText("定位失败,网络异常");
                        mTvErrMsg.setVisibility(View.VISIBLE);
                    } else if (location.getLocType() == 69) {
                        mTvErrMsg.setText("定位失败,定位开关未打开");
                        mTvErrMsg.setVisibility(View.VISIBLE);
                    } else if (location.getLocType() == 70) {
                        mTvErrMsg.setText("定位失败,未授予定位权限");
                        mTvErrMsg.setVisibility(View.VISIBLE);
                    } else if (location.getLocType() == 71) {
                        mTvErrMsg.setText("定位失败,定位开关未打开且无定位权限");
                        mTvErrMsg.setVisibility(View.VISIBLE);
                    } else if (location.getLocType() == BDLocation.TypeServerError) {
                        mTvErrMsg.setText("请您检查是否禁用获取位置信息权限，尝试开启关闭\"飞行模式\"");
                        mTvErrMsg.setVisibility(View.VISIBLE);
                    } else if (location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
                        // Any other failure code comes with the placeholder coordinates Double.MIN_VALUE.
                        mTvErrMsg.setText("定位失败," + location.getLocType());
                        mTvErrMsg.setVisibility(View.VISIBLE);
                    } else {
                        // map view 销毁后不在处理新接收的位置
                        if (mMapView == null) {
                            return;
                        } else {
                            mTvErrMsg.setVisibility(View.GONE);
                        }

                        // These static fields hold the last position for use outside this page and
                        // are overwritten on every good fix.
                        CoordinateStore.latitude = location.getLatitude();
                        CoordinateStore.longitude = location.getLongitude();
                        // Longitude comes first, the same format that interceptShow checks for and
                        // initBundleData splits.
                        pointSvg = CoordinateStore.longitude + "," + CoordinateStore.latitude;
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(location.getRadius())
                                // 此处设置开发者获取到的方向信息，顺时针0-360
                                .direction(location.getDirection()).latitude(location.getLatitude())
                                .longitude(location.getLongitude()).build();

                        mBaiduMap.setMyLocationData(locData);

                        // Called on every fix. drawEquMarker removes the previous marker first, so
                        // only one marker is ever shown.
                        drawEquMarker();

                        // Uses the same centre and radius as the drawn circle. For example, with
                        // radius 50 a fix 30 apart from equLoc enables the button, and one 80
                        // apart disables it and shows "不在作业范围内".
                        if (SpatialRelationUtil.isCircleContainsPoint(equLoc, radius, new LatLng(location.getLatitude(), location.getLongitude()))) {
                            mBtnConfirm.setEnabled(true);
                            mBtnConfirm.setText("确认作业");
                        } else {
                            mBtnConfirm.setEnabled(false);
                            mBtnConfirm.setText("不在作业范围内");
                        }
                    }
                }
            };

            mLocClient.registerLocationListener(locationListener);
            mLocClient.start();
        }

    }

    /**
     * 绘制作业范围
     */
    private void drawCircle() {
        // Removing the earlier overlay lets drawCircle run again without leaving stacked circles.
        if (mCircle != null) mCircle.remove();
        OverlayOptions ooCircle;

        if (pageType == 1) {
            // signRange is parsed as an integer and also feeds the containment test in the
            // listener. With no inspection entity the radius is 0.
            radius = insEquEntity != null ? TextSpanUtils.parseIntOrZero(insEquEntity.signRange) : 0;
        } else {
            radius = TextSpanUtils.parseIntOrZero(mainEquEntity.signRange);
        }

        ooCircle = new CircleOptions()
                .center(equLoc)
                .radius(radius)
                .fillColor(Color.parseColor("#80CCCCCC"))
                .stroke(new Stroke(5, Color.BLUE));
        mCircle = mBaiduMap.addOverlay(ooCircle);
    }

    /**
     * 绘制设备的标记
     */
    private void drawEquMarker() {

        // Removing the old overlay before adding a new one keeps at most one equipment marker on
        // the map.
        if (equMarker != null) equMarker.remove();

        OverlayOptions options;
        // 构建Marker图标
        BitmapDescriptor descriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_loc_marker_red);
        options = new MarkerOptions().position(equLoc).icon(descriptor);

        // 在地图上添加Marker，并显示
        equMarker = mBaiduMap.addOverlay(options);
    }

    @Override
    public void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null) {
            // Updates are stopped before the listener is removed, so no new fix is sent to a
            // listener that is being detached.
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(locationListener);
        }
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // The listener checks for null and ignores any fix that arrives after this point.
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view is told about each pause and resume, matching the activity's own lifecycle.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public ActvityEquSignMapBinding createBinding() {
        return ActvityEquSignMapBinding.inflate(getLayoutInflater());
    }
}
