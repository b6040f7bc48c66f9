package com.dornemex.re.housekeeper;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.re.housekeeper.service.InspectionProjectSubmitServiceV2;
import com.dornemex.re.housekeeper.service.MaintenanceProjectSubmitServiceV2;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the upload of every pending equipment patrol and maintenance record (PendingUploadPopupView's
 * upload button): prepare builds the service starts, submit runs them.
 */
public class PendingUploadSubmitter {

    private final Activity activity;
    private final List<Intent> starts = new ArrayList<>();

    public PendingUploadSubmitter(Activity activity) {
        this.activity = activity;
    }

    public void prepare() {
        starts.clear();
        starts.add(new Intent(activity, InspectionProjectSubmitServiceV2.class));
        starts.add(new Intent(activity, MaintenanceProjectSubmitServiceV2.class));
    }

    public void submit() {
        for (Intent start : starts) {
            activity.startService(start);
        }
    }
}
