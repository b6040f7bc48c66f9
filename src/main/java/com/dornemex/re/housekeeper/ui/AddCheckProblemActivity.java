/*
 * Lets an inspector record one problem found during a room check, then saves it locally and hands
 * it to the submission flow. The check part, item, question, supplier and responsibility unit are
 * each picked in a separate activity. Each result comes back through onActivityResult, and the
 * chosen entity is stored as the tag of its TextView. On submit, updateSubmitEntity checks those
 * tags and copies them with the form fields into mSubmitEntity. startUpload then routes the entity
 * through the image step and sumbitData. Each Handler outcome either deletes the pending row on
 * success or calls inserOrUpateToSubmitDb, which stores the problem, marks the room and updates
 * related counters.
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

import androidx.appcompat.app.AppCompatActivity;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.model.CheckItemQuestionEntity;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.ImageItem;
import com.dornemex.re.housekeeper.model.RoomModelImageEntity;
import com.dornemex.re.housekeeper.model.SubmitImageResultEntity;
import com.dornemex.re.housekeeper.model.SupplierEntity;
import com.dornemex.re.housekeeper.utils.SupplierViewBinder;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.CheckRoomSyncHelper;
import com.dornemex.re.housekeeper.utils.CheckPartProblemCounter;
import com.dornemex.re.housekeeper.utils.CheckProblemSubmitHelper;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.CheckProblemUtils;
import com.dornemex.re.housekeeper.utils.RoomStatusUpdater;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.widget.GridViewInScrollView;

import app.dao.DealRoomSubmitDao;
import app.dao.RoomModelImageDao;
import app.dao.CheckRoomDao;

import adapter.ImageGridAdapter;

import java.util.ArrayList;
import java.util.UUID;

public class AddCheckProblemActivity extends AppCompatActivity {
    private String Intent;
    /**
     * Created on the first submit tap and then reused, so a second tap after a failed validation
     * keeps fields filled by the first attempt. inserOrUpateToSubmitDb reads it directly, so it
     * must be non-null before any save path runs.
     */
    private DealRoomSubmitEntity mSubmitEntity;
    /**
     * Holds the photo list. It is built in renderData, so both onActivityResult request 35 and
     * updateSubmitEntity depend on renderData having run in onCreate first.
     */
    private ImageGridAdapter adapter;

    /**
     * Turns the stored path string back into a list of paths and passes it to imageUpload, so the
     * UI controls and the entity go along unchanged.
     */
    private void createFiles(final View view, final ProgressBar bar, final DealRoomSubmitEntity submitEntity, String fileStr) {
        ArrayList<String> list = ImageUtils.splitToStrings(fileStr);
        imageUpload(view, bar, submitEntity, list);
    }

    private void imageUpload(final View view, final ProgressBar bar, final DealRoomSubmitEntity submitEntity, final ArrayList<String> files) {

        // The Handler is built on the calling (UI) thread, so handleMessage can touch views. Every
        // branch re-enables the button and hides the progress bar before deciding anything.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                StateHolder state = new StateHolder();
                view.setClickable(true);
                bar.setVisibility(View.GONE);
                // Only what == 2 carries an upload result. Any other value stores the problem
                // locally and closes the screen, so the data is kept even without images.
                if (msg.what != 2) {
                    //图片不传，仍然保存数据
                    inserOrUpateToSubmitDb();
                    finish();
                } else {
                    state = (StateHolder) msg.obj;
                    SubmitImageResultEntity entity = (SubmitImageResultEntity) state.payload;
                    // 上传成功
                    if (entity.resultEntity.code.equals("1")) {
                        submitEntity.imgDataList = entity.idList;
                        sumbitData(view, bar, submitEntity);
                    } else {
                        inserOrUpateToSubmitDb();
                        finish();
                    }
                }
            }
        };
        // The worker thread posts a message with what set to 0, which the handler above treats as
        // the keep-locally branch.
        Thread thread = new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        };
        thread.start();
    }

    /**
     * Shows the back button, which only finishes the activity with no result set, and puts the
     * add-problem title on the bar.
     */
    private void initTitleButtonBar() {
        View backV = findViewById(R.id.btn_back);
        backV.setVisibility(View.VISIBLE);
        backV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleV = findViewById(R.id.tv_title);
        titleV.setText(getString(R.string.add_problem_hint));
    }

    /**
     * Builds the form from the launch extras, then wires the submit button. The button starts the
     * upload only when updateSubmitEntity accepts every required field, and hides the keyboard
     * first.
     */
    private void initWindow(String status, String checkBatchId, String checkBuildingId,
                            String buildingId, String roomId, String roomModelImageID,
                            String type, CheckPartEntity checkPart, CheckItemEntity checkItem) {
        renderData(status, checkBatchId, checkBuildingId, buildingId, roomId, roomModelImageID, type, checkPart, checkItem);
        View submitBtn = findViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (updateSubmitEntity()) {
                    KeyboardUtils.hideKeyboard(v);
                    ProgressBar bar = findViewById(R.id.pb_submit);
                    startUpload(v, bar, mSubmitEntity);
                }
            }
        });
    }

    /**
     * Precondition: updateSubmitEntity has returned true, because every field set here is added to
     * the same mSubmitEntity. Each call makes a new problem id, so calling it twice stores two
     * records.
     */
    private void inserOrUpateToSubmitDb() {
        String roomName = getIntent().getStringExtra("roomName");
        mSubmitEntity.roomName = roomName;
        //造数据
        String checkProblemId = UUID.randomUUID().toString().replaceAll("-", "");
        // Strips '-', ':' and spaces from the current minute string, so the suffix holds only the
        // remaining characters, joined without separators.
        mSubmitEntity.number = "ay4q-cs" + DateUtils.getCurrentMinuteString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
        mSubmitEntity.checkProblemId = checkProblemId;
        // Status "0" marks a problem with no supplier name, "1" one that has a supplier. The
        // supplier tag set in updateSubmitEntity decides it.
        if (MaxLengthWatcher.isEmptyValue(mSubmitEntity.supplierName)) {
            mSubmitEntity.status = "0";
        } else {
            mSubmitEntity.status = "1";
        }
        mSubmitEntity.creator = DeviceInfoUtils.getEmpName(this);
        mSubmitEntity.checkDate = DateUtils.getCurrentDateTime();
        // Joins the extras and the new id with underscores. For batch "B", building "G", room "R"
        // and type "T" the key is "B_G_R_<checkProblemId>_T", so each problem gets its own key.
        mSubmitEntity._id = getIntent().getStringExtra("checkBatchId") + "_" + getIntent().getStringExtra("checkBuildingId") + "_" +
                getIntent().getStringExtra("roomId") + "_" + checkProblemId + "_" + getIntent().getStringExtra("type");

        //更新房间数据
        String status = this.getIntent().getStringExtra("status");
        String roomId = getIntent().getStringExtra("roomId");
        String checkBatchId = getIntent().getStringExtra("checkBatchId");
        String checkBuildingId = getIntent().getStringExtra("checkBuildingId");
        String buildingId = getIntent().getStringExtra("buildingId");
        String type = getIntent().getStringExtra("type");
        String ecId = DeviceInfoUtils.getEcId(this);
        String userId = DeviceInfoUtils.getCustomerId(this);
        String userName = DeviceInfoUtils.getUserName(this);
        String projectId = DeviceInfoUtils.getProjectId(this);

        CheckRoomDao checkRoomDao = new CheckRoomDao();
        // The result is read at once without a null check, so this path expects the room to exist
        // locally for these ids.
        final CheckRoomEntity checkRoom = checkRoomDao.findRoom(status, checkBatchId, buildingId, roomId, ecId, userId, userName, projectId, type);
        String oldStatus = checkRoom.status;
        // The old status is kept before the room is set to "2", because both sync calls below need
        // the old and new values to adjust floor and unit state.
        checkRoom.status = "2";
        //保存房间状态
        checkRoomDao.save(checkRoom);

        // 自动更新楼单元和楼层的状态
        CheckRoomSyncHelper syncHelper = new CheckRoomSyncHelper();
        // syncFloorStatus runs first, because its result is an argument to syncUnitStatus. The
        // unit update therefore sees the floor outcome.
        syncHelper.syncUnitStatus(this, checkRoom, oldStatus, "2",
                syncHelper.syncFloorStatus(this, checkRoom, oldStatus, "2", checkRoomDao));

        // Runs after the room, floor and unit have been saved and synced, and passes "1" for this
        // room.
        RoomStatusUpdater updater = new RoomStatusUpdater();
        updater.updateRoomStatus(checkRoom, "1");


        DealRoomSubmitDao dealRoomSubmitDao = new DealRoomSubmitDao();
        mSubmitEntity.ecId = DeviceInfoUtils.getEcId(this);
        mSubmitEntity.userId = DeviceInfoUtils.getCustomerId(this);
        mSubmitEntity.projectId = DeviceInfoUtils.getProjectId(this);
        // The millisecond timestamp makes the submit type differ per save. idAddSubmitType
        // prefixes it with the question id, so question "Q7" gives
        // "Q7CheckProblemSubmitEntity_<millis>".
        mSubmitEntity.submitType = "CheckProblemSubmitEntity_" + System.currentTimeMillis();
        mSubmitEntity.idAddSubmitType = mSubmitEntity.checkItemDescriptionID + mSubmitEntity.submitType;
        mSubmitEntity.submitTime = DateUtils.getCurrentDateTime();
        // Stores the pending submit row. On a later successful server reply, sumbitData deletes
        // the row through the same entity.
        dealRoomSubmitDao.saveSubmit(mSubmitEntity);

        // Passes the same entity on to the problem list, the submit record and the part's problem
        // counter, so all of them see one set of ids.
        CheckProblemUtils.submitCheckProblem(this, checkBatchId, roomId, type, mSubmitEntity);

        CheckProblemSubmitHelper.saveRecordForSubmit(this, mSubmitEntity);
        
        CheckPartProblemCounter.increaseProblemCount(mSubmitEntity, checkBatchId, buildingId, roomId, type, ecId, userId, userName, projectId);

        // RESULT_OK tells the caller that a problem was stored. The toast reports the local save,
        // not a server submit.
        setResult(Activity.RESULT_OK);
        //显示数据保存成功提示
        Toast.makeText(this, getString(R.string.db_save_success_hint), Toast.LENGTH_SHORT).show();
    }

    /**
     * Precondition: initialPart and initialItem are non-null, because their names are read at once.
     * They also seed the tags that submit validates.
     */
    private void renderData(String status, final String checkBatchId, final String checkBuildingId,
                            final String buildingId, final String roomId, final String roomModelImageID, final String type,
                            final CheckPartEntity initialPart, CheckItemEntity initialItem) {
        // Shows the type section and fills part and item from the launch entities. It then wires
        // one picker per field and creates the photo adapter. Requests 25, 32, 33, 36 and 37 map
        // to the cases in onActivityResult.
        findViewById(R.id.lyt_check_problem_type).setVisibility(View.VISIBLE);
        //检查部位
        View vCheckPart = findViewById(R.id.lyt_check_part);
        final TextView tvCheckPart = findViewById(R.id.tv_check_part);
        // The tag, not the text, is the selected value that updateSubmitEntity checks, so text and
        // tag must always be set together.
        tvCheckPart.setTag(initialPart);
        tvCheckPart.setText(initialPart.name);
        //检查项
        View vCheckItem = findViewById(R.id.lyt_check_item);
        final TextView tvCheckItem = findViewById(R.id.tv_check_item);
        tvCheckItem.setTag(initialItem);
        tvCheckItem.setText(initialItem.name);
        //检查问题
        View vCheckItemQuestion = findViewById(R.id.lyt_check_item_question);
        final TextView tvCheckQuestion = findViewById(R.id.tv_check_item_question);
        //设置数据
        vCheckPart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the current part and the check context, so the picker can preselect the
                // part and load the right list.
                CheckPartEntity p = (CheckPartEntity) tvCheckPart.getTag();
                Intent intent = new Intent();
                intent.setClass(AddCheckProblemActivity.this, CheckPartActivity.class);
                intent.putExtra("status", status);
                intent.putExtra("roomId", roomId);
                intent.putExtra("CheckPartEntity", p);
                intent.putExtra("checkBatchID", checkBatchId);
                intent.putExtra("checkBuildingId", checkBuildingId);
                intent.putExtra("buildingId", buildingId);
                intent.putExtra("roomModelImageID", roomModelImageID);
                intent.putExtra("type", type);
                startActivityForResult(intent, 25);
            }
        });
        vCheckItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckPartEntity checkPart = (CheckPartEntity) tvCheckPart.getTag();
                // An item can only be picked once a part with a checkPartID is chosen. Otherwise
                // the user gets a "cannot be empty" toast naming the part.
                if (checkPart == null || MaxLengthWatcher.isEmptyValue(checkPart.checkPartID)) {
                    Toast.makeText(AddCheckProblemActivity.this, getString(R.string.can_not_null_header) + getString(R.string.check_part_title), Toast.LENGTH_SHORT).show();
                    return;
                }

                CheckItemEntity checkItem = (CheckItemEntity) tvCheckItem.getTag();
                Intent intent = new Intent();
                intent.setClass(AddCheckProblemActivity.this, CheckItemActivity.class);
                intent.putExtra("CheckPartEntity", checkPart);
                intent.putExtra("CheckItemEntity", checkItem);
                startActivityForResult(intent, 32);
            }
        });
        vCheckItemQuestion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckItemEntity checkItemIn = (CheckItemEntity) tvCheckItem.getTag();
                // A question list needs an item with an id, so the same guard applies one level
                // down.
                if (checkItemIn == null || MaxLengthWatcher.isEmptyValue(checkItemIn.id)) {
                    Toast.makeText(AddCheckProblemActivity.this, getString(R.string.can_not_null_header) + getString(R.string.check_item_title), Toast.LENGTH_SHORT).show();
                    return;
                }
                CheckItemQuestionEntity checkItemQuestion = (CheckItemQuestionEntity) tvCheckQuestion.getTag();
                Intent intent = new Intent();
                intent.setClass(AddCheckProblemActivity.this, CheckItemQuestionActivity.class);
                intent.putExtra("CheckItemEntity", checkItemIn);
                intent.putExtra("CheckItemQuestionEntity", checkItemQuestion);
                startActivityForResult(intent, 33);
            }
        });

        //责任供应商
        View vSupplier = findViewById(R.id.lyt_supplier);
        final TextView tvSupplier = findViewById(R.id.tv_supplier);
        //设置数据
        vSupplier.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The supplier and responsibility-unit pickers open the same activity with the
                // same extras. Only request codes 36 and 37 tell their results apart.
                SupplierEntity s = (SupplierEntity) tvSupplier.getTag();
                Intent intent = new Intent();
                intent.setClass(AddCheckProblemActivity.this, CheckSupplierActivity.class);
                intent.putExtra("status", status);
                intent.putExtra("roomId", roomId);
                intent.putExtra("SupplierEntity", s);
                intent.putExtra("checkBatchID", checkBatchId);
                intent.putExtra("checkBuildingId", checkBuildingId);
                intent.putExtra("buildingId", buildingId);
                intent.putExtra("roomModelImageID", roomModelImageID);
                intent.putExtra("type", type);
                startActivityForResult(intent, 36);
            }
        });
        //责任单位
        View vResposibilityUnit = findViewById(R.id.lyt_responsibility_unit);
        final TextView tvResponsibilityUnit = findViewById(R.id.tv_responsibility_unit);
        //设置数据
        vResposibilityUnit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SupplierEntity s = (SupplierEntity) tvResponsibilityUnit.getTag();
                Intent intent = new Intent();
                intent.setClass(AddCheckProblemActivity.this, CheckSupplierActivity.class);
                intent.putExtra("status", status);
                intent.putExtra("roomId", roomId);
                intent.putExtra("SupplierEntity", s);
                intent.putExtra("checkBatchID", checkBatchId);
                intent.putExtra("checkBuildingId", checkBuildingId);
                intent.putExtra("buildingId", buildingId);
                intent.putExtra("roomModelImageID", roomModelImageID);
                intent.putExtra("type", type);
                startActivityForResult(intent, 37);
            }
        });

        //照片部分
        GridViewInScrollView gv = findViewById(R.id.gv_img_id);
        // The adapter owns the image list that request 35 appends to and that updateSubmitEntity
        // joins into imgPathList.
        adapter = new ImageGridAdapter(this, gv, null, true, false, false);
    }

    /**
     * Validates in a fixed order: part, item, question, urgency, then problem type. It returns
     * false with a toast at the first missing one. Fields copied before a failure stay on
     * mSubmitEntity, and the next tap overwrites them.
     */
    private boolean updateSubmitEntity() {
        if (mSubmitEntity == null) {
            mSubmitEntity = new DealRoomSubmitEntity();
        }
        mSubmitEntity.createTime = DateUtils.getCurrentDateTime();

        // The ids come from this activity's own launch extras, not from the picker results.
        mSubmitEntity.checkBatchID = getIntent().getStringExtra("checkBatchId");
        mSubmitEntity.checkBuildingId = getIntent().getStringExtra("checkBuildingId");
        mSubmitEntity.buildingId = getIntent().getStringExtra("buildingId");
        mSubmitEntity.roomId = getIntent().getStringExtra("roomId");
        mSubmitEntity.type = getIntent().getStringExtra("type");

        //检查部位
        TextView tvCheckPart = findViewById(R.id.tv_check_part);
        CheckPartEntity checkPart = (CheckPartEntity) tvCheckPart.getTag();
        // A part counts as chosen only with a non-empty checkPartID. Both its own id and its
        // checkPartID are stored.
        if (checkPart != null && !MaxLengthWatcher.isEmptyValue(checkPart.checkPartID)) {
            mSubmitEntity.checkRoomPartID = checkPart.id;
            mSubmitEntity.checkPartId = checkPart.checkPartID;
            mSubmitEntity.checkRoomPartName = checkPart.name;
        } else {
            Toast.makeText(AddCheckProblemActivity.this, getString(R.string.can_not_null_header) + getString(R.string.check_part_title), Toast.LENGTH_SHORT).show();
            return false;
        }
        // 优先处理户型图
        if (!MaxLengthWatcher.isEmptyValue(getIntent().getStringExtra("roomModelImageID"))) {
            //户型图ID
            mSubmitEntity.roomModelImageID = getIntent().getStringExtra("roomModelImageID");
            //户型图名称
            mSubmitEntity.roomModelImageName = getIntent().getStringExtra("roomModelImageName");
            //户型ID
            mSubmitEntity.roomModelID = getIntent().getStringExtra("roomModelId");
            //户型名称
            mSubmitEntity.roomModelName = getIntent().getStringExtra("roomModelName");
        } else if (!MaxLengthWatcher.isEmptyValue(checkPart.roomModelImageID)) {
            RoomModelImageDao dao = new RoomModelImageDao();
            String ecId = DeviceInfoUtils.getEcId(this);
            String userId = DeviceInfoUtils.getCustomerId(this);
            String projectId = DeviceInfoUtils.getProjectId(this);
            // The returned entity is read without a null check, so the image id is expected to
            // exist locally.
            RoomModelImageEntity entity = dao.queryImage(checkPart.roomModelImageID, ecId, userId, "userName", projectId);
            //户型图ID
            mSubmitEntity.roomModelImageID = entity.id;
            //户型图名称
            mSubmitEntity.roomModelImageName = entity.name;
            //户型ID
            mSubmitEntity.roomModelID = entity.roomModelId;
            //户型名称
            mSubmitEntity.roomModelName = entity.roomModelName;
        }

        //检查项
        TextView tvCheckItem = findViewById(R.id.tv_check_item);
        CheckItemEntity checkItem = (CheckItemEntity) tvCheckItem.getTag();
        // The item needs a non-empty id. Its id and name go into the entity only after the check
        // passes.
        if (checkItem == null || MaxLengthWatcher.isEmptyValue(checkItem.id)) {
            Toast.makeText(AddCheckProblemActivity.this, getString(R.string.can_not_null_header) + getString(R.string.check_item_title), Toast.LENGTH_SHORT).show();
            return false;
        }
        mSubmitEntity.checkItemId = checkItem.id;
        mSubmitEntity.checkItemName = checkItem.name;
        //检查问题
        TextView tvCheckQuestion = findViewById(R.id.tv_check_item_question);
        CheckItemQuestionEntity checkQuestion = (CheckItemQuestionEntity) tvCheckQuestion.getTag();
        // The question id becomes checkItemDescriptionID, which later also prefixes
        // idAddSubmitType.
        if (checkQuestion == null || MaxLengthWatcher.isEmptyValue(checkQuestion.id)) {
            Toast.makeText(AddCheckProblemActivity.this, getString(R.string.can_not_null_header) + getString(R.string.check_item_question_title), Toast.LENGTH_SHORT).show();
            return false;
        }
        mSubmitEntity.checkItemDescriptionID = checkQuestion.id;
        mSubmitEntity.checkItemDescriptionName = checkQuestion.name;
        //责任供应商
        TextView tvSupplier = findViewById(R.id.tv_supplier);
        TextView tvResponsibilityUnit = findViewById(R.id.tv_responsibility_unit);
        SupplierEntity supplier = (SupplierEntity) tvSupplier.getTag();
        SupplierEntity responsibilityUnit = (SupplierEntity) tvResponsibilityUnit.getTag();
        // Supplier and responsibility unit are optional. A null tag leaves any earlier value in
        // place, and that value later decides status "0" or "1".
        if (supplier != null) {
            mSubmitEntity.supplierID = supplier.id;
            mSubmitEntity.supplierName = supplier.name;
        }
        if (responsibilityUnit != null) {
            mSubmitEntity.responsibilityUnitID = responsibilityUnit.id;
            mSubmitEntity.responsibilityUnitName = responsibilityUnit.name;
        }
        //问题描述
        EditText editText = findViewById(R.id.et_description);
        // The trimmed description is stored even when empty, so it is not a required field.
        String description = editText.getText().toString().trim();
        if (MaxLengthWatcher.isEmptyValue(description)) {
        }
        mSubmitEntity.description = description;
        //紧急程度
        RadioButton rb_urgency_0 = findViewById(R.id.rb_urgency_0);
        RadioButton rb_urgency_1 = findViewById(R.id.rb_urgency_1);
        RadioButton rb_urgency_2 = findViewById(R.id.rb_urgency_2);
        RadioButton rb_urgency_3 = findViewById(R.id.rb_urgency_3);
        // Maps the radio buttons to "0" to "3", taking the first one checked. With none checked,
        // validation stops here.
        if (rb_urgency_0.isChecked()) {
            mSubmitEntity.urgency = "0";
        } else if (rb_urgency_1.isChecked()) {
            mSubmitEntity.urgency = "1";
        } else if (rb_urgency_2.isChecked()) {
            mSubmitEntity.urgency = "2";
        } else if (rb_urgency_3.isChecked()) {
            mSubmitEntity.urgency = "3";
        } else {
            Toast.makeText(AddCheckProblemActivity.this, getString(R.string.can_not_null_header) + getString(R.string.urgency_hint), Toast.LENGTH_SHORT).show();
            return false;
        }
        //质量/优化问题
        RadioButton rb_check_problem_type_0 = findViewById(R.id.rb_check_problem_type_0);
        RadioButton rb_check_problem_type_1 = findViewById(R.id.rb_check_problem_type_1);
        RadioButton rb_check_problem_type_2 = findViewById(R.id.rb_check_problem_type_2);
        RadioButton rb_check_problem_type_3 = findViewById(R.id.rb_check_problem_type_3);
        // Same mapping for the problem type, which is also required.
        if (rb_check_problem_type_0.isChecked()) {
            mSubmitEntity.checkProblemType = "0";
        } else if (rb_check_problem_type_1.isChecked()) {
            mSubmitEntity.checkProblemType = "1";
        } else if (rb_check_problem_type_2.isChecked()) {
            mSubmitEntity.checkProblemType = "2";
        } else if (rb_check_problem_type_3.isChecked()) {
            mSubmitEntity.checkProblemType = "3";
        } else {
            Toast.makeText(AddCheckProblemActivity.this, getString(R.string.can_not_null_header) + getString(R.string.check_problem_type_hint), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Joins the adapter's image paths into one string. startUpload splits it back into a list
        // only when it is non-empty.
        mSubmitEntity.imgPathList = ImageUtils.joinImagePaths(adapter.getImages());
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 这个requestCode是我们刚才传过去的
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless RESULT_OK. For each request code, data is read directly and
        // its entity dereferenced, so the picker must return one.
        if (resultCode == Activity.RESULT_OK) {
            TextView tvCheckPart = findViewById(R.id.tv_check_part);
            TextView tvCheckItem = findViewById(R.id.tv_check_item);
            TextView tvCheckQuestion = findViewById(R.id.tv_check_item_question);
            TextView tvSupplier = findViewById(R.id.tv_supplier);
            TextView tvResponsibilityUnit = findViewById(R.id.tv_responsibility_unit);

            switch (requestCode) {
                // A new part clears both item and question, because they belong to the old part.
                // Submit then fails until both are picked again.
                case 25:
                    CheckPartEntity part = (CheckPartEntity) data.getSerializableExtra("CheckPartEntity");
                    tvCheckPart.setText(part.name);
                    tvCheckPart.setTag(part);
                    tvCheckItem.setText("");
                    tvCheckItem.setTag(null);

                    tvCheckQuestion.setText("");
                    tvCheckQuestion.setTag(null);
                    break;
                // A new item clears only the question. It also prefills the supplier views from
                // the item, using the launch extras, including buildUnitID.
                case 32:
                    CheckItemEntity item = (CheckItemEntity) data.getSerializableExtra("CheckItemEntity");
                    tvCheckItem.setText(item.name);
                    tvCheckItem.setTag(item);

                    tvCheckQuestion.setText("");
                    tvCheckQuestion.setTag(null);
                    SupplierViewBinder binder = new SupplierViewBinder();
                    binder.bindSupplierViews(this, tvSupplier, tvResponsibilityUnit, item, getIntent().getStringExtra("checkBatchId"), getIntent().getStringExtra("checkBuildingId"),
                            getIntent().getStringExtra("roomId"), getIntent().getStringExtra("buildUnitID"), getIntent().getStringExtra("type"));
                    break;
                case 33:
                    CheckItemQuestionEntity question = (CheckItemQuestionEntity) data.getSerializableExtra("CheckItemQuestionEntity");
                    tvCheckQuestion.setText(question.name);
                    tvCheckQuestion.setTag(question);
                    break;
                // Picking a supplier also sets the responsibility unit to the same entity. Request
                // 37 can then change only the unit.
                case 36:
                    SupplierEntity supplier = (SupplierEntity) data.getSerializableExtra("SupplierEntity");
                    tvSupplier.setText(supplier.name);
                    tvSupplier.setTag(supplier);
                    tvResponsibilityUnit.setText(supplier.name);
                    tvResponsibilityUnit.setTag(supplier);
                    break;
                case 37:
                    SupplierEntity responsibilityUnit = (SupplierEntity) data.getSerializableExtra("SupplierEntity");
                    tvResponsibilityUnit.setText(responsibilityUnit.name);
                    tvResponsibilityUnit.setTag(responsibilityUnit);
                    break;
                case 35:  //照片上传
                    // Adds a photo only while fewer than 9 are held, so at most 9 are kept. A 10th
                    // capture is dropped without notice.
                    if (adapter.getImages().size() < 9) {
                        String capturePath = data.getStringExtra("filePath");
                        ImageItem imageItem = new ImageItem();
                        // The compressed file path, not the capture path, is what gets stored and
                        // later uploaded.
                        String compressedPath = ImageUtils.compressImage(capturePath);
                        imageItem.imagePath = compressedPath;
                        adapter.getImages().add(imageItem);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * The part and item entities from the launch intent must be non-null, because renderData reads
     * their names at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_check_problem);

        String status = getIntent().getStringExtra("status");//待办状态
        String roomId = getIntent().getStringExtra("roomId");

        CheckPartEntity checkPart = (CheckPartEntity) getIntent().getSerializableExtra("CheckPartEntity");//部位
        CheckItemEntity checkItem = (CheckItemEntity) getIntent().getSerializableExtra("CheckItemEntity");//检查项

        initTitleButtonBar();
        initWindow(status, getIntent().getStringExtra("checkBatchId"),
                getIntent().getStringExtra("checkBuildingId"),
                getIntent().getStringExtra("buildingId"),
                roomId,
                getIntent().getStringExtra("roomModelImageID"),
                getIntent().getStringExtra("type"),
                checkPart, checkItem);
    }


    //上传图片部分

    public void startUpload(final View view, final ProgressBar bar, final DealRoomSubmitEntity submitEntity) {
        // Disables the button and shows progress before any work, so a second tap cannot start a
        // parallel submit. Each Handler outcome turns them back.
        view.setClickable(false);
        bar.setVisibility(View.VISIBLE);
        String imgPaths = submitEntity.imgPathList;
        // Null or empty path strings skip the image step and go straight to data submit. Any other
        // value goes through createFiles and imageUpload first.
        if (imgPaths != null && !imgPaths.equals("")) {
            createFiles(view, bar, submitEntity, imgPaths);
        } else {
            sumbitData(view, bar, submitEntity);
        }
    }

    /**
     * Also called from the image handler after a successful upload, so it sets the button and
     * progress state again itself.
     */
    public void sumbitData(final View view, final ProgressBar bar, final DealRoomSubmitEntity submitEntity) {

        view.setClickable(false);
        bar.setVisibility(View.VISIBLE);
        // Built on the UI thread like the image handler. It restores the controls before acting on
        // the result.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                view.setClickable(true);
                bar.setVisibility(View.GONE);
                // 处理UI
                StateHolder state = new StateHolder();
                // Case 2 carries a server result in a StateHolder. Case 0 means no result, so the
                // problem is saved locally. Other values only restore the controls and keep the
                // screen open.
                switch (msg.what) {
                    case 2:
                        state = (StateHolder) msg.obj;
                        BaseEntity.ResultEntity re = (BaseEntity.ResultEntity) state.payload;
                        // Only the literal "true" counts as success. Then the pending row is
                        // deleted and RESULT_OK is set. Any other value stores the problem for a
                        // later retry.
                        if ("true".equals(re.success)) { //删除提交表信息
                            DealRoomSubmitDao dealRoomSubmitDao = new DealRoomSubmitDao();
                            dealRoomSubmitDao.delete(submitEntity);
                            
                            Toast.makeText(AddCheckProblemActivity.this, getString(R.string.submit_success_hint), Toast.LENGTH_SHORT).show();
                            setResult(Activity.RESULT_OK);
                        } else {
                            //存到待办表（提交失败）
                            inserOrUpateToSubmitDb();
                        }
                        finish();
                        break;
                    case 0: //直接存数据到待办表（提交失败）
                        inserOrUpateToSubmitDb();
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
        // The worker thread sets what to 0 and posts the message. The handler then takes the
        // local-save case.
        Thread thread = new Thread() {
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
        };
        thread.start();
    }
}
