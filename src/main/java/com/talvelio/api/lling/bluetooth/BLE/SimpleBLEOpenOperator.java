/*
 * Runs one Bluetooth LE door-open attempt through a single shared instance. start stores the
 * caller's callback and, on the main-looper handler, either begins a scan over the given
 * descriptors or reports failure code 3 and turns Bluetooth on. When the scan listener reports a
 * device, scanning stops and doOpenDoor writes the key bytes after a delay. The per-attempt state
 * listener then routes the connection states and the reply to onFaild or onSuccess. Both outcomes
 * end in cancel, which releases the admin on the handler thread.
 */
package com.talvelio.api.lling.bluetooth.BLE;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import com.talvelio.api.device.OpenDoorLogger;
import com.talvelio.api.lling.OpenDoorCallback;
import com.talvelio.api.lling.bluetooth.BLE.NearPriorScanCallBack.OnNearPriorOnFoundListener;
import com.talvelio.api.lling.bluetooth.BaseOpenOperator;
import com.talvelio.api.lling.utils.HexUtils;
import com.talvelio.api.lling.utils.Logger;
import com.talvelio.api.lling.utils.OpenDoorUtils;
import com.talvelio.api.lling.utils.TimeUtils;
import com.ralrelia.device.model.DeviceDescriptor;

import java.util.List;

public class SimpleBLEOpenOperator extends BaseOpenOperator {
	
	/**
	 * Created lazily by getSingle from the Context passed in the first call that has a non-null
	 * context, then reused for every later call.
	 */
	private static SimpleBLEOpenOperator instance;
	
	private long beginTime;
	
	BLEAdmin admin = null;
	
	BluetoothDevice targetBLEDevice;
	
	/**
	 * Replaced by each start call and read by onFaild, onFound and onSuccess. While it is null,
	 * results are dropped but cleanup in cancel still runs.
	 */
	private OpenDoorCallback btStateListener = null;
	
	OnNearPriorOnFoundListener nearPriorOnFoundListener = null;
	
	private Handler handler = null;
	
	private SimpleBLEOpenOperator(Context context){
		super(context);
		admin = new BLEAdmin(context);
		// Bound to the main looper, so the scan start, the delayed write and the release all run
		// on one thread in posting order.
		handler = new Handler(context.getMainLooper());
		nearPriorOnFoundListener = new OnNearPriorOnFoundListener() {
			
			@Override
			public void onFound(final DeviceDescriptor deviceDesc, final BluetoothDevice device) {
				long endTime = System.currentTimeMillis();
				Logger.debug("结束扫描："+endTime);
				admin.stopLEScan();
				// A descriptor of type 2 is handled like no match: the attempt fails with code 5
				// instead of writing.
				if(null != deviceDesc && device != null && deviceDesc.getType() != 2){
					targetBLEDevice = admin.getRemoteDevice(device.getAddress());
					SimpleBLEOpenOperator.this.onFound(deviceDesc);
					doOpenDoor(deviceDesc, targetBLEDevice, 1000);
				}else{
					Logger.debug("null == deviceDesc sim");
					onFaild( 5, null, "没有搜索到设备!"); 
				}
				
			}
		};
		
	}
	
	
	/**
	 * Records beginTime and schedules the key write delayTime milliseconds later; the scan path
	 * passes 1000. It returns true at once, because the write's outcome arrives only through the
	 * state listener.
	 */
	final boolean doOpenDoor(final DeviceDescriptor deviceDesc,final BluetoothDevice device,final int delayTime){
		beginTime = System.currentTimeMillis();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				admin.writeData(device, OpenDoorUtils.buildKeyBytes(deviceDesc.getKey()),getBLEStateListener(deviceDesc));
			}
		}, delayTime);		
		return true;

	}
	
	/**
	 * Builds a listener tied to one descriptor. States 3 and 7 become failure code 4, state 1
	 * stops the connection timeout timer, and other states are ignored. A reply is judged by
	 * isOpenSuccess against the descriptor's key.
	 */
	final OnBLEStateListener getBLEStateListener(final DeviceDescriptor deviceDesc){
		return new OnBLEStateListener() {
			
			@Override
			public void onStateChange(BluetoothDevice device, int stateCode) {
				switch (stateCode) {
				case 3:
				case 7:
					Logger.info("******************statu=" + stateCode);
					onFaild( 4, deviceDesc, "数据通信失败！"); 
					break;
				case 1:
					admin.stopConnTimeOutTimer();
					break;
				}
				
			}
			
			@Override
			public void onResult(BluetoothDevice device, byte[] msg) {
				boolean isSuccess = OpenDoorUtils.isOpenSuccess(deviceDesc.getKey(),msg);
				if(isSuccess){
					onSuccess(deviceDesc);
				}else{
					onFaild(4, deviceDesc, "鉴权失败"); 
				}
			}
		};
	}

	

	/**
	 * A null context never creates an instance; it returns whatever already exists, which may be
	 * null.
	 */
	public static SimpleBLEOpenOperator getSingle(Context context){
		if(context != null){
			if (instance == null){
				synchronized (SimpleBLEOpenOperator.class) {
					 if (context != null && instance == null) {
						 instance = new SimpleBLEOpenOperator(context);
					 }
				}
			}
			
		}
		return instance;
	}

	/**
	 * Sends null mac and key when no descriptor is known. It always cancels afterwards, even when
	 * no callback is set.
	 */
	final void onFaild(int errorCode, DeviceDescriptor deviceDesc, String msg){
		if(btStateListener != null){
			String mac = null;
			String deviceKey = null;
			if (deviceDesc != null) {
				mac = deviceDesc.getDeviceId();
				deviceKey = deviceDesc.getKey();
			}
			btStateListener.onOpenFaild(errorCode, 1, mac, deviceKey, msg);
		}
		cancel();
	}
	
	final void onFound(DeviceDescriptor deviceDesc){
		if(btStateListener != null){
			btStateListener.onFoundDevice(deviceDesc.getDeviceId(), deviceDesc.getKey(), 1);
		}
		
	}
	
	/**
	 * The open record is logged only when a callback is set. It is comma-joined JSON fields with
	 * no enclosing braces, openType fixed at 8 and the MAC as hex.
	 */
	final void onSuccess(DeviceDescriptor deviceDesc){
		if(btStateListener != null){
			btStateListener.onOpenSuccess(deviceDesc.getDeviceId(), deviceDesc.getKey(), 1);

            /* openTime, openType, mac */
            StringBuilder sb = new StringBuilder();
            sb.append("\"openTime\":\"");
            sb.append(TimeUtils.getCurrentTime());
            sb.append("\",");

            sb.append("\"openType\":\"");
            sb.append("8");
            sb.append("\",");

            sb.append("\"mac\":\"");
            sb.append(HexUtils.toHexString(deviceDesc.getMac()));
            sb.append("\",");

            /* do log */
            OpenDoorLogger.getInstance(context).logOpenDoor(sb.toString());
		}
		cancel();
	}

	//释放资源
	@Override
	public void cancel() {
		Logger.debug("蓝牙被cancel");
		
		// Posted rather than run directly, so the release happens after any handler work queued
		// earlier.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				admin.release();
				
			}
		});
	}

	//接受外部请求
	@Override
	public void start(final List<DeviceDescriptor> deviceDescs,OpenDoorCallback btStateListener,int reOpenCount) {
		//任然来自于组件外部的方法调用，需要post到looper任务协助线程来操作
		this.btStateListener = btStateListener;
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				Logger.debug("开始扫描："+startTime);
				if(admin.isEnable()){
					boolean isStarted = admin.startLeScan(new NearPriorScanCallBack(deviceDescs,nearPriorOnFoundListener, 3));
					if(!isStarted){
						onFaild(6,null,"蓝牙启动扫描失败"); 
					}
				}else{
					// The failure is reported immediately. Turning Bluetooth on runs on a separate
					// thread and does not restart the scan.
					onFaild( 3, null, "蓝牙打开失败!"); 
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							admin.openBT();
							
						}
					}).start();
					
				}
				
					
			}
		});

	}

}
