/*
 * Shows one meter after a QR scan, lets the user key in a new reading, asks about a rollover when
 * the reading drops, and attaches a watermarked photo. Scanned text arrives through the launch
 * intent or a rescan result and goes to getMeterDetail. That method resolves it to a RoomEntity by
 * a server lookup in the Cq environment, otherwise from the local RoomDao or a server call by head
 * id. The result is kept in mRoomEntity and drawn by refreshData. The custom keyboard builds the
 * reading, and saveMeterData hands it to the presenter. The contract callbacks update the views
 * and write mRoomEntity back through RoomDao, and the entity also survives recreation through the
 * "meterBean" bundle entry.
 */
package com.dornemex.re.housekeeper.improve.meter.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import app.dao.RoomDao;
import app.dao.RoomSubmitDao;
import app.meter.MeterReadingPresenter;
import app.url.builder.UrlBuilder;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityMeterScanBinding;
import com.dornemex.re.housekeeper.improve.common.activity.ScanCodeActivity;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.JsonUtils;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.DataResult;
import com.dornemex.re.housekeeper.improve.cq.common.http.bean.DataResultObserver;
import com.dornemex.re.housekeeper.improve.meter.bean.CqMeterBean;
import com.dornemex.re.housekeeper.improve.meter.bean.MeterQrCodeBean;
import com.dornemex.re.housekeeper.improve.meter.contract.MeterReadingContract;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.improve.utils.GsonUtils;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.improve.utils.StorageUtils;
import com.dornemex.re.housekeeper.model.RoomEntity;
import com.dornemex.re.housekeeper.model.RoomSubmitEntity;
import com.dornemex.re.housekeeper.utils.GlideImageLoader;
import com.dornemex.re.housekeeper.utils.ImageCompressEngine;
import com.dornemex.re.housekeeper.utils.SandboxUriToFileEngine;
import com.dornemex.re.housekeeper.utils.ToastUtils2;
import com.dornemex.re.housekeeper.utils.WatermarkUtils;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import log.LogUtils;
import login.SessionManager;
import statusbar.StatusBarUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import mainthread.MainSchedulers;
import app.device.AndroidUtils;
import schedulers.IoSchedulers;

public class MeterScanActivity extends BaseActivity<MeterReadingPresenter, ActivityMeterScanBinding> implements MeterReadingContract.View {

    /**
     * The meter being read. It is null until a lookup or restored state sets it, and each new
     * lookup replaces it. A server lookup that returns null also sets it back to null.
     */
    private RoomEntity mRoomEntity;


    /**
     * Passes the raw scanned text under "scanResult"; initData reads that extra and hands it to
     * getMeterDetail.
     */
    public static void start(Context context, String result) {
        Intent intent = new Intent(context, MeterScanActivity.class);
        intent.putExtra("scanResult", result);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public ActivityMeterScanBinding createBinding() {
        return ActivityMeterScanBinding.inflate(getLayoutInflater());
    }

    /**
     * Only results with request code 1009 and RESULT_OK are handled. Their "result" extra is a
     * fresh scan whose lookup replaces the meter shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            getMeterDetail(result);
        }
    }

    /**
     * Parses the scan as JSON into MeterQrCodeBean and posts
     * {"key":"GetRoomInsInfo","roomInsId":<id>} as a UTF-8 JSON body to the token-bearing URL. It
     * then copies the returned CqMeterBean into a new RoomEntity. An exception while building the
     * request, such as unparseable scan text, is only printed, so no error view appears for it.
     */
    private void getCqMeterDetail(String result) {
        try {
            MeterQrCodeBean meterQrCodeBean = GsonUtils.fromJson(result, MeterQrCodeBean.class);

            String url = UrlBuilder.buildUrlWithToken("/kapi/app/abd/abdinvoke");
            Map<String, String> params = new HashMap<>(8);
            params.put("key", "GetRoomInsInfo");
            params.put("roomInsId", meterQrCodeBean.id);
            String parameter = JsonUtils.mGson.toJson(params);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parameter);

            RetrofitManager.getService().queryCqMeterInfo(url, requestBody)
                    .subscribeOn(IoSchedulers.io())
                    .compose(RxUtils.bindUntilDestroy(this))
                    .observeOn(MainSchedulers.mainThread())
                    .subscribe(new DataResultObserver<CqMeterBean>() {
                        @Override
                        public void postResult(DataResult<CqMeterBean> dataResult) {
                            // A successful response with no result means the code is unknown. A
                            // failed response shows the server's own message instead.
                            if (dataResult.getResponseStatus().isSuccess()) {
                                CqMeterBean cqMeterBean = dataResult.getResult();
                                if (cqMeterBean == null) {
                                    showErrorMsgView("扫描的仪表二维码不存在", false);
                                    return;
                                }
                                RoomEntity roomEntity = new RoomEntity();
                                roomEntity.thisReading = cqMeterBean.thisReading;
                                roomEntity.lastReading = cqMeterBean.lastReading;
                                roomEntity.roomName = cqMeterBean.roomName;
                                roomEntity.beforeReadDate = cqMeterBean.beforeReadDate;
                                roomEntity.range = cqMeterBean.range;
                                roomEntity.number = cqMeterBean.number;
                                roomEntity.floor = cqMeterBean.floor;
                                // Both meterId and headId take the bean's headId, so later code
                                // keyed on either field sees the same value.
                                roomEntity.meterId = cqMeterBean.headId;
                                roomEntity.headId = cqMeterBean.headId;
                                roomEntity.meterDetailId = cqMeterBean.meterDetailId;
                                roomEntity.buildingId = cqMeterBean.buildingId;
                                roomEntity.unitId = cqMeterBean.unitId;
                                roomEntity.roomId = cqMeterBean.roomId;
                                roomEntity.meterType = cqMeterBean.meterType;
                                roomEntity.setType = cqMeterBean.setType;

                                mRoomEntity = roomEntity;
                                refreshData();
                            } else {
                                showErrorMsgView(dataResult.getResponseStatus().getMessage(), true);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Outside the Cq environment, all-digit codes beginning "10" or "11" become meterQrCode. Any
     * other all-digit code leaves all three keys null, and non-digit text is parsed as JSON for id
     * and setType. For example, "1100234" gives meterQrCode "1100234" with meterId and setType
     * null, while "2100234" leaves every key null. The local table is tried first and the server
     * only when it has no match.
     */
    private void getMeterDetail(String qrCode) {
        if (SessionManager.isCqEnv()) {
            getCqMeterDetail(qrCode);
            return;
        }

        try {
            boolean isDigitsOnly = AndroidUtils.isDigitsOnly(qrCode);
            String meterId = null;
            String setType = null;
            String meterQrCode = null;
            if (isDigitsOnly) {
                if (qrCode.startsWith("10") || qrCode.startsWith("11")) {
                    meterQrCode = qrCode;
                }
            } else {
                MeterQrCodeBean meterQrCodeBean = GsonUtils.fromJson(qrCode, MeterQrCodeBean.class);
                meterId = meterQrCodeBean.id;
                setType = meterQrCodeBean.setType;
            }

            RoomDao dao = new RoomDao();
            List<RoomEntity> list = dao.findByQrCode(meterId, setType, meterQrCode);
            if (!ListUtils.isEmpty(list)) {
                LogUtils.d("本地扫码抄表: " + qrCode);
                // The first local match is used, even when several rows match.
                mRoomEntity = list.get(0);
                refreshData();
            } else {
                RetrofitManager.getService().getRoomInsByHeadId(meterId, setType, meterQrCode)
                        .compose(RxUtils.bindUntilDestroy(this))
                        .subscribeOn(IoSchedulers.io()).observeOn(MainSchedulers.mainThread())
                        .subscribe(new BaseObserver<RoomEntity>() {
                            @Override
                            public void onSuccess(RoomEntity entity) {
                                mRoomEntity = entity;
                                if (entity == null) {
                                    showErrorMsgView("扫描的仪表二维码不存在", false);
                                    return;
                                }
                                refreshData();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                super.onFailure(code, msg);
                                showErrorMsgView(msg, false);
                            }
                        });
            }
        } catch (Exception e) {
            // Any exception thrown while parsing or setting up the lookup ends here and shows a
            // prompt to scan a valid meter code.
            showErrorMsgView("请扫描正确仪表二维码", false);
            LogUtils.e("仪表二维码", e);
        }
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            String scanResult = getIntent().getStringExtra("scanResult");
            getMeterDetail(scanResult);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.d("扫码,onCreate: ");
        // Restores the Parcelable that onSaveInstanceState wrote under the same key.
        if (savedInstanceState != null) {
            mRoomEntity = savedInstanceState.getParcelable("meterBean");
        }
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initListener() {
        // The window keeps the system keyboard hidden. The reflective call to
        // setShowSoftInputOnFocus(false) stops focus on the input from opening it, so only the
        // on-screen keyboard view enters digits. If the call fails, the error is only printed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(binding.etMeterInput, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The IME done action saves only when a meter is loaded, and returns true so the event is
        // consumed. Otherwise the default handling runs.
        binding.etMeterInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (mRoomEntity != null) {
                    saveMeterData();
                    return true;
                }
            }
            return false;
        });

        binding.etMeterInput.setOnClickListener(v -> binding.keyboard.showKeyboard());
        // Codes below 10 append the key's name as a digit. Code 10 appends its name only to
        // non-empty text that has no "." yet, code 11 removes the last character via
        // deleteLastPassword, and code 12 saves. Other codes are ignored.
        binding.keyboard.setOnKeyClickListener(bean -> {
            int code = bean.code;
            // codes below 10 are digit keys
            if (code < 10) {
                // A digit is refused once the text is longer than 7, so digits can build at most 8
                // characters.
                if (binding.etMeterInput.getText().toString().length() > 7) {
                    showMessage("超过最大录入长度");
                    return;
                }
                String newText = binding.etMeterInput.getText().toString() + bean.name;
                // The candidate text is compared with the range as doubles. With range "9999",
                // "999"+"9" gives 9999 and is accepted, while "9999"+"1" gives 99991 and is
                // refused with the hint plus the range.
                if (mRoomEntity != null && mRoomEntity.range != null && Double.parseDouble(newText) > Double.parseDouble(mRoomEntity.range)) {
                    showMessage(getString(R.string.input_exceeding_maximum_range_hint) + mRoomEntity.range);
                    return;
                }
                binding.etMeterInput.setText(newText);
                // Moves the cursor to the end so the next key appends after the new character.
                binding.etMeterInput.setSelection(binding.etMeterInput.getText().length());
                return;
            }
            switch (code) {
                case 10:
                    // The point is refused at length 7 or more, so it can only follow at most 6
                    // characters.
                    if (binding.etMeterInput.getText().toString().length() >= 7) {
                        showMessage("超过最大录入长度");
                        return;
                    }
                    String currentText = binding.etMeterInput.getText().toString();
                    if (TextUtils.isEmpty(currentText) || currentText.contains(".")) {
                        return;
                    }
                    binding.etMeterInput.setText(currentText + bean.name);
                    binding.etMeterInput.setSelection(binding.etMeterInput.getText().length());
                    break;
                case 11:
                    binding.etMeterInput.deleteLastPassword();
                    break;
                case 12:
                    saveMeterData();
                    break;
                default:
                    break;
            }


        });

        // The camera saves into the "img" files subdirectory with compression. The picked result
        // goes to PhotoResultListener, which calls handleTakePhotoResult.
        binding.btnTakePhoto.setOnClickListener(v -> {
            PictureSelector.create(this)
                    .openCamera(SelectMimeType.ofImage()) //拍照
                    .setOutputCameraDir(StorageUtils.getFilesSubDir("img"))
                    .setCompressEngine(new ImageCompressEngine())
                    .setSandboxFileEngine(new SandboxUriToFileEngine())
                    .forResult(new PhotoResultListener(this));
        });
        // Opens the scanner again; a new scan returns through onActivityResult.
        binding.btnScanMeter.setOnClickListener(v -> ScanCodeActivity.show(this, false));
        // Previews the single image at mRoomEntity.imageUrl, opened at index 0.
        binding.ivMeterPicture.setOnClickListener(v -> {
            ArrayList<LocalMedia> images = new ArrayList<>();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(mRoomEntity.imageUrl);
            images.add(localMedia);
            PictureSelector.create(this)
                    .openPreview()
                    .setImageEngine(GlideImageLoader.getInstance())
                    .startActivityPreview(0, false, images);
        });
    }

    /**
     * Package-private so PhotoResultListener can call it. The photo is watermarked with the
     * address last stored in LocationUtils.sAddress. The watermarked path is then saved on this
     * meter's RoomSubmitEntity, found by headId or created from mRoomEntity, before the presenter
     * uploads it.
     */
    final void handleTakePhotoResult(String photoPath) {

        String impartAddress = LocationUtils.sAddress;
        // 增加水印
        String filePath = WatermarkUtils.addWatermarkToFile(photoPath, impartAddress);

        RoomSubmitDao roomSubmitDao = new RoomSubmitDao();
        RoomSubmitEntity entity = roomSubmitDao.findByHeadId(mRoomEntity.headId);
        // Only a newly created submit record gets isSubmitUnit "1"; an existing record keeps its
        // value.
        if (entity == null) {
            entity = roomSubmitDao.convertFrom(mRoomEntity);
            entity.isSubmitUnit = "1";
        }
        entity.imagePath = filePath;
        roomSubmitDao.save(entity);

        mPresenter.submitPictureReading(filePath, mRoomEntity.headId);
    }

    /**
     * Resets the screen for a newly loaded meter: the photo button and error text are hidden, and
     * the picture shows only when imageUrl is set. Each numeric string is parsed through double
     * into BigDecimal, and null or bad text falls back to zero. stripTrailingZeros with
     * toPlainString prints 12.50 as "12.5" and 100.0 as "100" rather than "1E+2". The input is
     * cleared at the end.
     */
    private void refreshData() {
        binding.btnTakePhoto.setVisibility(View.GONE);
        hideLoading();
        binding.tvReadingErr.setVisibility(View.GONE);
        binding.ivMeterPicture.setVisibility(TextUtils.isEmpty(mRoomEntity.imageUrl) ? View.GONE : View.VISIBLE);
        binding.tvRoomName.setText(mRoomEntity.roomName);
        binding.tvMeterName.setText(mRoomEntity.number);
        BigDecimal tmpThisReading;
        BigDecimal tmpLastReading;
        BigDecimal lastTotalValue;
        BigDecimal totalValue;
        BigDecimal ratio;

        try {
            tmpThisReading = BigDecimal.valueOf(Double.parseDouble(mRoomEntity.thisReading));
        } catch (Exception e) {
            tmpThisReading = BigDecimal.ZERO;
        }
        binding.tvThisReading.setText(String.format(Locale.getDefault(), "%s", tmpThisReading.stripTrailingZeros().toPlainString()));

        try {
            tmpLastReading = BigDecimal.valueOf(Double.parseDouble(mRoomEntity.lastReading));
            // BigDecimal.valueOf(0.0) has scale 1. Setting scale 0 is exact for zero, so
            // UNNECESSARY never has to round here.
            if (tmpLastReading.compareTo(BigDecimal.ZERO) == 0) {
                tmpLastReading = tmpLastReading.setScale(0, RoundingMode.UNNECESSARY);
            }
        } catch (Exception e) {
            tmpLastReading = BigDecimal.ZERO;
        }
        try {
            lastTotalValue = BigDecimal.valueOf(Double.parseDouble(mRoomEntity.lastTotalValue));
        } catch (Exception e) {
            lastTotalValue = BigDecimal.ZERO;
        }

        try {
            totalValue = BigDecimal.valueOf(Double.parseDouble(mRoomEntity.totalValue));
        } catch (Exception e) {
            totalValue = BigDecimal.ZERO;
        }

        try {
            ratio = BigDecimal.valueOf(Double.parseDouble(mRoomEntity.ratio));
        } catch (Exception e) {
            ratio = BigDecimal.ZERO;
        }

        binding.tvCustomerName.setText(String.format(Locale.getDefault(), "客户：%s", mRoomEntity.customerName));
        binding.tvLastMonthValue.setText(String.format(Locale.getDefault(), "上月用量：%s", lastTotalValue.stripTrailingZeros().toPlainString()));
        binding.tvThisMonthValue.setText(String.format(Locale.getDefault(), "本月用量：%s", totalValue.stripTrailingZeros().toPlainString()));
        binding.tvRatio.setText(String.format(Locale.getDefault(), "倍率：%s", ratio.stripTrailingZeros().toPlainString()));
        binding.tvLastReading.setText(String.format(Locale.getDefault(), "上次读数：%s", tmpLastReading.stripTrailingZeros().toPlainString()));
        // The last read date row appears only when a date is present, converted by DateUtils.
        if (!TextUtils.isEmpty(mRoomEntity.beforeReadDate)) {
            binding.tvLastReadDate.setText(String.format("上次抄表日期：%s", DateUtils.convertToDateString(mRoomEntity.beforeReadDate)));
            binding.tvLastReadDate.setVisibility(View.VISIBLE);
        } else {
            binding.tvLastReadDate.setVisibility(View.GONE);
        }

        // Clears any reading typed for the previous meter.
        binding.etMeterInput.setText("");
    }

    /**
     * The previous thisReading is kept in savedCurReading and then replaced by the typed text. On
     * empty input the method returns after that replacement, so thisReading is already empty. A
     * null or unparseable last reading counts as 0, and an unparseable entry counts as 0.
     */
    private void saveMeterData() {
        if (mRoomEntity != null) {
            // 保存之前录入的读数
            mRoomEntity.savedCurReading = mRoomEntity.thisReading;
            mRoomEntity.thisReading = binding.etMeterInput.getText().toString();
            if (TextUtils.isEmpty(mRoomEntity.thisReading)) {
                showMessage("请录入刻度");
                return;
            }
            double beforeReading = 0;
            try {
                beforeReading = Double.parseDouble(mRoomEntity.lastReading);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            double thisReading = 0;
            try {
                thisReading = Double.parseDouble(mRoomEntity.thisReading);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A drop, for example last 9980 and entry 25, may be a rollover. isBack starts at "0",
            // confirming sets "1", and the save runs on dismiss whichever way the dialog closes.
            // An equal or higher entry, for example last 120 and entry 150, saves at once with
            // isBack "0".
            if (beforeReading > thisReading) {
                mRoomEntity.isBack = "0";
                Dialog dialog = new ConfirmDialog.Builder().setContent("是否为转表?")
                        .setConfirmListener(() -> mRoomEntity.isBack = "1")
                        .build(this);
                dialog.setOnDismissListener(dialogInterface -> {
                    // Any value other than "1" is forced to "0" before saving.
                    if (!"1".equals(mRoomEntity.isBack)) {
                        mRoomEntity.isBack = "0";
                    }
                    mPresenter.saveReading(mRoomEntity.meterType, mRoomEntity.setType, mRoomEntity);
                });
                dialog.show();
            } else {
                mRoomEntity.isBack = "0";
                mPresenter.saveReading(mRoomEntity.meterType, mRoomEntity.setType, mRoomEntity);
            }
            // Set after the save is requested. In the dialog branch it is already set by the time
            // the dismiss listener saves.
            mRoomEntity.meterMark = "1";
        }
    }

    /**
     * Writes the current meter through RoomDao.update so the local table holds the latest reading
     * and image.
     */
    private void saveLocalData() {
        RoomDao dao = new RoomDao();
        dao.update(mRoomEntity);
    }

    /**
     * Shows the photo button and redisplays the saved reading in normalized form; a parse failure
     * leaves the old text. It then writes the entity to the local table, as saveLocalData does.
     */
    @Override
    public void afterUpdateReading() {
        binding.btnTakePhoto.setVisibility(View.VISIBLE);
        try {
            BigDecimal tmpThisReading = BigDecimal.valueOf(Double.parseDouble(mRoomEntity.thisReading));
            binding.tvThisReading.setText(String.format(Locale.getDefault(), "%s", tmpThisReading.stripTrailingZeros().toPlainString()));
        } catch (Exception e) {
        }
        RoomDao dao = new RoomDao();
        dao.update(mRoomEntity);
    }

    /**
     * Stores the uploaded image URL, shows the picture, hides the error text and photo button,
     * then persists.
     */
    @Override
    public void afterTakePictureReading(String imageUrl) {
        ToastUtils2.showToastMessage(this, "保存成功");
        mRoomEntity.imageUrl = imageUrl;
        binding.ivMeterPicture.setVisibility(View.VISIBLE);
        binding.tvReadingErr.setVisibility(View.GONE);
        binding.btnTakePhoto.setVisibility(View.GONE);
        saveLocalData();
    }

    /**
     * The picture and message are shown even though reading the picture failed. The photo button
     * is left as it was, and the URL is persisted.
     */
    @Override
    public void picReadingErr(String errMsg, String imageUrl) {
        binding.tvReadingErr.setVisibility(View.VISIBLE);
        binding.ivMeterPicture.setVisibility(View.VISIBLE);
        binding.tvReadingErr.setText(errMsg);
        mRoomEntity.imageUrl = imageUrl;
        saveLocalData();
    }

    @Override
    public View getContainerView() {
        return binding.container;
    }

    /**
     * Stores mRoomEntity, possibly null, under "meterBean" for onCreate to restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("meterBean", mRoomEntity);
        LogUtils.d("扫码,onSaveInstanceState: ");
    }

    /**
     * Each call builds a new presenter bound to this view.
     */
    @Override
    public MeterReadingPresenter getPresenter() {
        return new MeterReadingPresenter(this);
    }
}
