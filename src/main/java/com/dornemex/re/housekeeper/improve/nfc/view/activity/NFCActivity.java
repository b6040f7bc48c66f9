/*
 * Turns a scanned NFC tag into navigation: the launch intent and each later intent go through
 * handleNfcIntent. That method reads the first NDEF message, parses each record's payload as JSON
 * into NFCTagBean and acts on the first record with both id and module. The module, together with
 * the shared NFCUtils currentType, picks the scan group screen, inspection or maintenance detail,
 * the inspect detail, or patrol sign-in. The activity finishes after routing or when nothing is
 * recognised, except where an equipment check stops early.
 */
package com.dornemex.re.housekeeper.improve.nfc.view.activity;

import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityNfcBinding;
import com.dornemex.re.housekeeper.improve.epu_inspect.view.activity.InspectDetailActivity;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMaintenanceDetailActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatrolDetailActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquSignMapActivity;
import com.dornemex.re.housekeeper.improve.nfc.bean.NFCTagBean;
import com.dornemex.re.housekeeper.improve.nfc.fun.NFCUtils;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.ScanGroupActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolActivity;
import com.dornemex.re.housekeeper.improve.utils.LocationUtils;
import com.dornemex.re.housekeeper.improve.utils.GsonUtils;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity;
import com.dornemex.re.housekeeper.utils.EquipmentQueryHelper;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import log.LogUtils;

import statusbar.StatusBarUtils;

import statusbar.StatusBarModeUtils;

/**
 * 设备签到、查看详情、组
 */

public class NFCActivity extends SimpleActivity<ActivityNfcBinding> {

    /**
     * No bytes are stripped from a record payload before decoding, so the whole payload is handed
     * to the JSON parser.
     */
    Charset utf8 = StandardCharsets.UTF_8;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NFCActivity.class));
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarModeUtils.applyDarkStatusBarAndGetMode(this);
        setTitle("NFC检测");
    }

    @Override
    public ActivityNfcBinding createBinding() {
        return ActivityNfcBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        //tips:下次触发发生在onNewIntent
    }

    @Override
    public void initBundleData() {
        LogUtils.logInfo("跳转NFCActivity");
        Intent intent = getIntent();
        // The starting intent can already carry the tag, because the PendingIntent built in
        // NFCUtils targets this class.
        handleNfcIntent(intent);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Scans arriving while this SINGLE_TOP instance is on top come here instead of creating a
        // new activity.
        handleNfcIntent(intent);
    }

    private void handleNfcIntent(Intent intent) {
        Parcelable[] parcelablesExtra = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        // With no NDEF extra, for example when start() launches the activity without a tag, it
        // closes without a message.
        if (parcelablesExtra == null) {
            LogUtils.logInfo("没有检测到NDEF数据");
            finish();
            return;
        }
        NdefMessage[] ndefMessages = new NdefMessage[parcelablesExtra.length];
        for (int i = 0; i < parcelablesExtra.length; i++) {
            ndefMessages[i] = (NdefMessage) parcelablesExtra[i];
        }
        NdefMessage mNdefMessage = ndefMessages[0];
        NdefRecord[] mRecord = mNdefMessage.getRecords();
        for (NdefRecord ndefRecord : mRecord) {
            LogUtils.logInfo("ndefRecord,type:" + new String(ndefRecord.getType(), StandardCharsets.US_ASCII));
            String payload = new String(ndefRecord.getPayload(), utf8);
            LogUtils.logInfo("ndefRecord:" + payload);
            try {
                NFCTagBean equEntity = GsonUtils.fromJson(payload, NFCTagBean.class);
                // Records that lack id or module are skipped, so a later record in the same
                // message can still match.
                if (equEntity == null || TextUtils.isEmpty(equEntity.id) || TextUtils.isEmpty(equEntity.module)) {
                    continue;
                }
                //处理数据
                if ("equ_group".equals(equEntity.module)) {
                    //跳转到设备扫描组界面
                    Intent intent2 = new Intent(this, ScanGroupActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("code", equEntity.id);
                    intent2.putExtra("sourceType", 2);
                    // pageType is 1 only when the current type is maintenance and 0 for every
                    // other type.
                    intent2.putExtra("pageType", NFCUtils.getInstance().currentType == NFCUtils.TYPE_MAINTENANCE ? 1 : 0);
                    startActivity(intent2);
                } else if ("equipment".equals(equEntity.module)) {
                    // Example: for payload {"id":"E01","module":"equipment"} with TYPE_INSPECTION,
                    // E01 is looked up among inspection records. A signMethod of "2" passes the
                    // check, and unless interceptShow claims the scan, EquPatrolDetailActivity
                    // opens for E01.
                    if (NFCUtils.getInstance().currentType == NFCUtils.TYPE_INSPECTION) {
                        //巡检界面NFC,直接跳转设备详情
                        //跳转到设备详情(巡检)
                        EquipmentQueryHelper queryHelper = new EquipmentQueryHelper();
                        InspectionEquipmentListEntity.InspectionEquipmentEntity entity = queryHelper.queryInspectionEquipment(this, equEntity.id, false);
                        if (entity != null && !TextUtils.isEmpty(entity.id)) {
                            // Sign methods "0" and "1" refuse NFC sign-in; returning here skips
                            // finish(), so this activity stays open.
                            if ("0".equals(entity.signMethod) || "1".equals(entity.signMethod)) {
                                showMessage("该设备不允许NFC签到");
                                return;
                            }
                            // A true result means the sign map screen handles the scan instead of
                            // the detail screen. If no local record with an id exists, these
                            // checks are skipped and the detail opens directly.
                            if (EquSignMapActivity.interceptShow(this, entity, null, null, LocationUtils.sAddress, 3))
                                return;
                        }
                        EquPatrolDetailActivity.start(this, equEntity.id);
                    } else if (NFCUtils.getInstance().currentType == NFCUtils.TYPE_MAINTENANCE) {
                        //维护界面NFC,直接跳转设备详情
                        //跳转到设备详情(维护)
                        EquipmentQueryHelper queryHelper = new EquipmentQueryHelper();
                        MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity entity = queryHelper.queryMaintenanceEquipment(this, equEntity.id);
                        if (entity != null && !TextUtils.isEmpty(entity.equId)) {
                            if ("0".equals(entity.signMethod) || "1".equals(entity.signMethod)) {
                                showMessage("该设备不允许NFC签到");
                                return;
                            }
                            if (EquSignMapActivity.interceptShow(this, entity, null, null, LocationUtils.sAddress, 3))
                                return;
                        }
                        EquMaintenanceDetailActivity.start(this, equEntity.id);
                    } else if (NFCUtils.getInstance().currentType == NFCUtils.TYPE_PATROL) {
                        //跳转到设备详情
                        InspectDetailActivity.show(this, equEntity.id);
                    } else {
                        //跳转到设备扫描组界面
                        Intent intent2 = new Intent(this, ScanGroupActivity.class);
                        // Any other current type, such as TYPE_HOME, sends equipment tags to the
                        // scan group screen without a pageType extra.
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtra("code", equEntity.id);
                        intent2.putExtra("sourceType", 2);
                        startActivity(intent2);
                    }
                } else if ("patrol".equals(equEntity.module)) {
                    //跳转到巡更签到
                    PatrolActivity.start(this, equEntity.id);
                }
                // Also reached when the module matches none of the three names, so such a complete
                // record closes the activity without opening anything.
                finish();
                return;
            } catch (Exception e) {
                // finish() only marks the activity to close; the loop continues, so a later record
                // can still route, and if none does the message below is shown as well.
                finish();
                LogUtils.logError("标签内容解析", e);
            }
        }
        // Reached when every record was skipped or threw, e.g. a message whose only record has a
        // module but an empty id.
        showMessage("无法识别标签");
        finish();
    }
}
