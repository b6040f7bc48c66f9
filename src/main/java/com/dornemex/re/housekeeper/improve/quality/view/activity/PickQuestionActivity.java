/*
 * Hosts QualityTaskFragment in pick mode across all quality cycles and returns the tasks ticked
 * there to the caller. show() starts it for a result under REQ_PICK_QUESTION; initView adds the
 * fragment, and the confirm button reads its selection and sends it back as "selectedTask" with
 * RESULT_OK.
 */
package com.dornemex.re.housekeeper.improve.quality.view.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.dornemex.lib.gui.SimpleActivity;
import com.dornemex.re.housekeeper.databinding.ActivityPickQuestionBinding;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityCycle;
import com.dornemex.re.housekeeper.improve.quality.bean.QualityTaskBean;
import com.dornemex.re.housekeeper.improve.quality.view.fragment.QualityTaskFragment;

import java.util.ArrayList;

import statusbar.StatusBarUtils;

/**
 * 问题归属界面
 */
public class PickQuestionActivity extends SimpleActivity<ActivityPickQuestionBinding> {

    public static final int REQ_PICK_QUESTION = 1004;

    private QualityTaskFragment mQualityTaskFragment;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, PickQuestionActivity.class);
        activity.startActivityForResult(intent, REQ_PICK_QUESTION);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // TODO 批量转交
        binding.btnBatchTransfer.setOnClickListener(v -> {

        });

        // TODO 批量闭环
        binding.btnBatchClose.setOnClickListener(v -> {

        });

        binding.btnConfirm.setOnClickListener(v -> {
            // Without the fragment the button does nothing.
            if (mQualityTaskFragment != null) {
                ArrayList<QualityTaskBean> selectedTask = mQualityTaskFragment.getSelectedTask();
                // An empty selection shows a prompt and keeps the page open.
                if (selectedTask.size() == 0) {
                    showMessage("请选择任务");
                    return;
                }
                Intent intent = new Intent();
                // The ArrayList goes in through the Serializable overload of putExtra.
                intent.putExtra("selectedTask", selectedTask);
                setResult(RESULT_OK, intent);
                finish();
                showMessage("选择成功");
            }
        });
    }

    @Override
    public void initView() {
        StatusBarUtils.setupStatusBar(this);

        // 填充QualityTaskFragment
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mQualityTaskFragment = QualityTaskFragment.newInstance(QualityCycle.ALL, QualityTaskFragment.PAGE_PICK);
        fragmentTransaction.add(binding.flContainer.getId(), mQualityTaskFragment);
        // commitNow attaches the fragment synchronously, so mQualityTaskFragment is in place
        // before any confirm click reads it.
        fragmentTransaction.commitNow();


        setTitle("问题归属");
    }

    @Override
    public ActivityPickQuestionBinding createBinding() {
        return ActivityPickQuestionBinding.inflate(getLayoutInflater());
    }

}
