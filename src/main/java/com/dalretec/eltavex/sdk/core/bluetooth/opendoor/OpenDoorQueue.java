/*
 * Runs open-door requests one at a time. A lazily created singleton starts a single Worker thread,
 * which takes OpenDoorPair requests from a blocking queue and hands each one to the Bluetooth task
 * manager. The worker then blocks until onResponse signals that the answer arrived. enqueue may be
 * called from any thread. onResponse must be called once for each sent request; otherwise the
 * worker stays parked and later requests wait in the queue.
 */
package com.dalretec.eltavex.sdk.core.bluetooth.opendoor;

import android.content.Context;

import com.dalretec.eltavex.sdk.common.util.MiaodLogger;
import com.eltavex.sdk.core.bluetooth.MDBluetoothManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class OpenDoorQueue {
	private static final String tag = "com.dalretec.eltavex.sdk.core.bluetooth.a.d";
	private static  OpenDoorQueue instance;

	Worker worker = null;
	
	private OpenDoorQueue() {
		startWorker();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance, and therefore only one
	 * worker thread.
	 */
	public synchronized static OpenDoorQueue getInstance() {
		if (instance == null) {
			instance = new OpenDoorQueue();
		}
		return instance;
	}
	
	private void startWorker() {
		worker = new Worker();
	    new Thread(worker, "OpenDoorQueue").start(); 	
	    MiaodLogger.debug(tag, "OpenDoor Queue excute...");
	}
	
	public void onResponse() {
		worker.signalReady();
	}
	
	/**
	 * 接收到数据， 加入处理队列
	 */
	public void enqueue(OpenDoorPair item) {
		worker.enqueue(item);
	}
	
	public class Worker implements Runnable {
	    private BlockingQueue<OpenDoorPair> requests = new LinkedBlockingQueue<OpenDoorPair>();
	    private volatile boolean stopped = false;
	    private volatile boolean ready = false;
	    private String  tag = Worker.class.getSimpleName(); 
	    
	    public Worker() {
	    	MiaodLogger.debug(tag, "Open door thread inited...");
	    }

	    /*
	     * 发送请求，等待回复信号
	     */
	    private void sendAndWait(OpenDoorPair request) {
	    	// Cleared before sending so that a signal left over from the previous request cannot
	    	// release this wait. A signalReady that arrives while openDoor is still running sets
	    	// the flag to true, and the loop below then sees it and skips the wait.
	    	ready = false;
	    	MDBluetoothManager.getInstance((Context) null).getTaskManager().openDoor(request.getDevice(), request);
	        synchronized(this) {
	        	// Loops instead of waiting once, so spurious wakeups and swallowed interrupts go
	        	// back to waiting until signalReady has set ready.
	        	while (!ready == true) {
	        		try {
						wait();
					} catch (InterruptedException ignored) {

					}
	        	}
	        }
	    	MiaodLogger.debug(tag, "Ready to get next request..");
	    }

	    /*
	     * 接收数据
	     */
		public void enqueue(OpenDoorPair request) {
			this.requests.add(request);

			MiaodLogger.debug(tag, "Get new requirement and queue size is  ：" + this.requests.size());
		}
		
	    /*
	     * 发送数据
	     */
	    public void run() {
	    	try {
	    		while (!stopped) {
					// Blocks while the queue is empty. An interrupt here ends the loop and the
					// thread. An exception from a single send is only printed, and the worker
					// moves on to the next request.
					OpenDoorPair request = requests.take();
					try {
	    				sendAndWait(request);
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			}
	    		}
	    	} catch (InterruptedException e) {
	    		MiaodLogger.debug(tag, "SMUpServer thread was interrupted.  This occurs when close() is called"); 
	    	}
	    	MiaodLogger.debug(tag, "SMUpServer is exiting"); 
	    }

	    /**信号 */
	    public void signalReady() {
	    	synchronized (this) {
	    		ready = true;
	    		notifyAll();
	    	}
	    } 
	}
}
