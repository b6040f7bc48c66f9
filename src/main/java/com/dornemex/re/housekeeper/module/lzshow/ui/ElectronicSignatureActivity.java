/*
 * Signature capture screen: onCreate reads the just_local flag, wires the title-bar and action
 * buttons, and adds a PaintView sized from the screen width. saveAndUploadImg rotates the drawing
 * and stores it as a JPEG path on the shared entity, then either saves locally or runs a two-step
 * network flow on background threads. That flow uploads the images, keeps the returned ids in
 * entity.imgDataList, then submits the sign record; each step posts a StateHolder back to a
 * Handler on the calling thread. A failed step falls back to saveRecords, which stores the entity
 * locally and passes the image paths to the matching possession orders.
 */
package com.dornemex.re.housekeeper.module.lzshow.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;
import com.dornemex.re.housekeeper.model.PossessionOrderEntity;
import com.dornemex.re.housekeeper.model.SubmitImageResultEntity;
import com.dornemex.re.housekeeper.module.lzshow.view.PaintView;
import com.dornemex.re.housekeeper.utils.BitmapLoader;
import com.dornemex.re.housekeeper.utils.DateUtils;
import com.dornemex.re.housekeeper.utils.DensityUtils;
import com.dornemex.re.housekeeper.utils.ImageUtils;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.PossessionOrderUtils;
import com.dornemex.re.housekeeper.utils.ScreenUtils;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.widget.ESCancelPopupView;
import com.dornemex.re.housekeeper.widget.ESConfirmPopupView;

import app.dao.DealRoomSubmitDao;
import app.dao.PossessionOrderDao;
import app.remote.HousekeeperApi;

import java.util.ArrayList;

public class ElectronicSignatureActivity extends Activity {

    /**
     * Drawing surface created in initPaintView; null until onCreate has run that step.
     */
    public PaintView mPaintView;

    /**
     * When true, saving skips the network and only stores records locally; read once from the
     * just_local extra, false when absent.
     */
    public boolean justLocal = false;

    /**
     * Submission built by prepareEntity and shared by the upload, submit and local-save paths; it
     * is created once and reused, so fields set by an earlier save carry over.
     */
    public DealRoomSubmitEntity entity;

    public static PaintView getPaintView(ElectronicSignatureActivity activity) {
        return activity.mPaintView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_signature);
        justLocal = getIntent().getBooleanExtra("just_local", false);
        // The button listeners only touch mPaintView when clicked, so wiring them before
        // initPaintView creates it is fine.
        initViews();
        initPaintView();
    }

    /**
     * Returns true only for the first back press, so that press is consumed; repeats and all other
     * keys return false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽物理返回键
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }

    public final void initViews() {
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        // Leaves without saving anything.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.electronic_signature_title));

        findViewById(R.id.btn_skip).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Skip shows a cancel popup centered on the root layout; this class does nothing
                // more for that button.
                ESCancelPopupView mESCancelPopupView = new ESCancelPopupView(ElectronicSignatureActivity.this, false);
                mESCancelPopupView.showAtLocation((View) findViewById(R.id.lyt_parent), Gravity.CENTER, 0, 0);
            }

        });

        findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPaintView.clear();
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null cache bitmap is taken as an empty signature; otherwise saving waits for a
                // confirmation popup instead of running directly.
                if (mPaintView.getCacheBitmap() == null) {
                    Toast.makeText(ElectronicSignatureActivity.this, getString(R.string.electronic_signature_is_empty_hint),
                            Toast.LENGTH_SHORT).show();
                } else {

                    ESConfirmPopupView mESConfirmPopupView = new ESConfirmPopupView(ElectronicSignatureActivity.this,
                            false);
                    mESConfirmPopupView.showAtLocation((View) findViewById(R.id.lyt_parent), Gravity.CENTER, 0, 0);
                }

            }
        });
    }

    public final void initPaintView() {

        // 画板宽度
        int screenWidth = new ScreenUtils().getScreenWidth(this);

        // Width is the screen width minus 66dp, height 5/3 of that: a 1080px screen at 3x density
        // gives 1080-198=882 wide and 882*5/3=1470 high. Multiplying before dividing keeps integer
        // precision.
        int width = screenWidth - DensityUtils.dpToPx(this, 66);
        // 画板高度
        int height = width * 5 / 3;
        mPaintView = new PaintView(this, width, height);
        FrameLayout lytPaint = findViewById(R.id.lyt_content);
        lytPaint.addView(mPaintView);
        // Gives the board input focus.
        mPaintView.requestFocus();
        // The container gets the board's size through LinearLayout params, which must match the
        // type of its parent layout.
        applyLayoutSize(lytPaint, width, height);

    }

    /**
     * Turns the drawing into a saved image and sends it on: rotated, attached to entity by
     * prepareEntity, then uploaded, or stored locally with the screen closed when justLocal is
     * set.
     */
    public void saveAndUploadImg() {
        View btnSave = findViewById(R.id.btn_save);
        // 分三次各旋转90度, 共旋转270度
        Bitmap bm = BitmapLoader.rotateBitmap(mPaintView.getCacheBitmap(), 90);
        bm = BitmapLoader.rotateBitmap(bm, 90);
        bm = BitmapLoader.rotateBitmap(bm, 90);
        // A null rotated bitmap stops here; prepareEntity has already shown the empty hint.
        if (!prepareEntity(bm)) {
            return;
        }
        KeyboardUtils.hideKeyboard(btnSave);
        ProgressBar pbSave = findViewById(R.id.pb_save);
        if (!justLocal) {
            startUpload(btnSave, pbSave, entity);
        } else {
            saveRecords();
            finish();
        }
    }

    /**
     * Creates the entity on first use and copies the three ids from the intent on every call, even
     * when the bitmap is null and false is returned. On success the bitmap is written as a JPEG
     * and the returned path string replaces imgPathList.
     */
    public final boolean prepareEntity(Bitmap bm) {

        if (entity == null) {
            entity = new DealRoomSubmitEntity();
        }
        entity.possessionOrderRecordId = getIntent().getStringExtra("possessionOrderRecordId");
        entity.checkBatchID = getIntent().getStringExtra("checkBatchId");
        entity.roomId = getIntent().getStringExtra("roomId");

        if (bm == null) {
            Toast.makeText(ElectronicSignatureActivity.this, getString(R.string.electronic_signature_is_empty_hint),
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        ImageUtils imageUtils = new ImageUtils();
        entity.imgPathList = imageUtils.saveBitmapAsJpegFile(bm);
        return true;
    }

    public void startUpload(final View view, final ProgressBar bar, final DealRoomSubmitEntity entity) {

        // The trigger view is disabled and the progress bar shown until a result handler restores
        // them.
        view.setClickable(false);

        bar.setVisibility(View.VISIBLE);

        String imgPathList = entity.imgPathList;
        // With no image path the upload step is skipped and the sign record is submitted with
        // whatever imgDataList the entity already holds.
        if (imgPathList == null || imgPathList.equals("")) {
            submitRoomRecord(view, bar, entity);
        } else {
            uploadImagePaths(view, bar, entity, imgPathList);
        }
    }

    public final void uploadImagePaths(final View view, final ProgressBar bar, final DealRoomSubmitEntity entity, String imgPathList) {
        // The stored path string is split into separate paths for the upload call.
        ArrayList<String> paths = ImageUtils.splitToStrings(imgPathList);
        uploadImagesToServer(view, bar, entity, paths);
    }

    public final void uploadImagesToServer(final View view, final ProgressBar bar, final DealRoomSubmitEntity entity, final ArrayList<String> paths) {

        // Bound to the looper of the thread calling this method, so the worker's result is handled
        // there, where views may be touched.
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                StateHolder result = new StateHolder();
                view.setClickable(true);
                bar.setVisibility(View.GONE);

                // Index 2 is treated as success; any other value, including the index of a fresh
                // StateHolder when uploadImages threw, saves locally and closes the screen.
                if (msg.what == 2) {
                    result = (StateHolder) msg.obj;
                    SubmitImageResultEntity sre = (SubmitImageResultEntity) result.payload;
                    // Code "1" means the images were accepted; the returned ids become imgDataList
                    // for the sign submission.
                    if (sre.resultEntity.code.equals("1")) {
                        entity.imgDataList = sre.idList;
                        // Disabled and shown again because the submit step follows and its handler
                        // restores them.
                        view.setClickable(false);
                        bar.setVisibility(View.VISIBLE);
                        submitRoom(ElectronicSignatureActivity.this, view, bar, entity);
                    } else {
                        onSubmitFailed(ElectronicSignatureActivity.this);
                        finish();
                    }
                } else {
                    onSubmitFailed(ElectronicSignatureActivity.this);
                    finish();
                }
            }
        };

        new Thread() {
            public void run() {
                // Starts as an empty holder so that, if uploadImages throws, a holder and its
                // index still reach the handler.
                StateHolder result = new StateHolder();
                Message msg = new Message();
                HousekeeperApi api = new HousekeeperApi(getApplicationContext());
                try {
                    result = api.uploadImages(paths);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                msg.what = result.index;
                msg.obj = result;// 传递服务器端结果信息
                mHandler.sendMessage(msg);
            }

        }.start();

    }

    public static void submitRoom(final ElectronicSignatureActivity activity, final View view, final ProgressBar bar,
                            final DealRoomSubmitEntity entity) {
        activity.submitRoomRecord(view, bar, entity);
    }

    /**
     * Failure path of both network steps: the entity is kept in local storage.
     */
    public static void onSubmitFailed(final ElectronicSignatureActivity activity) {
        activity.saveRecords();
    }

    public final void saveRecords() {
        DealRoomSubmitDao submitDao = new DealRoomSubmitDao();
        entity.ecId = DeviceInfoUtils.getEcId(this);
        entity.userId = DeviceInfoUtils.getCustomerId(this);
        entity.projectId = DeviceInfoUtils.getProjectId(this);
        entity.submitType = "AcceptRoomImgSubmitEntity";
        // Key from room id, type and current millis: room R1 at millis 1000 gives
        // R1AcceptRoomImgSubmitEntity1000.
        entity.idAddSubmitType = entity.roomId + entity.submitType + System.currentTimeMillis();
        entity.submitTime = DateUtils.getCurrentDateTime();
        submitDao.saveSubmit(entity);

        // Requires the PossessionOrderEntity extra; its roomID, the device ids, the literal
        // userName and the type extra select the orders, and each found order receives the
        // signature image paths.
        PossessionOrderEntity poe = (PossessionOrderEntity) getIntent().getSerializableExtra("PossessionOrderEntity");

        PossessionOrderDao pod = new PossessionOrderDao();

        ArrayList<PossessionOrderEntity> records = pod.findList(poe.roomID, DeviceInfoUtils.getEcId(this),
                DeviceInfoUtils.getCustomerId(this), "userName", DeviceInfoUtils.getProjectId(this), getIntent()
                        .getStringExtra("type"));
        for (PossessionOrderEntity possessionOrderEntity : records) {
            PossessionOrderUtils.submitPossessionImages(this, possessionOrderEntity, entity.imgPathList);
        }

        // RESULT_OK is set here too, so the caller sees the same result whether the record reached
        // the server or was only stored locally.
        setResult(Activity.RESULT_OK);
        Toast.makeText(this, getString(R.string.db_save_success_hint), Toast.LENGTH_SHORT).show();
    }

    public final void submitRoomRecord(final View view, final ProgressBar bar, final DealRoomSubmitEntity entity) {
        // Handles the sign submission's result on the calling thread, restoring the button and
        // progress bar first.
        final Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                view.setClickable(true);
                bar.setVisibility(View.GONE);
                StateHolder result = new StateHolder();
                // The worker sets 0 for any index other than 2; a Message whose what was never set
                // also stays 0, so an exception in the thread takes the failure path as well.
                switch (msg.what) {
                    case 0:
                        onSubmitFailed(ElectronicSignatureActivity.this);
                        finish();
                        break;
                    case 2:
                        result = (StateHolder) msg.obj;
                        BaseEntity.ResultEntity sr = (BaseEntity.ResultEntity) result.payload;
                        // Success deletes the locally stored copy of this entity and reports
                        // success; any other value stores the entity locally instead.
                        if (sr.success.equals("true")) {
                            DealRoomSubmitDao submitDao = new DealRoomSubmitDao();
                            submitDao.delete(entity);
                            Toast.makeText(ElectronicSignatureActivity.this, getString(R.string.submit_success_hint), Toast.LENGTH_SHORT).show();
                            setResult(Activity.RESULT_OK);
                        } else {
                            onSubmitFailed(ElectronicSignatureActivity.this);
                        }
                        finish();
                        break;
                }

            }
        };

        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    HousekeeperApi api = new HousekeeperApi(ElectronicSignatureActivity.this);
                    // Sends the record, batch and room ids with the image ids returned by the
                    // upload step.
                    StateHolder result = api.submitPossessionSign(entity.possessionOrderRecordId, entity.checkBatchID,
                            entity.roomId, entity.imgDataList);

                    if (result.index == 2) {
                        msg.what = result.index;
                        msg.obj = result;// 回传服务器端结果信息
                    } else {
                        msg.what = 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.sendMessage(msg);
            }
        }.start();

    }


    public final void applyLayoutSize(FrameLayout lytPaint, int width, int height) {
        // Fixed pixel size for the paint container, matching the board's own width and height.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width, height);
        lytPaint.setLayoutParams(layout);
    }

}
