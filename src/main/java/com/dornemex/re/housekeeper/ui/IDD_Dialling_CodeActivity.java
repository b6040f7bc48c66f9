/*
 * Shows a searchable list of country dialling codes and closes when the user taps cancel or back.
 * initSearch attaches a text watcher to the search box, and every edit calls loadData with the
 * current text. Before any typing, loadData runs once with an empty keyword. Each loadData call
 * builds a new NameLoader for that keyword and a new IddDiallingCodeAdapter over the same list
 * view, with the loading and reloading layouts.
 */
package com.dornemex.re.housekeeper.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.utils.KeyboardUtils;
import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.widget.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import statusbar.StatusBarUtils;

import adapter.IddDiallingCodeAdapter;

import app.inspect.page.NameLoader;

import statusbar.StatusBarModeUtils;

public class IDD_Dialling_CodeActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		StatusBarModeUtils.applyDarkStatusBarAndGetMode(this);
		setContentView(R.layout.activity_idd_dialling_code);
		initCancel();

		findViewById(R.id.iv_toolbar_back).setOnClickListener((view)->this.finish());
		((TextView)findViewById(R.id.tv_toolbar_title)).setText(R.string.login_title_country_code);

		initSearch();

		// These status-bar calls run after the layout is set and after the earlier dark-mode call,
		// giving light status-bar icons on a white background.
		StatusBarUtils.setLightStatusBar(this);
		StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));

	}

	@Override

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}


	public final void initCancel() {
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden from the tapped view before finishing, because the search
				// box may still hold focus.
				KeyboardUtils.hideKeyboard(v);
				IDD_Dialling_CodeActivity.this.finish();
			}
		});
	}
	public final void initSearch() {
		EditText editText = findViewById(R.id.et_fuzzy);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			@Override
			public void afterTextChanged(Editable keyword) {
				// Text that MaxLengthWatcher reports as empty becomes the same empty keyword used
				// for the first load, so clearing the box restores that list.
				if(MaxLengthWatcher.isEmptyValue(keyword.toString())) {
					loadData("");
				} else {
					loadData(keyword.toString());
				}
			}
		});
		// This first load fills the list before the user types anything.
		loadData("");
	}
	public final void loadData(String keyword) {

		View root = findViewById(R.id.lyt_parent);
		PullToRefreshListView lstView = root.findViewById(R.id.lst_default_list);

		NameLoader dataLoader = new NameLoader(this, root, keyword);

		// The adapter is not stored. Each keystroke builds a fresh loader and adapter for the same
		// list view.
		new IddDiallingCodeAdapter(lstView, this, root, R.layout.layout_loading, R.layout.layout_reloading, dataLoader);
	}
}
