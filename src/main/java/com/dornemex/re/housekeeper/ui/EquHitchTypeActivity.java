/*
 * Lists equipment fault types for the current user. onCreate wires the title bar and reads an
 * EquHitchTypeEntity from the "EquHitchTypeEntity" extra. getEqupHitchTypeList then shows the
 * loading panel and starts a thread that posts message 0. On the UI thread, the Handler hides the
 * loading and reload panels and calls showLoadedHitchTypes. That method queries the local DAO by
 * the ec, customer, user and project ids from DeviceInfoUtils, shows a toast when the list is
 * empty, and passes the list and the entity from the intent to EquHitchTypeAdapter.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.InspectionEquipmentTypeListEntity.EquHitchTypeEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import adapter.EquHitchTypeAdapter;
import app.dao.EquHitchTypeDao;

import java.util.ArrayList;

public class EquHitchTypeActivity extends Activity {

    /**
     * 显示故障类型列表
     */
    public final void displayHitchTypes(PullToRefreshListView listView,
                                   ArrayList<EquHitchTypeEntity> hitchTypeList,
                                   EquHitchTypeEntity equHitchTypeEntity) {
        // The adapter gets the list view in its constructor, and no reference to it is kept here.
        new EquHitchTypeAdapter(listView, this, hitchTypeList, equHitchTypeEntity);
    }

    /**
     * 初始化标题栏
     */
    public final void initTitleBar() {
        View backButton = findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = findViewById(R.id.tv_title);
        title.setText(getString(R.string.equ_hitch_type_title));
    }

    /**
     * 获取设备故障现象列表
     */
    public void getEqupHitchTypeList(EquHitchTypeEntity equHitchTypeEntity) {
        // 各种View
        final View defaultLoadAndReload = findViewById(R.id.lyt_default_load_and_reload);
        final LinearLayout defaultLoadLinearLayout = findViewById(R.id.lyt_default_load);
        final LinearLayout defaultReloadLinearLayout = findViewById(R.id.lyt_default_reload);
        final Button defaultReloadButton = findViewById(R.id.btn_default_reload);
        final PullToRefreshListView listView = findViewById(R.id.lst_default_list);

        // Built on the UI thread from onCreate, so this no-argument Handler uses the main looper
        // and handleMessage may touch views.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Every message first hides the loading and reload panels and shows the list,
                // whatever its code.
                defaultLoadAndReload.setVisibility(View.GONE);
                defaultLoadLinearLayout.setVisibility(View.GONE);
                defaultReloadLinearLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);

                StateHolder holder = new StateHolder();
                // Only code 0 loads the list; any other code returns after the visibility change,
                // leaving the list empty.
                switch (message.what) {
                    // 加载完成之后,显示故障类型列表
                    case 0:
                        // The DAO query inside showLoadedHitchTypes therefore runs on the UI
                        // thread.
                        showLoadedHitchTypes(listView, getString(R.string.equ_hitch_type_empty_hint), equHitchTypeEntity);
                        break;
                    default:
                        return;
                }
            }
        };

        // 初始化View
        defaultLoadAndReload.setVisibility(View.VISIBLE);
        // Starting state until the handler runs: loading panel visible, reload panel and list
        // hidden.
        defaultLoadLinearLayout.setVisibility(View.VISIBLE);
        defaultReloadLinearLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);

        // The worker thread only sends message 0, which is what triggers loading in handleMessage.
        new Thread() {
            @Override
            public void run() {
                final Message message = new Message();
                try {
                    message.what = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * 从本地查询故障类型，并显示故障类型列表
     */
    public final void showLoadedHitchTypes(PullToRefreshListView listView, String emptyHint, EquHitchTypeEntity equHitchTypeEntity) {
        String ecId = DeviceInfoUtils.getEcId(this);
        String customerId = DeviceInfoUtils.getCustomerId(this);
        String username = DeviceInfoUtils.getUserName(this);
        String projectId = DeviceInfoUtils.getProjectId(this);

        // 本地查询范围故障码集合
        EquHitchTypeDao hitchTypeDao = new EquHitchTypeDao();
        // The query is scoped by all four identifiers read above.
        ArrayList<EquHitchTypeEntity> hitchTypeList = hitchTypeDao.queryByUser(ecId, customerId, username, projectId);
        // 查询结果为空时使用空列表
        if (hitchTypeList == null) {
            hitchTypeList = new ArrayList<EquHitchTypeEntity>();
        }

        // 若列表为空，提示用户
        if (hitchTypeList.size() == 0) {
            Toast.makeText(this, emptyHint, Toast.LENGTH_SHORT).show();
        }
        // 显示故障类型列表
        displayHitchTypes(listView, hitchTypeList, equHitchTypeEntity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equp_hitch_type);
        initTitleBar();
        // Must follow setContentView, because getEqupHitchTypeList looks up views from this
        // layout.
        loadHitchTypeFromIntent();
    }

    /**
     * 从意图中获取故障类型，加载故障类型列表
     */
    public final void loadHitchTypeFromIntent() {
        Intent intent = this.getIntent();
        // Whatever the extra holds, null included when it is absent, is passed on unchanged to the
        // adapter.
        EquHitchTypeEntity equHitchTypeEntity = (EquHitchTypeEntity) intent.getSerializableExtra("EquHitchTypeEntity");
        getEqupHitchTypeList(equHitchTypeEntity);
    }
}
