/*
 * Runs the Baidu location client for the current page: init creates the client once, starts it,
 * and routes each fix to the page's listener through one fixed forwarder. The listener base class
 * records the newest address in sAddress. An activity that is a LifecycleOwner stops location when
 * it is destroyed, and the singleton keeps one client for the whole app.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.File;

import log.LogUtils;

/**
 * 百度定位：init 后持续定位，回调给当前页面，并记下最近的地址（水印用）。页面销毁时停止定位。
 */
public class LocationUtils implements LifecycleObserver {

    /** 最近一次定位的地址（含位置描述） */
    public static String sAddress = "";

    /** 水印图片的保存目录 */
    public static final String IMAGE_DIRECTORY = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "housekeeper" + File.separator + "image" + File.separator;

    /**
     * Created on the first init and reused by later ones; never rebuilt.
     */
    private LocationClient mLocationClient;
    private LocationListener mCallback;

    /**
     * Registered with the client only once. Each init just swaps mCallback, so a new page takes
     * over the fixes without a second registration.
     */
    private final BDAbstractLocationListener mForwarder = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (mCallback != null) {
                mCallback.onReceiveLocation(location);
            }
        }
    };

    public static LocationUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Activity activity, LocationListener listener) {
        // Set before start so the first fix reaches the new page; any earlier page stops receiving
        // fixes.
        mCallback = listener;
        try {
            if (mLocationClient == null) {
                // Privacy consent must be given before a LocationClient is built.
                LocationClient.setAgreePrivacy(true);
                mLocationClient = new LocationClient(activity.getApplicationContext());
                mLocationClient.registerLocationListener(mForwarder);
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
                // Coordinates come in the bd09ll system.
                option.setCoorType("bd09ll");
                // A 3000 ms span asks for a new fix every 3 seconds until stop.
                option.setScanSpan(3000);
                option.setOpenGps(true);
                // Address and location description are both needed to build sAddress.
                option.setIsNeedAddress(true);
                option.setIsNeedLocationDescribe(true);
                mLocationClient.setLocOption(option);
            }
            // Called on every init, including when the client was only stopped by an earlier page.
            mLocationClient.start();
        } catch (Exception e) {
            // A failure is only logged. The page is still observed, so onDestroy can run later
            // with a null or stopped client.
            LogUtils.e("LocationUtils init", e);
        }
        // Activities that are not LifecycleOwners never stop location themselves.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        // Dropping the callback means fixes still in flight after stop reach nobody.
        mCallback = null;
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * 页面的定位回调；子类先调用 super，地址会记入 sAddress。
     */
    public abstract static class LocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes without an address leave the last address in place.
            if (location != null && !TextUtils.isEmpty(location.getAddrStr())) {
                String describe = location.getLocationDescribe();
                // The description is appended straight after the address, for example address "A"
                // and description "B" give "AB".
                sAddress = TextUtils.isEmpty(describe) ? location.getAddrStr() : location.getAddrStr() + describe;
            }
        }
    }

    static class SingletonHolder {
        /**
         * Built the first time getInstance is called.
         */
        static final LocationUtils INSTANCE = new LocationUtils();
    }
}
