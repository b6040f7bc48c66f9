/*
 * Shows the to-do list with pull-to-refresh and reloads it whenever the page becomes visible again
 * or an AbstractMarker event arrives. The presenter pushes the count and the list back through
 * setTodoCount and setListData. setListData then skips empty lists, marks the actions still
 * running in the activity's task service off the main thread, and shows the result on the main
 * thread. The fragment registers on the event bus in initBundleData and unregisters in onDestroy.
 */
package com.dornemex.re.housekeeper.improve.todo.view.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.lib.gui.BaseFragment;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.databinding.FragmentTodoBinding;
import com.dornemex.re.housekeeper.improve.main.view.activity.MainActivity;
import com.dornemex.re.housekeeper.improve.todo.bean.AnimStatus;
import com.dornemex.re.housekeeper.improve.todo.bean.TodoBean;
import com.dornemex.re.housekeeper.improve.todo.contract.contract.TodoContract;
import com.dornemex.re.housekeeper.improve.todo.presenter.impl.TodoPresenter;
import com.dornemex.re.housekeeper.improve.todo.view.TodoRvAdapter;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.service.OfflineTaskService;
import com.kingja.loadsir.callback.SuccessCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.bean.AbstractMarker;

import bus.EventBusHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import listener.UrlFinishListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待办页（首页第一页）: the to-do list with its sync and upload actions. Actions whose task is still
 * running in OfflineTaskService (bound by MainActivity) keep their running animation; the
 * "action_task_finish" broadcast reaches the page through MainActivity as onFinishUrl.
 */
public class TodoFragment extends BaseFragment<TodoPresenter, FragmentTodoBinding> implements TodoContract.View, UrlFinishListener {
    /**
     * Taken from the binding in initView; null before that.
     */
    RecyclerView mRvTodo;
    SmartRefreshLayout mRefreshLayout;
    private TodoRvAdapter adapter;
    /**
     * The first showing is loaded by initData; every later showing refreshes the list.
     */
    private boolean isFirstVisible = true;
    /**
     * Set by the presenter before the list arrives and read only by getTodoTitle. It stays 0 until
     * the first successful answer.
     */
    private int mTodoCount;

    public static TodoFragment newInstance() {
        return new TodoFragment();
    }

    @Override
    public FragmentTodoBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentTodoBinding.inflate(inflater, container, false);
    }

    @Override
    public TodoPresenter getPresenter() {
        return new TodoPresenter(this);
    }

    @Override
    public void initBundleData() {
        // Must be matched by the unregister in onDestroy, or the bus keeps a reference to this
        // fragment.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public void initView() {
        mRvTodo = binding.rvTodo;
        mRefreshLayout = binding.refreshLayout;
        adapter = new TodoRvAdapter();
        mRvTodo.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter attaches itself to the RecyclerView.
        adapter.bindToRecyclerView(mRvTodo);
        // Only pull-down refresh is used; the whole list comes in one request.
        mRefreshLayout.setEnableLoadMore(false);
        // Passes the list on screen, so a failed refresh keeps it and shows a message instead of
        // the error page.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.refreshTodoList(adapter.getData(), false));
    }

    @Override
    public View getContainerView() {
        return mRefreshLayout;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // The first load shows the loading page; every later refresh does not.
        mPresenter.refreshTodoList(adapter.getData(), true);
    }

    @Override
    public void userVisibleAction(boolean isVisibleToUser) {
        // adapter is null until initView has run, and a refresh before that would pass a null
        // list.
        if (!isVisibleToUser || !isCreated() || adapter == null) {
            return;
        }
        // initData has already started the first load, so the first visible call only clears the
        // flag.
        if (isFirstVisible) {
            isFirstVisible = false;
        } else {
            mPresenter.refreshTodoList(adapter.getData(), false);
        }
    }

    /**
     * Title of the home toolbar on this page: "待办(n)" while there are to-dos, else null.
     */
    public String getTodoTitle() {
        // getString needs the fragment to be attached. For example, mTodoCount 3 formats
        // title_todo_with_count with "3".
        if (mTodoCount > 0 && isAdded()) {
            return getString(R.string.title_todo_with_count, String.valueOf(mTodoCount));
        }
        return null;
    }

    @Override
    public void setTodoCount(int todoCount) {
        mTodoCount = todoCount;
    }

    @Override
    public void setListData(List<TodoBean> list) {
        // An empty list shows the empty page; otherwise running tasks are marked off the main
        // thread and the list is shown on it.
        Observable.just(list)
                .takeWhile(this::hasData)
                .observeOn(Schedulers.io())
                .map(this::markRunningTasks)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showTodoList, Throwable::printStackTrace);
    }

    /**
     * Runs on the caller's thread before the switch to io. An empty list ends the refresh spinner
     * and shows the empty page there, then stops the chain.
     */
    private boolean hasData(List<TodoBean> list) {
        if (ListUtils.isEmpty(list)) {
            finishRefresh();
            if (mLoadService != null) {
                mLoadService.showCallback(EmptyCallback.class);
            }
            return false;
        }
        return true;
    }

    private List<TodoBean> markRunningTasks(List<TodoBean> list) {
        // Without MainActivity or its bound service the list is shown unmarked.
        OfflineTaskService taskService = getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).mTaskService : null;
        if (taskService != null) {
            for (TodoBean bean : list) {
                TodoBean.ActionBean action1 = bean.getAction1();
                TodoBean.ActionBean action2 = bean.getAction2();
                // action1 is only marked when it has an animType. action2 is marked on its URL
                // alone.
                if (action1 != null && action1.animType != null && taskService.hasUrl(action1.url)) {
                    action1.animStatus = AnimStatus.START;
                }
                if (action2 != null && taskService.hasUrl(action2.url)) {
                    action2.animStatus = AnimStatus.START;
                }
            }
        }
        return list;
    }

    private void showTodoList(List<TodoBean> list) {
        // The list can arrive after the view is gone; binding is null then and the result is
        // dropped.
        if (binding == null) {
            return;
        }
        finishRefresh();
        if (mLoadService != null) {
            // Replaces any loading, empty or error page with the list.
            mLoadService.showCallback(SuccessCallback.class);
        }
        // Replaces the whole data set rather than merging.
        adapter.setNewData(list);
    }

    private void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showNetErrorView() {
        // Stops the pull-to-refresh spinner before the base error page is shown.
        finishRefresh();
        super.showNetErrorView();
    }

    @Override
    public void onFinishUrl(String url) {
        if (adapter != null) {
            // Ends the running animation of whichever actions use this URL.
            adapter.finishTask(url);
        }
    }

    /**
     * Posted when an action's finish animation ends: the list is loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AbstractMarker marker) {
        // A marker can arrive before the view and presenter exist; isCreated keeps the refresh
        // from running then.
        if (isCreated()) {
            mPresenter.refreshTodoList(adapter.getData(), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }
}
