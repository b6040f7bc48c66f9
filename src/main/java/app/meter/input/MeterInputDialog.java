/*
 * Shows a full-screen dialog for typing one meter reading, for either a room or an energy meter,
 * with the earlier readings and usage shown next to the input. A caller binds one record with
 * bindRoom or bindEnergyMeter, sets the matching listener, then shows the dialog. Confirming
 * writes the typed text back into that same record object and passes it to the listener. While the
 * dialog is showing, a global-layout listener watches the visible window frame. Once the soft
 * keyboard takes more than a third of the screen height, it centres the content box in the space
 * left. An inner InputFilter keeps input within a numeric range and eight characters.
 */
package app.meter.input;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.DialogMeterInputBinding;
import com.dornemex.re.housekeeper.improve.meter.bean.EnergyMeterBean;
import com.dornemex.re.housekeeper.improve.utils.DateUtils;
import com.dornemex.re.housekeeper.model.RoomEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;
import com.dornemex.re.housekeeper.widget.dialog.RxDialog;

import java.math.BigDecimal;
import java.util.Locale;

public class MeterInputDialog extends RxDialog implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Bottom edge of the visible frame before the keyboard appeared. It is 0 until the first
     * layout pass records it, and onStop resets it to 0 so the next showing measures again.
     */
    public int visibleBottom;
    /**
     * Scratch rect that centerContentAboveKeyboard clears and refills on each layout pass.
     */
    public Rect visibleFrame = new Rect();
    public DialogMeterInputBinding binding;
    /**
     * Whichever of room and energyMeter is non-null decides what confirming does; room is checked
     * first when both are set.
     */
    public RoomEntity room;
    public EnergyMeterBean energyMeter;

    /**
     * Either listener may stay null, in which case a confirmed record is updated but not reported.
     */
    public RoomConfirmListener roomListener;
    public EnergyMeterConfirmListener energyMeterListener;

    public MeterInputDialog(Context context) {
        super(context);

        setFullScreen();

        // Asks for the keyboard when the dialog shows and pans the window instead of resizing it;
        // centerContentAboveKeyboard then moves the content box itself.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        binding = DialogMeterInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        setCanceledOnTouchOutside(true);
        setCancelable(true);

        bindListeners();

        binding.meterContent.cbMeter.setVisibility(View.GONE);
    }

    /**
     * 键盘弹出后将内容框居中显示
     */
    public final void centerContentAboveKeyboard() {
        if (getWindow() == null) return;

        Point point = new Point();
        // Only point.y, the display height, is used, as the base of the keyboard threshold.
        getWindow().getWindowManager().getDefaultDisplay().getSize(point);

        // 获取当前的可视区域
        visibleFrame.setEmpty();
        binding.container.getWindowVisibleDisplayFrame(visibleFrame);

        // Example: on a 1800-pixel-high display the threshold is 600, so a bottom that drops from
        // 1800 to 1000 (800 pixels) counts as the keyboard showing.
        if (visibleBottom - visibleFrame.bottom > point.y / 3) {
            // 可视区域底部上移超过屏幕高度的 1/3，认为键盘弹出
            int offset = (visibleFrame.height() - binding.content.getHeight()) / 2;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.content.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = offset;
                binding.content.setLayoutParams(layoutParams);
                // 只调整一次
                binding.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        } else {
            // While no keyboard is detected, this keeps taking the latest bottom, so the reference
            // follows the frame until the drop is large enough.
            visibleBottom = visibleFrame.bottom;
        }
    }

    /**
     * Passing null stores null and returns, leaving the views as they were.
     */
    public void bindEnergyMeter(EnergyMeterBean energyMeter) {
        this.energyMeter = energyMeter;
        if (energyMeter == null) {
            return;
        }
        // Filters are cleared first because TextView.setText runs them, and a filter left from an
        // earlier bind could reject the restored text.
        binding.etMeterInput.setFilters(new InputFilter[]{});
        if (!TextUtils.isEmpty(energyMeter.etText)) {
            binding.etMeterInput.setText(energyMeter.etText);
            // Puts the cursor after the restored text so typing continues from its end.
            binding.etMeterInput.setSelection(binding.etMeterInput.getText().length());
        } else {
            binding.etMeterInput.setText("");
        }

        // 输入框输入限制
        InputFilter[] filters = {new InputRangeFilter("0", Integer.MAX_VALUE + "")};
        binding.etMeterInput.setFilters(filters);

        //房间名称、安装位置
        binding.meterContent.tvRoomName.setText(energyMeter.name);
        binding.meterContent.tvMeterName.setText(String.format("安装位置：%s", energyMeter.installAddress));

        BigDecimal zero = new BigDecimal(0);
        BigDecimal thisValue = energyMeter.energyRedding == null ? zero : energyMeter.energyRedding;
        BigDecimal last = energyMeter.lastenergyRedding == null ? zero : energyMeter.lastenergyRedding;
        // A zero with a scale, such as 0.00, is reset to scale 0 so it prints as 0;
        // ROUND_UNNECESSARY cannot throw for zero.
        if (last.compareTo(BigDecimal.ZERO) == 0) {
            last = last.setScale(0, BigDecimal.ROUND_UNNECESSARY);
        }

        // A positive current reading shows green; zero, negative or missing shows orange.
        if (thisValue.compareTo(BigDecimal.ZERO) > 0) {
            binding.meterContent.tvThisReading.setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            binding.meterContent.tvThisReading.setTextColor(mContext.getResources().getColor(R.color.color_orange_unfinished));
        }

        binding.meterContent.tvLastReading.setText(String.format(Locale.getDefault(), "上次读数：%s", last.stripTrailingZeros().toPlainString()));
        binding.meterContent.tvThisReading.setText(String.format(Locale.getDefault(), "%s", thisValue.stripTrailingZeros().toPlainString()));
        //判断上次抄表日期不为空显示上次抄表日期
        if (!TextUtils.isEmpty(energyMeter.lastReddingDate)) {
            String lastReadDate = DateUtils.convertToDateString(energyMeter.lastReddingDate);
            binding.meterContent.tvLastReadDate.setText(String.format("上次抄表日期：%s", lastReadDate));
            binding.meterContent.tvLastReadDate.setVisibility(View.VISIBLE);
        } else {
            binding.meterContent.tvLastReadDate.setVisibility(View.GONE);
        }

        // Replaces the text set a few lines above with a fixed two-decimal form in the default
        // locale, so 12.5 shows as 12.50.
        binding.meterContent.tvThisReading.setText(String.format(Locale.getDefault(), "%.2f", thisValue));
    }

    /**
     * Same flow as bindEnergyMeter, but the values come from the room's string fields and its
     * range sets the filter's upper bound; null stores null and returns.
     */
    public void bindRoom(RoomEntity room) {
        this.room = room;
        if (room == null) {
            return;
        }
        binding.etMeterInput.setFilters(new InputFilter[]{});
        if (!TextUtils.isEmpty(room.etText)) {
            binding.etMeterInput.setText(room.etText);
            binding.etMeterInput.setSelection(binding.etMeterInput.getText().length());
        } else {
            binding.etMeterInput.setText("");
        }

        // 输入框输入限制
        InputFilter[] filters = {new InputRangeFilter("0", this.room.range)};
        binding.etMeterInput.setFilters(filters);

        //房间名称、房间号
        binding.meterContent.tvRoomName.setText(room.roomName);
        binding.meterContent.tvMeterName.setText(room.number);

        BigDecimal zero = new BigDecimal(0);
        BigDecimal thisValue;
        BigDecimal lastTotal;
        BigDecimal total;
        BigDecimal ratio;
        BigDecimal last;

        // Each field is parsed through a double; a null or non-numeric string throws and falls
        // back to zero, while "12.50" becomes 12.5.
        try {
            thisValue = BigDecimal.valueOf(Double.parseDouble(room.thisReading));
        } catch (Exception e) {
            thisValue = zero;
        }

        try {
            lastTotal = BigDecimal.valueOf(Double.parseDouble(room.lastTotalValue));
        } catch (Exception e) {
            lastTotal = zero;
        }

        try {
            total = BigDecimal.valueOf(Double.parseDouble(room.totalValue));
        } catch (Exception e) {
            total = zero;
        }

        try {
            ratio = BigDecimal.valueOf(Double.parseDouble(room.ratio));
        } catch (Exception e) {
            ratio = zero;
        }

        try {
            last = BigDecimal.valueOf(Double.parseDouble(room.lastReading));
            // Same zero-scale reset as in bindEnergyMeter, so a last reading of "0.0" prints as 0.
            if (last.compareTo(BigDecimal.ZERO) == 0) {
                last = last.setScale(0, BigDecimal.ROUND_UNNECESSARY);
            }
        } catch (Exception e) {
            last = zero;
        }

        if (thisValue.compareTo(BigDecimal.ZERO) > 0) {
            binding.meterContent.tvThisReading.setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            binding.meterContent.tvThisReading.setTextColor(mContext.getResources().getColor(R.color.color_orange_unfinished));
        }

        binding.meterContent.tvCustomerName.setText(String.format(Locale.getDefault(), "客户：%s", room.customerName));
        binding.meterContent.tvLastMonthValue.setText(String.format(Locale.getDefault(), "上月用量：%s", lastTotal.stripTrailingZeros().toPlainString()));
        binding.meterContent.tvThisMonthValue.setText(String.format(Locale.getDefault(), "本月用量：%s", total.stripTrailingZeros().toPlainString()));
        binding.meterContent.tvRatio.setText(String.format(Locale.getDefault(), "倍率：%s", ratio.stripTrailingZeros().toPlainString()));
        binding.meterContent.tvLastReading.setText(String.format(Locale.getDefault(), "上次读数：%s", last.stripTrailingZeros().toPlainString()));
        binding.meterContent.tvThisReading.setText(String.format(Locale.getDefault(), "%s", thisValue.stripTrailingZeros().toPlainString()));
        //判断上次抄表日期不为空显示上次抄表日期
        if (!TextUtils.isEmpty(room.beforeReadDate)) {
            String lastReadDate = DateUtils.convertToDateString(room.beforeReadDate);
            binding.meterContent.tvLastReadDate.setText(String.format("上次抄表日期：%s", lastReadDate));
            binding.meterContent.tvLastReadDate.setVisibility(View.VISIBLE);
        } else {
            binding.meterContent.tvLastReadDate.setVisibility(View.GONE);
        }

        // As in bindEnergyMeter, the final text is the two-decimal form, overwriting the stripped
        // form set above.
        binding.meterContent.tvThisReading.setText(String.format(Locale.getDefault(), "%.2f", thisValue));
    }

    /**
     * Bounds are inclusive and may be given in either order; the edit is accepted only if the
     * whole resulting text parses and lies in range.
     */
    public class InputRangeFilter implements InputFilter {
        public Double min, max;

        public InputRangeFilter(Double min, Double max) {
            this.min = min;
            this.max = max;
        }

        public InputRangeFilter(String min, String max) {
            this.min = Double.parseDouble(min);
            this.max = Double.parseDouble(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //为空跳过
            if (MaxLengthWatcher.isEmptyValue(source.toString())) {
                return null;
            }
            try {
                //光标前后的已有文本
                String front = dest.toString().substring(0, dstart);
                String last = dest.toString().substring(dend, dest.length());
                //组合起来
                String text = front + source.toString() + last;
                //判断最大长度
                if (text.length() > 8) {
                    Toast.makeText(mContext, "超过最大录入长度", Toast.LENGTH_SHORT).show();
                    return "";
                }
                // Text such as "." or "-" makes Double.valueOf throw, and control falls through to
                // the out-of-range toast below.
                if (isInRange(min, max, Double.valueOf(text))) {
                    return null;
                }
            } catch (Exception ex) {
                //转换出错说明输入不合法
            }
            // Reached for both out-of-range and unparseable text. The hint appends max through
            // Double.toString, so an Integer.MAX_VALUE bound shows as 2.147483647E9.
            Toast.makeText(mContext, mContext.getString(R.string.input_exceeding_maximum_range_hint) + max.toString(), Toast.LENGTH_SHORT).show();
            return "";
        }

        public final boolean isInRange(Double min, Double max, Double value) {
            // With reversed bounds, min 0 and max -5, values from -5 to 0 pass.
            return max > min ? value >= min && value <= max : value >= max && value <= min;
        }

    }

    @Override
    public void onGlobalLayout() {
        // Layout passes can still arrive after the dialog is hidden, so centring runs only while
        // it shows.
        if (isShowing())
            centerContentAboveKeyboard();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here pairs with removal in onStop and in centerContentAboveKeyboard.
        binding.container.getViewTreeObserver().addOnGlobalLayoutListener(this);
        binding.etMeterInput.requestFocus();
        // Showing the keyboard waits 300 ms. The isShowing check skips it if the dialog closed in
        // the meantime.
        binding.etMeterInput.postDelayed(() -> {
            if (isShowing()) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.showSoftInput(binding.etMeterInput, 0);
            }
        }, 300);

    }

    @Override
    public void onStop() {
        super.onStop();
        binding.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Lets the next showing record a fresh pre-keyboard bottom.
        visibleBottom = 0;
    }

    public void setEnergyMeterListener(EnergyMeterConfirmListener energyMeterListener) {
        this.energyMeterListener = energyMeterListener;
    }

    public void setRoomListener(RoomConfirmListener roomListener) {
        this.roomListener = roomListener;
    }

    public interface RoomConfirmListener {
        void onRoomConfirmed(RoomEntity room);
    }

    public interface EnergyMeterConfirmListener {
        void onEnergyMeterConfirmed(EnergyMeterBean data);
    }

    /**
     * A click on the container or on cancel closes the dialog without saving.
     */
    public void bindListeners() {
        binding.container.setOnClickListener(it -> dismiss());
        binding.tvCancel.setOnClickListener(it -> dismiss());
        // After the confirm method returns, the dialog is dismissed in every case.
        binding.tvConfirm.setOnClickListener(it -> {
            if (room != null) {
                confirmRoom();
            } else if (energyMeter != null) {
                confirmEnergyMeter();
            }
            dismiss();
        });

        // The keyboard's Done action runs the same confirm as the button. It returns true to
        // consume the event; other actions return false so the default handling applies.
        binding.etMeterInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (room != null) {
                    confirmRoom();
                } else if (energyMeter != null) {
                    confirmEnergyMeter();
                }

                return true;
            }
            return false;
        });

    }

    /**
     * savedCurReading takes the old reading first. Empty input then shows a toast and returns
     * before this method's own dismiss.
     */
    public final void confirmEnergyMeter() {
        if (energyMeter != null) {
            energyMeter.savedCurReading = energyMeter.energyRedding;

            String thisReading = binding.etMeterInput.getText().toString();
            if (TextUtils.isEmpty(thisReading)) {
                Toast.makeText(mContext, "请录入刻度", Toast.LENGTH_SHORT).show();
                return;
            }

            // If the text doesn't parse, energyRedding keeps its old value, while etText below
            // still takes the typed text.
            try {
                energyMeter.energyRedding = new BigDecimal(thisReading);
            } catch (Exception e) {
                e.printStackTrace();
            }

            energyMeter.etText = thisReading;

            if (energyMeterListener != null) {
                energyMeterListener.onEnergyMeterConfirmed(energyMeter);
            }
        }
        dismiss();
    }

    /**
     * Writes the typed text into the room. When the new reading is lower than the last one,
     * reporting waits until a yes/no prompt is answered.
     */
    public final void confirmRoom() {
        if (room != null) {
            // An empty entry is refused before anything is overwritten, so the stored reading stays.
            if (TextUtils.isEmpty(binding.etMeterInput.getText().toString())) {
                Toast.makeText(mContext, "请录入刻度", Toast.LENGTH_SHORT).show();
                return;
            }
            //保存修改前的读数
            room.savedCurReading = room.thisReading;
            room.thisReading = binding.etMeterInput.getText().toString();
            //判断是否为转表
            double last = 0;
            double current = 0;
            try {
                last = Double.parseDouble(room.lastReading);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }
            try {
                current = Double.parseDouble(room.thisReading);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Every confirmed entry sets this to "1".
            room.meterMark = "1";

            room.etText = binding.etMeterInput.getText().toString();

            // Example: last 120 and typed 15 trigger the prompt; typed 130 skips it with isBack
            // "0".
            if (last > current) {
                room.isBack = "0";
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
                // Confirming the prompt sets isBack to "1"; closing it any other way leaves the
                // "0" set just above.
                Dialog confirmDialog = builder.setContent("是否为转表?").setConfirmListener(() -> room.isBack = "1").build(mContext);
                // The listener fires when the prompt closes. That happens after meterMark and
                // etText above have been set, so it sees them.
                confirmDialog.setOnDismissListener(dialog -> {
                    if (!"1".equals(room.isBack)) {
                        room.isBack = "0";
                    }

                    if (roomListener != null) {
                        roomListener.onRoomConfirmed(room);
                    }

                });

                // show() does not block, so the room is reported later from the dismiss listener,
                // after this dialog has already been dismissed at the end of this method.
                confirmDialog.show();
            } else {
                // With no drop in reading, the room is reported at once.
                room.isBack = "0";
                if (roomListener != null) {
                    roomListener.onRoomConfirmed(room);
                }
            }
        }
        dismiss();
    }

}
