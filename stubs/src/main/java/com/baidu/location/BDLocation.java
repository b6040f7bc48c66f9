/*
 * Stand-in for com.baidu.location.BDLocation (Baidu location SDK, not served by the registry).
 * A position fix as LocationClient hands it to its listeners; only the members the app calls.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    // Like the SDK, a failed fix reports Double.MIN_VALUE (4.9E-324) for both coordinates.
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private float direction;
    private int locType = TypeCriteriaException;
    private String addrStr;
    private String locationDescribe;
    private final List<Poi> poiList = new ArrayList<>();

    public BDLocation() {
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }
    public Address getAddress() { return new Address.Builder().address(addrStr).build(); }
    public String getLocationDescribe() { return locationDescribe; }
    public void setLocationDescribe(String locationDescribe) { this.locationDescribe = locationDescribe; }
    /**
     * This list is never filled in this stub, so it is always empty. The Baidu SDK fills it with
     * nearby points of interest when the option asks for them.
     */
    public List<Poi> getPoiList() { return poiList; }
}
