/*
 * Shows device photos in a grid sized for three cells per row, lets the user pick up to a set
 * number, then posts the chosen file paths on the default EventBus and closes. onCreate reads the
 * limit and a source code from the launching Intent. It then builds the adapter from PhotoScanner,
 * relying on initView having already found the grid and the finish button. Tapping a cell opens
 * PreviewAct for that picture, a SelectedCountEvent refreshes the button's counter, and the finish
 * button gathers the adapter's selected paths. The activity stays registered on the EventBus from
 * onCreate until onDestroy.
 */
package com.dornemex.re.housekeeper.improve.photo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import androidx.viewbinding.ViewBinding;

import com.dornemex.lib.gui.BaseActivity;
import app.ui.Starter;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.circle.event.SelectedPicsEvent;
import com.dornemex.re.housekeeper.improve.photo.bean.PicItem;
import selection.SelectedCountEvent;
import com.dornemex.re.housekeeper.utils.DensityUtils;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.ToastUtils;
import statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChosePicAct extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public ViewBinding createBinding() {
        // Inflated with a null parent, so the root's own layout_ attributes are ignored; the
        // lambda binding just hands back this root.
        View root = getLayoutInflater().inflate(R.layout.act_chose_pic, null);
        return () -> root;
    }

    private GridView picGv;
    private Button finishButton;
    private PhotoScanner picLoader;
    private List<PicItem> picItems;
    private ChoosePicAdapter picAdapter;
    private int itemWidth;
    /**
     * 最大可选数量
     */
    private int maxCount;

    /**
     * 来源
     */
    private int sourceType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The limit defaults to 3 when the caller passes no "num" extra. finishButton is assigned
        // only in initView, so that must already have run inside super.onCreate.
        maxCount = getIntent().getIntExtra("num", 3);
        finishButton.setText("完成(0/" + maxCount + ")");
        // Defaults to 0 and is carried back unchanged in the SelectedPicsEvent posted by onClick.
        sourceType = getIntent().getIntExtra("from", 0);
        setupAdapter();
    }

    @Override
    public void initView() {
        picGv = findViewById(R.id.gv_chose_pic);
        finishButton = findViewById(R.id.btn_chose_pic_right);

        StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public void initListener() {
        picGv.setOnItemClickListener(this);
        finishButton.setOnClickListener(this);
    }

    private void setupAdapter() {
        picLoader = PhotoScanner.getInstance();
        picLoader.attachContext(this);
        picItems = picLoader.getPicItems(false);
        // Integer width per cell: if the 30dp margin comes to 90px on a 1080px-wide screen, each
        // cell is (1080 - 90) / 3 = 330px, with any remainder dropped.
        itemWidth = (getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(this, 30.0F)) / 3;
        // maxCount goes to the adapter; this activity never checks the limit itself.
        picAdapter = new ChoosePicAdapter(this, picItems, itemWidth, maxCount);
        picGv.setAdapter(picAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PreviewAct.class);
        intent.putExtra("url", "file://" + picItems.get(position).imagePath);
        startActivity(intent);
    }

    /**
     * Runs for each SelectedCountEvent posted while registered and rewrites the counter as
     * selected/max, e.g. 2 of 3 gives "完成(2/3)".
     */
    @Subscribe
    public void onEventMainThread(SelectedCountEvent event) {
        finishButton.setText("完成(" + event.getNum() + "/" + maxCount + ")");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the EventBus from holding the destroyed activity or delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Index-based SparseArray iteration goes in ascending key order, so files come out in key
        // order.
        SparseArray<String> selectedPics = picAdapter.getSelectedPaths();
        if (selectedPics.size() > 0) {
            ArrayList<String> files = new ArrayList<>();
            for (int i = 0, size = selectedPics.size(); i < size; i++) {
                files.add(selectedPics.valueAt(i));
            }
            // The event is posted before finishing. An empty selection posts nothing, shows a
            // toast and leaves the screen open.
            EventBus.getDefault().post(new SelectedPicsEvent(sourceType, files));
            finish();
        } else {
            ToastUtils.showToast(this, "您尚未选择照片！");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initBundleData() {

    }

    public void goBack(View view) {
        finish();
    }
}
