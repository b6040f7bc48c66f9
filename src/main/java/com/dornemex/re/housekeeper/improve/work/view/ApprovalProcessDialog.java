/*
 * Bottom sheet listing pending approval workflows with their counts. The caller hands a list to
 * setData, and show() opens the sheet and then loads that list into the adapter, so each show
 * reflects the latest setData. Tapping a row that has a jumpUrl opens it and then closes the
 * sheet. A jumpUrl starting with "http" opens as a web page; any other opens as a target detail
 * for result.
 */
package com.dornemex.re.housekeeper.improve.work.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.DialogApprovalProcessBinding;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.work.bean.ApprovalBean;
import com.dornemex.re.housekeeper.utils.WebUrlHelper;

import java.util.List;

/**
 * 待审批工单对话框
 */
public class ApprovalProcessDialog extends BottomSheetDialog {
    private DialogApprovalProcessBinding binding;
    private BaseQuickAdapter<ApprovalBean, BaseViewHolder> mAdapter;
    private List<ApprovalBean> mData;
    /**
     * Kept as an Activity because both opening helpers are handed it rather than the dialog's
     * context.
     */
    private Activity mContext;
    /**
     * Request code passed when a non-http jumpUrl is opened for result.
     */
    public static final int REQ_APPROVAL = 1010;

    public ApprovalProcessDialog(@NonNull Activity context) {
        super(context);
        mContext = context;
        binding = DialogApprovalProcessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initRv();
    }

    private void initRv() {
        binding.rvApproval.setLayoutManager(new LinearLayoutManager(getContext()));

        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);

        itemDecoration.setDrawable(
                getContext().getResources().getDrawable(R.drawable.drawable_divider));
        // Each row shows the workflow name and its count; %d prints flowCount as a plain integer,
        // e.g. 7 as "7".
        mAdapter = new BaseQuickAdapter<ApprovalBean, BaseViewHolder>(
                R.layout.item_approval_count) {
            @SuppressLint("DefaultLocale")
            @Override
            public void convert(BaseViewHolder helper, ApprovalBean item) {
                helper.setText(R.id.tv_approval_name, item.workflowName);
                helper.setText(R.id.tv_approval_count, String.format("%d", item.flowCount));
            }
        };

        binding.rvApproval.addItemDecoration(itemDecoration);
        mAdapter.bindToRecyclerView(binding.rvApproval);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter holds no rows until show() binds data, so taps are ignored then.
            if (ListUtils.isEmpty(mAdapter.getData())) {
                return;
            }
            // position indexes the adapter's list, which matches the rows on display.
            ApprovalBean bean = mAdapter.getData().get(position);
            // Rows with an empty jumpUrl do nothing and leave the sheet open.
            if (!TextUtils.isEmpty(bean.jumpUrl)) {
                if (bean.jumpUrl.startsWith("http")) {
                    WebUrlHelper.openWebPage(mContext, bean.jumpUrl);
                } else {
                    WebUrlHelper.openTargetDetailForResult(mContext, bean.jumpUrl, REQ_APPROVAL);
                }
                dismiss();
            }
        });
    }

    /**
     * Only stores the list; nothing is displayed until show() runs.
     */
    public void setData(List<ApprovalBean> data) {
        mData = data;
    }

    @Override
    public void show() {
        super.show();
        // Data is rebound on every show, so a list passed to setData takes effect only at the next
        // show.
        mAdapter.setNewData(mData);
    }
}
