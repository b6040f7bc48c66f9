/*
 * Declares what a screen offers its callers: a lifecycle, loading and progress display, messages,
 * network or error views, and a Context.
 */
package com.dornemex.lib.vp;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.ui.LoadingView;
import app.ui.ProgressView;

public interface IView extends LifecycleOwner, LoadingView, ProgressView {
    void showMessage(String message);

    void showMessage(int message);

    void showNetErrorView();

    void showErrorMsgView(String text,boolean showButton);

    Context getContext();
}
