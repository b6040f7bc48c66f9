/*
 * Binds MemberTrailActivity's two lists, its Baidu map view and two labels, and sends clicks on
 * the date row and the patrol-line row to onClicked(View). Because the two rows have no fields on
 * the activity, their views are held here until unbind removes their listeners. unbind must be
 * called once; it nulls the five fields and throws on a second call.
 */
package com.dornemex.re.housekeeper.improve.patrol.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dornemex.re.housekeeper.R;

public class MemberTrailActivity_ViewBinding implements Unbinder {
    private MemberTrailActivity target;

    private View viewLlSelectDate;
    private View viewLlPatrolLine;

    public MemberTrailActivity_ViewBinding(MemberTrailActivity target) {
        // Starts from the decor view, which requires the content view to be in place already.
        this(target, target.getWindow().getDecorView());
    }

    public MemberTrailActivity_ViewBinding(final MemberTrailActivity target, View source) {
        this.target = target;

        target.taskRecyclerView = Utils.findRequiredViewAsType(source, R.id.taskRecyclerView, "field 'taskRecyclerView'", RecyclerView.class);
        target.rv_member_trail = Utils.findRequiredViewAsType(source, R.id.rv_member_trail, "field 'rv_member_trail'", RecyclerView.class);
        // The map is looked up by map_view but stored in bmapView; the lookup also checks that the
        // view is a MapView.
        target.bmapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'bmapView'", MapView.class);
        target.tv_select_date = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tv_select_date'", TextView.class);
        target.tv_patrol_line = Utils.findRequiredViewAsType(source, R.id.tv_patrol_line, "field 'tv_patrol_line'", TextView.class);
        View view;
        // Both rows share onClicked, so the activity has to branch on v's id to tell them apart.
        view = Utils.findRequiredView(source, R.id.ll_select_date, "method 'onClicked'");
        viewLlSelectDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        // The local view variable is reused, which is why the date row was saved into
        // viewLlSelectDate before this lookup.
        view = Utils.findRequiredView(source, R.id.ll_patrol_line, "method 'onClicked'");
        viewLlPatrolLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MemberTrailActivity t = this.target;
        if (t == null) {
            // A repeat unbind finds target already null and throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        t.taskRecyclerView = null;
        t.rv_member_trail = null;
        t.bmapView = null;
        t.tv_select_date = null;
        t.tv_patrol_line = null;

        // Both captured listeners are cleared so neither row keeps the activity reachable.
        viewLlSelectDate.setOnClickListener(null);
        viewLlSelectDate = null;
        viewLlPatrolLine.setOnClickListener(null);
        viewLlPatrolLine = null;
    }
}
