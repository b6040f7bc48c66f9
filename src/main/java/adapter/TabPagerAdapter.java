/*
 * Shows a fixed list of views that were built beforehand, one page per list entry. getView always
 * returns the stored view and ignores convertView, so each view is attached as it is and never
 * rebuilt or recycled.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of a ViewFlow whose pages are views built beforehand (the tab views of a screen); the
 * position of a view in the list is its page index.
 */
public class TabPagerAdapter extends BaseAdapter {

    private final Context context;
    private final List<View> views;

    public TabPagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object getItem(int position) {
        return views.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id stays tied to a view only while the list
        // keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return views.get(position);
    }
}
