/*
 * Binds EzvizPlayActvity's rlContent and mPlayer fields to views found by id under a root view,
 * and sets both to null on unbind. The one-argument constructor uses the window's decor view as
 * that root. A missing view or one of the wrong type makes the lookup throw while binding.
 */
package com.dornemex.re.housekeeper.improve.devicemanage;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ezvizuikit.open.EZUIPlayer;
import com.dornemex.re.housekeeper.R;

public class EzvizPlayActvity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private EzvizPlayActvity activity;

    public EzvizPlayActvity_ViewBinding(EzvizPlayActvity activity) {
        // The decor view spans the whole window, so both ids are found wherever they sit in the
        // layout.
        this(activity, activity.getWindow().getDecorView());
    }

    public EzvizPlayActvity_ViewBinding(EzvizPlayActvity activity, View rootView) {
        this.activity = activity;
        activity.rlContent = Utils.findRequiredViewAsType(rootView, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
        // A view with id player_ui must exist and be an EZUIPlayer, or binding throws.
        activity.mPlayer = Utils.findRequiredViewAsType(rootView, R.id.player_ui, "field 'mPlayer'", EZUIPlayer.class);
    }

    @Override
    public void unbind() {
        EzvizPlayActvity target = this.activity;
        // Calling unbind a second time throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.rlContent = null;
        target.mPlayer = null;
    }
}
