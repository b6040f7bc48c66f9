/*
 * Screen for returning a checked problem with a reason. The launching intent carries the room,
 * batch, building and problem context. Reasons 1 and 3 take one description with images. Reason 2
 * takes a list of problem rows built by ReasonChangeListener, each filled by pickers whose results
 * come back through onActivityResult keyed by row id. On submit, collectSubmitData validates the
 * form and packs it into submitEntity.childJsonList, storing reason 2 rows locally as it goes.
 * startUpload then uploads each row's images in turn and ends in submitToServer. A failed image
 * upload or submit falls back to saveToDatabase.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.utils.TextSpanUtils;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.model.CheckItemQuestionEntity;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.model.CheckProblemDetailEntity;
import com.dornemex.re.housekeeper.model.CheckRoomEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.ImageItem;
import com.dornemex.re.housekeeper.model.RoomModelImageEntity;
import com.dornemex.re.housekeeper.model.SubmitImageResultEntity;
import com.dornemex.re.housekeeper.model.SupplierEntity;
import com.dornemex.re.housekeeper.utils.CheckPartProblemCounter;
import com.dornemex.re.housekeeper.utils.CheckProblemSubmitHelper;
import com.dornemex.re.housekeeper.utils.CheckProblemUtils;
import com.dornemex.re.housekeeper.utils.CheckRoomSyncHelper;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.RoomStatusUpdater;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.utils.SupplierViewBinder;
import com.dornemex.re.housekeeper.widget.GridViewInScrollView;

import app.dao.CheckProblemDetailDao;
import app.dao.CheckProblemNumberDao;
import app.dao.CheckRoomDao;
import app.dao.DealRoomSubmitDao;
import app.dao.RoomModelImageDao;

import adapter.ImageGridAdapter;

import java.util.ArrayList;
import java.util.UUID;

public class ReturnCheckProblemActivity extends Activity {

    /**
     * Shared by collectSubmitData, the upload chain and saveToDatabase. It is created on the first
     * submit and reused on later clicks, so values from an earlier attempt stay until they are
     * overwritten.
     */
    public DealRoomSubmitEntity submitEntity;
    /**
     * Image list of the default description area used by reasons 1 and 3. Reason 2 rows keep their
     * own adapters on their grids' tags.
     */
    public ImageGridAdapter imageAdapter;
    /**
     * Last row id handed out. The first row uses it as is and each later add pre-increments it, so
     * row view ids run 0, 1, 2 and so on within this screen.
     */
    public int childIdCounter = 0;
    /**
     * Row id, as a string, that image results 21 and 35 are routed to while reason 2 is selected;
     * it is set through setmChildIndexId.
     */
    public String childIndexId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_check_problem);
        // Only some extras are read here. collectSubmitData and saveToDatabase read the rest from
        // getIntent() when they run.
        Intent intent = getIntent();
        String roomId = intent.getStringExtra("roomId");
        String checkRoomId = intent.getStringExtra("checkRoomId");
        String checkProblemId = intent.getStringExtra("checkProblemId");

        initTitleBar();
        // initViews installs the reason listener and the default image adapter, which the submit
        // path and onActivityResult rely on.
        initViews(
            getIntent().getStringExtra("status"),
            getIntent().getStringExtra("checkBatchId"),
            getIntent().getStringExtra("checkBuildingId"),
            getIntent().getStringExtra("buildingId"),
            roomId,
            getIntent().getStringExtra("roomModelImageID"),
            getIntent().getStringExtra("type"),
            (CheckPartEntity) getIntent().getSerializableExtra("CheckPartEntity")
        );
        // The submit listener captures checkRoomId, checkProblemId and type once, while the other
        // intent values are reread on each submit.
        setupSubmitButton(checkRoomId, checkProblemId, getIntent().getStringExtra("type"));
    }

    /**
     * Back finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    public final void initTitleBar() {
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.return_check_problem_submit));
    }

    /**
     * Passes everything on to setupReasonAndImages.
     */
    public final void initViews(
            String status,
            String checkBatchId,
            String checkBuildingId,
            String buildingId,
            String roomId,
            String roomModelImageID,
            String type,
            CheckPartEntity checkPartEntity
    ) {
        setupReasonAndImages(status, checkBatchId, checkBuildingId, buildingId, roomId, roomModelImageID, type, checkPartEntity);
    }

    public final void setupReasonAndImages(
            final String status,
            final String checkBatchId,
            final String checkBuildingId,
            final String buildingId,
            final String roomId,
            final String roomModelImageID,
            final String type,
            final CheckPartEntity checkPartEntity
    ) {
        // The listener fires only on a change of selection, so rows are built only when the user
        // actually picks reason 2.
        RadioGroup rgReason = findViewById(R.id.rg_return_reason);
        rgReason.setOnCheckedChangeListener(new ReasonChangeListener(this, type, checkPartEntity, status, checkBatchId, checkBuildingId, buildingId, roomId, roomModelImageID));
        GridViewInScrollView gvImages = findViewById(R.id.gv_img_id);
        // Kept in imageAdapter for reasons 1 and 3. Its images are read at submit, and results 21
        // and 35 replace or extend them.
        imageAdapter = new ImageGridAdapter(this, gvImages, null, true, false, false);
    }

    public final void setupSubmitButton(String checkRoomId, String checkProblemId, String type) {
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On invalid input, nothing happens besides the toast from collectSubmitData. On
                // success, the keyboard is hidden before the upload chain locks the button and
                // starts.
                if (collectSubmitData(checkRoomId, checkProblemId, type)) {
                    KeyboardUtils.hideKeyboard(v);
                    ProgressBar pbSubmit = findViewById(R.id.pb_submit);
                    startUpload(v, pbSubmit, submitEntity);
                }
            }
        });
    }

    /**
     * Fills submitEntity from the form and builds childJsonList, one JSON element per problem row.
     * It returns false and shows a toast naming the first missing required field. For reason 2,
     * every row is validated first, and rows are submitted and saved locally only after all of
     * them validate.
     */
    public final boolean collectSubmitData(String checkRoomId, String checkProblemId, String type) {
        if (submitEntity == null) {
            submitEntity = new DealRoomSubmitEntity();
        }
        // Context fields and createTime are refreshed on every click, because the entity may still
        // hold values from an earlier attempt.
        submitEntity.type = type;
        submitEntity.createTime = DateUtils.getCurrentDateTime();
        submitEntity.checkBatchID = getIntent().getStringExtra("checkBatchId");
        submitEntity.roomId = getIntent().getStringExtra("roomId");
        submitEntity.checkBuildingId = getIntent().getStringExtra("checkBuildingId");
        submitEntity.buildingId = getIntent().getStringExtra("buildingId");
        submitEntity.checkRoomId = checkRoomId;
        submitEntity.checkProblemId = checkProblemId;
        RadioButton rbReason1 = findViewById(R.id.rb_return_reason_1);
        RadioButton rbReason2 = findViewById(R.id.rb_return_reason_2);
        RadioButton rbReason3 = findViewById(R.id.rb_return_reason_3);
        // Exactly one checked reason maps to returnReason 1, 2 or 3. With none checked, the method
        // stops before reading any description or row.
        if (rbReason1.isChecked()) {
            submitEntity.returnReason = "1";
        } else if (rbReason2.isChecked()) {
            submitEntity.returnReason = "2";
        } else if (rbReason3.isChecked()) {
            submitEntity.returnReason = "3";
        } else {
            Toast.makeText(this, getString(R.string.can_not_null_header) + getString(R.string.results_entry_return_reason_hint), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Reasons 1 and 3 share the same packing: one JSON element holding the default description
        // and the joined image paths of imageAdapter.
        if (submitEntity.returnReason.equals("1") || submitEntity.returnReason.equals("3")) {
            EditText etReason = findViewById(R.id.et_description);
            // The description is trimmed, and an empty one is still accepted for these reasons.
            submitEntity.description = etReason.getText().toString().trim();
            MaxLengthWatcher.isEmptyValue(submitEntity.description);
            // Paths are joined into one string here and split again by ImageUtils.splitToStrings
            // in uploadPictures.
            submitEntity.imgPathList = ImageUtils.joinImagePaths(imageAdapter.getImages());
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("description", submitEntity.description);
            jsonObject.put("imgPathList", submitEntity.imgPathList);
            jsonArray.add(jsonObject);
            // Stored as a JSON string so startUpload can parse it back and the upload chain can
            // add imgIds to each element.
            submitEntity.childJsonList = jsonArray.toJSONString();
        } else if (submitEntity.returnReason.equals("2")) {
            JSONArray jsonArray = new JSONArray();
            LinearLayout lytChildContent = findViewById(R.id.lyt_child_content);
            // Every view in lyt_child_content is one problem row. Rows are checked in order: part,
            // item, question, urgency, then problem type. The rows are walked twice: the first
            // walk only validates, the second submits and stores.
            for (int i = 0; i < 2 * lytChildContent.getChildCount(); i++) {
                // A fresh entity is made per row and per pass. Only the entities built in the
                // second pass are stored.
                DealRoomSubmitEntity baseEntity = new DealRoomSubmitEntity();
                View childView = lytChildContent.getChildAt(i % lytChildContent.getChildCount());
                CheckPartEntity checkPartEntity = (CheckPartEntity) ((TextView) childView.findViewById(R.id.tv_check_part)).getTag();
                // A missing part stops the whole submit with a toast. Because the first pass reads
                // the same views, a form that passes it also passes these checks in the second
                // pass.
                if (checkPartEntity == null || MaxLengthWatcher.isEmptyValue(checkPartEntity.checkPartID)) {
                    Toast.makeText(this, getString(R.string.can_not_null_header) + getString(R.string.check_part_title), Toast.LENGTH_SHORT).show();
                    return false;
                }
                baseEntity.checkRoomPartID = checkPartEntity.id;
                baseEntity.checkPartId = checkPartEntity.checkPartID;
                baseEntity.checkRoomPartName = checkPartEntity.name;
                // Picking a new part or item resets the dependent tags to null, so these checks
                // also catch a selection cleared by an earlier choice.
                CheckItemEntity checkItemEntity = (CheckItemEntity) ((TextView) childView.findViewById(R.id.tv_check_item)).getTag();
                if (checkItemEntity == null || MaxLengthWatcher.isEmptyValue(checkItemEntity.id)) {
                    Toast.makeText(this, getString(R.string.can_not_null_header) + getString(R.string.check_item_title), Toast.LENGTH_SHORT).show();
                    return false;
                }
                baseEntity.checkItemId = checkItemEntity.id;
                baseEntity.checkItemName = checkItemEntity.name;
                CheckItemQuestionEntity checkItemQuestionEntity = (CheckItemQuestionEntity) ((TextView) childView.findViewById(R.id.tv_check_item_question)).getTag();
                if (checkItemQuestionEntity == null || MaxLengthWatcher.isEmptyValue(checkItemQuestionEntity.id)) {
                    Toast.makeText(this, getString(R.string.can_not_null_header) + getString(R.string.check_item_question_title), Toast.LENGTH_SHORT).show();
                    return false;
                }
                baseEntity.checkItemDescriptionID = checkItemQuestionEntity.id;
                baseEntity.checkItemDescriptionName = checkItemQuestionEntity.name;
                TextView tvSupplier = childView.findViewById(R.id.tv_supplier);
                TextView tvResponsibilityUnit = childView.findViewById(R.id.tv_responsibility_unit);
                SupplierEntity supplier = (SupplierEntity) tvSupplier.getTag();
                SupplierEntity responsibilityEntity = (SupplierEntity) tvResponsibilityUnit.getTag();
                // Supplier and responsibility unit are optional. Their fields stay null when no
                // picker result has set the tag.
                if (supplier != null) {
                    baseEntity.supplierID = supplier.id;
                    baseEntity.supplierName = supplier.name;
                }
                if (responsibilityEntity != null) {
                    baseEntity.responsibilityUnitID = responsibilityEntity.id;
                    baseEntity.responsibilityUnitName = responsibilityEntity.name;
                }
                RadioButton rbUrgency0 = childView.findViewById(R.id.rb_urgency_0);
                RadioButton rbUrgency1 = childView.findViewById(R.id.rb_urgency_1);
                RadioButton rbUrgency2 = childView.findViewById(R.id.rb_urgency_2);
                RadioButton rbUrgency3 = childView.findViewById(R.id.rb_urgency_3);
                // Urgency is 0 to 3 according to the checked button. If none is checked, the
                // submit stops with a toast.
                if (rbUrgency0.isChecked()) {
                    baseEntity.urgency = "0";
                } else if (rbUrgency1.isChecked()) {
                    baseEntity.urgency = "1";
                } else if (rbUrgency2.isChecked()) {
                    baseEntity.urgency = "2";
                } else if (rbUrgency3.isChecked()) {
                    baseEntity.urgency = "3";
                } else {
                    Toast.makeText(this, getString(R.string.can_not_null_header) + getString(R.string.urgency_hint), Toast.LENGTH_SHORT).show();
                    return false;
                }
                RadioButton rbCheckProblemType0 = childView.findViewById(R.id.rb_check_problem_type_0);
                RadioButton rbCheckProblemType1 = childView.findViewById(R.id.rb_check_problem_type_1);
                RadioButton rbCheckProblemType2 = childView.findViewById(R.id.rb_check_problem_type_2);
                RadioButton rbCheckProblemType3 = childView.findViewById(R.id.rb_check_problem_type_3);
                // Problem type follows the same rule as urgency: 0 to 3 by button, and a toast and
                // false when none is checked.
                if (rbCheckProblemType0.isChecked()) {
                    baseEntity.checkProblemType = "0";
                } else if (rbCheckProblemType1.isChecked()) {
                    baseEntity.checkProblemType = "1";
                } else if (rbCheckProblemType2.isChecked()) {
                    baseEntity.checkProblemType = "2";
                } else if (rbCheckProblemType3.isChecked()) {
                    baseEntity.checkProblemType = "3";
                } else {
                    Toast.makeText(this, getString(R.string.can_not_null_header) + getString(R.string.check_problem_type_hint), Toast.LENGTH_SHORT).show();
                    return false;
                }
                // The first pass ends here for each row.
                if (i < lytChildContent.getChildCount()) {
                    continue;
                }
                // Description is optional. The images come from the row's own adapter kept on the
                // grid's tag.
                EditText etDescription = childView.findViewById(R.id.et_description);
                baseEntity.description = etDescription.getText().toString().trim();
                MaxLengthWatcher.isEmptyValue(baseEntity.description);
                GridViewInScrollView gvImages = childView.findViewById(R.id.gv_img_id);
                ImageGridAdapter innerImageAdapter = (ImageGridAdapter) gvImages.getTag();
                baseEntity.imgPathList = ImageUtils.joinImagePaths(innerImageAdapter.getImages());
                JSONObject jsonObject = new JSONObject();
                // Row id: a random UUID with its hyphens removed, giving 32 hex characters. It is
                // reused in idText and as the checkProblemId of the companion record below.
                String uuid = UUID.randomUUID().toString().replaceAll("-", "");
                jsonObject.put("id", uuid);
                // Status is 1 when a supplier name is present and 0 otherwise. The same rule sets
                // baseEntity.status further down.
                if (MaxLengthWatcher.isEmptyValue(baseEntity.supplierName)) {
                    jsonObject.put("status", "0");
                } else {
                    jsonObject.put("status", "1");
                }
                // Creator is the device's employee name, and checkDate is the time of this submit.
                jsonObject.put("creator", DeviceInfoUtils.getEmpName(this));
                jsonObject.put("checkDate", DateUtils.getCurrentDateTime());
                jsonObject.put("submitType", "ReturnCheckProblemSubmitEntity");
                jsonObject.put("checkRoomPartId", baseEntity.checkRoomPartID);
                jsonObject.put("checkPartId", baseEntity.checkPartId);
                jsonObject.put("checkRoomPartName", baseEntity.checkRoomPartName);
                jsonObject.put("woPartId", baseEntity.checkItemId);
                jsonObject.put("checkItemName", baseEntity.checkItemName);
                jsonObject.put("checkItemDescriptionId", baseEntity.checkItemDescriptionID);
                jsonObject.put("checkItemDescriptionName", baseEntity.checkItemDescriptionName);
                jsonObject.put("urgency", baseEntity.urgency);
                jsonObject.put("checkProblemType", baseEntity.checkProblemType);
                jsonObject.put("description", baseEntity.description);
                jsonObject.put("imgPathList", baseEntity.imgPathList);
                baseEntity.createTime = DateUtils.getCurrentDateTime();
                jsonObject.put("createTime", baseEntity.createTime);
                // Room model image data comes from the intent when it carries a roomModelImageID.
                // Otherwise it is looked up in the local table by the part's roomModelImageID, and
                // if neither is present it is left out of the row.
                if (!MaxLengthWatcher.isEmptyValue(getIntent().getStringExtra("roomModelImageID"))) {
                    jsonObject.put("roomModelImageID", getIntent().getStringExtra("roomModelImageID"));
                    jsonObject.put("roomModelImageName", getIntent().getStringExtra("roomModelImageName"));
                    jsonObject.put("roomModelId", getIntent().getStringExtra("roomModelId"));
                    jsonObject.put("roomModelName", getIntent().getStringExtra("roomModelName"));
                } else if (!MaxLengthWatcher.isEmptyValue(checkPartEntity.roomModelImageID)) {
                    RoomModelImageEntity roomModelImageEntity = new RoomModelImageDao().queryImage(checkPartEntity.roomModelImageID, DeviceInfoUtils.getEcId(this), DeviceInfoUtils.getCustomerId(this), "userName", DeviceInfoUtils.getProjectId(this));
                    jsonObject.put("roomModelImageID", roomModelImageEntity.id);
                    jsonObject.put("roomModelImageName", roomModelImageEntity.name);
                    jsonObject.put("roomModelId", roomModelImageEntity.roomModelId);
                    jsonObject.put("roomModelName", roomModelImageEntity.roomModelName);
                }
                jsonObject.put("supplierID", baseEntity.supplierID);
                jsonObject.put("responsibilityUnitID", baseEntity.responsibilityUnitID);
                jsonObject.put("supplierName", baseEntity.supplierName);
                jsonObject.put("responsibilityUnitName", baseEntity.responsibilityUnitName);
                // Composite key joined with underscores: batch, building, room and uuid, then type
                // with the current milliseconds appended directly, without a separator.
                String idText = getIntent().getStringExtra("checkBatchId") + "_" + getIntent().getStringExtra("checkBuildingId") + "_" + getIntent().getStringExtra("roomId") + "_" + uuid + "_" + getIntent().getStringExtra("type") + System.currentTimeMillis();
                jsonObject.put("_id", idText);
                CheckProblemNumberDao checkProblemNumberDao = new CheckProblemNumberDao();
                ArrayList checkProblemNumberList = checkProblemNumberDao.queryByProblem(checkProblemId, DeviceInfoUtils.getEcId(this), DeviceInfoUtils.getCustomerId(this), "userName", DeviceInfoUtils.getProjectId(this));
                // Sub-number: the intent's number, a dot, then one more than the count of numbers
                // already recorded for this problem. Example: number 4 with two recorded entries
                // gives 4.3.
                baseEntity.number = getIntent().getStringExtra("number") + "." + String.valueOf(checkProblemNumberList.size() + 1);
                jsonObject.put("number", baseEntity.number);
                if (MaxLengthWatcher.isEmptyValue(baseEntity.supplierName)) {
                    baseEntity.status = "0";
                } else {
                    baseEntity.status = "1";
                }
                // The row takes the reason and problem id from submitEntity, both set above during
                // this click.
                baseEntity.returnReason = submitEntity.returnReason;
                baseEntity.checkProblemId = submitEntity.checkProblemId;
                baseEntity.idAddSubmitType = idText;
                baseEntity.checkBatchID = getIntent().getStringExtra("checkBatchId");
                baseEntity.checkBuildingId = getIntent().getStringExtra("checkBuildingId");
                baseEntity.buildingId = getIntent().getStringExtra("buildingId");
                baseEntity.roomId = getIntent().getStringExtra("roomId");
                baseEntity.projectId = DeviceInfoUtils.getProjectId(this);
                baseEntity.ecId = DeviceInfoUtils.getEcId(this);
                baseEntity.userId = DeviceInfoUtils.getCustomerId(this);
                baseEntity.type = getIntent().getStringExtra("type");
                baseEntity.submitType = "ReturnCheckProblemSubmitEntity";
                baseEntity.roomModelImageID = getIntent().getStringExtra("roomModelImageID");
                // The row is submitted and stored here, once every row has validated, before any
                // image upload or server call starts.
                CheckProblemUtils.submitCheckProblemWithObject(this, getIntent().getStringExtra("checkBatchId"), getIntent().getStringExtra("checkBuildingId"), getIntent().getStringExtra("buildingId"), getIntent().getStringExtra("roomId"), getIntent().getStringExtra("type"), baseEntity, jsonObject);
                // Companion record keyed by the row's uuid, carrying the row's images and the room
                // context. It is saved for submission next to the row entity itself.
                DealRoomSubmitEntity dealRoomSubmitEntity = new DealRoomSubmitEntity();
                dealRoomSubmitEntity.checkProblemId = uuid;
                dealRoomSubmitEntity.idAddSubmitType = idText;
                // This submitType gets a millisecond suffix, unlike the row entity's plain
                // ReturnCheckProblemSubmitEntity.
                dealRoomSubmitEntity.submitType = "CheckProblemSubmitEntity_" + System.currentTimeMillis();
                dealRoomSubmitEntity.checkBatchID = getIntent().getStringExtra("checkBatchId");
                dealRoomSubmitEntity.checkBuildingId = getIntent().getStringExtra("checkBuildingId");
                dealRoomSubmitEntity.buildingId = getIntent().getStringExtra("buildingId");
                dealRoomSubmitEntity.roomId = getIntent().getStringExtra("roomId");
                dealRoomSubmitEntity.projectId = DeviceInfoUtils.getProjectId(this);
                dealRoomSubmitEntity.ecId = DeviceInfoUtils.getEcId(this);
                dealRoomSubmitEntity.userId = DeviceInfoUtils.getCustomerId(this);
                dealRoomSubmitEntity.imgPathList = baseEntity.imgPathList;
                dealRoomSubmitEntity.type = getIntent().getStringExtra("type");
                CheckProblemSubmitHelper.saveRecordForSubmit(this, dealRoomSubmitEntity);
                CheckPartProblemCounter.increaseProblemCount(
                    baseEntity,
                    getIntent().getStringExtra("checkBatchId"),
                    getIntent().getStringExtra("buildingId"),
                    getIntent().getStringExtra("roomId"),
                    type,
                    DeviceInfoUtils.getEcId(this),
                    DeviceInfoUtils.getCustomerId(this),
                    "userName",
                    DeviceInfoUtils.getProjectId(this)
                );
                CheckProblemSubmitHelper.saveRecordForSubmit(this, baseEntity);
                CheckProblemSubmitHelper.saveNumberRecord(this, baseEntity.number, baseEntity);
                jsonArray.add(jsonObject);
            } // end for (childView)
            // Written after every row is stored. startUpload parses this string back into rows.
            submitEntity.childJsonList = jsonArray.toJSONString();
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, leave every row unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Picker results carry the row id they were launched with as indexId. With no data, it
            // is empty.
            String indexId;
            if (data == null) {
                indexId = "";
            } else {
                indexId = data.getStringExtra("indexId");
            }
            final LinearLayout lytChildContent = findViewById(R.id.lyt_child_content);
            RadioButton rbReason2 = findViewById(R.id.rb_return_reason_2);
            // Request codes: 21 replaces an image list, 35 adds one image, 25 sets the part, 32
            // the item, 33 the question, 36 the supplier and 37 the responsibility unit. Codes 25,
            // 32, 33, 36 and 37 come from the row listeners that ReasonChangeListener attaches.
            switch (requestCode) {
                // 返回图片列表
                case 21:
                    ArrayList<ImageItem> imageList = (ArrayList<ImageItem>) data.getSerializableExtra("imageItemList");
                    // Image results go to the default grid unless reason 2 is selected. In that
                    // case they go to the row whose view id equals childIndexId, not indexId.
                    if (!rbReason2.isChecked()) {
                        imageAdapter.setImages(imageList);
                    } else {
                        for (int childIndex = 0; childIndex < lytChildContent.getChildCount(); childIndex++) {
                            View childView = lytChildContent.getChildAt(childIndex);
                            // Only the row with the matching id changes. If no row has that id,
                            // the result is dropped.
                            if (childView.getId() == TextSpanUtils.parseIntOrZero(childIndexId)) {
                                GridViewInScrollView gvImages = childView.findViewById(R.id.gv_img_id);
                                ImageGridAdapter innerImageAdapter = (ImageGridAdapter) gvImages.getTag();
                                innerImageAdapter.setImages(imageList);
                            }
                        }
                    }
                    break;
                // 返回单个图片文件，最多 9 张
                case 35:
                    if (!rbReason2.isChecked()) {
                        // Caps the grid at 9 images. With 9 already present, the new file is
                        // dropped without notice; otherwise it is compressed before being added.
                        if (imageAdapter.getImages().size() < 9) {
                            String fileName = data.getStringExtra("filePath");
                            ImageItem imageItem = new ImageItem();
                            imageItem.imagePath = ImageUtils.compressImage(fileName);
                            imageAdapter.getImages().add(imageItem);
                            imageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        for (int childIndex = 0; childIndex < lytChildContent.getChildCount(); childIndex++) {
                            View childView = lytChildContent.getChildAt(childIndex);
                            if (childView.getId() == TextSpanUtils.parseIntOrZero(childIndexId)) {
                                GridViewInScrollView gvImages = childView.findViewById(R.id.gv_img_id);
                                ImageGridAdapter innerImageAdapter = (ImageGridAdapter) gvImages.getTag();
                                if (innerImageAdapter.getImages().size() < 9) {
                                    String fileName = data.getStringExtra("filePath");
                                    ImageItem imageItem = new ImageItem();
                                    imageItem.imagePath = ImageUtils.compressImage(fileName);
                                    innerImageAdapter.getImages().add(imageItem);
                                    innerImageAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    break;
                // A new part invalidates the row's item and question, so both text and tag are
                // cleared, and collectSubmitData will require them to be picked again.
                case 25: {
                    CheckPartEntity checkPartEntity = (CheckPartEntity) data.getSerializableExtra("CheckPartEntity");
                    for (int childIndex = 0; childIndex < lytChildContent.getChildCount(); childIndex++) {
                        View childView = lytChildContent.getChildAt(childIndex);
                        if (childView.getId() == TextSpanUtils.parseIntOrZero(indexId)) {
                            TextView tvPart = childView.findViewById(R.id.tv_check_part);
                            TextView tvItem = childView.findViewById(R.id.tv_check_item);
                            TextView tvQuestion = childView.findViewById(R.id.tv_check_item_question);
                            tvPart.setText(checkPartEntity.name);
                            tvPart.setTag(checkPartEntity);
                            tvItem.setText("");
                            tvItem.setTag(null);
                            tvQuestion.setText("");
                            tvQuestion.setTag(null);
                        }
                    }
                    break;
                }
                // A new item clears the question. It also refills the row's supplier and
                // responsibility unit views through SupplierViewBinder, using buildUnitID and
                // other context from the intent.
                case 32: {
                    CheckItemEntity checkItemEntity = (CheckItemEntity) data.getSerializableExtra("CheckItemEntity");
                    for (int childIndex = 0; childIndex < lytChildContent.getChildCount(); childIndex++) {
                        View childView = lytChildContent.getChildAt(childIndex);
                        if (childView.getId() == TextSpanUtils.parseIntOrZero(indexId)) {
                            TextView tvPart = childView.findViewById(R.id.tv_check_part);
                            TextView tvItem = childView.findViewById(R.id.tv_check_item);
                            TextView tvQuestion = childView.findViewById(R.id.tv_check_item_question);
                            tvItem.setText(checkItemEntity.name);
                            tvItem.setTag(checkItemEntity);
                            tvQuestion.setText("");
                            tvQuestion.setTag(null);
                            SupplierViewBinder supplierViewBinder = new SupplierViewBinder();
                            String checkBatchId = getIntent().getStringExtra("checkBatchId");
                            String checkBuildingId = getIntent().getStringExtra("checkBuildingId");
                            String roomId = getIntent().getStringExtra("roomId");
                            String buildUnitID = getIntent().getStringExtra("buildUnitID");
                            String type = getIntent().getStringExtra("type");
                            supplierViewBinder.bindSupplierViews(
                                this,
                                (TextView) childView.findViewById(R.id.tv_supplier),
                                (TextView) childView.findViewById(R.id.tv_responsibility_unit),
                                checkItemEntity,
                                checkBatchId,
                                checkBuildingId,
                                roomId,
                                buildUnitID,
                                type
                            );
                        }
                    }
                    break;
                }
                // Only the question changes; the part and item lookups here are not used.
                case 33: {
                    CheckItemQuestionEntity checkItemQuestionEntity = (CheckItemQuestionEntity) data.getSerializableExtra("CheckItemQuestionEntity");
                    for (int childIndex = 0; childIndex < lytChildContent.getChildCount(); childIndex++) {
                        View childView = lytChildContent.getChildAt(childIndex);
                        if (childView.getId() == TextSpanUtils.parseIntOrZero(indexId)) {
                            TextView tvPart = childView.findViewById(R.id.tv_check_part);
                            TextView tvItem = childView.findViewById(R.id.tv_check_item);
                            TextView tvQuestion = childView.findViewById(R.id.tv_check_item_question);
                            tvQuestion.setText(checkItemQuestionEntity.name);
                            tvQuestion.setTag(checkItemQuestionEntity);
                        }
                    }
                    break;
                }
                // A supplier choice sets the responsibility unit to the same entity, and result 37
                // can later change the unit alone.
                case 36: {
                    SupplierEntity supplierEntity = (SupplierEntity) data.getSerializableExtra("SupplierEntity");
                    for (int childIndex = 0; childIndex < lytChildContent.getChildCount(); childIndex++) {
                        View childView = lytChildContent.getChildAt(childIndex);
                        if (childView.getId() == TextSpanUtils.parseIntOrZero(indexId)) {
                            TextView tvSupplier = childView.findViewById(R.id.tv_supplier);
                            tvSupplier.setText(supplierEntity.name);
                            tvSupplier.setTag(supplierEntity);
                            TextView tvResponsibilityUnit = childView.findViewById(R.id.tv_responsibility_unit);
                            tvResponsibilityUnit.setText(supplierEntity.name);
                            tvResponsibilityUnit.setTag(supplierEntity);
                        }
                    }
                    break;
                }
                case 37: {
                    SupplierEntity responsibilityUnitEntity = (SupplierEntity) data.getSerializableExtra("SupplierEntity");
                    for (int childIndex = 0; childIndex < lytChildContent.getChildCount(); childIndex++) {
                        View childView = lytChildContent.getChildAt(childIndex);
                        if (childView.getId() == TextSpanUtils.parseIntOrZero(indexId)) {
                            TextView tvResponsibilityUnit = childView.findViewById(R.id.tv_responsibility_unit);
                            tvResponsibilityUnit.setText(responsibilityUnitEntity.name);
                            tvResponsibilityUnit.setTag(responsibilityUnitEntity);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Reports the outcome of one row's image upload. imgIds is empty on failure and when the row
     * has no images.
     */
    public interface UploadCallback {
        void onUploadResult(boolean isSuccess, String imgIds);
    }
    /**
     * A row without images reports success at once and synchronously, so uploadChildRows moves to
     * the next row without a thread or message.
     */
    public final void uploadPictures(final View v, final ProgressBar pbSubmit, final DealRoomSubmitEntity submitEntity, final String imgUrls, final UploadCallback callback) {
        if (MaxLengthWatcher.isEmptyValue(imgUrls)) {
            callback.onUploadResult(true, "");
            return;
        }
        ArrayList<String> listImgUrls = ImageUtils.splitToStrings(imgUrls);
        uploadImages(v, pbSubmit, submitEntity, listImgUrls, callback);
    }
    /**
     * The Handler is created on the main thread, whether from the submit click or from a callback
     * in the chain. Because of that, handleMessage runs there and may touch views and finish the
     * activity.
     */
    public final void uploadImages(final View v, final ProgressBar pbSubmit, final DealRoomSubmitEntity submitEntity, final ArrayList<String> imgUrlList, final UploadCallback callback) {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                new StateHolder();
                // Every message re-enables the button and hides the progress bar, whatever the
                // outcome.
                v.setClickable(true);
                pbSubmit.setVisibility(View.GONE);
                switch (msg.what) {
                    // 有返回结果
                    case 2:
                        SubmitImageResultEntity submitImageResultEntity = (SubmitImageResultEntity) ((StateHolder) msg.obj).payload;
                        // Result code 1 means success. The returned id list is stored on
                        // submitEntity and passed to the callback, which puts it on the row and
                        // continues the chain.
                        if (submitImageResultEntity.resultEntity.code.equals("1")) {
                            // 成功的处理
                            submitEntity.imgDataList = submitImageResultEntity.idList;
                            callback.onUploadResult(true, submitImageResultEntity.idList);
                        } else {
                            // Any other result code or message type ends the chain: the callback
                            // reports failure, which stops uploadChildRows, and the submission is
                            // stored locally before the screen closes.
                            callback.onUploadResult(false, "");
                            saveToDatabase();
                            finish();
                        }
                        break;
                    default:
                        callback.onUploadResult(false, "");
                        saveToDatabase();
                        finish();
                        break;
                }
            }
        };
        new Thread() {
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }.start();
    }
    /**
     * Local fallback after a failed upload or submit. The intent must carry
     * CheckProblemDetailEntity and CheckRoomEntity, because both are dereferenced directly. The
     * problem detail is marked remade, with its status set by supplier name. The room moves to
     * status 2 and its floor and unit statuses are synced. Finally submitEntity is completed and
     * saved.
     */
    public final void saveToDatabase() {
        submitEntity.roomName = getIntent().getStringExtra("roomName");
        CheckProblemDetailDao checkProblemDao = new CheckProblemDetailDao();
        CheckProblemDetailEntity checkProblemDetailEntity = (CheckProblemDetailEntity) getIntent().getSerializableExtra("CheckProblemDetailEntity");
        if (MaxLengthWatcher.isEmptyValue(checkProblemDetailEntity.supplierName)) {
            checkProblemDetailEntity.status = "0";
        } else {
            checkProblemDetailEntity.status = "1";
        }
        checkProblemDetailEntity.remade = "1";
        checkProblemDao.saveEntity(checkProblemDetailEntity);
        CheckProblemUtils checkProblemUtils = new CheckProblemUtils();
        checkProblemUtils.handleSubmitResult(checkProblemDetailEntity, "1", ReturnCheckProblemActivity.this, getIntent().getStringExtra("checkBatchId"), getIntent().getStringExtra("roomId"), getIntent().getStringExtra("type"));
        CheckRoomEntity checkRoomEntity = (CheckRoomEntity) getIntent().getSerializableExtra("CheckRoomEntity");
        CheckRoomDao roomStatusDao = new CheckRoomDao();
        String oldStatus = checkRoomEntity.status;
        checkRoomEntity.status = "2";
        roomStatusDao.save(checkRoomEntity);
        CheckRoomSyncHelper checkRoomSyncHelper = new CheckRoomSyncHelper();
        // syncFloorStatus runs first, as an argument, and its result is passed into
        // syncUnitStatus. Both receive the old status and the new status 2.
        checkRoomSyncHelper.syncUnitStatus(
            this,
                checkRoomEntity,
                oldStatus,
                "2",
                checkRoomSyncHelper.syncFloorStatus(
                        this,
                        checkRoomEntity,
                        oldStatus,
                        "2",
                        roomStatusDao));
        new RoomStatusUpdater().updateRoomStatus(checkRoomEntity, "2");
        DealRoomSubmitDao dealRoomSubmitDao = new DealRoomSubmitDao();
        submitEntity.ecId = DeviceInfoUtils.getEcId(this);
        submitEntity.userId = DeviceInfoUtils.getCustomerId(this);
        submitEntity.projectId = DeviceInfoUtils.getProjectId(this);
        submitEntity.submitType = "ReturnCheckProblemSubmitEntity";
        // Key built from the problem id, submitType and current milliseconds, with no separators.
        submitEntity.idAddSubmitType = submitEntity.checkProblemId + submitEntity.submitType + System.currentTimeMillis();
        submitEntity.submitTime = DateUtils.getCurrentDateTime();
        dealRoomSubmitDao.saveSubmit(submitEntity);
        CheckProblemSubmitHelper.saveRecordForSubmit(this, submitEntity);
        // The caller receives RESULT_OK after this local save as well.
        setResult(RESULT_OK);
        Toast.makeText(this, getString(R.string.db_save_success_hint), Toast.LENGTH_SHORT).show();
    }
    /**
     * Sends the packed submission. On the main-thread handler, a successful response deletes
     * submitEntity from DealRoomSubmitDao and reports success, while a failed response or message
     * 0 stores it locally instead. Both of those paths finish the activity. Other message codes
     * only unlock the button.
     */
    public final void submitToServer(final View v, final ProgressBar pbSubmit, final DealRoomSubmitEntity submitEntity) {
        // 防止连续点击
        v.setClickable(false);
        pbSubmit.setVisibility(View.VISIBLE);
        // 创建一个 Handler 的匿名内部类对象
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                v.setClickable(true);
                pbSubmit.setVisibility(View.GONE);
                new StateHolder();
                switch (msg.what) {
                    case 2:
                        BaseEntity.ResultEntity resultEntity = (BaseEntity.ResultEntity) ((StateHolder) msg.obj).payload;
                        // success is compared as the string true. Anything else, including a
                        // different letter case, is treated as failure.
                        if (resultEntity.success.equals("true")) {
                            DealRoomSubmitDao dealRoomSubmitDao = new DealRoomSubmitDao();
                            dealRoomSubmitDao.delete(submitEntity);
                            Toast.makeText(ReturnCheckProblemActivity.this, getString(R.string.submit_success_hint), Toast.LENGTH_SHORT).show();
                            setResult(RESULT_OK);
                        } else {
                            saveToDatabase();
                        }
                        finish();
                        break;
                    case 0:
                        saveToDatabase();
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };
        // 开始子线程，并写入回调处理
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Entry to the upload chain. The button stays locked until a handler message unlocks it.
     */
    public void startUpload(final View v, final ProgressBar pbSubmit, final DealRoomSubmitEntity submitEntity) {
        v.setClickable(false);
        pbSubmit.setVisibility(View.VISIBLE);
        // 获取 childItem 列表
        JSONArray childArray = JSON.parseArray(submitEntity.childJsonList);
        // 启动递归上传
        uploadChildRows(v, pbSubmit, submitEntity, childArray, 0);
    }


    /**
     * Uploads rows strictly in index order. Row 0 starts here, and each later row starts only from
     * the previous row's success callback. Example: if rows 0 and 2 have no images and row 1 has
     * some, rows 0 and 2 pass at once and row 1 waits for its handler message.
     */
    public final void uploadChildRows(final View v, final ProgressBar pbSubmit,
                                 final DealRoomSubmitEntity submitEntity, final JSONArray childArray, final int index) {
        // 递归终止条件：所有子项都处理完成
        if (index >= childArray.size()) {
            // 所有图片上传完成，更新子项 JSON 并提交数据
            submitEntity.childJsonList = childArray.toString();
            sumbitData(v, pbSubmit, submitEntity);
            return;
        }
        // 获取当前子项
        final JSONObject row = childArray.getJSONObject(index);
        // 启动当前子项的图片上传
        uploadPictures(v, pbSubmit, submitEntity, row.getString("imgPathList"), new UploadCallback() {
            @Override
            public void onUploadResult(boolean isSuccess, String imgIds) {
                // On failure the chain stops here. uploadImages has already saved locally and
                // closed the screen.
                if (isSuccess) {
                    // 保存图片 id 到行数据，无论是否为空
                    row.put("imgIds", imgIds);
                    // 上传成功，递归处理下一个子项
                    uploadChildRows(v, pbSubmit, submitEntity, childArray, index + 1);
                }
            }
        });
    }
    /**
     * Submits the activity's own submitEntity field. When called through startUpload from the
     * submit button, the parameter is that same object.
     */
    public void sumbitData(final View v, final ProgressBar pbSubmit, final DealRoomSubmitEntity submitEntity) {
        submitToServer(v, pbSubmit, this.submitEntity);
    }

    /**
     * Results 21 and 35 reach a reason 2 row only while this holds that row's id.
     */
    public void setmChildIndexId(String childIndexId) {
        this.childIndexId = childIndexId;
    }
}
