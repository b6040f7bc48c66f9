/*
 * Binds inspection project entries into list rows. A consecutive run of entries with the same
 * equipment name is grouped under one title, and later rows in the run show a divider instead.
 * convert reads the previous item from getData, so grouping only works when the data is ordered by
 * equName. Each row also shows a plan date, which is a single datetime or a range depending on the
 * cycle, and a normal/abnormal badge taken from status and save_status.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ItemInspectionBinding;
import com.dornemex.re.housekeeper.improve.common.bean.InspectionCycle;
import com.dornemex.re.housekeeper.model.InspectionProjectEntity;

public class InspectionAdapter extends BaseQuickAdapter<InspectionProjectEntity, InspectionAdapter.ViewHolder> {

    public InspectionAdapter() {
        super(R.layout.item_inspection);
    }

    @Override
    public void convert(ViewHolder helper, InspectionProjectEntity item) {
        // The title depends on the previous item, so a row's grouping only changes when that row
        // is bound again.
        int pos = helper.getAdapterPosition();
        if (pos > 0) {
            InspectionProjectEntity preItem = getData().get(pos - 1);
            // For names A, A, B: row 0 shows title A, row 1 hides the title and shows a divider,
            // and row 2 shows title B with no divider.
            if (preItem.equName.equals(item.equName)) {
                helper.binding.ivInspectionTitle.setVisibility(View.GONE);
                helper.binding.ivInspectionDivider.setVisibility(View.VISIBLE);
            } else {
                helper.binding.ivInspectionDivider.setVisibility(View.GONE);
                showTitle(helper, item);
            }
        } else {
            showTitle(helper, item);
        }
        helper.binding.tvMachineCode.setText(item.devicesCode);
        helper.binding.tvMachineAddress.setText(item.installAddress);
        helper.binding.tvInspectProject.setText(item.checkName);
        String cycle = item.cycle;
        // The constant is compared first, so a null cycle falls to the else branch. A non-daily
        // entry with planEndDay shows "planDate ~ planEndDay".
        if (InspectionCycle.EACH_DAY.mCycle.equals(cycle)) {
            helper.binding.tvPlanDate.setText(item.planDateTime);
        } else {
            if (!TextUtils.isEmpty(item.planEndDay)) {
                helper.binding.tvPlanDate.setText(String.format("%s ~ %s", item.planDate, item.planEndDay));
            } else {
                helper.binding.tvPlanDate.setText(item.planDateTime);
            }
        }
        String status = item.status;
        String saveStatus = item.save_status;
        // "0" in either field wins and is checked before "1", so status "1" with save_status "0"
        // shows abnormal. When neither field holds "0" or "1", the badge is hidden.
        if ("0".equals(status) || "0".equals(saveStatus)) {
            helper.binding.tvStatus.setText(mContext.getString(R.string.devices_ins_abnormal));
            helper.binding.tvStatus.setBackgroundResource(R.drawable.rect_red_bg);
            helper.binding.tvStatus.setVisibility(View.VISIBLE);
        } else if ("1".equals(status) || "1".equals(saveStatus)) {
            helper.binding.tvStatus.setText(mContext.getString(R.string.devices_ins_normal));
            helper.binding.tvStatus.setBackgroundResource(R.drawable.rect_green_bg);
            helper.binding.tvStatus.setVisibility(View.VISIBLE);
        } else {
            helper.binding.tvStatus.setVisibility(View.GONE);
        }
    }

    private void showTitle(ViewHolder helper, InspectionProjectEntity item) {
        helper.binding.ivInspectionTitle.setVisibility(View.VISIBLE);
        helper.binding.ivInspectionTitle.setText(item.equName);
    }

    /**
     * Binds the row once per holder, so convert reaches its views through the binding.
     */
    public static class ViewHolder extends BaseViewHolder {
        ItemInspectionBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = ItemInspectionBinding.bind(view);
        }
    }
}
