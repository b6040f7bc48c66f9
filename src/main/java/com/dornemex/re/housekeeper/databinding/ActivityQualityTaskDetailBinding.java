/*
 * Binds the views of the activity_quality_task_detail layout to typed fields. inflate inflates the
 * layout and then calls bind, which checks eleven child IDs in declaration order and returns a
 * binding only if all of them resolve. The first ID that does not resolve ends the lookups with a
 * NullPointerException naming that resource. The root is cast to LinearLayout, and getRoot hands
 * it back with that type.
 */
package com.dornemex.re.housekeeper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dornemex.re.housekeeper.R;

/**
 * {@link R.layout#activity_quality_task_detail}
 */
@SuppressWarnings("unused")
public final class ActivityQualityTaskDetailBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot with the LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The public view fields are final and non-null, because the constructor runs only after bind
     * has found every one of them.
     */
    @NonNull
    public final TextView btnCloseTask;

    @NonNull
    public final TextView btnQualifyTask;

    @NonNull
    public final TextView btnRectifyTask;

    @NonNull
    public final RecyclerView rvCheckRecord;

    @NonNull
    public final TextView tvCheckCycle;

    @NonNull
    public final TextView tvCheckItem;

    @NonNull
    public final TextView tvCheckTime;

    @NonNull
    public final TextView tvCheckWay;

    @NonNull
    public final TextView tvProfession;

    @NonNull
    public final TextView tvQualityStandard;

    @NonNull
    public final TextView tvQualityTaskName;

    /**
     * Private so that instances exist only after bind's lookups, which keeps the non-null
     * annotations true.
     */
    private ActivityQualityTaskDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCloseTask,
            @NonNull TextView btnQualifyTask, @NonNull TextView btnRectifyTask,
            @NonNull RecyclerView rvCheckRecord, @NonNull TextView tvCheckCycle, @NonNull TextView tvCheckItem,
            @NonNull TextView tvCheckTime, @NonNull TextView tvCheckWay, @NonNull TextView tvProfession,
            @NonNull TextView tvQualityStandard, @NonNull TextView tvQualityTaskName) {
        this.rootView = rootView;
        this.btnCloseTask = btnCloseTask;
        this.btnQualifyTask = btnQualifyTask;
        this.btnRectifyTask = btnRectifyTask;
        this.rvCheckRecord = rvCheckRecord;
        this.tvCheckCycle = tvCheckCycle;
        this.tvCheckItem = tvCheckItem;
        this.tvCheckTime = tvCheckTime;
        this.tvCheckWay = tvCheckWay;
        this.tvProfession = tvProfession;
        this.tvQualityStandard = tvQualityStandard;
        this.tvQualityTaskName = tvQualityTaskName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQualityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so no parent-derived layout parameters
        // are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQualityTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attach set to false and adds the root manually afterwards, so that
        // bind receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_quality_task_detail, parent, false);
        // A true flag with a null parent makes addView throw NullPointerException, so callers that
        // attach must supply the container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQualityTaskDetailBinding bind(@NonNull View rootView) {
        // Holds the ID currently being resolved. It lives outside the block so the failure path
        // after the block can report it.
        int id;
        missingId: {
            // Each step sets id first, then looks up the view, then breaks out on null. If
            // tv_check_way is absent, id is left at R.id.tv_check_way and the four later lookups
            // never run.
            id = R.id.btn_close_task;
            TextView btnCloseTask = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseTask == null) {
                break missingId;
            }

            id = R.id.btn_qualify_task;
            TextView btnQualifyTask = ViewBindings.findChildViewById(rootView, id);
            if (btnQualifyTask == null) {
                break missingId;
            }

            id = R.id.btn_rectify_task;
            TextView btnRectifyTask = ViewBindings.findChildViewById(rootView, id);
            if (btnRectifyTask == null) {
                break missingId;
            }

            id = R.id.rv_check_record;
            RecyclerView rvCheckRecord = ViewBindings.findChildViewById(rootView, id);
            if (rvCheckRecord == null) {
                break missingId;
            }

            id = R.id.tv_check_cycle;
            TextView tvCheckCycle = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckCycle == null) {
                break missingId;
            }

            id = R.id.tv_check_item;
            TextView tvCheckItem = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckItem == null) {
                break missingId;
            }

            id = R.id.tv_check_time;
            TextView tvCheckTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckTime == null) {
                break missingId;
            }

            id = R.id.tv_check_way;
            TextView tvCheckWay = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckWay == null) {
                break missingId;
            }

            id = R.id.tv_profession;
            TextView tvProfession = ViewBindings.findChildViewById(rootView, id);
            if (tvProfession == null) {
                break missingId;
            }

            id = R.id.tv_quality_standard;
            TextView tvQualityStandard = ViewBindings.findChildViewById(rootView, id);
            if (tvQualityStandard == null) {
                break missingId;
            }

            id = R.id.tv_quality_task_name;
            TextView tvQualityTaskName = ViewBindings.findChildViewById(rootView, id);
            if (tvQualityTaskName == null) {
                break missingId;
            }

            // Only reachable after all eleven views were found. A root that is not a LinearLayout
            // fails here with ClassCastException.
            return new ActivityQualityTaskDetailBinding((LinearLayout) rootView, btnCloseTask, btnQualifyTask,
                    btnRectifyTask, rvCheckRecord, tvCheckCycle, tvCheckItem, tvCheckTime, tvCheckWay, tvProfession,
                    tvQualityStandard, tvQualityTaskName);
        }
        // getResourceName gives the package:type/entry form, so the exception text names the
        // layout entry rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
