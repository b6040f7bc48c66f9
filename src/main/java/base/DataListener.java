/*
 * BaseListAdapter calls refresh from its constructor and calls loadMore from onScroll only once
 * rows exist and isLoading() is false, so a source sees refresh before any loadMore.
 */
package base;

import android.view.View;

import java.util.ArrayList;

/**
 * Source of a paged list. The list side (a {@link ListCallback}, e.g. {@link BaseListAdapter}) asks
 * for the first page with refresh and for the next one with loadMore; the source answers through
 * the callback it was handed.
 */
public interface DataListener<T> {

    /**
     * The list side of a paged list: shows the rows a source delivers and its footer states.
     */
    interface ListCallback<T> {

        /** Shows or hides the footer's loading row. */
        void setLoading(boolean loading);

        /** Shows or hides the footer's retry row (its button is R.id.btn_reloading). */
        void setRetryVisible(boolean visible);

        /** Appends a page of rows. */
        void showItems(ArrayList<T> items);

        /** Replaces all rows; null means the refresh failed and the rows stay. */
        void replaceItems(ArrayList<T> items);

        /** Removes all rows. */
        void clear();

        /** The footer view that holds the loading and retry rows. */
        View getView();
    }

    /**
     * Reached from onScroll, which may fire many times while scrolling; isLoading() is what keeps
     * these calls from overlapping.
     */
    void loadMore(ListCallback<T> callback);

    /**
     * BaseListAdapter calls this once per adapter, before the subclass constructor finishes.
     */
    void refresh(ListCallback<T> callback);

    int getTotal();

    /** True while a next-page request is running. */
    boolean isLoading();
}
