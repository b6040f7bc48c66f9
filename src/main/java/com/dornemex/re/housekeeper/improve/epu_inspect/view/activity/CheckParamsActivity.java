/*
 * Shows the inspection items set up for one equipment type, grouped under collapsible
 * inspection-cycle headers. show() passes the type ID as the "equTypeID" extra, and initBundleData
 * reads it back. initData sends that ID with fixed paging values to getEquProjectByEquTypeId,
 * marks every returned row as a section header and hands the rows to the section adapter built in
 * initListener, so initListener must have run before the response arrives. The load service
 * switches between the success, empty and error screens depending on the result, and the bottom
 * button only closes the screen.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityCheckParamsBinding;
import com.dornemex.re.housekeeper.databinding.ItemCheckParamsTitleBinding;
import com.dornemex.re.housekeeper.databinding.ItemInsCheckParamsBinding;
import com.dornemex.re.housekeeper.improve.common.bean.PageListBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.epu_inspect.bean.BaseCheckParamsBean;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import app.rx.RxTransformers;
import app.ui.Starter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import statusbar.StatusBarUtils;

public class CheckParamsActivity extends BaseActivity<Starter, ActivityCheckParamsBinding> {
    /**
     * Equipment type ID from the launching intent; it stays null if no extra was given and is then
     * sent as-is in the query map.
     */
    private String mEquTypeID;
    /**
     * Section adapter whose headers are BaseCheckParamsBean rows and whose child rows are
     * EquProjectListBean items; it is created in initListener and filled by the network callback
     * in initData.
     */
    private BaseSectionQuickAdapter<SectionEntity, BaseViewHolder> mAdapter;

    /**
     * The extra key must match the one read in initBundleData, or mEquTypeID stays null.
     */
    public static void show(Context context, String equTypeID) {
        Intent intent = new Intent(context, CheckParamsActivity.class);
        intent.putExtra("equTypeID", equTypeID);
        context.startActivity(intent);
    }

    @Override
    public View getContainerView() {
        return binding.rvCheckParams;
    }

    @Override
    public Starter getPresenter() {
        // No presenter is created, because initData calls the Retrofit service directly.
        return null;
    }

    @Override
    public void initBundleData() {
        if (getIntent() != null) {
            mEquTypeID = getIntent().getStringExtra("equTypeID");
        }
    }

    @Override
    public void initData() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("equTypeID", mEquTypeID);
        // The paging values are fixed, so the screen issues a single request and never loads
        // further pages.
        stringMap.put("rowCount", "-1");
        stringMap.put("current", "1");
        RetrofitManager.getService()
                .getEquProjectByEquTypeId(stringMap)
                .compose(RxUtils.bindUntilDestroy(this))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<PageListBean<BaseCheckParamsBean>>() {
                    @Override
                    public void onSuccess(PageListBean<BaseCheckParamsBean> baseCheckParamsBeanPageListBean) {
                        if (baseCheckParamsBeanPageListBean != null) {
                            if (!ListUtils.isEmpty(baseCheckParamsBeanPageListBean.rows)) {
                                // Every row becomes a section header titled by its cycle name, so
                                // the list starts with headers only and their project items appear
                                // when a header is expanded.
                                for (BaseCheckParamsBean bean : baseCheckParamsBeanPageListBean.rows) {
                                    bean.isHeader = true;
                                    bean.header = bean.cycleName;
                                }
                                // A copy of rows is passed, so the adapter keeps its own list
                                // rather than the response's.
                                mAdapter.setNewData(new ArrayList<>(baseCheckParamsBeanPageListBean.rows));
                                mLoadService.showSuccess();
                            } else {
                                // A non-null response with no rows shows the empty screen. A null
                                // response or a failed request shows the error screen.
                                mLoadService.showCallback(EmptyCallback.class);
                            }
                        } else {
                            mLoadService.showCallback(ErrorCallback.class);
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

        binding.rvCheckParams.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new BaseSectionQuickAdapter<SectionEntity, BaseViewHolder>(R.layout.item_ins_check_params, R.layout.item_check_params_title, new ArrayList<>()) {
            @Override
            public void convertHead(BaseViewHolder helper, SectionEntity item) {
                // The header binding is rebuilt from the recycled item view on every bind.
                ItemCheckParamsTitleBinding binding = ItemCheckParamsTitleBinding.bind(helper.itemView);
                BaseCheckParamsBean bean = (BaseCheckParamsBean) item;
                binding.tvTitle.setText("巡检周期：" + bean.cycleName);

                ImageView imageView = helper.getView(R.id.iv_arrow);

                // isShow only chooses the arrow icon, and the click handler below updates it after
                // each expand or collapse.
                if (bean.isShow) {
                    imageView.setImageResource(R.drawable.ic_arrow_up);
                } else {
                    imageView.setImageResource(R.drawable.ic_arrow_down);
                }

                // The position is read at click time, not captured at bind time, because expanding
                // or collapsing an earlier header shifts the positions of later ones.
                helper.itemView.setOnClickListener(v -> {
                    int pos = helper.getAdapterPosition();
                    // The adapter's own expanded flag decides the direction. For example, tapping
                    // an expanded header collapses its items and sets isShow to false, so the next
                    // bind shows the down arrow.
                    if (bean.isExpanded()) {
                        collapse(pos);
                        bean.isShow = false;
                    } else {
                        expand(pos);
                        bean.isShow = true;
                    }
                });

            }

            @Override
            public void convert(BaseViewHolder helper, SectionEntity item) {
                ItemInsCheckParamsBinding binding = ItemInsCheckParamsBinding.bind(helper.itemView);
                // Non-header rows are the EquProjectListBean children that are inserted when a
                // header is expanded.
                BaseCheckParamsBean.EquProjectListBean bean = (BaseCheckParamsBean.EquProjectListBean) item;
                binding.tvCheckName.setText("巡检项目：" + bean.checkName);

                binding.tvCheckContent.setText("巡检内容：" + bean.methods);
                binding.tvCheckRequirement.setText("巡检要求：" + bean.requirements);
            }
        };

        mAdapter.bindToRecyclerView(binding.rvCheckParams);

        // The check-in button only closes this screen and returns to the one that launched it.
        binding.btnToCheckIn.setOnClickListener(v -> {
            finish();
        });

    }

    @Override
    public void initView() {
        StatusBarUtils.setLightMode(this);
        StatusBarUtils.setColor(this, Color.WHITE);

        setTitle("巡检参数");
    }

    @Override
    public ActivityCheckParamsBinding createBinding() {
        return ActivityCheckParamsBinding.inflate(getLayoutInflater());
    }
}
