package com.dornemex.re.housekeeper.improve.todo.view;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import log.LogUtils;
import com.dornemex.lib.listener.EmptyCallback;
import com.dornemex.lib.listener.LoadingCallback;
import com.dornemex.lib.listener.ErrorCallback;
import com.dornemex.lib.gui.BaseActivity;
import com.dornemex.lib.vp.BasePresenter;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.event.TodoRefreshEvent;
import com.dornemex.re.housekeeper.improve.todo.bean.AnimStatus;
import com.dornemex.re.housekeeper.improve.todo.bean.TodoBean;
import com.dornemex.re.housekeeper.improve.todo.bean.TodoTaskBean;
import com.dornemex.re.housekeeper.improve.todo.contract.contract.TodoContract;
import com.dornemex.re.housekeeper.improve.todo.presenter.impl.TodoPresenter;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;
import com.dornemex.re.housekeeper.service.OfflineTaskService;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待办列表页面
 *
 */
public class TodoActivity extends BaseActivity implements TodoContract.View {
	private static final String EXTRA_TASK_BEAN = "key_task_bean";
	@BindView(R.id.rv_todo)
	RecyclerView mRvTodo;
	boolean isFirstResume = true;
	@BindView(R.id.refresh_layout)
	SmartRefreshLayout mRefreshLayout;
	private TodoRvAdapter adapter;

	/**
	 * Set in onServiceConnected; while it is null, markRunningTasks leaves every action unmarked.
	 */
	private OfflineTaskService mTaskService;
	private TaskFinishReceiver taskReceiver;
	private TaskServiceConnection serviceConnection;

	private TodoTaskBean taskBean;

	@Override
	protected BasePresenter initPresenter() {
		return createPresenter();
	}

	public static void show(Context context) {
		context.startActivity(new Intent(context, TodoActivity.class));
	}

	public static void show(Context context, TodoTaskBean bean) {
		Intent intent = new Intent(context, TodoActivity.class);
		intent.putExtra(EXTRA_TASK_BEAN, bean);
		context.startActivity(intent);
	}

	protected TodoPresenter createPresenter() {
		return new TodoPresenter(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_todo;
	}

	@Override
	protected void initData() {
		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		if (intent != null) {
			Serializable serializable = intent.getSerializableExtra(EXTRA_TASK_BEAN);
			if (serializable instanceof TodoTaskBean) {
				taskBean = (TodoTaskBean) serializable;
			}
		}
	}

	@Override
	protected void initView() {
		setTitle(R.string.title_todo);
		adapter = new TodoRvAdapter();
		mRvTodo.setLayoutManager(new LinearLayoutManager(this));
		adapter.bindToRecyclerView(mRvTodo);
		mRefreshLayout.setEnableLoadMore(false);
		mRefreshLayout.setOnRefreshListener(this::onRefresh);
		// Wrapping the refresh layout lets the loading, empty and error views take its place;
		// LoadSir calls onRetry to reload from them.
		loadService = LoadSir.getDefault().register(mRefreshLayout, this::onRetry);
	}

	/**
	 * Pull-to-refresh passes null data with false, while onRetry passes true.
	 */
	private void onRefresh(RefreshLayout refreshLayout) {
		((TodoPresenter) presenter).refreshTodoList(null, false);
	}

	private void onRetry(View v) {
		((TodoPresenter) presenter).refreshTodoList(null, true);
	}

	@Override
	protected void registerListeners() {
		// 注册广播
		taskReceiver = new TaskFinishReceiver();
		IntentFilter filter = new IntentFilter("action_task_finish");
		registerReceiver(taskReceiver, filter);
		// 绑定Service
		Intent serviceIntent = new Intent();
		serviceIntent.setClass(this, OfflineTaskService.class);
		serviceConnection = new TaskServiceConnection();
		// BIND_AUTO_CREATE creates the service if needed, but mTaskService stays null until the
		// connection callback arrives.
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 不是首次进入才需要刷新
		if (!isFirstResume) {
			((TodoPresenter) presenter).refreshTodoList(adapter.getData(), false);
		} else {
			isFirstResume = false;
			if(taskBean != null){
				setTodoCount(taskBean.todoCount);
				((TodoPresenter) presenter).loadTodoList(Observable.just(taskBean)
						.compose(((TodoPresenter) presenter).taskBeanTransformer()), false);
			}else{
				((TodoPresenter) presenter).refreshTodoList(adapter.getData(), true);
			}
		}
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放Service
		mTaskService = null;
		// Each release here pairs with a registration in registerListeners or initData, so both
		// must have run before the activity is destroyed.
		unbindService(serviceConnection);
		// 注销广播接收
		unregisterReceiver(taskReceiver);
		// 注销EventBus
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void setListData(final List<TodoBean> list) {
		// A null or empty list shows the empty view, so showTodoList never
		// runs for it. Marking runs off the main thread, and rendering goes back to the main
		// thread.
		if (list == null) {
			loadService.showCallback(EmptyCallback.class);
			return;
		}
		Observable.just(list)
				// 列表是否有数据
				.takeWhile(this::hasData)
				// 切换线程
				.observeOn(Schedulers.io())
				// 标记运行中的任务
				.map(this::markRunningTasks)
				// 切换线程
				.observeOn(AndroidSchedulers.mainThread())
				// 展示待办列表
				.subscribe(this::showTodoList, TodoActivity::logError);
	}

	/**
	 * 待办列表是否有数据，若无数据则更新UI
	 */
	private boolean hasData(List list) throws Exception {
		// Runs before the switch to the io thread; returning false completes the stream, so
		// markRunningTasks and showTodoList are skipped.
		if (ListUtils.isEmpty(list)) {
			loadService.showCallback(EmptyCallback.class);
			return false;
		}
		return true;
	}

	/**
	 * 遍历待办列表，标记运行中任务
	 */
	private List markRunningTasks(List list) throws Exception {
		// action1 is checked only when it has an animType, action2 whenever it exists. A running
		// task's action gets AnimStatus.START, and other actions keep their status. The beans are
		// changed in place and the same list is returned.
		if (mTaskService != null) {
			for (TodoBean bean : (List<TodoBean>) list) {
				TodoBean.ActionBean action1 = bean.getAction1();
				TodoBean.ActionBean action2 = bean.getAction2();
				if (action1 != null && action1.animType != null) {
					if (mTaskService.isTaskRunning(action1.url)) {
						action1.animStatus = AnimStatus.START;
					}
				}
				if (action2 != null) {
					if (mTaskService.isTaskRunning(action2.url)) {
						action2.animStatus = AnimStatus.START;
					}
				}
			}
		}
		return list;
	}

	/**
	 * 展示待办列表
	 */
	private void showTodoList(List list) throws Exception {
		// Ends any pull-to-refresh animation and swaps the status view back to the list before the
		// data is set.
		mRefreshLayout.finishRefresh();
		loadService.showCallback(SuccessCallback.class);
		adapter.setNewData(list);
		adapter.replaceData(list);
	}

	/**
	 * 记录发生的错误信息
	 */
	private static void logError(Throwable throwable) throws Exception {
		LogUtils.e("待办列表出错", throwable);
	}

	private void updateTodoCountText(int count) {
		// For example, a count of 3 fills the argument of title_todo_with_count with 3.
		tvTodoCount.setText(getString(R.string.title_todo_with_count, count));
	}

	@Override
	public void setTodoCount(int count) {
		// A count of zero or below leaves the text unchanged. Posting to the view runs the update
		// on the main thread.
		if (count > 0) {
			tvTodoCount.post(() -> updateTodoCountText(count));
		}
	}

	@Override
	public void showNetErrorView() {
		loadService.showCallback(ErrorCallback.class);
	}

	@Override
	public void showLoading() {
		super.showLoading();
		loadService.showCallback(LoadingCallback.class);
	}

	/**
	 * Delivered on the main thread, so the refresh starts there and reuses the adapter's data, as
	 * later resumes do.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(TodoRefreshEvent event) {
		LogUtils.d("onEvent:TodoRefreshDeviceTaskEvent");
		((TodoPresenter) presenter).refreshTodoList(adapter.getData(), false);
	}

	class TaskFinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without a from_url value are ignored; otherwise the adapter is told the
			// url of the finished task.
			if (intent != null) {
				String url = intent.getStringExtra("from_url");
				if (!TextUtils.isEmpty(url)) {
					adapter.onTaskFinish(url);
				}
			}
		}
	}

	class TaskServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			LogUtils.d("inspection onServiceConnected");
			mTaskService = ((OfflineTaskService.TaskBinder) service).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}
}
