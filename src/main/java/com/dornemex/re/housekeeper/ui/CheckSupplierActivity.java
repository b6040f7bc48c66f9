/*
 * Searches parts and supplier entries for the batch, building and room described by the launching
 * Intent. onCreate wires the cancel button and the search box, and bindSearchInput runs an initial
 * load with an empty key. Every edit calls loadCheckParts, which re-reads the extras and calls
 * getCheckPartList. That method's worker always posts what = 0, so the main-thread handler calls
 * fetchSuppliers. fetchSuppliers queries SupplierDao locally and rebinds a new SupplierListAdapter
 * into supplierAdapter.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.SupplierEntity;
import com.dornemex.re.housekeeper.model.SupplierListEntity;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import adapter.SupplierListAdapter;

import app.dao.SupplierDao;

import java.util.ArrayList;

/************************
 * @描述：配件信息
 ********************/
public class CheckSupplierActivity extends Activity {
  /**
   * Replaced by a fresh adapter on every search. It holds the one bound most recently.
   */
  public SupplierListAdapter supplierAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_check_item);
    bindCancelButton();
    bindSearchInput();
  }

  /**
   * 绑定取消按钮
   */
  public final void bindCancelButton() {
    findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        KeyboardUtils.hideKeyboard(view);
        finish();
      }
    });
  }

  /**
   * 绑定搜索输入框
   */
  public final void bindSearchInput() {
    ((EditText) findViewById(R.id.et_check_room_fuzzy)).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // This result does not gate the query, so clearing the box reloads with an empty key. This
        // differs from the room search, which skips empty input.
        MaxLengthWatcher.isEmptyValue(s.toString());
        loadCheckParts(s.toString());
      }
    });

    // Fills the list before the user types anything.
    loadCheckParts("");
  }


  /**
   * 获取配件信息
   * @param key
   */
  public final void loadCheckParts(String key) {
    // The extras are read again on each search. A missing string extra is passed on as null.
    String status = getIntent().getStringExtra("status");
    String checkBatchID = getIntent().getStringExtra("checkBatchID");
    String checkBuildingId = getIntent().getStringExtra("checkBuildingId");
    String building_id = getIntent().getStringExtra("buildingId");
    String roomId = getIntent().getStringExtra("roomId");
    String roomModelImageID = getIntent().getStringExtra("roomModelImageID");
    String type = getIntent().getStringExtra("type");
    SupplierEntity supplierEntity = (SupplierEntity) getIntent().getSerializableExtra("SupplierEntity");

    getCheckPartList(status, checkBatchID, checkBuildingId, building_id,roomId,
            roomModelImageID, type, supplierEntity, key);
  }

  //获取检查录入配件的物料清单
  public void getCheckPartList(final String status, final String checkBatchID, final String checkBuildingId, final String building_id,
                                  final String roomId, final String roomModelImageID, final String type, final SupplierEntity supplierEntity, final String key){
    final View view_load_and_reload = findViewById(R.id.lyt_default_load_and_reload);
    final LinearLayout lyt_load = findViewById(R.id.lyt_default_load);
    final LinearLayout lyt_reload = findViewById(R.id.lyt_default_reload);
    final Button btn_reload = findViewById(R.id.btn_default_reload);
    final PullToRefreshListView lst_list = findViewById(R.id.lst_default_list);
    final Handler handler = new Handler() {
      @Override
      public void handleMessage(Message msg) {
        view_load_and_reload.setVisibility(View.GONE);
        lyt_load.setVisibility(View.GONE);
        lyt_reload.setVisibility(View.GONE);
        lst_list.setVisibility(View.VISIBLE);
        StateHolder deviceState = new StateHolder();
        switch (msg.what) {
          case 2: // 查询成功
            // This branch expects a StateHolder whose payload is a SupplierListEntity holding
            // supplierList.
            deviceState = (StateHolder) msg.obj;
            SupplierListEntity supplierListEntity = (SupplierListEntity) deviceState.payload;
            setSupplierAdapter(lst_list, supplierListEntity.supplierList, supplierEntity);

            break;
          case 0: // 网络异常，读取本地记录
            // The local read inside fetchSuppliers runs here, on the main thread.
            fetchSuppliers(lst_list, getString(R.string.net_error_hint), supplierEntity, checkBatchID, checkBuildingId,building_id,
                            roomId, roomModelImageID,type, key);
            break;
        }
      }

    };

    view_load_and_reload.setVisibility(View.VISIBLE);
    lyt_load.setVisibility(View.VISIBLE);
    lyt_reload.setVisibility(View.GONE);
    lst_list.setVisibility(View.GONE);
    new Thread() {
      @Override
      public void run() {
        Message msg = new Message();
        try {
          // what is fixed at 0, so the handler's local branch serves every search.
          msg.what = 0;
        } catch (Exception e) {
          e.printStackTrace();
        }
        handler.sendMessage(msg);
      }
    }.start();

  }

  /**
   * 从本地读取配件信息并展示
   *
   * @param key
   */
  public final void fetchSuppliers(PullToRefreshListView lst_list, String msg, SupplierEntity supplierEntity,
                                   String checkBatchID, String checkBuildingId, String building_id,
                                   String roomId, String roomModelImageID, String type, String key) {
    // These identifiers limit the supplier query to the current ec, customer and user.
    String ec_id = DeviceInfoUtils.getEcId(this);
    String customer_id = DeviceInfoUtils.getCustomerId(this);
    String user_name = DeviceInfoUtils.getUserName(this);
    DeviceInfoUtils.getProjectId(this);

    SupplierDao supplierDao = new SupplierDao();
    // Filters by batch, check building, identifiers, type and the typed key.
    ArrayList<SupplierEntity> supplierList = supplierDao.queryByUser(checkBatchID, checkBuildingId, ec_id,
            customer_id, user_name, type, key);
    // A null result is replaced with an empty list, so the adapter always gets a list.
    if (supplierList == null) {
      supplierList = new ArrayList<SupplierEntity>();
    }
    supplierList.size();
    setSupplierAdapter(lst_list, supplierList, supplierEntity);
  }

  /**
   * 绑定配件搜索适配器
   *
   * @param lst_list
   * @param supplierList
   * @param supplierEntity
   */
  public final void setSupplierAdapter(PullToRefreshListView lst_list, ArrayList<SupplierEntity> supplierList, SupplierEntity supplierEntity) {
    // The passed-in SupplierEntity is handed to the adapter along with the rows.
    supplierAdapter = new SupplierListAdapter(lst_list, CheckSupplierActivity.this, supplierList, supplierEntity);
  }

  /**
   * 初始化头部标题
   */
  @Deprecated
  public final void initTitleBar() {
    // Shows the back button, makes it close the screen, and sets the parts title text.
    View leftButton = findViewById(R.id.btn_back);
    leftButton.setVisibility(View.VISIBLE);
    leftButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    TextView tv_title = findViewById(R.id.tv_title);
    tv_title.setText(getString(R.string.check_part_title));
  }
}
