/*
 * Binds three views of the welcome layout (a content container, an image and a skip text) into
 * WelcomeActivity's fields, and attaches no listeners. The layout must already be set when the
 * constructor runs, because each lookup throws if its id is missing. unbind nulls the fields and
 * throws if it is called a second time.
 */
package com.dornemex.re.housekeeper.improve.main.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class WelcomeActivity_ViewBinding implements Unbinder {

    /**
     * Non-null only between construction and the first unbind.
     */
    private WelcomeActivity boundActivity;

    public WelcomeActivity_ViewBinding(WelcomeActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.boundActivity = target;
        // findRequiredViewAsType also throws when the view found is not of the requested class.
        target.mLlWelcomeContent = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.ll_welcome_content, "field 'mLlWelcomeContent'", LinearLayout.class);
        target.mIvWelcome = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_welcome, "field 'mIvWelcome'", ImageView.class);
        target.mTvSkip = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.boundActivity;
        // Reaching here means unbind has already run once on this binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.boundActivity = null;
            target.mLlWelcomeContent = null;
            target.mIvWelcome = null;
            target.mTvSkip = null;
        }
    }
}
