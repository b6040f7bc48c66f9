/*
 * Binds WebViewFragment's loading bar, web view and container to views under the given source
 * view, and nulls those fields on unbind. It registers no click listeners, so unbind has no
 * listeners to detach.
 */
package com.dornemex.re.housekeeper.improve.web;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;
import com.tencent.smtt.sdk.WebView;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    // The web_view element must be the com.tencent.smtt.sdk WebView rather than the platform
    // class, or the typed lookup throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.webView = null;
    target.container = null;
  }
}
