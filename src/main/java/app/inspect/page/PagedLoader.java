/*
 * Drives a paged list: subclasses supply three fetch hooks, and three AsyncTask classes run them
 * off the main thread. Each task converts the StateHolder into a PageResult and reports a code to
 * onResult or onSimpleResult on the main thread. items holds everything received, and pageCount is
 * compared with items.size() to decide whether more remain. requestCount tracks the page being
 * asked for, and listener must be set by refresh or loadMore before results arrive.
 */
package app.inspect.page;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.utils.StateHolder;

import java.util.ArrayList;

import paging.DataListener;
import paging.PageResult;
import paging.ResultCallback;
import app.remote.HousekeeperApi;

public abstract class PagedLoader implements DataListener<BaseEntity>, ResultCallback<PageResult<BaseEntity>> {

	public boolean loading;

	public HousekeeperApi client = null;
	public DataListener.ListCallback<BaseEntity> listener;
	public ArrayList<BaseEntity>items = new ArrayList<BaseEntity>();
	/**
	 * Total that loadMore compares items.size() against; fetched pages set it from
	 * StateHolder.count, and an empty page shrinks it to items.size().
	 */
	public int pageCount;
	public PageView view;
	public boolean showErrors = false;
	/**
	 * First-page and refresh tasks reset this to 1, and each next-page task increments it before
	 * fetching. A retry decrements it first so the same page is requested again.
	 */
	public int requestCount;
	public Activity activity;
	public View rootView;
	public PagedLoader(Activity activity, View rootView) {
		client = new HousekeeperApi(activity);
		this.activity=activity;
		this.rootView=rootView;
	}

	/**
	 * 加载失败时，显示提示信息
	 */
	private void showEmptyState() {
		if (view != null) {
			view.showEmpty();
		}
	}

	/**
	 * 显示正常数据视图。
	 */
	private void showContentState() {
		if (view != null) {
			view.showContent();
		}
	}
	
	@Override
	public void loadMore(DataListener.ListCallback<BaseEntity> listener) {
		// Fetches more only while fewer items are held than pageCount; with nothing held it
		// returns, so the first page must come from refresh. Example: 20 held and pageCount 50
		// starts a fetch.
		if (items.size() < pageCount) {
			if (items.size() == 0) {
				return;
			}
			this.listener.setLoading(true);
			loading = true;
			this.listener = listener;
			new NextPageTask(this).execute(items.size());
		}
	}

	@Override
	public void refresh(DataListener.ListCallback<BaseEntity> listener) {
		// With no items held, the first-page fetch starts; otherwise the cached items are replayed
		// to the given callback without a request, and the stored listener is left unchanged.
		if (items.isEmpty()) {
			this.listener = listener;
			new FirstPageTask(this).execute();
		}
		else {
			listener.showItems(items);
		}
	}
	
	@Override
	public int getPageCount() {
		return pageCount;
	}
	
	public void refreshData(long pageSize) {
		new RefreshTask(this).execute();
	}

	public abstract StateHolder fetchFirstPage()throws Exception;

	public abstract StateHolder fetchPage()throws Exception;
	public abstract StateHolder fetchRefreshPage()throws Exception;

	/**
	 * Resets requestCount to 1 and fetches the first page. It returns null on an exception or any
	 * StateHolder index other than 2, which onPostExecute reports as code 3; a result is reported
	 * as code 1.
	 */
	public class FirstPageTask extends AsyncTask<Void, Void, PageResult<BaseEntity>> {

		public ResultCallback<PageResult<BaseEntity>> listener;

		public FirstPageTask(ResultCallback<PageResult<BaseEntity>> listener) {
			super();
			this.listener = listener;
		}

		@Override
		public PageResult<BaseEntity> doInBackground(Void... arg0) {
			try {
				requestCount = 1;
				StateHolder sh = new StateHolder();
				sh=fetchFirstPage();
				if(sh.index != 2)
				{
					return null;
				}
				pageCount = sh.count;
				ArrayList<BaseEntity> entitys = (ArrayList<BaseEntity>) sh.payload;
				PageResult<BaseEntity> pr = new PageResult<BaseEntity>();
				pr.pageCount = pageCount;
				pr.items = entitys;
				pr.message=sh.label;
				return pr;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(PageResult<BaseEntity> result) {
			if (result == null) {
				listener.onResult(3, result);
			} else {
				listener.onResult(1, result);
			}
		}
	}

	/**
	 * Raises requestCount before fetching and reports code 2 on success or 4 on failure; code 4
	 * makes onResult offer a retry.
	 */
	public class NextPageTask extends AsyncTask<Integer, Void, PageResult<BaseEntity>> {

		public ResultCallback<PageResult<BaseEntity>> listener;

		public NextPageTask(ResultCallback<PageResult<BaseEntity>> listener) {
			super();
			this.listener = listener;
		}

		@Override
		public PageResult<BaseEntity> doInBackground(Integer... arg0) {
			try {
				requestCount++;
				StateHolder sh = new StateHolder(); 
				sh = fetchPage();
				if(sh.index != 2)
				{
					return null;
				}
				ArrayList<BaseEntity> entitys = (ArrayList<BaseEntity>) sh.payload;
				PageResult<BaseEntity> pr = new PageResult<BaseEntity>();
				// A count of Integer.MAX_VALUE leaves the previous pageCount in place, so 50 stays
				// 50; any smaller count replaces it.
				if (sh.count < Integer.MAX_VALUE) {					
					pageCount = sh.count;
				}
				pr.pageCount = pageCount;
				pr.items = entitys;
				pr.message=sh.label;
				return pr;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		public void onPostExecute(PageResult<BaseEntity> result) {
			if (result == null) {
				listener.onResult(4, result);
			} else {
				listener.onResult(2, result);
			}
		}
	}
	
	
	/**
	 * Does the same reset and null-on-failure as the first-page task, but calls fetchRefreshPage
	 * and reports to onSimpleResult, so the result replaces the list instead of appending.
	 */
	public class RefreshTask extends AsyncTask<Long, Void, PageResult<BaseEntity>> {

		public ResultCallback<PageResult<BaseEntity>> listener;

		public RefreshTask(ResultCallback<PageResult<BaseEntity>> listener) {
			super();
			this.listener = listener;
		}

		@Override
		public PageResult<BaseEntity> doInBackground(Long... arg0) {
			try {
				requestCount = 1;
				StateHolder sh = new StateHolder();
				sh = fetchRefreshPage();
				if(sh.index != 2)
				{
					return null;
				}
				pageCount = sh.count;
				ArrayList<BaseEntity> entitys = (ArrayList<BaseEntity>) sh.payload;
				PageResult<BaseEntity> pr = new PageResult<BaseEntity>();
				pr.pageCount = pageCount;
				pr.items = entitys;
				pr.message=sh.label;
				return pr;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(PageResult<BaseEntity> result) {
			if (result == null) {
				listener.onSimpleResult(4, result);
			} else {
				listener.onSimpleResult(2, result);
			}
		}
		

	}

	/**
	 * index: 1 首页加载成功，2 下一页加载成功，3 首页加载失败，4 下一页加载失败
	 */
	@Override
	public void onResult(int index, PageResult<BaseEntity> result) {
		// The toast needs showErrors on and a non-empty message. Failures arrive as null results,
		// so they never produce one.
		if((result != null) && (result.message != null) && (!result.message.equals("")) && (showErrors))
		{
			Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show();
		}
		if (index == 2) {
			loading = false;
			if (pageCount == 0) {
				pageCount = result.pageCount;
			}
			if (result.items == null) {
				listener.setLoading(false);
				return;
			}
			else if (result.items.size()==0) {
				// An empty page marks the end: pageCount shrinks to items.size(), so loadMore's
				// size check fails from then on, e.g. 20 held and pageCount 50 becomes 20.
				pageCount = items.size();
				listener.setLoading(false);
				return;
			}else {
				items.addAll(result.items);
				listener.showItems(result.items);
			}
			showContentState();
		}
		else if (index == 1) {
			if (pageCount >= 1) {
				loading = false;
				if (pageCount == 0) {
					pageCount = result.pageCount;
				}
				if (result.items.size() == 0) {
					pageCount = items.size();
					listener.setLoading(false);
					return;
				}
				items.addAll(result.items);
				listener.showItems(result.items);
			} else {
				loading = false;
				listener.setLoading(false);
			}
			showContentState();
		}
		else if (index == 3) {
			showEmptyState();
		}
		
		else if(index == 4){
			showEmptyState();
			listener.setLoading(false);
			listener.setRetryVisible(true);
			
				Button btn_reload = (Button) listener.getRootView().findViewById(R.id.btn_reloading);
				btn_reload.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.setLoading(true);
						listener.setRetryVisible(false);
						// Undoes the failed task's increment so the rerun asks for the same page:
						// requestCount 3 after the failure drops to 2, and the task raises it back
						// to 3.
						requestCount--;
						new NextPageTask(PagedLoader.this).execute(items.size());
					}

				});
			}
		
	}
	/**
	 * index: 2 刷新成功，4 刷新失败
	 */
	@Override
	public void onSimpleResult(int index, PageResult<BaseEntity> result) {
		if (index == 2) {
			// Both the held items and the callback's list are emptied before adding, so a refresh
			// replaces the content; with null or empty items the list stays empty.
			items.clear();
			listener.clear();
			loading = false;
			if (pageCount == 0) {
				pageCount = result.pageCount;
			}
			if (result.items == null) {
				listener.setLoading(false);
				return;
			}
			else if (result.items.size()==0) {
				pageCount = items.size();
				listener.setLoading(false);
				return;
			}else {
				items.addAll(result.items);
				listener.replaceItems(result.items);
			}
			showContentState();
		}
		else if(index == 4)
		{
			showEmptyState();
			listener.replaceItems(null);
		}
		
	}
	public void setView(PageView view) {
		this.view = view;
	}
	public static abstract interface PageView {

		/**
		 * 显示内容视图
		 */
		void showContent();

		/**
		 * 显示内容为空，或加载失败视图
		 */
		void showEmpty();
	}
	public ArrayList<BaseEntity> getItems() {
		return items;
	}
	@Override
	public boolean isLoading() {
		return loading;
	}
	/**
	 * The first page is refetched from scratch; listener is used at once, so refresh or loadMore
	 * must already have set it.
	 */
	public void reload() {
		items.clear();
		listener.clear();
		listener.setLoading(false);
		new FirstPageTask(this).execute();
	}
	
}
