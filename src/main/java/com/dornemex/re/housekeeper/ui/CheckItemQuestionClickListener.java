/*
 * Opens the question picker for one problem row once the row has a check item. The item and any
 * current question are read from tags on views inside childView, and the row's id goes out as
 * indexId. The result returns to ReturnCheckProblemActivity.onActivityResult with request code 33,
 * which sets the question on the row whose view id matches.
 */
package com.dornemex.re.housekeeper.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.model.CheckItemQuestionEntity;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;

public class CheckItemQuestionClickListener implements View.OnClickListener {
    public final ReasonChangeListener reasonListener;
    /**
     * Root view of the row. Lookups are scoped to it, so each row reads only its own item and
     * question.
     */
    public final View childView;
    public final int childIdCounter;
    public CheckItemQuestionClickListener(ReasonChangeListener reasonListener, View childView, int childIdCounter) {
        this.reasonListener = reasonListener;
        this.childView = childView;
        this.childIdCounter = childIdCounter;
    }
    @Override
    public void onClick(View v) {
        TextView tvItem = childView.findViewById(R.id.tv_check_item);
        CheckItemEntity checkItemEntity = (CheckItemEntity) tvItem.getTag();
        // Without an item tag whose id is non-empty, a toast asks for the check item and no picker
        // is opened.
        if (checkItemEntity != null && !MaxLengthWatcher.isEmptyValue(checkItemEntity.id)) {
            // 获取当前检查项问题实体
            TextView tvQuestion = childView.findViewById(R.id.tv_check_item_question);
            // Null when no question has been picked yet, for example right after a part or item
            // change cleared the tag.
            CheckItemQuestionEntity checkItemQuestionEntity = (CheckItemQuestionEntity) tvQuestion.getTag();
            // 创建 Intent 并传递数据
            Intent intent = new Intent();
            intent.setClass(reasonListener.activity, CheckItemQuestionActivity.class);
            intent.putExtra("CheckItemEntity", checkItemEntity);
            intent.putExtra("CheckItemQuestionEntity", checkItemQuestionEntity);
            intent.putExtra("indexId", String.valueOf(childIdCounter));
            reasonListener.activity.startActivityForResult(intent, 33);
        } else {
            // 弹出提示
            Toast.makeText(reasonListener.activity, reasonListener.activity.getString(R.string.can_not_null_header) + reasonListener.activity.getString(R.string.check_item_title), Toast.LENGTH_SHORT).show();
        }
    }
}
