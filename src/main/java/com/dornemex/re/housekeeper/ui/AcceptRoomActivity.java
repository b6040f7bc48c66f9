/*
 * Drives the room-acceptance screen: it reads batch, building, room and type ids from the
 * launching intent, shows the order details, and wires the key-count and submit buttons. Loading
 * and submitting each run a worker thread that posts a Message to a main-thread Handler, and
 * msg.what picks the branch: 2 uses the payload, 0 falls back to local storage. collectSubmitData
 * fills the shared submitEntity field before submitRoom runs, and loadRoomData and the signature
 * launch read that field. Both submit branches start ElectronicSignatureActivity and then close
 * this screen.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.model.CheckRoomModelEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.PossessionOrderDetailEntity;
import com.dornemex.re.housekeeper.model.PossessionOrderEntity;
import com.dornemex.re.housekeeper.module.lzshow.ui.ElectronicSignatureActivity;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.utils.CheckRoomSyncHelper;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.PossessionOrderUtils;

import app.dao.CheckRoomDao;
import app.dao.CheckRoomModelDao;
import app.dao.DealRoomSubmitDao;
import app.dao.PossessionOrderDao;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 接房提交
 */
public class AcceptRoomActivity extends Activity {

    /**
     * Created on the first collectSubmitData call and reused on later clicks; loadRoomData and
     * openSignature read it, so collectSubmitData must have run before either.
     */
    public DealRoomSubmitEntity submitEntity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_room);
        // Missing extras come back null and are passed on as they are; collectSubmitData and
        // loadRoomData read some of these extras again from the same intent.
        String checkBatchId = getIntent().getStringExtra("checkBatchId");
        String checkBuildingId = getIntent().getStringExtra("checkBuildingId");
        String buildingId = getIntent().getStringExtra("buildingId");
        String roomId = getIntent().getStringExtra("roomId");
        String type = getIntent().getStringExtra("type");
        //设置标题栏内容
        setupTitleBar();
        startLoad(checkBatchId, checkBuildingId, buildingId, roomId, type);
    }

    /**
     * 设置标题栏内容
     */
    public final void setupTitleBar() {
        View btnBack = findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.accept_room_submit));
    }

    /**
     * id here is the checkBatchId extra; the call only forwards all five values unchanged.
     */
    public final void startLoad(String id, String checkBuildingId, String buildingId, String orderRoomId, String type) {
        loadOrderDetail(id, checkBuildingId, buildingId, orderRoomId, type);
    }

    /**
     * 加载工单详细信息
     *
     * @param id          单据ID
     * @param orderRoomId 选择房ID
     * @param type        类型
     */
    public final void loadOrderDetail(final String id, final String checkBuildingId, final String buildingId, final String orderRoomId, final String type) {
        // These panels swap between the loading spinner, the reload prompt and the data area; the
        // reload button is looked up but given no listener here.
        final View llReload = findViewById(R.id.lyt_default_load_and_reload);
        final LinearLayout lytLoad = findViewById(R.id.lyt_default_load);
        final LinearLayout lytReload = findViewById(R.id.lyt_default_reload);
        Button btnReload = findViewById(R.id.btn_default_reload);

        final View llData = findViewById(R.id.lyt_data);

        // A Handler built with no arguments binds to the Looper of the creating thread, here the
        // main thread, so handleMessage can touch views although the message comes from a worker
        // thread.
        final Handler getDataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // Every message hides the loading panels and shows the data area, whatever
                // msg.what holds.
                llReload.setVisibility(View.GONE);
                lytLoad.setVisibility(View.GONE);
                lytReload.setVisibility(View.GONE);
                llData.setVisibility(View.VISIBLE);

                StateHolder apiResponse = new StateHolder();
                PossessionOrderDetailEntity possessionOrderDetailEntity;
                // 2：成功，0：失败
                switch (msg.what) {
                    // A what of 2 must carry a StateHolder in msg.obj whose payload is a
                    // PossessionOrderDetailEntity. The old cached order is deleted before the
                    // fetched one is saved, so one local copy stays per key.
                    case 2:
                        apiResponse = (StateHolder) msg.obj;
                        possessionOrderDetailEntity = (PossessionOrderDetailEntity) apiResponse.payload;
                        bindOrderInfo(possessionOrderDetailEntity.possessionOrder);
                        setupSubmitButton(possessionOrderDetailEntity.possessionOrder);
                        removeOrderByKey(id, orderRoomId, type);
                        buildAndSaveOrder(id, checkBuildingId, buildingId, orderRoomId, type, possessionOrderDetailEntity.possessionOrder);
                        break;
                    case 0:
                        // Falls back to the locally stored order; the error hint is passed in and
                        // shown only if that order has no room id.
                        loadPossessionOrder(
                                id,
                                buildingId,
                                orderRoomId,
                                type,
                                getString(R.string.check_possession_order_detail_error_hint));
                        break;
                    default:
                        break;
                }

            }

            // Stamps the device identity and the intent ids onto the fetched order so that the
            // local copy can later be found by the same filters loadPossessionOrder uses.
            public final void buildAndSaveOrder(String id, String checkBuildingId, String buildingId, String orderRoomId, String type, PossessionOrderEntity possessionOrder) {
                possessionOrder.ecId = DeviceInfoUtils.getEcId(AcceptRoomActivity.this);
                possessionOrder.userId = DeviceInfoUtils.getCustomerId(AcceptRoomActivity.this);
                possessionOrder.projectId = DeviceInfoUtils.getProjectId(AcceptRoomActivity.this);
                possessionOrder.checkBatchID = id;
                possessionOrder.checkBuildingId = checkBuildingId;
                possessionOrder.buildingId = buildingId;
                possessionOrder.roomID = orderRoomId;
                possessionOrder.type = type;
                // For checkBatchID "B1", buildingId "D2", roomID "R3" and type "T" the key is
                // "B1_D2_R3__T", with a double underscore before the type; checkBuildingId is not
                // part of it.
                possessionOrder._id = possessionOrder.checkBatchID + "_" + possessionOrder.buildingId + "_" + possessionOrder.roomID + "__" + possessionOrder.type;
                new PossessionOrderDao().saveOrder(possessionOrder);
            }

            // The delete filters on batch, room, customer, project and type, not on building, so
            // it can remove an order that buildAndSaveOrder stored under a different building.
            public final void removeOrderByKey(String id, String orderRoomId, String type) {
                PossessionOrderDao dao = new PossessionOrderDao();
                dao.deleteByKey(
                        id,
                        orderRoomId,
                        DeviceInfoUtils.getCustomerId(AcceptRoomActivity.this),
                        DeviceInfoUtils.getProjectId(AcceptRoomActivity.this),
                        type);
            }
        };
        // The loading state is shown before the thread starts, so the spinner is visible until
        // handleMessage replaces it.
        llReload.setVisibility(View.VISIBLE);
        lytLoad.setVisibility(View.VISIBLE);
        lytReload.setVisibility(View.GONE);
        llData.setVisibility(View.GONE);

        // The worker only sets what to 0 and leaves obj empty, so the handler takes the local
        // fallback branch.
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getDataHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Called from both load branches; each call replaces the counter listeners instead of adding
     * more, because setOnClickListener keeps a single listener.
     */
    public final void bindOrderInfo(PossessionOrderEntity possessionOrder) {

        final TextView tvKeyNumber = findViewById(R.id.tv_key_number);
        Button btnAddKeyNumber = findViewById(R.id.btn_add_key_number);
        Button btnSubKeyNumber = findViewById(R.id.btn_sub_key_number);

        btnAddKeyNumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String keyNumber = tvKeyNumber.getText().toString().trim();
                // The count is re-read from the label on every click, so it follows what is
                // displayed: showing 3, a tap shows 4.
                int keyNumberInt = TextSpanUtils.parseIntOrZero(keyNumber);
                tvKeyNumber.setText(String.valueOf(keyNumberInt + 1));
            }
        });

        btnSubKeyNumber.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String keyNumber = tvKeyNumber.getText().toString().trim();
                int keyNumberInt = TextSpanUtils.parseIntOrZero(keyNumber);
                // The decrement stops at zero: showing 1 gives 0, and showing 0 stays at 0.
                if (keyNumberInt > 0) {
                    tvKeyNumber.setText(String.valueOf(keyNumberInt - 1));
                }
            }
        });

        TextView tvRoomName = findViewById(R.id.tv_room_name);
        TextView tvCustomerName = findViewById(R.id.tv_customer_name);
        TextView tvCustomerPhone = findViewById(R.id.tv_customer_phone);
        TextView tvEmployeeName = findViewById(R.id.tv_persion);
        TextView tvOrderDate = findViewById(R.id.tv_date);

        // Shown as building-unit-room, for example "A", "2" and "301" give "A-2-301"; a null part
        // appears as the text "null" through string concatenation.
        tvRoomName.setText(possessionOrder.buildingName + "-" + possessionOrder.buildUnitName + "-" + possessionOrder.roomName);
        tvCustomerName.setText(possessionOrder.customerName);
        tvCustomerPhone.setText(possessionOrder.customerPhone);
        tvEmployeeName.setText(possessionOrder.employeeName);
        tvOrderDate.setText(possessionOrder.orderDate);
    }


    /**
     * 设置确认接房按钮
     */
    public final void setupSubmitButton(final PossessionOrderEntity possessionOrder) {
        View btnSubmitRoom = findViewById(R.id.btn_submit);
        // The same button is passed to submitRoom, which disables it while a submit is pending.
        final View finalClickView = btnSubmitRoom;
        btnSubmitRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collectSubmitData returns false only when the order has no room id, after
                // showing a toast; nothing is submitted then.
                boolean isSure = collectSubmitData(possessionOrder);
                if (!isSure) {
                    return;
                }
                KeyboardUtils.hideKeyboard(v);
                // Passes the field that collectSubmitData just filled, so this click's values are
                // the ones submitted.
                submitRoom(finalClickView, (ProgressBar) findViewById(R.id.pb_submit), submitEntity, possessionOrder);
            }
        });

    }

    /**
     * 提交交接
     */
    public final void submitRoom(final View clickView, final ProgressBar progressBar, final DealRoomSubmitEntity submitEntity, final PossessionOrderEntity orderEntity) {

        // Disabling the button and showing progress until the handler runs blocks a second submit
        // while one is in flight.
        clickView.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        final Handler submitHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The button and progress bar are reset before branching, so the button is usable
                // again whatever the result.
                clickView.setClickable(true);
                progressBar.setVisibility(View.GONE);
                StateHolder apiResponse = new StateHolder();
                switch (msg.what) {
                    case 2:
                        apiResponse = (StateHolder) msg.obj;

                        final BaseEntity.ResultEntity resultEntity = (BaseEntity.ResultEntity) apiResponse.payload;
                        // success is compared as the string "true". On success the pending local
                        // submit record is deleted and the signature screen opens with just_local
                        // false; otherwise the handover is saved locally and it opens with
                        // just_local true.
                        if (resultEntity.success.equals("true")) {
                            new DealRoomSubmitDao().delete(submitEntity);
                            Toast.makeText(AcceptRoomActivity.this, getString(R.string.submit_success_hint), Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                            openSignature(false);
                        } else {
                            loadRoomData(orderEntity);
                            openSignature(true);
                        }
                        // finish runs after startActivity, so the signature screen replaces this
                        // one in both outcomes.
                        finish();
                        break;
                    case 0:
                        loadRoomData(orderEntity);
                        openSignature(true);
                        finish();
                        break;
                    default:
                        break;
                }
            }

            // Reads the submitEntity parameter captured from submitRoom, which is the same object
            // as the field in the call from setupSubmitButton.
            public final void openSignature(boolean justLocal) {
                Intent intent = new Intent();
                intent.setClass(AcceptRoomActivity.this, ElectronicSignatureActivity.class);
                intent.putExtra("possessionOrderRecordId", submitEntity.possessionOrderRecordId);
                intent.putExtra("checkBatchId", submitEntity.checkBatchID);
                intent.putExtra("roomId", submitEntity.roomId);
                intent.putExtra("roomName", submitEntity.roomName);
                intent.putExtra("just_local", justLocal);
                intent.putExtra("PossessionOrderEntity", orderEntity);
                // The type is forwarded from this activity's own launching intent, not from the
                // order.
                intent.putExtra("type", getIntent().getStringExtra("type"));
                startActivity(intent);
            }
        };


        // The worker only sets what to 0, so the handler takes the path that saves locally and
        // opens the signature screen with just_local true.
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {

                    msg.what = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                submitHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 收集交接信息
     */

    public final boolean collectSubmitData(final PossessionOrderEntity possessionOrderEntity) {

        // Created once; later calls overwrite the fields on the same object, including a fresh
        // record id on every call.
        if (submitEntity == null) {
            submitEntity = new DealRoomSubmitEntity();
        }

        final DealRoomSubmitEntity submitEntity = this.submitEntity;

        submitEntity.id = possessionOrderEntity.id;

        // UUID.toString gives 36 characters with four hyphens, so removing them leaves a
        // 32-character hex id.
        String possessionOrderRecordId = UUID.randomUUID().toString().replaceAll("-", "");
        submitEntity.possessionOrderRecordId = possessionOrderRecordId;

        // The key count is stored as the displayed text, not parsed to a number.
        String keyNumber = ((TextView) findViewById(R.id.tv_key_number)).getText().toString().trim();
        submitEntity.keyNumber = keyNumber;

        // This check runs after id, record id and key number have been written, so those stay on
        // submitEntity even when the method returns false.
        if (MaxLengthWatcher.isEmptyValue(possessionOrderEntity.roomID)) {
            Toast.makeText(AcceptRoomActivity.this, getString(R.string.check_possession_order_detail_error_hint), Toast.LENGTH_SHORT).show();
            return false;
        }

        String checkBatchID = possessionOrderEntity.checkBatchID;
        // checkBuildingId and buildingId come from the intent rather than from the order entity.
        String checkBuildingId = getIntent().getStringExtra("checkBuildingId");
        String buildingId = getIntent().getStringExtra("buildingId");

        submitEntity.checkBatchID = checkBatchID;
        submitEntity.checkBuildingId = checkBuildingId;
        submitEntity.buildingId = buildingId;
        submitEntity.roomId = possessionOrderEntity.roomID;
        submitEntity.customerID = possessionOrderEntity.customerID;
        submitEntity.customerName = possessionOrderEntity.customerName;
        submitEntity.customerPhone = possessionOrderEntity.customerPhone;


        // The remaining fields are trimmed text; empty values are accepted, since the method
        // returns true regardless of them.
        EditText etDescription = findViewById(R.id.et_description);
        String description = etDescription.getText().toString().trim();
        submitEntity.description = description;

        MaxLengthWatcher.isEmptyValue(submitEntity.description);

        String waterNumber = ((EditText) findViewById(R.id.et_water_degree_number)).getText().toString().trim();
        submitEntity.waterNumber = waterNumber;

        String waterDegree = ((EditText) findViewById(R.id.et_water_degree)).getText().toString().trim();
        submitEntity.waterDegree = waterDegree;

        MaxLengthWatcher.isEmptyValue(submitEntity.waterDegree);

        String electricNumber = ((EditText) findViewById(R.id.et_electric_degree_number)).getText().toString().trim();
        submitEntity.electricNumber = electricNumber;

        String electricDegree = ((EditText) findViewById(R.id.et_electric_degree)).getText().toString().trim();
        submitEntity.electricDegree = electricDegree;

        MaxLengthWatcher.isEmptyValue(submitEntity.electricDegree);

        String gasNumber = ((EditText) findViewById(R.id.et_gas_degree_number)).getText().toString().trim();
        submitEntity.gasNumber = gasNumber;

        String gasDegree = ((EditText) findViewById(R.id.et_gas_degree)).getText().toString().trim();
        submitEntity.gasDegree = gasDegree;

        MaxLengthWatcher.isEmptyValue(submitEntity.gasDegree);

        // Reached whenever the order has a room id.
        return true;
    }


    /**
     * 加载失败时，读取交接工单信息
     *
     * @param id          单据ID
     * @param buildingId  楼栋ID
     * @param orderRoomId 房屋ID
     */

    public final void loadPossessionOrder(final String id, final String buildingId, final String orderRoomId, final String type, final String errorMessage) {
        String ecId = DeviceInfoUtils.getEcId(AcceptRoomActivity.this);
        String userId = DeviceInfoUtils.getCustomerId(AcceptRoomActivity.this);
        String userName = DeviceInfoUtils.getUserName(AcceptRoomActivity.this);
        String projectId = DeviceInfoUtils.getProjectId(AcceptRoomActivity.this);
        final PossessionOrderDao possessionOrderDao = new PossessionOrderDao();
        // The local lookup is scoped to the current device's ec, customer, user name and project
        // as well as the intent ids.
        PossessionOrderEntity possessionOrderEntity = possessionOrderDao.findOne(id, buildingId, orderRoomId, ecId, userId, userName, projectId, type);
        // An empty room id only raises a toast; the entity is still bound so the screen shows, and
        // collectSubmitData's same check later refuses to submit it.
        if (MaxLengthWatcher.isEmptyValue(possessionOrderEntity.roomID)) {
            Toast.makeText(AcceptRoomActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }
        bindOrderInfo(possessionOrderEntity);

        setupSubmitButton(possessionOrderEntity);
    }

    /**
     * 保存房屋相关信息到本地
     */
    public final void loadRoomData(PossessionOrderEntity possessionOrderEntity) {
        // Needs submitEntity set, which holds because this runs only from the submit handler after
        // collectSubmitData.
        submitEntity.roomName = getIntent().getStringExtra("roomName");
        final String id = getIntent().getStringExtra("checkBatchId");
        final String orderRoomId = getIntent().getStringExtra("roomId");
        final String type = getIntent().getStringExtra("type");
        //模块
        {
            CheckRoomModelDao dao = new CheckRoomModelDao();
            // Every check module of the room is marked with isPos "2" and saved back.
            ArrayList<CheckRoomModelEntity> models = dao.findList(orderRoomId, DeviceInfoUtils.getEcId(AcceptRoomActivity.this), DeviceInfoUtils.getCustomerId(AcceptRoomActivity.this), DeviceInfoUtils.getUserName(AcceptRoomActivity.this), DeviceInfoUtils.getProjectId(AcceptRoomActivity.this), type);
            for (CheckRoomModelEntity model : models) {
                model.isPos = "2";
                dao.saveRoom(model);
            }
        }
        //楼栋 楼层 房间
        {
            CheckRoomDao dao = new CheckRoomDao();

            ArrayList<CheckRoomEntity> rooms = dao.listById(orderRoomId, DeviceInfoUtils.getEcId(AcceptRoomActivity.this), DeviceInfoUtils.getCustomerId(AcceptRoomActivity.this), DeviceInfoUtils.getUserName(AcceptRoomActivity.this), DeviceInfoUtils.getProjectId(AcceptRoomActivity.this), type);
            for (CheckRoomEntity entity : rooms) {
                // Room records without an id are skipped, so they are neither marked nor used to
                // build floor and unit records.
                if (MaxLengthWatcher.isEmptyValue(entity.id)) {
                    continue;
                }
                entity.isPos = "2";
                dao.save(entity);

                // For each saved room a helper builds the floor record and then the unit record
                // from it.
                CheckRoomSyncHelper syncHelper = new CheckRoomSyncHelper();
                syncHelper.buildFloorRecord(entity);
                syncHelper.buildUnitRecord(entity);
            }
        }
        {

            DealRoomSubmitDao dao = new DealRoomSubmitDao();
            submitEntity.ecId = DeviceInfoUtils.getEcId(AcceptRoomActivity.this);
            submitEntity.userId = DeviceInfoUtils.getCustomerId(AcceptRoomActivity.this);
            submitEntity.projectId = DeviceInfoUtils.getProjectId(AcceptRoomActivity.this);
            submitEntity.submitType = "AcceptRoomSubmitEntity";
            // For roomId "R3" at time 123456 this gives "R3AcceptRoomSubmitEntity123456", so each
            // save gets its own key.
            submitEntity.idAddSubmitType = submitEntity.roomId + submitEntity.submitType + System.currentTimeMillis();
            submitEntity.submitTime = DateUtils.getCurrentDateTime();
            dao.saveSubmit(submitEntity);

        }


        {


            PossessionOrderDao dao = new PossessionOrderDao();
            // Each matching local order is filled from the same submitEntity, using that order's
            // own batch and building ids.
            ArrayList<PossessionOrderEntity> orders = dao.findList(orderRoomId, DeviceInfoUtils.getEcId(AcceptRoomActivity.this), DeviceInfoUtils.getCustomerId(AcceptRoomActivity.this), DeviceInfoUtils.getUserName(AcceptRoomActivity.this), DeviceInfoUtils.getProjectId(AcceptRoomActivity.this), type);
            for (PossessionOrderEntity order : orders) {
                PossessionOrderUtils.fillAndSubmitPossession(this, order, submitEntity, order.checkBatchID, order.buildingId);
            }
        }
        // RESULT_OK is set although nothing was sent, and the toast reports the local save.
        setResult(Activity.RESULT_OK);
        Toast.makeText(AcceptRoomActivity.this, getString(R.string.db_save_success_hint), Toast.LENGTH_SHORT).show();

    }
}
