/*
 * Builds an explicit Intent that opens ScanCodeActivity with the boolean extras setBroadcast and
 * dealCutScreen both set to true, leaving starting it to the caller.
 */
package com.dornemex.re.housekeeper.utils;

import android.app.Activity;
import android.content.Intent;

import com.dornemex.re.housekeeper.improve.common.activity.ScanCodeActivity;

public class ScanCodeIntents {

    public static Intent createScanCodeIntent(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, ScanCodeActivity.class);
        intent.putExtra("setBroadcast", true);
        intent.putExtra("dealCutScreen", true);
        return intent;
    }
}
