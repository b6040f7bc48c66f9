/*
 * Base activity without a presenter: getPresenter returns null and initBundleData does nothing.
 */
package com.dornemex.lib.gui;

import androidx.viewbinding.ViewBinding;

import app.ui.Starter;

public abstract class SimpleActivity<VB extends ViewBinding> extends BaseActivity<Starter,VB> {

    @Override
    public void initBundleData() {

    }

    @Override
    public Starter getPresenter() {
        return null;
    }
}
