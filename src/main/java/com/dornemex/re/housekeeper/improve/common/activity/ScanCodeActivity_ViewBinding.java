/*
 * Connects ScanCodeActivity to its layout. The flashlight image, the manual sign-in button and the
 * barcode scanner view are stored in the activity's fields. Taps on the first two both go to
 * onViewClicked(View), which gets the tapped view so it can tell them apart. unbind clears the
 * fields and detaches both listeners, and it may run only once.
 */
package com.dornemex.re.housekeeper.improve.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.dornemex.re.housekeeper.R;

public class ScanCodeActivity_ViewBinding implements Unbinder {
    private ScanCodeActivity target;

    /**
     * Both views are held here so unbind can remove their listeners after the activity fields are
     * nulled.
     */
    private View ivLightView;
    private View btnManualSignInView;

    public ScanCodeActivity_ViewBinding(ScanCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScanCodeActivity_ViewBinding(final ScanCodeActivity target, View source) {
        this.target = target;

        View view;
        // The view is looked up untyped first so the same view can be cast into the field and also
        // given a listener; castView throws if it is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_light, "field 'mIvLight' and method 'onViewClicked'");
        target.mIvLight = Utils.castView(view, R.id.iv_light, "field 'mIvLight'", ImageView.class);
        ivLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_manual_sign_in, "field 'mBtnManualSignIn' and method 'onViewClicked'");
        target.mBtnManualSignIn = Utils.castView(view, R.id.btn_manual_sign_in, "field 'mBtnManualSignIn'", Button.class);
        btnManualSignInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The scanner view gets no listener, so unbind only nulls its field.
        target.mBarcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_view, "field 'mBarcodeView'", CompoundBarcodeView.class);
    }

    @Override
    public void unbind() {
        ScanCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLight = null;
        target.mBtnManualSignIn = null;
        target.mBarcodeView = null;

        ivLightView.setOnClickListener(null);
        ivLightView = null;
        btnManualSignInView.setOnClickListener(null);
        btnManualSignInView = null;
    }
}
