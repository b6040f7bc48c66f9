/*
 * Shows one room's possession order, lets the user change the key count and meter readings, and on
 * save stores the result locally as a pending submission. onCreate reads the batch, building, room
 * and type extras and calls loadRoomDetail. Its worker thread posts a message that the main-thread
 * handler turns into a call to prepareAcceptRoom, which reads the order from PossessionOrderDao
 * and passes it to bindViews and bindSubmitButton. A submit click fills the shared
 * dealRoomSubmitEntity through collectFormInput and then runs submitAcceptRoom, whose handler
 * calls saveRoomRecords and closes the activity. saveRoomRecords writes through
 * dealRoomSubmitEntity, so it must only run after collectFormInput has returned true.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.model.CheckRoomModelEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.ImageItem;
import com.dornemex.re.housekeeper.model.PossessionOrderDetailEntity;
import com.dornemex.re.housekeeper.model.PossessionOrderEntity;
import com.dornemex.re.housekeeper.utils.BitmapLoader;
import com.dornemex.re.housekeeper.utils.CheckRoomSyncHelper;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.PossessionOrderUtils;
import com.dornemex.re.housekeeper.utils.StateHolder;

import app.dao.CheckRoomDao;
import app.dao.CheckRoomModelDao;
import app.dao.DealRoomSubmitDao;
import app.dao.PossessionOrderDao;

import java.util.ArrayList;

/**
 * Screen for editing and saving a room's possession order; every view it touches comes from the
 * activity_accept_room layout set in onCreate.
 */
public class UpdateAcceptRoomActivity extends Activity {

    /**
     * Pending submission, created lazily by collectFormInput on the first submit click and then
     * reused. Values from an earlier click stay unless a later click overwrites them.
     * submitAcceptRoom and saveRoomRecords both read this field.
     */
    public DealRoomSubmitEntity dealRoomSubmitEntity;

    /**
     * Shows the back button, which just finishes the activity, and sets the title to the
     * accept-room submit string.
     */
    public final void initTitleBar() {
        View lightBackButton = findViewById(R.id.btn_back);
        lightBackButton.setVisibility(View.VISIBLE);
        lightBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateAcceptRoomActivity.this.finish();
            }
        });

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.accept_room_submit));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_room);
        String checkBatchId = getIntent().getStringExtra("checkBatchId");
        String checkBuildingId = getIntent().getStringExtra("checkBuildingId");
        // The "buildingId" extra is held as buildingName here; later it is stored into the order's
        // and the submission's buildingId fields.
        String buildingName = getIntent().getStringExtra("buildingId");
        String roomId = getIntent().getStringExtra("roomId");
        String type = getIntent().getStringExtra("type");
        ((Button) findViewById(R.id.btn_submit)).setText(R.string.maintenance_registration_save);
        initTitleBar();
        startLoading(checkBatchId, checkBuildingId, buildingName, roomId, type);
    }

    /**
     * Only forwards its arguments to loadRoomDetail, with no work of its own.
     */
    public final void startLoading(String checkBatchId, final String checkBuildingId, final String buildingName, final String roomId, String type) {
        loadRoomDetail(checkBatchId, checkBuildingId, buildingName, roomId, type);

    }

    /**
     * Switches the screen into its loading state, then hands a message from a background thread to
     * a handler that swaps back to the data layout and binds the order. The handler is created
     * here on the calling thread, so handleMessage runs on the main thread and may touch views.
     */
    public final void loadRoomDetail(final String checkBatchId, final String checkBuildingId, final String buildingName, final String roomId, final String type) {

        final View loadingLayout = findViewById(R.id.lyt_default_load_and_reload);
        final LinearLayout loadLayout = findViewById(R.id.lyt_default_load);
        final LinearLayout reloadLayout = findViewById(R.id.lyt_default_reload);
        final Button reloadButton = findViewById(R.id.btn_default_reload);
        final View validLayout = findViewById(R.id.lyt_data);

        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Every message, whatever its what value, first hides the load and reload layouts
                // and shows the data layout.
                loadingLayout.setVisibility(View.GONE);
                loadLayout.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.GONE);
                validLayout.setVisibility(View.VISIBLE);

                StateHolder state = new StateHolder();
                switch (msg.what) {
                    case 0:
                        // buildingName goes into prepareAcceptRoom's checkBuildingId parameter.
                        // The hint string is shown there only when the stored order has no roomID.
                        prepareAcceptRoom(checkBatchId, buildingName, roomId, type, getString(R.string.check_possession_order_detail_error_hint));
                        break;
                    case 2:
                        // This branch expects msg.obj to be a StateHolder whose payload is a
                        // PossessionOrderDetailEntity; any other object would fail the casts.
                        state = (StateHolder) msg.obj;
                        PossessionOrderDetailEntity possessionOrderDetailInfo = (PossessionOrderDetailEntity) state.payload;
                        bindViews(possessionOrderDetailInfo.possessionOrder);
                        bindSubmitButton(possessionOrderDetailInfo.possessionOrder);
                        // deleteOldOrder runs before fillEntity saves, so the delete cannot remove
                        // the order that fillEntity is about to store.
                        deleteOldOrder(checkBatchId, roomId, type);
                        fillEntity(checkBatchId, checkBuildingId, buildingName, roomId, type, possessionOrderDetailInfo.possessionOrder);
                        break;
                    default:
                        break;
                }
            }

            // Stamps the order with the device's ecId, customer id and project id, plus the given
            // batch, building, room and type, then saves it. The key is built from batch,
            // building, room and type. For example, batch "B1", building "A", room "101" and type
            // "1" give "B1_A_101__1".
            public final void fillEntity(String checkBatchID, String checkBuildingId, String buildingId, String roomID, String type, PossessionOrderEntity entity) {
                entity.ecId = DeviceInfoUtils.getEcId(UpdateAcceptRoomActivity.this);
                entity.userId = DeviceInfoUtils.getCustomerId(UpdateAcceptRoomActivity.this);
                entity.projectId = DeviceInfoUtils.getProjectId(UpdateAcceptRoomActivity.this);
                entity.checkBatchID = checkBatchID;
                entity.checkBuildingId = checkBuildingId;
                entity.buildingId = buildingId;
                entity.roomID = roomID;
                entity.type = type;
                entity._id = checkBatchID + '_' + buildingId + '_' + roomID + "__" + type;
                new PossessionOrderDao().saveOrder(entity);
            }

            // Deletes by batch, room, customer id, project id and type; building is not part of
            // this key.
            public final void deleteOldOrder(String checkBatchId, String roomId, String type) {
                PossessionOrderDao possessionOrderDao = new PossessionOrderDao();
                possessionOrderDao.deleteByKey(checkBatchId, roomId, DeviceInfoUtils.getCustomerId(UpdateAcceptRoomActivity.this), DeviceInfoUtils.getProjectId(UpdateAcceptRoomActivity.this), type);
            }
        };

        // 显示加载框
        loadingLayout.setVisibility(View.VISIBLE);
        // Shows the loading spinner and hides the data before the thread starts, so the form is
        // not seen until the handler has bound an order.
        loadLayout.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        validLayout.setVisibility(View.GONE);


        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    // The thread always posts what 0, which the handler routes to
                    // prepareAcceptRoom.
                    msg.what = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                handler.sendMessage(msg);

            }

        }.start();
    }

    /**
     * Looks up the stored order using the given batch, building, room and type, plus ecId,
     * customer id, user name and project id from DeviceInfoUtils. An empty roomID only triggers
     * the alertContent toast. The entity is still bound to the views and the submit button, and
     * collectFormInput later refuses it for the same empty roomID.
     */
    public final void prepareAcceptRoom(String checkBatchId, String checkBuildingId, String roomId, String type, String alertContent) {
        String ecId = DeviceInfoUtils.getEcId(this);
        String userId = DeviceInfoUtils.getCustomerId(this);
        String userName = DeviceInfoUtils.getUserName(this);
        String projectId = DeviceInfoUtils.getProjectId(this);
        PossessionOrderEntity entity = new PossessionOrderDao().findOne(checkBatchId, checkBuildingId, roomId, ecId, userId, userName, projectId, type);
        if (MaxLengthWatcher.isEmptyValue(entity.roomID)) {
            Toast.makeText(this, alertContent, Toast.LENGTH_SHORT).show();
        }
        bindViews(entity);
        bindSubmitButton(entity);

    }

    /**
     * Replaces any earlier click listener on the submit button. The given entity is captured, so
     * each click validates and submits that same object.
     */
    public final void bindSubmitButton(final PossessionOrderEntity entity) {
        ((Button) findViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is submitted when collectFormInput returns false, which happens only for
                // an order without a roomID. The keyboard is then hidden and the submit progress
                // bar is handed over so the submit step can show it.
                if (collectFormInput(entity)) {
                    // 隐藏软键盘
                    KeyboardUtils.hideKeyboard(v);

                    ProgressBar pb = findViewById(R.id.pb_submit);
                    // 提交数据
                    submitAcceptRoom(v, pb, dealRoomSubmitEntity, entity);
                }
            }
        });
    }

    /**
     * Disables the clicked view and shows the progress bar while a background thread posts a
     * result, then handles that result on the main thread. Every path that handles what 0 or 2
     * ends by finishing the activity.
     */
    public final void submitAcceptRoom(final View view, final ProgressBar progressBar, final DealRoomSubmitEntity dealRoomSubmitEntity, final PossessionOrderEntity possessionOrderEntity) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs for every message, so the button is re-enabled and the progress bar hidden
                // even for unhandled what values.
                view.setClickable(true);
                progressBar.setVisibility(View.GONE);
                StateHolder state = new StateHolder();
                switch (msg.what) {
                    case 0:
                        // what 0 stores everything locally through saveRoomRecords, which also
                        // sets RESULT_OK, and then closes the screen.
                        UpdateAcceptRoomActivity.this.saveRoomRecords(possessionOrderEntity);
                        onSubmitFinished(true);
                        UpdateAcceptRoomActivity.this.finish();
                        break;
                    case 2:
                        state = (StateHolder) msg.obj;
                        BaseEntity.ResultEntity updatePossessionOrderResponse = (BaseEntity.ResultEntity) state.payload;
                        // success is compared with the text "true". On a match the pending
                        // submission is deleted from DealRoomSubmitDao; any other value falls back
                        // to the same local save as case 0.
                        if (updatePossessionOrderResponse.success.equals("true")) {
                            DealRoomSubmitDao dealRoomSubmitDao = new DealRoomSubmitDao();
                            dealRoomSubmitDao.delete(dealRoomSubmitEntity);
                            String submit_success_hint = UpdateAcceptRoomActivity.this.getString(R.string.submit_success_hint);
                            Toast.makeText(UpdateAcceptRoomActivity.this, submit_success_hint, Toast.LENGTH_SHORT).show();
                            UpdateAcceptRoomActivity.this.setResult(RESULT_OK);
                            onSubmitFinished(false);
                        } else {
                            UpdateAcceptRoomActivity.this.saveRoomRecords(possessionOrderEntity);
                            onSubmitFinished(true);
                        }
                        UpdateAcceptRoomActivity.this.finish();
                        break;
                    default:
                        break;
                }
            }

            // The method body is empty. Its argument is true on the local-save paths and false
            // after a successful response.
            public final void onSubmitFinished(boolean isCommitError) {
            }
        };
        // 显示加载框
        view.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);

        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    // The thread always sends what 0, which the handler routes to the local-save
                    // path.
                    msg.what = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                handler.sendMessage(msg);

            }
        }.start();
    }

    /**
     * Saves the accept-room result locally. Matching check-room models and rooms are marked isPos
     * "2", floor and unit records are built, the pending submission is stored, and each stored
     * possession order is handed to PossessionOrderUtils. Room, batch and type come from the
     * intent extras, not from the entity argument. dealRoomSubmitEntity must already be non-null.
     */
    public final void saveRoomRecords(PossessionOrderEntity entity) {
        dealRoomSubmitEntity.roomName = getIntent().getStringExtra("roomName");
        String checkBatchId = getIntent().getStringExtra("checkBatchId");
        String roomId = getIntent().getStringExtra("roomId");
        String type = getIntent().getStringExtra("type");

        CheckRoomModelDao checkRoomModelDao = new CheckRoomModelDao();
        // Models are looked up by room, ecId, customer id, user name, project id and type; each
        // one found is re-saved with isPos "2".
        ArrayList<CheckRoomModelEntity> list = checkRoomModelDao.findList(roomId, DeviceInfoUtils.getEcId(this), DeviceInfoUtils.getCustomerId(this), DeviceInfoUtils.getUserName(this), DeviceInfoUtils.getProjectId(this), type);
        for (CheckRoomModelEntity CheckRoomModelEntity : list) {
            CheckRoomModelEntity.isPos = "2";
            checkRoomModelDao.saveRoom(CheckRoomModelEntity);
        }

        CheckRoomDao checkRoomDao = new CheckRoomDao();
        ArrayList<CheckRoomEntity> checkRoomList = checkRoomDao.listById(roomId, DeviceInfoUtils.getEcId(this), DeviceInfoUtils.getCustomerId(this), DeviceInfoUtils.getUserName(this), DeviceInfoUtils.getProjectId(this), type);
        for (CheckRoomEntity CheckRoomEntity : checkRoomList) {
            // Rooms with an empty id are skipped entirely: they are not re-marked, not saved and
            // get no floor or unit record.
            if (!MaxLengthWatcher.isEmptyValue(CheckRoomEntity.id)) {

                CheckRoomEntity.isPos = "2";
                checkRoomDao.save(CheckRoomEntity);
                // A fresh CheckRoomSyncHelper is used for each room, so no helper state carries
                // from one room to the next.
                CheckRoomSyncHelper helper = new CheckRoomSyncHelper();
                helper.buildFloorRecord(CheckRoomEntity);
                helper.buildUnitRecord(CheckRoomEntity);

            }
        }

        // 保存待提交工单
        DealRoomSubmitDao dealRoomSubmitDao = new DealRoomSubmitDao();
        dealRoomSubmitEntity.ecId = DeviceInfoUtils.getEcId(this);
        dealRoomSubmitEntity.userId = DeviceInfoUtils.getCustomerId(this);
        dealRoomSubmitEntity.projectId = DeviceInfoUtils.getProjectId(this);
        dealRoomSubmitEntity.submitType = "UpdateAcceptRoomSubmitEntity";
        // The id joins roomId, the submit type and the current millisecond count. For example,
        // room "101" at 123 ms gives "101UpdateAcceptRoomSubmitEntity123", so two saves of the
        // same room get distinct ids unless they fall in the same millisecond.
        dealRoomSubmitEntity.idAddSubmitType = dealRoomSubmitEntity.roomId + dealRoomSubmitEntity.submitType + System.currentTimeMillis();
        dealRoomSubmitEntity.submitTime = DateUtils.getCurrentDateTime();
        dealRoomSubmitDao.saveSubmit(dealRoomSubmitEntity);


        PossessionOrderDao possessionOrderDao = new PossessionOrderDao();
        // Each matching order is submitted with its own batch and building ids, together with the
        // pending submission just saved.
        ArrayList<PossessionOrderEntity> entityList = possessionOrderDao.findList(roomId, DeviceInfoUtils.getEcId(this), DeviceInfoUtils.getCustomerId(this), DeviceInfoUtils.getUserName(this), DeviceInfoUtils.getProjectId(this), type);
        for (PossessionOrderEntity possessionOrderEntity : entityList) {
            PossessionOrderUtils.fillAndSubmitPossession(this, possessionOrderEntity, dealRoomSubmitEntity, possessionOrderEntity.checkBatchID, possessionOrderEntity.buildingId);
        }

        // RESULT_OK is set before the toast, so a caller waiting for a result sees success once
        // the activity finishes.
        setResult(RESULT_OK);
        Toast.makeText(this, getString(R.string.db_save_success_hint), Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the order and form values into dealRoomSubmitEntity. It returns false only when the
     * order has no roomID, and true otherwise, with no checks on the other fields.
     */
    public final boolean collectFormInput(PossessionOrderEntity entity) {

        if (dealRoomSubmitEntity == null) {
            dealRoomSubmitEntity = new DealRoomSubmitEntity();
        }
        // The id and key number are written before the roomID check, so even a rejected call
        // changes them.
        dealRoomSubmitEntity.id = entity.id;
        TextView tvKeyNumber = findViewById(R.id.tv_key_number);
        dealRoomSubmitEntity.keyNumber = tvKeyNumber.getText().toString().trim();

        if (MaxLengthWatcher.isEmptyValue(entity.roomID)) {
            //roomID 为空过滤
            Toast.makeText(this, getString(R.string.check_possession_order_detail_error_hint), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            dealRoomSubmitEntity.checkBatchID = entity.checkBatchID;
            // The building ids are taken from the launching intent rather than from the order
            // entity.
            String checkBuildingId = getIntent().getStringExtra("checkBuildingId");
            String buildingName = getIntent().getStringExtra("buildingId");

            dealRoomSubmitEntity.checkBuildingId = checkBuildingId;
            dealRoomSubmitEntity.buildingId = buildingName;
            dealRoomSubmitEntity.roomId = entity.roomID;
            dealRoomSubmitEntity.customerID = entity.customerID;
            dealRoomSubmitEntity.customerName = entity.customerName;
            dealRoomSubmitEntity.customerPhone = entity.customerPhone;
        }

        EditText description = findViewById(R.id.et_description);
        // The description is read from the field bindViews disabled, so it holds the order's own
        // description or whatever text the field already had.
        dealRoomSubmitEntity.description = description.getText().toString().trim();

        MaxLengthWatcher.isEmptyValue(dealRoomSubmitEntity.description);
        EditText etWaterDegreeNumber = findViewById(R.id.et_water_degree_number);
        // Meter numbers and readings are stored as trimmed text with no numeric parsing; an empty
        // field simply gives an empty string.
        dealRoomSubmitEntity.waterNumber = etWaterDegreeNumber.getText().toString().trim();


        EditText etWaterDegree = findViewById(R.id.et_water_degree);
        dealRoomSubmitEntity.waterDegree = etWaterDegree.getText().toString().trim();
        MaxLengthWatcher.isEmptyValue(dealRoomSubmitEntity.waterDegree);

        EditText etElectricDegreeNumber = findViewById(R.id.et_electric_degree_number);
        dealRoomSubmitEntity.electricNumber = etElectricDegreeNumber.getText().toString().trim();

        EditText etElectricDegree = findViewById(R.id.et_electric_degree);
        dealRoomSubmitEntity.electricDegree = etElectricDegree.getText().toString().trim();
        MaxLengthWatcher.isEmptyValue(dealRoomSubmitEntity.electricDegree);
        EditText etGasDegreeNumber = findViewById(R.id.et_gas_degree_number);
        dealRoomSubmitEntity.gasNumber = etGasDegreeNumber.getText().toString().trim();

        EditText etGasDegree = findViewById(R.id.et_gas_degree);
        dealRoomSubmitEntity.gasDegree = etGasDegree.getText().toString().trim();
        MaxLengthWatcher.isEmptyValue(dealRoomSubmitEntity.gasDegree);


        return true;
    }


    /**
     * Fills the form from the order and wires the key-count buttons and the image preview. It is
     * called again on every load, so each call replaces the listeners on those views.
     */
    public final void bindViews(PossessionOrderEntity entity) {
        TextView keyNumberView = findViewById(R.id.tv_key_number);
        View addKeyNumberButton = (Button) findViewById(R.id.btn_add_key_number);
        View subKeyNumberButton = (Button) findViewById(R.id.btn_sub_key_number);

        addKeyNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String curValStr = keyNumberView.getText().toString().trim();
                // Adds one to the shown key count, for example "3" becomes "4"; text that
                // TextSpanUtils.parseIntOrZero cannot read counts as its fallback value.
                int curVal = TextSpanUtils.parseIntOrZero(curValStr);
                keyNumberView.setText(String.valueOf(curVal + 1));
            }
        });

        subKeyNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String curValStr = keyNumberView.getText().toString().trim();
                int curVal = TextSpanUtils.parseIntOrZero(curValStr);
                // Decrements only while the count is above 0, so "1" becomes "0" and further
                // clicks leave "0" unchanged.
                if (curVal > 0) {
                    keyNumberView.setText(String.valueOf(curVal - 1));
                }
            }
        });

        TextView roomNameTV = findViewById(R.id.tv_room_name);
        TextView userNameTV = findViewById(R.id.tv_customer_name);
        TextView phoneTV = findViewById(R.id.tv_customer_phone);
        TextView employeeNameTV = findViewById(R.id.tv_persion);
        TextView orderDateTV = findViewById(R.id.tv_date);

        // Joins building, unit and room names with '-', for example "A", "2" and "101" give
        // "A-2-101".
        roomNameTV.setText(entity.buildingName + '-' + entity.buildUnitName + '-' + entity.roomName);
        userNameTV.setText(entity.customerName);
        phoneTV.setText(entity.customerPhone);
        employeeNameTV.setText(entity.employeeName);
        orderDateTV.setText(entity.orderDate);
        final ImageView ivNoHasPic = findViewById(R.id.iv_img_id);

        // 本地图片优先，其次网络图片，都没有时隐藏
        if (!MaxLengthWatcher.isEmptyValue(entity.imgPathList)) {
            findViewById(R.id.lyt_img_id).setVisibility(View.VISIBLE);
            BitmapLoader bitmapLoader = new BitmapLoader();
            // 2 << 13 evaluates to 16384, which is passed to decodeSampledBitmap together with the
            // stored path.
            Bitmap bitmap = bitmapLoader.decodeSampledBitmap(entity.imgPathList, 2 << 13);
            ivNoHasPic.setImageBitmap(bitmap);
        } else if (!MaxLengthWatcher.isEmptyValue(entity.imgUrl)) {
            findViewById(R.id.lyt_img_id).setVisibility(View.VISIBLE);
            loadImage(entity.imgUrl, ivNoHasPic);
        } else {
            if (MaxLengthWatcher.isEmptyValue(entity.imgUrl)
                    && MaxLengthWatcher.isEmptyValue(entity.imgPathList)) {
                findViewById(R.id.lyt_img_id).setVisibility(View.GONE);
            }
        }

        ivNoHasPic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ArrayList<ImageItem> mImageList = new ArrayList<ImageItem>();
                ImageItem blockImageItem = new ImageItem();
                // Only one of the two sources is set: the URL when the local path is empty,
                // otherwise the local path.
                if (MaxLengthWatcher.isEmptyValue(entity.imgPathList)) {
                    blockImageItem.imgUrl = entity.imgUrl;
                } else if (!MaxLengthWatcher.isEmptyValue(entity.imgPathList)) {
                    blockImageItem.imagePath = entity.imgPathList;
                }
                mImageList.add(blockImageItem);
                // Opens the gallery read-only at index 0 with this single image, under request
                // code 21.
                Intent intent = new Intent(UpdateAcceptRoomActivity.this, GalleryActivityV3.class);
                intent.putExtra("ID", 0);
                intent.putExtra("canModify", false);
                intent.putExtra("imageItemList", mImageList);
                intent.putExtra("mIsAfter", false);
                UpdateAcceptRoomActivity.this.startActivityForResult(intent, 21);
            }

        });


        //描述信息字段：无值不显示；有值显示并显示其值，但不可编辑
        EditText mEtDescription = findViewById(R.id.et_description);
        mEtDescription.setEnabled(false);
        if (MaxLengthWatcher.isEmptyValue(entity.description)) {
            mEtDescription.setVisibility(View.GONE);
        } else {
            mEtDescription.setVisibility(View.VISIBLE);
            mEtDescription.setText(entity.description);
        }


        EditText etWaterDegreeNumber = findViewById(R.id.et_water_degree_number);
        // The meter fields are prefilled from the stored order, so collectFormInput reads back
        // these values unless the user edits them.
        etWaterDegreeNumber.setText(entity.waterNumber);

        EditText etWaterDegree = findViewById(R.id.et_water_degree);
        etWaterDegree.setText(entity.waterDegree);

        EditText etElectricDegreeNumber = findViewById(R.id.et_electric_degree_number);
        etElectricDegreeNumber.setText(entity.electricNumber);

        EditText etElectricDegree = findViewById(R.id.et_electric_degree);
        etElectricDegree.setText(entity.electricDegree);

        EditText etGasDegreeNumber = findViewById(R.id.et_gas_degree_number);
        etGasDegreeNumber.setText(entity.gasNumber);

        EditText etGasDegree = findViewById(R.id.et_gas_degree);
        etGasDegree.setText(entity.gasDegree);

        // The key count is set last, and the add and subtract buttons start from this value.
        keyNumberView.setText(entity.keyNumber);


    }
    /**
     * Loads the URL with Glide into the view, using the same loading drawable both as the
     * placeholder and when loading fails.
     */
    public final void loadImage(String img, ImageView imageView) {
        Glide.with(this).load(img).
                error(R.drawable.ic_pic_loading).placeholder(R.drawable.ic_pic_loading).into(imageView);

    }

}
