/*
 * Shows four on/off switches for work-order notification sounds and keeps them in step with the
 * server. initData first requests the saved states. When that request succeeds, it sets each
 * switch, sets isFetchedData and turns the switch effects on. After that, any toggle sends all
 * four current states back as 1 or 0. On API 23 and above it also asks the user to exempt the app
 * from battery optimization. The auto-start and FAQ labels open a confirm dialog and a help
 * screen.
 */
package com.dornemex.re.housekeeper.improve.common.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.ActivityWorkOrderSoundBinding;
import com.dornemex.re.housekeeper.improve.common.bean.WorkOrderNotifyStatusBean;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;
import com.dornemex.re.housekeeper.utils.AutoStartPermissionHelper;
import com.dornemex.re.housekeeper.widget.dialog.ConfirmDialog;

import app.ui.Starter;
import app.rx.RxTransformers;

public class WorkOrderSoundActivity extends BaseActivity<Starter, ActivityWorkOrderSoundBinding> implements View.OnClickListener {

    @Override
    public Starter getPresenter() {
        // No presenter is used; both network calls go straight through RetrofitManager.
        return null;
    }

    @Override
    public void initData() {
        // The request is asynchronous, so the switches stay without effect until its onSuccess
        // runs.
        fetchStatus();

        //申请加入白名单
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The per-app battery optimization exemption exists only from API 23, so older devices
            // skip both the check and the request.
            boolean ignoring = isIgnoringBatteryOptimizations();
            if (!ignoring) {
                requestIgnoreBatteryOptimizations();
            }
        }

    }

    @Override
    public void initListener() {
        // Each switch runs the same updateStatus, which sends all four states, so changing one
        // also resends the other three.
        binding.sbWorkOrderAdd.setOnCheckedChangeListener((view, isChecked) -> updateStatus());
        binding.sbWorkOrderSend.setOnCheckedChangeListener((view, isChecked) -> updateStatus());
        binding.sbWorkOrderPrompt.setOnCheckedChangeListener((view, isChecked) -> updateStatus());
        binding.sbWorkOrderGrab.setOnCheckedChangeListener((view, isChecked) -> updateStatus());

        binding.tvFaq.setOnClickListener(this);
        binding.tvAutoStart.setOnClickListener(this);
    }

    @Override
    public void initView() {
        setTitle(R.string.setting_title_work_order_sound);
        // Effects stay off until the server state is loaded; onSuccess in fetchStatus turns them
        // back on.
        binding.sbWorkOrderAdd.setEnableEffect(false);
        binding.sbWorkOrderSend.setEnableEffect(false);
        binding.sbWorkOrderPrompt.setEnableEffect(false);
        binding.sbWorkOrderGrab.setEnableEffect(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Auto-start is only attempted after the user confirms the dialog; cancelling does
        // nothing.
        if (id == R.id.tv_auto_start) {
            //自启动
            new ConfirmDialog.Builder()
                    .setContent("为了保证及时收到推送消息,管家助手需要开启自启动权限,是否去开启?")
                    .setConfirmListener(() -> AutoStartPermissionHelper.getInstance().tryAutoStart(this)).build(this).show();

        } else if (id == R.id.tv_faq) {
            PushFAQActivity.show(this);
        }

    }

    /**
     * Stays false until the fetch succeeds, and updateStatus refuses to send while it is false. If
     * the fetch fails, it never becomes true and every toggle shows the wait toast.
     */
    boolean isFetchedData;

    /**
     * 获取工单提示音设置状态
     */
    private void fetchStatus() {
        RetrofitManager.getService()
                .getWorkOrderSoundStatus()
                .compose(RxUtils.bindUntilDestroy(this))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<WorkOrderNotifyStatusBean>(true) {
                    @Override
                    public void onSuccess(WorkOrderNotifyStatusBean bean) {
                        // Only the string "1" means on; any other value, including null, leaves
                        // the switch off because "1".equals is null-safe.
                        if ("1".equals(bean.workOrderADDStatus)) {
                            binding.sbWorkOrderAdd.setChecked(true);
                        } else {
                            binding.sbWorkOrderAdd.setChecked(false);
                        }

                        if ("1".equals(bean.workOrderSendStatus)) {
                            binding.sbWorkOrderSend.setChecked(true);
                        } else {
                            binding.sbWorkOrderSend.setChecked(false);
                        }

                        binding.sbWorkOrderPrompt.setChecked("1".equals(bean.woProcessPressStatus));
                        binding.sbWorkOrderGrab.setChecked("1".equals(bean.workOrderGrabStatus));


                        // The flag is set only after all four switches hold the server values, so
                        // updates sent later start from real data.
                        isFetchedData = true;
                        binding.sbWorkOrderAdd.setEnableEffect(true);
                        binding.sbWorkOrderSend.setEnableEffect(true);
                        binding.sbWorkOrderPrompt.setEnableEffect(true);
                        binding.sbWorkOrderGrab.setEnableEffect(true);

                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isIgnoringBatteryOptimizations() {
        // Stays false when the PowerManager is unavailable, so initData then shows the exemption
        // request.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    /**
     * 启动
     *
     * @param context
     */
    public static void show(Context context) {
        // Plain explicit intent with no extras, matching the empty initBundleData.
        Intent intent = new Intent(context, WorkOrderSoundActivity.class);
        context.startActivity(intent);
    }

    private void updateStatus() {
        // Guards against sending the default switch states before the real ones are loaded.
        if (!isFetchedData) {
            Toast.makeText(this, "正在初始化,请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        // Example: Add on, Send off, Prompt on, Grab off sends (1, 0, 1, 0).
        int workOrderADDStatus = binding.sbWorkOrderAdd.isChecked() ? 1 : 0;
        int workOrderSendStatus = binding.sbWorkOrderSend.isChecked() ? 1 : 0;
        int woProcessPressStatus = binding.sbWorkOrderPrompt.isChecked() ? 1 : 0;
        int workOrderGrabStatus = binding.sbWorkOrderGrab.isChecked() ? 1 : 0;

        RetrofitManager.getService()
                .updateWorkOrderSoundStatus(workOrderADDStatus,
                        workOrderSendStatus,
                        woProcessPressStatus,
                        workOrderGrabStatus)
                .compose(RxUtils.bindUntilDestroy(this))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver(true) {
                    @Override
                    public void onSuccess(Object bean) {
                        showMessage("修改成功");
                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestIgnoreBatteryOptimizations() {
        // If no activity handles the settings action, startActivity throws; the exception is
        // caught and printed so this screen stays open.
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The "package:" URI names this app as the one to exempt.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public ActivityWorkOrderSoundBinding createBinding() {
        return ActivityWorkOrderSoundBinding.inflate(getLayoutInflater());
    }
}
