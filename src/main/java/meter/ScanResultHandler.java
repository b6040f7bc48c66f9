/*
 * Turns a scanned meter code into the meter reading screen for that code.
 */
package meter;

import android.app.Activity;
import android.text.TextUtils;

import com.dornemex.re.housekeeper.improve.meter.view.activity.MeterScanActivity;

/**
 * A meter code scanned from the meter building screen: opens the meter reading for that code.
 * An empty scan opens nothing.
 */
public class ScanResultHandler {

    public static void handleResult(Activity activity, String result) {
        // TextUtils.isEmpty is true for both null and "", so neither one starts MeterScanActivity.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        MeterScanActivity.start(activity, result);
    }
}
