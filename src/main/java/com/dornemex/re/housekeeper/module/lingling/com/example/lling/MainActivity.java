/*
 * Demo screen whose two buttons pass a fixed door id to the LLingOpenDoorHandler singleton for
 * this activity. One button starts an open-door attempt that reports through stateListener. The
 * other asks the same handler to build a door-control QR from fixed parameters.
 */
package com.dornemex.re.housekeeper.module.lingling.com.example.lling;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talvelio.api.lling.LLingOpenDoorConfig;
import com.talvelio.api.lling.LLingOpenDoorHandler;
import com.talvelio.api.lling.LLingOpenDoorStateListener;
import com.dornemex.re.housekeeper.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
    public static final int RS_OD_SUCCESS = 1;
    public static final int RS_OD_FAILD = 2;
    public static final int RS_OD_ERROR = 3;
    public static final int RS_CONN_ERROR = 4;
    public static final int RS_CONN_NOFOUND = 5;
    public Button openDoorButton;
    public Button createQrButton;
    /**
     * Receives the door-open callbacks; the open button passes this same instance to doOpenDoor.
     */
    public LLingOpenDoorStateListener stateListener = new LLingOpenDoorStateListener() {
        @Override
        public void onConnectting(String doorId, String desc, int type) {
        }

        @Override
        public void onFoundDevice(String doorId, String desc, int type) {
        }

        @Override
        public void onRunning() {
        }

        @Override
        public void onOpenSuccess(String doorId,String desc, int type) {
            // The device clock in milliseconds, read when the open succeeds.
            long openTime = System.currentTimeMillis();

        }

        @Override
        public void onOpenFaild(int rs, int reason, String doorId, String desc,
                                String errorInfo) {


        }
    };

    /**
     * Static accessor for the listener instance that the open button hands to doOpenDoor.
     */
    public static LLingOpenDoorStateListener getStateListener(MainActivity activity) {
        return activity.stateListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find no views
        // and return null.
        setContentView(R.layout.activity_lingling_main);

        openDoorButton = findViewById(R.id.activity_main_open_btn);
        openDoorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] doorIds = {"803F7FDD1B98B09C6A8FC8A1B65A98AB663E5BD5C46697AEAD51F3F1B672105F0AE34DD68CAB24FA5C6791A629E179F23152"};
                int doorPlan = 2;
                // The config holds the plan value and the door-id array; it goes with
                // stateListener to the handler singleton for this activity.
                LLingOpenDoorConfig config = new LLingOpenDoorConfig(doorPlan, doorIds);
                LLingOpenDoorHandler.getSingle(MainActivity.this).doOpenDoor(config, stateListener);
            }
        });


        createQrButton = findViewById(R.id.activity_main_create_qr_btn);
        createQrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<String> doorIds = new ArrayList<>();
                doorIds.add("803F7FDD1B98B09C6A8FC8A1B65A98AB663E5BD5C46697AEAD51F3F1B672105F0AE34DD68CAB24FA5C6791A629E179F23152");
                String validStart = "03ed006464";
                int perm = 4095;
                int cnt = 200;
                int type = 0;
                String phoneNumber = "123456AA";
                // QR creation takes the ids as a List plus start, permission, count, type and
                // phone values, and no listener, so no callback here reports its outcome.
                LLingOpenDoorHandler.getSingle(MainActivity.this).createDoorControlQR(validStart, doorIds, perm,
                        cnt, type, phoneNumber);
            }
        });
    }
}
