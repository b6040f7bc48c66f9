/*
 * Wires EquMaintenanceFragment to its maintenance form: device and part texts, delay and plan
 * times, before and after photo lists, description, hours and money inputs, three radio groups
 * with their rows, a hitch type text and a handler row. Five radio buttons report check changes to
 * target.onRadioButtonClicked, and two views report clicks to target.onClick(v). Unbind clears
 * every field, detaches those seven listeners and may run only once.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance.view.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class EquMaintenanceFragment_ViewBinding implements Unbinder {
    private EquMaintenanceFragment target;

    /**
     * Seven private references, one per view that gets a listener, kept so unbind can detach them;
     * each is the same object also stored in a target field such as mRbIsMai1.
     */
    private View isMai1View;
    private View isMai2View;
    private View equHitchTypeView;
    private View maiClass1View;
    private View maiClass2View;
    private View maiClass3View;
    private View handlerView;

    /**
     * Unlike the activity bindings, there is no one-argument constructor here, so the caller must
     * supply the root view; every lookup below throws if its id is missing under it.
     */
    public EquMaintenanceFragment_ViewBinding(final EquMaintenanceFragment target, View source) {
        this.target = target;

        View view;
        // Lookups run in order; if one id is missing, the exception leaves the fields already
        // assigned set and the rest untouched.
        target.mTvDeviceCode = Utils.findRequiredViewAsType(source, R.id.tv_device_code, "field 'mTvDeviceCode'", TextView.class);
        target.mDeviceCodeLayout = Utils.findRequiredViewAsType(source, R.id.deviceCodeLayout, "field 'mDeviceCodeLayout'", LinearLayout.class);
        target.mTvEquPartName = Utils.findRequiredViewAsType(source, R.id.tv_equ_part_name, "field 'mTvEquPartName'", TextView.class);
        target.mTvDelayDate = Utils.findRequiredViewAsType(source, R.id.tv_delay_date, "field 'mTvDelayDate'", TextView.class);
        target.mIvStu6 = Utils.findRequiredViewAsType(source, R.id.iv_stu6, "field 'mIvStu6'", ImageView.class);
        target.mTvPartParam = Utils.findRequiredViewAsType(source, R.id.tv_part_param, "field 'mTvPartParam'", TextView.class);
        target.mTvPlanMainTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_main_time, "field 'mTvPlanMainTime'", TextView.class);
        target.mTvEarlyDay = Utils.findRequiredViewAsType(source, R.id.tv_early_day, "field 'mTvEarlyDay'", TextView.class);
        target.mRvEquMainPicBefore = Utils.findRequiredViewAsType(source, R.id.rv_equ_main_pic_before, "field 'mRvEquMainPicBefore'", RecyclerView.class);
        target.mEtDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'mEtDescription'", EditText.class);
        target.mEtManHaur = Utils.findRequiredViewAsType(source, R.id.et_man_haur, "field 'mEtManHaur'", EditText.class);
        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
        // The description names both the field and the method, so a failure message points at both
        // uses of rb_is_mai_1.
        view = Utils.findRequiredView(source, R.id.rb_is_mai_1, "field 'mRbIsMai1' and method 'onRadioButtonClicked'");
        // castView types the found view as a RadioButton for the field. The same untyped view is
        // kept for the listener and cast to CompoundButton, which RadioButton extends.
        target.mRbIsMai1 = Utils.castView(view, R.id.rb_is_mai_1, "field 'mRbIsMai1'", RadioButton.class);
        isMai1View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // isChecked is not forwarded, so onRadioButtonClicked runs both when the button
            // becomes checked and when it becomes unchecked, and must read the state from the
            // button itself. If two of these buttons share a RadioGroup, moving the selection from
            // one to the other makes two calls. setChecked from code also lands here.
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // castParam checks that the listener's button is a RadioButton before passing it
                // on; here it is the same view that was cast above.
                target.onRadioButtonClicked(Utils.<RadioButton>castParam(button, "onCheckedChanged", 0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
        // Same pattern as rb_is_mai_1: the field, the listener holder and the check listener all
        // use one view.
        view = Utils.findRequiredView(source, R.id.rb_is_mai_2, "field 'mRbIsMai2' and method 'onRadioButtonClicked'");
        target.mRbIsMai2 = Utils.castView(view, R.id.rb_is_mai_2, "field 'mRbIsMai2'", RadioButton.class);
        isMai2View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onRadioButtonClicked(Utils.<RadioButton>castParam(button, "onCheckedChanged", 0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
        // The group itself gets no listener; the fragment sees changes only through the per-button
        // listeners.
        target.mRgIsMai = Utils.findRequiredViewAsType(source, R.id.rg_is_mai, "field 'mRgIsMai'", RadioGroup.class);
        target.mLytIsMai = Utils.findRequiredViewAsType(source, R.id.lyt_is_mai, "field 'mLytIsMai'", LinearLayout.class);
        // The hitch type text is clickable. The click goes to onClick(v) with the view, so the
        // fragment can tell it apart from ll_handler, the other view sharing onClick.
        view = Utils.findRequiredView(source, R.id.tv_equ_hitch_type, "field 'mTvEquHitchType' and method 'onClick'");
        target.mTvEquHitchType = Utils.castView(view, R.id.tv_equ_hitch_type, "field 'mTvEquHitchType'", TextView.class);
        equHitchTypeView = view;
        // Debounced like the other click bindings: a second tap before the main thread re-enables
        // clicks is ignored, and the gate is shared with every other debounced view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLytEquHitchType = Utils.findRequiredViewAsType(source, R.id.lyt_equ_hitch_type, "field 'mLytEquHitchType'", LinearLayout.class);
        // The three class buttons follow the same pattern and feed the same onRadioButtonClicked
        // as the is-mai pair, so that method needs the passed button to know which of the five
        // changed.
        view = Utils.findRequiredView(source, R.id.rb_mai_class_1, "field 'mRbMaiClass1' and method 'onRadioButtonClicked'");
        target.mRbMaiClass1 = Utils.castView(view, R.id.rb_mai_class_1, "field 'mRbMaiClass1'", RadioButton.class);
        maiClass1View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onRadioButtonClicked(Utils.<RadioButton>castParam(button, "onCheckedChanged", 0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_mai_class_2, "field 'mRbMaiClass2' and method 'onRadioButtonClicked'");
        target.mRbMaiClass2 = Utils.castView(view, R.id.rb_mai_class_2, "field 'mRbMaiClass2'", RadioButton.class);
        maiClass2View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onRadioButtonClicked(Utils.<RadioButton>castParam(button, "onCheckedChanged", 0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_mai_class_3, "field 'mRbMaiClass3' and method 'onRadioButtonClicked'");
        target.mRbMaiClass3 = Utils.castView(view, R.id.rb_mai_class_3, "field 'mRbMaiClass3'", RadioButton.class);
        maiClass3View = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.onRadioButtonClicked(Utils.<RadioButton>castParam(button, "onCheckedChanged", 0, "onRadioButtonClicked", 0, RadioButton.class));
            }
        });
        target.mRgMaiClass = Utils.findRequiredViewAsType(source, R.id.rg_mai_class, "field 'mRgMaiClass'", RadioGroup.class);
        target.mLytMaiClass = Utils.findRequiredViewAsType(source, R.id.lyt_mai_class, "field 'mLytMaiClass'", LinearLayout.class);
        // rb_mai_type_1 and rb_mai_type_2 are bound as fields only, with no listener, so their
        // state reaches the fragment only when it reads them.
        target.mRbMaiType1 = Utils.findRequiredViewAsType(source, R.id.rb_mai_type_1, "field 'mRbMaiType1'", RadioButton.class);
        target.mRbMaiType2 = Utils.findRequiredViewAsType(source, R.id.rb_mai_type_2, "field 'mRbMaiType2'", RadioButton.class);
        target.mRgMaiType = Utils.findRequiredViewAsType(source, R.id.rg_mai_type, "field 'mRgMaiType'", RadioGroup.class);
        target.mLytMaiType = Utils.findRequiredViewAsType(source, R.id.lyt_mai_type, "field 'mLytMaiType'", LinearLayout.class);
        target.mRvEquMainPicAfter = Utils.findRequiredViewAsType(source, R.id.rv_equ_main_pic_after, "field 'mRvEquMainPicAfter'", RecyclerView.class);
        target.mTvHandlerName = Utils.findRequiredViewAsType(source, R.id.tv_handler_name, "field 'mTvHandlerName'", TextView.class);
        // The whole ll_handler row is clickable and shares onClick(v) with the hitch type text.
        view = Utils.findRequiredView(source, R.id.ll_handler, "field 'mLlHandler' and method 'onClick'");
        target.mLlHandler = Utils.castView(view, R.id.ll_handler, "field 'mLlHandler'", LinearLayout.class);
        handlerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The last three lookups are plain text views with no listener attached.
        target.mTvMaintenanceSaved = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_saved, "field 'mTvMaintenanceSaved'", TextView.class);
        target.tvCountTipsBefore = Utils.findRequiredViewAsType(source, R.id.tv_count_tips_before, "field 'tvCountTipsBefore'", TextView.class);
        target.tvCountTipsAfter = Utils.findRequiredViewAsType(source, R.id.tv_count_tips_after, "field 'tvCountTipsAfter'", TextView.class);
    }

    @Override
    public void unbind() {
        EquMaintenanceFragment target = this.target;
        // A second unbind throws here, before any field is touched, because target was cleared on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field the constructor set is cleared, including the radio buttons and rows that
        // also carry listeners, so the fragment holds no views after this.
        target.mTvDeviceCode = null;
        target.mDeviceCodeLayout = null;
        target.mTvEquPartName = null;
        target.mTvDelayDate = null;
        target.mIvStu6 = null;
        target.mTvPartParam = null;
        target.mTvPlanMainTime = null;
        target.mTvEarlyDay = null;
        target.mRvEquMainPicBefore = null;
        target.mEtDescription = null;
        target.mEtManHaur = null;
        target.mEtMoney = null;
        target.mRbIsMai1 = null;
        target.mRbIsMai2 = null;
        target.mRgIsMai = null;
        target.mLytIsMai = null;
        target.mTvEquHitchType = null;
        target.mLytEquHitchType = null;
        target.mRbMaiClass1 = null;
        target.mRbMaiClass2 = null;
        target.mRbMaiClass3 = null;
        target.mRgMaiClass = null;
        target.mLytMaiClass = null;
        target.mRbMaiType1 = null;
        target.mRbMaiType2 = null;
        target.mRgMaiType = null;
        target.mLytMaiType = null;
        target.mRvEquMainPicAfter = null;
        target.mTvHandlerName = null;
        target.mLlHandler = null;
        target.mTvMaintenanceSaved = null;
        target.tvCountTipsBefore = null;
        target.tvCountTipsAfter = null;

        ((CompoundButton) isMai1View).setOnCheckedChangeListener(null);
        // Each check listener is removed on the line just before its holder is nulled; the
        // CompoundButton cast mirrors the one used when binding.
        isMai1View = null;
        ((CompoundButton) isMai2View).setOnCheckedChangeListener(null);
        isMai2View = null;
        // Click listeners are removed with setOnClickListener(null), matching how the two click
        // views were bound.
        equHitchTypeView.setOnClickListener(null);
        equHitchTypeView = null;
        ((CompoundButton) maiClass1View).setOnCheckedChangeListener(null);
        maiClass1View = null;
        ((CompoundButton) maiClass2View).setOnCheckedChangeListener(null);
        maiClass2View = null;
        ((CompoundButton) maiClass3View).setOnCheckedChangeListener(null);
        maiClass3View = null;
        handlerView.setOnClickListener(null);
        handlerView = null;
    }
}
