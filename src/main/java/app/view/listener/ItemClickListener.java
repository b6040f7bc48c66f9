/*
 * Listener told which view, list position and item were clicked.
 */
package app.view.listener;

import android.view.View;

/**
 * a single listener
 */
public interface ItemClickListener<T> {
    public void onClicked(View widget, int position, T obj);
}
