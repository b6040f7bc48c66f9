/*
 * Shows one room of a building inspection batch as two switchable pages, a room-model view and a
 * problem list, and lets the user accept, reject or sign off the room. onCreate registers a
 * LoadSir wrapper and calls loadRoomData, which reads the building, room and batch from the
 * launching Intent. On the first call there is no ViewFlow yet, so it fetches the room's problems
 * from the server, stamps every returned row with device and building keys, writes them through
 * the local DAOs, and only then builds the two tab views. Later calls re-render the existing tabs
 * instead. Sign-off runs through fillSubmitEntity, submitWithProgress and submitAdoption, which
 * updates the room status locally and saves a DealRoomSubmitEntity to the database.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpResponse;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.common.retrofit.SimpleObserver;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.CheckBuildingEntity;
import com.dornemex.re.housekeeper.model.CheckImgUrlEntity;
import com.dornemex.re.housekeeper.model.CheckItemListEntity;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.model.CheckPartListEntity;
import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;
import com.dornemex.re.housekeeper.model.CheckProblemNumberEntity;
import com.dornemex.re.housekeeper.model.CheckProblemRecordEntity;
import com.dornemex.re.housekeeper.model.CheckProblemResp;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.model.CheckRoomImgByBuildingEntity;
import com.dornemex.re.housekeeper.model.CheckRoomModelEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.PossessionOrderEntity;
import com.dornemex.re.housekeeper.model.RoomModelImageEntity;
import com.dornemex.re.housekeeper.utils.CheckRoomSyncHelper;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.RoomStatusUpdater;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.widget.AdoptCheckProblemPopupView;
import com.dornemex.re.housekeeper.widget.CheckRoomHousingModeTabView;
import com.dornemex.re.housekeeper.widget.CheckRoomProblemListModeTabView;
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import app.dao.CheckPartDao;
import app.dao.CheckProblemDetailDao;
import app.dao.CheckProblemNumberDao;
import app.dao.CheckProblemRecordDao;
import app.dao.CheckRoomDao;
import app.dao.CheckRoomImgDao;
import app.dao.CheckRoomModelDao;
import app.dao.DealRoomSubmitDao;
import app.dao.PossessionOrderDao;
import app.dao.RoomModelImageDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import log.LogUtils;

import adapter.TabPagerAdapter;

import app.rx.RxTransformers;

/**
*房间验收界面
*/
public class CheckRoomActivityV2 extends Activity {
	/**
	 * Created once by initViewFlow. While it is null, refreshRoomTabs fetches from the server
	 * instead of re-rendering, and the mode button handlers return early.
	 */
	public ViewFlow viewFlow;
	/**
	 * Deserialized again from the Intent on every loadRoomData call. bindRoomList takes the
	 * building id, buildingId, type and checkBatchId from this field rather than from the rows it
	 * saves.
	 */
	public CheckBuildingEntity checkBuilding;
	/**
	 * Deserialized from the Intent by loadRoomData. Its id is the roomId that bindRoomList stamps
	 * on every row it saves.
	 */
	public CheckRoomEntity checkRoom;
	public CheckRoomHousingModeTabView housingModeTab;
	public CheckRoomProblemListModeTabView problemListTab;
	/**
	 * Taken from the Intent extra "checkBatchId". bindRoomList stamps it onto problem details,
	 * while records, problem numbers, models, images, parts and orders take
	 * checkBuilding.checkBatchId.
	 */
	public String checkBatchId;
	/**
	 * Pending sign-off request. fillSubmitEntity creates it lazily, and it must exist before
	 * submitAdoption runs, because submitAdoption writes into it without a null check.
	 */
	public DealRoomSubmitEntity dealSubmitEntity;
	/**
	 * Replaced, together with partListEntity and itemListEntity, from the result Intent of request
	 * code 39 before the room is reloaded.
	 */
	public ArrayList<String> status_list=new ArrayList<String>();
	public 	CheckPartListEntity partListEntity=new CheckPartListEntity() ;
	public 	CheckItemListEntity	itemListEntity=new CheckItemListEntity();
	public View container;
	/**
	 * Wraps the container view. Its retry callback reruns loadRoomData, and it switches to the
	 * error callback only when the server answers without a usable result.
	 */
	public  LoadService loadService;
	 /**
	  * Page size sent as rowCount with each problem-list request. refreshRoomTabs always asks for
	  * page 1.
	  */
	 public static final int rowCount=15;

	/**
	 * Saves one CheckRoomImgByBuildingEntity per non-empty URL; a null list, or a list whose URLs
	 * are all empty, saves nothing. The same entity object is reused on each pass, so between
	 * saves only its url field changes.
	 */
	public final void saveRoomImages(ArrayList<CheckImgUrlEntity> imgUrlList,
			String checkBatchId, String buildingId, String type, String ecId,
			String userId, String projectCode) {
		// One DAO instance serves every save in the loop.
		CheckRoomImgDao checkRoomImgDao = new CheckRoomImgDao();
		CheckRoomImgByBuildingEntity checkRoomImg = new CheckRoomImgByBuildingEntity();
		if (imgUrlList != null) {
			for (CheckImgUrlEntity imgUrl : imgUrlList) {		
				// Skips blank entries, so a possession order with no imgUrl produces no image row.
				if (!MaxLengthWatcher.isEmptyValue(imgUrl.url)) {
					checkRoomImg.checkBatchID = checkBatchId;
					checkRoomImg.buildingId = buildingId;
					checkRoomImg.type = type;
					checkRoomImg.ecId = ecId;
					checkRoomImg.userId = userId;
					checkRoomImg.projectId = projectCode;
					checkRoomImg.url = imgUrl.url;
					checkRoomImgDao.save(checkRoomImg);
				}
			}
		}
	}

	/**
	 * 处理验收问题
	 */
	public void dealAdoptCheckProblem(String checkBatchId, String buildingId,
			String roomId, String type) {
		// fillSubmitEntity always returns true, so the submit always starts once the four keys are
		// copied.
		if (fillSubmitEntity(checkBatchId, buildingId, roomId, type)) {
			submitWithProgress(findViewById(R.id.btn_adopt_check_room),
					(ProgressBar) findViewById(R.id.pb_adopt_check_room),
					dealSubmitEntity);
		}
	}

	/**
	 * Persists a page of rooms from the server in a fixed order: first each detail's problem
	 * records and problem numbers, then the details, then the room model with its images and
	 * parts, then the possession order. Every row gets company, customer and project ids from
	 * DeviceInfoUtils plus the building keys, and a composite _id made by joining keys with
	 * underscores.
	 */
	public final void bindRoomList(List<CheckRoomEntity> checkRoomlist) {
		if (ListUtils.isEmpty(checkRoomlist)) {
			return;
		}
		// Inside this loop checkRoom is the row from the server. The this.checkRoom field, set by
		// loadRoomData, supplies every roomId stamped below.
		for (CheckRoomEntity checkRoom : checkRoomlist) { // 入库问题、房间模型、验收单
            if(!ListUtils.isEmpty(checkRoom.checkRoomDetail)) {
                for (CheckProblemDetailEntity checkProblemDetailEntity : checkRoom.checkRoomDetail) { // 入库问题
                    checkProblemDetailEntity.ecId = DeviceInfoUtils
                            .getEcId(getApplicationContext()); // 所属公司
                    checkProblemDetailEntity.userId = DeviceInfoUtils
                            .getCustomerId(getApplicationContext()); // 所属客户
                    checkProblemDetailEntity.projectId = DeviceInfoUtils
                            .getProjectId(getApplicationContext()); // 所属项目
                    checkProblemDetailEntity.checkBatchID = this.checkBatchId; // 楼栋验收批Id
                    checkProblemDetailEntity.checkBuildingId = this.checkBuilding.id; // 楼栋验收Id
                    checkProblemDetailEntity.buildingId = this.checkBuilding.buildingId; // 楼栋Id
                    checkProblemDetailEntity.roomId = this.checkRoom.id; // 房间Id
                    checkProblemDetailEntity.type = this.checkBuilding.type; //冗余标记key
                    // The key joins batch, building, room, problem id and type. For example, batch
                    // B1, building 7, room R3, id 42 and type 1 give B1_7_R3_42_1.
                    checkProblemDetailEntity._id = checkProblemDetailEntity.checkBatchID
                            + "_" + checkProblemDetailEntity.buildingId
                            + "_"
                            + checkProblemDetailEntity.roomId
                            + "_"
                            + checkProblemDetailEntity.id
                            + "_"
                            + checkProblemDetailEntity.type; // 数据库id
                    // Flattens the image list into one comma-separated string for storage. URLs
                    // a.jpg and b.jpg build "a.jpg,b.jpg,", and deleteCharAt drops the trailing
                    // comma. The isEmpty guard keeps deleteCharAt from running on an empty
                    // builder.
                    if (!ListUtils.isEmpty(checkProblemDetailEntity
                            .getImgUrlList())) {
                        StringBuilder urlList = new StringBuilder();
                        for (CheckImgUrlEntity item : checkProblemDetailEntity
                                .getImgUrlList()) {
                            urlList.append(item.url).append(",");
                        }
                        urlList.deleteCharAt(urlList.length() - 1);
                        checkProblemDetailEntity.urlList = urlList.toString();
                    }
                    // Records already submitted for this problem. Each takes the parent detail id
                    // as checkProblemId, which also appears in its key.
                    if (checkProblemDetailEntity.checkProblemRecordList.size() > 0) { // 保存已经提交过的问题

                        for (int j = 0; j < checkProblemDetailEntity.checkProblemRecordList
                                .size(); j++) {
                            CheckProblemRecordEntity problemRecord = checkProblemDetailEntity.checkProblemRecordList
                                    .get(j);
                            problemRecord.ecId = DeviceInfoUtils
                                    .getEcId(getApplicationContext()); // 所属公司
                            problemRecord.userId = DeviceInfoUtils
                                    .getCustomerId(getApplicationContext()); // 所属客户
                            problemRecord.projectId = DeviceInfoUtils
                                    .getProjectId(getApplicationContext()); // 所属项目
                            problemRecord.checkProblemId = checkProblemDetailEntity.id; // 问题Id
                            problemRecord.checkBatchID = this.checkBuilding.checkBatchId; // 楼栋验收批Id
                            problemRecord.checkBuildingId = this.checkBuilding.id; // 楼栋验收Id
                            problemRecord.buildingId = this.checkBuilding.buildingId; // 楼栋Id
                            problemRecord.roomId = this.checkRoom.id; // 房间Id
                            problemRecord.type = this.checkBuilding.type; //冗余标记key                   
                            // Record keys have six parts: batch, building, room, parent problem
                            // id, record id and type, for example B1_7_R3_42_5_1.
                            problemRecord._id = problemRecord.checkBatchID
                                    + "_" + problemRecord.buildingId + "_"
                                    + problemRecord.roomId + "_"
                                    + problemRecord.checkProblemId + "_"
                                    + problemRecord.id + "_"
                                    + problemRecord.type; // 数据库id
                            if (!ListUtils.isEmpty(problemRecord.getImgUrlList())) {
                                StringBuilder urlList = new StringBuilder();
                                for (CheckImgUrlEntity item : problemRecord
                                        .getImgUrlList()) {
                                    urlList.append(item.url).append(",");
                                }
                                urlList.deleteCharAt(urlList.length() - 1);
                                problemRecord.urlList = urlList.toString();
                            }
                        }
                        // Saved as one batch after every record in the list has been stamped and
                        // keyed.
                        CheckProblemRecordDao checkProblemRecordDao = new CheckProblemRecordDao();
                        checkProblemRecordDao
                                .saveAll(checkProblemDetailEntity.checkProblemRecordList);
                    }
                    // Unsubmitted problem entries are stamped, keyed and flattened the same way as
                    // the records above, then saved as one batch.
                    if (checkProblemDetailEntity.checkProblemList.size() > 0) { // 保存未提交过的问题
                        for (int j = 0; j < checkProblemDetailEntity.checkProblemList
                                .size(); j++) {
                            CheckProblemNumberEntity infoCheckProblem = checkProblemDetailEntity.checkProblemList
                                    .get(j);
                            infoCheckProblem.ecId = DeviceInfoUtils
                                    .getEcId(getApplicationContext()); // 所属公司
                            infoCheckProblem.userId = DeviceInfoUtils
                                    .getCustomerId(getApplicationContext()); // 所属客户
                            infoCheckProblem.projectId = DeviceInfoUtils
                                    .getProjectId(getApplicationContext()); // 所属项目
                            infoCheckProblem.checkProblemId = checkProblemDetailEntity.id; // 问题Id
                            infoCheckProblem.checkBatchID = this.checkBuilding.checkBatchId; // 楼栋验收批Id
                            infoCheckProblem.checkBuildingId = this.checkBuilding.id; // 楼栋验收Id
                            infoCheckProblem.buildingId = this.checkBuilding.buildingId; // 楼栋Id
                            infoCheckProblem.roomId = this.checkRoom.id; // 房间Id
                            infoCheckProblem.type = this.checkBuilding.type;
                            infoCheckProblem._id = infoCheckProblem.checkBatchID
                                    + "_" + infoCheckProblem.buildingId + "_"
                                    + infoCheckProblem.roomId + "_"
                                    + infoCheckProblem.checkProblemId + "_"
                                    + infoCheckProblem.id + "_"
                                    + infoCheckProblem.type; // 数据库id

                            if (!ListUtils.isEmpty(infoCheckProblem.getImgUrlList())) {
                                StringBuilder urlList = new StringBuilder();
                                for (CheckImgUrlEntity item : infoCheckProblem
                                        .getImgUrlList()) {
                                    urlList.append(item.url).append(",");
                                }
                                urlList.deleteCharAt(urlList.length() - 1);
                                infoCheckProblem.urlList = urlList.toString();
                            }
                        }
                        CheckProblemNumberDao checkProblemNumberDao = new CheckProblemNumberDao();
                        checkProblemNumberDao
                                .saveAll(checkProblemDetailEntity.checkProblemList);
                    }
                }
                // Details are saved after their child records and numbers, once per room that has
                // a non-empty detail list.
                CheckProblemDetailDao checkProblemDetailDao = new CheckProblemDetailDao();
                checkProblemDetailDao.saveAll(checkRoom.checkRoomDetail);
            }

			// Picks the model to save. The server's model is used if its status is filled;
			// otherwise a fresh CheckRoomModelEntity is built whose status is "0" when the room
			// status is "1", and empty for any other room status. For example, a room with status
			// "1" and no model gets a new model with status "0".
			CheckRoomModelEntity checkRoomModelEntity = null;
			// 房间模型
			if (checkRoom.roomModelDetail != null && !MaxLengthWatcher.isEmptyValue(checkRoom.roomModelDetail.status)) {
				checkRoomModelEntity = checkRoom.roomModelDetail;
			} else if (checkRoom.roomModelDetail == null) {
				checkRoomModelEntity = new CheckRoomModelEntity();
				// Requires checkRoom.status to be non-null whenever the model is missing or has an
				// empty status, since equals is called on it.
				if(checkRoom.status.equals("1")) {
					checkRoomModelEntity.status="0";
				}
				else {
					checkRoomModelEntity.status="";
				}
			} else if (checkRoom.roomModelDetail != null && MaxLengthWatcher.isEmptyValue(checkRoom.roomModelDetail.status)) {
				checkRoomModelEntity = new CheckRoomModelEntity();
				if(checkRoom.status.equals("1")) {
					checkRoomModelEntity.status="0";
				}
				else {
					checkRoomModelEntity.status="";
				}
			}

            // Copies the delivery status onto both the model and the room. A status of "2" also
            // makes CheckRoomSyncHelper build floor and unit records from this room.
            if (checkRoom.possessionOrder != null) {
                checkRoomModelEntity.isPos = checkRoom.possessionOrder.deliveryStatus;
                checkRoom.isPos = checkRoom.possessionOrder.deliveryStatus;
                if (checkRoom.possessionOrder.deliveryStatus.equals("2")) {
                    CheckRoomSyncHelper checkRoomSyncHelper = new CheckRoomSyncHelper();
                    checkRoomSyncHelper.buildFloorRecord(checkRoom);
                    checkRoomSyncHelper.buildUnitRecord(checkRoom);
                }
            }

			checkRoomModelEntity.ecId = DeviceInfoUtils.getEcId(getApplicationContext()); // 所属公司
			checkRoomModelEntity.userId = DeviceInfoUtils.getCustomerId(getApplicationContext()); // 所属客户
			checkRoomModelEntity.projectId = DeviceInfoUtils.getProjectId(getApplicationContext()); // 所属项目
			checkRoomModelEntity.checkBatchID = this.checkBuilding.checkBatchId; // 楼栋验收批Id
			checkRoomModelEntity.checkBuildingId = this.checkBuilding.id; // 楼栋验收Id
			checkRoomModelEntity.buildingId = this.checkBuilding.buildingId; // 楼栋Id
			checkRoomModelEntity.roomId = this.checkRoom.id; // 房间Id
			checkRoomModelEntity.type = this.checkBuilding.type; //冗余标记key
			// The model key leaves the slot between room and type empty. Batch B1, building 7,
			// room R3 and type 1 give B1_7_R3__1, so there is one key per batch, building, room
			// and type.
			checkRoomModelEntity._id = checkRoomModelEntity.checkBatchID + "_"
					+ checkRoomModelEntity.buildingId + "_"
					+ checkRoomModelEntity.roomId +"_"
					+"_"
					+checkRoomModelEntity.type; // 数据库id

			// Each model image gets the current time as _index and a five-part key built from its
			// own id. Its parts are stamped and saved before the image list itself.
			if (checkRoomModelEntity.roomModelImage.size() > 0) {

				for (int i = 0; i < checkRoomModelEntity.roomModelImage.size(); i++) {
					RoomModelImageEntity item = checkRoomModelEntity.roomModelImage.get(i);
					item.ecId = DeviceInfoUtils.getEcId(getApplicationContext()); // 所属公司
					item.userId = DeviceInfoUtils.getCustomerId(getApplicationContext()); // 所属客户
					item.projectId = DeviceInfoUtils.getProjectId(getApplicationContext()); // 所属项目
					item.checkBatchID = this.checkBuilding.checkBatchId; // 楼栋验收批Id
					item.checkBuildingId = this.checkBuilding.id; // 楼栋验收Id
					item.buildingId = this.checkBuilding.buildingId; // 楼栋Id
					item.roomId = this.checkRoom.id; // 房间Id
					item.type = this.checkBuilding.type; //冗余标记key
					// 记录时间
					item._index = System.currentTimeMillis();
					item._id = item.checkBatchID + "_" + item.buildingId + "_"
							+ item.roomId + "_" + item.id + "_"
							+ item.type; // 数据库id

					if (item.roomPartList.size() > 0) {
						for (CheckPartEntity part : item.roomPartList) {
							part.ecId = DeviceInfoUtils.getEcId(getApplicationContext()); // 所属公司
							part.userId = DeviceInfoUtils.getCustomerId(getApplicationContext()); // 所属客户
							part.projectId = DeviceInfoUtils.getProjectId(getApplicationContext()); // 所属项目
							part.checkBatchID = this.checkBuilding.checkBatchId; // 楼栋验收批Id
							part.checkBuildingId = this.checkBuilding.id; // 楼栋验收Id
							part.buildingId = this.checkBuilding.buildingId; // 楼栋Id
							part.roomId = this.checkRoom.id; // 房间Id
							// Links the part to its image through the image id. The seven-part key
							// adds both that id and checkPartID, for example
							// B1_7_R3_img_part_id_1.
							part.roomModelImageID = item.id; // 户型Id
							part.type = this.checkBuilding.type; //冗余标记key
							part._id = part.checkBatchID + "_" + part.buildingId
                                    + "_" + part.roomId +"_"+ part.roomModelImageID
                                    + "_" + part.checkPartID+"_" + part.id +"_" + part.type;

						}
						CheckPartDao checkPartDao = new CheckPartDao();
						checkPartDao
								.saveAll(item.roomPartList);
					}
				}
				// The images are saved as one batch after all of their parts.
				RoomModelImageDao roomModelImageDao = new RoomModelImageDao();
				roomModelImageDao
						.saveAll(checkRoomModelEntity.roomModelImage);
			}
			// saveRoom runs for every room, whether the model came from the server or was built
			// above.
			CheckRoomModelDao checkRoomModelDao = new CheckRoomModelDao();
			checkRoomModelDao.saveRoom(checkRoomModelEntity);

			// The possession order is stamped with the same keys as the model and gets the same
			// empty-slot key. Its single imgUrl goes through saveRoomImages before the order
			// itself is saved.
			if (checkRoom.possessionOrder != null) { // 入伙单
				PossessionOrderEntity possessionOrder = checkRoom.possessionOrder;
				possessionOrder.ecId = DeviceInfoUtils.getEcId(getApplicationContext()); // 所属公司
				possessionOrder.userId = DeviceInfoUtils.getCustomerId(getApplicationContext()); // 所属客户
				possessionOrder.projectId = DeviceInfoUtils.getProjectId(getApplicationContext()); // 所属项目
				possessionOrder.checkBatchID = this.checkBuilding.checkBatchId; // 楼栋验收批Id
				possessionOrder.checkBuildingId = this.checkBuilding.id; // 楼栋验收Id
				possessionOrder.buildingId = this.checkBuilding.buildingId; // 楼栋Id
				possessionOrder.roomID = this.checkRoom.id; // 房间Id
				possessionOrder.type = this.checkBuilding.type; //冗余标记key
				possessionOrder._id = possessionOrder.checkBatchID + "_"
						+ possessionOrder.buildingId + "_"
						+ possessionOrder.roomID +"_"
						+ "_"
						 + possessionOrder.type; // 数据库id

                // Wraps the one order image in a list so saveRoomImages can be reused. An empty
                // imgUrl is skipped there.
                ArrayList<CheckImgUrlEntity> imgUrls = new ArrayList<CheckImgUrlEntity>();
                CheckImgUrlEntity urlEntity = new CheckImgUrlEntity();
                urlEntity.url = possessionOrder.imgUrl;
                imgUrls.add(urlEntity);
                saveRoomImages(imgUrls, this.checkBuilding.checkBatchId,
                        this.checkBuilding.buildingId, this.checkBuilding.type, DeviceInfoUtils.getEcId(getApplicationContext()), DeviceInfoUtils.getCustomerId(getApplicationContext()), DeviceInfoUtils.getProjectId(getApplicationContext()));

                PossessionOrderDao possessionOrderDao = new PossessionOrderDao();
                possessionOrderDao.saveOrder(possessionOrder);
            }
        }
	}

	/**
	 * Lazily creates dealSubmitEntity and overwrites its four key fields. Other fields keep values
	 * from any earlier sign-off in this activity. Always returns true.
	 */
	public final boolean fillSubmitEntity(String checkBatchId, String buildingId,
			String roomId, String type) {
		if (dealSubmitEntity == null) {
			dealSubmitEntity = new DealRoomSubmitEntity();
		}

		dealSubmitEntity.checkBatchID = checkBatchId; // 楼栋验收批Id
		dealSubmitEntity.buildingId = buildingId; // 楼栋Id
		dealSubmitEntity.roomId = roomId; // 房间Id
		dealSubmitEntity.type = type; //冗余标记key		
		return true;
	}

	/**
	 * Disables the clicked view and shows the progress bar, then hands off to a Handler that
	 * restores both before acting on the message code. The worker thread here only ever sends code
	 * 0, so a sign-off started here always takes the local path: submitAdoption, then
	 * loadRoomData.
	 */
	public final void submitWithProgress(final View view,
			final ProgressBar progressBar,
			final DealRoomSubmitEntity submitEntity) {
		view.setClickable(false);
		progressBar.setVisibility(View.VISIBLE);
		// The no-argument Handler binds to the calling thread's Looper. This method must therefore
		// be called from a thread that has one, normally the main thread, so that handleMessage
		// can update views.
		final Handler dealRefreshHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				view.setClickable(true);
				progressBar.setVisibility(View.GONE);
				StateHolder stateHolder = new StateHolder();

				switch (msg.what) {

				// Code 0 saves the sign-off locally and refreshes the tabs.
				case 0: {
					submitAdoption();
					loadRoomData();
				}
				break;
				// Code 2 expects a StateHolder whose payload is a BaseEntity.ResultEntity. A
				// success value of "true" deletes the pending submit, shows a toast, sets
				// RESULT_OK and reloads; any other value falls back to saving the sign-off
				// locally.
				case 2: {
					stateHolder = (StateHolder) msg.obj;
					BaseEntity.ResultEntity result = (BaseEntity.ResultEntity) stateHolder.payload;
					if (result.success.equals("true")) {
						DealRoomSubmitDao submitDao = new DealRoomSubmitDao();
						submitDao.delete(submitEntity);

						Toast.makeText(
								CheckRoomActivityV2.this,
								CheckRoomActivityV2.this
										.getString(R.string.submit_success_hint),
								Toast.LENGTH_SHORT).show();
						setResult(RESULT_OK);
						loadRoomData();
					} else {
						submitAdoption();
					}

				}
				break;
				default:
					break;
				}
			}
		};
		// sendMessage delivers to dealRefreshHandler's thread, so the UI work in handleMessage
		// runs there and not on this worker.
		new Thread() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
				dealRefreshHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Requests one page of the room's problems. Only type, checkBuildingId, checkBatchId, roomId,
	 * current and rowCount are sent; the other arguments are carried through unchanged to
	 * initViewFlow.
	 */
	public void getCheckProblemList(String status, String checkBatchId,
			String checkBuildingId, String buildingId, String roomId,
			String roomName, String buildUnitId, String type,
			String notAcceptReason, String searchRoomNumber, int current) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("checkBuildingId", checkBuildingId);
        params.put("checkBatchId", checkBatchId);
        params.put("roomId", roomId);
        params.put("current", String.valueOf(current));
        params.put("rowCount", String.valueOf(rowCount));
        RetrofitManager.getService().getCheckProblemByRoomId(params)
                .compose(RxTransformers.<HttpResponse<CheckProblemResp>>ioMainObservableTransformer())
                .subscribe(new SimpleObserver<HttpResponse<CheckProblemResp>>() {
                    @Override
                    public void onNext(@NonNull HttpResponse<CheckProblemResp> resp) {
                        if (resp.isSuccess() && resp.getResult() != null) {
                            if (resp.getResult() != null) {
                                List<CheckRoomEntity> checkRoomList = resp.getResult().rows;
                                // Rows are written to the database before initViewFlow, so they
                                // are stored before the tab views are created.
                                bindRoomList(checkRoomList);

                                loadService.showSuccess();

                                initViewFlow(status, checkBatchId, checkBuildingId,
                                        buildingId, roomId, roomName, buildUnitId,
                                        type, notAcceptReason, searchRoomNumber);

                            }
                        } else {
                            // A failed response or a missing result shows the error page. viewFlow
                            // stays null, so the next loadRoomData, including the LoadSir retry,
                            // fetches again.
                            loadService.showCallback(ErrorCallback.class);
                            Toast.makeText(CheckRoomActivityV2.this, "获取房间下问题列表失败,请退出页面重进", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Toast.makeText(CheckRoomActivityV2.this, "获取房间下问题列表失败,请退出页面重进", Toast.LENGTH_SHORT).show();
                        // A thrown error still builds the tabs and shows the content. After that,
                        // viewFlow is set and later loads re-render instead of fetching again.
                        initViewFlow(status, checkBatchId, checkBuildingId,
                                buildingId, roomId, roomName, buildUnitId,
                                type, notAcceptReason, searchRoomNumber);
                        loadService.showSuccess();
                        LogUtils.error("获取房间下问题列表", e);
                    }
                });
    }

	
	/**
	 * Builds the two pages: index 0 is the housing-mode view and index 1 is the problem-list view,
	 * and both receive the same keys and filter. Scrolling is disabled, so pages change only
	 * through setSelection from the mode buttons or TabClickListener.
	 */
	public final void initViewFlow(String status, String checkBatchId,
			String checkBuildingId, String buildingId, String roomId,
			String roomName, String buildUnitId, String type,
			String notAcceptReason, String searchRoomNumber) {

		viewFlow = findViewById(R.id.viewflow);
		viewFlow.setEnableScroll(false);
		List<View> modeTabList = new ArrayList<View>();

		housingModeTab = new CheckRoomHousingModeTabView(
				this, viewFlow, status, checkBatchId, checkBuildingId,
				buildingId, roomId, roomName, buildUnitId, type,
				notAcceptReason, searchRoomNumber);
		problemListTab = new CheckRoomProblemListModeTabView(
				this, viewFlow, status,checkBatchId, checkBuildingId,
				buildingId, roomId, roomName, buildUnitId, type,
				notAcceptReason, searchRoomNumber);

		modeTabList.add(housingModeTab);
		modeTabList.add(problemListTab);

		TabPagerAdapter tabContentAdapter = new TabPagerAdapter(
				this, modeTabList);
		viewFlow.setAdapter(tabContentAdapter);
		// Keeps the header in step with the page. Page 0 shows the menu button; any other page
		// shows the copy button.
		viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

			@Override
			public void onSwitched(View mView, int position) {
				if (position == 0) { // 房间模式
					showMenuModeButton();

				} else { // 列表模式
					showCopyModeButton();

				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Request code 24 comes from the accept, not-accept and update-accept screens. A
		// successful result reloads the room and passes RESULT_OK on to this activity's caller.
		if (resultCode == RESULT_OK) {
			if (requestCode == 24) {
				loadRoomData();
				setResult(RESULT_OK);
				return;
			}
			// Request code 39 takes the filter lists from the result Intent, but only once the
			// problem list tab and its adapter exist. Before that, the result is ignored.
			if (requestCode == 39) {
				if (problemListTab != null
						&& problemListTab.getmAdapter() != null) {
					status_list = intent.getStringArrayListExtra("status_list");

					partListEntity = (CheckPartListEntity) intent.getSerializableExtra("CheckPartListEntity");
					
					itemListEntity = (CheckItemListEntity) intent.getSerializableExtra("CheckItemListEntity");
							
					loadRoomData();
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwards the change only once viewFlow has been built.
		if (viewFlow != null) {
			viewFlow.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_room);
        container = findViewById(R.id.container);
        // The retry callback reruns loadRoomData, which fetches again while viewFlow is still
        // null.
        loadService = LoadSir.getDefault().register(container, v -> loadRoomData());
		// Sets the header buttons' text, initial visibility and handlers before the first load.
		setModeButtons();
        loadRoomData();
	}

    /**
     * Called on create, on retry, after filter changes, after child screens return and after
     * sign-off. Each call rereads every key from the launching Intent and re-binds the title and
     * action-button listeners, replacing the earlier ones.
     */
    public final void loadRoomData(){
        Intent activityIntent = getIntent();
        String status = activityIntent.getStringExtra("status");
        checkBuilding = (CheckBuildingEntity) activityIntent.getSerializableExtra("CheckBuildingEntity"); // 项目带过来的验收楼栋对象
        String buildUnit = activityIntent.getStringExtra("buildUnit");
        checkRoom = (CheckRoomEntity) activityIntent.getSerializableExtra("CheckRoomEntity");
        checkBatchId = activityIntent.getStringExtra("checkBatchId");
        setupTitleBar(checkBuilding, buildUnit, checkRoom);
        String type = activityIntent.getStringExtra("type");
        Button rightBtn = findViewById(R.id.btn_right);
        // The filter set by updateFilterStatus is kept as the header button's tag. It is passed in
        // the searchRoomNumber position, with an empty notAcceptReason.
        String state = (String) rightBtn.getTag();
        // Requires the CheckBuildingEntity and CheckRoomEntity extras, because their fields are
        // read directly here.
        refreshRoomTabs(status, checkBatchId, checkBuilding.id, checkBuilding.buildingId, checkRoom.id, checkRoom.roomName, checkRoom.buildUnitID,type, "", state);
        bindActionButtons(status, checkBatchId, checkBuilding.id, checkBuilding.buildingId, checkRoom.id, checkRoom.roomName, type);
    }

    /**
     * The first call, with no viewFlow, fetches page 1 from the server and builds the tabs. Later
     * calls show the content and re-render both tabs with the new arguments.
     */
    public final void refreshRoomTabs(String status, String checkBatchId, String checkBuildingId,
            String buildingId, String roomId, String roomName,
            String buildUnitId, String type,String notAcceptReason, String searchRoomNumber) {
        if(viewFlow == null){
            getCheckProblemList(status, checkBatchId, checkBuildingId, buildingId, roomId, roomName, buildUnitId, type, notAcceptReason, searchRoomNumber, 1);
        } else {
            loadService.showSuccess();

            housingModeTab.renderDataLst(status, checkBatchId, checkBuildingId,
                    buildingId, roomId, roomName, buildUnitId, type, notAcceptReason, searchRoomNumber);
            problemListTab.renderDataLst(status, checkBatchId, checkBuildingId,
                    buildingId, roomId, roomName, buildUnitId, type, notAcceptReason, searchRoomNumber);
        }
    }

	/**
	 * 确定提交
	 */
	public final void submitAdoption() {
		// Marks the room as signed off locally and saves the sign-off for upload. dealSubmitEntity
		// must already exist, so fillSubmitEntity has to run first.
		Intent intent = getIntent();
		CheckRoomEntity checkRoomEntity = (CheckRoomEntity) intent.getSerializableExtra("CheckRoomEntity");
		dealSubmitEntity.roomName = checkRoomEntity.roomName;

		// The previous status is kept so the floor and unit sync receive both the old status and
		// "3".
		String status = checkRoomEntity.status;

		checkRoomEntity.status = "3";
        CheckRoomDao checkRoomDao = new CheckRoomDao();
        checkRoomDao.save(checkRoomEntity);
        CheckRoomSyncHelper checkRoomSyncHelper = new CheckRoomSyncHelper();
        // The floor sync runs first, and its return value is passed into the unit sync.
        checkRoomSyncHelper.syncUnitStatus(CheckRoomActivityV2.this, checkRoomEntity, status, "3", checkRoomSyncHelper.syncFloorStatus(CheckRoomActivityV2.this, checkRoomEntity, status, "3", checkRoomDao));
        RoomStatusUpdater roomStatusUpdater = new RoomStatusUpdater();
        // After the room is saved with status "3", RoomStatusUpdater is given "9" for the same
        // room.
        roomStatusUpdater.updateRoomStatus(checkRoomEntity, "9");
		DealRoomSubmitDao submitDao = new DealRoomSubmitDao();
		dealSubmitEntity.ecId = DeviceInfoUtils.getEcId(this); // 所属公司
		dealSubmitEntity.userId = DeviceInfoUtils.getCustomerId(this); // 所属客户
		dealSubmitEntity.projectId = DeviceInfoUtils.getProjectId(this); // 所属项目
		dealSubmitEntity.submitType = "AdoptCheckRoomSubmitEntity";
		// Gives each attempt its own key: room R3 gives R3AdoptCheckRoomSubmitEntity followed by
		// the current milliseconds, so repeated sign-offs of one room get different keys.
		dealSubmitEntity.idAddSubmitType = (dealSubmitEntity.roomId + dealSubmitEntity.submitType
				+ System.currentTimeMillis()) + "";
		dealSubmitEntity.submitTime = DateUtils.getCurrentDateTime();
		submitDao.saveSubmit(dealSubmitEntity);
		setResult(RESULT_OK);
		Toast toast = Toast.makeText(CheckRoomActivityV2.this, this
				.getString(R.string.db_save_success_hint), Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * 房间验收
	 */
	public final void startUpdateAcceptRoom(String status, String checkBatchId,
			String checkBuildingId, String buildingId, String roomId,
			String roomName, String type) {
		// Opens the update-accept screen with request code 24, so an OK result reloads this room.
		Intent intent = new Intent();
		intent.setClass(CheckRoomActivityV2.this,
				UpdateAcceptRoomActivity.class);
		intent.putExtra("checkBatchId", checkBatchId);
		intent.putExtra("checkBuildingId", checkBuildingId);
		intent.putExtra("buildingId", buildingId);
		intent.putExtra("roomId", roomId);
		intent.putExtra("roomName", roomName);
		intent.putExtra("type", type);
		intent.putExtra("status", status);
		startActivityForResult(intent, 24);
	}

	/**
	 * Wires five action buttons with the current keys. The not-accept screen is the only one
	 * launched without status, and both info buttons open the same update-accept screen.
	 */
	public final void bindActionButtons(final String status,final String checkBatchId,
			final String checkBuildingId, final String buildingId, final String roomId,
			final String roomName,final String type) {
		findViewById(R.id.btn_no_accept_room).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(CheckRoomActivityV2.this,
								NotAcceptRoomActivity.class);
						intent.putExtra("checkBatchId", checkBatchId);
						intent.putExtra("checkBuildingId", checkBuildingId);
						intent.putExtra("buildingId", buildingId);
						intent.putExtra("roomId", roomId);
						intent.putExtra("roomName", roomName);
						intent.putExtra("type", type);
						startActivityForResult(intent, 24);
					}
				});
		findViewById(R.id.btn_accept_room).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(CheckRoomActivityV2.this,
								AcceptRoomActivity.class);
						intent.putExtra("checkBatchId", checkBatchId);
						intent.putExtra("checkBuildingId", checkBuildingId);
						intent.putExtra("buildingId", buildingId);
						intent.putExtra("roomId", roomId);
						intent.putExtra("roomName", roomName);
						intent.putExtra("type", type);
						intent.putExtra("status", status);
						startActivityForResult(intent, 24);
					}
				});
		findViewById(R.id.btn_adopt_check_room).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The adopt button opens a popup centred on lyt_parent instead of
						// submitting directly.
						new AdoptCheckProblemPopupView(CheckRoomActivityV2.this, false,
								checkBatchId, buildingId, roomId, type)
								.showAtLocation(
										(View) findViewById(R.id.lyt_parent),
										Gravity.CENTER, 0, 0);
					}
				});

		
		findViewById(R.id.btn_adopt_check_room_info_copy).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startUpdateAcceptRoom(status, checkBatchId, checkBuildingId,
								buildingId, roomId, roomName, type);
					}
				});
		findViewById(R.id.btn_adopt_check_room_info).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startUpdateAcceptRoom(status, checkBatchId, checkBuildingId,
								buildingId, roomId, roomName, type);
					}
				});
	}

	/**
	 * Used on the problem-list page: the copy button is shown and the menu button hidden.
	 * showMenuModeButton does the reverse.
	 */
	public final void showCopyModeButton() {
		Button copyModeButton = findViewById(R.id.btn_right_copy);
		Button menuModeButton = findViewById(R.id.btn_right);
		copyModeButton.setVisibility(View.VISIBLE);
		menuModeButton.setVisibility(View.GONE);
	}

	public final void showMenuModeButton() {
		Button copyModeButton = findViewById(R.id.btn_right_copy);
		Button menuModeButton = findViewById(R.id.btn_right);
		copyModeButton.setVisibility(View.GONE);
		menuModeButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the texts and the initial visibility (menu shown, copy hidden). The menu button jumps
	 * to page 1 and shows the problem-mode layout; the copy button jumps to page 0 and shows the
	 * housing-mode layout.
	 */
	public final void setModeButtons() {
		Button copyModeButton = findViewById(R.id.btn_right_copy);
		copyModeButton.setText(R.string.to_housing_mode_hint);
		copyModeButton.setTextColor(getResources().getColor(R.color.green));

		Button menuModeButton = findViewById(R.id.btn_right);
		menuModeButton.setText(R.string.to_menu_mode_hint);
		menuModeButton.setTextColor(getResources().getColor(R.color.green));
		menuModeButton.setVisibility(View.VISIBLE);
		copyModeButton.setVisibility(View.GONE);
		final View housingModeBtn = findViewById(R.id.lyt_in_housing_mode);
		final View listModeBtn = findViewById(R.id.lyt_in_problem_mode);
		menuModeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Until the first load builds viewFlow, a click does nothing.
				if (viewFlow == null) {
					return;
				}
				viewFlow.setSelection(1);
				housingModeBtn.setVisibility(View.GONE);
				listModeBtn.setVisibility(View.VISIBLE);

			}
		});
		copyModeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (viewFlow == null) {
					return;
				}

				viewFlow.setSelection(0);
				housingModeBtn.setVisibility(View.VISIBLE);
				listModeBtn.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Stores the filter in the menu button's tag, sets its label for "", "0", "1", "2", "9" and
	 * "-1", and reloads so the tabs receive the new filter. Any other value keeps the old label
	 * but still becomes the tag. state must be non-null, since equals is called on it.
	 */
	public void updateFilterStatus(String state) {
		Button menuModeButton = findViewById(R.id.btn_right);
		menuModeButton.setTag(state);
		if (state.equals("")) {
			menuModeButton.setText(getString(R.string.check_problem_status_all_hint));
		} else if (state.equals("0")) {
			menuModeButton.setText(getString(R.string.check_problem_status0_hint));
		} else if (state.equals("1")) {
			menuModeButton.setText(getString(R.string.check_problem_status1_hint));
		} else if (state.equals("2")) {
			menuModeButton.setText(getString(R.string.check_problem_status2_hint));
		} else if (state.equals("9")) {
			menuModeButton.setText(getString(R.string.check_problem_status9_hint));
		} else if (state.equals("-1")) {
			menuModeButton.setText(getString(R.string.check_problem_status_1_hint));
		}
        loadRoomData();
	}

	public final void setupTitleBar(CheckBuildingEntity checkBuilding,
			String buildUnit, CheckRoomEntity checkRoom) {
		// The back button finishes the activity. The title shows the room name, so checkRoom must
		// be non-null.
		View btnBack = findViewById(R.id.btn_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        TextView titleTextView = findViewById(R.id.tv_title);
        titleTextView.setText(checkRoom.roomName);
	}

	/**
	 * 切换到指定标签页
	 **/
	public class TabClickListener implements View.OnClickListener {

		/**
		 * Page index passed to setSelection: 0 is the room page and 1 is the problem list.
		 */
		public int tabIndex;

		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
            // viewFlow must have been built by initViewFlow before a click arrives.
            viewFlow.setSelection(tabIndex);
		}
	}
}
