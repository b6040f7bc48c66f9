/*
 * Gives typed access to the views of the code result screen: a scan button, five LinearLayout
 * rows, five divider views and eight text fields. inflate builds the tree from
 * R.layout.activity_code_result and passes its root to bind. bind looks up all nineteen children
 * in a fixed order and only then calls the private constructor, so every field of a returned
 * binding is non-null and never reassigned. The first lookup that finds nothing ends bind with a
 * NullPointerException naming that id; unlike the circle screens, no included layouts need nested
 * bindings here.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

public final class ActivityCodeResultBinding implements ViewBinding {
    /**
     * Private; getRoot exposes it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Its lookup assigns to Button, so the generic result is cast at runtime; a view with this id
     * of another type throws ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final Button btnScan;

    /**
     * Divider fields are plain View, so their lookups impose no subtype check and any view type
     * with these ids is accepted.
     */
    @NonNull
    public final View dividerAddress;

    @NonNull
    public final View dividerCompany;

    @NonNull
    public final View dividerFollower;

    @NonNull
    public final View dividerOwner;

    @NonNull
    public final View dividerVisitReason;

    @NonNull
    public final LinearLayout llAddress;

    @NonNull
    public final LinearLayout llCompany;

    @NonNull
    public final LinearLayout llFollower;

    @NonNull
    public final LinearLayout llOwner;

    @NonNull
    public final LinearLayout llVisitReason;

    /**
     * The eight TextView fields all come from the same root; each must exist, so an absent one
     * prevents the whole binding from being built.
     */
    @NonNull
    public final TextView tvCheckResult;

    @NonNull
    public final TextView tvCompanyName;

    @NonNull
    public final TextView tvFollowCount;

    @NonNull
    public final TextView tvGuestName;

    @NonNull
    public final TextView tvGuestPhone;

    @NonNull
    public final TextView tvOwnerName;

    @NonNull
    public final TextView tvRoomName;

    @NonNull
    public final TextView tvVisitReason;

    /**
     * Private, so the only way to obtain an instance is bind, which supplies arguments in this
     * parameter order.
     */
    private ActivityCodeResultBinding(@NonNull LinearLayout rootView, @NonNull Button btnScan,
            @NonNull View dividerAddress, @NonNull View dividerCompany,
            @NonNull View dividerFollower, @NonNull View dividerOwner,
            @NonNull View dividerVisitReason, @NonNull LinearLayout llAddress,
            @NonNull LinearLayout llCompany, @NonNull LinearLayout llFollower,
            @NonNull LinearLayout llOwner, @NonNull LinearLayout llVisitReason,
            @NonNull TextView tvCheckResult, @NonNull TextView tvCompanyName,
            @NonNull TextView tvFollowCount, @NonNull TextView tvGuestName,
            @NonNull TextView tvGuestPhone, @NonNull TextView tvOwnerName,
            @NonNull TextView tvRoomName, @NonNull TextView tvVisitReason) {
        this.rootView = rootView;
        this.btnScan = btnScan;
        this.dividerAddress = dividerAddress;
        this.dividerCompany = dividerCompany;
        this.dividerFollower = dividerFollower;
        this.dividerOwner = dividerOwner;
        this.dividerVisitReason = dividerVisitReason;
        this.llAddress = llAddress;
        this.llCompany = llCompany;
        this.llFollower = llFollower;
        this.llOwner = llOwner;
        this.llVisitReason = llVisitReason;
        this.tvCheckResult = tvCheckResult;
        this.tvCompanyName = tvCompanyName;
        this.tvFollowCount = tvFollowCount;
        this.tvGuestName = tvGuestName;
        this.tvGuestPhone = tvGuestPhone;
        this.tvOwnerName = tvOwnerName;
        this.tvRoomName = tvRoomName;
        this.tvVisitReason = tvVisitReason;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCodeResultBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout parameters from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCodeResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled below rather than by the inflater, so the returned view is
        // always this layout's root; a true flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_code_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCodeResultBinding bind(@NonNull View rootView) {
        // Tracks the id under lookup so the exception after the labeled block names the one that
        // failed.
        int id;
        // Nineteen lookups run in field order; the first null breaks out, so later ids are never
        // checked and only one missing view is reported per call.
        missingId: {
            id = R.id.btn_scan;
            Button btnScan = ViewBindings.findChildViewById(rootView, id);
            if (btnScan == null) {
                break missingId;
            }

            id = R.id.divider_address;
            View dividerAddress = ViewBindings.findChildViewById(rootView, id);
            if (dividerAddress == null) {
                break missingId;
            }

            id = R.id.divider_company;
            View dividerCompany = ViewBindings.findChildViewById(rootView, id);
            if (dividerCompany == null) {
                break missingId;
            }

            id = R.id.divider_follower;
            View dividerFollower = ViewBindings.findChildViewById(rootView, id);
            if (dividerFollower == null) {
                break missingId;
            }

            id = R.id.divider_owner;
            View dividerOwner = ViewBindings.findChildViewById(rootView, id);
            if (dividerOwner == null) {
                break missingId;
            }

            id = R.id.divider_visit_reason;
            View dividerVisitReason = ViewBindings.findChildViewById(rootView, id);
            if (dividerVisitReason == null) {
                break missingId;
            }

            id = R.id.ll_address;
            LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
            if (llAddress == null) {
                break missingId;
            }

            id = R.id.ll_company;
            LinearLayout llCompany = ViewBindings.findChildViewById(rootView, id);
            if (llCompany == null) {
                break missingId;
            }

            id = R.id.ll_follower;
            LinearLayout llFollower = ViewBindings.findChildViewById(rootView, id);
            if (llFollower == null) {
                break missingId;
            }

            id = R.id.ll_owner;
            LinearLayout llOwner = ViewBindings.findChildViewById(rootView, id);
            if (llOwner == null) {
                break missingId;
            }

            id = R.id.ll_visit_reason;
            LinearLayout llVisitReason = ViewBindings.findChildViewById(rootView, id);
            if (llVisitReason == null) {
                break missingId;
            }

            // From here on the lookups target TextView, so each also carries a runtime cast like
            // the Button lookup.
            id = R.id.tv_check_result;
            TextView tvCheckResult = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckResult == null) {
                break missingId;
            }

            id = R.id.tv_company_name;
            TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyName == null) {
                break missingId;
            }

            id = R.id.tv_follow_count;
            TextView tvFollowCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowCount == null) {
                break missingId;
            }

            id = R.id.tv_guest_name;
            TextView tvGuestName = ViewBindings.findChildViewById(rootView, id);
            if (tvGuestName == null) {
                break missingId;
            }

            id = R.id.tv_guest_phone;
            TextView tvGuestPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvGuestPhone == null) {
                break missingId;
            }

            id = R.id.tv_owner_name;
            TextView tvOwnerName = ViewBindings.findChildViewById(rootView, id);
            if (tvOwnerName == null) {
                break missingId;
            }

            id = R.id.tv_room_name;
            TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomName == null) {
                break missingId;
            }

            id = R.id.tv_visit_reason;
            TextView tvVisitReason = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitReason == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded; the cast requires a LinearLayout
            // root and otherwise throws ClassCastException.
            return new ActivityCodeResultBinding((LinearLayout) rootView, btnScan, dividerAddress,
                    dividerCompany, dividerFollower, dividerOwner, dividerVisitReason, llAddress,
                    llCompany, llFollower, llOwner, llVisitReason, tvCheckResult, tvCompanyName,
                    tvFollowCount, tvGuestName, tvGuestPhone, tvOwnerName, tvRoomName,
                    tvVisitReason);
        }
        // Example: if divider_owner is absent, btn_scan and the first three dividers were found,
        // the break skips the remaining lookups, and the message ends with divider_owner's full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
