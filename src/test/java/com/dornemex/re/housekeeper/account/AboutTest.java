/*
 * Builds AboutActivity and checks that the version label is "V" plus the package's versionName. It
 * then clicks the privacy and SDK entries and reads the intents Robolectric recorded instead of
 * launching them. The SDK intent is used to build ThirdPartySdkActivity, whose RecyclerView must
 * have at least one row.
 */
package com.dornemex.re.housekeeper.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.mine.view.activity.AboutActivity;
import com.dornemex.re.housekeeper.improve.mine.view.activity.ThirdPartySdkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * About: shows the app version, opens the privacy policy in the browser and lists the third-party
 * SDKs the app ships with.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheVersionAndOpensThePolicyAndTheSdkList() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The expected label is derived from the package info rather than written out; for
        // example, a versionName of 1.0 must show V1.0.
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("V" + versionName, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        about.findViewById(R.id.tv_privacy).performClick();
        Intent policy = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // Only a /privacy/ path segment is required, not a full address.
        assertTrue(policy.getDataString().contains("/privacy/"));

        about.findViewById(R.id.tv_third_party_sdk).performClick();
        Intent sdks = shadowOf(about).getNextStartedActivity();
        assertEquals(ThirdPartySdkActivity.class.getName(), sdks.getComponent().getClassName());
        // Building from the recorded intent gives the list screen exactly the extras AboutActivity
        // passed.
        ThirdPartySdkActivity list = Robolectric.buildActivity(ThirdPartySdkActivity.class, sdks).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_sdk);
        assertTrue(rows.getAdapter().getItemCount() > 0);
    }
}
