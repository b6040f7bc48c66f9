/*
 * Shows a full-screen dialog for typing one reading for either a room meter or an energy meter. A
 * caller binds one record with bindRoom or bindEnergyMeter, which fills the labels and restores
 * any earlier entry. Pressing Done or the confirm view writes the entry back into that same record
 * and hands it to the matching finish listener. For a room, a reading lower than the last one
 * first asks whether the meter rolled over. A nested input filter rejects text longer than eight
 * characters or outside a numeric range, and a layout listener centres the content once the soft
 * keyboard shrinks the visible area.
 */
package com.dornemex.re.housekeeper.improve.meter.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.meter.bean.EnergyMeterBean;
import com.dornemex.re.housekeeper.utils.DateFormatUtils;
import com.dornemex.re.housekeeper.model.RoomEntity;
import com.dornemex.re.housekeeper.utils.StringUtils;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;
import com.dornemex.re.housekeeper.widget.dialog.RxDialog;

import java.math.BigDecimal;
import java.util.Locale;

public class MeterInputDialog extends RxDialog implements ViewTreeObserver.OnGlobalLayoutListener {
    @BindView(R.id.container)
    View mContainer;
    @BindView(R.id.content)
    View mContentView;

    @BindView(R.id.container_btn)
    ConstraintLayout mContainerBtn;
    @BindView(R.id.tv_floor_name)
    TextView mTvFloorName;
    @BindView(R.id.tv_room_name)
    TextView mTvRoomName;
    @BindView(R.id.tv_meter_name)
    TextView mTvMeterName;
    @BindView(R.id.tv_customer_name)
    TextView mTvCustomerName;
    @BindView(R.id.tv_ratio)
    TextView mTvRatio;
    @BindView(R.id.tv_last_month_value)
    TextView mTvLastMonthValue;
    @BindView(R.id.tv_this_month_value)
    TextView mTvThisMonthValue;
    @BindView(R.id.tv_last_reading)
    TextView mTvLastReading;
    @BindView(R.id.tv_this_reading)
    TextView mTvThisReading;
    @BindView(R.id.et_meter_input)
    EditText mEtMeterInput;
    @BindView(R.id.cb_meter)
    CheckBox mCheckBox;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.divider_bottom)
    View mDividerBottom;
    @BindView(R.id.tv_last_read_date)
    TextView mTvLastReadDate;
    /**
     * If both records are set, the Done key and the confirm view handle only the room record,
     * because each checks roomEntity first.
     */
    private RoomEntity roomEntity;
    private EnergyMeterBean energyMeter;

    public MeterInputDialog(Context context) {
        super(context);
        setFullScreen();
        // Pan mode keeps the dialog's size when the keyboard opens, and the visible-state flag
        // asks for the keyboard as soon as the window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setContentView(R.layout.dialog_meter_input);
        // Binding must follow setContentView and come before any use of the annotated fields,
        // which stay null until then.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setupEditorAction();
        mCheckBox.setVisibility(View.GONE);
    }

    protected void setupEditorAction() {// 点击“完成”键时提交录入的读数
        mEtMeterInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    /**
     * Only the Done action is consumed; any other action returns false so the editor's default
     * handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (roomEntity != null) {
                confirmRoomReading();
            } else if (energyMeter != null) {
                confirmEnergyReading();
            }
            return true;
        }
        return false;
    }

    /**
     * An empty entry shows a toast and returns before dismiss, so on the Done path the dialog
     * stays open for another try.
     */
    private void confirmRoomReading() {
        if (roomEntity != null) {
            // savedCurReading keeps the prior value. thisReading is overwritten before the empty
            // check, so an empty entry leaves it empty.
            roomEntity.savedCurReading = roomEntity.thisReading;
            roomEntity.thisReading = mEtMeterInput.getText().toString();

            if (TextUtils.isEmpty(roomEntity.thisReading)) {
                Toast.makeText(mContext, "请录入刻度", Toast.LENGTH_SHORT).show();
                return;
            }
            // A reading that fails to parse, or a null last reading, counts as 0 in the comparison
            // below.
            double lastReading = 0, curReading = 0;
            try {
                lastReading = Double.parseDouble(roomEntity.lastReading);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            try {
                curReading = Double.parseDouble(roomEntity.thisReading);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


            // Example: with a last reading of 120 and an entry of 15, 120 > 15, so the rollover
            // question is shown and reporting waits for that dialog to close. An entry of 130 is
            // reported at once with isBack "0".
            if (lastReading > curReading) {
                roomEntity.isBack = "0";
                ConfirmDialog confirmDialog = new ConfirmDialog.Builder()
                        .setContent("是否为转表?")
                        .setConfirmListener(this::markRoomAsBack)
                        .build(mContext);
                // In the rollover case the finish listener fires from this dismiss callback, after
                // the question is answered or closed, not from this method.
                confirmDialog.setOnDismissListener(dialogInterface -> onConfirmDismissed(dialogInterface));
                confirmDialog.show();
            } else {
                roomEntity.isBack = "0";
                if (roomFinishListener != null) {
                    roomFinishListener.onFinish(roomEntity);
                }
            }
            // These run right after the branch above. In the direct branch the listener has
            // already been called by then, while in the rollover branch they are set before the
            // listener runs.
            roomEntity.meterMark = "1";
            roomEntity.etText = mEtMeterInput.getText().toString();
        }
        dismiss();
    }

    private void markRoomAsBack() {
        roomEntity.isBack = "1";
    }

    /**
     * Anything other than an explicit "1" from markRoomAsBack becomes "0", so closing the question
     * without confirming reports no rollover.
     */
    private void onConfirmDismissed(DialogInterface dialogInterface) {
        if (!"1".equals(roomEntity.isBack)) {
            roomEntity.isBack = "0";
        }
        if (roomFinishListener != null) {
            roomFinishListener.onFinish(roomEntity);
        }
    }

    /**
     * Unlike the room path, there is no comparison with the last reading; the record is reported
     * directly after parsing.
     */
    private void confirmEnergyReading() {
        if (energyMeter != null) {
            // The prior value is kept before parsing, so savedCurReading holds it even if the new
            // text fails to parse.
            energyMeter.savedCurReading = energyMeter.energyRedding;

            String s = mEtMeterInput.getText().toString();
            if (TextUtils.isEmpty(s)) {
                Toast.makeText(mContext, "请录入刻度", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // On a parse failure energyRedding keeps its old value, while etText below still
                // takes the typed text.
                energyMeter.energyRedding = new BigDecimal(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            energyMeter.etText = s;

            if (energyFinishListener != null) {
                energyFinishListener.onFinish(energyMeter);
            }
        }
        dismiss();
    }


    /**
     * Filters are emptied before restoring etText so the previous record's filter cannot reject
     * the saved text. The new range filter is installed only afterwards. roomEntity.range must
     * parse as a number, or the filter constructor throws.
     */
    public void bindRoom(RoomEntity roomEntity) {
        this.roomEntity = roomEntity;
        if (roomEntity != null) {
            mEtMeterInput.setFilters(new InputFilter[]{});
            if (!TextUtils.isEmpty(roomEntity.etText)) {
                mEtMeterInput.setText(roomEntity.etText);
                mEtMeterInput.setSelection(mEtMeterInput.getText().length());
            } else {
                mEtMeterInput.setText("");
            }

            InputFilter[] emojiFilters = {new RangeInputFilter("0", this.roomEntity.range)};
            mEtMeterInput.setFilters(emojiFilters);
            mTvRoomName.setText(roomEntity.roomName);
            mTvMeterName.setText(roomEntity.number);

            // Each field that is missing or fails to parse shows as 0 instead of stopping the
            // bind.
            BigDecimal curReading = BigDecimal.ZERO;
            BigDecimal lastReading = BigDecimal.ZERO;
            BigDecimal lastMonthValue = BigDecimal.ZERO;
            BigDecimal thisMonthValue = BigDecimal.ZERO;
            BigDecimal ratio = BigDecimal.ZERO;
            try {
                curReading = BigDecimal.valueOf(Double.parseDouble(roomEntity.thisReading));
            } catch (Exception ignored) {
            }
            try {
                lastMonthValue = BigDecimal.valueOf(Double.parseDouble(roomEntity.lastTotalValue));
            } catch (Exception ignored) {
            }
            try {
                thisMonthValue = BigDecimal.valueOf(Double.parseDouble(roomEntity.totalValue));
            } catch (Exception ignored) {
            }
            try {
                ratio = BigDecimal.valueOf(Double.parseDouble(roomEntity.ratio));
            } catch (Exception ignored) {
            }
            try {
                lastReading = BigDecimal.valueOf(Double.parseDouble(roomEntity.lastReading));
                if (lastReading.compareTo(BigDecimal.ZERO) == 0) {
                    //如果值为0.00,则将其展示为0
                    lastReading = lastReading.setScale(0, BigDecimal.ROUND_UNNECESSARY);
                }
            } catch (Exception ignored) {
            }
            // A positive current reading is shown in green; a reading that is zero, negative or
            // unparseable is shown in the unfinished orange.
            if (curReading.compareTo(BigDecimal.ZERO) > 0) {
                mTvThisReading.setTextColor(mContext.getResources().getColor(R.color.green));
            } else {
                mTvThisReading.setTextColor(mContext.getResources().getColor(R.color.color_orange_unfinished));
            }
            mTvCustomerName.setText(String.format(Locale.getDefault(), "客户：%s", roomEntity.customerName));
            // stripTrailingZeros with toPlainString prints 12.50 as 12.5 and 100 as 100 rather
            // than 1E+2.
            mTvLastMonthValue.setText(String.format(Locale.getDefault(), "上月用量：%s", lastMonthValue.stripTrailingZeros().toPlainString()));
            mTvThisMonthValue.setText(String.format(Locale.getDefault(), "本月用量：%s", thisMonthValue.stripTrailingZeros().toPlainString()));
            mTvRatio.setText(String.format(Locale.getDefault(), "倍率：%s", ratio.stripTrailingZeros().toPlainString()));
            mTvLastReading.setText(String.format(Locale.getDefault(), "上次读数：%s", lastReading.stripTrailingZeros().toPlainString()));
            mTvThisReading.setText(String.format(Locale.getDefault(), "%s", curReading.stripTrailingZeros().toPlainString()));
            // The date line is hidden when the record has no earlier read date.
            if (!TextUtils.isEmpty(roomEntity.beforeReadDate)) {
                mTvLastReadDate.setText(String.format("上次抄表日期：%s", DateFormatUtils.formatDate(roomEntity.beforeReadDate)));
                mTvLastReadDate.setVisibility(View.VISIBLE);
            } else {
                mTvLastReadDate.setVisibility(View.GONE);
            }

            // This replaces the text set just above, so the current reading ends with two
            // decimals; for example 12.5 shows as 12.50 in the default locale's format.
            mTvThisReading.setText(String.format(Locale.getDefault(), "%.2f", curReading));
        }
    }

    /**
     * Same flow as bindRoom, but for an energy meter: the readings are already BigDecimal, no
     * usage or ratio lines are filled, and the range is fixed.
     */
    public void bindEnergyMeter(EnergyMeterBean energyMeter) {
        this.energyMeter = energyMeter;
        if (energyMeter != null) {
            mEtMeterInput.setFilters(new InputFilter[]{});
            if (!TextUtils.isEmpty(energyMeter.etText)) {
                mEtMeterInput.setText(energyMeter.etText);
                mEtMeterInput.setSelection(mEtMeterInput.getText().length());
            } else {
                mEtMeterInput.setText("");
            }

            // The upper bound equals Integer.MAX_VALUE, yet the eight-character limit in the
            // filter is reached first, so 99999999 is the largest whole number that passes.
            InputFilter[] emojiFilters = {new RangeInputFilter("0", "2147483647")};
            mEtMeterInput.setFilters(emojiFilters);
            mTvRoomName.setText(energyMeter.name);
            mTvMeterName.setText(String.format("安装位置：%s", energyMeter.installAddress));

            BigDecimal curReading = BigDecimal.ZERO;
            BigDecimal lastReading = BigDecimal.ZERO;
            if (energyMeter.energyRedding != null) {
                curReading = energyMeter.energyRedding;
            }
            if (energyMeter.lastenergyRedding != null) {
                lastReading = energyMeter.lastenergyRedding;
            }
            if (lastReading.compareTo(BigDecimal.ZERO) == 0) {
                //如果值为0.00,则将其展示为0
                lastReading = lastReading.setScale(0, BigDecimal.ROUND_UNNECESSARY);
            }

            if (curReading.compareTo(BigDecimal.ZERO) > 0) {
                mTvThisReading.setTextColor(mContext.getResources().getColor(R.color.green));
            } else {
                mTvThisReading.setTextColor(mContext.getResources().getColor(R.color.color_orange_unfinished));
            }

            mTvLastReading.setText(String.format(Locale.getDefault(), "上次读数：%s", lastReading.stripTrailingZeros().toPlainString()));
            mTvThisReading.setText(String.format(Locale.getDefault(), "%s", curReading.stripTrailingZeros().toPlainString()));
            if (!TextUtils.isEmpty(energyMeter.lastReddingDate)) {
                mTvLastReadDate.setText(String.format("上次抄表日期：%s", DateFormatUtils.formatDate(energyMeter.lastReddingDate)));
                mTvLastReadDate.setVisibility(View.VISIBLE);
            } else {
                mTvLastReadDate.setVisibility(View.GONE);
            }

            mTvThisReading.setText(String.format(Locale.getDefault(), "%.2f", curReading));
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The listener is added on start and removed on stop, so it lives only while the dialog is
        // shown.
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes can still arrive when the dialog is not showing; only a showing dialog is
        // adjusted.
        if (isShowing()) {
            handleOnGlobalLayout();
        }
    }

    /**
     * Both are reused across layout passes. visibleBottom starts at 0 and holds the visible-frame
     * bottom from the last pass in which the keyboard was judged closed.
     */
    Rect rect = new Rect();
    int visibleBottom;

    private void handleOnGlobalLayout() {
        if (getWindow() != null) {
            Point point = new Point();
            getWindow().getWindowManager().getDefaultDisplay().getSize(point);

            // 获取到contentView的可见区域
            rect.setEmpty();
            //获取可见区域
            mContainer.getWindowVisibleDisplayFrame(rect);
            // A drop of more than a third of the screen height counts as the keyboard opening.
            // Example: screen height 1920, earlier bottom 1920, new bottom 1000: 920 > 640, so
            // content 400 high in a 1000-high frame gets a top margin of (1000 - 400) / 2 = 300.
            // The first pass only records the bottom, since 0 minus it is negative.
            if (visibleBottom - rect.bottom > point.y / 3) {
                // 中间位置
                int contentViewHeight = mContentView.getHeight();
                int top = (rect.height() - contentViewHeight) / 2;

                // The cast requires the content view to sit in a LinearLayout. The listener is
                // removed only after a margin is applied, so later layout passes leave the content
                // alone.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
                if (lp != null) {
                    lp.topMargin = top;
                    mContentView.setLayoutParams(lp);
                    //设置一次之后, 就移除. 避免不断的调用.
                    mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            } else {
                visibleBottom = rect.bottom;
            }
        }

    }


    /**
     * A tap on the container view closes the dialog without saving or reporting anything.
     */
    @OnClick({R.id.container})
    public void onViewClicked() {
        dismiss();
    }

    /**
     * Both callbacks are optional and null-checked before use, so a dialog without listeners still
     * writes the entry into the bound record.
     */
    private OnRoomEntityFinishListener roomFinishListener;
    private OnEnergyMeterFinishListener energyFinishListener;

    public void setRoomFinishListener(OnRoomEntityFinishListener roomFinishListener) {
        this.roomFinishListener = roomFinishListener;
    }

    public void setEnergyFinishListener(OnEnergyMeterFinishListener energyFinishListener) {
        this.energyFinishListener = energyFinishListener;
    }

    /**
     * Receives the same RoomEntity that was passed to bindRoom, now holding the entry, isBack,
     * savedCurReading and etText.
     */
    public interface OnRoomEntityFinishListener {
        void onFinish(RoomEntity roomEntity);
    }

    public interface OnEnergyMeterFinishListener {
        void onFinish(EnergyMeterBean meter);
    }

    /**
     * Cancel dismisses without touching the record. Confirm follows the same path as the Done key,
     * with the room record checked first.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (roomEntity != null) {
                    confirmRoomReading();
                } else if (energyMeter != null) {
                    confirmEnergyReading();
                }
                dismiss();
                break;
        }
    }

    /**
     * 绑定指定范围说明限定
     */
    class RangeInputFilter implements InputFilter {
        // 最小数
        private Double minValue;
        // 最大数
        private Double maxValue;

        public RangeInputFilter(Double min, Double max) {
            this.minValue = min;
            this.maxValue = max;
        }

        /**
         * Throws NumberFormatException, or NullPointerException for a null bound, when either
         * bound is not a number.
         */
        public RangeInputFilter(String min, String max) {
            this.minValue = Double.parseDouble(min);
            this.maxValue = Double.parseDouble(max);

        }

        /**
         * Returning null accepts the edit as typed, and returning an empty string drops the
         * inserted text. The candidate text is checked for length before range.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (StringUtils.isNull(source.toString())) {
                return null;
            }
            // 判断是否属于指定的数字范围
            try {
                // The candidate is the current text with source replacing the edited range. For
                // example, "12" with the cursor after "1" plus "5" gives "152".
                int index = mEtMeterInput.getSelectionStart();
                int length = mEtMeterInput.getText().toString().length();
                String textbefore = dest.toString().substring(0, dstart);
                String textafter = dest.toString().substring(dend);
                String numText = textbefore + source.toString() + textafter;
                // More than eight characters is refused with its own toast, even when the value
                // would be in range.
                if (numText.length() > 8) {
                    Toast.makeText(mContext, "超过最大录入长度", Toast.LENGTH_SHORT).show();
                    return "";
                } else {
                    // Text that is not a number, such as a lone "." or "-", throws here and falls
                    // through to the out-of-range toast below.
                    if (isInRange(minValue, maxValue, Double.valueOf(numText))) {
                        return null;
                    }
                }
            } catch (Exception ignored) {
            }
            // Reached for every rejected value other than the length case. The hint prints
            // maxValue as a Double, for example 500.0.
            Toast.makeText(mContext, mContext.getString(R.string.input_exceeding_maximum_range_hint) + maxValue.toString(), Toast.LENGTH_SHORT).show();

            return "";
        }

        /**
         * 判断输入数字是否在指定范围内。
         */
        private boolean isInRange(Double min, Double max, Double input) {
            // Bounds may come in either order and both ends are included: with 0 and 500, 500
            // passes and 500.5 fails, and the same holds with 500 and 0.
            if (max > min) {
                return (input >= min && input <= max);
            } else {
                return (input >= max && input <= min);
            }
        }
    }
}
