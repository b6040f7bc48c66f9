/*
 * Drives NFCActivity under Robolectric with built NDEF-discovered intents, then checks which
 * screen it starts next and with which extras. Every test passes an intent from tapped to
 * buildActivity(...).setup(). The activity does its routing during setup, so
 * getNextStartedActivity can be read straight afterwards. The record's module value picks the
 * target. For equipment, the type held by the NFCUtils instance also counts, so that test sets the
 * type before building the activity.
 */
package com.dornemex.re.housekeeper.improve.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import com.dornemex.re.housekeeper.improve.epu_inspect.view.activity.InspectDetailActivity;
import com.dornemex.re.housekeeper.improve.nfc.fun.NFCUtils;
import com.dornemex.re.housekeeper.improve.nfc.view.activity.NFCActivity;
import com.dornemex.re.housekeeper.improve.offline_task.view.activity.ScanGroupActivity;
import com.dornemex.re.housekeeper.improve.patrol.view.activity.PatrolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/**
 * A tapped tag reaches NFCActivity as the system's NDEF intent (NFCUtils' foreground dispatch):
 * its text/plain JSON record {"id","module"} picks the next screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NFCActivityTest {

    /**
     * Each payload becomes a text/plain MIME record, kept in the given order, and all of them go
     * into one NdefMessage under EXTRA_NDEF_MESSAGES. Keeping the order lets a test put a bad
     * record ahead of a good one.
     */
    private static Intent tapped(String... payloads) {
        NdefRecord[] records = new NdefRecord[payloads.length];
        for (int i = 0; i < payloads.length; i++) {
            records[i] = NdefRecord.createMime("text/plain", payloads[i].getBytes(StandardCharsets.UTF_8));
        }
        // setClass aims the intent straight at NFCActivity, so the ACTION_NDEF_DISCOVERED action
        // only shapes what the activity reads, not which component receives it.
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .setClass(RuntimeEnvironment.getApplication(), NFCActivity.class)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(records)});
    }

    @Test
    public void patrolPointTagOpensThePatrolWithThePoint() {
        NFCActivity activity = Robolectric.buildActivity(NFCActivity.class,
                tapped("{\"id\":\"PT-7\",\"module\":\"patrol\"}")).setup().get();
        // getNextStartedActivity takes the first intent the activity started; it returns null when
        // nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatrolActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PT-7", next.getStringExtra("pointID"));
        // The routing screen closes itself once it has handed the tag on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void groupTagOpensTheGroupScan() {
        NFCActivity activity = Robolectric.buildActivity(NFCActivity.class,
                tapped("{\"id\":\"G-1\",\"module\":\"equ_group\"}")).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G-1", next.getStringExtra("code"));
        // sourceType 2 is the same value openGroup in ScanGroupActivityTest passes when it
        // imitates this start.
        assertEquals(2, next.getIntExtra("sourceType", 0));
    }

    @Test
    public void equipmentTagOnTheInspectionScreenOpensTheDeviceDetail() {
        // DeviceInspectActivity registers the dispatch with type 1004 in onResume.
        NFCUtils.getInstance().setType(NFCUtils.TYPE_INSPECT);
        NFCActivity activity = Robolectric.buildActivity(NFCActivity.class,
                tapped("{\"id\":\"EQ1\",\"module\":\"equipment\"}")).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InspectDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("EQ1", next.getStringExtra("equID"));
    }

    @Test
    public void incompleteRecordIsSkippedForTheNextOne() {
        NFCActivity activity = Robolectric.buildActivity(NFCActivity.class,
                tapped("{\"module\":\"patrol\"}", "{\"id\":\"PT-8\",\"module\":\"patrol\"}")).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("PT-8", next.getStringExtra("pointID"));
    }

    @Test
    public void noNdefDataClosesTheScreen() {
        // A plain intent with no action and no EXTRA_NDEF_MESSAGES gives the activity nothing to
        // route, so it starts nothing and finishes.
        NFCActivity activity = Robolectric.buildActivity(NFCActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NFCActivity.class)).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
