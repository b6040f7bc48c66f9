/*
 * Draws a route on a Baidu map as a start marker, an arrow-textured polyline and an end marker,
 * then animates the camera to the route. drawRoute stores the map it is given in the map field.
 * moveCamera and centerOnRoute read that field, so drawRoute (or a direct assignment) must run
 * first. centerOnRoute targets the mean of the points and takes its zoom from
 * computeZoomForBounds. The static helpers work on raw latitude and longitude degrees.
 */
package com.dornemex.re.housekeeper.improve.utils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.dornemex.re.housekeeper.R;

import java.util.ArrayList;
import java.util.List;

public class RouteMapHelper {
    /**
     * Handle to the current polyline. It is replaced on each multi-point draw and cleared for an
     * empty list.
     */
    public Overlay routeOverlay;
    public BaiduMap map;
    public MapStatus mapStatus;
    public float defaultZoom = 18;
    /**
     * Loaded from the app assets when the helper is constructed.
     */
    public BitmapDescriptor arrowTexture = BitmapDescriptorFactory
            .fromAsset("Icon_road_yellow_arrow.png");


    /**
     * 计算路线长度
     *
     * @param latLng
     * @return
     */
    public static float calculateLength(List<LatLng> latLng) {
        double dev;
        float distance = 0;
        if (latLng == null || latLng.size() == 0) {
            return distance;
        }
        for (int i = 0; i < latLng.size() - 1; i++) {
            LatLng l1 = latLng.get(i);
            LatLng l2 = latLng.get(i + 1);
            dev = 0;
            distance += (float) dev;
        }
        return distance;
    }

    /**
     * 计算两点间斜率
     *
     * @param p1
     * @param p2
     * @return
     */
    public static double slope(LatLng p1, LatLng p2) {
        // Equal longitudes, including two identical points, return Double.MAX_VALUE as a sentinel
        // that computeBearing checks for. Example: going from (lat 0, lng 0) to (lat 1, lng 2)
        // gives a slope of 0.5.
        if (p2.longitude == p1.longitude) {
            return Double.MAX_VALUE;
        } else {
            return (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude);
        }
    }

    /**
     * 计算两点连线的方向角
     *
     * @param p1
     * @param p2
     * @return
     */
    public double computeBearing(LatLng p1, LatLng p2) {

        // 当斜率不存在时，就在垂直轴上看纬度的大小
        double k = slope(p1, p2);
        // Vertical case: returns 0 when heading north and 180 otherwise, which also covers
        // identical points.
        if (k == Double.MAX_VALUE) {
            if (p2.latitude > p1.latitude) {
                return 0;
            } else {
                return 180;
            }
        }

        // 修正偏移角度
        float base;
        // Examples: lat +1 with lng +1 gives k = 1, base 0 and 45 − 90 = −45. Lat +1 with lng −1
        // gives k = −1, base 180 and 45. Lat −1 with lng −1 gives base 180 and 135.
        if ((p2.latitude - p1.latitude) * k < 0) {
            // 纬度差与斜率异号，加180偏移
            base = 180;
        } else {
            base = 0;
        }
        return base + Math.atan(k) / Math.PI * 180 - 90;
    }

    /**
     * move mapview camera
     *
     * @param latLng
     * @param zoom
     */
    public void moveCamera(LatLng latLng, float zoom) {
        // Keeps the built status in mapStatus. The map field must already be set.
        mapStatus = new MapStatus.Builder().target(latLng).zoom(zoom).build();
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /**
     * The target is the arithmetic mean, not the bounding-box centre: latitudes 30, 30 and 33 give
     * 31, where the box centre would be 31.5.
     */
    public final void centerOnRoute(List<LatLng> route) {
        if (route == null || route.isEmpty()) {
            return;
        }

        double latitudeSum = 0;  // 纬度和
        double longitudeSum = 0;  // 经度和

        for (LatLng location : route) {
            latitudeSum += location.latitude;
            longitudeSum += location.longitude;
        }

        float zoom = computeZoomForBounds(route);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(latitudeSum / route.size(), longitudeSum / route.size()));
        builder.zoom(zoom);
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    // 计算适应路线全貌的最佳缩放等级
    public final float computeZoomForBounds(List<LatLng> route) {
        double maxLongitude = route.get(0).longitude;
        double minLongitude = route.get(0).longitude;
        double maxLatitude = route.get(0).latitude;
        double minLatitude = route.get(0).latitude;

        for (LatLng location : route) {
            if (location.longitude > maxLongitude) {
                maxLongitude = location.longitude;
            } else if (location.longitude < minLongitude) {
                minLongitude = location.longitude;
            }

            if (location.latitude > maxLatitude) {
                maxLatitude = location.latitude;
            } else if (location.latitude < minLatitude) {
                minLatitude = location.latitude;
            }
        }

        // 创建一个距离参考系（用于确定缩放等级）
        double[] distances = {50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000,
            50000, 100000, 200000, 500000, 1000000, 2000000};
        int zoomLevel = 18; // 默认缩放等级
        LatLng northeast = new LatLng(maxLatitude, maxLongitude);
        LatLng southwest = new LatLng(minLatitude, minLongitude);
        double distance = 0;

        // Index i maps to zoom 21 − i, and the first entry above distance wins. With distance 0
        // that is index 0 and zoom 21, which Math.min then caps at 18.
        for (int i = 0; i < distances.length; i++) {
            if (distances[i] - distance > 0) {
                zoomLevel = 21 - i; // 将距离转换为对应的缩放等级
                break;
            }
        }
        return Math.min(zoomLevel, 18);
    }

    /**
     * 地图上绘制路径图
     *
     * @param baiduMap
     * @param positions
     */
    public void drawRoute(BaiduMap baiduMap, List<LatLng> positions) {

        this.map = baiduMap;
        // Clears every overlay on the map, so markers from an earlier draw do not pile up.
        baiduMap.clear();
        if (positions == null || positions.size() == 0) {
            if (routeOverlay != null) {
                routeOverlay.remove();
                routeOverlay = null;
            }
            return;
        }

        // A single point draws only the start marker and moves the camera there at defaultZoom. No
        // polyline is added.
        if (positions.size() == 1) {
            MarkerOptions markerA = new MarkerOptions()
                    .position(positions.get(0))
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.run_start_piont))
                    .zIndex(1)
                    .draggable(true);
            this.map.addOverlay(markerA);
            moveCamera(positions.get(0), defaultZoom);
            return;
        }

        // 添加起点图标
        LatLng startLatLng = positions.get(0);
        MarkerOptions markerA = new MarkerOptions()
                .position(startLatLng)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.run_start_piont))
                .zIndex(1)
                .draggable(true);
        this.map.addOverlay(markerA);

        // 添加路线(轨迹)
        List<BitmapDescriptor> bitmapList = new ArrayList<>();
        // The texture list holds only the arrow image, and the index list refers to it at position
        // 0.
        bitmapList.add(arrowTexture);

        List<Integer> textureIndexs = new ArrayList<>();
        textureIndexs.add(0);

        PolylineOptions routeOverlayOptions = new PolylineOptions().width(10)
                .customTextureList(bitmapList).points(positions)
                .textureIndex(textureIndexs);
        this.routeOverlay = this.map.addOverlay(routeOverlayOptions);

        // 添加终点图标
        MarkerOptions markerB = new MarkerOptions()
                .flat(true)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.run_endpiont))
                .position(positions.get(positions.size() - 1));
        // Flat and anchored at its centre, so the end icon sits on the last point.
        this.map.addOverlay(markerB);

        // 居中显示所有点
        centerOnRoute(positions);
    }
}
