/*
 * Keeps one process-wide location helper that forwards Tencent location and status events to
 * whichever listener was bound last, and starts or stops updates from an Android lifecycle. A
 * start method takes the manager from the application context, swaps the forwarded callback,
 * builds the request once, and observes the given lifecycle. ON_START registers one internal
 * listener with the manager, ON_STOP removes it, and ON_DESTROY drops the callback. The internal
 * listener is created once and reads the callback field on every event, so a later bind redirects
 * events without registering anything new with the manager.
 */
package com.dornemex.re.housekeeper.improve.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import log.LogUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

/**
 * 腾讯定位管理
 */

public class TencentLocationUtils implements LifecycleObserver {
    public static String locationTag;

    /**
     * Holder-class idiom: the JVM creates the instance the first time SingletonHolder is
     * initialised, and every later call returns that same object.
     */
    public static TencentLocationUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private TencentLocationManager locationManager;
    private TencentLocationRequest locationRequest;
    /**
     * Replaced on every bind and set to null on ON_DESTROY; while it is null, events still reach
     * managerListener but go nowhere.
     */
    private LocationListenerStub callback;
    /**
     * Created once so that removeUpdates and removeLocationListener receive the same object that
     * requestLocationUpdates registered.
     */
    private LocationListenerStub managerListener;
    private Lifecycle boundLifecycle;

    public void startWithFragment(Fragment fragment, LocationListenerStub listener) {
        Context context = fragment.getContext();
        // A fragment that is not attached has no context, so nothing is bound and earlier state is
        // left as it was.
        if (context != null) {
            locationManager = TencentLocationManager.getInstance(context.getApplicationContext());
            bindCallback(listener);
            attachLifecycle(fragment.getLifecycle());
        }
    }


    public void startWithContext(Context context, LocationListenerStub listener) {
        locationManager = TencentLocationManager.getInstance(context.getApplicationContext());
        bindCallback(listener);
        // Without a lifecycle owner, attachLifecycle(null) detaches the previous lifecycle, and
        // nothing here requests updates for this binding.
        if (context instanceof LifecycleOwner) {
            attachLifecycle(((LifecycleOwner) context).getLifecycle());
        } else {
            attachLifecycle(null);
        }

    }

    private void bindCallback(LocationListenerStub listener) {
        callback = listener;
        if (managerListener == null) {
            managerListener = new LocationListenerStub() {
                @Override
                public void onLocationChanged(TencentLocation location, int error, String reason) {
                    super.onLocationChanged(location, error, reason);
                    if (callback != null) {
                        callback.onLocationChanged(location, error, reason);
                    }
                }

                @Override
                public void onStatusUpdate(String name, int status, String desc) {
                    super.onStatusUpdate(name, status, desc);
                    if (callback != null) {
                        callback.onStatusUpdate(name, status, desc);
                    }
                }
            };
        }
        // Both start methods set locationManager before calling this, so the request is built on
        // the first bind and reused afterwards.
        if (locationManager != null) {
            initRequest();
        }
    }


    /**
     * Only the lifecycle of the latest binding drives start, stop and destroy.
     */
    private void attachLifecycle(Lifecycle lifecycle) {
        // Dropping the old observer first means events from an earlier fragment or activity can no
        // longer stop or destroy the current binding.
        if (boundLifecycle != null && boundLifecycle != lifecycle) {
            boundLifecycle.removeObserver(this);
        }
        boundLifecycle = lifecycle;
        if (lifecycle != null) {
            // A lifecycle that is already started replays ON_START to a newly added observer, so
            // updates begin at once in that case.
            lifecycle.addObserver(this);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        LogUtils.i("LocationUtils onStart");
        synchronized (TencentLocationUtils.this) {
            if (locationManager != null) {
                locationManager.requestLocationUpdates(locationRequest, managerListener);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        LogUtils.i("LocationUtils onStop");
        synchronized (TencentLocationUtils.this) {
            if (locationManager != null) {
                locationManager.removeUpdates(managerListener);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.i("LocationUtils onDestroy");
        try {
            //释放回调并移除定位监听
            callback = null;
            boundLifecycle = null;
            // locationManager stays set, so a later ON_START from a new binding reuses it.
            locationManager.removeLocationListener(managerListener);
        } catch (Exception e) {
            LogUtils.e("TencentLocationUtils onDestroy", e);
        }
    }

    private void initRequest() {
        //构建定位参数
        if (locationRequest == null) {
            locationRequest = TencentLocationRequest.create();
            // Interval is in milliseconds, so updates arrive about every 3 seconds.
            locationRequest.setInterval(3000);
            locationRequest.setIndoorLocationMode(true);
            locationRequest.setAllowGPS(true);
            locationRequest.setLocMode(10);
        }
    }


    /**
     * No-op base listener; the forwarder overrides both methods, and callers override only what
     * they need.
     */
    public static class LocationListenerStub implements TencentLocationListener {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {

        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {

        }
    }

    static class SingletonHolder {
        static final TencentLocationUtils INSTANCE = new TencentLocationUtils();
    }
}
