/*
 * Asks the user to grant fine location through a non-cancelable dialog whose requirement text the
 * caller sets. Cancel reports false to the optional GrantResult and closes. Confirm requests the
 * permission through the given PermissionRequester. On grant it reports true and closes. On denial
 * it opens the app's settings and stays open, so the user can come back and tap confirm again.
 */
package com.dornemex.re.housekeeper.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.utils.PermissionUtils;

import permission.PermissionRequester;

public class RequireLocationPermDialog extends Dialog {
    private final TextView mTvRequirementText;
    private final TextView mBtnConfirm;
    public RequireLocationPermDialog(@NonNull Context context, PermissionRequester requester, GrantResult result) {
        // The context must be an Activity, because the denial path casts it to Activity to open
        // the settings.
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_require_location_perm);
        mTvRequirementText = findViewById(R.id.tv_requirement_text);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (result != null) {
                result.onGranted(false);
            }
            dismiss();
        });
        mBtnConfirm = findViewById(R.id.tv_confirm);
        mBtnConfirm.setOnClickListener(v -> {
            // Each confirm tap starts a new request. While the permission is denied, every tap
            // opens the settings again rather than reporting false.
            requester.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        if (result != null) {
                            result.onGranted(true);
                        }
                        dismiss();
                    } else {
                        // Denied: send the user to the permission settings
                        PermissionUtils.openAppSettings((Activity) context);
                    }
                });
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the window to full width. This happens in onStart because the layout set while
        // building the dialog can be replaced when the window is shown.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The text view is found in the constructor, so this can be called any time after
     * construction, before or after show.
     */
    public void setRequirement(String text) {
        mTvRequirementText.setText(text);
    }

    public interface GrantResult {
        void onGranted(boolean granted);
    }
}
