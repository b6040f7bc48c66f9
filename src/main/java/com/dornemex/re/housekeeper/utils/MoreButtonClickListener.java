/*
 * Each tap on the more button opens a new H5MoreListPopupView below that button, listing every
 * parsed button; the task sets this up when three or more buttons are sent.
 */
package com.dornemex.re.housekeeper.utils;

import android.view.View;

import com.dornemex.re.housekeeper.model.H5ButtonEntity;
import com.dornemex.re.housekeeper.widget.H5MoreListPopupView;

import java.util.ArrayList;

public class MoreButtonClickListener implements View.OnClickListener {

	private final H5ButtonRenderTask task;
	private final ArrayList<H5ButtonEntity> buttons;

	public MoreButtonClickListener(H5ButtonRenderTask h5ButtonRenderTask, ArrayList<H5ButtonEntity> buttons) {
		this.task = h5ButtonRenderTask;
		this.buttons = buttons;
	}

	@Override
	public void onClick(View v) {
		H5MoreListPopupView popup;
		// The popup gets the same list the render task built, passed as it is.
		popup = new H5MoreListPopupView(task.activity, task.webView, buttons);
		popup.showAsDropDown(v);
	}
}
