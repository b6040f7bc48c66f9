/*
 * Stand-in for NewbieGuide's OnLayoutInflatedListener (com.github.huburt-Hu:NewbieGuide): called
 * with a page's layout once it is on screen.
 */
package com.app.hubert.guide.listener;

import android.view.View;

import com.app.hubert.guide.core.Controller;

public interface OnLayoutInflatedListener {
    void onLayoutInflated(View view, Controller controller);
}
