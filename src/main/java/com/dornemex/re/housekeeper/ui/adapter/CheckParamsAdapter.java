/*
 * Renders a list of inspection parameters as ListView rows and lets the user record each result as
 * a typed number, a normal/abnormal radio choice, or a pick from a comma-separated option list.
 * getView reuses row views through the ViewHolder kept in the view tag, fills the shared texts,
 * then switches on entity.type to show one input widget and wire its listener. All input is
 * written straight back into the entity objects of the list passed in, as score and status (0
 * normal, 1 abnormal), so the caller reads results from that same list. Radio choices and
 * non-empty option picks are also reported to an optional OnChangedListener as a boolean.
 */
package com.dornemex.re.housekeeper.ui.adapter;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dornemex.re.housekeeper.R;
import watcher.SimpleTextWatcher;
import com.dornemex.re.housekeeper.model.InsCheckParamsEntity;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CheckParamsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Kept by reference and mutated in place; getCount follows the list's current size.
     */
    private List<InsCheckParamsEntity> entities;

    /**
     * One help popup shared by every row; showHelpPopup only swaps its texts.
     */
    private final HelpPopup helpPopup;


    private OnChangedListener changeListener;
    public CheckParamsAdapter(Context context, List<InsCheckParamsEntity> entities) {
        mContext = context;
        this.entities = entities;
        helpPopup = new HelpPopup(context);
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Shared by all rows: getView sets it while it pushes the saved score into the EditText, so
     * the watchers skip that programmatic change instead of saving it again and recomputing
     * status. It starts true, so nothing is recorded before the first bind finishes.
     */
    private boolean ignoreTextChange = true;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CheckParamsAdapter.ViewHolder viewHolder;

        // A fresh row is inflated only when no convertView is offered; the holder rides in the
        // view tag so later binds skip the view lookups.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_check_params, parent, false);
            viewHolder = new CheckParamsAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CheckParamsAdapter.ViewHolder) convertView.getTag();
        }
        final ViewHolder holder = viewHolder;
        final InsCheckParamsEntity entity = entities.get(position);

        // isNeededValue 1 shows the required marker; INVISIBLE keeps its space reserved otherwise.
        holder.mTvRequiredField.setVisibility(entity.isNeededValue == 1 ? View.VISIBLE : View.INVISIBLE);

        holder.mTvCheckContent.setText(entity.content);

        // Rebound on every bind so the popup shows the entity that now occupies this recycled row.
        holder.mIvHelpCheck.setOnClickListener(v -> showHelpPopup(holder, entity, v));

        holder.mTvCheckStandard.setText(entity.checkStand);

        final int type = entity.type;


        // Both choice widgets start hidden on every bind because a recycled row may have shown
        // them for another type; each case below turns on only what it needs.
        holder.mRgCheckStatus.setVisibility(View.GONE);
        holder.mTvCheckedItem.setVisibility(View.GONE);

        // The decimal filter is installed for every type, including those that hide the EditText.
        holder.mEtCheckValue.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> filterDecimalInput(source, start, end, dest, dstart, dend)});

        switch (type) {
            case 0:
                //录入类型
                holder.mTvCheckStatus.setVisibility(View.INVISIBLE);
                holder.mEtCheckValue.setVisibility(View.VISIBLE);

                // The previous watcher is kept in the EditText's tag; removing it stops a recycled
                // row from writing input into the entity it showed before.
                if (holder.mEtCheckValue.getTag() != null) {
                    holder.mEtCheckValue.removeTextChangedListener((TextWatcher) holder.mEtCheckValue.getTag());
                }

                SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // The typed text is saved as the score even if it does not parse;
                        // isWithinLimit then returns false, so such text shows as abnormal.
                        // Clearing the field hides the badge but leaves entity.status as it was.
                        if (!ignoreTextChange) {
                            entity.score = s.toString();
                            entities.get(position).score = s.toString();
                            if (TextUtils.isEmpty(s)) {
                                holder.mTvCheckStatus.setVisibility(View.INVISIBLE);
                            } else {
                                if (isWithinLimit(entity,s.toString())) {
                                    entity.status = 0;
                                    updateStatusView(holder,entity,true);
                                } else {
                                    entity.status = 1;
                                    updateStatusView(holder,entity,false);
                                }

                            }
                        }
                    }
                };
                holder.mEtCheckValue.setTag(textWatcher);
                holder.mEtCheckValue.addTextChangedListener(textWatcher);
                break;
            case 1:
                //录入评分
                holder.mTvCheckStatus.setVisibility(View.INVISIBLE);
                holder.mEtCheckValue.setVisibility(View.VISIBLE);

                if (holder.mEtCheckValue.getTag() != null) {
                    holder.mEtCheckValue.removeTextChangedListener((TextWatcher) holder.mEtCheckValue.getTag());
                }

                SimpleTextWatcher simpleTextWatcher = new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (!ignoreTextChange) {
                            entity.score = s.toString();
                            if (TextUtils.isEmpty(s)) {
                                holder.mTvCheckStatus.setVisibility(View.INVISIBLE);
                            } else {

                                // A score is normal only when it parses to exactly
                                // checkStandValue: with a standard of 5, "5" and "5.0" are normal,
                                // "5.1" is not, and text that does not parse is abnormal.
                                if (matchesStandard(s.toString(), entity.checkStandValue)) {
                                    entity.status = 0;
                                    updateStatusView(holder,entity,true);
                                } else {
                                    entity.status = 1;
                                    updateStatusView(holder,entity,false);
                                }
                            }
                        }
                    }

                    /**
                     * 评分类型使用的规则,录入正确值跟实际值相同
                     *
                     * @param input 输入值
                     * @param value 标准值
                     * @return 是否相同
                     */
                    boolean matchesStandard(String input, float value) {

                        try {
                            return value == Float.parseFloat(input);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                };
                holder.mEtCheckValue.setTag(simpleTextWatcher);
                holder.mEtCheckValue.addTextChangedListener(simpleTextWatcher);

                break;
            case 2:
                //二态
                holder.mRgCheckStatus.setVisibility(View.VISIBLE);
                // The listener is attached before check(), so a recycled group reports to this
                // row's entity; as a result, restoring a saved status also runs onStatusChecked
                // and notifies the change listener.
                holder.mRgCheckStatus.setOnCheckedChangeListener((group, checkedId) -> onStatusChecked(entity, group, checkedId));
                holder.mEtCheckValue.setVisibility(View.GONE);
                holder.mTvCheckStatus.setVisibility(View.GONE);
                if (entity.status == 0)
                    holder.mRgCheckStatus.check(R.id.rb_check_normal);
                else if (entity.status == 1)
                    holder.mRgCheckStatus.check(R.id.rb_check_abnormal);

                break;
            case 3:
                //枚举类型
                holder.mTvCheckStatus.setVisibility(View.GONE);
                holder.mEtCheckValue.setVisibility(View.GONE);
                // Without optionalValue this type shows no input widget at all.
                if (!TextUtils.isEmpty(entity.optionalValue)) {
                    if (!TextUtils.isEmpty(entity.score)) {
                        holder.mTvCheckedItem.setText(entity.score);
                    } else {
                        holder.mTvCheckedItem.setText("请选择");
                    }
                    holder.mRgCheckStatus.setVisibility(View.GONE);
                    holder.mEtCheckValue.setVisibility(View.GONE);
                    holder.mTvCheckedItem.setVisibility(View.VISIBLE);
                    // For example, optionalValue "A,B,C" with abnormalOptionalValue "C" gives the
                    // list 空, A, B, C: picking C marks the item abnormal and picking 空 clears it.
                    String[] strings = entity.optionalValue.split(",");
                    String[] abnormals = !TextUtils.isEmpty(entity.abnormalOptionalValue)
                            ? entity.abnormalOptionalValue.split(",") : new String[0];
                    List list = Arrays.asList(strings);
                    List paramsList = new ArrayList();
                    paramsList.add("空");
                    paramsList.addAll(list);
                    // A new popup is built on each bind so that its listener captures this row's
                    // holder, entity and abnormal list.
                    OptionPopup popup = new OptionPopup(mContext);
                    popup.setOnSelectListener(s -> onScoreSelected(holder, entity, abnormals, s));
                    popup.setData(paramsList);
                    holder.mTvCheckedItem.setOnClickListener(v -> showOptionPopup(popup, holder, v));
                }
                break;
            default:
                break;
        }
        // Runs after the switch for every type, so the watcher just attached sees the restored
        // text but ignores it; a recycled row is emptied when this entity has no score.
        this.ignoreTextChange = true;
        if (!TextUtils.isEmpty(entity.score)) {
            holder.mEtCheckValue.setText(entity.score);
        } else {
            holder.mEtCheckValue.setText("");
        }
        this.ignoreTextChange = false;

        return convertView;

    }


    /**
     * Shows the shared popup under the help icon, then fills it with this entity's guide and
     * rules.
     */
    private void showHelpPopup( CheckParamsAdapter.ViewHolder holder, InsCheckParamsEntity entity, View v) {
        helpPopup.showAsDropDown(holder.mIvHelpCheck,10, 5);
        helpPopup.guideText.setText(entity.checkGuide);
        helpPopup.rulesText.setText(entity.checkRules);
    }


    static class ViewHolder {
        @BindView(R.id.tv_check_content)
        TextView mTvCheckContent;
        @BindView(R.id.iv_help_check)
        ImageView mIvHelpCheck;
        @BindView(R.id.tv_check_standard)
        TextView mTvCheckStandard;
        @BindView(R.id.et_check_value)
        EditText mEtCheckValue;
        @BindView(R.id.tv_check_status)
        TextView mTvCheckStatus;
        @BindView(R.id.rb_check_normal)
        RadioButton mRbCheckNormal;
        @BindView(R.id.rb_check_abnormal)
        RadioButton mRbCheckAbnormal;
        @BindView(R.id.rg_check_status)
        RadioGroup mRgCheckStatus;
        @BindView(R.id.tv_checked_item)
        TextView mTvCheckedItem;
        @BindView(R.id.tv_required_field)
        TextView mTvRequiredField;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 过滤输入框小数点间两位数
     */
    private static CharSequence filterDecimalInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Follows the InputFilter contract: null keeps the typed text and any returned text
        // replaces it, so a "." typed into an empty field becomes "0.".
        if (source.equals(".") && dest.toString().length() == 0) {
            return "0.";
        }
        if (dest.toString().contains(".")) {
            //如果存在小数点
            int index = dest.toString().indexOf(".");
            // Once two digits follow the dot, as with dest "3.14", where ".14" has length 3, every
            // further insertion returns "" and is dropped wherever the cursor is; deletions still
            // go through because their source is already empty.
            if (dest.toString().substring(index).length() == 3) {
                return "";
            }
        }
        return null;

    }

    class HelpPopup extends PopupWindow {

        final TextView rulesText;
        final TextView guideText;

        HelpPopup(Context context) {
            super(context);

            View view = View.inflate(context, R.layout.popup_check_params_help, null);
            rulesText = view.findViewById(R.id.tv_check_rules);
            guideText = view.findViewById(R.id.tv_check_guides);

            setContentView(view);
            // A background drawable together with outside-touchable lets a tap outside the popup
            // dismiss it.
            setBackgroundDrawable(new ColorDrawable());
            setOutsideTouchable(true);
        }
    }

    /**
     * The only path that both sets status and reports it; ids other than the two buttons change
     * nothing.
     */
    private void onStatusChecked(InsCheckParamsEntity entity, RadioGroup group, int checkedId) {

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

    }

    private void onScoreSelected(CheckParamsAdapter.ViewHolder holder, InsCheckParamsEntity entity, String[] abnormals, String score) {

        // A picked value becomes the score and is abnormal only if it equals one of the abnormal
        // options. Picking 空 clears the score, resets status to 0 and hides the badge without
        // calling the change listener.
        if (!score.equals("空")) {
            holder.mTvCheckedItem.setText(score);
            entity.score = score;
            boolean withinLimit = true;
            for (String abnormal : abnormals) {
                //转化为反向异常
                if (score.equals(abnormal)) {
                    withinLimit = false;
                    break;
                }
            }
            entity.status = withinLimit ? 0 : 1;
            notifyChanged(entity, withinLimit);
            updateStatusView(holder,entity,withinLimit);
        } else {
            holder.mTvCheckStatus.setVisibility(View.GONE);
            holder.mTvCheckedItem.setText("请选择");
            entity.score = null;
            entity.status = 0;
        }

    }

    /**
     * Drop-down list of option strings; tapping a row passes its text to the select listener and
     * closes the popup.
     */
    class OptionPopup extends PopupWindow {

        private SelectListener selectListener;
        final RecyclerView recyclerView;
        private final BaseQuickAdapter<String, BaseViewHolder> mAdapter;

        OptionPopup(Context context) {
            super(context);

            View view = View.inflate(context, R.layout.popup_check_params_item, null);

            recyclerView = view.findViewById(R.id.rv_check_item);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_check_params_string) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    bindItemText(helper, item);
                }

                protected void bindItemText(BaseViewHolder baseViewHolder, String s) {
                    baseViewHolder.setText(R.id.tv_check_item, s);
                }
            };
            mAdapter.setOnItemClickListener((adapter, view1, position) -> {
                // setOnSelectListener must be called before any row is tapped, since the listener
                // is used here without a null check.
                selectListener.onSelected(mAdapter.getData().get(position));
                dismiss();
            });
            mAdapter.bindToRecyclerView(recyclerView);
            setContentView(view);
            setBackgroundDrawable(new ColorDrawable());
            setOutsideTouchable(true);
        }

        public void setData(List<String> data) {
            mAdapter.setNewData(data);
        }

        public void setOnSelectListener(SelectListener selectListener) {
            this.selectListener = selectListener;
        }
    }

    interface SelectListener {
        void onSelected(String item);
    }


    /**
     * Anchored under the chosen-value text, shifted right by dip2Dimension(10) and up by the same
     * amount.
     */
    private void showOptionPopup(CheckParamsAdapter.OptionPopup popup, final CheckParamsAdapter.ViewHolder holder, View view) {
        //让pop完全显示
        popup.showAsDropDown(holder.mTvCheckedItem, (int) Utils.dip2Dimension(10, mContext), -((int) Utils.dip2Dimension(10, mContext)));
    }

    /**
     * Only the badge is changed; callers set entity.status themselves before calling.
     */
    private void updateStatusView(final ViewHolder holder,InsCheckParamsEntity entity,boolean normal) {
        if (normal) {
            holder.mTvCheckStatus.setVisibility(View.VISIBLE);
            holder.mTvCheckStatus.setText(R.string.devices_ins_normal);
            holder.mTvCheckStatus.setBackgroundResource(R.drawable.corners_green_bg);
        } else {
            holder.mTvCheckStatus.setVisibility(View.VISIBLE);
            holder.mTvCheckStatus.setText(R.string.devices_ins_abnormal);
            holder.mTvCheckStatus.setBackgroundResource(R.drawable.corners_red_bg);
        }
    }


    public void setChangeListener(OnChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Only the boolean reaches the listener; no entity or position is passed on.
     */
    private void notifyChanged(InsCheckParamsEntity entity, boolean status) {

        if (changeListener != null) {
            changeListener.onChanged(status);
        }
    }

    /**
     * Decides whether a typed value lies within the entity's limits. With one sign set, the value
     * passes when it satisfies that sign: lower "≥" 10 accepts 12 and rejects 8, and if neither
     * sign is set nothing passes. With both signs set, values outside lower..upper fail first,
     * then equality settles the bounds: with 10 "≥" and 20 "＜", 15 passes and 20 fails. Text that
     * does not parse, including an empty string, yields false.
     */
    public boolean isWithinLimit(InsCheckParamsEntity entity, String s) {
        try {
            float lowerLimitValue = entity.lowerLimitValue;
            float upperLimitValue = entity.upperLimitValue;
            String lowerLimitSign = entity.lowerLimitSign;
            String upperLimitSign = entity.upperLimitSign;

            float value = Float.parseFloat(s);

            boolean fullDomain = !TextUtils.isEmpty(lowerLimitSign) && !TextUtils.isEmpty(upperLimitSign);
            if (!fullDomain) {
                if ("≥".equals(lowerLimitSign) && value >= lowerLimitValue) {
                    return true;
                } else if ("＞".equals(lowerLimitSign) && value > lowerLimitValue) {
                    return true;
                } else if ("≤".equals(upperLimitSign) && value <= upperLimitValue) {
                    return true;
                } else return "＜".equals(upperLimitSign) && value < upperLimitValue;
            } else {
                //确定了数值区间
                if (value < lowerLimitValue) {
                    return false;
                }
                if (value > upperLimitValue) {
                    return false;
                }

                if ("≥".equals(lowerLimitSign) && value == lowerLimitValue) {
                    return true;
                } else if ("＞".equals(lowerLimitSign) && value == lowerLimitValue) {
                    return false;
                } else if ("≤".equals(upperLimitSign) && value == lowerLimitValue) {
                    return true;
                } else return !"＜".equals(upperLimitSign) || value != upperLimitValue;

            }
        } catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    public void release(){

    }

    /**
     * Receives true when an item becomes normal and false when it becomes abnormal.
     */
    public interface OnChangedListener {
        void onChanged(boolean status);
    }

}
