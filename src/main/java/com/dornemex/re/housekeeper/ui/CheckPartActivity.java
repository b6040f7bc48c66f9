/*
 * Shows the check parts of one room in a pull-to-refresh list. onCreate reads the room, batch,
 * building and type extras from the Intent and passes them to getCheckPartList. That method shows
 * the loading layout and starts a thread that posts a message to a main-thread Handler. The
 * Handler hides the loading views and builds the list through CheckPartDao, combining the room's
 * parts with the user's parts into a new CheckPartAdapter.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.model.CheckPartListEntity;
import com.dornemex.re.housekeeper.utils.DeviceInfoUtils;
import com.dornemex.re.housekeeper.utils.StateHolder;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import app.dao.CheckPartDao;

import adapter.CheckPartAdapter;

import java.util.ArrayList;

public class CheckPartActivity extends Activity {

	/**
	 * Holds the adapter from the latest createRenderer call; each load replaces it with a new one.
	 */
	public CheckPartAdapter renderer;
	
	/**
	 * Missing extras come back as null and are passed through unchanged; the CheckPartEntity extra
	 * is cast from its Serializable form.
	 */
	public final void loadFromIntent() {
		String status = getIntent().getStringExtra("status");
		String roomId = getIntent().getStringExtra("roomId");
		String checkBatchID = getIntent().getStringExtra("checkBatchID");
		String checkBuildingId = getIntent().getStringExtra("checkBuildingId");
		String buildingId = getIntent().getStringExtra("buildingId");
		String roomModelImageID = getIntent().getStringExtra("roomModelImageID");
		CheckPartEntity checkPartEntity = (CheckPartEntity) getIntent().getSerializableExtra("CheckPartEntity");
		String type = getIntent().getStringExtra("type");
		getCheckPartList(status, checkBatchID, checkBuildingId, buildingId, roomId, roomModelImageID, type, checkPartEntity);
	}

	/**
	 * Wraps the given list and parent entity in a fresh adapter bound to the list view, dropping
	 * any previous one.
	 */
	public final void createRenderer(PullToRefreshListView listView, ArrayList<CheckPartEntity> list, CheckPartEntity checkPartEntity) {
		renderer = new CheckPartAdapter(listView, this, list, checkPartEntity);
	}
	
	public void getCheckPartList(String status, final String checkBatchID, final String checkBuildingId, final String buildingId, final String roomId, final String roomModelImageID,  final String type, final CheckPartEntity checkPartEntity) {
		final View loadAndReloadLayout = findViewById(R.id.lyt_default_load_and_reload);
		final LinearLayout lytLoad = findViewById(R.id.lyt_default_load);
		final LinearLayout lytReload = findViewById(R.id.lyt_default_reload);
		Button btnReload = findViewById(R.id.btn_default_reload);
		final PullToRefreshListView lst = findViewById(R.id.lst_default_list);
		
		// The no-argument Handler binds to the calling thread's Looper, so handleMessage runs on
		// the UI thread when called from onCreate.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The list is revealed before either branch runs, so it shows whichever branch
				// fills it.
				loadAndReloadLayout.setVisibility(View.GONE);
				lytLoad.setVisibility(View.GONE);
				lytReload.setVisibility(View.GONE);
				lst.setVisibility(View.VISIBLE);

				StateHolder holder = new StateHolder();
				switch (msg.what) {
				// Queries the DAO on the UI thread and passes the network error text as the hint,
				// which is shown only when the result is empty.
				case 0: {
					String error =  getString(R.string.net_error_hint);
					loadCheckParts(lst, error, checkPartEntity, checkBatchID, checkBuildingId, buildingId, roomId, roomModelImageID, type);
					break;
				}
				// Expects msg.obj to be a StateHolder whose payload is a CheckPartListEntity, and
				// uses its rows list directly.
				case 2: {
					
					holder = (StateHolder) msg.obj;
					CheckPartListEntity listEntity = (CheckPartListEntity) holder.payload;
					createRenderer(lst, listEntity.rows, checkPartEntity);
					break;
				}
				}
			}
		};

		new Thread() {
			public void run() {
				Message msg = new Message();
				
				try {
					// Always lets the handler load the parts through the DAO
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Sent outside the try block, so the handler gets a message even if the try body
				// throws.
				handler.sendMessage(msg);
			}
		}.start();
		// These run before handleMessage can run, because the message waits in the main queue
		// until this call returns; the loading state is shown first and then undone by the
		// handler.
		loadAndReloadLayout.setVisibility(View.VISIBLE);
		lytLoad.setVisibility(View.VISIBLE);
		lytReload.setVisibility(View.GONE);
		lst.setVisibility(View.GONE);
	}
	
	/**
	 * Room-level parts come first, each flagged isDefault "1", and the user's unflagged parts are
	 * appended after them. For example, 3 room parts and 2 user parts give 5 rows, and only the
	 * first 3 are flagged.
	 */
	public final void loadCheckParts(PullToRefreshListView listView, String hint, CheckPartEntity checkPartEntity, String checkBatchID, String checkBuildingId, String buildingId, String roomId, String roomModelImageID, String type) {
    	String ecId = DeviceInfoUtils.getEcId(CheckPartActivity.this);
		String customerId = DeviceInfoUtils.getCustomerId(CheckPartActivity.this);
		String userName = DeviceInfoUtils.getUserName(CheckPartActivity.this);
		String projectID = DeviceInfoUtils.getProjectId(CheckPartActivity.this);
		
    	CheckPartDao dao = new CheckPartDao();
		ArrayList<CheckPartEntity> listEntity = dao.listByBatchAndRoom(checkBatchID, buildingId, roomId, roomModelImageID, ecId, customerId, userName, projectID, type);
		ArrayList<CheckPartEntity> headers = dao.listByUser(ecId, customerId, userName);
		// A null room result is treated as empty so the flag loop and addAll still work.
		if (listEntity == null) {
			listEntity = new ArrayList<CheckPartEntity>();
		}
		for (CheckPartEntity part : listEntity) {
			part.isDefault = "1";
		}
		
		if (headers != null) {
			listEntity.addAll(headers);
		}
		// The hint toast appears only when both queries returned nothing.
		if (listEntity.size() == 0) {
			Toast.makeText(CheckPartActivity.this, hint, Toast.LENGTH_SHORT).show();
		}
		
		createRenderer(listView, listEntity, checkPartEntity);
    }
	
    /**
     * setContentView must come first, since the title bar setup and the list load both look up
     * views in this layout.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_check_part);
		
		initTitleBar();
		
    	loadFromIntent();
	}

	/**
	 * The back button closes the screen.
	 */
	public final void initTitleBar() {
    	View btnBack = findViewById(R.id.btn_back);
    	btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView txtTitle = findViewById(R.id.tv_title);
		txtTitle.setText(getString(R.string.check_part_title));
    }

}
