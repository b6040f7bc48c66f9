/*
 * Lists the user's keys and sets up door opening over Bluetooth. onCreate registers a network
 * receiver, gets the BleManager, calls DoorLockUtils.openDoor, and initialises the shared
 * DoorLockController with toast callbacks. onDestroy unregisters that receiver and disconnects the
 * controller.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.utils.DoorLockController;
import com.dornemex.re.housekeeper.utils.DoorLockUtils;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import adapter.UserKeyAdapter;

import app.inspect.page.DefaultLoader;

import app.device.DeviceLinkManager;
import app.device.BleManager;

public class UserKeyActivity extends Activity {
    public UserKeyAdapter listLoader;
    public BleManager keyManager;

    /**
     * Starts this activity from any Context with no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, UserKeyActivity.class);
        context.startActivity(intent);
    }

    public final void initTitleBar() {
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(R.string.user_center_key);
        View lightBackButton = findViewById(R.id.btn_back);
        lightBackButton.setVisibility(View.VISIBLE);
        lightBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserKeyActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_key);
        initTitleBar();
        initListView();
        // DeviceLinkManager.registerNetworkReceiver pairs with the unregister call in onDestroy,
        // so the two must stay balanced.
        DeviceLinkManager.registerNetworkReceiver(this);
        keyManager = BleManager.getInstance(this);
        DoorLockUtils.openDoor(this, keyManager, true);
        // Success shows a fixed door-opened toast and onError shows the given message; onFailure
        // and onStart do nothing.
        DoorLockController.getInstance().init(this,
                new DoorLockController.DoorLockCallback() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(UserKeyActivity.this, "开门成功", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(String message) {
                        Toast.makeText(UserKeyActivity.this, message, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onStart() {

                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DeviceLinkManager.unregisterNetworkReceiver(this);
        // The singleton controller is disconnected here, so later users must init it again.
        DoorLockController.getInstance().disconnect();

    }

    public final void initListView() {
        View parent = findViewById(R.id.lyt_parent);
        PullToRefreshListView pullToRefreshListView = parent.findViewById(R.id.lst_default_list);
        DefaultLoader loadingFragment = new DefaultLoader(this, parent);
        // The adapter gets the list, the parent view, the loading and reloading layouts, and a
        // DefaultLoader.
        listLoader = new UserKeyAdapter(pullToRefreshListView, this, parent, R.layout.layout_loading, R.layout.layout_reloading, loadingFragment);

        // The lambda reads keyManager when it runs, not when it is created, so the assignment
        // after initListView in onCreate is in place for any call made after onCreate.
        listLoader.setKeyOpener(() -> {
            keyManager.startScan();
        });
    }

}
