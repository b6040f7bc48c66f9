/*
 * Cancels one inspection problem from a form. The submit button runs checkCancelInput, which fills
 * the shared dealRoomSubmit record and checks the description. submitCancel then starts a worker
 * thread whose message reaches a main-thread Handler. On the local path, cancelCheckProblem saves
 * the problem as cancelled and re-checks the room's other problems; when none are open, it moves
 * the room and its floor and unit records to status "3". It then stores the submit record for
 * later upload and lowers the problem counts. The intent extras supply the IDs used along the way,
 * so the caller must pass them.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.utils.CheckPartProblemCounter;
import com.dornemex.re.housekeeper.utils.CheckProblemSubmitHelper;
import com.dornemex.re.housekeeper.utils.CheckProblemUtils;
import com.dornemex.re.housekeeper.utils.CheckRoomSyncHelper;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.RoomStatusUpdater;
import com.dornemex.re.housekeeper.utils.StateHolder;

import app.dao.CheckProblemDetailDao;
import app.dao.CheckRoomDao;
import app.dao.DealRoomSubmitDao;

import java.util.ArrayList;

/**
 * 取消验房问题
 * 取消是指：取消验房问题，并标示验房问题状态为-1已取消，保存提交记录，该条问题不在计算入验房问题统计中
 */
public class CancelCheckProblemActivity extends Activity {
	
	/**
	 * Submit record shared by checkCancelInput, the handler in submitCancel and
	 * cancelCheckProblem. It is created on the first submit tap, and later taps reuse and refresh
	 * it.
	 */
	public DealRoomSubmitEntity dealRoomSubmit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_check_problem);
		
		// 房间ID
		final String roomId = getIntent().getStringExtra("roomId");
		// 问题列表传递的item对象
		final CheckProblemDetailEntity checkProblemDetail = (CheckProblemDetailEntity) getIntent()
				.getSerializableExtra("CheckProblemDetailEntity");
	
		initTitleBar();
		
		initState();
		
		// roomId and the problem entity are captured once here, and every click on the submit
		// button reuses them.
		bindSubmitButton(roomId, checkProblemDetail);
	}
	
	public final void initTitleBar() {
		View backButton = findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CancelCheckProblemActivity.this.finish();
			}
		});

		TextView titleTv = findViewById(R.id.tv_title);
		titleTv.setText(this.getString(R.string.cancel_check_problem_submit));
	}
	
	public final void initState() {
		
	}
	
	public final void bindSubmitButton(final String roomId,
			final CheckProblemDetailEntity checkProblemDetail) {
		View submitButton = findViewById(R.id.btn_submit);

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 1. 检查输入并保存提交记录
				if (checkCancelInput(roomId, checkProblemDetail)) {
					// Only reached when the description passed validation; the keyboard is hidden
					// before the progress bar appears.
					KeyboardUtils.hideKeyboard(view);
					
					// 2. 提交数据
					ProgressBar progressBar = findViewById(R.id.pb_submit);
					// Passes the field dealRoomSubmit, which checkCancelInput has just filled, so
					// the record submitted is the one just validated.
					submitCancel(view, progressBar, dealRoomSubmit, checkProblemDetail);
				}
			}
		});
	}
	
	public final boolean checkCancelInput(String roomId,
			CheckProblemDetailEntity checkProblemDetail) {

		// Reusing the existing record means a second tap after a failed validation overwrites the
		// same object rather than creating another.
		if(dealRoomSubmit == null){
			dealRoomSubmit = new DealRoomSubmitEntity();
		}
		
		// createTime is reset on every tap, so it reflects the last attempt, not the first.
		dealRoomSubmit.createTime = DateUtils.getCurrentDateTime();
		
		// 需要保存的强关联字段
		dealRoomSubmit.checkRoomId = roomId; // 房间ID
		dealRoomSubmit.checkProblemId = checkProblemDetail.id; // 问题ID
		dealRoomSubmit.checkBatchID = getIntent().getStringExtra("checkBatchID");
		dealRoomSubmit.checkBuildingId = getIntent().getStringExtra("checkBuildingId");
		dealRoomSubmit.buildingId = getIntent().getStringExtra("buildingId");
		dealRoomSubmit.roomId = getIntent().getStringExtra("roomId");
		dealRoomSubmit.type = getIntent().getStringExtra("type");
		dealRoomSubmit.roomModelImageID = getIntent().getStringExtra("roomModelImageID");
		dealRoomSubmit.checkRoomPartID = getIntent().getStringExtra("checkRoomPartID");// 验房（验收）房间标签ID
		dealRoomSubmit.checkPartId = getIntent().getStringExtra("checkPartID");// 验房部位ID
		
		// 取消原因
		RadioButton rb_cancel_reason_1 = this
				.findViewById(R.id.rb_cancel_reason_1);
		RadioButton rb_cancel_reason_2 = this
				.findViewById(R.id.rb_cancel_reason_2);
		RadioButton rb_cancel_reason_3 = this
				.findViewById(R.id.rb_cancel_reason_3);
		// The three radio buttons map to cancelReason "1", "2" and "3" in that order. If none is
		// checked, cancelReason keeps whatever it held before, which is null on a fresh record.
		if (rb_cancel_reason_1.isChecked()) {
			dealRoomSubmit.cancelReason = "1";
		} else if (rb_cancel_reason_2.isChecked()) {
			dealRoomSubmit.cancelReason = "2";
		} else if (rb_cancel_reason_3.isChecked()) {
			dealRoomSubmit.cancelReason = "3";
		}
		
		// 情况说明
		EditText descriptionEt = this
				.findViewById(R.id.et_description);
		// Trimmed before the emptiness check, so leading and trailing spaces are not stored and a
		// description of only spaces is tested in its trimmed form.
		dealRoomSubmit.description = descriptionEt.getText().toString()
				.trim();

		// 情况说明不能为空
		if (MaxLengthWatcher
				.isEmptyValue(dealRoomSubmit.description)) {
			Toast.makeText(
					CancelCheckProblemActivity.this,
					getString(R.string.can_not_null_header)
							+ getString(R.string.check_desc_v2_hint),
					Toast.LENGTH_SHORT).show();
			// Every field above is already written when validation fails; the next tap overwrites
			// them.
			return false;
		}

		return true;
	}
	
	// 提交取消信息
	public final void submitCancel(final View view,
			final ProgressBar progressBar, final DealRoomSubmitEntity dealRoomSubmit,
			final CheckProblemDetailEntity checkProblemDetail) {
		// 禁用提交按钮
		view.setClickable(false);
		// The button stays unclickable and the spinner visible until the handler receives the
		// thread's message.
		progressBar.setVisibility(View.VISIBLE);
		// Created on the UI thread inside the click callback, so this no-argument Handler runs
		// handleMessage on the main looper, where the views may be touched.
		final Handler handler = new Handler() {
			  @Override
			  public void handleMessage(Message msg) {
				view.setClickable(true);
				progressBar.setVisibility(View.GONE);
			    
			    StateHolder holder = new StateHolder();
			    
			    switch (msg.what) {
			      // Local path: cancelCheckProblem persists everything and sets RESULT_OK, then
			      // the screen closes.
			      case 0:
			    	  // 网络失败，保存到数据库并执行状态的本地改变
			    	  cancelCheckProblem(checkProblemDetail);
			    	  finish();
				      break;
			      case 2:
			        // Expects msg.obj to be a StateHolder whose payload is a
			        // BaseEntity.ResultEntity; the success flag is compared as the string "true".
			        holder = (StateHolder) msg.obj;
			        BaseEntity.ResultEntity result = (BaseEntity.ResultEntity) holder.payload;
	
			        /***
			         * 是否成功
			         * true则删除本地提交记录，否则保存到数据库并执行状态的本地改变
			         */
			        if (result.success.equals("true")) {
			          // 提交成功
			          // 删除提交成功的数据
			          new DealRoomSubmitDao().delete(dealRoomSubmit);
			          Toast.makeText(CancelCheckProblemActivity.this,getString(R.string.submit_success_hint), Toast.LENGTH_SHORT).show();
			          CancelCheckProblemActivity.this.setResult(Activity.RESULT_OK);
			        } else {
			          // 网络失败，保存到数据库并执行状态的本地改变
			          cancelCheckProblem(checkProblemDetail);
			        }

			        // Both outcomes of case 2 close the screen; a message with any other what
			        // value only restores the button and spinner.
			        finish();
			        break;
			    }
			  }
			};
			new Thread() {
			  public void run() {
			    // The message is sent after the try block either way, so the handler runs and
			    // re-enables the button.
			    Message msg = new Message();
			    try {
			      // 直接按获取失败处理
			      msg.what = 0;
			    } catch (Exception e) {
			      e.printStackTrace();
			    }
			    handler.sendMessage(msg);
			  }
			}.start();
	}
	
	/**
	 * 保存取消记录，更新问题为已取消；如果房间下其他问题均已处理，则改变房间状态
	 */
	public final void cancelCheckProblem(CheckProblemDetailEntity checkProblemDetail) {
		// 保存状态的改变 并且保存提交记录
		dealRoomSubmit.roomName = getIntent().getStringExtra("roomName");
		
		CheckProblemDetailDao checkProblemDao = new CheckProblemDetailDao();
		// The problem is saved with status "-1" before the room scan below, so the later query
		// sees it as cancelled.
		checkProblemDetail.status = "-1";// 已取消
		checkProblemDetail.cancelExplain = dealRoomSubmit.description;// 取消说明
		checkProblemDao.saveEntity(checkProblemDetail);
		
		// 处理问题状态改变后的逻辑
		CheckProblemUtils checkProblemLogic = new CheckProblemUtils();
		// 验房问题状态直接设为-1
		checkProblemLogic.handleSubmitResult(checkProblemDetail,
				"-1", CancelCheckProblemActivity.this, getIntent().getStringExtra("checkBatchID"), getIntent().getStringExtra("roomId"), getIntent().getStringExtra("type"));
		
		// 判断该房间是否全部验完，如果验完，则改变其状态
		// 获取当前房间信息
		CheckRoomEntity checkRoom = (CheckRoomEntity) getIntent().getSerializableExtra("CheckRoomEntity");
		
		// Starts true, so a room whose query returns no problems counts as fully handled.
		boolean allChecked = true;
		// 本地查询验房问题
		String ecId = DeviceInfoUtils.getEcId(this);
		String customerId = DeviceInfoUtils.getCustomerId(this);
		String userName = DeviceInfoUtils.getUserName(this);
		String projectId = DeviceInfoUtils.getProjectId(this);
		
		String checkBatchID = getIntent().getStringExtra("checkBatchID");
		String roomId = getIntent().getStringExtra("roomId");
		String type = getIntent().getStringExtra("type");
		
		ArrayList<CheckProblemDetailEntity> checkProblemList = checkProblemDao.listByBatchRoom(checkBatchID, roomId, ecId, customerId, userName, projectId,type,"");
				
		
		// 该房间下的其他验房问题，状态是否全部为9、-1或11
		for (CheckProblemDetailEntity checkProblemDetailEntity : checkProblemList) {
			// A problem counts as handled when its status is "9", "-1" or "11", or when its id
			// equals the one being cancelled. Example: if the statuses are "9", "-1" and "2" and
			// the "2" row is another problem, allChecked becomes false. If that "2" row is the
			// problem being cancelled, allChecked stays true.
			if (!(checkProblemDetailEntity.status.equals("9")
					|| checkProblemDetailEntity.status.equals("-1")
					|| checkProblemDetailEntity.status.equals("11") || checkProblemDetail.id
					.equals(checkProblemDetailEntity.id))) {// 有未处理的问题时，不能改变房间状态
				allChecked = false;
			}
		}
				
		if (allChecked) {
			// 更新房间状态和下面所有部位的状态
			CheckRoomDao checkRoomDao = new CheckRoomDao();
			// The previous status is kept before it is overwritten, so both sync helpers receive
			// the transition from oldCheckStatus to "3".
			String oldCheckStatus = checkRoom.status;
			checkRoom.status = "3";
			checkRoomDao.save(checkRoom);
			
			// 同步更新部位的状态问题
			CheckRoomSyncHelper checkRoomSyncHelper = new CheckRoomSyncHelper();
			// partsJson from the floor sync feeds the unit sync, so the floor call must run first.
			String partsJson = checkRoomSyncHelper.syncFloorStatus(this, checkRoom, oldCheckStatus, "3", checkRoomDao);
			// 同步更新单元状态
			checkRoomSyncHelper.syncUnitStatus(this, checkRoom, oldCheckStatus, "3", partsJson);
			
			RoomStatusUpdater statusUpdater = new RoomStatusUpdater();
			statusUpdater.updateRoomStatus(checkRoom,"5");
		}

		// 最后保存提交记录
		DealRoomSubmitDao dealRoomSubmitDao = new DealRoomSubmitDao();
		dealRoomSubmit.ecId = DeviceInfoUtils.getEcId(CancelCheckProblemActivity.this);
		dealRoomSubmit.userId = DeviceInfoUtils.getCustomerId(CancelCheckProblemActivity.this);
		dealRoomSubmit.projectId = DeviceInfoUtils.getProjectId(CancelCheckProblemActivity.this);
		dealRoomSubmit.submitType = "CancelCheckProblemSubmitEntity";
		// Key built from problem ID, submit type and current milliseconds. For example, "p7",
		// "CancelCheckProblemSubmitEntity" and 12345 give "p7CancelCheckProblemSubmitEntity12345",
		// so cancels at different milliseconds get distinct keys.
		dealRoomSubmit.idAddSubmitType =  dealRoomSubmit.checkProblemId + dealRoomSubmit.submitType + System.currentTimeMillis();
		dealRoomSubmit.submitTime = DateUtils.getCurrentDateTime();
		// The submit record is written only after the problem and room updates, before the upload
		// record and the counter change that depend on it.
		dealRoomSubmitDao.saveSubmit(dealRoomSubmit);

		// 生成一个提交需要记录的信息
		CheckProblemSubmitHelper.saveRecordForSubmit(this, dealRoomSubmit);
		
		// 验收复查问题统计减少
		CheckPartProblemCounter.decreaseProblemCount(dealRoomSubmit, checkBatchID, getIntent().getStringExtra("buildingId"), roomId, type,ecId,customerId, userName, projectId);
		
		
		// RESULT_OK tells the caller the cancel was stored; finishing is left to the handler that
		// called this method.
		setResult(Activity.RESULT_OK);
		Toast.makeText(CancelCheckProblemActivity.this,getString(R.string.db_save_success_hint), Toast.LENGTH_SHORT).show();
	}
}
