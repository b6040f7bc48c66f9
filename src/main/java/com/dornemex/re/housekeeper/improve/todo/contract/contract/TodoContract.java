package com.dornemex.re.housekeeper.improve.todo.contract.contract;

import com.dornemex.lib.vp.IView;
import com.dornemex.re.housekeeper.improve.todo.bean.TodoBean;

import app.ui.Starter;

import java.util.List;

public interface TodoContract {

    interface View extends IView {
        /**
         * 设置列表数据
         */
        void setListData(List<TodoBean> datas);

        /**
         * 设置待办数量
         */
        void setTodoCount(int todoCount);
    }

    interface TodoListCallback extends Starter {
        /**
         * 加载待办列表完成
         */
        void onTodoLoaded(List<TodoBean> beans, boolean hasOfflineTask);
    }

}
