/*
 * Pairs an optional icon with a title for a menu-style entry. The constructors take the drawable
 * and text directly or resolve them from resource ids through a Context, and setItemTv replaces
 * only the title.
 */
package com.dornemex.re.housekeeper.improve.circle.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {

	public Drawable mDrawable; // 图标
	public CharSequence mTitle; // 文本

	public ActionItem(Drawable drawable, CharSequence title) {
		this.mDrawable = drawable;
		this.mTitle = title;
	}

	/**
	 * 设置文本
	 */
	public void setItemTv(CharSequence title) {
		this.mTitle = title;
	}

	/**
	 * 只有文本，没有图标
	 */
	public ActionItem(CharSequence title) {
		// A null drawable marks a text-only item.
		this.mDrawable = null;
		this.mTitle = title;
	}

	public ActionItem(Context context, int titleId, int drawableId) {
		// Resource lookups throw Resources.NotFoundException for an unknown id. getDrawable(int)
		// resolves the drawable without a theme.
		this.mTitle = context.getResources().getText(titleId);
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}

	public ActionItem(Context context, CharSequence title, int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}

}
