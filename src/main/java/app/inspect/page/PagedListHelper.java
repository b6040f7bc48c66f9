/*
 * Drives a paged list screen by running first-load, load-more and refresh requests as AsyncTasks
 * and turning each StateHolder response into a PageResult. It then applies that result to the list
 * and to the surrounding loading, empty and reload layouts. Subclasses supply the three fetches
 * through loadFirstPageData, loadPageData and loadAllPages. LoadTask reports code 1 or 3 and
 * LoadMoreTask code 2 or 4 to onTaskResult, while RefreshTask reports 2 or 4 to onRefreshResult.
 * The helper is the callback for all three tasks, and items and totalCount are shared state that
 * loadMore reads to decide whether another page exists.
 */
package app.inspect.page;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.remote.HousekeeperApi;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.BaseEntity;
import com.dornemex.re.housekeeper.utils.StateHolder;
import base.DataListener;
import paging.PageResult;
import paging.ResultCallback;

import java.util.ArrayList;

public abstract class PagedListHelper implements DataListener<BaseEntity>,
        ResultCallback<PageResult<BaseEntity>> {

    /**
     * onPageEnd fires after a page is appended or a first load completes, and onPageStart fires
     * when any of the three tasks fails.
     */
    public interface PagingListener {

        public void onPageEnd();

        public void onPageStart();
    }

    /**
     * Fetches the next page through loadPageData and reports code 2 with the page, or code 4 on
     * any failure, to onTaskResult.
     */
    public class LoadMoreTask extends
            AsyncTask<Integer, Void, PageResult<BaseEntity>> {

        public ResultCallback<PageResult<BaseEntity>> resultCallback;

        public LoadMoreTask(
                final ResultCallback<PageResult<BaseEntity>> callback) {
            this.resultCallback = callback;
        }

        @Override
        public PageResult<BaseEntity> doInBackground(Integer... params) {
            try {
                // The page counter advances before the request and is stepped back if the request
                // fails.
                requestPage += 1;
                StateHolder response = new StateHolder();
                //loadPageData 是抽象方法，在外层调用的时候会根据实际情况重写该方法
                // 使用LoadTask 加载数据
                //使用loadMoreTask加载更多数据
                response = loadPageData();
                // Only index 2 counts as success; any other index or any exception yields null,
                // which leads to the failure path in onPostExecute.
                if(response.index == 2){
                    ArrayList<BaseEntity> result = (ArrayList<BaseEntity>) response.payload;
                    PageResult<BaseEntity> pageResult = new PageResult<BaseEntity>();
                    // A count equal to Integer.MAX_VALUE is ignored and the earlier total is kept;
                    // for example, a known total of 50 stays 50 when the response count is
                    // Integer.MAX_VALUE.
                    if(response.count < Integer.MAX_VALUE){
                        totalCount = response.count;
                    }
                    pageResult.total = totalCount;
                    pageResult.items = result;
                    pageResult.message = response.label;
                    return pageResult;
                }else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }


        }

        @Override
        public void onPostExecute(PageResult<BaseEntity> result) {
            // Runs on the UI thread after doInBackground; a null result becomes code 4, so
            // onTaskResult shows the retry control.
            if (result == null) {
                requestPage -= 1;
                this.resultCallback.onTaskResult(4, result);
            } else {
                this.resultCallback.onTaskResult(2, result);
            }
        }
    }

    /**
     * Reloads through loadAllPages and reports to onRefreshResult rather than onTaskResult, with
     * code 2 on success or 4 on failure.
     */
    public class RefreshTask extends
            AsyncTask<Long, Void, PageResult<BaseEntity>> {

        public ResultCallback<PageResult<BaseEntity>> resultCallback;

        public RefreshTask(
                final ResultCallback<PageResult<BaseEntity>> callback) {
            this.resultCallback = callback;
        }

        @Override
        public PageResult<BaseEntity> doInBackground(Long... params) {
            try {
                // Refresh restarts paging from page 1, so a following load-more advances
                // requestPage to 2.
                requestPage = 1;

                StateHolder response = new StateHolder();
                response = loadAllPages();
                if(response.index == 2){
                    ArrayList<BaseEntity> result = (ArrayList<BaseEntity>) response.payload;
                    PageResult<BaseEntity> pageResult = new PageResult<BaseEntity>();
                    // Unlike load-more, the total is always taken from the response, even when it
                    // is Integer.MAX_VALUE.
                    totalCount = response.count;
                    pageResult.total = totalCount;
                    pageResult.items = result;
                    pageResult.message = response.label;
                    return pageResult;
                }else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(PageResult<BaseEntity> result) {
            if (result == null) {
                this.resultCallback.onRefreshResult(4, result);
            } else {
                this.resultCallback.onRefreshResult(2, result);
            }
        }
    }

    /**
     * Loads the first page through loadFirstPageData; code 1 carries the page and code 3 marks
     * failure, and onTaskResult uses the code to choose between the empty, list and reload
     * layouts.
     */
    public class LoadTask extends
            AsyncTask<Void, Void, PageResult<BaseEntity>> {

        public ResultCallback<PageResult<BaseEntity>> resultCallback;


        public LoadTask(final ResultCallback<PageResult<BaseEntity>> callback) {
            this.resultCallback = callback;
        }

        @Override
        public PageResult<BaseEntity> doInBackground(Void... params) {
            try {
                requestPage = 1; //现在请求的是第几页
                StateHolder response = new StateHolder();
                //加载第一页数据
                response = loadFirstPageData();
                if(response.index == 2){
                    ArrayList<BaseEntity> result = (ArrayList<BaseEntity>) response.payload;
                    PageResult<BaseEntity> pageResult = new PageResult<BaseEntity>();
                    // This count becomes the total that loadMore compares items.size() against,
                    // and a value below 1 makes onTaskResult show the empty layout.
                    totalCount = response.count;
                    pageResult.total = totalCount;
                    pageResult.items = result;
                    pageResult.message = response.label;
                    return pageResult;
                }else {
                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(PageResult<BaseEntity> result) {
            if (result == null) {
                this.resultCallback.onTaskResult(3, null);
            } else {
                this.resultCallback.onTaskResult(1, result);
            }
        }
    }

    public HousekeeperApi client = null;
    public ListCallback<BaseEntity> callback;
    public Activity activity;

    /**
     * Every item received so far across pages; loadMore uses its size to decide whether more
     * remain, and refresh shows it directly when it is non-empty.
     */
    public ArrayList<BaseEntity> items = new ArrayList<BaseEntity>();
    /**
     * Set by loadMore, cleared on a successful first page or next page, and reported by isLoading.
     */
    public boolean loading;
    public int requestPage;
    public View rootView;

    /**
     * Known item total; an empty page lowers it to items.size(), which makes later loadMore calls
     * return early.
     */
    public int totalCount;

    public boolean showToast = true;
    public PagingListener pagingListener;

    public PagedListHelper(Activity activity, View rootView) {
        this.client = new HousekeeperApi(activity);
        this.activity = activity;
        this.rootView = rootView;
    }

    /**
     * 加载更多时被调用的方法。
     *
     * @param callback
     */
    @Override
    public void loadMore(ListCallback<BaseEntity> callback) {
        // Returns early when every item is already loaded or nothing is loaded yet; for example,
        // 20 items with totalCount 20 stop here, and the first page has to come from refresh or
        // reload.
        if (items.size() >= totalCount || items.size() == 0) {
            return;
        }
        this.callback.setLoading(true);
        this.loading = true;
        this.callback = callback;

        // The helper is its own ResultCallback, so the page comes back through onTaskResult with
        // code 2 or 4.
        new LoadMoreTask(this).execute(items.size());
    }

    /**
     * 刷新时被调用的方法。
     *
     * @param callback
     */
    @Override
    public void refresh(ListCallback<BaseEntity> callback) {
        // An empty list starts a first load with the loading layout visible; otherwise the held
        // items are shown again without a request.
        if (items.isEmpty()) {
            if (rootView.findViewById(R.id.lyt_default_load) != null)
                rootView.findViewById(R.id.lyt_default_load)
                        .setVisibility(View.VISIBLE);
            if (rootView.findViewById(R.id.lyt_default_empty) != null)
                rootView.findViewById(R.id.lyt_default_empty)
                        .setVisibility(View.GONE);


            // The callback is set before the task starts because onTaskResult uses it when the
            // page arrives.
            this.callback = callback;
            new LoadTask(this).execute();
        }else {
            callback.showItems(items);
        }
    }

    @Override
    public int getTotal() {
        return totalCount;
    }

    /**
     *重新加载。
     */
    public void reload() {
        // Drops all loaded items and the callback's list, puts the layouts into the loading state
        // and starts a fresh first load; unlike refresh, every layout id used here must exist in
        // rootView.
        items.clear();
        callback.clear();
        rootView.findViewById(R.id.lyt_default_load_and_reload)
                .setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.lyt_default_load).setVisibility(
                View.VISIBLE);
        rootView.findViewById(R.id.lyt_default_empty).setVisibility(
                View.GONE);
        rootView.findViewById(R.id.lyt_default_reload).setVisibility(
                View.GONE);
        callback.setLoading(false);
        new LoadTask(this).execute();
    }

    /**
     * 刷新列表
     */
    public void fetchAsync(long period) {
        // The RefreshTask result replaces the whole list through onRefreshResult.
        new RefreshTask(this).execute();
    }

    public final void notifyPagingEnd() {
        if (pagingListener != null) {
            pagingListener.onPageEnd();
        }
    }

    public final void notifyPagingStart() {
        if (pagingListener != null) {
            pagingListener.onPageStart();
        }
    }

    /**
     * 显示列表数据
     * @param code
     * @param result
     */
    @Override
    public void onTaskResult(final int code, final PageResult<BaseEntity> result) {

        // Failures arrive with a null result, so only successful results can show their message as
        // a toast, and only while showToast is true.
        if(result != null){
            if(result.message != null && !result.message.equals("") && showToast){
                Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show();
            }
        }

        // Code 2 is a load-more page; totalCount is taken from result.total only if it is still 0.
        if (code == 2) {
            loading = false;
            if (totalCount == 0)
                totalCount = result.total;
            if (result.items == null) {
                callback.setLoading(false);
                return;
            }
            // An empty page marks the end: totalCount becomes items.size() so loadMore stops; for
            // example, 40 items held with a total of 50 becomes a total of 40.
            if (result.items.size() == 0) {
                totalCount = items.size();
                callback.setLoading(false);
                return;
            }

            // New items are appended to the helper's own list, and only the new page is handed to
            // the callback to show.
            items.addAll(result.items);
            callback.showItems(result.items);

            notifyPagingEnd();
        } else if (code == 1) { //第一次进入页面先加载，然后加载更多
            if (totalCount < 1) {
                loading = false;
                callback.setLoading(false);
                rootView.findViewById(R.id.lyt_default_load_and_reload)
                        .setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.lyt_default_load)
                        .setVisibility(View.GONE);
                rootView.findViewById(R.id.lyt_default_reload)
                        .setVisibility(View.GONE);
                rootView.findViewById(R.id.lst_default_list).setVisibility(
                        View.GONE);
                rootView.findViewById(R.id.lyt_default_empty)
                        .setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.lyt_default_load_and_reload)
                        .setVisibility(View.GONE);
                rootView.findViewById(R.id.lyt_default_load).setVisibility(
                        View.GONE);
                rootView.findViewById(R.id.lst_default_list).setVisibility(
                        View.VISIBLE);
                rootView.findViewById(R.id.lyt_default_empty)
                        .setVisibility(View.GONE);
                rootView.findViewById(R.id.lyt_default_reload)
                        .setVisibility(View.GONE);
                loading = false;
                if (totalCount == 0)
                    totalCount = result.total;

                // An empty first page with a positive total sets totalCount to the current item
                // count and returns before notifyPagingEnd.
                if (result.items.size() == 0) {
                    totalCount = items.size();
                    callback.setLoading(false);
                    return;
                }

                items.addAll(result.items);
                callback.showItems(result.items);
            }
            notifyPagingEnd();
        } else if (code == 3) {
            // Code 3 is a failed first load: the loading layout is swapped for the reload layout,
            // whose button starts a new LoadTask.
            notifyPagingStart();
            rootView.findViewById(R.id.lyt_default_load)
                    .setVisibility(View.GONE);
            final View reloadView = rootView.findViewById(R.id.lyt_default_reload);
            reloadView.setVisibility(View.VISIBLE);
            final Button btnReload = (Button) reloadView
                    .findViewById(R.id.btn_default_reload);
            btnReload.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rootView.findViewById(R.id.lyt_default_load)
                            .setVisibility(View.VISIBLE);
                    reloadView.setVisibility(View.GONE);
                    new LoadTask(PagedListHelper.this).execute();
                }
            });

        } else if (code == 4) {
            // Code 4 is a failed load-more: the callback leaves its loading state and shows a
            // retry control.
            notifyPagingStart();
            callback.setLoading(false);
            callback.setRetryVisible(true);
            Button btnReLoading = (Button) callback.getView().findViewById(
                    R.id.btn_reloading);
            btnReLoading.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    callback.setLoading(true);
                    callback.setRetryVisible(false);
                    // requestPage was already stepped back in onPostExecute, so this retry asks
                    // for the same page number again.
                    new LoadMoreTask(PagedListHelper.this).execute(getItems()
                            .size());
                }
            });
        }
    }

    @Override
    public void onRefreshResult(final int code, final PageResult<BaseEntity> result) {
        if (code == 2) {
            // Both lists are cleared before the result is checked, so a null or empty page leaves
            // the list empty.
            items.clear();
            callback.clear();
            loading = false;
            if (totalCount == 0)
                totalCount = result.total;
            if (result.items == null) {
                callback.setLoading(false);
                return;
            }
            if (result.items.size() == 0) {
                // items was just cleared, so an empty refresh sets totalCount to 0 and loadMore
                // then returns early.
                totalCount = items.size();
                callback.setLoading(false);
                return;
            }

            items.addAll(result.items);
            callback.replaceItems(result.items);

            notifyPagingEnd();
        } else if (code == 4) {
            notifyPagingStart();
            callback.replaceItems(null);
        }
    }

    /**
     * 配置分页监听器。
     *
     * @param pagingListener
     */
    public void setPagingListener(PagingListener pagingListener) {
        this.pagingListener = pagingListener;
    }

    /**
     * 判断是否正在加载。
     *
     * @return true表示正在加载，false表示未在加载。
     */
    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * Returns the live list rather than a copy; the code 4 retry uses its size.
     */
    public ArrayList<BaseEntity> getItems() {
        return items;
    }

    /**
     * Used by LoadTask; a StateHolder with index 2 and a list payload counts as success.
     */
    public abstract StateHolder loadFirstPageData() throws Exception;

    public abstract StateHolder loadPageData() throws Exception;

    public abstract StateHolder loadAllPages() throws Exception;


}
