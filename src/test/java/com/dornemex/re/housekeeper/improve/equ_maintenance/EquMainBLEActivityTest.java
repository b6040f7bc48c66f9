/*
 * Signs in, runs EquMainDownloadService's work synchronously and waits until today's maintenance
 * equipment is stored. EquMainBLEActivity is then opened, and the test feeds beacons straight to
 * the BeaconManager's listener, read by reflection, instead of scanning. It sends the same PID-EQ1
 * beacon twice with different signal strengths and one OTHER beacon. The adapter must then hold a
 * single entry, EQ1.
 */
package com.dornemex.re.housekeeper.improve.equ_maintenance;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dornemex.re.housekeeper.improve.equ_maintenance.service.EquMainDownloadService;
import com.dornemex.re.housekeeper.improve.equ_maintenance.view.activity.EquMainBLEActivity;
import com.dornemex.re.housekeeper.model.MaintenanceEquipmentListEntity;
import com.dornemex.re.housekeeper.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dao.MaintenanceEquipmentDao;
import beacon.Beacon;
import beacon.BeaconManager;

/**
 * Maintenance beacon screen (opened from the task screen's BLE entry) after today's download: a
 * scanned beacon lists the downloaded equipment whose pid is the beacon's name, once however
 * often it repeats.
 */
@RunWith(RobolectricTestRunner.class)
public class EquMainBLEActivityTest {

    @Test
    public void beaconListsTheMatchingEquipmentOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        EquSignIn.signIn(app);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // onHandleWork is called directly, so the download runs without the job scheduler.
        Robolectric.buildService(EquMainDownloadService.class).create().get().onHandleWork(new Intent());
        waitFor(() -> !new MaintenanceEquipmentDao().queryByDate("C1", "P1", DateUtils.getCurrentDate()).isEmpty());

        EquMainBLEActivity ble = Robolectric.buildActivity(EquMainBLEActivity.class, new Intent(app, EquMainBLEActivity.class)).setup().get();
        // The equipment list is loaded asynchronously; beacons fed before it is set would have
        // nothing to match.
        waitFor(() -> getField(ble, "devices") != null);
        BeaconManager.BeaconListener listener = (BeaconManager.BeaconListener) getField(getField(ble, "mBeaconManager"), "listener");
        // Both PID-EQ1 beacons share every value except signal strength, -61 against -59, so a
        // second list entry would mean the repeat was not dropped.
        listener.onBeacon(new Beacon("PID-EQ1", "00:11:22:33:44:66", "FDA50693-A4E2-4FB1-AFCF-C6EB07647825", 2, 7, -61));
        listener.onBeacon(new Beacon("PID-EQ1", "00:11:22:33:44:66", "FDA50693-A4E2-4FB1-AFCF-C6EB07647825", 2, 7, -59));
        // OTHER matches no downloaded pid, so it must add nothing.
        listener.onBeacon(new Beacon("OTHER", "00:11:22:33:44:77", "FDA50693-A4E2-4FB1-AFCF-C6EB07647825", 2, 9, -70));

        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) getField(ble, "mAdapter");
        assertEquals(1, adapter.getData().size());
        assertEquals("EQ1", ((MaintenanceEquipmentListEntity.MaintenanceEquipmentEntity) adapter.getData().get(0)).equId);
    }
}
