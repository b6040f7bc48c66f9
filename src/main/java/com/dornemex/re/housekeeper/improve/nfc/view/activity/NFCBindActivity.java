/*
 * Binds an NFC tag to a device, a device group or a patrol point, or removes that binding, using
 * one screen for all three. The start overloads pass a page type and either a parcelable record or
 * a QR code; on launch the record comes from the intent or is fetched by code from the server,
 * then a detail layout for that type is inflated and filled. While the screen is resumed,
 * foreground dispatch delivers any tapped tag to onNewIntent, where writeNFCTAG writes or clears
 * the tag's NDEF JSON. It then reports the change to the server, and on success flips the record's
 * isNFC flag and posts an event. The record's isNFC flag ("1" = bound) decides throughout whether
 * a tap binds or unbinds.
 */
package com.dornemex.re.housekeeper.improve.nfc.view.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityNfcBindBinding;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.epu_inspect.bean.CommonEquBean;
import com.dornemex.re.housekeeper.improve.nfc.bean.EquGroupBean;
import com.dornemex.re.housekeeper.improve.nfc.bean.NFCPatrolPointBean;
import com.dornemex.re.housekeeper.improve.nfc.bean.NFCTagBean;
import com.dornemex.re.housekeeper.improve.nfc.fun.NFCUtils;
import com.dornemex.re.housekeeper.improve.utils.GsonUtils;
import com.dornemex.re.housekeeper.utils.ToastUtils2;

import app.bean.RetryTokenRecord;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import bus.EventBusHelper;

import statusbar.StatusBarUtils;

import org.json.JSONObject;

import log.LogUtils;

import app.rx.RxTransformers;

/**
 * NFC标签绑定,支持设备、设备组、巡检
 */
public class NFCBindActivity extends SimpleActivity<ActivityNfcBindBinding> {

    /**
     * Page type codes carried in the "pageType" extra; they pick the bean, the detail layout, the
     * server calls and the "module" value written to the tag.
     */
    private static final int TYPE_EQU = 1001;
    private static final int TYPE_GROUP = 1002;
    private static final int TYPE_PATROL = 1003;
    /**
     * Set once in initBundleData, defaulting to TYPE_EQU when the extra is missing; every later
     * branch reads it.
     */
    private int pageType;
    private NfcAdapter mNfcAdapter;
    private PendingIntent pIntent;
    private TextView mEquName;
    private TextView mTagNFC;
    private TextView mTagLevel;
    private ImageView mIvNFCStatus;
    private TextView mTvNFCStatus;
    /**
     * Holds the "code" extra only when the intent carried no bean; it is then the key for the
     * server lookup in initData.
     */
    private String mQrCode;

    /**
     * Only the bean matching pageType is ever set; the other two stay null, so code must branch on
     * pageType before reading them.
     */
    private CommonEquBean mEquBean;
    private EquGroupBean mGroupBean;
    private NFCPatrolPointBean mPatrolBean;

    private TextView mTvLocation;
    private TextView mTvReleaseDate;
    private TextView mTvUseDate;
    private TextView mTvVendorName;
    private TextView mTvMainCompany;
    /**
     * Row holding the unbind button; visible only while the current record is bound.
     */
    private View viewUnbind;
    private TextView mTvInsPeople;
    private TextView mTvMainPeople;
    private TextView mTvPointType;
    private TextView mTvPatrolLocation;
    private TextView mTvPatrolRequirement;

    /**
     * Opens the screen for a device; pass equBean, or null with a QR code so the device is loaded
     * from the server.
     */
    public static void start(Context context, CommonEquBean equBean, String code) {
        Intent intent = new Intent(context, NFCBindActivity.class);
        intent.putExtra("pageType", TYPE_EQU);
        intent.putExtra("equBean", equBean);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    /**
     * Same as the device overload, but for a device group.
     */
    public static void start(Context context, EquGroupBean groupBean, String code) {
        Intent intent = new Intent(context, NFCBindActivity.class);
        intent.putExtra("pageType", TYPE_GROUP);
        intent.putExtra("groupBean", groupBean);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    /**
     * Same as the device overload, but for a patrol point.
     */
    public static void start(Context context, NFCPatrolPointBean patrolPointBean, String code) {
        Intent intent = new Intent(context, NFCBindActivity.class);
        intent.putExtra("pageType", TYPE_PATROL);
        intent.putExtra("patrolBean", patrolPointBean);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    public View getContainerView() {
        // Returns the layout's container view to the base class.
        return findViewById(R.id.container);
    }

    @Override
    public void initBundleData() {
        // A missing or unknown extra falls back to TYPE_EQU; an unknown value leaves every bean
        // and mQrCode null, so no switch branch in this class matches it.
        pageType = getIntent().getIntExtra("pageType", TYPE_EQU);
        switch (pageType) {
            case TYPE_EQU:
                // The code extra is read only when no bean came in, so a passed bean always wins
                // over a passed code.
                mEquBean = getIntent().getParcelableExtra("equBean");
                if (mEquBean == null) {
                    mQrCode = getIntent().getStringExtra("code");
                }
                break;
            case TYPE_GROUP:
                mGroupBean = getIntent().getParcelableExtra("groupBean");
                if (mGroupBean == null) {
                    mQrCode = getIntent().getStringExtra("code");
                }
                break;
            case TYPE_PATROL:
                mPatrolBean = getIntent().getParcelableExtra("patrolBean");
                if (mPatrolBean == null) {
                    mQrCode = getIntent().getStringExtra("code");
                }
                break;
        }
    }

    @Override
    public void initData() {
        // NFC setup runs before loading; it only prepares the adapter and pending intent, and
        // dispatch is switched on later in onResume.
        initNFC();
        switch (pageType) {
            case TYPE_EQU:
                if (mEquBean == null) {
                    getEquByQrCode();
                } else {
                    setEquData();
                }
                break;
            case TYPE_GROUP:
                if (mGroupBean == null) {
                    getEquGroupByQrCode();
                } else {
                    setEquGroupData();
                }
                break;
            case TYPE_PATROL:
                if (mPatrolBean == null) {
                    getPatrolDataByQrCode();
                } else {
                    setPatrolData();
                }
                break;
        }
    }

    /**
     * Looks up the device by mQrCode on a background thread and fills the screen on the main
     * thread; a failure replaces the content with the error view.
     */
    private void getEquByQrCode() {
        RetrofitManager.getService()
                //根据二维码获取
                .getEquMentInfo(mQrCode)
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<CommonEquBean>() {
                    @Override
                    public void onSuccess(CommonEquBean result) {
                        // Storing the result before filling the screen matters: getCurrentID and
                        // isNFCAdded read this field, and until it is set tag taps are ignored.
                        mEquBean = result;
                        setEquData();
                    }

                    @Override
                    public void onFailure(int ret, String msg) {
                        super.onFailure(ret, msg);
                        // The second argument to showErrorMsgView is true in all three lookups.
                        showErrorMsgView(msg, true);
                    }
                });
    }

    /**
     * Group counterpart of getEquByQrCode, with the same result and error handling.
     */
    private void getEquGroupByQrCode() {
        RetrofitManager.getService()
                //根据二维码获取
                .getEquSubareaViewInfo(mQrCode)
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<EquGroupBean>() {
                    @Override
                    public void onSuccess(EquGroupBean result) {
                        mGroupBean = result;
                        setEquGroupData();
                    }

                    @Override
                    public void onFailure(int ret, String msg) {
                        super.onFailure(ret, msg);
                        showErrorMsgView(msg, true);
                    }
                });
    }

    /**
     * Patrol counterpart of getEquByQrCode, with the same result and error handling.
     */
    private void getPatrolDataByQrCode() {
        RetrofitManager.getService()
                .getPatrolPointDetail(mQrCode)
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<NFCPatrolPointBean>() {
                    @Override
                    public void onSuccess(NFCPatrolPointBean result) {
                        mPatrolBean = result;
                        setPatrolData();
                    }

                    @Override
                    public void onFailure(int ret, String msg) {
                        super.onFailure(ret, msg);
                        showErrorMsgView(msg, true);
                    }
                });
    }


    @Override
    public void initListener() {
        // The unbind button only tells the server to drop the binding; it writes nothing to the
        // tag, unlike a tap in writeNFCTAG.
        findViewById(R.id.tv_unbind).setOnClickListener(v -> {
            if (TYPE_PATROL == pageType) {
                updatePatrolNFCStatus(1);
            } else {
                updateNFCStatus(1);
            }
        });
    }


    private void initNFC() {

        // A null adapter means the device has no NFC hardware; returning here leaves pIntent null,
        // and onResume and onPause then skip dispatch because they check mNfcAdapter.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mNfcAdapter == null) {
            LogUtils.d("不支持NFC功能");
            ToastUtils2.showToastMessage(this, "不支持NFC功能");
            return;
        }
        // When NFC is off, the user is sent to system NFC settings, but setup still goes on so
        // dispatch works once NFC is turned on and the screen resumes.
        if (!mNfcAdapter.isEnabled()) {
            try {
                ToastUtils2.showToastMessage(this, "请打开NFC开关");
                startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            } catch (Exception e) {
                LogUtils.e("跳转NFC", e);
                ToastUtils2.showToastMessage(this, "跳转\"设置\"失败,请到系统设置打开NFC开关");
            }
        }
        // SINGLE_TOP makes a tag tap reach this running instance through onNewIntent instead of
        // starting a new one. From Android 12 the flag must be FLAG_MUTABLE because the system
        // fills the tag extras into this intent.
        pIntent = PendingIntent.getActivity(this, 0,
                new Intent(this,
                        NFCBindActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
    }


    @Override
    public void initView() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        // The stub is inflated with the layout for the page type, and the type-specific fields are
        // found right after, so only that type's text fields are non-null.
        ViewStub viewStub = findViewById(R.id.vs_nfc_detail);
        switch (pageType) {
            case TYPE_EQU:
                viewStub.setLayoutResource(R.layout.layout_nfc_equ_detail);
                viewStub.inflate();
                mTvLocation = findViewById(R.id.tv_install_location);
                mTvReleaseDate = findViewById(R.id.tv_release_date);
                mTvUseDate = findViewById(R.id.tv_use_date);
                mTvVendorName = findViewById(R.id.tv_vendor_name);
                mTvMainCompany = findViewById(R.id.tv_maintenance_company);
                break;
            case TYPE_GROUP:
                viewStub.setLayoutResource(R.layout.layout_nfc_equ_group_detail);
                viewStub.inflate();
                mTvInsPeople = findViewById(R.id.tv_ins_people);
                mTvMainPeople = findViewById(R.id.tv_main_people);
                break;
            case TYPE_PATROL:
                viewStub.setLayoutResource(R.layout.layout_nfc_patrol_detail);
                viewStub.inflate();
                mTvPointType = findViewById(R.id.tv_point_type);
                mTvPatrolLocation = findViewById(R.id.tv_patrol_location);
                mTvPatrolRequirement = findViewById(R.id.tv_patrol_requirement);
                break;
        }
        // These shared views exist in every page type, so they are found after the switch.
        mEquName = findViewById(R.id.tv_equ_name);
        mTagNFC = findViewById(R.id.tv_tag_nfc);
        mTagLevel = findViewById(R.id.tv_tag_level);
        mIvNFCStatus = findViewById(R.id.iv_nfc_status);
        mTvNFCStatus = findViewById(R.id.tv_nfc_status);
        viewUnbind = findViewById(R.id.view_unbind);
    }

    /**
     * Maps the level code to a colored label, e.g. "key" gives an orange "关键设备" tag; null or any
     * other value hides the label.
     */
    private void setDeviceLevel(String level, TextView view) {
        if ("important".equals(level)) {
            view.setBackgroundResource(R.drawable.level_red_bg);
            view.setText("重要设备");
            view.setTextColor(getResources().getColor(R.color.level_red));
        } else if ("key".equals(level)) {
            view.setText("关键设备");
            view.setBackgroundResource(R.drawable.level_orange_bg);
            view.setTextColor(getResources().getColor(R.color.level_orange));
        } else if ("ordinary".equals(level)) {
            view.setText("普通设备");
            view.setBackgroundResource(R.drawable.level_blue_bg);
            view.setTextColor(getResources().getColor(R.color.level_blue));
        } else {
            // The other branches never set visibility, so once hidden the label stays hidden on
            // this TextView.
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Needs initView to have found the equipment fields first and mEquBean to be set; setTitle
     * uses the device name.
     */
    private void setEquData() {
        mLoadService.showSuccess();
        setTitle(mEquBean.name);
        mEquName.setText(mEquBean.name);
        // The "NFC" badge shows only when isNFC is exactly "1"; null or any other value counts as
        // unbound.
        mTagNFC.setVisibility("1".equals(mEquBean.isNFC) ? View.VISIBLE : View.GONE);
        setDeviceLevel(mEquBean.level, mTagLevel);
        mTvLocation.setText(mEquBean.installAddress);
        mTvReleaseDate.setText(mEquBean.factoryTime);
        mTvUseDate.setText(mEquBean.installDate);
        mTvVendorName.setText(mEquBean.customer);
        mTvMainCompany.setText(mEquBean.maiUnit);

        // The prompt tells the user whether the next tap will unbind or bind, matching what
        // writeNFCTAG does for the same flag.
        if ("1".equals(mEquBean.isNFC)) {
            mTvNFCStatus.setText("请靠近标签,移除已绑定的设备");
            viewUnbind.setVisibility(View.VISIBLE);
        } else {
            mTvNFCStatus.setText("请靠近标签,绑定设备");
            viewUnbind.setVisibility(View.GONE);
        }

    }

    /**
     * Group version of setEquData; it fills the inspector and maintainer names instead of
     * equipment fields and sets no level label.
     */
    private void setEquGroupData() {
        mLoadService.showSuccess();
        setTitle(mGroupBean.name);
        mEquName.setText(mGroupBean.name);
        mTagNFC.setVisibility("1".equals(mGroupBean.isNFC) ? View.VISIBLE : View.GONE);
        mTvInsPeople.setText(mGroupBean.insEmpName);
        mTvMainPeople.setText(mGroupBean.maiEmpName);

        if ("1".equals(mGroupBean.isNFC)) {
            mTvNFCStatus.setText("请靠近标签,移除已绑定的设备");
            viewUnbind.setVisibility(View.VISIBLE);
        } else {
            mTvNFCStatus.setText("请靠近标签,绑定设备");
            viewUnbind.setVisibility(View.GONE);
        }
    }

    /**
     * Patrol version of setEquData; same bound and unbound prompts, plus point type, position and
     * patrol requirement.
     */
    private void setPatrolData() {
        mLoadService.showSuccess();
        setTitle(mPatrolBean.name);
        mEquName.setText(mPatrolBean.name);
        mTagNFC.setVisibility("1".equals(mPatrolBean.isNFC) ? View.VISIBLE : View.GONE);
        if ("1".equals(mPatrolBean.isNFC)) {
            mTvNFCStatus.setText("请靠近标签,移除已绑定的设备");
            viewUnbind.setVisibility(View.VISIBLE);
        } else {
            mTvNFCStatus.setText("请靠近标签,绑定设备");
            viewUnbind.setVisibility(View.GONE);
        }
        mTvPointType.setText(mPatrolBean.typeName);
        mTvPatrolLocation.setText(mPatrolBean.position);
        mTvPatrolRequirement.setText(mPatrolBean.patrolRequire);
    }

    @Override
    public ActivityNfcBindBinding createBinding() {
        return ActivityNfcBindBinding.inflate(getLayoutInflater());
    }

    /**
     * Reports a bind (cancel 0) or unbind (cancel 1) of a device or group to the server; after it
     * succeeds, local state and the UI are updated and an event is posted.
     */
    private void updateNFCStatus(final int cancel) {
        Map<String, String> map = new HashMap<>();
        // Any page type other than TYPE_EQU is treated as a group here; patrol points go through
        // updatePatrolNFCStatus.
        if (pageType == TYPE_EQU) {
            map.put("billID", mEquBean.id);
            map.put("billType", "equ");
        } else {
            map.put("billID", mGroupBean.id);
            map.put("billType", "equSubarea");
        }
        // "type" is "0" on every request, and "cancelNFC" is added only for an unbind; a bind
        // sends no cancel key.
        map.put("type", "0");
        // Callers pass 1 exactly when the record is currently bound, so the request always undoes
        // the current state.
        if (cancel == 1) {
            map.put("cancelNFC", "1");
        }
        RetrofitManager.getService()
                .addOrUpdateEquExtinfo(map)
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onFailure(int ret, String msg) {
                        super.onFailure(ret, msg);
                        mTvNFCStatus.setText("识别失败," + msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The UI and isNFC change only after the server confirms; on failure the
                        // old flag stays, so the next tap tries the same action again.
                        if (cancel == 1) {
                            //移除绑定成功
                            mTagNFC.setVisibility(View.GONE);
                            mTvNFCStatus.setText("移除成功！");
                            mIvNFCStatus.setImageResource(R.drawable.bg_nfc_listening);
                            //变更当前设备状态
                            if (pageType == TYPE_EQU) {
                                mEquBean.isNFC = "0";
                            } else if (pageType == TYPE_GROUP) {
                                mGroupBean.isNFC = "0";
                            }
                            viewUnbind.setVisibility(View.GONE);

                        } else {
                            //绑定成功
                            mTagNFC.setVisibility(View.VISIBLE);
                            mTvNFCStatus.setText("识别成功！");
                            mIvNFCStatus.setImageResource(R.drawable.bg_nfc_success);
                            //变更当前设备状态
                            if (pageType == TYPE_EQU) {
                                mEquBean.isNFC = "1";
                            } else if (pageType == TYPE_GROUP) {
                                mGroupBean.isNFC = "1";
                            }
                            viewUnbind.setVisibility(View.VISIBLE);
                        }

                        //发送NFC绑定状态变更事件
                        // The event reuses RetryTokenRecord fields: retryCount holds pageType
                        // (1001 to 1003), channel holds the record id, and token is "1" after a
                        // bind and "0" after an unbind.
                        String deviceId = getCurrentID();
                        String token = isNFCAdded() ? "1" : "0";
                        RetryTokenRecord record = new RetryTokenRecord();
                        record.retryCount = pageType;
                        record.channel = deviceId;
                        record.token = token;
                        EventBusHelper.getInstance().post(record);

                    }
                });
    }

    /**
     * Returns the id of the bean for the current page type, or null while it is still loading;
     * writeNFCTAG uses null or empty to ignore taps.
     */
    public String getCurrentID() {
        switch (pageType) {
            case TYPE_EQU:
                return mEquBean == null ? null : mEquBean.id;
            case TYPE_GROUP:
                return mGroupBean == null ? null : mGroupBean.id;
            case TYPE_PATROL:
                return mPatrolBean == null ? null : mPatrolBean.id;
        }
        return null;
    }


    /**
     * 巡检绑定
     */
    private void updatePatrolNFCStatus(final int cancel) {
        // Patrol counterpart of updateNFCStatus, sending the point id with "billType" "1" and, for
        // an unbind, "cancelBillFlag" "1".
        Map<String, String> map = new HashMap<>();
        map.put("id", mPatrolBean.id);
        map.put("billType", "1");
        if (cancel == 1) {
            map.put("cancelBillFlag", "1");
        }
        RetrofitManager.getService()
                .updatePointBillFlag(map)
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onFailure(int ret, String msg) {
                        super.onFailure(ret, msg);
                        mTvNFCStatus.setText("识别失败," + msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (cancel == 1) {
                            //移除绑定成功
                            mTagNFC.setVisibility(View.GONE);
                            mTvNFCStatus.setText("移除成功！");
                            mIvNFCStatus.setImageResource(R.drawable.bg_nfc_listening);
                            //变更当前设备状态
                            mPatrolBean.isNFC = "0";
                            viewUnbind.setVisibility(View.GONE);

                        } else {
                            //绑定成功
                            mTagNFC.setVisibility(View.VISIBLE);
                            mTvNFCStatus.setText("识别成功！");
                            mIvNFCStatus.setImageResource(R.drawable.bg_nfc_success);
                            //变更当前设备状态
                            mPatrolBean.isNFC = "1";
                            viewUnbind.setVisibility(View.VISIBLE);
                        }

                        //发送NFC绑定状态变更事件
                        // Same event as in updateNFCStatus; here retryCount is always TYPE_PATROL.
                        String deviceId = getCurrentID();
                        String token = isNFCAdded() ? "1" : "0";
                        RetryTokenRecord record = new RetryTokenRecord();
                        record.retryCount = pageType;
                        record.channel = deviceId;
                        record.token = token;
                        EventBusHelper.getInstance().post(record);

                    }
                });
    }

    /**
     * 判断绑定还是解绑
     */
    public boolean isNFCAdded() {
        // Reads the bean without a null check, so it must be called only after the record has
        // loaded; writeNFCTAG makes sure of that through its getCurrentID check.
        if (pageType == TYPE_EQU) {
            return "1".equals(mEquBean.isNFC);
        } else if (pageType == TYPE_GROUP) {
            return "1".equals(mGroupBean.isNFC);
        } else if (pageType == TYPE_PATROL) {
            return "1".equals(mPatrolBean.isNFC);
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With foreground dispatch on, every tag tap arrives here as a new intent carrying the
        // tag.
        writeNFCTAG(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dispatch must be turned off before the activity leaves the foreground, matching
        // enableForegroundDispatch in onResume.
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //当应用出于前端时
        if (null != mNfcAdapter) {
            /**
             * 第一个参数要求一个Activity; 第二个参数是 PendingIntent, 当NFC标签靠近时会把 Intent 携带到PendingIntent 关联的Activity;
             * 第三个参数是 IntentFilters, 用来设置Activity要处理的Intent,
             * 第四个参数是 String[][] techLists, 要求备注一个String二维数组;
             */
            // Null filters and tech lists route every discovered tag to this activity while it is
            // resumed.
            mNfcAdapter.enableForegroundDispatch(this, pIntent, null, null);
        }

    }

    /**
     * Used to decode the payload of the tag's first record when checking an existing binding.
     */
    Charset utf8 = StandardCharsets.UTF_8;

    private void writeNFCTAG(Intent intent) {
        // Ignores taps until a record is loaded, since the tag content and the server call both
        // need its id.
        if (TextUtils.isEmpty(getCurrentID())) {
            return;
        }
        Tag detectedTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (detectedTag == null) {
            LogUtils.d("没有检测到Tag");
            mTvNFCStatus.setText("识别失败,请再次将手机背面靠近标签");
            return;
        }
        LogUtils.d("支持的Tag列表：" + detectedTag.toString());
        byte[] id = detectedTag.getId();
        LogUtils.d("卡片uid:" + NFCUtils.bytesToHex(id));
        // Only tags that expose NDEF can be used; other tag types get the "unknown type" prompt
        // and nothing is written.
        Ndef ndef = Ndef.get(detectedTag);
        if (ndef == null) {
            LogUtils.d("没有检测到ndef数据");
            mTvNFCStatus.setText("无法识别类型");
            return;
        }
        try {
            // connect does blocking I/O on the main thread; any failure here or in the read and
            // write falls to the catch, which asks the user to tap again.
            ndef.connect();
            LogUtils.d("是否 ndef可写:" + ndef.isWritable());

            String jsonTag;
            // A bound record unbinds: the tag must already hold this record's id, so a tag bound
            // to something else is never cleared.
            if (isNFCAdded()) {
                NdefMessage message = ndef.getNdefMessage();
                // Only the first record is read; a tag with no NDEF message or no records raises
                // an exception and ends in the catch.
                NdefRecord ndefRecord = message.getRecords()[0];
                String currentTag = new String(ndefRecord.getPayload(), utf8);
                LogUtils.d("删除tag:" + currentTag);
                NFCTagBean tagBean = GsonUtils.fromJson(currentTag, NFCTagBean.class);
                // Clearing writes an empty payload rather than deleting the record, e.g. a tag
                // holding {"id":"42",...} for record 42 ends up with an empty text/plain record.
                if (tagBean != null && TextUtils.equals(tagBean.id, getCurrentID())) {
                    jsonTag = "";
                } else {
                    mTvNFCStatus.setText("设备与绑定标签不匹配!");
                    return;
                }
            } else {
                // An unbound record binds: the tag gets JSON holding the record id and a module of
                // "equipment", "equ_group" or "patrol".
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", getCurrentID());
                if (pageType == TYPE_EQU) {
                    jsonObject.put("module", "equipment");
                } else if (pageType == TYPE_GROUP) {
                    jsonObject.put("module", "equ_group");
                } else {
                    jsonObject.put("module", "patrol");
                }
                jsonTag = jsonObject.toString();
            }
            LogUtils.d("写入成功:" + jsonTag);
            // Both outcomes are written as one MIME record of type text/plain with a UTF-8
            // payload, which is also what the unbind branch reads back.
            NdefRecord ndefRecord = NdefRecord.createMime("text/plain", jsonTag.getBytes(StandardCharsets.UTF_8));
            ndef.writeNdefMessage(new NdefMessage(ndefRecord));
            ndef.close();
            // isNFCAdded still holds the state before the tap, so a bound record sends cancel 1
            // and an unbound one sends 0; the tag is written before the server knows.
            if (pageType == TYPE_PATROL) {
                updatePatrolNFCStatus(isNFCAdded() ? 1 : 0);
            } else {
                updateNFCStatus(isNFCAdded() ? 1 : 0);
            }
        } catch (Exception e) {
            LogUtils.e("ndef 读取,", e);
            mTvNFCStatus.setText("识别失败,请再次将手机背面靠近标签");
        } finally {
            // close runs here again on every path; errors from it are only logged, so a close
            // failure never changes the prompt shown.
            try {
                ndef.close();
            } catch (Exception e2) {
                LogUtils.e("ndef 关闭,", e2);
            }
        }
    }

}
