/*
 * Shows the device on a Baidu map and keeps a coordinate label and an address label updated from a
 * location client that reports about once a second. initView finds the views. initListener sets up
 * the map (fixed zoom, follow mode, custom marker, no visible accuracy circle) and creates the
 * LocationClient. initData requests fine location, then calls setLocationOption, which registers
 * the listener and starts the client. setLocationOption does nothing unless initListener has
 * already created the client. Each good fix is written to CoordinateStore and
 * LocationUtils.sAddress, static state outside this activity. The map view's lifecycle is
 * forwarded in onPause, onResume and onDestroy.
 */
package com.dornemex.re.housekeeper.improve.mine.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityLocationBinding;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;

import permission.PermissionRequester;

import log.LogUtils;

import location.CoordinateStore;

public class LocationActivity extends SimpleActivity<ActivityLocationBinding> {

    private TextView mTvErrMsg;
    private MapView mMapView;
    private TextView mTvCurrentLocation;
    private TextView mTvCoordinate;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;

    private void setLocationOption() {
        // The client constructor in initListener can throw and leave this null. In that case no
        // options or listener are set, no updates arrive, and the locating message stays on
        // screen.
        if (mLocClient == null) {
            return;
        }
        // 配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        //启用gps
        option.setOpenGnss(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // 可选，设置发起定位请求的间隔，int类型，单位ms
        option.setScanSpan(1000);
        // 高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 首次定位速度优先
        option.setFirstLocType(LocationClientOption.FirstLocType.SPEED_IN_FIRST_LOC);
        // 可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        // 可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationDescribe(false);

        mLocClient.setLocOption(option);

        // 注册定位监听
        mLocClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                LogUtils.d("设备签到定位," + bdLocation.getLocType() + ";(" + bdLocation.getLongitude() + "," + bdLocation.getLatitude() + ")");
                // Each recognized failure code shows its own message and returns. The previous
                // labels and shared coordinates stay as they were.
                if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                    mTvErrMsg.setText("定位失败,网络异常");
                    mTvErrMsg.setVisibility(View.VISIBLE);
                    return;
                }
                if (bdLocation.getLocType() == 69) {
                    mTvErrMsg.setText("定位失败,定位开关未打开");
                    mTvErrMsg.setVisibility(View.VISIBLE);
                    return;
                }
                if (bdLocation.getLocType() == 70) {
                    mTvErrMsg.setText("定位失败,未授予定位权限");
                    mTvErrMsg.setVisibility(View.VISIBLE);
                    return;
                }
                if (bdLocation.getLocType() == 71) {
                    mTvErrMsg.setText("定位失败,定位开关未打开且无定位权限");
                    mTvErrMsg.setVisibility(View.VISIBLE);
                    return;
                }
                if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                    mTvErrMsg.setText("请您检查是否禁用获取位置信息权限，尝试开启关闭\"飞行模式\"");
                    mTvErrMsg.setVisibility(View.VISIBLE);
                    return;
                }
                // Any other failure code comes with the placeholder coordinates Double.MIN_VALUE.
                if (bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE) {
                    mTvErrMsg.setText("定位失败," + bdLocation.getLocType());
                    mTvErrMsg.setVisibility(View.VISIBLE);
                    return;
                }
                // map view 销毁后不在处理新接收的位置
                if (mMapView == null) {
                    return;
                }
                mTvErrMsg.setVisibility(View.GONE);
                // The shared coordinates are updated on every good fix, even when the address
                // turns out empty.
                CoordinateStore.latitude = bdLocation.getLatitude();
                CoordinateStore.longitude = bdLocation.getLongitude();
                // Longitude is printed before latitude here.
                mTvCoordinate.setText(String.format("坐标：%s,%s", bdLocation.getLongitude(), bdLocation.getLatitude()));

                String locationDescribe = bdLocation.getAddress().address;
                // The describe text is appended with no separator. Example: an address of A and a
                // describe of B give AB. When describe is empty, the address is used alone.
                String describe = bdLocation.getLocationDescribe();
                if (!TextUtils.isEmpty(describe)) {
                    locationDescribe = locationDescribe + describe;
                }

                // sAddress is overwritten even when the result is empty, but in that case the
                // label keeps its previous text.
                LocationUtils.sAddress = locationDescribe;
                if (!TextUtils.isEmpty(locationDescribe)) {
                    mTvCurrentLocation.setText(String.format("当前位置：%s", LocationUtils.sAddress));
                }

                // The marker follows these values. Radius feeds the accuracy circle, which the
                // configuration in initListener makes transparent.
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(bdLocation.getDirection())
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                // 设置定位数据
                mBaiduMap.setMyLocationData(locationData);
            }
        });
        // 开始定位
        mLocClient.start();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LocationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // The callback runs once the user answers. On grant it calls start() on the client, which
        // setLocationOption below also starts without waiting for the answer.
        new PermissionRequester(this).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(aBoolean -> {
                    if (aBoolean && mLocClient != null) {
                        mLocClient.start();
                    }
                });
        // This message stays until the first good fix hides it or a failure replaces its text.
        mTvErrMsg.setText("正在定位,请稍后...");
        mTvErrMsg.setVisibility(View.VISIBLE);
        //更新定位设置
        setLocationOption();
    }

    @Override
    public void initListener() {
        //获取地图控制器
        mBaiduMap = mMapView.getMap();
        //缩放比例
        MapStatus.Builder builder = new MapStatus.Builder();
        // The zoom is set before locating, so the first fix appears at this scale.
        builder.zoom(18.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        //自定义显示图标
        BitmapDescriptor currentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_marker_green);
        // FOLLOWING keeps the map centred on each new location, and false turns off the direction
        // display. Fill and stroke colors of 0 are fully transparent, so only the custom marker is
        // drawn.
        MyLocationConfiguration configuration = new MyLocationConfiguration.Builder(MyLocationConfiguration.LocationMode.FOLLOWING, false)
                .setCustomMarker(currentMarker).setAccuracyCircleFillColor(0).setAccuracyCircleStrokeColor(0).setAnimation(false).build();
        mBaiduMap.setMyLocationConfiguration(configuration);
        // 同意隐私政策后创建定位客户端
        LocationClient.setAgreePrivacy(true);

        // A failed constructor only prints the stack trace. mLocClient then stays null, and every
        // later use checks for that.
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        mTvErrMsg = findViewById(R.id.tv_error_msg);
        mTvCurrentLocation = findViewById(R.id.tv_current_location);
        mTvCoordinate = findViewById(R.id.tv_coordinate);
        mMapView = findViewById(R.id.bmapView);
    }


    @Override
    public void onDestroy() {
        // The client is stopped first so no new callbacks arrive. Then the location layer is
        // turned off, the map view is destroyed, and the field is set to null so any late callback
        // returns early.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // MapView must receive the activity's pause and resume to manage its rendering.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public ActivityLocationBinding createBinding() {
        return ActivityLocationBinding.inflate(getLayoutInflater());
    }
}
