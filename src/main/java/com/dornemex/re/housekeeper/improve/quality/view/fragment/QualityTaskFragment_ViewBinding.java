/*
 * Binds the fragment's search EditText and quality-task RecyclerView from a root view, and clears
 * both fields on unbind. The constructor must run before the fragment reads either field.
 */
package com.dornemex.re.housekeeper.improve.quality.view.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

/**
 * QualityTaskFragment的ViewBinding
 *
 */
public class QualityTaskFragment_ViewBinding implements Unbinder {
	private QualityTaskFragment target;

	public QualityTaskFragment_ViewBinding(QualityTaskFragment target, View source) {
		this.target = target;

		target.mEtSearchQualityTask = Utils.findRequiredViewAsType(source, R.id.et_search_quality_task, "field 'mEtSearchQualityTask'", EditText.class);
		target.mRvQualityTask = Utils.findRequiredViewAsType(source, R.id.rv_quality_task, "field 'mRvQualityTask'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		QualityTaskFragment target = this.target;
		// A second unbind finds target already null and throws, so each binding can be cleared
		// only once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mEtSearchQualityTask = null;
		target.mRvQualityTask = null;
	}
}
