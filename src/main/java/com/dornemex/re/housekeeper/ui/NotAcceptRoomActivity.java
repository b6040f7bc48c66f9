/*
 * Records why a room handover was not accepted. onCreate loads the local possession order for the
 * room from the intent ids and binds the submit button. Each click fills the shared submitEntity
 * through collectAndValidate, then submitRoom hands off to a worker thread whose message is
 * handled on the main thread. That handling stores the record locally through saveRoomToDb, opens
 * the electronic-signature screen and finishes. submitEntity must be filled by collectAndValidate
 * before saveRoomToDb or navigateToSignature read it.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.Intent;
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
import com.dornemex.re.housekeeper.model.CheckRoomModelEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.PossessionOrderEntity;
import com.dornemex.re.housekeeper.module.lzshow.ui.ElectronicSignatureActivity;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.StateHolder;

import app.dao.CheckRoomModelDao;
import app.dao.DealRoomSubmitDao;
import app.dao.PossessionOrderDao;

import java.util.UUID;

public class NotAcceptRoomActivity extends Activity {
    /**
     * This field stays null until the first submit click and is reused afterwards, with each
     * validation overwriting its ids and record id.
     */
    public DealRoomSubmitEntity submitEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_accept_room);

        // The same intent extras are read again later by collectAndValidate and saveRoomToDb, so
        // they must stay on the intent.
        String checkBatchID = getIntent().getStringExtra("checkBatchId");
        String buildingID = getIntent().getStringExtra("buildingId");
        String roomId = getIntent().getStringExtra("roomId");
        String type = getIntent().getStringExtra("type");

        initTitleBar();
        initExtraViews();
        // The hint is the message shown when no local possession order is found for the room.
        loadPossessionOrder(checkBatchID, buildingID, roomId, type, getString(R.string.check_possession_order_detail_error_hint));
    }

    public final void initExtraViews() {

    }

    public final void initTitleBar() {
        View btnBack = findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView textView = findViewById(R.id.tv_title);
        textView.setText(getString(R.string.no_accept_room_submit));
    }

    public final void loadPossessionOrder(String checkBatchID, String buildingID, String roomId, String type, String errorHint) {
        // 读取本地的交房单
        String orgId = DeviceInfoUtils.getEcId(this);
        String customerId = DeviceInfoUtils.getCustomerId(this);
        String userId = DeviceInfoUtils.getUserName(this);
        String projectId = DeviceInfoUtils.getProjectId(this);
        PossessionOrderDao possessionOrderDao = new PossessionOrderDao();
        PossessionOrderEntity possessionOrderEntity = possessionOrderDao.findOne(checkBatchID, buildingID, roomId, orgId, customerId, userId, projectId, type);
        // findOne's result is dereferenced directly, so it must return an entity. An empty roomID
        // only shows the hint, and the button is still bound with that entity.
        if (MaxLengthWatcher.isEmptyValue(possessionOrderEntity.roomID))
            Toast.makeText(this, errorHint, Toast.LENGTH_SHORT).show();

        // 提交按钮事件
        bindSubmitButton(checkBatchID, roomId, possessionOrderEntity);
    }

    /**
     * This method returns false only when no reason radio button is checked. Even then, the entity
     * is created and partly filled.
     */
    public final boolean collectAndValidate(String checkBatchID, String roomId) {
        if (submitEntity == null)
            submitEntity = new DealRoomSubmitEntity();
        // A new record id is made on every call: the 36-character UUID minus its 4 hyphens gives
        // 32 hex characters.
        this.submitEntity.possessionOrderRecordId = UUID.randomUUID().toString().replaceAll("-", "");
        this.submitEntity.checkBatchID = checkBatchID;

        // checkBuildingId is read only here and is not used by onCreate.
        String checkBuildingId = getIntent().getStringExtra("checkBuildingId");
        String buildingId = getIntent().getStringExtra("buildingId");
        this.submitEntity.checkBuildingId = checkBuildingId;
        this.submitEntity.buildingId = buildingId;
        this.submitEntity.roomId = roomId;

        RadioButton rbReason1 = findViewById(R.id.rb_un_delivery_reason_1);
        RadioButton rbReason2 = findViewById(R.id.rb_un_delivery_reason_2);
        RadioButton rbReason3 = findViewById(R.id.rb_un_delivery_reason_3);
        // The checks run in order, so reason 1 wins over 2 and 2 over 3, and the stored codes are
        // "1", "2" and "3".
        if (rbReason1.isChecked())
            this.submitEntity.unDeliveryReason = "1";
        else if (rbReason2.isChecked())
            this.submitEntity.unDeliveryReason = "2";
        else if (rbReason3.isChecked())
            this.submitEntity.unDeliveryReason = "3";
        else {
            Toast.makeText(NotAcceptRoomActivity.this, getString(R.string.can_not_null_header) + getString(R.string.results_entry_un_delivery_reason_hint), Toast.LENGTH_SHORT).show();
            return false;
        }

        EditText etDescription = findViewById(R.id.et_description);
        // The description is trimmed, and an empty one still lets validation pass because only the
        // reason is required.
        this.submitEntity.unDeliveryDescription = etDescription.getText().toString().trim();
        MaxLengthWatcher.isEmptyValue(this.submitEntity.unDeliveryDescription);
        return true;
    }

    public final void bindSubmitButton(final String checkBatchId, final String roomId, final PossessionOrderEntity possessionOrderEntity) {
        View btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the keyboard is hidden and progress is shown, so a failed
                // check leaves the form as it was.
                if (!collectAndValidate(checkBatchId, roomId))
                    return;
                KeyboardUtils.hideKeyboard(v);
                ProgressBar pbSubmit = findViewById(R.id.pb_submit);
                submitRoom(v, pbSubmit, submitEntity, possessionOrderEntity);
            }
        });
    }

    /**
     * This method marks the room as handled (isPos "1") in the room model table and then stores
     * the submit record locally. roomName is filled only here, so it reaches the signature screen
     * only on paths that call this method first.
     */
    public final void saveRoomToDb() {
        this.submitEntity.roomName=getIntent().getStringExtra("roomName");
        String checkBatchId = getIntent().getStringExtra("checkBatchId");
        String roomId = getIntent().getStringExtra("roomId");
        String type = getIntent().getStringExtra("type");
        CheckRoomModelDao roomModelDao = new CheckRoomModelDao();
        // The room model is looked up with the batch id, room id, type and the four
        // DeviceInfoUtils values, and the result is dereferenced without a check.
        CheckRoomModelEntity roomModel = roomModelDao.findOne(checkBatchId, roomId, DeviceInfoUtils.getEcId(NotAcceptRoomActivity.this), DeviceInfoUtils.getCustomerId(NotAcceptRoomActivity.this), DeviceInfoUtils.getUserName(NotAcceptRoomActivity.this), DeviceInfoUtils.getProjectId(NotAcceptRoomActivity.this), type);
        roomModel.isPos = "1";
        roomModelDao.saveRoom(roomModel);
        DealRoomSubmitDao submitDao = new DealRoomSubmitDao();
        this.submitEntity.ecId = DeviceInfoUtils.getEcId(this);
        this.submitEntity.userId = DeviceInfoUtils.getCustomerId(this);
        this.submitEntity.projectId = DeviceInfoUtils.getProjectId(this);
        this.submitEntity.submitType = "NotAcceptRoomSubmitEntity";
        // The id is roomId plus "NotAcceptRoomSubmitEntity" plus the current millisecond count, so
        // repeated saves for one room get distinct ids.
        this.submitEntity.idAddSubmitType = this.submitEntity.roomId + this.submitEntity.submitType + System.currentTimeMillis();// 不让会重复
        this.submitEntity.submitTime = DateUtils.getCurrentDateTime();
        submitDao.saveSubmit(this.submitEntity);
        // RESULT_OK tells the caller that a record was written.
        setResult(RESULT_OK);
        Toast.makeText(NotAcceptRoomActivity.this, getString(R.string.db_save_success_hint), Toast.LENGTH_SHORT).show();
    }

    public final void submitRoom(final View view, final ProgressBar progressBar, final DealRoomSubmitEntity submitEntity, final PossessionOrderEntity possessionOrderEntity) {
        // The button stays unclickable and the progress bar visible until the handler runs, which
        // blocks a second submit while one is pending.
        view.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread via onClick, so handleMessage may touch views.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                view.setClickable(true);
                progressBar.setVisibility(View.GONE);

                StateHolder state = new StateHolder();
                // Code 0 saves locally and opens the signature screen in local mode. Code 2
                // expects a StateHolder whose payload is a ResultEntity.
                switch (msg.what) {
                    case 0:
                        saveRoomToDb();
                        navigateToSignature(true);
                        finish();
                        break;
                    case 2:
                        state = (StateHolder) msg.obj;
                        BaseEntity.ResultEntity result = (BaseEntity.ResultEntity) state.payload;
                        // Success is matched as the exact string "true", so a null success field
                        // throws. On success the local submit record is deleted and the signature
                        // screen opens with just_local false.
                        if (result.success.equals("true")) {
                            // 提交成功
                            DealRoomSubmitDao submitDao = new DealRoomSubmitDao();
                            submitDao.delete(submitEntity);
                            Toast.makeText(NotAcceptRoomActivity.this, getString(R.string.submit_success_hint), Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            navigateToSignature(false);
                        } else {
                            //提交失败
                            saveRoomToDb();
                            navigateToSignature(true);
                        }
                        // Either branch finishes this screen after starting the signature
                        // activity.
                        finish();
                        break;
                }
            }

            // This method passes the record id, batch, room, room name, local flag and the loaded
            // possession order to the signature screen.
            public final void navigateToSignature(boolean isLocal) {
                Intent intent = new Intent();
                intent.setClass(NotAcceptRoomActivity.this, ElectronicSignatureActivity.class);
                intent.putExtra("possessionOrderRecordId", submitEntity.possessionOrderRecordId);
                intent.putExtra("checkBatchId", submitEntity.checkBatchID);
                intent.putExtra("roomId", submitEntity.roomId);
                intent.putExtra("roomName", submitEntity.roomName);
                intent.putExtra("just_local", isLocal);
                intent.putExtra("PossessionOrderEntity",possessionOrderEntity);
                startActivity(intent);
            }
        };
        // The worker sets message code 0 and posts it to the handler, which delivers it on the
        // main thread.
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * These static helpers forward to the instance methods with an explicit target activity.
     */
    public static void invokeSaveRoom(NotAcceptRoomActivity target) {
        target.saveRoomToDb();
    }

    public static boolean validateInput(NotAcceptRoomActivity target, String checkBatchId, String roomId) {
        return target.collectAndValidate(checkBatchId, roomId);
    }

    public static DealRoomSubmitEntity getSubmitEntity(NotAcceptRoomActivity target) {
        return target.submitEntity;
    }

    public static void invokeSubmit(NotAcceptRoomActivity target, View view, ProgressBar progressBar, DealRoomSubmitEntity submitEntity, PossessionOrderEntity possessionOrderEntity) {
        target.submitRoom(view, progressBar, submitEntity, possessionOrderEntity);
    }
}
