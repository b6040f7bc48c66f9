/*
 * Shows a QR code for the door key passed in the "key" intent extra and lets the user open the
 * door through the LLing door handler. bindActions draws the code once and draws it again on
 * refresh. On open, it sends a config holding that single key, with stateListener as the callback.
 * Of the listener's callbacks, only onOpenSuccess acts: it calls UserKeyUtil.openDoorByKey with
 * the shared default key id when one is set. The title bar gets a transparent background, white
 * text and a white back icon.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvelio.api.lling.LLingOpenDoorConfig;
import com.talvelio.api.lling.LLingOpenDoorHandler;
import com.talvelio.api.lling.LLingOpenDoorStateListener;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.utils.UserKeyUtil;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.DensityUtils;
import com.dornemex.re.housekeeper.utils.QrCodeUtils;

import java.util.ArrayList;
import java.util.List;

public class BarcodeOpenDoorActivity extends Activity {
    public static final int RS_OD_SUCCESS = 1;
    public static final int RS_OD_FAILD = 2;
    public static final int RS_OD_ERROR = 3;
    public static final int RS_CONN_ERROR = 4;
    public static final int RS_CONN_NOFOUND = 5;

    /**
     * 开门结果监听
     */
    public LLingOpenDoorStateListener stateListener = new LLingOpenDoorStateListener() {
        @Override
        public void onRunning() {

        }

        /**
         * 开门成功会回调此方法
         */
        @Override
        public void onOpenSuccess(String deviceId, String deviceName, int doorNum) {
            // The call is skipped when UserKeyUtil.defaultKeyId is empty by isEmptyValue; it uses
            // the shared default id, not the key shown on this screen.
            if (!MaxLengthWatcher.isEmptyValue(UserKeyUtil.defaultKeyId)) {
                UserKeyUtil.openDoorByKey(BarcodeOpenDoorActivity.this, UserKeyUtil.defaultKeyId);
            }
            System.currentTimeMillis();
        }

        /**
         * 开始连接时回调
         */
        @Override
        public void onConnectting(String deviceId, String deviceName, int doorNum) {
        }

        /**
         * 发现设备时会回调此方法
         */
        @Override
        public void onFoundDevice(String deviceId, String deviceName, int doorNum) {
        }

        /**
         * 开门失败时会回调此方法
         *
         */
        @Override
        public void onOpenFaild(int errorCode, int LLingOpenDoorFaildCode, String deviceId, String deviceName, String retStr) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_open_door);

        Intent data = getIntent();
        // key is null when the extra is absent; it is passed on unchanged and captured by both
        // click listeners.
        String number = data.getStringExtra("key");
        initTitleBar();
        bindActions(number);
    }

    /**
     * <p>
     * 初始化标题栏
     * </p>
     */
    public final void initTitleBar() {
        // The shared title layout is restyled here: its background is made transparent, and the
        // text and back icon are made white.
        LinearLayout lytTitleBarBg = findViewById(R.id.lyt_title_bar_bg);
        lytTitleBarBg.setBackgroundColor(Color.TRANSPARENT);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.barcode_open_door_title);
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        ImageButton btnBack = findViewById(R.id.btn_back);
        btnBack.setImageResource(R.drawable.btn_back_white);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BarcodeOpenDoorActivity.this.finish();
            }
        });
    }

    /**
     * <p>
     * 绑定动作
     * </p>
     *
     * @param key 开门钥匙编号
     */
    public final void bindActions(final String key) {
        // The code is drawn at once; the refresh listener repeats the same call with the same
        // captured key, so a refresh regenerates from the same inputs.
        showQrCode(key);

        findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQrCode(key);
            }
        });

        findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The config takes an array, so the single key is wrapped in one; the numeric
                // first argument is passed as it stands.
                String[] keyArray = new String[]{key};
                LLingOpenDoorConfig config = new LLingOpenDoorConfig(0x09, keyArray);
                LLingOpenDoorHandler.getSingle(BarcodeOpenDoorActivity.this).doOpenDoor(config, stateListener);
            }
        });

    }

    /**
     * <p>
     * 显示二维码
     * </p>
     *
     * @param key 开门钥匙编号
     */
    public final void showQrCode(String key) {
        ImageView ivBarcode = findViewById(R.id.iv_barcode);

        List<String> keyList = new ArrayList<String>();
        keyList.add(key);
        // The handler builds the QR payload string from the one-key list plus fixed arguments
        // passed as they stand; only the key changes between calls.
        String qrString = LLingOpenDoorHandler.getSingle(this).createDoorControlQR("03ed006464", keyList, 0x0fff, 200, 0, "123456AA");
        // 300 dp is converted to pixels and used for both width and height, so the bitmap is
        // square and follows the screen density.
        int width = DensityUtils.dpToPx(BarcodeOpenDoorActivity.this, 300.0F);
        Bitmap qrCode = QrCodeUtils.createQrCode(qrString, width, width);
        ivBarcode.setImageBitmap(qrCode);
    }

    /**
     * This and the next static method let holders of an activity reference redraw the QR code or
     * fetch the same listener instance the open button uses.
     */
    public static void refreshQrCode(BarcodeOpenDoorActivity barcodeOpenDoorActivity, String key) {
        barcodeOpenDoorActivity.showQrCode(key);
    }

    public static LLingOpenDoorStateListener getStateListener(
            BarcodeOpenDoorActivity barcodeOpenDoorActivity) {
        return barcodeOpenDoorActivity.stateListener;
    }
}
