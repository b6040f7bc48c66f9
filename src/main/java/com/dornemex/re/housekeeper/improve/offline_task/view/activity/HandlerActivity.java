/*
 * Lets the user pick one or several handlers from the project employee list and returns their ids
 * and names to the caller. initData fills allHandlers from a JSON list cached in the "handler"
 * shared preferences, or fetches it from the server and caches it. allHandlers is the master list,
 * and mAdapter shows either it or a filtered list built from its elements. Selection is kept in
 * each HandlerUser's selected flag, and in multiple mode selected users are also mirrored in
 * mSelectedAdapter. On confirm, selectHandler collects the flagged users from allHandlers and
 * returns them joined with commas.
 */
package com.dornemex.re.housekeeper.improve.offline_task.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityHandlerBinding;
import com.dornemex.re.housekeeper.improve.app.KingdeeApp;
import com.dornemex.re.housekeeper.improve.common.bean.HandlerUser;
import com.dornemex.re.housekeeper.improve.common.bean.HandlerUserListBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.utils.GsonUtils;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.improve.utils.SpUtils2;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.PinyinUtils;

import app.rx.RxTransformers;

import app.ui.Starter;

import java.util.ArrayList;
import java.util.List;

import statusbar.StatusBarUtils;

/**
 * 选择处理人
 */
public class HandlerActivity extends BaseActivity<Starter, ActivityHandlerBinding> {
    /**
     * Request code for startActivityForResult. The result carries handlerID and handlerName, each
     * joined with commas.
     */
    public static final int REQ_HANDLER = 2003;
    /**
     * Rows currently shown: the full list, or a search result built from allHandlers' elements.
     */
    BaseQuickAdapter<HandlerUser, BaseViewHolder> mAdapter;
    /**
     * Chips for users picked in multiple mode, laid out in three columns; single mode never adds
     * to it.
     */
    BaseQuickAdapter<HandlerUser, BaseViewHolder> mSelectedAdapter;
    /**
     * Read from the "isMultiple" extra; false unless show(Activity, true) started this activity.
     */
    boolean mIsMultiple;
    /**
     * Null until initData loads it from the cache or the server.
     */
    List<HandlerUser> allHandlers;


    public static void show(Activity activity) {
        show(activity, false);
    }

    /**
     * Starts for a result with REQ_HANDLER; the caller reads handlerID and handlerName in
     * onActivityResult.
     */
    public static void show(Activity activity, boolean isMultiple) {
        Intent intent = new Intent(activity, HandlerActivity.class);
        intent.putExtra("isMultiple", isMultiple);
        activity.startActivityForResult(intent, REQ_HANDLER);
    }

    /**
     * Fragment variant: the result goes back to the fragment, and no isMultiple extra is set, so
     * single mode applies.
     */
    public static void show(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), HandlerActivity.class), REQ_HANDLER);
    }

    @Override
    public View getContainerView() {
        return binding.container;
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public void initBundleData() {
        if (getIntent() != null) {
            // A missing extra defaults to single mode.
            mIsMultiple = getIntent().getBooleanExtra("isMultiple", false);
        }
    }

    @Override
    public void initData() {
        // A non-empty cached list is used as it is, and no request is made while such a cache
        // exists.
        SharedPreferences sp = KingdeeApp.getContext().getSharedPreferences("handler", MODE_PRIVATE);
        String json = SpUtils2.getString(sp, "handler", null);
        ArrayList<HandlerUser> cachedHandlers = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // Malformed JSON is caught and logged, which leaves cachedHandlers null so the
                // server path runs.
                cachedHandlers = GsonUtils.fromJson(json, new TypeToken<ArrayList<HandlerUser>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!ListUtils.isEmpty(cachedHandlers)) {
            allHandlers = cachedHandlers;
            mAdapter.setNewData(cachedHandlers);
            mLoadService.showSuccess();
            return;
        }
        // Reached only when the cache is missing, unreadable or empty.
        RetrofitManager.getService().getProjectEmployees(-1, 1)
                .compose(RxTransformers.ioMainObservableTransformer())
                .compose(RxUtils.bindUntilDestroy(this))
                .subscribe(new BaseObserver<HandlerUserListBean>() {
                    @Override
                    public void onSuccess(HandlerUserListBean data) {
                        // A null body shows the error state; an empty row list shows the empty
                        // state and writes nothing to the cache.
                        if (data == null) {
                            mLoadService.showCallback(ErrorCallback.class);
                            return;
                        }
                        if (!ListUtils.isEmpty(data.getRows())) {
                            SharedPreferences sp = KingdeeApp.getContext().getSharedPreferences("handler", MODE_PRIVATE);
                            // Only a non-empty list is cached, so an empty reply does not stop the
                            // next open from asking the server.
                            SpUtils2.putString2(sp, "handler", GsonUtils.toJson(data.getRows()));
                            allHandlers = data.getRows();
                            mAdapter.setNewData(data.getRows());
                            mLoadService.showSuccess();
                        } else {
                            mLoadService.showCallback(EmptyCallback.class);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        mLoadService.showCallback(ErrorCallback.class);
                    }
                });
    }

    @Override
    public void initListener() {
        binding.rvHandler.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.color.divider_list));
        binding.rvHandler.addItemDecoration(itemDecoration);
        BaseQuickAdapter<HandlerUser, BaseViewHolder> adapter = new BaseQuickAdapter<HandlerUser, BaseViewHolder>(R.layout.item_handler) {
            @Override
            public void convert(BaseViewHolder holder, HandlerUser item) {
                holder.setText(R.id.tv_item_handler, item.getName());
                CheckBox cb = holder.getView(R.id.cb_item_handler);
                cb.setOnClickListener(v -> {
                    // The selection change is posted to the RecyclerView, so it runs after the
                    // current click has been dispatched.
                    getRecyclerView().post(() -> {
                        // Multiple mode toggles the flag and mirrors it in mSelectedAdapter.
                        // Selecting appends the user, and deselecting removes the first chip with
                        // the same id.
                        if (mIsMultiple) {
                            boolean old = item.isSelected();
                            item.setSelected(!old);
                            if (!old) {
                                mSelectedAdapter.addData(item);
                            } else {
                                for (int i = 0; i < mSelectedAdapter.getData().size(); i++) {
                                    if (mSelectedAdapter.getData().get(i).getId().equals(item.getId())) {
                                        mSelectedAdapter.remove(i);
                                        return;
                                    }
                                }
                            }
                        } else {
                            // Single mode clears every row in the full list, marks this one,
                            // then redraws all rows so other boxes uncheck.
                            for (HandlerUser user : allHandlers) {
                                user.setSelected(false);
                            }
                            item.setSelected(true);
                            notifyDataSetChanged();
                        }
                    });

                });
                // Sets the box from the item's flag on every bind, so recycled rows show the
                // correct state.
                cb.setChecked(item.isSelected());
                // Tapping anywhere on the row flips the box and then runs the box's click handler,
                // so row taps and box taps act the same.
                holder.itemView.setOnClickListener(v -> {
                    cb.setChecked(!cb.isChecked());
                    cb.callOnClick();

                });
            }
        };
        mAdapter = adapter;
        adapter.bindToRecyclerView(binding.rvHandler);
        binding.etSearch.addTextChangedListener(new HandlerSearchWatcher(this));
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        binding.rvSelectedHandler.setLayoutManager(manager);
        BaseQuickAdapter<HandlerUser, BaseViewHolder> selectedAdapter = new BaseQuickAdapter<HandlerUser, BaseViewHolder>(R.layout.item_selected_handler) {
            @Override
            public void convert(BaseViewHolder holder, HandlerUser item) {
                holder.setText(R.id.tv_handler_name, item.getName());
                ImageView delIv = holder.getView(R.id.iv_delete);
                delIv.setOnClickListener(v -> {
                    // Index within the data list, excluding header views. A negative result, such
                    // as NO_POSITION (-1) minus zero headers for a row being removed, is ignored.
                    int pos = holder.getAdapterPosition() - getHeaderLayoutCount();
                    if (pos >= 0) {
                        remove(pos);
                        // Clears the flag on the master list, then on the visible rows, redrawing
                        // only the rows that match. A selection hidden by a search is therefore
                        // cleared too.
                        for (HandlerUser user : allHandlers) {
                            if (user.getId().equals(item.getId())) {
                                user.setSelected(false);
                            }
                        }
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            HandlerUser temp = mAdapter.getData().get(i);
                            if (temp.getId().equals(item.getId())) {
                                temp.setSelected(false);
                                mAdapter.notifyItemChanged(i);
                            }
                        }

                    }
                });
            }
        };
        mSelectedAdapter = selectedAdapter;
        selectedAdapter.bindToRecyclerView(binding.rvSelectedHandler);

        binding.tvCancel.setOnClickListener(v -> {
            finish();
        });
        binding.btnConfirm.setOnClickListener(v -> {
            selectHandler();
        });

    }

    /**
     * Joins the names and ids of flagged users with commas and drops the trailing comma. For
     * example, users A (id 7) and B (id 9) give "A,B" and "7,9".
     */
    private void selectHandler() {
        // Reads the full list, so rows hidden by a search are still collected.
        List<HandlerUser> selected = allHandlers != null ? allHandlers : mAdapter.getData();
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder idBuilder = new StringBuilder();
        for (HandlerUser handlerUser : selected) {
            if (handlerUser.isSelected()) {
                stringBuilder.append(handlerUser.getName()).append(",");
                idBuilder.append(handlerUser.getId()).append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        if (idBuilder.length() > 0) {
            idBuilder.deleteCharAt(idBuilder.length() - 1);
        }
        // With nothing selected, a prompt is shown and the activity stays open. In single mode, a
        // comma in the joined names means more than one user is flagged, and the choice is
        // refused.
        if (stringBuilder.length() == 0) {
            showMessage("请选择处理人");
            return;
        } else if (!mIsMultiple && stringBuilder.indexOf(",") != -1) {
            showMessage("只能选择一个处理人!");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("handlerID", idBuilder.toString());
        intent.putExtra("handlerName", stringBuilder.toString());
        // The result is set before finish so the caller receives handlerID and handlerName.
        setResult(RESULT_OK, intent);
        finish();
        showMessage("选择成功");
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarTransparent(this);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
    }

    /**
     * Keeps users whose name contains the query, or whose PinyinUtils.getPinYin form contains the
     * upper-cased query. For example, "zh" is compared as "ZH". While allHandlers is empty nothing
     * happens and mAdapter keeps its rows.
     */
    final void queryHandlerByName(CharSequence searchText) {
        if (!ListUtils.isEmpty(allHandlers)) {
            ArrayList<HandlerUser> temp = new ArrayList<>();
            for (HandlerUser handlerUser : allHandlers) {
                if (handlerUser.getName().contains(searchText)
                        || PinyinUtils.getPinYin(handlerUser.getName()).contains(searchText.toString().toUpperCase())) {
                    temp.add(handlerUser);
                }
            }
            mAdapter.setNewData(temp);
        }
    }

    @Override
    public ActivityHandlerBinding createBinding() {
        return ActivityHandlerBinding.inflate(getLayoutInflater());
    }
}
