/*
 * Converts a point between the BD-09 and GCJ-02 coordinate systems named by the methods.
 * bd09ToGcj02 removes a fixed offset, then adjusts the polar radius and angle by small sine and
 * cosine terms. gcj02ToBd09 applies the opposite adjustments and adds the offset back. Results
 * come back as a Point2 with longitude in x and latitude in y.
 */
package com.dornemex.re.housekeeper.improve.utils;

/**
 * 百度与高德坐标系的转换
 *
 */

public class CoordinateConverter {
    /**
     * Public and not final, so any write to it changes both conversions.
     */
    public static double X_PI = 52.35987755982988;

    /**
     * 坐标系转换
     *
     * @param bdLng 百度地图的经度
     * @param bdLat 百度地图的纬度
     * @return 高德地图的经,纬度  [经度 , 纬度]
     */
    public static Point2 bd09ToGcj02(double bdLng, double bdLat) {
        double x = bdLng - 0.0065;
        double y = bdLat - 0.006;

        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);

        double gcLng = z * Math.cos(theta);
        double gcLat = z * Math.sin(theta);

        return new Point2(gcLng, gcLat);
    }

    /**
     * 坐标系转换
     *
     * @param gcLng 高德地图的经度
     * @param gcLat 高德地图的纬度
     * @return 百度地图的经,纬度  [经度 , 纬度]
     */
    public static Point2 gcj02ToBd09(double gcLng, double gcLat) {
        double z = Math.sqrt(gcLng * gcLng + gcLat * gcLat) + 0.00002 * Math.sin(gcLat * X_PI);
        double theta = Math.atan2(gcLat, gcLng) + 0.000003 * Math.cos(gcLng * X_PI);
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;

        return new Point2(bdLng, bdLat);
    }


    /**
     * 表示一个点对象, [经度是x，纬度是y]
     */
    public static class Point2 {
        public double y;
        public double x;

        /**
         * Arguments are (longitude, latitude), which go into x and y.
         */
        public Point2(double x, double y) {
            this.y = y;
            this.x = x;
        }

        public void print() {
            System.out.println(x + "," + y);
        }
    }

    /**
     * Prints both conversions for two fixed sample points.
     */
    public static void main(String[] args) {

        Point2 p2 = gcj02ToBd09(116.422954, 40.010749);
        p2.print();

        p2 = bd09ToGcj02(121.481085, 31.236173);
        p2.print();
    }
}
