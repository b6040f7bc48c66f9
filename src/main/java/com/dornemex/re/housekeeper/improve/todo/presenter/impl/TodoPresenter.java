/*
 * Fetches the home-page to-do data and turns it into the list and the count the to-do view shows.
 * refreshTodoList sends the request, then hands a successful answer to loadTodoList through
 * taskBeanTransformer. On the way, taskBeanTransformer gives the count to the view and posts it on
 * the event bus. Each subscription is bound to the view's lifetime, so no callback reaches a
 * destroyed view.
 */
package com.dornemex.re.housekeeper.improve.todo.presenter.impl;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.lib.vp.BasePresenter;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.HttpCallback;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.todo.bean.TodoBean;
import com.dornemex.re.housekeeper.improve.todo.bean.TodoTaskBean;
import com.dornemex.re.housekeeper.improve.todo.contract.contract.TodoContract;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import app.bean.IntHolder;
import app.rx.RxTransformers;

import bus.EventBusHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Loads the to-do list (getHomePageCountInfo) for the to-do page. The count goes to the view and,
 * as an IntHolder event, to the home screen's badge and the work page.
 */
public class TodoPresenter extends ValueHolder<TodoContract.View> implements BasePresenter {
    /**
     * Sent as the second argument of getHomePageCountInfo on every refresh.
     */
    private static final String SCOPE = "4";

    public TodoPresenter(TodoContract.View value) {
        super(value);
    }

    @Override
    public void start() {
    }

    /**
     * Asks the server for the list again. current is the list on screen: when the request fails
     * and nothing is shown yet, the error page appears, otherwise the list stays with a message.
     */
    public void refreshTodoList(List<TodoBean> current, boolean showLoading) {
        if (showLoading) {
            value.showLoading();
        }
        // The request carries the device's current local time, formatted in the default locale,
        // for example "2024-05-01 08:30:00".
        String currTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        // bindUntilDestroy ends the call when the view is destroyed. The io/main transformer then
        // runs the network work off the main thread and delivers onSuccess and onFailure on it.
        RetrofitManager.getService().getHomePageCountInfo(currTime, SCOPE)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<TodoTaskBean>() {
                    @Override
                    public void onSuccess(TodoTaskBean taskBean) {
                        if (taskBean == null) {
                            value.setListData(new ArrayList<>());
                            return;
                        }
                        // Goes through loadTodoList so the count is set and posted and a null
                        // resultList becomes empty. Loading is not shown again because any loading
                        // page is already up.
                        loadTodoList(Observable.just(taskBean).compose(taskBeanTransformer()), false);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The base observer's failure handling runs first, then this method picks
                        // between the error page and a message.
                        super.onFailure(code, msg);
                        // With an empty or null current list there is nothing to keep, so the
                        // whole page turns into the error view.
                        if (ListUtils.isEmpty(current)) {
                            value.showNetErrorView();
                        } else {
                            HttpCallback.showMsg(msg);
                        }
                    }
                });
    }

    /**
     * Shows the list the source gives.
     */
    public void loadTodoList(Observable<List<TodoBean>> source, boolean showLoading) {
        if (showLoading) {
            value.showLoading();
        }
        // No scheduler is applied here, so the list is delivered on whatever thread the source
        // emits on. Any error from the source shows the net error view.
        source.compose(RxUtils.bindUntilDestroy(value))
                .subscribe(list -> value.setListData(list), throwable -> value.showNetErrorView());
    }

    /**
     * Turns the server's answer into the list, handing the count on on the way.
     */
    public ObservableTransformer<TodoTaskBean, List<TodoBean>> taskBeanTransformer() {
        // The map runs once per answer, on the thread the upstream emits on. From refreshTodoList
        // that is the main thread, because Observable.just is subscribed inside onSuccess.
        return upstream -> upstream.map(taskBean -> {
            value.setTodoCount(taskBean.todoCount);
            // Every mapped answer posts the count, even when it has not changed.
            EventBusHelper.getInstance().post(new IntHolder(taskBean.todoCount));
            List<TodoBean> list = taskBean.resultList;
            // A missing resultList becomes an empty list, so setListData shows the empty page
            // instead of receiving null.
            return list == null ? new ArrayList<TodoBean>() : list;
        });
    }
}
