/*
 * Looks up four views by id under the activity's window, or under a given root view, and stores
 * them in the activity's fields; a view that is missing or of the wrong type fails at once. unbind
 * clears those fields and the stored target, so a second unbind throws.
 */
package com.dornemex.re.housekeeper.improve.message.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageCenterActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is the flag that guards against unbinding twice.
     */
    private MessageCenterActivity target;

    public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
        // Searches from the window decor view, so the activity's content must already be set or
        // the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
        this.target = target;

        target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", RecyclerView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCategory = null;
        target.llContent = null;
        target.smartRefresh = null;
        target.rv = null;
    }
}
