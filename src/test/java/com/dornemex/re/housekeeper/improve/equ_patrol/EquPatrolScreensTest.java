/*
 * Drives the equipment patrol screens under Robolectric with a signed-in user. Each test first
 * runs the download service so that today's equipment list is in the local database, then opens a
 * screen and checks what it offers. The sign-map tests set a GPS location, read equipment EQ2 back
 * from the database and let EquSignMapActivity.interceptShow start the map, whose confirm button
 * is then checked. The beacon test reaches the activity's private adapter and beacon listener by
 * reflection and feeds it scans directly. openSignMap sets the location before it calls download,
 * and the database read only works after the download.
 */
package com.dornemex.re.housekeeper.improve.equ_patrol;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.improve.equ_maintenance.EquSignIn;
import com.dornemex.re.housekeeper.improve.equ_patrol.service.EquPatrolDownloadService;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatrolBLEActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquPatrolDetailActivity;
import com.dornemex.re.housekeeper.improve.equ_patrol.view.activity.EquSignMapActivity;
import com.dornemex.re.housekeeper.model.InspectionEquipmentListEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dao.InspectionEquipmentDao;
import beacon.Beacon;
import beacon.BeaconManager;

/**
 * Equipment patrol screens after today's download: the geofenced sign-in of a range-limited
 * equipment (EQ2) lets the user on only inside the circle around its pointSvg, and the beacon
 * screen lists the equipment whose pid is the scanned beacon's name.
 */
@RunWith(RobolectricTestRunner.class)
public class EquPatrolScreensTest {

    private Application app;

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so each test starts signed in with both location permissions
        // already granted before any screen opens.
        EquSignIn.signIn(app);
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    @Test
    public void signInsideTheCircleOpensTheRecord() throws Exception {
        // 39.9101, 116.4001 is expected to fall inside EQ2's range, so the button is enabled and a
        // click starts the detail record.
        Activity map = openSignMap(39.9101, 116.4001);
        Button confirm = map.findViewById(R.id.btn_confirm);
        assertTrue(confirm.isEnabled());

        confirm.performClick();
        // Takes the intent the click started; the detail screen must get EQ2 as equID, the
        // equipment the map was opened for.
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(EquPatrolDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("EQ2", next.getStringExtra("equID"));
    }

    @Test
    public void signOutsideTheCircleIsRefused() throws Exception {
        // 39.95, 116.45 is expected to lie outside the range, so the button stays disabled and
        // shows its out-of-range text.
        Activity map = openSignMap(39.95, 116.45);
        Button confirm = map.findViewById(R.id.btn_confirm);
        assertFalse(confirm.isEnabled());
        assertEquals("不在作业范围内", confirm.getText().toString());
    }

    @Test
    public void beaconListsTheEquipmentWithItsPid() throws Exception {
        // The Bluetooth adapter is switched on before the activity is built, so the BLE screen
        // finds it enabled from the start.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        download();

        EquPatrolBLEActivity ble = Robolectric.buildActivity(EquPatrolBLEActivity.class,
                new Intent(app, EquPatrolBLEActivity.class).putExtra("KEY_SAFE_INSPECTION", false)).setup().get();
        // mAdapter, devices and okBeaconManager are private fields read by reflection. Waiting
        // until devices is non-null means the screen has loaded its equipment before any beacon
        // arrives, so a beacon has something to match.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) getField(ble, "mAdapter");
        waitFor(() -> getField(ble, "devices") != null);

        BeaconManager.BeaconListener listener = (BeaconManager.BeaconListener) getField(getField(ble, "okBeaconManager"), "listener");
        // Two scans of the same beacon differ only in signal strength. The list must still hold
        // one row, so a repeated beacon adds no duplicate, and that row is EQ1.
        listener.onBeacon(new Beacon("PID-EQ1", "00:11:22:33:44:55", "FDA50693-A4E2-4FB1-AFCF-C6EB07647825", 1, 1, -60));
        listener.onBeacon(new Beacon("PID-EQ1", "00:11:22:33:44:55", "FDA50693-A4E2-4FB1-AFCF-C6EB07647825", 1, 1, -58));

        assertEquals(1, adapter.getData().size());
        assertEquals("EQ1", ((InspectionEquipmentListEntity.InspectionEquipmentEntity) adapter.getData().get(0)).id);
    }

    /**
     * Sets a GPS location at the given point, downloads, opens the sign map for EQ2 the way the
     * app does, and returns the map once it has its point and button text.
     */
    private Activity openSignMap(double latitude, double longitude) throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        // The location carries the current time and is handed to the LocationManager as the latest
        // GPS location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        download();
        // EQ2 is read back for company C1, project P1 and today's date; it exists only because
        // download ran just above.
        InspectionEquipmentListEntity.InspectionEquipmentEntity equ = new InspectionEquipmentDao().findByIdAndDelayDate("C1", "P1", "EQ2", DateUtils.getCurrentDate(), false);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // interceptShow must return true and start an intent from the plain activity; that intent
        // is then used to build the real EquSignMapActivity.
        assertTrue(EquSignMapActivity.interceptShow(from, equ, null, null, "1栋", 1));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        Activity map = Robolectric.buildActivity(EquSignMapActivity.class, started).setup().get();
        // Ready means the button has text and pointSvg holds a value. String.valueOf turns a null
        // field into "null", which replace strips to "", so both a null and an empty pointSvg keep
        // the wait going.
        waitFor(() -> ((Button) map.findViewById(R.id.btn_confirm)).getText().length() > 0
                && !"".equals(String.valueOf((Object) getField(map, "pointSvg")).replace("null", "")));
        return map;
    }

    private void download() {
        // Runs the service's work on the calling thread on a created service, then waits until the
        // C1, P1 equipment list for today is non-empty, so callers can read rows right after.
        Robolectric.buildService(EquPatrolDownloadService.class).create().get().onHandleWork(new Intent());
        waitFor(() -> !new InspectionEquipmentDao().queryEquipmentList("C1", "P1", DateUtils.getCurrentDate(), -1L, false).isEmpty());
    }
}
