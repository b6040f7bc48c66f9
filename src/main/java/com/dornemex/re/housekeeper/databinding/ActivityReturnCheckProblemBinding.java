/*
 * Binds the views of the activity_return_check_problem layout to typed fields. inflate inflates
 * the layout and passes its root to bind. bind looks up twelve child IDs in a fixed order and
 * reuses the root itself as the lytParent field. A binding is created only when every lookup
 * succeeds. Otherwise, bind throws NullPointerException naming the first ID it could not resolve.
 * The root must be a LinearLayout, since both lytParent and the stored root are casts of it.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.widget.GridViewInScrollView;

/**
 * {@link R.layout#activity_return_check_problem}
 */
@SuppressWarnings("unused")
public final class ActivityReturnCheckProblemBinding implements ViewBinding {
    /**
     * Root of the inflated layout. It is the same object as the public lytParent field.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every public view field is non-null, because the constructor is reached only after bind has
     * resolved each one.
     */
    @NonNull
    public final Button btnSubmit;

    @NonNull
    public final EditText etDescription;

    @NonNull
    public final GridViewInScrollView gvImgId;

    @NonNull
    public final LinearLayout lytChildContent;

    @NonNull
    public final LinearLayout lytDefaultContent;

    /**
     * Not looked up by ID. bind assigns it the root view, so it and getRoot return the same
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout lytParent;

    @NonNull
    public final FrameLayout lytSubmit;

    @NonNull
    public final ProgressBar pbSubmit;

    @NonNull
    public final RadioButton rbReturnReason1;

    @NonNull
    public final RadioButton rbReturnReason2;

    @NonNull
    public final RadioButton rbReturnReason3;

    @NonNull
    public final RadioGroup rgReturnReason;

    @NonNull
    public final TextView tvAdd;

    /**
     * Private, so instances are created only by bind with views it has already found.
     */
    private ActivityReturnCheckProblemBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
            @NonNull EditText etDescription, @NonNull GridViewInScrollView gvImgId,
            @NonNull LinearLayout lytChildContent, @NonNull LinearLayout lytDefaultContent,
            @NonNull LinearLayout lytParent, @NonNull FrameLayout lytSubmit, @NonNull ProgressBar pbSubmit,
            @NonNull RadioButton rbReturnReason1, @NonNull RadioButton rbReturnReason2,
            @NonNull RadioButton rbReturnReason3, @NonNull RadioGroup rgReturnReason, @NonNull TextView tvAdd) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etDescription = etDescription;
        this.gvImgId = gvImgId;
        this.lytChildContent = lytChildContent;
        this.lytDefaultContent = lytDefaultContent;
        this.lytParent = lytParent;
        this.lytSubmit = lytSubmit;
        this.pbSubmit = pbSubmit;
        this.rbReturnReason1 = rbReturnReason1;
        this.rbReturnReason2 = rbReturnReason2;
        this.rbReturnReason3 = rbReturnReason3;
        this.rgReturnReason = rgReturnReason;
        this.tvAdd = tvAdd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReturnCheckProblemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the root comes back detached and without parent-derived
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReturnCheckProblemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false so the returned view is the layout's own root, which bind
        // needs for its cast. Attaching happens afterwards if requested.
        View root = inflater.inflate(R.layout.activity_return_check_problem, parent, false);
        // A true flag requires a non-null parent. With null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReturnCheckProblemBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the failure path can still read the ID that was
        // being resolved.
        int id;
        missingId: {
            // id is set before each lookup and a null result breaks out immediately. If gv_img_id
            // is absent, id stays R.id.gv_img_id and the nine later lookups are skipped.
            id = R.id.btn_submit;
            Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.et_description;
            EditText etDescription = ViewBindings.findChildViewById(rootView, id);
            if (etDescription == null) {
                break missingId;
            }

            id = R.id.gv_img_id;
            GridViewInScrollView gvImgId = ViewBindings.findChildViewById(rootView, id);
            if (gvImgId == null) {
                break missingId;
            }

            id = R.id.lyt_child_content;
            LinearLayout lytChildContent = ViewBindings.findChildViewById(rootView, id);
            if (lytChildContent == null) {
                break missingId;
            }

            id = R.id.lyt_default_content;
            LinearLayout lytDefaultContent = ViewBindings.findChildViewById(rootView, id);
            if (lytDefaultContent == null) {
                break missingId;
            }

            // The root is cast here instead of being looked up, and this happens before lyt_submit
            // is checked. A non-LinearLayout root therefore fails with ClassCastException at this
            // point, not with the missing-view exception.
            LinearLayout lytParent = (LinearLayout) rootView;

            id = R.id.lyt_submit;
            FrameLayout lytSubmit = ViewBindings.findChildViewById(rootView, id);
            if (lytSubmit == null) {
                break missingId;
            }

            id = R.id.pb_submit;
            ProgressBar pbSubmit = ViewBindings.findChildViewById(rootView, id);
            if (pbSubmit == null) {
                break missingId;
            }

            id = R.id.rb_return_reason_1;
            RadioButton rbReturnReason1 = ViewBindings.findChildViewById(rootView, id);
            if (rbReturnReason1 == null) {
                break missingId;
            }

            id = R.id.rb_return_reason_2;
            RadioButton rbReturnReason2 = ViewBindings.findChildViewById(rootView, id);
            if (rbReturnReason2 == null) {
                break missingId;
            }

            id = R.id.rb_return_reason_3;
            RadioButton rbReturnReason3 = ViewBindings.findChildViewById(rootView, id);
            if (rbReturnReason3 == null) {
                break missingId;
            }

            id = R.id.rg_return_reason;
            RadioGroup rgReturnReason = ViewBindings.findChildViewById(rootView, id);
            if (rgReturnReason == null) {
                break missingId;
            }

            id = R.id.tv_add;
            TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeeded. The root is cast again for the
            // private field, so rootView and lytParent refer to one object.
            return new ActivityReturnCheckProblemBinding((LinearLayout) rootView, btnSubmit, etDescription, gvImgId,
                    lytChildContent, lytDefaultContent, lytParent, lytSubmit, pbSubmit, rbReturnReason1, rbReturnReason2,
                    rbReturnReason3, rgReturnReason, tvAdd);
        }
        // getResourceName yields a name of the form package:id/tv_add when tv_add is the first
        // missing view, and that name is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
