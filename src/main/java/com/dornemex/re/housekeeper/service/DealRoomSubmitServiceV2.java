/*
 * Uploads the deal-room submissions stored locally for the current customer to the server,
 * starting a new upload only when none is in flight. onStart reads the queued rows from
 * DealRoomSubmitDao, starts the first one and parks the rest in waitingEntities, reporting each
 * state change through UploadBroadcastUtils. startUpload uploads any images first through
 * ImageUploader, per child record for ReturnCheckProblem entries. submitData then runs the
 * HousekeeperApi call chosen by submitType on a worker thread and hands the result to a Handler.
 * Success or a final error code moves the row into history through finishUpload; any other failure
 * keeps the row and only advances the queue.
 */
package com.dornemex.re.housekeeper.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.utils.ImageUploader;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.SubmitImageResultEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.UploadBroadcastUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;

import app.remote.HousekeeperApi;

import app.dao.DealRoomSubmitDao;
import app.dao.DealRoomSubmitHistoryDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import log.LogUtils;

public class DealRoomSubmitServiceV2 extends Service {

	/**
	 * Error code that finishUpload passes on when it is not reporting a server code, which happens
	 * on success and when an image submission is skipped.
	 */
	private String lastErrorCode = "";
	/**
	 * Gates every Toast in this class; while it is false the service shows no debug toasts.
	 */
	private boolean DEBUG_ON = false;
	private BroadcastReceiver shutdownReceiver;
	public final static String serviceClassName = "com.dornemex.re.housekeeper.service.DealRoomSubmitService";
	/**
	 * Entities whose upload is in flight, matched everywhere by idAddSubmitType rather than by
	 * object equality. onStart and the startNext methods start a new upload only when this set is
	 * empty, so on those paths it holds at most one entry.
	 */
	private Set<DealRoomSubmitEntity> uploadingEntities = Collections
			.synchronizedSet(new HashSet<DealRoomSubmitEntity>());
	/**
	 * FIFO queue. onStart appends rows in DAO order while another upload runs, and the startNext
	 * methods always take the first entry.
	 */
	private List<DealRoomSubmitEntity> waitingEntities = Collections
			.synchronizedList(new ArrayList<DealRoomSubmitEntity>()); //待上传

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Any broadcast with this action stops the service, which runs onDestroy and empties both
		// in-memory queues.
		shutdownReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				stopSelf();
			}
		};
		registerReceiver(shutdownReceiver, new IntentFilter(
				"action_shutdown_task_all"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(shutdownReceiver);
		// Only the in-memory queues are cleared here. Rows stay in DealRoomSubmitDao, so a later
		// onStart loads them again.
		uploadingEntities.clear();
		waitingEntities.clear();
		// The done broadcast carries an empty id rather than any entity's idAddSubmitType.
		UploadBroadcastUtils.sendDownloadStateBroadcast(getApplicationContext(),
				"",
				"book.zip.state.download.done",
				true);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		DealRoomSubmitDao submitDao = new DealRoomSubmitDao();
		ArrayList<DealRoomSubmitEntity> submitEntities = submitDao
				.listByUserId(DeviceInfoUtils.getCustomerId(getApplicationContext()));
		if (DEBUG_ON) {
			Toast.makeText(getApplicationContext(), "Proj\nsize"
					+ submitEntities.size(), Toast.LENGTH_SHORT).show();
		}
		for (DealRoomSubmitEntity submitEntity : submitEntities) {
			if (DEBUG_ON) {
				Toast.makeText(
						getApplicationContext(),
						"mUploadingUrls.size()\n" + uploadingEntities.size(),
						Toast.LENGTH_SHORT).show();
				Toast.makeText(getApplicationContext(),
						"mWaitingUrls.size()\n" + waitingEntities.size(),
						Toast.LENGTH_SHORT).show();
			}
			if (isQueued(submitEntity)) {
				continue;
			} else {
				// The first unqueued row found while nothing is in flight starts at once. Every
				// later row waits, because startUpload has already put that first row into
				// uploadingEntities.
				if (uploadingEntities.size() < 1) {
					startUpload(submitEntity);
				} else {
					waitingEntities.add(submitEntity);
					UploadBroadcastUtils
							.sendUploadStateBroadcast(
									getApplicationContext(),
									submitEntity.idAddSubmitType,
									"book.zip.state.download.waiting");
				}
			}
		}
	}

	// Moves the entity into the history table, removes it from the queue table and starts the next one
	private void finishUpload(DealRoomSubmitEntity submitEntity, String msg,String errorCode) {
		// The history copy is saved before the queue row is deleted, so the record is kept once it
		// leaves the queue table. The broadcast carries msg, which is empty on success and holds
		// the server's message for final codes.
		submitEntity.processInfo = msg;
		submitEntity.bookZipState = "book.zip.state.download.done";
		DealRoomSubmitHistoryDao mDealRoomSubmitHistoryDao = new DealRoomSubmitHistoryDao();
		mDealRoomSubmitHistoryDao.saveOrUpdate(mDealRoomSubmitHistoryDao.fromSubmitEntity(submitEntity));

		DealRoomSubmitDao submitDao = new DealRoomSubmitDao();
		submitDao.delete(submitEntity);

		UploadBroadcastUtils.sendUploadErrorBroadcast(getApplicationContext(),
				submitEntity.idAddSubmitType,
				"book.zip.state.download.done",
				msg);
		// Advances with the code-aware variant, so a 210024 result can cut short a following
		// AcceptRoomImgSubmitEntity.
		startNextWithCode(submitEntity,errorCode);
	}

	/**
	 * Every failure path uses this method. The entity leaves the in-flight set, but its DAO row is
	 * kept, so a later onStart retries it. Example: with uploading {A} and waiting [B, C], a
	 * failure of A leaves uploading {B} and waiting [C]. Returns true when a waiting entry was
	 * taken, and false when another upload is still in flight or nothing waits.
	 */
	private boolean startNextWaiting(DealRoomSubmitEntity submitEntity) {
		removeUploading(submitEntity);
		if (DEBUG_ON)
			Toast.makeText(getApplicationContext(), "Proj\naddUploadFromWaitingUrls",Toast.LENGTH_SHORT).show();
		if (uploadingEntities.size() < 1 && waitingEntities.size() > 0) {
			Iterator<DealRoomSubmitEntity> it = waitingEntities.iterator();
			while (it.hasNext()) {
				DealRoomSubmitEntity waitSubmitEntity = it.next();
				// Removing the entry before startUpload keeps it from being both waiting and
				// uploading. The loop body always returns, so only one entry is taken.
				it.remove();
				startUpload(waitSubmitEntity);
				return true;
			}
			return true;
		}
		return false;
	}

	/**
	 * Performs the same dequeue as startNextWaiting, but is called only from finishUpload with the
	 * finished entity's error code.
	 */
	private boolean startNextWithCode(DealRoomSubmitEntity submitEntity, String errorCode) {
		removeUploading(submitEntity);
		if (DEBUG_ON)
			Toast.makeText(getApplicationContext(), "Proj\naddUploadFromWaitingUrls",Toast.LENGTH_SHORT).show();
		if (uploadingEntities.size() < 1 && waitingEntities.size() > 0) {
			Iterator<DealRoomSubmitEntity> it = waitingEntities.iterator();
			while (it.hasNext()) {
				DealRoomSubmitEntity waitSubmitEntity = it.next();
				it.remove();
				if (DEBUG_ON){
					Toast.makeText(getApplicationContext(), errorCode + "\n" + waitSubmitEntity.submitType, Toast.LENGTH_SHORT).show();
				}
				// After a 210024 result, a waiting AcceptRoomImgSubmitEntity is finished at once
				// with a hint message instead of being uploaded. That finishUpload call advances
				// the queue again, this time passing lastErrorCode as the code. Any other pairing
				// starts normally.
				if (errorCode.equals("210024") && waitSubmitEntity.submitType.equals("AcceptRoomImgSubmitEntity")) {
					finishUpload(waitSubmitEntity, getString(R.string.check_room_code_210024_hint), lastErrorCode);
				} else {
					startUpload(waitSubmitEntity);
				}
				return true;
			}
			return true;
		}
		return false;
	}

	/**
	 * Matches by idAddSubmitType, so a separately loaded copy of the same row is removed too. For
	 * an entity that was never in the set, nothing is removed.
	 */
	private void removeUploading(DealRoomSubmitEntity submitEntity) {
		Iterator<DealRoomSubmitEntity> it = uploadingEntities.iterator();
		while (it.hasNext()) {
			DealRoomSubmitEntity existEntity = it.next();
			if (existEntity.idAddSubmitType
					.equals(submitEntity.idAddSubmitType)) {
				it.remove();
			}
		}
	}

	private boolean isUploading(DealRoomSubmitEntity postedSubmitEntity) {
		Iterator<DealRoomSubmitEntity> it = uploadingEntities.iterator();
		while (it.hasNext()) {
			DealRoomSubmitEntity existEntity = it.next();
			if (existEntity.idAddSubmitType
					.equals(postedSubmitEntity.idAddSubmitType)) {
				return true;
			}
		}
		return false;
	}

	private boolean isWaitingDuplicate(DealRoomSubmitEntity postedSubmitEntity) {
		for (DealRoomSubmitEntity existEntity : waitingEntities) {
			if (existEntity.idAddSubmitType
					.equals(postedSubmitEntity.idAddSubmitType)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Treats an entity as queued when its idAddSubmitType is already in flight or already waiting.
	 */
	private boolean isQueued(DealRoomSubmitEntity submitEntity) {
		return isUploading(submitEntity) || isWaitingDuplicate(submitEntity);
	}

	/**
	 * Reports the image step: true with the joined image ids (empty when there were no images), or
	 * false with an empty string.
	 */
	public interface ImageUploadCallback {
		void onResult(boolean success, String imgIds);
	}

	private void prepareImages(
			DealRoomSubmitEntity submitEntity,
			String imgPathList,
			ImageUploadCallback callback) {
		// With no paths, the callback fires synchronously with success, and the entity's image
		// fields are left untouched. Otherwise every path becomes a File, and all of them go out
		// in one ImageUploader call.
		if (MaxLengthWatcher.isEmptyValue(imgPathList)) {
			callback.onResult(true, "");
			return;
		}
		ArrayList<String> imgPaths = ImageUtils.splitToStrings(imgPathList);
		File[] files = new File[imgPaths.size()];
		for (int i = 0; i < imgPaths.size(); i++) {
			files[i] = new File(imgPaths.get(i));
		}
		ImageUploader.uploadImages(
				(urlResultList, imgDataList) -> {
					// These fields are overwritten on every call, so across several children they
					// end up holding the values of the last child that had images.
					submitEntity.imgDataList = ImageUtils.joinStrings(imgDataList);
					submitEntity.urlList = ImageUtils.joinStrings(urlResultList);
					callback.onResult(true, submitEntity.imgDataList);
				},
				error -> {
					// The callback gets false, so the child chain stops there. This lambda itself
					// broadcasts the failure and advances the queue, so the caller does neither.
					LogUtils.logError(error);
					callback.onResult(false, "");
					UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(),
							submitEntity.idAddSubmitType,
							"book.zip.state.download.fail");
					startNextWaiting(submitEntity);
				},
				files);
	}

	/**
	 * Walks the children recursively, one image upload at a time, moving the index on by one in
	 * each callback. Example: with two children, index 0 uploads and stores imgIds, then calls
	 * index 1, which does the same and calls index 2. Since 2 >= size 2, the array is written back
	 * to childJsonList and submitted.
	 */
	private void uploadChildJson(
			DealRoomSubmitEntity submitEntity,
			JSONArray jsonArray,
			int index) {
		// An empty array also ends here, so it is submitted straight away.
		if (index >= jsonArray.size()) {
			submitEntity.childJsonList = jsonArray.toString();
			submitData(submitEntity);
			return;
		}
		JSONObject child = jsonArray.getJSONObject(index);
		prepareImages(submitEntity, child.getString("imgPathList"), (success, imgIds) -> {
			if (!success) {
				return;
			}
			// put changes the JSONObject held inside jsonArray, so the array serialized at the end
			// includes these ids.
			child.put("imgIds", imgIds);
			uploadChildJson(submitEntity, jsonArray, index + 1);
		});
	}

	public void startUpload(final DealRoomSubmitEntity submitEntity) {
		// The entity is added before any async work, so isQueued and the size checks see it as in
		// flight at once.
		uploadingEntities.add(submitEntity);
		if (DEBUG_ON)
			Toast.makeText(getApplicationContext(), "Proj\nstartUpload",Toast.LENGTH_SHORT).show();
		UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(),
				submitEntity.idAddSubmitType,
				"book.zip.state.download.ing");
		// ReturnCheckProblem entries that have children upload images per child and ignore the
		// top-level imgPathList.
		if (submitEntity.submitType.equals("ReturnCheckProblemSubmitEntity")
				&& !MaxLengthWatcher.isEmptyValue(submitEntity.childJsonList)) {
			JSONArray jsonArray =
					JSON.parseArray(submitEntity.childJsonList);
			uploadChildJson(submitEntity, jsonArray, 0);
			return;
		}
		String imgPathList = submitEntity.imgPathList;
		// A null or empty path list skips the image step and goes straight to the server call.
		if (imgPathList == null || imgPathList.equals("")) {
			submitData(submitEntity);
			return;
		}
		uploadImages(submitEntity, imgPathList);
	}

	/**
	 * Uploads all paths in one batch. On success it stores the ids and urls on the entity and
	 * submits. On failure it broadcasts fail and advances the queue without deleting the row.
	 */
	private void uploadImages(final DealRoomSubmitEntity submitEntity, String imgPathList) {
		ArrayList<String> imgPaths = ImageUtils.splitToStrings(imgPathList);
		File[] files = new File[imgPaths.size()];
		for (int i = 0; i < imgPaths.size(); i++) {
			files[i] = new File(imgPaths.get(i));
		}
		ImageUploader.uploadImages(
				(urlList, imgsIdList) -> {
					submitEntity.imgDataList = ImageUtils.joinStrings(imgsIdList);
					submitEntity.urlList = ImageUtils.joinStrings(urlList);
					submitData(submitEntity);
				},
				error -> {
					LogUtils.logError(error);
					UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(),
							submitEntity.idAddSubmitType,
							"book.zip.state.download.fail");
					startNextWaiting(submitEntity);
				},
				files);
	}

	public void submitData(DealRoomSubmitEntity submitEntity) {
		// The no-argument Handler binds to the looper of the thread that calls submitData, and the
		// worker threads below post their result to it. A what of 2 carries a StateHolder whose
		// payload is a BaseEntity.ResultEntity.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				StateHolder resultHolder = new StateHolder();
				// 0: request failed, 2: request completed
				switch (msg.what) {
				case 0:
					UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(), 
							submitEntity.idAddSubmitType,
							"book.zip.state.download.fail");
					startNextWaiting(submitEntity);
					break;
				case 2:
					resultHolder = (StateHolder) msg.obj;
					BaseEntity.ResultEntity resultEntity = (BaseEntity.ResultEntity) resultHolder.payload;
					// Three outcomes are possible. Success finishes with an empty message. The
					// listed codes are final and finish with the server's message and code.
					// Anything else counts as a retryable failure.
					if(resultEntity.success.equals("true")) {
						if (DEBUG_ON)
							Toast.makeText(getApplicationContext(), "Room\nsubmitData\nsuccess", Toast.LENGTH_SHORT).show();
						finishUpload(submitEntity, "", lastErrorCode);
					}else if(resultEntity.code.equals("210016") ||
							resultEntity.code.equals("210020") ||
							resultEntity.code.equals("210021") ||
							resultEntity.code.equals("210023") ||
							resultEntity.code.equals("210024")){
						// 直接结束提交，无须重试
						finishUpload(submitEntity, resultEntity.msg, resultEntity.code);
					}
					else {
						// The row stays in the queue table, so a later onStart can retry it.
						UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(), 
								submitEntity.idAddSubmitType,
								"book.zip.state.download.fail");
						startNextWaiting(submitEntity);
					}
					break;
				default:
					break;
				}
			}
		};
		// Each submitType maps to one HousekeeperApi call on a new thread.
		// CheckProblemSubmitEntity matches by prefix, and every other type matches exactly. A
		// submitType that matches no branch starts no thread, so the handler receives no message.
		if (submitEntity.submitType.equals("AcceptRoomSubmitEntity")) {
			new Thread(){
				@Override
				public void run() {
					// A fresh Message has what 0. If the API call throws, the handler still gets 0
					// and takes the failure branch. Any holder index other than 2 is also mapped
					// to 0.
					Message msg = new Message();

					try {
						HousekeeperApi mHousekeeperApi=new HousekeeperApi(getApplicationContext());
						StateHolder holder = mHousekeeperApi.submitAcceptRoom(
								submitEntity.possessionOrderRecordId,
								submitEntity.checkBatchID,
								submitEntity.roomId,
								submitEntity.customerID,
								submitEntity.customerName,
								submitEntity.customerPhone,
								submitEntity.waterNumber,
								submitEntity.electricNumber,
								submitEntity.gasNumber,
								submitEntity.waterDegree,
								submitEntity.electricDegree,
								submitEntity.gasDegree,
								submitEntity.description,
								submitEntity.keyNumber);
						if (holder.index == 2) {
							msg.what = holder.index;
							msg.obj = holder;
						} else {
							msg.what = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					handler.sendMessage(msg);
				}
			}.start();
		} else if (submitEntity.submitType.equals("UpdateAcceptRoomSubmitEntity")) {
			new Thread(){
				@Override
				public void run() {
					Message msg = new Message();

					try {
						HousekeeperApi mHousekeeperApi=new HousekeeperApi(getApplicationContext());
						// Sends the entity's id in the position where the accept call sends
						// possessionOrderRecordId.
						StateHolder holder = mHousekeeperApi.updateAcceptRoom(
								submitEntity.id,
								submitEntity.checkBatchID,
								submitEntity.roomId,
								submitEntity.customerID,
								submitEntity.customerName,
								submitEntity.customerPhone,
								submitEntity.waterNumber,
								submitEntity.electricNumber,
								submitEntity.gasNumber,
								submitEntity.waterDegree,
								submitEntity.electricDegree,
								submitEntity.gasDegree,
								submitEntity.description,
								submitEntity.keyNumber);
						if (holder.index == 2) {
							msg.what = holder.index;
							msg.obj = holder;
						} else {
							msg.what = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					handler.sendMessage(msg);
				}
			}.start();
		} else if (submitEntity.submitType.equals("AdoptCheckRoomSubmitEntity")) {
			new Thread(){
				@Override
				public void run() {
					Message msg = new Message();

					try {
						HousekeeperApi mHousekeeperApi=new HousekeeperApi(getApplicationContext());
						StateHolder holder = mHousekeeperApi.adoptCheckRoom(
								submitEntity.checkBatchID,
								submitEntity.roomId,
								submitEntity.type);
						if (holder.index == 2) {
							msg.what = holder.index;
							msg.obj = holder;
						} else {
							msg.what = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					handler.sendMessage(msg);
				}
			}.start();
		} else if (submitEntity.submitType.equals("CancelCheckProblemSubmitEntity")) {
			new Thread(){
				@Override
				public void run() {
					Message msg = new Message();

					try {
						HousekeeperApi mHousekeeperApi=new HousekeeperApi(getApplicationContext());
						StateHolder holder = mHousekeeperApi.cancelCheckProblem(
								submitEntity.checkRoomId,
								submitEntity.checkProblemId,
								submitEntity.cancelReason,
								submitEntity.description,
								submitEntity.createTime);
						if (holder.index == 2) {
							msg.what = holder.index;
							msg.obj = holder;
						} else {
							msg.what = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					handler.sendMessage(msg);
				}
			}.start();
		} else if (submitEntity.submitType.startsWith("CheckProblemSubmitEntity")) {
			new Thread(){
				@Override
				public void run() {
					Message msg = new Message();

					try {
						HousekeeperApi mHousekeeperApi=new HousekeeperApi(getApplicationContext());
						// imgDataList holds the ids stored by the image upload step, not local
						// file paths.
						StateHolder holder = mHousekeeperApi.submitCheckProblem(submitEntity.type,
								submitEntity.checkBatchID, submitEntity.roomId,
								submitEntity.checkRoomPartID, submitEntity.checkPartId,
								submitEntity.checkItemId, submitEntity.checkItemDescriptionID,
								submitEntity.description, submitEntity.urgency,
								submitEntity.imgDataList,submitEntity.checkProblemType,
								submitEntity.createTime,submitEntity.checkProblemId,
								submitEntity.supplierID,submitEntity.responsibilityUnitID);
						if (holder.index == 2) {
							msg.what = holder.index;
							msg.obj = holder;
						} else {
							msg.what = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					handler.sendMessage(msg);
				}
			}.start();
		} else if (submitEntity.submitType.equals("NotAcceptRoomSubmitEntity")) {
			new Thread(){
				@Override
				public void run() {
					Message msg = new Message();

					try {
						HousekeeperApi mHousekeeperApi=new HousekeeperApi(getApplicationContext());
						StateHolder holder = mHousekeeperApi.submitNotAcceptRoom(
								submitEntity.possessionOrderRecordId,
								submitEntity.checkBatchID,
								submitEntity.roomId,
								submitEntity.unDeliveryReason,
								submitEntity.unDeliveryDescription);
						if (holder.index == 2) {
							msg.what = holder.index;
							msg.obj = holder;
						} else {
							msg.what = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					handler.sendMessage(msg);
				}
			}.start();
		} else if (submitEntity.submitType.equals("PassProblemSubmitEntity")) {
			new Thread(){
				@Override
				public void run() {
					Message msg = new Message();

					try {
						HousekeeperApi mHousekeeperApi=new HousekeeperApi(getApplicationContext());
						StateHolder holder = mHousekeeperApi.passProblem(
								submitEntity.checkRoomId,
								submitEntity.checkProblemId,
								submitEntity.createTime);
						if (holder.index == 2) {
							msg.what = holder.index;
							msg.obj = holder;
						} else {
							msg.what = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					handler.sendMessage(msg);
				}
			}.start();
		} else if (submitEntity.submitType.equals("ReturnCheckProblemSubmitEntity")) {
			new Thread(){
				@Override
				public void run() {
					Message msg = new Message();

					try {
						HousekeeperApi mHousekeeperApi=new HousekeeperApi(getApplicationContext());
						// childJsonList is the array rewritten by uploadChildJson, with each
						// child's imgIds added.
						StateHolder holder = mHousekeeperApi.returnCheckProblem(
								submitEntity.checkRoomId,
								submitEntity.checkProblemId,
								submitEntity.returnReason,
								submitEntity.description,
								submitEntity.imgDataList,
								submitEntity.checkItemId,
								submitEntity.checkItemDescriptionID,
								submitEntity.createTime,
								submitEntity.childJsonList);
						if (holder.index == 2) {
							msg.what = holder.index;
							msg.obj = holder;
						} else {
							msg.what = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					handler.sendMessage(msg);
				}
			}.start();
		} else if (submitEntity.submitType.equals("QuickServiceCheckProblemDetailEntity")) {
			new Thread(){
				@Override
				public void run() {
					Message msg = new Message();

					try {
						HousekeeperApi mHousekeeperApi=new HousekeeperApi(getApplicationContext());
						StateHolder holder = mHousekeeperApi.submitQuickServiceCheckProblem(
								submitEntity.checkRoomId,
								submitEntity.checkProblemId,
								submitEntity.createTime);
						if (holder.index == 2) {
							msg.what = holder.index;
							msg.obj = holder;
						} else {
							msg.what = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					handler.sendMessage(msg);
				}
			}.start();
		} else if (submitEntity.submitType.equals("AcceptRoomImgSubmitEntity")) {
			new Thread(){
				@Override
				public void run() {
					Message msg = new Message();

					try {
						HousekeeperApi mHousekeeperApi=new HousekeeperApi(getApplicationContext());
						StateHolder holder = mHousekeeperApi.submitAcceptRoomImages(
								submitEntity.possessionOrderRecordId,
								submitEntity.checkBatchID,
								submitEntity.roomId,
								submitEntity.imgDataList);
						if (holder.index == 2) {
							msg.what = holder.index;
							msg.obj = holder;
						} else {
							msg.what = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					handler.sendMessage(msg);
				}
			}.start();
		}
	}

	/**
	 * Uploads the given paths through HousekeeperApi.uploadImages on a worker thread and reports
	 * the outcome through the callback. On success it also stores the returned idList as
	 * imgDataList.
	 */
	private void uploadImageFiles(
			final DealRoomSubmitEntity submitEntity, 
			final ArrayList<String> imgPathList,
			final ImageUploadCallback callback) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				StateHolder resultHolder = new StateHolder();
				switch (msg.what) {
				// Listing default first does not change matching, because case 2 is still taken
				// for 2. Every other what reports failure and advances the queue.
				default:
					callback.onResult(false, "");
					UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(), 
							submitEntity.idAddSubmitType,
							"book.zip.state.download.fail");
					startNextWaiting(submitEntity);
					break;
				case 2:
					resultHolder = (StateHolder) msg.obj;
					SubmitImageResultEntity resultEntity = (SubmitImageResultEntity) resultHolder.payload;
					// Image upload signals success with code "1", unlike submitData, which checks
					// success for "true".
					if(resultEntity.resultEntity.code.equals("1")) {
						if (DEBUG_ON)
							Toast.makeText(getApplicationContext(), "Proj\nimageUpload\nsuccess", Toast.LENGTH_SHORT).show();
						submitEntity.imgDataList = resultEntity.idList;
						callback.onResult(true, resultEntity.idList);
					}else {
						callback.onResult(false, "");
						UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(), 
								submitEntity.idAddSubmitType,
								"book.zip.state.download.fail");
						startNextWaiting(submitEntity);
					}
					break;
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				// If the call throws, this fresh StateHolder is sent unchanged. Unless its index
				// is 2, the handler's default branch reports the failure.
				StateHolder holder = new StateHolder();
				HousekeeperApi mHousekeeperApi = new HousekeeperApi(getApplicationContext());
				try {
					holder = mHousekeeperApi.uploadImages(imgPathList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg.what = holder.index;
				msg.obj = holder;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Runs the same upload as uploadImageFiles, but on success it calls submitData directly
	 * instead of a callback. On failure the row stays in the queue table.
	 */
	private void uploadImageFilesAndSubmit(
			final DealRoomSubmitEntity submitEntity, 
			final ArrayList<String> imgPathList) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				StateHolder resultHolder = new StateHolder();
				switch (msg.what) {
				default:
					UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(), 
							submitEntity.idAddSubmitType,
							"book.zip.state.download.fail");
					startNextWaiting(submitEntity);
					break;
				case 2:
					resultHolder = (StateHolder) msg.obj;
					SubmitImageResultEntity resultEntity = (SubmitImageResultEntity) resultHolder.payload;
					if(resultEntity.resultEntity.code.equals("1")) {
						if (DEBUG_ON)
							Toast.makeText(getApplicationContext(), "Proj\nimageUpload\nsuccess", Toast.LENGTH_SHORT).show();
						submitEntity.imgDataList = resultEntity.idList;
						submitData(submitEntity);
					}else {
						UploadBroadcastUtils.sendUploadStateBroadcast(getApplicationContext(), 
								submitEntity.idAddSubmitType,
								"book.zip.state.download.fail");
						startNextWaiting(submitEntity);
					} 
					break;
				}
			}
		};
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				StateHolder holder = new StateHolder();
				HousekeeperApi mHousekeeperApi = new HousekeeperApi(getApplicationContext());
				try {
					holder = mHousekeeperApi.uploadImages(imgPathList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				msg.what = holder.index;
				msg.obj = holder;
				handler.sendMessage(msg);
			}
		}.start();
	}
}
