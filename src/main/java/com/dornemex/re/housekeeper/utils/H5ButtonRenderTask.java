/*
 * Runs on the UI thread and turns a JSON array of button configs into the native button bar: one
 * text or icon button, a pair, or a single "more" button. Every entry is parsed first, and then
 * the count picks the layout. Each view shown gets a listener holding this task and an
 * H5ButtonEntity, whose cb is sent to the WebView on click. An empty array, or a single button of
 * a type other than text or icon, leaves every view as it was.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.H5ButtonEntity;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

import org.json.JSONArray;

public class H5ButtonRenderTask implements Runnable {

	public final JSONArray arrBtn;
	public final Activity activity;
	public final WebView webView;

	public H5ButtonRenderTask(H5ButtonBarHelper helper, JSONArray arrBtn, Activity activity, WebView webView) {
		this.arrBtn = arrBtn;
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public void run() {
		try {
			// 最终允许展示的按钮配置
			ArrayList<H5ButtonEntity> buttons = new ArrayList<>();

			// 解析按钮配置
			for (int i = 0; i < arrBtn.length(); i++) {
				// All entries are parsed before any view changes, so a bad entry aborts the whole
				// render and the bar keeps its previous state.
				H5ButtonEntity btn = H5ButtonEntity.parse(arrBtn.getJSONObject(i));
				buttons.add(btn);
			}

			// With three or more buttons, for example four, the three slots are hidden and only
			// the more button shows; all four go to the popup.
			if (buttons.size() >= 3) {
				// ≥3个：全部放入“更多”
				Button btn1 = activity.findViewById(R.id.btn_h5_first);
				Button btn2 = activity.findViewById(R.id.btn_h5_second);
				ImageButton ib3 = activity.findViewById(R.id.ib_h5_third);
				btn1.setVisibility(View.GONE);
				btn2.setVisibility(View.GONE);
				ib3.setVisibility(View.GONE);
				ImageButton ibMore = activity.findViewById(R.id.ib_h5_more);
				ibMore.setVisibility(View.VISIBLE);

				ibMore.setOnClickListener(new MoreButtonClickListener(this, buttons));
				return;
			}

			if (buttons.size() == 2) {
				H5ButtonEntity first = buttons.get(0);
				H5ButtonEntity second = buttons.get(1);
				// A null type would throw here, before any view is touched, and the outer catch
				// would end the render.
				if (first.type.equals("icon") && second.type.equals("text")) {
					first = buttons.get(1);
					second = buttons.get(0);
				}
				// Only text+text and text+icon are laid out, icon then text being taken as text
				// then icon. Any other pair leaves every view as it was.
				if (first.type.equals("text") && second.type.equals("text")) {
					Button btnLeft = activity.findViewById(R.id.btn_h5_first);
					btnLeft.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(first.color)) {
						// An invalid color string throws here after btnLeft has already been made
						// visible, so the render stops part way.
						btnLeft.setTextColor(Color.parseColor(first.color));
					}
					Button btnRight = activity.findViewById(R.id.btn_h5_second);
					btnRight.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(second.color)) {
						btnRight.setTextColor(Color.parseColor(second.color));
					}
					// A text pair hides both the icon slot and the more button, so leftovers from
					// an earlier render disappear.
					ImageButton ib3 = activity.findViewById(R.id.ib_h5_third);
					ib3.setVisibility(View.GONE);
					ImageButton ibMore = activity.findViewById(R.id.ib_h5_more);
					ibMore.setVisibility(View.GONE);
					btnLeft.setText(first.name);
					btnRight.setText(second.name);
					// Here the left text button uses PairFirstTextClickListener, while the
					// text-plus-icon case uses FirstTextButtonClickListener; both send the
					// button's cb.
					btnLeft.setOnClickListener(new PairFirstTextClickListener(this, first));
					btnRight.setOnClickListener(new SecondTextButtonClickListener(this, second));
				} else if (first.type.equals("text") && second.type.equals("icon")) {
					Button btnLeft = activity.findViewById(R.id.btn_h5_first);
					btnLeft.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(first.color)) {
						btnLeft.setTextColor(Color.parseColor(first.color));
					}
					Button btnRight = activity.findViewById(R.id.btn_h5_second);
					// For text plus icon, the right text slot is hidden and the icon takes the
					// third slot.
					btnRight.setVisibility(View.GONE);
					ImageButton ib3 = activity.findViewById(R.id.ib_h5_third);
					ib3.setVisibility(View.VISIBLE);
					ImageButton ibMore = activity.findViewById(R.id.ib_h5_more);
					ibMore.setVisibility(View.GONE);

					btnLeft.setText(first.name);

					btnLeft.setOnClickListener(new FirstTextButtonClickListener(this, first));
					ib3.setOnClickListener(new IconThirdClickListener(this, second));
				}
				return;
			}

			if (buttons.size() == 1) {
				H5ButtonEntity single = buttons.get(0);
				// Unlike the pair branches, the color is set before the view is shown, so a bad
				// color here aborts before btn1 becomes visible.
				if (single.type.equals("text")) {
					Button btn1 = activity.findViewById(R.id.btn_h5_first);
					if (!TextUtils.isEmpty(single.color)) {
						btn1.setTextColor(Color.parseColor(single.color));
					}
					btn1.setVisibility(View.VISIBLE);
					Button btn2 = activity.findViewById(R.id.btn_h5_second);
					btn2.setVisibility(View.GONE);
					ImageButton ib3 = activity.findViewById(R.id.ib_h5_third);
					ib3.setVisibility(View.GONE);
					ImageButton ibMore = activity.findViewById(R.id.ib_h5_more);
					ibMore.setVisibility(View.GONE);
					btn1.setText(single.name);
					btn1.setOnClickListener(new SingleTextButtonClickListener(this, single));
				} else if (buttons.get(0).type.equals("icon")) {
					Button btn1 = activity.findViewById(R.id.btn_h5_first);
					btn1.setVisibility(View.GONE);
					Button btn2 = activity.findViewById(R.id.btn_h5_second);
					btn2.setVisibility(View.GONE);
					ImageButton ib3 = activity.findViewById(R.id.ib_h5_third);
					ib3.setVisibility(View.VISIBLE);
					ImageButton ibMore = activity.findViewById(R.id.ib_h5_more);
					ibMore.setVisibility(View.GONE);
					ib3.setOnClickListener(new SingleIconButtonClickListener(this, single));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
