/*
 * Collects one patrol record from three required text fields and an image grid, then runs it
 * through a submit chain whose result branches either delete the record from local storage or save
 * it there for later submission, and then close the screen. A click on the submit button runs
 * validateForm, which fills the shared submitEntity field, and then startUpload. startUpload goes
 * through uploadImages and uploadImageFiles when image paths exist, or straight to sumbitData
 * otherwise. Each stage hands its work to a new thread that posts a Message to a Handler created
 * on the UI thread, so the result branches run there. saveRecord reads submitEntity, so it relies
 * on validateForm having created it first.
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
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.DealPatrolSubmitEntity;
import com.dornemex.re.housekeeper.model.PatrolTaskLineEntity;
import com.dornemex.re.housekeeper.model.SubmitImageResultEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.widget.GridViewInScrollView;

import app.dao.DealPatrolSubmitDao;

import java.util.ArrayList;
import com.dornemex.re.housekeeper.model.ImageItem;
import java.util.List;

import adapter.ImageGridAdapter;

/**
 * <p>
 * 添加巡检记录
 * </p>
 */
public class AddPatrolTaskRecordActivity extends Activity {

    /**
     * Image grid adapter, created in initViews; validateForm reads its images, so it must exist
     * before the first submit click.
     */
    public ImageGridAdapter imageGrid;
    /**
     * Record being built. validateForm creates it lazily and reuses it on later submits, and
     * startUpload, sumbitData and saveRecord read it. Because validateForm assigns fields as it
     * checks them, a failed validation can still leave earlier fields updated.
     */
    public DealPatrolSubmitEntity submitEntity;
    public String lastImagePath;

    /**
     * This and the next two static methods let callers that hold only an activity reference reach
     * the instance method or field; each one just delegates.
     */
    public static boolean doValidateForm(AddPatrolTaskRecordActivity activity) {
        return activity.validateForm();
    }

    public static DealPatrolSubmitEntity getSubmitEntity(AddPatrolTaskRecordActivity activity) {
        return activity.submitEntity;
    }

    public static void doSaveRecord(AddPatrolTaskRecordActivity activity) {
        activity.saveRecord();
    }

    /**
     * 初始化提交标题栏
     *
     */
    public final void initTitleBar() {
        // The back button is made visible and only finishes the activity, so nothing entered is
        // stored.
        View btnBack = findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPatrolTaskRecordActivity.this.finish();
            }
        });

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.add_patrol_record_hint));
    }

    public final void initViews() {

        TextView tvTime = findViewById(R.id.tv_time);
        // The shown time is read once when the views are set up; validateForm stamps
        // submitEntity.time with a fresh reading, so the two can differ.
        tvTime.setText(DateUtils.getCurrentDateTime());

        // The adapter built below is tied to this grid view; validateForm later collects the
        // chosen images from it through getImages.
        GridViewInScrollView gvImgList = findViewById(R.id.gv_img_id);
        // 实例化图片Grid的adapter
        imageGrid = new ImageGridAdapter(this, gvImgList, null, true, false, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before initTitleBar and bindEvents, because both look views up
        // by id; bindEvents also calls initViews, which creates imageGrid.
        setContentView(R.layout.activity_add_patrol_record);
        initTitleBar();
        bindEvents();
    }

    /**
     * <p>
     * 开始上传：有图片时先上传图片，否则直接提交数据
     * </p>
     */
    public void startUpload(View btn, ProgressBar pbProgress, DealPatrolSubmitEntity submitEntity) {
        // Disabling the button keeps a second tap from starting another submit while this one
        // runs; the handlers in sumbitData and uploadImageFiles enable it again.
        btn.setClickable(false);
        pbProgress.setVisibility(View.VISIBLE);
        String paths = submitEntity.imgPathList;
        // A null or empty joined path string means there are no images, so the record goes
        // straight to sumbitData.
        if (paths == null || paths.equals("")) {
            sumbitData(btn, pbProgress, submitEntity);
        } else {
            uploadImages(btn, pbProgress, submitEntity, paths);
        }
    }

    /**
     * <p>
     * 提交数据
     * </p>
     *
     * @param btn
     * @param pbProgress
     * @param submitEntity
     */
    public void sumbitData(final View btn, final ProgressBar pbProgress, final DealPatrolSubmitEntity submitEntity) {
        // Repeated here because uploadImageFiles enables the button again before it chains into
        // this method.
        btn.setClickable(false);
        pbProgress.setVisibility(View.VISIBLE);
        // A Handler built with the no-argument constructor binds to the current thread's Looper;
        // this method is reached from the click listener or from another handler, so handleMessage
        // runs on the UI thread and may touch views.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The button and progress bar are reset first, whatever the outcome; a code that
                // falls to the empty default branch neither saves nor closes the screen.
                btn.setClickable(true);
                pbProgress.setVisibility(View.GONE);
                StateHolder ret = new StateHolder();
                switch (msg.what) {
                // Code 0 keeps the record locally: saveRecord stores submitEntity, sets RESULT_OK
                // and shows a toast, then the screen closes.
                case 0:
                    saveRecord();
                    finish();
                    break;
                case 2: {
                    ret = (StateHolder) msg.obj;
                    // Code 2 expects msg.obj to be a StateHolder whose payload is a
                    // BaseEntity.ResultEntity. success is compared with the string "true", so any
                    // other value, null included, routes to saveRecord. The screen closes in both
                    // branches.
                    BaseEntity.ResultEntity entity = (BaseEntity.ResultEntity) ret.payload;
                    if ("true".equals(entity.success)) {
                        // 数据库中删除本次数据。
                        DealPatrolSubmitDao dao = new DealPatrolSubmitDao();
                        dao.delete(submitEntity);
                        Toast.makeText(AddPatrolTaskRecordActivity.this, getString(R.string.submit_success_hint),
                                Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                    } else {
                        saveRecord();
                    }
                    finish();
                    break;
                }
                default:
                }

            }
        };

        // The worker thread only builds a Message and posts it; the code it sets (0 here) decides
        // which handler branch runs.
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * <p>
     * 表单验证
     * </p>
     *
     * @return 验证结果
     */
    public final boolean validateForm() {
        // Created on the first validation only; later calls overwrite the fields of the same
        // object.
        if (submitEntity == null) {
            submitEntity = new DealPatrolSubmitEntity();
        }

        // taskId comes from the serialized line entity in the launching intent. Without that extra
        // it becomes an empty string, which saveRecord then uses as the prefix of the unique key.
        PatrolTaskLineEntity patrolTaskLineEntity = (PatrolTaskLineEntity) getIntent().getSerializableExtra("PatrolTaskLineEntity");

        submitEntity.taskId = patrolTaskLineEntity != null ? patrolTaskLineEntity.id : "";

        EditText etPosition = findViewById(R.id.et_position);
        String textString = etPosition.getText().toString().trim();
        // Fields are checked in screen order: position, content, result. The first empty one shows
        // a toast naming it and returns false, so later fields are neither checked nor copied.
        // Values are trimmed first, so whitespace-only input reaches isEmptyValue as an empty
        // string.
        if (MaxLengthWatcher.isEmptyValue(textString)) {
            Toast.makeText(AddPatrolTaskRecordActivity.this,
                    getString(R.string.can_not_null_header) + getString(R.string.patrol_record_position_hint),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        submitEntity.possition = textString;

        // The time is taken at each validation, so every retry after a failed check refreshes it.
        submitEntity.time = DateUtils.getCurrentDateTime();

        EditText etContent = findViewById(R.id.et_content);
        textString = etContent.getText().toString().trim();
        if (MaxLengthWatcher.isEmptyValue(textString)) {
            Toast.makeText(AddPatrolTaskRecordActivity.this,
                    getString(R.string.can_not_null_header) + getString(R.string.patrol_record_desc_hint),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        submitEntity.content = textString;

        submitEntity.creator = DeviceInfoUtils.getUserName(AddPatrolTaskRecordActivity.this);

        EditText etResult = findViewById(R.id.et_result);
        textString = etResult.getText().toString().trim();
        if (MaxLengthWatcher.isEmptyValue(textString)) {
            Toast.makeText(AddPatrolTaskRecordActivity.this,
                    getString(R.string.can_not_null_header) + getString(R.string.patrol_record_result_hint),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        submitEntity.result = textString;

        // 图片路径
        ArrayList<ImageItem> imgList = imageGrid.getImages();
        // The paths are joined into one string for storage; startUpload tests it for null or
        // empty, and uploadImages splits it back into a list.
        String imgPath = ImageUtils.joinImagePaths(imgList);
        submitEntity.imgPathList = imgPath;
        return true;
    }

    /**
     * 上传附件
     *
     * @param buttonView
     *            View
     * @param progressBarView
     *            View
     * @param submitEntity
     *            DealPatrolSubmitEntity
     * @param paths
     *            String
     */
    public final void uploadImages(final View buttonView, final ProgressBar progressBarView, final DealPatrolSubmitEntity submitEntity, final String paths) {
        // Turns the joined path string back into separate paths for the file upload step.
        ArrayList<String> imgPaths = ImageUtils.splitToStrings(paths);
        uploadImageFiles(buttonView, progressBarView, submitEntity, imgPaths);
    }

    /**
     * <p>
     * 上传图片文件
     * </p>
     *
     * @param imgs
     */
    public final void uploadImageFiles(final View buttonView, final ProgressBar progressBarView, final DealPatrolSubmitEntity submitEntity,
                                  final ArrayList<String> imgs) {
        // This handler also runs on the UI thread, as in sumbitData. It enables the button again
        // before branching, and sumbitData disables it again when the chain continues.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                StateHolder ret = new StateHolder();
                // 不管提交结果如何重新启用提交按钮
                buttonView.setClickable(true);
                progressBarView.setVisibility(View.GONE);
                switch (msg.what) {
                case 2:
                    ret = (StateHolder) msg.obj;
                    // Code 2 carries a SubmitImageResultEntity. Only result code "1" counts as
                    // success: the returned ids become imgDataList and the record moves on to
                    // sumbitData without closing. Any other code saves the record locally and
                    // closes the screen.
                    SubmitImageResultEntity returnEntity = (SubmitImageResultEntity) ret.payload;
                    if (returnEntity.resultEntity.code.equals("1")) {
                        submitEntity.imgDataList = returnEntity.idList;
                        sumbitData(buttonView, progressBarView, submitEntity);
                    } else {
                        saveRecord();
                        finish();
                    }
                    break;
                default:
                    // Every other code, including the 0 posted by the worker below, saves locally
                    // and finishes.
                    saveRecord();
                    finish();
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * <p>
     * 把提交实体保存到数据库供后续提交
     * </p>
     */
    public final void saveRecord() {
        // 保存到数据库
        DealPatrolSubmitDao submitDao = new DealPatrolSubmitDao();
        // 提交人
        String customerId = DeviceInfoUtils.getCustomerId(AddPatrolTaskRecordActivity.this);
        // Storage-only fields are filled at save time (submitter, project, type, key and submit
        // time), so the stored record carries what a later submission needs.
        submitEntity.userId = customerId;
        // 小区ID
        String projectId = DeviceInfoUtils.getProjectId(AddPatrolTaskRecordActivity.this);
        submitEntity.projectId = projectId;
        // The submit type embeds the current millisecond clock: a reading of 12345 gives
        // "PatrolRecordEntity_12345". With taskId "7" the unique key becomes
        // "7PatrolRecordEntity_12345", so two saves of one task get different keys. An empty
        // taskId leaves just the submit type.
        String postType = "PatrolRecordEntity";
        // 提交类型
        submitEntity.submitType = postType + "_" + System.currentTimeMillis();
        // 唯一ID：提交单号ID+提交类型
        submitEntity.idAddSubmitType = submitEntity.taskId + submitEntity.submitType;
        // 提交时间
        String nowTime = DateUtils.getCurrentDateTime();
        submitEntity.submitTime = nowTime;
        // 保存到数据库供后续提交使用
        submitDao.save(submitEntity);
        // 设置返回结果
        setResult(RESULT_OK);
        // RESULT_OK is set even though the record was only stored locally, so the caller sees the
        // same result as after a successful submit.
        Toast.makeText(AddPatrolTaskRecordActivity.this, getString(R.string.db_save_success_hint), Toast.LENGTH_SHORT).show();
    }

    /**
     * <p>
     * 绑定提交事件
     * </p>
     */
    public final void bindEvents() {
        // initViews runs first so that imageGrid exists before any click reaches validateForm.
        initViews();
        // 绑定按钮事件
        View btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 表单验证
                if (validateForm()) {
                    // 隐藏键盘
                    KeyboardUtils.hideKeyboard(v);
                    // The progress bar is looked up at click time and passed along with the
                    // clicked view, so each stage of the chain can toggle both.
                    ProgressBar proBar = findViewById(R.id.pb_submit);
                    startUpload(v, proBar, submitEntity);
                }
            }
        });
    }

}
