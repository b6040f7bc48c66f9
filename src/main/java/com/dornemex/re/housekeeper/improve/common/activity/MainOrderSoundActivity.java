/*
 * Lets the user switch voice reminders for three kinds of maintenance work order on or off, kept
 * on the server. initData fetches the current flags and sets the three switches from them, then
 * sets isFetchedData. After that, every toggle of any switch sends all three current switch states
 * back in one update call. Toggles made before the fetch succeeds are not sent; the user gets a
 * toast instead.
 */
package com.dornemex.re.housekeeper.improve.common.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.databinding.ActivityMainOrderSoundBinding;
import com.dornemex.re.housekeeper.improve.common.bean.MainOrderNotifyStatusBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import app.rx.RxTransformers;

import app.ui.Starter;

public class MainOrderSoundActivity extends BaseActivity<Starter, ActivityMainOrderSoundBinding> {

    /**
     * Stays false until the status fetch succeeds; updateStatus checks it before sending anything.
     */
    boolean isFetchedData;

    @Override
    public void initBundleData() {

    }

    @Override
    public void initData() {
        fetchStatus();
    }

    @Override
    public void initListener() {
        // All three switches share one handler, which ignores the single changed value and
        // re-reads every switch, so each update call carries the full set.
        binding.sbWorkOrderDispose.setOnCheckedChangeListener((view, isChecked) -> updateStatus());
        binding.sbWorkOrderSend.setOnCheckedChangeListener((view, isChecked) -> updateStatus());
        binding.sbWorkOrderCheck.setOnCheckedChangeListener((view, isChecked) -> updateStatus());
    }

    @Override
    public void initView() {
        setTitle("维修工单语音提醒");
        // The switch effect is off while the switches still show default state, and is turned back
        // on only after the server values are applied in fetchStatus.
        binding.sbWorkOrderDispose.setEnableEffect(false);
        binding.sbWorkOrderSend.setEnableEffect(false);
        binding.sbWorkOrderCheck.setEnableEffect(false);
    }

    @Override
    public Starter getPresenter() {
        return null;
    }

    @Override
    public ActivityMainOrderSoundBinding createBinding() {
        return ActivityMainOrderSoundBinding.inflate(getLayoutInflater());
    }

    // 获取当前各工单的提醒状态
    private void fetchStatus() {
        // The subscription is bound to this activity's destroy, and the transformer runs the call
        // on IO and delivers onSuccess on the main thread, where the switches can be touched.
        RetrofitManager.getService().getMaintenanceSoundStatus()
                .compose(RxUtils.bindUntilDestroy(this))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<MainOrderNotifyStatusBean>(true) {
                    @Override
                    public void onSuccess(MainOrderNotifyStatusBean statusBean) {
                        // Only the exact string "1" means on; null, "0" or any other value leaves
                        // the switch off.
                        if ("1".equals(statusBean.maintainWorkOrderDisposeStatus)) {
                            binding.sbWorkOrderDispose.setChecked(true);
                        } else {
                            binding.sbWorkOrderDispose.setChecked(false);
                        }

                        if ("1".equals(statusBean.maintainWorkOrderSendStatus)) {
                            binding.sbWorkOrderSend.setChecked(true);
                        } else {
                            binding.sbWorkOrderSend.setChecked(false);
                        }

                        binding.sbWorkOrderCheck.setChecked("1".equals(statusBean.maintainWoprocessCheckStatus));
                        // Set only after all three switches hold the server values, so any change
                        // callbacks raised by those setChecked calls reach updateStatus while it
                        // is false and send nothing.
                        isFetchedData = true;

                        binding.sbWorkOrderDispose.setEnableEffect(true);
                        binding.sbWorkOrderSend.setEnableEffect(true);
                        binding.sbWorkOrderCheck.setEnableEffect(true);
                    }
                });
    }

    private void updateStatus() {
        // The switch stays in its new position even when this returns early; only the server call
        // is skipped.
        if (!isFetchedData) {
            Toast.makeText(this, "正在初始化,请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Switch states become 1 or 0, the same encoding the fetch reads back as "1". For example,
        // Dispose on, Send off and Check on give the arguments (1, 0, 1).
        int maintainWorkOrderDisposeStatus = binding.sbWorkOrderDispose.isChecked() ? 1 : 0;
        int maintainWorkOrderSendStatus = binding.sbWorkOrderSend.isChecked() ? 1 : 0;
        int maintainWoprocessCheckStatus = binding.sbWorkOrderCheck.isChecked() ? 1 : 0;

        RetrofitManager.getService().updateMaintenanceSoundStatus(maintainWorkOrderDisposeStatus,
                maintainWorkOrderSendStatus, maintainWoprocessCheckStatus)
                .compose(RxUtils.bindUntilDestroy(this))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<Object>(true) {
                    @Override
                    public void onSuccess(Object o) {
                        showMessage("修改成功");
                    }
                });

    }

    /**
     * Needs no extras, because all state is fetched from the server in initData.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, MainOrderSoundActivity.class));

    }

}
