/*
 * Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide), the guide-overlay library, which the
 * registry does not serve. Only the members the app calls; the overlay is drawn with plain views.
 */
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
