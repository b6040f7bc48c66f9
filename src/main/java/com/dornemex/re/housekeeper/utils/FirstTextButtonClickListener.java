/*
 * Click handler for the text button of a text-plus-icon pair; it passes that button's cb to the
 * page's h5Bridge function.
 */
package com.dornemex.re.housekeeper.utils;

import android.view.View;

import com.dornemex.re.housekeeper.model.H5ButtonEntity;

import org.json.JSONObject;

public class FirstTextButtonClickListener implements View.OnClickListener {

	private final H5ButtonRenderTask task;
	private final H5ButtonEntity first;

	public FirstTextButtonClickListener(H5ButtonRenderTask h5ButtonRenderTask, H5ButtonEntity first) {
		this.task = h5ButtonRenderTask;
		this.first = first;
	}

	private static String jsString(String value) {
		return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
	}

	@Override
	public void onClick(View v) {
		task.webView.loadUrl("javascript:h5Bridge(" + jsString(first.cb) + ")");

	}
}
