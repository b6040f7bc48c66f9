package com.dornemex.re.housekeeper.improve.todo.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * TodoActivity的ViewBinding
 *
 */
public class TodoActivity_ViewBinding implements Unbinder {
	private TodoActivity target;

	/**
	 * Uses the window's decor view as the root, so the lookups search the whole activity layout.
	 */
	public TodoActivity_ViewBinding(TodoActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public TodoActivity_ViewBinding(TodoActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view has another type, and names the
		// field in the message.
		target.mRvTodo = Utils.findRequiredViewAsType(source, R.id.rv_todo, "field 'mRvTodo'", RecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
	}

	@Override
	public void unbind() {
		TodoActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRvTodo = null;
		target.mRefreshLayout = null;
	}
}
