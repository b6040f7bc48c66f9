package com.dornemex.re.housekeeper.improve.todo.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * TodoFragment的ViewBinding
 *
 */
public class TodoFragment_ViewBinding implements Unbinder {
	private TodoFragment target;

	public TodoFragment_ViewBinding(TodoFragment target, View source) {
		this.target = target;

		target.mRvTodo = Utils.findRequiredViewAsType(source, R.id.rv_todo, "field 'mRvTodo'", RecyclerView.class);
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
	}

	@Override
	public void unbind() {
		TodoFragment target = this.target;
		// A repeat unbind throws, because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRvTodo = null;
		target.mRefreshLayout = null;
	}
}
