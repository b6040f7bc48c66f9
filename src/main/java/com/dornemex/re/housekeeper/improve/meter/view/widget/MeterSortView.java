/*
 * Draws three sort fields, each with an up and a down arrow, and keeps one active field and
 * direction that persist for each meter type. A click goes through onSortButtonClick, which
 * changes the pair, saves it with SortPreferenceStore under meterType, repaints through updateUI
 * and then notifies the listener. init(String) must be called after construction to set meterType
 * and restore any saved preference. Until updateUI first runs, the colors are those of the
 * inflated layout.
 */
package com.dornemex.re.housekeeper.improve.meter.view.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ViewMeterSortBinding;
import com.dornemex.re.housekeeper.improve.meter.bean.SortPreference;

import prefs.SortPreferenceStore;

/**
 * 抄表单排序组件
 * <p>
 * 三个排序字段（表名 / 房间名 / 抄表日期），
 * 每个字段后面并排两个图标：上箭头 = 升序，下箭头 = 降序。
 * <p>
 * 当前激活的字段用选中色（绿色）标出来，其余为未选中色；
 * 再点击一下激活字段可以在升/降之间切换。
 */
public class MeterSortView extends LinearLayout {

    /**
     * Called after the new pair has been saved and drawn, so the view's getters already return the
     * same values.
     */
    public interface OnSortChangeListener {
        void onSortChanged(SortPreference.SortField field, SortPreference.SortDirection direction);
    }

    private ViewMeterSortBinding binding;
    private OnSortChangeListener listener;
    /**
     * These defaults apply before init(String) and whenever nothing was saved, so a fresh view
     * starts at room name, ascending.
     */
    private SortPreference.SortField currentField = SortPreference.SortField.ROOM_NAME;
    private SortPreference.SortDirection currentDirection = SortPreference.SortDirection.ASC;
    /**
     * Key used for both load and save, so each meter type keeps its own sort. It stays null until
     * init(String) runs, and clicks pass that value to the store.
     */
    private String meterType;

    /**
     * Resolved once in init(Context) from color resources. updateButtonState uses them both as
     * text color and as arrow tint.
     */
    private int colorSelected;
    private int colorUnselected;

    public MeterSortView(@NonNull Context context) {
        this(context, null);
    }

    public MeterSortView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeterSortView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // All three constructors reach here; the inflated layout is attached as children of this
        // LinearLayout.
        binding = ViewMeterSortBinding.inflate(LayoutInflater.from(context), this, true);
        colorSelected = ContextCompat.getColor(context, R.color.green);
        colorUnselected = ContextCompat.getColor(context, R.color.color_item_title_9);
        setupClickListeners();
    }

    private void setupClickListeners() {
        binding.btnMeterName.setOnClickListener(v -> onSortButtonClick(SortPreference.SortField.METER_NAME));
        binding.btnRoomName.setOnClickListener(v -> onSortButtonClick(SortPreference.SortField.ROOM_NAME));
        binding.btnReadDate.setOnClickListener(v -> onSortButtonClick(SortPreference.SortField.READ_DATE));
    }

    /**
     * 点击排序字段时：
     * - 点击的就是当前激活字段 → 在升/降之间切换
     * - 否则把当前激活字段切换过去，方向重置为升序
     * 然后保存排序偏好、刷新界面并通知监听器
     */
    private void onSortButtonClick(SortPreference.SortField field) {
        // Example: with ROOM_NAME ASC active, tapping room name gives ROOM_NAME DESC and tapping
        // it again gives ASC. Tapping read date then gives READ_DATE ASC, because the old
        // direction is not carried over.
        if (field == currentField) {
            currentDirection = (currentDirection == SortPreference.SortDirection.ASC)
                    ? SortPreference.SortDirection.DESC
                    : SortPreference.SortDirection.ASC;
        } else {
            currentField = field;
            currentDirection = SortPreference.SortDirection.ASC;
        }

        // The store is written on every click, including plain direction toggles.
        SortPreferenceStore.save(getContext(), meterType,
                new SortPreference(currentField, currentDirection));
        updateUI();
        if (listener != null) {
            listener.onSortChanged(currentField, currentDirection);
        }
    }

    /**
     * 更新所有按钮的视觉状态
     * <p>
     * 单一激活规则：只有一个字段是当前 sortField，且它的方向决定上/下箭头谁高亮。
     */
    private void updateUI() {
        updateButtonState(SortPreference.SortField.METER_NAME,
                binding.tvMeterName, binding.ivMeterNameUp, binding.ivMeterNameDown);
        updateButtonState(SortPreference.SortField.ROOM_NAME,
                binding.tvRoomName, binding.ivRoomNameUp, binding.ivRoomNameDown);
        updateButtonState(SortPreference.SortField.READ_DATE,
                binding.tvReadDate, binding.ivReadDateUp, binding.ivReadDateDown);
    }

    private void updateButtonState(SortPreference.SortField field, TextView tv,
                                   ImageView up, ImageView down) {
        // This runs for each of the three fields, so an inactive field is fully reset and no
        // highlight from the previous field remains.
        boolean isActive = (field == currentField);
        tv.setTextColor(isActive ? colorSelected : colorUnselected);

        // Example: with READ_DATE DESC, the read date text and its down arrow get the selected
        // color. Its up arrow and both arrows of the other fields get the unselected color, so at
        // most one arrow is highlighted.
        if (isActive) {
            if (currentDirection == SortPreference.SortDirection.ASC) {
                // SRC_IN keeps the icon's shape (its alpha) and replaces only its color.
                up.setColorFilter(colorSelected, PorterDuff.Mode.SRC_IN);
                down.setColorFilter(colorUnselected, PorterDuff.Mode.SRC_IN);
            } else {
                up.setColorFilter(colorUnselected, PorterDuff.Mode.SRC_IN);
                down.setColorFilter(colorSelected, PorterDuff.Mode.SRC_IN);
            }
        } else {
            up.setColorFilter(colorUnselected, PorterDuff.Mode.SRC_IN);
            down.setColorFilter(colorUnselected, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * 初始化排序，读取已保存的排序偏好
     *
     * @param meterType 仪表类型
     */
    public void init(String meterType) {
        // Stored before the load, so later clicks save under the same key that was read.
        this.meterType = meterType;

        SortPreference pref = SortPreferenceStore.load(getContext(), meterType);
        // With nothing saved, the current values stay as they are: the defaults, or whatever
        // earlier clicks set.
        if (pref != null) {
            currentField = pref.field;
            currentDirection = pref.direction;
        }

        // Restoring does not notify the listener, so a caller that needs the restored order must
        // read it through the getters.
        updateUI();
    }

    /**
     * 获取当前排序字段
     */
    public SortPreference.SortField getCurrentField() {
        return currentField;
    }

    /**
     * 获取当前排序方向
     */
    public SortPreference.SortDirection getCurrentDirection() {
        return currentDirection;
    }

    /**
     * 设置排序变化监听器
     */
    public void setOnSortChangeListener(OnSortChangeListener listener) {
        this.listener = listener;
    }
}
