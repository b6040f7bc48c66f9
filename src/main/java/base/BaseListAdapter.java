/*
 * Keeps the rows of a paged ListView in mDatas and drives their loading. The constructor hangs a
 * footer with hidden loading and retry rows on the list and at once asks the DataListener for the
 * first page. onScroll asks for the next page near the end. The ListCallback methods the source
 * calls back append or replace rows and toggle the footer rows, and setLoading(false) also ends
 * the pull-to-refresh state.
 */
package base;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.dornemex.re.housekeeper.widget.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Adapter of a paged list. It asks its DataListener for the first page as soon as it is made, for
 * the next page when the list is scrolled to its end, and shows what comes back. Its footer holds
 * the loading row and the retry row, inflated from the two layouts the subclass names.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener,
        DataListener.ListCallback<T> {

    public PullToRefreshListView mListView;
    public Activity mActivity;
    public DataListener<T> mDataListener;
    /**
     * The live row list. getDatas and getDataList return this list itself, so changes made through
     * them show only after notifyDataSetChanged.
     */
    public ArrayList<T> mDatas = new ArrayList<T>();

    public LinearLayout mFooterView;
    public View mLoadingView;
    public View mReloadingView;

    public BaseListAdapter(PullToRefreshListView listView, Activity activity, int loadingLayout,
                           int reloadingLayout, DataListener<T> dataListener) {
        this.mListView = listView;
        this.mActivity = activity;
        this.mDataListener = dataListener;

        mFooterView = new LinearLayout(activity);
        mFooterView.setOrientation(LinearLayout.VERTICAL);
        mLoadingView = View.inflate(activity, loadingLayout, null);
        mReloadingView = View.inflate(activity, reloadingLayout, null);
        mLoadingView.setVisibility(View.GONE);
        mReloadingView.setVisibility(View.GONE);
        mFooterView.addView(mLoadingView);
        mFooterView.addView(mReloadingView);

        // A list gets a new adapter on every new query; the old adapter's footer goes with it.
        ListAdapter old = listView.getAdapter();
        // When footers are attached, getAdapter returns a HeaderViewListAdapter around the real
        // adapter. The earlier BaseListAdapter is reached through it, so its footer is taken off
        // instead of stacking under the new one.
        if (old instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) old).getWrappedAdapter() instanceof BaseListAdapter) {
            listView.removeFooterView(((BaseListAdapter<?>) ((HeaderViewListAdapter) old).getWrappedAdapter()).mFooterView);
        }
        // The footer is added as not selectable, so taps on it are not item clicks.
        listView.addFooterView(mFooterView, null, false);

        // This runs inside the superclass constructor, so a subclass's own fields are still unset
        // if the source answers synchronously. mDatas already exists because field initialisers
        // run first.
        dataListener.refresh(this);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<T> getDatas() {
        return mDatas;
    }

    public ArrayList<T> getDataList() {
        return mDatas;
    }

    @Override
    public void setLoading(boolean loading) {
        mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (!loading) {
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void setRetryVisible(boolean visible) {
        mReloadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showItems(ArrayList<T> items) {
        mDatas.addAll(items);
        setLoading(false);
        notifyDataSetChanged();
    }

    @Override
    public void replaceItems(ArrayList<T> items) {
        // Even when items is null, the loading row is hidden and the pull-to-refresh state ends.
        if (items != null) {
            mDatas.clear();
            mDatas.addAll(items);
            notifyDataSetChanged();
        }
        setLoading(false);
    }

    @Override
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView() {
        return mFooterView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Reaching the last row asks for the next page unless one is already on its way; the
     * DataListener itself stops once it holds the total.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The size check keeps an empty list, which always looks scrolled to its end, from asking
        // before the first page arrives. totalItemCount counts the footer entry too: with 20 rows
        // and only the footer added, firstVisibleItem 12 plus 9 visible gives 21 ≥ 21, so the
        // request fires when the footer comes into view. onScroll fires repeatedly during a fling,
        // and isLoading() keeps those calls from stacking requests.
        if (mDatas.size() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && !mDataListener.isLoading()) {
            mDataListener.loadMore(this);
        }
    }
}
