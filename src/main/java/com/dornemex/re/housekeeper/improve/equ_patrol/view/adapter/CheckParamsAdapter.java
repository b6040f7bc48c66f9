/*
 * Binds a list of inspection check parameters into list rows and lets the user record a result for
 * each one. Each row's input is chosen by entity.type: a numeric field tested against lower and
 * upper limits (0), a numeric field tested for equality with a standard value (1), a
 * normal/abnormal radio group (2), or a pick list shown in a popup (3). User input writes score
 * and status back into the shared entity objects, and updateStatusView redraws the row's badge.
 * Radio and pick-list choices also reach the registered OnStatusChangeListener. The
 * suppressWatcher flag is raised while getView refills the text field, so the watchers ignore that
 * programmatic text and react only to typing.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol.view.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ItemCheckParamsBinding;
import com.dornemex.re.housekeeper.model.InsCheckParamsEntity;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import watcher.SimpleTextWatcher;

public class CheckParamsAdapter extends BaseAdapter {

    /**
     * One popup instance serves every row; each help click re-anchors it and overwrites its two
     * text views with that row's guide and rules.
     */
    public final HelpPopup helpPopup;
    public Context         context;
    /**
     * The list is held by reference, so the score and status writes made in getView and the
     * listeners land in the caller's objects.
     */
    public List<InsCheckParamsEntity> entities;

    public OnStatusChangeListener changeListener;

    /**
     * Starts true so no watcher acts before the first bind finishes; getView lowers it only after
     * refilling the field. It is shared by the whole adapter, not kept per row.
     */
    public boolean suppressWatcher = true;

    public CheckParamsAdapter(Context context, List<InsCheckParamsEntity> entities) {
        this.context = context;
        this.entities = entities;
        this.helpPopup = new HelpPopup(context);
    }

    public void release() {}

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem gives null and getItemId gives 0 for every position, so callers must read
        // entities directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckItemHolder holder;
        // A new row inflates its binding and keeps the holder in the view tag. A recycled row
        // reuses the holder, so every widget state set below must be reset on each bind or it
        // carries over from the previous position.
        if (convertView == null) {
            ItemCheckParamsBinding binding = ItemCheckParamsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new CheckItemHolder(binding);
            convertView = binding.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (CheckItemHolder) convertView.getTag();
        }
        final InsCheckParamsEntity entity = entities.get(position);
        // INVISIBLE rather than GONE keeps the marker's space, so row text stays aligned whether
        // or not the item is required.
        holder.binding.tvRequiredField.setVisibility(entity.isNeededValue == 1 ? View.VISIBLE : View.INVISIBLE);
        holder.binding.tvCheckContent.setText(entity.content);
        // The lambda captures this row's entity. The popup is shown 10px right and 5px down from
        // the help icon, then filled with the entity's texts.
        holder.binding.ivHelpCheck.setOnClickListener(view -> {
            helpPopup.showAsDropDown(holder.binding.ivHelpCheck, 10, 5);
            helpPopup.guideText.setText(entity.checkGuide);
            helpPopup.rulesText.setText(entity.checkRules);
        });
        holder.binding.tvCheckStandard.setText(entity.checkStand);
        int type = entity.type;
        // Both are hidden before the switch; types 2 and 3 show the ones they need again.
        holder.binding.rgCheckStatus.setVisibility(View.GONE);
        holder.binding.tvCheckedItem.setVisibility(View.GONE);
        // The filter is replaced on every bind. A "." typed into an empty field becomes "0.". Once
        // the current text has two digits after its dot (for "12.34" the substring from the dot is
        // ".34", length 3), every further insertion is dropped by returning ""; returning null
        // accepts the input unchanged.
        holder.binding.etCheckValue.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            int fractionLength = dest.toString().substring(index).length();
                            if (fractionLength == 3) {
                                return "";
                            }
                        }
                        return null;
                    }
                }
        });

        switch (type) {
            case 0:
                holder.binding.tvCheckStatus.setVisibility(View.INVISIBLE);
                holder.binding.etCheckValue.setVisibility(View.VISIBLE);
                // The tag holds the watcher added at this view's previous bind. Removing it first
                // stops a recycled row from keeping watchers that still write into an earlier
                // position's entity.
                if (holder.binding.etCheckValue.getTag() != null) {
                    holder.binding.etCheckValue.removeTextChangedListener((TextWatcher) holder.binding.etCheckValue.getTag());
                }
                SimpleTextWatcher limitWatcher = new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (suppressWatcher) return;
                        entity.score = s.toString();
                        entities.get(position).score = s.toString();
                        // Clearing the field only hides the badge; the entity's status keeps its
                        // last value.
                        if (TextUtils.isEmpty(s)) {
                            holder.binding.tvCheckStatus.setVisibility(View.INVISIBLE);
                        } else {
                            // An in-range value gives status 0 and a green badge, anything else
                            // status 1 and a red badge. This includes text that fails to parse,
                            // because isWithinLimit returns false then. No listener is notified on
                            // this path.
                            if (isWithinLimit(entity, s.toString())) {
                                entity.status = 0;
                                updateStatusView(holder, entity, true);
                            } else {
                                entity.status = 1;
                                updateStatusView(holder, entity, false);
                            }
                        }
                    }
                };
                holder.binding.etCheckValue.setTag(limitWatcher);
                holder.binding.etCheckValue.addTextChangedListener(limitWatcher);
                break;
            case 1:
                holder.binding.tvCheckStatus.setVisibility(View.INVISIBLE);
                holder.binding.etCheckValue.setVisibility(View.VISIBLE);
                if (holder.binding.etCheckValue.getTag() != null) {
                    holder.binding.etCheckValue.removeTextChangedListener((TextWatcher) holder.binding.etCheckValue.getTag());
                }
                SimpleTextWatcher standardWatcher = new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (suppressWatcher) return;
                        entity.score = s.toString();
                        if (TextUtils.isEmpty(s)) {
                            holder.binding.tvCheckStatus.setVisibility(View.INVISIBLE);
                        } else {
                            // This is exact float equality after parsing. "5" and "5.0" both match
                            // a standard of 5, while a parse failure is logged and counts as a
                            // mismatch.
                            if (matchesStandard(s.toString(), entity.checkStandValue)) {
                                entity.status = 0;
                                updateStatusView(holder, entity, true);
                            } else {
                                entity.status = 1;
                                updateStatusView(holder, entity, false);
                            }
                        }
                    }

                    public boolean matchesStandard(String inputValue, float checkStand) {
                        try {
                            float value = Float.parseFloat(inputValue);
                            return checkStand == value;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                };
                holder.binding.etCheckValue.setTag(standardWatcher);
                holder.binding.etCheckValue.addTextChangedListener(standardWatcher);
                break;
            case 2:
                holder.binding.rgCheckStatus.setVisibility(View.VISIBLE);
                // The listener is set before check() below. check() fires it when the checked id
                // changes, so binding can call notifyChanged without any user action.
                holder.binding.rgCheckStatus.setOnCheckedChangeListener((group, checkedId) -> {
                    switch (checkedId) {
                        case R.id.rb_check_normal:
                            entity.status = 0;
                            notifyChanged(entity, true);
                            break;
                        case R.id.rb_check_abnormal:
                            entity.status = 1;
                            notifyChanged(entity, false);
                            break;
                    }
                });
                holder.binding.etCheckValue.setVisibility(View.GONE);
                holder.binding.tvCheckStatus.setVisibility(View.GONE);
                // A status other than 0 or 1 leaves the group's current selection untouched.
                if (entity.status == 0) {
                    holder.binding.rgCheckStatus.check(R.id.rb_check_normal);
                } else if (entity.status == 1) {
                    holder.binding.rgCheckStatus.check(R.id.rb_check_abnormal);
                }
                break;
            case 3:
                holder.binding.tvCheckStatus.setVisibility(View.GONE);
                holder.binding.etCheckValue.setVisibility(View.GONE);
                //单选
                if (!TextUtils.isEmpty(entity.optionalValue)) {
                    if (!TextUtils.isEmpty(entity.score)) {
                        holder.binding.tvCheckedItem.setText(entity.score);
                    } else {
                        holder.binding.tvCheckedItem.setText("请选择");
                    }
                    holder.binding.rgCheckStatus.setVisibility(View.GONE);
                    holder.binding.etCheckValue.setVisibility(View.GONE);
                    holder.binding.tvCheckedItem.setVisibility(View.VISIBLE);
                    // Both lists are split on commas with no trimming, so "A, B" yields "A" and "
                    // B". An empty abnormal list makes every pick normal.
                    String[] allItem = entity.optionalValue.split(",");
                    String[] abnormalItem = !TextUtils.isEmpty(entity.abnormalOptionalValue) ? entity.abnormalOptionalValue.split(",") : new String[0];
                    List<String> itemStringList = Arrays.asList(allItem);
                    List<String> data = new ArrayList<>();
                    // The first entry is a sentinel that clears the choice. Picking it sets score
                    // to null and status to 0, then returns before the listener or the badge is
                    // touched.
                    data.add("空");
                    data.addAll(itemStringList);
                    // A fresh popup is built on every bind of a pick-list row and is reached only
                    // through this row's click listener.
                    CheckItemPopup itemPopup = new CheckItemPopup(context);
                    itemPopup.setSelectListener(selectItem -> {
                        if (selectItem.equals("空")) {
                            holder.binding.tvCheckStatus.setVisibility(View.GONE);
                            holder.binding.tvCheckedItem.setText("请选择");
                            entity.score = null;
                            entity.status = 0;
                            return;
                        }
                        holder.binding.tvCheckedItem.setText(selectItem);
                        entity.score = selectItem;
                        boolean isNormal = true;
                        // This is an exact string match against each abnormal option. With options
                        // "A,B,C" and abnormal "C", choosing "B" gives status 0 and choosing "C"
                        // gives status 1.
                        for (String item : abnormalItem) {
                            if (selectItem.equals(item)) {
                                isNormal = false;
                                break;
                            }
                        }
                        entity.status = isNormal ? 0 : 1;
                        notifyChanged(entity, isNormal);
                        updateStatusView(holder, entity, isNormal);
                    });
                    itemPopup.setItems(data);
                    holder.binding.tvCheckedItem.setOnClickListener(view -> {
                        // The list drops 10dp to the right of the selector and 10dp higher than
                        // its default position under the anchor.
                        itemPopup.showAsDropDown(holder.binding.tvCheckedItem, (int) Utils.dip2Dimension(10, context), -(int) Utils.dip2Dimension(10, context));
                    });
                }
                break;
        }
        // setText fires the watcher attached above. Raising the flag makes that watcher return
        // early, so refilling from entity.score cannot rewrite score or status. This runs for
        // every type, even when the field is hidden.
        suppressWatcher = true;
        if (!TextUtils.isEmpty(entity.score)) {
            holder.binding.etCheckValue.setText(entity.score);
        } else {
            holder.binding.etCheckValue.setText("");
        }
        suppressWatcher = false;
        return convertView;
    }

    /**
     * Only the badge changes: normal shows the normal text on a green background, abnormal shows
     * the abnormal text on red. Callers set entity.status themselves.
     */
    public final void updateStatusView(CheckItemHolder holder, InsCheckParamsEntity entity, boolean isNormal) {
        if (isNormal) {
            holder.binding.tvCheckStatus.setVisibility(View.VISIBLE);
            holder.binding.tvCheckStatus.setText(R.string.devices_ins_normal);
            holder.binding.tvCheckStatus.setBackgroundResource(R.drawable.corners_green_bg);
        } else {
            holder.binding.tvCheckStatus.setVisibility(View.VISIBLE);
            holder.binding.tvCheckStatus.setText(R.string.devices_ins_abnormal);
            holder.binding.tvCheckStatus.setBackgroundResource(R.drawable.corners_red_bg);
        }
    }

    /**
     * Returns false whenever the input does not parse as a float, because the exception is caught
     * and logged.
     */
    public boolean isWithinLimit(InsCheckParamsEntity entity, String inputValue) {
        try {
            float lower = entity.lowerLimitValue;
            float upper = entity.upperLimitValue;
            String lowerSign = entity.lowerLimitSign;
            String upperSign = entity.upperLimitSign;
            float value = Float.parseFloat(inputValue);
            // With both signs set, any value outside [lower, upper] is rejected first. Only a
            // value sitting exactly on a bound is then judged by that bound's mark. For example,
            // with lower 10 and upper 20 and an exclusive upper mark, 20 is rejected and 15
            // passes.
            if (!TextUtils.isEmpty(lowerSign) && !TextUtils.isEmpty(upperSign)) {
                //判断上下限上下范围内----------------------
                if (value < lower) {
                    //应该小于下限直接否定
                    return false;
                }
                if (value > upper) {
                    //应该大于上限直接否定
                    return false;
                }
                // For each bound, the first mark checked makes an equal value pass and the second
                // makes it fail.
                if ("\u2265".equals(lowerSign)) {
                    //判断当前值与下限的关系-------
                    if (value == lower) return true;
                } else if ("\uff1e".equals(lowerSign)) {
                    if (value == lower) return false;
                }
                if ("\u2264".equals(upperSign)) {
                    //判断上限-----
                    if (value == lower) return true;
                } else if ("\uff1c".equals(upperSign)) {
                    if (value == upper) return false;
                }
                return true;
            } else if (!TextUtils.isEmpty(lowerSign)) {
                if ("\u2265".equals(lowerSign)) {
                    if (value >= lower) return true;
                } else if ("\uff1e".equals(lowerSign)) {
                    if (value > lower) return true;
                }
            } else if (!TextUtils.isEmpty(upperSign)) {
                if ("\u2264".equals(upperSign)) {
                    //判断上限-----
                    if (value <= upper) return true;
                } else if ("\uff1c".equals(upperSign)) {
                    if (value < upper) return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also reached when neither sign is set, so an item with no limits never passes.
        return false;
    }

    public void setChangeListener(OnStatusChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Forwards only the normal flag, and only when a listener has been registered.
     */
    public final void notifyChanged(InsCheckParamsEntity entity, boolean isNormal) {
        if (changeListener != null) {
            changeListener.onChanged(isNormal);
        }
    }

    /**
     * Stored in the row view's tag so a recycled view skips inflation.
     */
    public static class CheckItemHolder {
        public ItemCheckParamsBinding binding;

        public CheckItemHolder(ItemCheckParamsBinding binding) {
            this.binding = binding;
        }
    }

    public class HelpPopup extends PopupWindow {

        public final TextView rulesText;
        public final TextView guideText;

        public HelpPopup(Context context) {
            super(context);
            View view = View.inflate(context, R.layout.popup_check_params_help, null);
            this.rulesText = view.findViewById(R.id.tv_check_rules);
            this.guideText = view.findViewById(R.id.tv_check_guides);
            setContentView(view);
            // A background plus outside-touchable lets a tap outside the popup dismiss it.
            setBackgroundDrawable(new ColorDrawable());
            setOutsideTouchable(true);
        }

    }

    public class CheckItemPopup extends PopupWindow {
        public final BaseQuickAdapter<String, BaseViewHolder> itemAdapter;
        public final RecyclerView                             recyclerView;
        public OnItemSelectedListener selectListener;

        public CheckItemPopup(Context context) {
            super(context);
            View view = View.inflate(context, R.layout.popup_check_params_item, null);
            this.recyclerView = view.findViewById(R.id.rv_check_item);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            this.itemAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_check_params_string) {
                @Override
                public void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv_check_item, item);
                }
            };
            // Passes the tapped string to selectListener and closes the popup. selectListener must
            // already be set, which getView does before the popup can be shown.
            this.itemAdapter.setOnItemClickListener((adapter, view1, position) -> {
                selectListener.onSelected(itemAdapter.getData().get(position));
                dismiss();
            });
            this.itemAdapter.bindToRecyclerView(this.recyclerView);
            setContentView(view);
            setBackgroundDrawable(new ColorDrawable());
            setOutsideTouchable(true);
        }

        public void setItems(List<String> items) {
            // Replaces the whole list shown in the popup.
            this.itemAdapter.setNewData(items);
        }

        public void setSelectListener(OnItemSelectedListener selectListener) {
            this.selectListener = selectListener;
        }

    }

    /**
     * Receives only the new normal flag, with no indication of which row changed.
     */
    public interface OnStatusChangeListener {
        void onChanged(boolean isNormal);
    }

    public interface OnItemSelectedListener {
        void onSelected(String selectItem);
    }
}
