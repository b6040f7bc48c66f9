/*
 * Exercises NFCBindActivity's tag-writing path with no NFC hardware. Robolectric shadows replace
 * Ndef's I/O and its superclass's connect/close. A mock Tag is built through reflection and handed
 * over through the controller's newIntent, as a foreground-dispatched tag would be. The test then
 * reads back the NdefMessage the activity wrote and waits for HousekeeperServer to log the bind
 * request. NFCListActivityTest reuses both shadows and ndefTag.
 */
package com.dornemex.re.housekeeper.improve.nfc;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;

import com.dornemex.re.housekeeper.improve.epu_inspect.bean.CommonEquBean;
import com.dornemex.re.housekeeper.improve.equ_maintenance.EquSignIn;
import com.dornemex.re.housekeeper.improve.nfc.view.activity.NFCBindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import stubserver.HousekeeperServer;

/**
 * NFCBindActivity for an unbound device: a tag tapped while the screen is in front (foreground
 * dispatch → onNewIntent) gets the JSON record {"id","module":"equipment"}, then the server is told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {NFCBindActivityTest.ShadowNdefTag.class, NFCBindActivityTest.ShadowTagConnection.class})
public class NFCBindActivityTest {

    /** Stands in for the tag's NDEF I/O, keeping what was written. */
    @Implements(Ndef.class)
    public static class ShadowNdefTag extends ShadowTagConnection {
        /**
         * The field is static so the test can read the message after the activity has written it.
         * It is shared by every test that installs this shadow, so it must be reset before use.
         */
        static NdefMessage written;

        @Implementation
        protected boolean isWritable() {
            // Always reporting writable makes the activity take its write path.
            return true;
        }

        @Implementation
        protected NdefMessage getNdefMessage() {
            // Returns the last message written, or null before any write, so a read made after a
            // write sees the new record.
            return written;
        }

        @Implementation
        protected void writeNdefMessage(NdefMessage message) {
            // Keeps the message instead of writing to hardware; when several writes happen, the
            // last one wins.
            written = message;
        }
    }

    /** connect/close live in Ndef's package-private superclass. */
    @Implements(className = "android.nfc.tech.BasicTagTechnology")
    public static class ShadowTagConnection {
        /**
         * connect and close do nothing, because the shadowed Ndef has no real link to open or
         * close.
         */
        @Implementation
        protected void connect() {
        }

        @Implementation
        protected void close() {
        }
    }

    static Tag ndefTag() throws Exception {
        // createMockTag is reached by reflection rather than called directly. Its arguments are
        // the tag id bytes, one tech entry with an empty Bundle, and a zero handle, which is
        // enough for Ndef.get to return an Ndef for this tag.
        Method create = Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class);
        return (Tag) create.invoke(null, new byte[]{1, 2, 3, 4}, new int[]{6 /* TagTechnology.NDEF */}, new Bundle[]{new Bundle()}, 0L);
    }

    @Test
    public void tappedTagGetsTheDeviceRecordAndTheServerIsTold() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shared app context is pointed at the Robolectric application before signing in.
        com.dornemex.re.housekeeper.improve.app.KingdeeApp.appContext = app;
        EquSignIn.signIn(app);
        // The field is static, so an earlier test may have left a message in it.
        ShadowNdefTag.written = null;
        CommonEquBean equ = new CommonEquBean();
        equ.id = "EQ1";
        equ.name = "1栋1号电梯";
        equ.isNFC = "0";
        Intent start = new Intent(app, NFCBindActivity.class)
                .putExtra("pageType", 1001).putExtra("equBean", equ);
        ActivityController<NFCBindActivity> controller = Robolectric.buildActivity(NFCBindActivity.class, start).setup();
        Tag tag = ndefTag();
        // Checks the shadow setup first: if the tag did not expose NDEF, the later write assertion
        // would fail for the wrong reason.
        assertNotNull(Ndef.get(tag));
        // newIntent delivers the tag through onNewIntent to the activity that is already resumed.
        // The intent carries only EXTRA_TAG and no NDEF messages.
        controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));

        assertNotNull("tag written", ShadowNdefTag.written);
        // The payload is decoded as UTF-8 and the MIME type as US-ASCII, and only the first record
        // is checked.
        String json = new String(ShadowNdefTag.written.getRecords()[0].getPayload(), StandardCharsets.UTF_8);
        assertEquals("text/plain", new String(ShadowNdefTag.written.getRecords()[0].getType(), StandardCharsets.US_ASCII));
        org.json.JSONObject record = new org.json.JSONObject(json);
        assertEquals("EQ1", record.getString("id"));
        assertEquals("equipment", record.getString("module"));

        // The server is told only after the tag write: a bind request for EQ1 (no cancelNFC).
        waitFor(() -> EquSignIn.received("POST /api/equRepair/addorUpdateEquExtinfo"));
        // The loop keeps the last matching request, so if several bind posts were logged, the
        // newest one is checked.
        String told = null;
        for (String r : HousekeeperServer.get().received()) {
            if (r.startsWith("POST /api/equRepair/addorUpdateEquExtinfo")) {
                told = r;
            }
        }
        // Passing told as the assertion message prints the whole request when a check fails.
        assertTrue(told, told.contains("billID=EQ1") && told.contains("billType=equ") && !told.contains("cancelNFC"));
    }
}
