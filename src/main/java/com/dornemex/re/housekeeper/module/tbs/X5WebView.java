/*
 * Thin subclass of the X5 WebView that adds only the two usual constructors: one for creating it
 * in code and one for inflating it from XML with attributes.
 */
package com.dornemex.re.housekeeper.module.tbs;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view on the X5 engine, inflated from the detail and H5 layouts.
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
