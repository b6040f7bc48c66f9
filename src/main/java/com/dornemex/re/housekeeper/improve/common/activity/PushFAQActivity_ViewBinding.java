/*
 * Binds the FAQ RecyclerView into PushFAQActivity and also loads two resources onto it: the
 * push_back_ground string array and the push_notify_reason string. unbind clears only the
 * RecyclerView reference, and the loaded strings stay on the activity.
 */
package com.dornemex.re.housekeeper.improve.common.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornemex.re.housekeeper.R;

public class PushFAQActivity_ViewBinding implements Unbinder {
    private PushFAQActivity target;

    public PushFAQActivity_ViewBinding(PushFAQActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PushFAQActivity_ViewBinding(PushFAQActivity target, View source) {
        this.target = target;

        target.mRvFaq = Utils.findRequiredViewAsType(source, R.id.rv_faq, "field 'mRvFaq'", RecyclerView.class);

        // The resources are read through the context of source, not from target directly.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.pushBackgroundArr = res.getStringArray(R.array.push_back_ground);
        target.notifyReasonStr = res.getString(R.string.push_notify_reason);
    }

    @Override
    public void unbind() {
        PushFAQActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvFaq = null;
    }
}
