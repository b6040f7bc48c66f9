/*
 * Shows one inspection problem of a room, keeps a local database copy of it, and offers the
 * quick-service, cancel, return and pass actions. onCreate reads the room id, the room name and
 * the problem entity from the launching Intent. loadDetailRemote then shows a loading layout, and
 * a worker thread posts a message to a main-thread Handler. That Handler either stores a fresh
 * detail with its record and number lists, or reads them back through the DAOs, and then binds all
 * views and click listeners. Cancel and return start other activities with request code 0x18,
 * while pass and quick service fill the shared dealRoomSubmit field and write the new status, a
 * queued submit row and, for a pass that leaves nothing open, the room's finished status.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;
import com.dornemex.re.housekeeper.model.CheckProblemNumberEntity;
import com.dornemex.re.housekeeper.model.CheckProblemRecordEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.ImageItem;
import com.dornemex.re.housekeeper.utils.CheckPartProblemCounter;
import com.dornemex.re.housekeeper.utils.CheckProblemUtils;
import com.dornemex.re.housekeeper.utils.CheckRoomSyncHelper;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DensityUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.RoomStatusUpdater;
import com.dornemex.re.housekeeper.utils.ScreenUtils;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.utils.CheckProblemSubmitHelper;
import com.dornemex.re.housekeeper.widget.PassCheckProblemPopupView;
import com.dornemex.re.housekeeper.widget.QuickServicePopupView;

import app.dao.CheckProblemDetailDao;
import app.dao.CheckProblemNumberDao;
import app.dao.CheckProblemRecordDao;
import app.dao.CheckRoomDao;
import app.dao.DealRoomSubmitDao;

import adapter.ImageGridAdapter;

import java.util.ArrayList;

/**
 * Apart from the views, state lives in two places: the launching Intent's extras, which many
 * methods read again instead of caching, and the dealRoomSubmit field. Handlers and click
 * listeners capture their arguments, so each rebind replaces them.
 */
public class CheckProblemDetailActivity extends Activity {

    /**
     * Submit record shared by the pass and quick-service flows. prepareSubmit creates it on first
     * use and overwrites its fields on every later call. submitCheckProblem uses it without a
     * check, so prepareSubmit has to run before any submit. The progress methods receive this same
     * object as a parameter.
     */
    public DealRoomSubmitEntity dealRoomSubmit;

    /**
     * The layout must be set before initTitleBar and loadDetail, because both look views up by id.
     * The Intent has to carry a CheckProblemDetailEntity extra, since loadDetail reads its id at
     * once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_problem_detail);

        // Only the entity's id is used to load data. Everything shown later comes from the
        // handler's payload or from the database, not from the other fields of this extra.
        String roomId = getIntent().getStringExtra("roomId");
        String roomName = getIntent().getStringExtra("roomName");
        CheckProblemDetailEntity checkProblem = (CheckProblemDetailEntity) getIntent().getSerializableExtra("CheckProblemDetailEntity");

        initTitleBar();
        loadDetail(roomId, roomName, checkProblem);
    }

    /**
     * The back button calls finish(), which returns whatever result was last set.
     * setResult(RESULT_OK) runs after a local submit and after a 0x18 result, so the caller still
     * learns of a change when the user leaves through this button.
     */
    public final void initTitleBar() {
        View btnBack = findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.check_problem_detail_title));
    }

    /**
     * Common entry point for onCreate, refreshDetail and onActivityResult. Only the entity's id is
     * passed on, so an entity from the Intent that is out of date is still enough to reload
     * current data. The entity must be non-null because its id is read directly.
     */
    public final void loadDetail(final String roomId, final String roomName, final CheckProblemDetailEntity checkProblem) {
        loadDetailRemote(roomId, roomName, checkProblem.id);
    }

    /**
     * Rebuilds the screen from the same Intent extras as onCreate. It is called after a local pass
     * or quick-service submit, so the badges and action rows show the status that
     * submitCheckProblem just saved.
     */
    public final void refreshDetail() {
        loadDetail(getIntent().getStringExtra("roomId"), getIntent().getStringExtra("roomName"),
                (CheckProblemDetailEntity) getIntent().getSerializableExtra("CheckProblemDetailEntity"));
    }

    /**
     * Fills the header section from one entity. Most optional rows follow one rule: when
     * isEmptyValue reports the field empty, the row layout and its matching iv_ view become GONE;
     * otherwise both become VISIBLE and the text is filled. Because of this, a rebind after a
     * status change can show a row again.
     */
    public final void bindDetailViews(CheckProblemDetailEntity checkProblem) {
        TextView tvCheckRoomModelName = findViewById(R.id.tv_check_room_model_name);
        // Model name and image name are joined with a dash when both are present, so "A" and "B"
        // give "A-B". With only one present, that one is shown alone. With neither, the row is
        // hidden. None of these branches sets the row back to VISIBLE.
        if (MaxLengthWatcher.isEmptyValue(checkProblem.roomModelName) == false
                && MaxLengthWatcher.isEmptyValue(checkProblem.roomModelImageName) == false) {
            tvCheckRoomModelName.setText(checkProblem.roomModelName + "-" + checkProblem.roomModelImageName);
        } else if (MaxLengthWatcher.isEmptyValue(checkProblem.roomModelName) == false
                && MaxLengthWatcher.isEmptyValue(checkProblem.roomModelImageName) == true) {
            tvCheckRoomModelName.setText(checkProblem.roomModelName);
        } else if (MaxLengthWatcher.isEmptyValue(checkProblem.roomModelName) == true
                && MaxLengthWatcher.isEmptyValue(checkProblem.roomModelImageName) == false) {
            tvCheckRoomModelName.setText(checkProblem.roomModelImageName);
        } else {
            findViewById(R.id.lyt_check_room_model_name).setVisibility(View.GONE);
            findViewById(R.id.iv_check_room_model_name).setVisibility(View.GONE);
        }

        TextView tvCheckRoomPart = findViewById(R.id.tv_check_part);
        // The room-specific part name is used when present; otherwise the generic check part name
        // is shown.
        if (MaxLengthWatcher.isEmptyValue(checkProblem.checkRoomPartName) == true) {
            tvCheckRoomPart.setText(checkProblem.checkPartName);
        } else {
            tvCheckRoomPart.setText(checkProblem.checkRoomPartName);
        }

        TextView tvCheckItem = findViewById(R.id.tv_check_item);
        tvCheckItem.setText(checkProblem.checkItemName);

        TextView tvCheckItemDescription = findViewById(R.id.tv_check_item_question);
        tvCheckItemDescription.setText(checkProblem.checkItemDescriptionName);

        if (MaxLengthWatcher.isEmptyValue(checkProblem.description) == true) {
            findViewById(R.id.lyt_description).setVisibility(View.GONE);
            findViewById(R.id.iv_description).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lyt_description).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_description).setVisibility(View.VISIBLE);
            TextView tvDescription = findViewById(R.id.tv_description);
            tvDescription.setText(checkProblem.description);
        }

        if (MaxLengthWatcher.isEmptyValue(checkProblem.urgency) == true) {
            findViewById(R.id.lyt_urgency).setVisibility(View.GONE);
            findViewById(R.id.iv_urgency).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lyt_urgency).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_urgency).setVisibility(View.VISIBLE);
            TextView tvUrgency = findViewById(R.id.tv_urgency);
            // Urgency codes "0" to "3" each select a fixed hint string. Any other non-empty code
            // leaves the text view with what it held before, which on the first bind is the
            // layout's own text.
            if (checkProblem.urgency.equals("0")) {
                tvUrgency.setText(getString(R.string.urgency_0_hint));
            } else if (checkProblem.urgency.equals("1")) {
                tvUrgency.setText(getString(R.string.urgency_1_hint));
            } else if (checkProblem.urgency.equals("2")) {
                tvUrgency.setText(getString(R.string.urgency_2_hint));
            } else if (checkProblem.urgency.equals("3")) {
                tvUrgency.setText(getString(R.string.urgency_3_hint));
            }
        }

        if (MaxLengthWatcher.isEmptyValue(checkProblem.checkProblemType) == true) {
            findViewById(R.id.lyt_check_problem_type).setVisibility(View.GONE);
            findViewById(R.id.iv_check_problem_type).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lyt_check_problem_type).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_check_problem_type).setVisibility(View.VISIBLE);
            TextView tvCheckProblemType = findViewById(R.id.tv_check_problem_type);
            // Problem type uses the same mapping as urgency: "0" to "3" select a hint string, and
            // any other code leaves the previous text.
            if (checkProblem.checkProblemType.equals("0")) {
                tvCheckProblemType.setText(getString(R.string.check_problem_type_0_hint));
            } else if (checkProblem.checkProblemType.equals("1")) {
                tvCheckProblemType.setText(getString(R.string.check_problem_type_1_hint));
            } else if (checkProblem.checkProblemType.equals("2")) {
                tvCheckProblemType.setText(getString(R.string.check_problem_type_2_hint));
            } else if (checkProblem.checkProblemType.equals("3")) {
                tvCheckProblemType.setText(getString(R.string.check_problem_type_3_hint));
            }
        }

        TextView tvCreator = findViewById(R.id.tv_creator);
        tvCreator.setText(checkProblem.creator);

        // Image sources are tried in order. First, a non-empty urlList alone is turned into items
        // by ImageUtils.itemsFromUrls. Otherwise, a non-empty imgPathList is merged with urlList.
        // Otherwise, both image views are hidden. The adapter object is not kept in a variable;
        // its constructor receives everything it works with, including the GridView.
        if (MaxLengthWatcher.isEmptyValue(checkProblem.urlList) != true) {
            GridView gvImgId = findViewById(R.id.gv_img_id);
            new ImageGridAdapter(CheckProblemDetailActivity.this, gvImgId, ImageUtils.itemsFromUrls(checkProblem.urlList), false, false, true);
        } else if (MaxLengthWatcher.isEmptyValue(checkProblem.imgPathList) != true) {
            GridView gvImgId = findViewById(R.id.gv_img_id);
            new ImageGridAdapter(CheckProblemDetailActivity.this, gvImgId, ImageUtils.mergeImageItems(checkProblem.imgPathList, checkProblem.urlList), false, false,
                    true);
        } else {
            findViewById(R.id.iv_img_id).setVisibility(View.GONE);
            findViewById(R.id.lyt_img_id).setVisibility(View.GONE);
        }

        // Status badges and action rows are set from status and remade at this point, before the
        // remaining text fields. updateButtonStates decides which actions each status allows.
        updateButtonStates(checkProblem);

        TextView tvResponsibilityUnitName = findViewById(R.id.tv_responsibility_unit_name);
        tvResponsibilityUnitName.setText(checkProblem.responsibilityUnitName);

        TextView tvSupplierName = findViewById(R.id.tv_supplier_name);
        tvSupplierName.setText(checkProblem.supplierName);

        // The cancel explanation row is shown only when the entity carries an explanation.
        if (MaxLengthWatcher.isEmptyValue(checkProblem.cancelExplain) == true) {
            findViewById(R.id.lyt_cancel_explain).setVisibility(View.GONE);
            findViewById(R.id.iv_cancel_explain).setVisibility(View.GONE);
        } else {
            TextView tvCancelExplain = findViewById(R.id.tv_cancel_explain);
            tvCancelExplain.setText(checkProblem.cancelExplain);
            findViewById(R.id.lyt_cancel_explain).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_cancel_explain).setVisibility(View.VISIBLE);
        }

        TextView tvCheckDate = findViewById(R.id.tv_check_date);
        tvCheckDate.setText(checkProblem.checkDate);
    }

    /**
     * Attaches the four action click listeners. Each listener captures the roomId, roomName and
     * entity given here, so bindAll calls this on every load to point the buttons at the entity
     * just loaded. Whether each button's row is visible is decided separately in
     * updateButtonStates.
     */
    public final void setupActionButtons(final String roomId, final String roomName, final CheckProblemDetailEntity checkProblem) {
        // 快速报修
        findViewById(R.id.btn_quick_service_check_problem).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is built from the captured room data and entity and shown centred over
                // lyt_parent.
                QuickServicePopupView quickServicePopupView = new QuickServicePopupView(CheckProblemDetailActivity.this, false, roomId, roomName, checkProblem);

                quickServicePopupView.showAtLocation((View) findViewById(R.id.lyt_parent), Gravity.CENTER, 0, 0);

            }
        });
        // 作废
        findViewById(R.id.btn_cancel_check_problem).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel opens CancelCheckProblemActivity for a result with request code 0x18. It
                // forwards the entity, the room entity, and the batch, building and type keys from
                // this screen's Intent.
                Intent in = new Intent();
                in.setClass(CheckProblemDetailActivity.this, CancelCheckProblemActivity.class);
                in.putExtra("roomId", roomId);
                in.putExtra("roomName", roomName);
                in.putExtra("CheckProblemDetailEntity", checkProblem);
                in.putExtra("CheckRoomEntity", (CheckRoomEntity) CheckProblemDetailActivity.this.getIntent().getSerializableExtra("CheckRoomEntity"));
                String checkBatchId = CheckProblemDetailActivity.this.getIntent().getStringExtra("checkBatchID");
                String checkBuildingId = CheckProblemDetailActivity.this.getIntent().getStringExtra("checkBuildingId");
                String buildingId = CheckProblemDetailActivity.this.getIntent().getStringExtra("buildingId");
                // This local roomId is read from the Intent and shadows the captured parameter
                // from here on. It is written under the same "roomId" key below, so the Intent's
                // value replaces the one put above.
                String roomId = CheckProblemDetailActivity.this.getIntent().getStringExtra("roomId");
                String type = CheckProblemDetailActivity.this.getIntent().getStringExtra("type");
                // The batch id is forwarded here under "checkBatchID", while the return branch
                // uses "checkBatchId". The two keys differ in case, so each receiver has to read
                // the matching spelling.
                in.putExtra("checkBatchID", checkBatchId);
                in.putExtra("checkBuildingId", checkBuildingId);
                in.putExtra("buildingId", buildingId);
                in.putExtra("roomId", roomId);
                in.putExtra("type", type);
                in.putExtra("roomModelImageID", checkProblem.roomModelImageID);
                in.putExtra("checkRoomPartID", checkProblem.checkRoomPartID);
                in.putExtra("checkPartID", checkProblem.checkPartID);
                startActivityForResult(in, 0x18);
            }
        });
        // 打回
        findViewById(R.id.btn_return_check_problem).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Return opens ReturnCheckProblemActivity with the same request code 0x18, so
                // onActivityResult handles both flows the same way.
                Intent in = new Intent();
                in.setClass(CheckProblemDetailActivity.this, ReturnCheckProblemActivity.class);
                in.putExtra("roomId", roomId);
                in.putExtra("roomName", roomName);
                in.putExtra("checkRoomId", checkProblem.checkRoomID);
                in.putExtra("checkProblemId", checkProblem.id);
                // A CheckPartEntity is built on the spot from the problem's part fields: name from
                // checkRoomPartName, checkPartID from checkPartID, and id from checkRoomPartID.
                CheckPartEntity checkPart = new CheckPartEntity();
                checkPart.name = checkProblem.checkRoomPartName;
                checkPart.checkPartID = checkProblem.checkPartID;
                checkPart.id = checkProblem.checkRoomPartID;
                in.putExtra("CheckPartEntity", checkPart);
                in.putExtra("CheckProblemDetailEntity", checkProblem);
                in.putExtra("CheckRoomEntity", (CheckRoomEntity) CheckProblemDetailActivity.this.getIntent().getSerializableExtra("CheckRoomEntity"));
                // status, batch, building, type and buildUnitID are copied from this screen's
                // Intent, not from the entity. The room model fields and number come from the
                // entity.
                String status = CheckProblemDetailActivity.this.getIntent().getStringExtra("status");
                String checkBatchId = CheckProblemDetailActivity.this.getIntent().getStringExtra("checkBatchID");
                String checkBuildingId = CheckProblemDetailActivity.this.getIntent().getStringExtra("checkBuildingId");
                String buildingId = CheckProblemDetailActivity.this.getIntent().getStringExtra("buildingId");
                String type = CheckProblemDetailActivity.this.getIntent().getStringExtra("type");
                in.putExtra("status", status);
                in.putExtra("checkBatchId", checkBatchId);
                in.putExtra("type", type);
                in.putExtra("checkBuildingId", checkBuildingId);
                in.putExtra("buildingId", buildingId);
                in.putExtra("roomModelImageID", checkProblem.roomModelImageID);
                in.putExtra("roomModelImageName", checkProblem.roomModelImageName);
                in.putExtra("roomModelId", checkProblem.roomModelID);
                in.putExtra("roomModelName", checkProblem.roomModelName);
                String buildUnitID = CheckProblemDetailActivity.this.getIntent().getStringExtra("buildUnitID");
                in.putExtra("buildUnitID", buildUnitID);
                in.putExtra("number", checkProblem.number);
                startActivityForResult(in, 0x18);
            }
        });
        // 合格
        findViewById(R.id.btn_pass_check_problem).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pass shows PassCheckProblemPopupView centred on lyt_parent, built the same way
                // as the quick-service popup from the captured room data and entity.
                PassCheckProblemPopupView passCheckProblemPopupView = new PassCheckProblemPopupView(CheckProblemDetailActivity.this, false, roomId, roomName,
                        checkProblem);

                passCheckProblemPopupView.showAtLocation((View) findViewById(R.id.lyt_parent), Gravity.CENTER, 0, 0);

            }
        });
    }

    /**
     * Only RESULT_OK with request code 0x18 is acted on. setResult(RESULT_OK) passes the change on
     * to whatever started this screen, and then the detail is reloaded from the Intent extras.
     * Cancelled results and any other request code do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 0x18: {
                setResult(Activity.RESULT_OK);
                loadDetail(getIntent().getStringExtra("roomId"), getIntent().getStringExtra("roomName"),
                        (CheckProblemDetailEntity) getIntent().getSerializableExtra("CheckProblemDetailEntity"));
                break;
            }
            }
        }
    }

    /**
     * Loads and binds the detail through a Handler. The Handler is created here on the UI thread
     * with the no-argument constructor, so handleMessage runs on that thread's Looper and may
     * touch views. The helper methods inside the anonymous Handler share the captured roomId,
     * roomName and checkProblemId.
     */
    public final void loadDetailRemote(final String roomId, final String roomName, final String checkProblemId) {
        final View lytLoadAndReload = findViewById(R.id.lyt_default_load_and_reload);
        final LinearLayout lytLoad = findViewById(R.id.lyt_default_load);
        final LinearLayout lytReload = findViewById(R.id.lyt_default_reload);
        final Button btnReload = findViewById(R.id.btn_default_reload);
        final View lytData = findViewById(R.id.lyt_data);
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Whatever the message code, the load and reload layouts are hidden and the data
                // layout is shown before binding. The data area is therefore visible even when the
                // stored detail turns out to be empty.
                lytLoadAndReload.setVisibility(View.GONE);
                lytLoad.setVisibility(View.GONE);
                lytReload.setVisibility(View.GONE);
                lytData.setVisibility(View.VISIBLE);
                // 进行UI操作
                StateHolder stateHolder = new StateHolder();
                CheckProblemDetailEntity checkProblemDetailEntity;
                switch (msg.what) {
                // Code 0x2 expects msg.obj to be a StateHolder whose payload is a
                // CheckProblemDetailEntity. The cached detail row is deleted, the new entity and
                // its child lists are stored, and that same object is then bound.
                case 0x2:

                    stateHolder = (StateHolder) msg.obj; // 从message对象里面提取出结果数据
                    checkProblemDetailEntity = (CheckProblemDetailEntity) stateHolder.payload;
                    deleteDetailById(checkProblemId);
                    fillAndSave(checkProblemId, checkProblemDetailEntity);
                    bindAll(roomId, roomName, checkProblemDetailEntity);
                    break;
                // Code 0x0 reads everything back through the local DAOs. The error hint is passed
                // along and shown only when the stored detail has an empty id.
                case 0x0:
                    loadFromDb(roomId, checkProblemId, CheckProblemDetailActivity.this.getString(R.string.check_problem_detail_error_hint));
                    break;
                }
            }

            // Removes the cached detail for this problem, limited to the current customer and
            // project ids from DeviceInfoUtils.
            public final void deleteDetailById(String checkProblemId) {
                CheckProblemDetailDao checkProblemDetailDao = new CheckProblemDetailDao();
                checkProblemDetailDao.deleteById(checkProblemId, DeviceInfoUtils.getCustomerId(CheckProblemDetailActivity.this), DeviceInfoUtils.getProjectId(CheckProblemDetailActivity.this));
            }

            // Stamps the entity with the device's ecId, customer and project, and with the batch,
            // building, room and type extras. It then builds the composite key
            // batch_building_room_id_type: batch B1, building D2, room R3, id P4 and type 1 give
            // "B1_D2_R3_P4_1". checkBuildingId is stored but is not part of the key.
            public final void fillAndSave(String checkProblemId, CheckProblemDetailEntity checkProblemDetailEntity) {
                checkProblemDetailEntity.ecId = DeviceInfoUtils.getEcId(CheckProblemDetailActivity.this);
                checkProblemDetailEntity.userId = DeviceInfoUtils.getCustomerId(CheckProblemDetailActivity.this);
                checkProblemDetailEntity.projectId = DeviceInfoUtils.getProjectId(CheckProblemDetailActivity.this);
                checkProblemDetailEntity.checkBatchID = CheckProblemDetailActivity.this.getIntent().getStringExtra("checkBatchID");
                checkProblemDetailEntity.checkBuildingId = CheckProblemDetailActivity.this.getIntent().getStringExtra("checkBuildingId");
                checkProblemDetailEntity.buildingId = CheckProblemDetailActivity.this.getIntent().getStringExtra("buildingId");
                checkProblemDetailEntity.roomId = CheckProblemDetailActivity.this.getIntent().getStringExtra("roomId");
                checkProblemDetailEntity.type = CheckProblemDetailActivity.this.getIntent().getStringExtra("type");
                checkProblemDetailEntity._id = checkProblemDetailEntity.checkBatchID + "_" + checkProblemDetailEntity.buildingId + "_" + checkProblemDetailEntity.roomId + "_"
                        + checkProblemDetailEntity.id + "_" + checkProblemDetailEntity.type;
                // Each child list is deleted before it is saved, so entries that are absent from
                // the new payload do not remain stored. The detail itself is saved last, after its
                // children.
                deleteRecordsByCheckProblem(checkProblemId);
                saveRecordList(checkProblemId, checkProblemDetailEntity.checkProblemRecordList);
                deleteNumbersByUserAndProject(checkProblemId);
                saveNumberList(checkProblemId, checkProblemDetailEntity.checkProblemList);
                CheckProblemDetailDao checkProblemDetailDao = new CheckProblemDetailDao();
                checkProblemDetailDao.saveEntity(checkProblemDetailEntity);
            }

            // Deletes every stored record of this problem for the current customer and project.
            public final void deleteRecordsByCheckProblem(String checkProblemId) {
                CheckProblemRecordDao checkProblemRecordDao = new CheckProblemRecordDao();
                checkProblemRecordDao.deleteByCheckProblem(checkProblemId, DeviceInfoUtils.getCustomerId(CheckProblemDetailActivity.this), DeviceInfoUtils.getProjectId(CheckProblemDetailActivity.this));
            }

            // Deletes the stored number entries of this problem, limited to the current customer
            // and project in the same way as the record delete.
            public final void deleteNumbersByUserAndProject(String checkProblemId) {
                CheckProblemNumberDao checkProblemNumberDao = new CheckProblemNumberDao();
                checkProblemNumberDao.deleteByUserAndProject(checkProblemId, DeviceInfoUtils.getCustomerId(CheckProblemDetailActivity.this), DeviceInfoUtils.getProjectId(CheckProblemDetailActivity.this));
            }

            // Copies the scope fields onto each number entry and gives it a key that puts the
            // parent problem id before its own id: batch_building_room_problem_id_type, for
            // example "B1_D2_R3_P4_N7_1". The loop reads the list directly, so callers must pass a
            // non-null list; an empty one leads to saveAll with an empty list. Entries are changed
            // in place and collected into a new list.
            public final void saveNumberList(String checkProblemId, ArrayList<CheckProblemNumberEntity> checkProblemNumberList) {
                ArrayList<CheckProblemNumberEntity> newcheckProblemNumberList = new ArrayList<CheckProblemNumberEntity>();
                for (CheckProblemNumberEntity checkProblemNumberEntity : checkProblemNumberList) {
                    checkProblemNumberEntity.ecId = DeviceInfoUtils.getEcId(CheckProblemDetailActivity.this);
                    checkProblemNumberEntity.userId = DeviceInfoUtils.getCustomerId(CheckProblemDetailActivity.this);
                    checkProblemNumberEntity.projectId = DeviceInfoUtils.getProjectId(CheckProblemDetailActivity.this);
                    checkProblemNumberEntity.checkProblemId = checkProblemId;
                    checkProblemNumberEntity.checkBatchID = CheckProblemDetailActivity.this.getIntent().getStringExtra("checkBatchID");
                    checkProblemNumberEntity.checkBuildingId = CheckProblemDetailActivity.this.getIntent().getStringExtra("checkBuildingId");
                    checkProblemNumberEntity.buildingId = CheckProblemDetailActivity.this.getIntent().getStringExtra("buildingId");
                    checkProblemNumberEntity.roomId = CheckProblemDetailActivity.this.getIntent().getStringExtra("roomId");
                    checkProblemNumberEntity.type = CheckProblemDetailActivity.this.getIntent().getStringExtra("type");
                    checkProblemNumberEntity._id = checkProblemNumberEntity.checkBatchID + "_" + checkProblemNumberEntity.buildingId + "_" + checkProblemNumberEntity.roomId + "_"
                            + checkProblemId + "_" + checkProblemNumberEntity.id + "_" + checkProblemNumberEntity.type;
                    newcheckProblemNumberList.add(checkProblemNumberEntity);
                }
                CheckProblemNumberDao checkProblemNumberDao = new CheckProblemNumberDao();
                checkProblemNumberDao.saveAll(newcheckProblemNumberList);
            }

            // Uses the same stamping and key scheme as saveNumberList for history records: the key
            // is batch_building_room_problem_recordId_type, and checkProblemId comes from the
            // argument rather than from each record.
            public final void saveRecordList(String checkProblemId, ArrayList<CheckProblemRecordEntity> checkProblemRecordList) {
                ArrayList<CheckProblemRecordEntity> newcheckProblemRecordList = new ArrayList<CheckProblemRecordEntity>();
                for (CheckProblemRecordEntity checkProblemRecordEntity : checkProblemRecordList) {
                    checkProblemRecordEntity.ecId = DeviceInfoUtils.getEcId(CheckProblemDetailActivity.this);
                    checkProblemRecordEntity.userId = DeviceInfoUtils.getCustomerId(CheckProblemDetailActivity.this);
                    checkProblemRecordEntity.projectId = DeviceInfoUtils.getProjectId(CheckProblemDetailActivity.this);
                    checkProblemRecordEntity.checkProblemId = checkProblemId;
                    checkProblemRecordEntity.checkBatchID = CheckProblemDetailActivity.this.getIntent().getStringExtra("checkBatchID");
                    checkProblemRecordEntity.checkBuildingId = CheckProblemDetailActivity.this.getIntent().getStringExtra("checkBuildingId");
                    checkProblemRecordEntity.buildingId = CheckProblemDetailActivity.this.getIntent().getStringExtra("buildingId");
                    checkProblemRecordEntity.roomId = CheckProblemDetailActivity.this.getIntent().getStringExtra("roomId");
                    checkProblemRecordEntity.type = CheckProblemDetailActivity.this.getIntent().getStringExtra("type");
                    checkProblemRecordEntity._id = checkProblemRecordEntity.checkBatchID + "_" + checkProblemRecordEntity.buildingId + "_" + checkProblemRecordEntity.roomId + "_"
                            + checkProblemId + "_" + checkProblemRecordEntity.id + "_" + checkProblemRecordEntity.type;
                    newcheckProblemRecordList.add(checkProblemRecordEntity);
                }
                CheckProblemRecordDao checkProblemRecordDao = new CheckProblemRecordDao();
                checkProblemRecordDao.saveAll(newcheckProblemRecordList);
            }

            // Offline path. The problem id comes from the Intent's entity, and findById replaces
            // that entity with the stored one, looked up by ecId, customer, user name and project.
            // An empty id on the result shows the toast but does not stop the method. Number and
            // record lists are then queried by the checkProblemId argument and attached before
            // binding. roomName is the captured argument of loadDetailRemote.
            public final void loadFromDb(final String roomId, final String checkProblemId, String errorMessage) {
                String ecId = DeviceInfoUtils.getEcId(CheckProblemDetailActivity.this);
                String userId = DeviceInfoUtils.getCustomerId(CheckProblemDetailActivity.this);
                String userName = DeviceInfoUtils.getUserName(CheckProblemDetailActivity.this);
                String projectId = DeviceInfoUtils.getProjectId(CheckProblemDetailActivity.this);
                CheckProblemDetailEntity storedEntity = (CheckProblemDetailEntity) CheckProblemDetailActivity.this.getIntent().getSerializableExtra("CheckProblemDetailEntity");
                CheckProblemDetailDao checkProblemDetailDao = new CheckProblemDetailDao();
                storedEntity = checkProblemDetailDao.findById(storedEntity.id, ecId, userId, userName, projectId);
                if (MaxLengthWatcher.isEmptyValue(storedEntity.id) == true)
                    Toast.makeText(CheckProblemDetailActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                CheckProblemNumberDao checkProblemNumberDao = new CheckProblemNumberDao();
                ArrayList<CheckProblemNumberEntity> checkProblemNumberList = checkProblemNumberDao.queryByProblem(
                        checkProblemId, ecId, userId, userName, projectId);

                CheckProblemRecordDao checkProblemRecordDao = new CheckProblemRecordDao();
                ArrayList<CheckProblemRecordEntity> checkProblemRecordList = checkProblemRecordDao.queryByCheckProblem(checkProblemId, ecId, userId, userName, projectId);

                // The stored detail's own lists are replaced by the separately queried child rows,
                // so the child tables supply both lists.
                storedEntity.checkProblemList = checkProblemNumberList;
                storedEntity.checkProblemRecordList = checkProblemRecordList;
                bindAll(roomId, roomName, storedEntity);
            }

            // Binding order is click listeners, then header views and badges, then history
            // records, then the number list. Each step looks its views up again, so the whole
            // sequence can repeat on every reload.
            public final void bindAll(String roomId, String roomName, CheckProblemDetailEntity checkProblem) {
                setupActionButtons(roomId, roomName, checkProblem);
                bindDetailViews(checkProblem);
                bindCheckProblemRecordList(checkProblem);
                bindCheckProblemList(checkProblem);
            }

            // Builds the record list by hand in a LinearLayout instead of using an adapter.
            // Existing children are removed first, so the child-count test just after is always
            // true. The list is therefore rebuilt whenever the record list is non-null, and a null
            // list leaves the section empty.
            public final void bindCheckProblemRecordList(final CheckProblemDetailEntity checkProblemDetailEntity) {
                LinearLayout list = findViewById(R.id.lyt_check_problem_record_parent);
                list.removeAllViews();
                if (list.getChildCount() == 0 && checkProblemDetailEntity.checkProblemRecordList != null) {
                    CheckProblemRecordEntity checkProblemRecordEntity;
                    View itemView;
                    for (int i = 0; i < checkProblemDetailEntity.checkProblemRecordList.size(); i++) {
                        checkProblemRecordEntity = checkProblemDetailEntity.checkProblemRecordList.get(i);
                        // Each row is inflated with a null parent, so the root layout_ attributes
                        // of the item XML are not used and addView supplies default params. The
                        // row id is set to position i and the row is inserted at index i, which
                        // keeps view order equal to list order.
                        itemView = getLayoutInflater().inflate(R.layout.item_check_problem_record_lst,
                                null);
                        itemView.setId(i);
                        bindHeaderVisibility(i, itemView);
                        bindRecordItem(checkProblemRecordEntity, itemView);
                        list.addView(itemView, i);
                    }
                }
            }

            // Only the first row (i == 0) shows the header views, so the section header appears
            // once above the list.
            public final void bindHeaderVisibility(final int i, final View itemView) {
                View vHeader = itemView.findViewById(R.id.v_header);
                View lytParent = itemView.findViewById(R.id.lyt_header);
                if (i == 0) {
                    vHeader.setVisibility(View.VISIBLE);
                    lytParent.setVisibility(View.VISIBLE);
                } else {
                    vHeader.setVisibility(View.GONE);
                    lytParent.setVisibility(View.GONE);
                }
            }

            // Fills one history row. Each optional field follows the same rule: a non-empty value
            // fills its text view, and an empty one hides its row layout.
            public final void bindRecordItem(CheckProblemRecordEntity checkProblemRecordEntity, View itemView) {
                if (MaxLengthWatcher.isEmptyValue(checkProblemRecordEntity.createTime) == false) {
                    TextView tvType = ((TextView) itemView.findViewById(R.id.tv_time_type));
                    // state "1" to "11" each select a matching time label, and any other value
                    // falls back to the "other" label. The label is set only when createTime is
                    // present; otherwise the whole time row is hidden.
                    if (checkProblemRecordEntity.state.equals("1")) {
                        tvType.setText(CheckProblemDetailActivity.this
                                .getString(R.string.check_room_record_create_time_state_1_hint));
                    } else if (checkProblemRecordEntity.state.equals("2")) {
                        tvType.setText(CheckProblemDetailActivity.this
                                .getString(R.string.check_room_record_create_time_state_2_hint));
                    } else if (checkProblemRecordEntity.state.equals("3")) {
                        tvType.setText(CheckProblemDetailActivity.this
                                .getString(R.string.check_room_record_create_time_state_3_hint));
                    } else if (checkProblemRecordEntity.state.equals("4")) {
                        tvType.setText(CheckProblemDetailActivity.this
                                .getString(R.string.check_room_record_create_time_state_4_hint));
                    } else if (checkProblemRecordEntity.state.equals("5")) {
                        tvType.setText(CheckProblemDetailActivity.this
                                .getString(R.string.check_room_record_create_time_state_5_hint));
                    } else if (checkProblemRecordEntity.state.equals("6")) {
                        tvType.setText(CheckProblemDetailActivity.this
                                .getString(R.string.check_room_record_create_time_state_6_hint));
                    } else if (checkProblemRecordEntity.state.equals("7")) {
                        tvType.setText(CheckProblemDetailActivity.this
                                .getString(R.string.check_room_record_create_time_state_7_hint));
                    } else if (checkProblemRecordEntity.state.equals("8")) {
                        tvType.setText(CheckProblemDetailActivity.this
                                .getString(R.string.check_room_record_create_time_state_8_hint));
                    } else if (checkProblemRecordEntity.state.equals("9")) {
                        tvType.setText(CheckProblemDetailActivity.this
                                .getString(R.string.check_room_record_create_time_state_9_hint));
                    } else if (checkProblemRecordEntity.state.equals("10")) {
                        tvType.setText(CheckProblemDetailActivity.this
                                .getString(R.string.check_room_record_create_time_state_10_hint));
                    } else if (checkProblemRecordEntity.state.equals("11")) {
                        tvType.setText(CheckProblemDetailActivity.this
                                .getString(R.string.check_room_record_create_time_state_11_hint));
                    } else {
                        tvType.setText(CheckProblemDetailActivity.this
                                .getString(R.string.check_room_record_create_time_state_other_hint));
                    }
                    ((TextView) itemView.findViewById(R.id.tv_create_time))
                            .setText(checkProblemRecordEntity.createTime);
                } else {
                    itemView.findViewById(R.id.lyt_create_time).setVisibility(View.GONE);
                }
                if (MaxLengthWatcher.isEmptyValue(checkProblemRecordEntity.employeeName) == false) {
                    ((TextView) itemView.findViewById(R.id.tv_employee_name))
                            .setText(checkProblemRecordEntity.employeeName);
                } else {
                    itemView.findViewById(R.id.lyt_employee_name).setVisibility(View.GONE);
                }
                bindReturnReason(checkProblemRecordEntity, itemView);
                if (MaxLengthWatcher.isEmptyValue(checkProblemRecordEntity.number) == false) {
                    ((TextView) itemView.findViewById(R.id.tv_number))
                            .setText(checkProblemRecordEntity.number);
                } else {
                    itemView.findViewById(R.id.lyt_number).setVisibility(View.GONE);
                }
                bindRecordStatusButtons(checkProblemRecordEntity, itemView);
                // The description is inserted into the check_room_record_description_hint string
                // with String.format, so that template decides where the text appears.
                if (MaxLengthWatcher.isEmptyValue(checkProblemRecordEntity.description) == false) {
                    ((TextView) itemView.findViewById(R.id.tv_description))
                            .setText(String
                                    .format(
                                            CheckProblemDetailActivity.this
                                                    .getString(R.string.check_room_record_description_hint),
                                            checkProblemRecordEntity.description));
                } else {
                    itemView.findViewById(R.id.lyt_description).setVisibility(View.GONE);
                }
                // Local paths and urls are merged into one list; an empty result hides the images
                // block.
                ArrayList<ImageItem> imgList = ImageUtils.mergeImageItems(checkProblemRecordEntity.imgPathList, checkProblemRecordEntity.urlList);
                final View lytImgId = itemView.findViewById(R.id.lyt_img_id);
                if (imgList.size() > 0) {
                    lytImgId.setVisibility(View.VISIBLE);
                    final GridView gvImgId = itemView.findViewById(R.id.gv_img_id);
                    new ImageGridAdapter(CheckProblemDetailActivity.this, gvImgId, imgList, false, false, true);
                    // The images block gets an explicit height by image count: 84dp for up to 4
                    // images, 156dp for up to 8, and 228dp for up to 12, which is 72dp more for
                    // each further group of four. For example, 6 images fall in the second band
                    // and get 156dp converted to pixels. With more than 12 images, the height from
                    // the layout is kept.
                    if (imgList.size() <= 4) {
                        setImageGridSize(lytImgId,
                                DensityUtils.dp2px(CheckProblemDetailActivity.this, 84));
                    } else if (imgList.size() <= 8) {
                        setImageGridSize(lytImgId,
                                DensityUtils.dp2px(CheckProblemDetailActivity.this, 156));
                    } else if (imgList.size() <= 12) {
                        setImageGridSize(lytImgId,
                                DensityUtils.dp2px(CheckProblemDetailActivity.this, 228));
                    }
                    // Even when images exist, records with state "1", or with state "5" and
                    // returnReason "2", hide the block. This happens after the adapter has been
                    // set up.
                    if (checkProblemRecordEntity.state.equals("1")) {
                        lytImgId.setVisibility(View.GONE);
                    } else if (checkProblemRecordEntity.state.equals("5")
                            && checkProblemRecordEntity.returnReason.equals("2")) {
                        lytImgId.setVisibility(View.GONE);
                    }
                } else {
                    lytImgId.setVisibility(View.GONE);
                }
            }

            // Replaces the block's layout params with new LinearLayout params of full screen width
            // and the given pixel height. Any margins or weight from the item layout are dropped
            // together with the old params.
            public final void setImageGridSize(final View lytImgId, int height) {
                ScreenUtils screenUtils = new ScreenUtils();
                int width =
                        screenUtils.getScreenWidth(CheckProblemDetailActivity.this);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        width, height);
                lytImgId.setLayoutParams(ll);
            }

            // An empty reason or "0" hides the reason row. "1" to "3" each select a reason hint.
            // Any other value leaves the row visible with its layout text.
            public final void bindReturnReason(CheckProblemRecordEntity checkProblemRecordEntity,
                    View itemView) {
                if (MaxLengthWatcher.isEmptyValue(checkProblemRecordEntity.returnReason) == false
                        && checkProblemRecordEntity.returnReason.equals("0") == false) {

                    TextView tvReturnReason = itemView
                            .findViewById(R.id.tv_return_reason);
                    if (checkProblemRecordEntity.returnReason.equals("1")) {
                        tvReturnReason.setText(CheckProblemDetailActivity.this
                                .getString(R.string.check_return_reason_1_hint));
                    } else if (checkProblemRecordEntity.returnReason.equals("2")) {
                        tvReturnReason.setText(CheckProblemDetailActivity.this
                                .getString(R.string.check_return_reason_2_hint));
                    } else if (checkProblemRecordEntity.returnReason.equals("3")) {
                        tvReturnReason.setText(CheckProblemDetailActivity.this
                                .getString(R.string.check_return_reason_3_hint));
                    }
                } else {
                    itemView.findViewById(R.id.lyt_return_reason).setVisibility(View.GONE);
                }
            }

            // The status block shows only for records in state "4" or "5" whose childStatus is
            // present and not "0"; every other record hides lyt_status. Inside the block,
            // childStatus "1", "2", "9", "-1" or "10" shows exactly the matching badge and hides
            // the other five. An unlisted value such as "3" leaves all six at their layout
            // visibility.
            public final void bindRecordStatusButtons(CheckProblemRecordEntity checkProblemRecordEntity,
                    View itemView) {
                if ((checkProblemRecordEntity.state.equals("4") || checkProblemRecordEntity.state
                        .equals("5"))
                        && MaxLengthWatcher.isEmptyValue(checkProblemRecordEntity.childStatus) == false
                        && checkProblemRecordEntity.childStatus.equals("0") == false) {
                    View btnStatus0 = itemView.findViewById(R.id.btn_status0);
                    View btnStatus1 = itemView.findViewById(R.id.btn_status1);
                    View btnStatus2 = itemView.findViewById(R.id.btn_status2);
                    View btnStatus9 = itemView.findViewById(R.id.btn_status9);
                    View btnStatus_1 = itemView.findViewById(R.id.btn_status_1);
                    View btnStatus10 = itemView.findViewById(R.id.btn_status10);
                    if (checkProblemRecordEntity.childStatus.equals("0")) {
                        btnStatus0.setVisibility(View.VISIBLE);
                        btnStatus1.setVisibility(View.GONE);
                        btnStatus2.setVisibility(View.GONE);
                        btnStatus9.setVisibility(View.GONE);
                        btnStatus_1.setVisibility(View.GONE);
                        btnStatus10.setVisibility(View.GONE);
                    } else if (checkProblemRecordEntity.childStatus.equals("1")) {
                        btnStatus0.setVisibility(View.GONE);
                        btnStatus1.setVisibility(View.VISIBLE);
                        btnStatus2.setVisibility(View.GONE);
                        btnStatus9.setVisibility(View.GONE);
                        btnStatus_1.setVisibility(View.GONE);
                        btnStatus10.setVisibility(View.GONE);
                    } else if (checkProblemRecordEntity.childStatus.equals("2")) {
                        btnStatus0.setVisibility(View.GONE);
                        btnStatus1.setVisibility(View.GONE);
                        btnStatus2.setVisibility(View.VISIBLE);
                        btnStatus9.setVisibility(View.GONE);
                        btnStatus_1.setVisibility(View.GONE);
                        btnStatus10.setVisibility(View.GONE);
                    } else if (checkProblemRecordEntity.childStatus.equals("9")) {
                        btnStatus0.setVisibility(View.GONE);
                        btnStatus1.setVisibility(View.GONE);
                        btnStatus2.setVisibility(View.GONE);
                        btnStatus9.setVisibility(View.VISIBLE);
                        btnStatus_1.setVisibility(View.GONE);
                        btnStatus10.setVisibility(View.GONE);
                    } else if (checkProblemRecordEntity.childStatus.equals("-1")) {
                        btnStatus0.setVisibility(View.GONE);
                        btnStatus1.setVisibility(View.GONE);
                        btnStatus2.setVisibility(View.GONE);
                        btnStatus9.setVisibility(View.GONE);
                        btnStatus_1.setVisibility(View.VISIBLE);
                        btnStatus10.setVisibility(View.GONE);
                    } else if (checkProblemRecordEntity.childStatus.equals("10")) {
                        btnStatus0.setVisibility(View.GONE);
                        btnStatus1.setVisibility(View.GONE);
                        btnStatus2.setVisibility(View.GONE);
                        btnStatus9.setVisibility(View.GONE);
                        btnStatus_1.setVisibility(View.GONE);
                        btnStatus10.setVisibility(View.VISIBLE);
                    }
                    View btnRemade1 = itemView.findViewById(R.id.btn_remade1);

                    // The remade marker is independent of the status badge and shows only when
                    // remade is "1".
                    if (checkProblemRecordEntity.remade.equals("1")) {
                        btnRemade1.setVisibility(View.VISIBLE);
                    } else {
                        btnRemade1.setVisibility(View.GONE);
                    }
                } else {
                    itemView.findViewById(R.id.lyt_status).setVisibility(View.GONE);
                }
            }

            // Builds the number list the same way as the record list: clear it, then inflate one
            // item_check_problem_lst row per entry, with the row id and index equal to its
            // position. Unlike record rows, these rows get no fixed image height.
            public final void bindCheckProblemList(final CheckProblemDetailEntity checkProblemDetailEntity) {
                LinearLayout list = findViewById(R.id.lyt_check_problem_parent);
                list.removeAllViews();
                if (list.getChildCount() == 0 && checkProblemDetailEntity.checkProblemList != null) {
                    CheckProblemNumberEntity checkProblemNumber;
                    View itemView;
                    for (int i = 0; i < checkProblemDetailEntity.checkProblemList.size(); i++) {
                        checkProblemNumber = checkProblemDetailEntity.checkProblemList.get(i);
                        itemView = getLayoutInflater().inflate(R.layout.item_check_problem_lst,
                                null);
                        itemView.setId(i);
                        bindItemPlaceholder(i, itemView);
                        bindNumberItem(checkProblemNumber, itemView);
                        list.addView(itemView, i);
                    }
                }
            }

            public final void bindItemPlaceholder(final int i, final View itemView) {
            }

            // The number text and item description are always set, even when empty. The
            // description row and the images are shown or hidden by content, as in the header
            // section.
            public final void bindNumberItem(CheckProblemNumberEntity checkProblemNumber, View itemView) {
                ((TextView) itemView.findViewById(R.id.tv_number))
                        .setText(checkProblemNumber.number);
                bindStatusButtons(checkProblemNumber, itemView);
                ((TextView) itemView.findViewById(R.id.tv_check_item_description_name))
                        .setText(checkProblemNumber.checkItemDescriptionName);
                if (MaxLengthWatcher.isEmptyValue(checkProblemNumber.description) == true) {
                    itemView.findViewById(R.id.lyt_description).setVisibility(View.GONE);
                    itemView.findViewById(R.id.iv_description).setVisibility(View.GONE);
                } else {
                    ((TextView) itemView.findViewById(R.id.tv_description))
                            .setText(checkProblemNumber.description);
                    itemView.findViewById(R.id.lyt_description).setVisibility(View.VISIBLE);
                    itemView.findViewById(R.id.iv_description).setVisibility(View.VISIBLE);
                }
                ArrayList<ImageItem> imgList = ImageUtils.mergeImageItems(checkProblemNumber.imgPathList, checkProblemNumber.urlList);
                final View lytImgId = itemView.findViewById(R.id.lyt_img_id);
                if (imgList.size() > 0) {
                    lytImgId.setVisibility(View.VISIBLE);
                    final GridView gvImgId = itemView.findViewById(R.id.gv_img_id);
                    new ImageGridAdapter(CheckProblemDetailActivity.this, gvImgId, imgList, false, false, true);
                } else {
                    lytImgId.setVisibility(View.GONE);
                }
            }

            // Uses the same badge mapping as bindRecordStatusButtons but reads the entry's own
            // status, with no outer state check. "0", "1", "2", "9", "-1" and "10" each show one
            // badge and hide the rest, and other values keep the layout defaults. status and
            // remade are compared with equals, so both must be non-null.
            public final void bindStatusButtons(final CheckProblemNumberEntity checkProblemNumber, final View itemView) {
                View btnStatus0 = itemView.findViewById(R.id.btn_status0);
                View btnStatus1 = itemView.findViewById(R.id.btn_status1);
                View btnStatus2 = itemView.findViewById(R.id.btn_status2);
                View btnStatus9 = itemView.findViewById(R.id.btn_status9);
                View btnStatus_1 = itemView.findViewById(R.id.btn_status_1);
                View btnStatus10 = itemView.findViewById(R.id.btn_status10);
                if (checkProblemNumber.status.equals("0")) {
                    btnStatus0.setVisibility(View.VISIBLE);
                    btnStatus1.setVisibility(View.GONE);
                    btnStatus2.setVisibility(View.GONE);
                    btnStatus9.setVisibility(View.GONE);
                    btnStatus_1.setVisibility(View.GONE);
                    btnStatus10.setVisibility(View.GONE);
                } else if (checkProblemNumber.status.equals("1")) {
                    btnStatus0.setVisibility(View.GONE);
                    btnStatus1.setVisibility(View.VISIBLE);
                    btnStatus2.setVisibility(View.GONE);
                    btnStatus9.setVisibility(View.GONE);
                    btnStatus_1.setVisibility(View.GONE);
                    btnStatus10.setVisibility(View.GONE);
                } else if (checkProblemNumber.status.equals("2")) {
                    btnStatus0.setVisibility(View.GONE);
                    btnStatus1.setVisibility(View.GONE);
                    btnStatus2.setVisibility(View.VISIBLE);
                    btnStatus9.setVisibility(View.GONE);
                    btnStatus_1.setVisibility(View.GONE);
                    btnStatus10.setVisibility(View.GONE);
                } else if (checkProblemNumber.status.equals("9")) {
                    btnStatus0.setVisibility(View.GONE);
                    btnStatus1.setVisibility(View.GONE);
                    btnStatus2.setVisibility(View.GONE);
                    btnStatus9.setVisibility(View.VISIBLE);
                    btnStatus_1.setVisibility(View.GONE);
                    btnStatus10.setVisibility(View.GONE);
                } else if (checkProblemNumber.status.equals("-1")) {
                    btnStatus0.setVisibility(View.GONE);
                    btnStatus1.setVisibility(View.GONE);
                    btnStatus2.setVisibility(View.GONE);
                    btnStatus9.setVisibility(View.GONE);
                    btnStatus_1.setVisibility(View.VISIBLE);
                    btnStatus10.setVisibility(View.GONE);
                } else if (checkProblemNumber.status.equals("10")) {
                    btnStatus0.setVisibility(View.GONE);
                    btnStatus1.setVisibility(View.GONE);
                    btnStatus2.setVisibility(View.GONE);
                    btnStatus9.setVisibility(View.GONE);
                    btnStatus_1.setVisibility(View.GONE);
                    btnStatus10.setVisibility(View.VISIBLE);
                }
                View btnRemade1 = itemView.findViewById(R.id.btn_remade1);

                if (checkProblemNumber.remade.equals("1")) {
                    btnRemade1.setVisibility(View.VISIBLE);
                } else {
                    btnRemade1.setVisibility(View.GONE);
                }
            }
        };
        // The loading layout is shown and the data layout hidden before the thread starts;
        // handleMessage reverses this.
        lytLoadAndReload.setVisibility(View.VISIBLE);
        lytLoad.setVisibility(View.VISIBLE);
        lytReload.setVisibility(View.GONE);
        lytData.setVisibility(View.GONE);
        // Always reports 0x0, so the detail is read from the local database
        new Thread() {
            @Override
            public void run() {
                // The worker thread only builds the Message. sendMessage queues it on the main
                // Looper, so all view work happens in handleMessage.
                Message msg = new Message();
                try {
                    msg.what = 0x0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Sets the header badges, and which action rows appear, from status. Exactly one badge shows
     * for "0", "1", "2", "9", "-1" or "10". Quick service shows only for "0" or "1". Cancel shows
     * for every status except "9", "-1" and "10". Return and pass show together, and only for "2".
     * Example: status "2" shows badge 2, cancel, return and pass, and hides quick service; status
     * "9" hides every action row.
     */
    public final void updateButtonStates(CheckProblemDetailEntity checkProblemDetailEntity) {
        View btnStatus0 = findViewById(R.id.btn_status0);
        View btnStatus1 = findViewById(R.id.btn_status1);
        View btnStatus2 = findViewById(R.id.btn_status2);
        View btnStatus9 = findViewById(R.id.btn_status9);
        View btnStatus_1 = findViewById(R.id.btn_status_1);
        View btnStatus10 = findViewById(R.id.btn_status10);
        View btnRemade1 = findViewById(R.id.btn_remade1);
        // remade "1" shows the remade marker whatever the status.
        if (checkProblemDetailEntity.remade.equals("1")) {
            btnRemade1.setVisibility(View.VISIBLE);
        } else {
            btnRemade1.setVisibility(View.GONE);
        }
        if (checkProblemDetailEntity.status.equals("0")) {
            btnStatus0.setVisibility(View.VISIBLE);
            btnStatus1.setVisibility(View.GONE);
            btnStatus2.setVisibility(View.GONE);
            btnStatus9.setVisibility(View.GONE);
            btnStatus_1.setVisibility(View.GONE);
            btnStatus10.setVisibility(View.GONE);
        } else if (checkProblemDetailEntity.status.equals("1")) {
            btnStatus0.setVisibility(View.GONE);
            btnStatus1.setVisibility(View.VISIBLE);
            btnStatus2.setVisibility(View.GONE);
            btnStatus9.setVisibility(View.GONE);
            btnStatus_1.setVisibility(View.GONE);
            btnStatus10.setVisibility(View.GONE);
        } else if (checkProblemDetailEntity.status.equals("2")) {
            btnStatus0.setVisibility(View.GONE);
            btnStatus1.setVisibility(View.GONE);
            btnStatus2.setVisibility(View.VISIBLE);
            btnStatus9.setVisibility(View.GONE);
            btnStatus_1.setVisibility(View.GONE);
            btnStatus10.setVisibility(View.GONE);
        } else if (checkProblemDetailEntity.status.equals("9")) {
            btnStatus0.setVisibility(View.GONE);
            btnStatus1.setVisibility(View.GONE);
            btnStatus2.setVisibility(View.GONE);
            btnStatus9.setVisibility(View.VISIBLE);
            btnStatus_1.setVisibility(View.GONE);
            btnStatus10.setVisibility(View.GONE);
        } else if (checkProblemDetailEntity.status.equals("-1")) {
            btnStatus0.setVisibility(View.GONE);
            btnStatus1.setVisibility(View.GONE);
            btnStatus2.setVisibility(View.GONE);
            btnStatus9.setVisibility(View.GONE);
            btnStatus_1.setVisibility(View.VISIBLE);
            btnStatus10.setVisibility(View.GONE);
        } else if (checkProblemDetailEntity.status.equals("10")) {
            btnStatus0.setVisibility(View.GONE);
            btnStatus1.setVisibility(View.GONE);
            btnStatus2.setVisibility(View.GONE);
            btnStatus9.setVisibility(View.GONE);
            btnStatus_1.setVisibility(View.GONE);
            btnStatus10.setVisibility(View.VISIBLE);
        }
        if (checkProblemDetailEntity.status.equals("0")) {
            findViewById(R.id.lyt_quick_service_check_problem).setVisibility(View.VISIBLE);
        } else if (checkProblemDetailEntity.status.equals("1")) {
            findViewById(R.id.lyt_quick_service_check_problem).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.lyt_quick_service_check_problem).setVisibility(View.GONE);
        }

        if (checkProblemDetailEntity.status.equals("9")
                || checkProblemDetailEntity.status.equals("-1")
                || checkProblemDetailEntity.status.equals("10")) {
            findViewById(R.id.lyt_cancel_check_problem).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lyt_cancel_check_problem).setVisibility(View.VISIBLE);
        }
        if (checkProblemDetailEntity.status.equals("2")) {
            findViewById(R.id.lyt_return_check_problem).setVisibility(View.VISIBLE);
            findViewById(R.id.lyt_pass_check_problem).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.lyt_return_check_problem).setVisibility(View.GONE);
            findViewById(R.id.lyt_pass_check_problem).setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for a pass submit. prepareSubmit fills the shared dealRoomSubmit, then the pass
     * button and its progress bar are handed to submitPassWithProgress. prepareSubmit returns true
     * on every path, so execution always continues past the check.
     */
    public void dealPassCheckProblem(final String roomId, final String roomName, final CheckProblemDetailEntity checkProblem) {
        if (prepareSubmit(roomId, checkProblem) == false) {
            return;
        }
        final View btnPass = findViewById(R.id.btn_pass_check_problem);
        final ProgressBar pb = findViewById(R.id.pb_pass_check_problem);
        submitPassWithProgress(btnPass, pb, dealRoomSubmit, checkProblem);
    }

    /**
     * Follows the same sequence as the pass entry, but works on the quick-service button and its
     * own progress bar and ends in submitQuickServiceWithProgress.
     */
    public void dealQuickServiceCheckProblem(final String roomId, final String roomName,
            final CheckProblemDetailEntity checkProblem) {
        if (prepareSubmit(roomId, checkProblem) == false) {
            return;
        }
        final View btnQuickServiceCheckProblem = findViewById(R.id.btn_quick_service_check_problem);
        final ProgressBar pb = findViewById(R.id.pb_quick_service_check_problem);
        submitQuickServiceWithProgress(btnQuickServiceCheckProblem, pb, dealRoomSubmit, checkProblem);
    }

    /**
     * Creates dealRoomSubmit once, then overwrites its identifying fields on every call, so a
     * second submit from the same screen refreshes the same object. createTime is taken here;
     * submitTime is set later in submitCheckProblem. checkRoomId gets the roomId argument, while
     * roomId gets the Intent's "roomId" extra.
     */
    public final boolean prepareSubmit(final String roomId, final CheckProblemDetailEntity checkProblem) {
        if (dealRoomSubmit == null) {
            this.dealRoomSubmit = new DealRoomSubmitEntity();
        }
        dealRoomSubmit.createTime = DateUtils.getCurrentDateTime();
        dealRoomSubmit.checkRoomId = roomId;
        dealRoomSubmit.checkProblemId = checkProblem.id;
        dealRoomSubmit.checkBatchID = getIntent().getStringExtra("checkBatchID");
        dealRoomSubmit.checkBuildingId = getIntent().getStringExtra("checkBuildingId");
        dealRoomSubmit.buildingId = getIntent().getStringExtra("buildingId");
        dealRoomSubmit.roomId = getIntent().getStringExtra("roomId");
        dealRoomSubmit.type = getIntent().getStringExtra("type");
        dealRoomSubmit.roomModelImageID = checkProblem.roomModelImageID;
        dealRoomSubmit.checkRoomPartID = checkProblem.checkRoomPartID;
        dealRoomSubmit.checkPartId = checkProblem.checkPartID;
        return true;
    }

    /**
     * Applies a submit locally. className is a plain key, not a class reference.
     * "PassProblemSubmitEntity" sets status "9", and "QuickServiceCheckProblemDetailEntity" sets
     * status "2"; each saves the entity and calls handleSubmitResult with that status. Any other
     * string changes no status but still queues a DealRoomSubmit row, shows the toast and sets
     * RESULT_OK. dealRoomSubmit must already be prepared, because its roomName is assigned first.
     */
    public final void submitCheckProblem(final String className, final CheckProblemDetailEntity checkProblemDetailEntity) {
        dealRoomSubmit.roomName = getIntent().getStringExtra("roomName");
        if (className.equals("PassProblemSubmitEntity")) {
            CheckProblemDetailDao checkProblemDetailDao = new CheckProblemDetailDao();
            checkProblemDetailEntity.status = "9";
            checkProblemDetailDao.saveEntity(checkProblemDetailEntity);
            CheckProblemUtils checkProblemUtils = new CheckProblemUtils();
            checkProblemUtils.handleSubmitResult(checkProblemDetailEntity, "9", this, getIntent().getStringExtra("checkBatchID"), getIntent().getStringExtra("roomId"),
                    getIntent().getStringExtra("type"));
            CheckRoomEntity checkRoomEntity = (CheckRoomEntity) getIntent().getSerializableExtra("CheckRoomEntity");
            String ecId = DeviceInfoUtils.getEcId(CheckProblemDetailActivity.this);
            String userId = DeviceInfoUtils.getCustomerId(CheckProblemDetailActivity.this);
            String userName = DeviceInfoUtils.getUserName(CheckProblemDetailActivity.this);
            String projectId = DeviceInfoUtils.getProjectId(CheckProblemDetailActivity.this);
            // The room's problems are listed after this one has been saved, so the list may
            // already hold it with status "9". The id check below skips it in either case.
            ArrayList<CheckProblemDetailEntity> list = checkProblemDetailDao.listByBatchRoom(getIntent().getStringExtra("checkBatchID"), getIntent().getStringExtra("roomId"),
                    ecId, userId, userName, projectId, getIntent().getStringExtra("type"), "");
            // The room is finished once every other problem is passed (9), invalid (-1) or 11
            boolean finished = true;
            // Example walk: for stored statuses "9", "-1" and "2", where the "2" belongs to
            // another problem, the third entry sets finished to false and ends the loop. An empty
            // list leaves finished true.
            for (CheckProblemDetailEntity entity : list) {
                if (entity.status.equals("9") == true) {
                    continue;
                }
                if (entity.status.equals("-1") == true) {
                    continue;
                }
                if (entity.status.equals("11") == true) {
                    continue;
                }
                if (checkProblemDetailEntity.id.equals(entity.id) == true) {
                    continue;
                }
                finished = false;
                break;
            }

            // When the room is finished, the CheckRoomEntity from the Intent gets status "3" and
            // is saved. oldStatus is captured first so the sync helpers receive the change from
            // the previous status to "3". syncFloorStatus runs first because it is an argument,
            // and its return value is passed into syncUnitStatus.
            if (finished == true) {
                CheckRoomDao checkRoomDao = new CheckRoomDao();
                String oldStatus = checkRoomEntity.status;
                checkRoomEntity.status = "3";
                // 保存状态
                checkRoomDao.save(checkRoomEntity);
                CheckRoomSyncHelper syncHelper = new CheckRoomSyncHelper();
                syncHelper.syncUnitStatus(this, checkRoomEntity, oldStatus, "3",
                        syncHelper.syncFloorStatus(this, checkRoomEntity, oldStatus, "3", checkRoomDao));

                // updateRoomStatus receives "5" after the room row has been saved with "3".
                RoomStatusUpdater updater = new RoomStatusUpdater();
                updater.updateRoomStatus(checkRoomEntity, "5");
            }
        } else if (className.equals("QuickServiceCheckProblemDetailEntity") == true) {
            CheckProblemDetailDao checkProblemDetailDao = new CheckProblemDetailDao();
            checkProblemDetailEntity.status = "2";
            checkProblemDetailDao.saveEntity(checkProblemDetailEntity);
            CheckProblemUtils checkProblemUtils = new CheckProblemUtils();
            checkProblemUtils.handleSubmitResult(checkProblemDetailEntity, "2", this, getIntent().getStringExtra("checkBatchID"), getIntent().getStringExtra("roomId"),
                    getIntent().getStringExtra("type"));
        }
        // Every submit, whatever its className, is queued as a DealRoomSubmit row scoped to the
        // device's ecId, customer and project.
        DealRoomSubmitDao dealRoomSubmitDao = new DealRoomSubmitDao();
        dealRoomSubmit.ecId = DeviceInfoUtils.getEcId(CheckProblemDetailActivity.this);
        dealRoomSubmit.userId = DeviceInfoUtils.getCustomerId(CheckProblemDetailActivity.this);
        dealRoomSubmit.projectId = DeviceInfoUtils.getProjectId(CheckProblemDetailActivity.this);
        dealRoomSubmit.submitType = className;
        // idAddSubmitType joins the problem id, className and the current millis with no
        // separator: "P4", "PassProblemSubmitEntity" and 12345 give
        // "P4PassProblemSubmitEntity12345". Repeated submits of one problem therefore get distinct
        // ids as long as the clock has moved on.
        dealRoomSubmit.idAddSubmitType = dealRoomSubmit.checkProblemId + dealRoomSubmit.submitType + System.currentTimeMillis();
        dealRoomSubmit.submitTime = DateUtils.getCurrentDateTime();
        dealRoomSubmitDao.saveSubmit(dealRoomSubmit);

        // Both known submit kinds add a record through CheckProblemSubmitHelper using the queued
        // submit; other className values do not.
        if (className.equals("PassProblemSubmitEntity") == true) {
            CheckProblemSubmitHelper.saveRecordForSubmit(this, dealRoomSubmit);
        } else if (className.equals("QuickServiceCheckProblemDetailEntity") == true) {
            CheckProblemSubmitHelper.saveRecordForSubmit(this, dealRoomSubmit);
        }

        // Only a pass increments the pass count, keyed by the batch, building, room and type
        // extras plus the device identity.
        if (className.equals("PassProblemSubmitEntity") == true) {
            CheckPartProblemCounter.increasePassProblemCount(dealRoomSubmit, getIntent().getStringExtra("checkBatchID"), getIntent().getStringExtra("buildingId"),
                    getIntent().getStringExtra("roomId"), getIntent().getStringExtra("type"), DeviceInfoUtils.getEcId(this), DeviceInfoUtils.getCustomerId(this), DeviceInfoUtils.getUserName(this),
                    DeviceInfoUtils.getProjectId(this));
        }
        // RESULT_OK is set so that the caller sees a change when this screen later finishes; the
        // screen itself stays open here.
        setResult(Activity.RESULT_OK);
        Toast.makeText(CheckProblemDetailActivity.this, getString(R.string.db_save_success_hint), Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs a pass submit with the pass button made unclickable and its progress bar shown until
     * the handler answers. The dealRoomSubmit parameter shadows the field; dealPassCheckProblem
     * passes the field itself, so both names refer to one object.
     */
    public final void submitPassWithProgress(final View btnPass, final ProgressBar pb, final DealRoomSubmitEntity dealRoomSubmit, final CheckProblemDetailEntity checkProblemDetailEntity) {
        btnPass.setClickable(false);
        pb.setVisibility(View.VISIBLE);
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // 进行UI操作
                btnPass.setClickable(true);
                pb.setVisibility(View.GONE);
                StateHolder stateHolder = new StateHolder();
                switch (msg.what) {
                // Code 0x0 stores the pass locally through submitCheckProblem and then reloads the
                // detail. The screen stays open, so the new status badge and the emptied action
                // rows show.
                case 0x0:
                    submitCheckProblem("PassProblemSubmitEntity",
                            checkProblemDetailEntity);
                    refreshDetail();
                    break;
                // Code 0x2 expects a StateHolder whose payload is a BaseEntity.ResultEntity.
                // success "true" deletes the queued submit and reports success; any other value
                // falls back to the local submit path. Both outcomes set RESULT_OK and then finish
                // the screen.
                case 0x2:
                    stateHolder = (StateHolder) msg.obj; // 从message对象里面提取出结果数据
                    BaseEntity.ResultEntity resultEntity = (BaseEntity.ResultEntity) stateHolder.payload;
                    if (resultEntity.success.equals("true"))
                    {
                        DealRoomSubmitDao dealRoomSubmitDao = new DealRoomSubmitDao();
                        dealRoomSubmitDao.delete(dealRoomSubmit);
                        Context context;
                        context = CheckProblemDetailActivity.this;
                        Toast.makeText(context,
                                context.getString(R.string.submit_success_hint),
                                Toast.LENGTH_SHORT)
                                .show();
                        setResult(Activity.RESULT_OK);
                    } else {
                        submitCheckProblem("PassProblemSubmitEntity",
                                checkProblemDetailEntity);
                    }
                    finish();
                    break;
                }
            }
        };

        // Always reports 0x0, so the result is only stored locally
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0x0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The message is sent from the worker thread; the button and progress bar are
                // reset only inside handleMessage on the main thread.
                handler.sendMessage(msg);
            }
        }.start();
    }

    /*** 快速服务 ***/
    public final void submitQuickServiceWithProgress(final View btnQuickServiceCheckProblem,
            final ProgressBar pb, final DealRoomSubmitEntity dealRoomSubmit, final CheckProblemDetailEntity checkProblemDetailEntity) {
        // Quick-service counterpart of submitPassWithProgress, with the same button, progress and
        // message handling. It uses className "QuickServiceCheckProblemDetailEntity", so
        // submitCheckProblem sets status "2" and skips the room-finished check and the pass
        // counter.
        btnQuickServiceCheckProblem.setClickable(false);
        pb.setVisibility(View.VISIBLE);
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // 进行UI操作
                btnQuickServiceCheckProblem.setClickable(true);
                pb.setVisibility(View.GONE);
                StateHolder stateHolder = new StateHolder();
                switch (msg.what) {
                // On 0x0, status "2" is written locally and refreshDetail rebinds.
                // updateButtonStates then shows return and pass and hides quick service.
                case 0x0:
                    submitCheckProblem("QuickServiceCheckProblemDetailEntity",
                            checkProblemDetailEntity);
                    refreshDetail();
                    break;
                // 0x2 works like the pass handler: success "true" removes the queued submit, any
                // other value stores the submit locally, and the screen finishes in both cases.
                case 0x2:
                    stateHolder = (StateHolder) msg.obj; // 从message对象里面提取出结果数据
                    BaseEntity.ResultEntity resultEntity = (BaseEntity.ResultEntity) stateHolder.payload;
                    if (resultEntity.success.equals("true"))
                    {
                        DealRoomSubmitDao dealRoomSubmitDao = new DealRoomSubmitDao();
                        dealRoomSubmitDao.delete(dealRoomSubmit);
                        Context context;
                        context = CheckProblemDetailActivity.this;
                        Toast.makeText(context,
                                context.getString(R.string.submit_success_hint),
                                Toast.LENGTH_SHORT)
                                .show();
                        setResult(Activity.RESULT_OK);
                    } else {
                        submitCheckProblem(
                                "QuickServiceCheckProblemDetailEntity",
                                checkProblemDetailEntity);
                    }
                    finish();
                    break;
                }
            }
        };

        // Always reports 0x0, so the result is only stored locally
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0x0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // As in the pass flow, the worker only sends the message; the view changes run in
                // handleMessage on the main Looper.
                handler.sendMessage(msg);
            }
        }.start();
    }
}
