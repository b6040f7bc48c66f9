package com.dornemex.re.housekeeper.service;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.dornemex.re.housekeeper.model.CheckRoomBaseInfoEntity;
import com.dornemex.re.housekeeper.model.SupplierEntity;
import com.dornemex.re.housekeeper.utils.HousekeeperPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.dao.SupplierDao;
import org.junit.After;
import com.dornemex.re.housekeeper.ServerSession;

/**
 * Base data of room inspection (CheckBatchActivityV3.startDownloadService starts
 * CheckModelImageInfoInsertDbServiceV5): the project's suppliers are stored for the supplier
 * picker, and the supplier list time is kept so the next visit can skip an unchanged list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckModelImageInfoInsertDbServiceV5Test {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        InspectionServer.signIn(app);
    }

    /** What is still on its way to this test's screens is taken in here, not in the next test. */
    @After
    public void settle() throws Exception {
        ServerSession.settle();
    }

    @Test
    public void suppliersAreStoredForThePicker() throws Exception {
        CheckRoomBaseInfoEntity entity = new CheckRoomBaseInfoEntity();
        entity._id = "C1_P1";
        Intent intent = new Intent(app, CheckModelImageInfoInsertDbServiceV5.class)
                .putExtra("CheckRoomBaseInfoEntity", entity)
                .putExtra("downloadType", "0")
                .putExtra("bOnServiceTerminate", true);

        Robolectric.buildService(CheckModelImageInfoInsertDbServiceV5.class, intent).create().startCommand(0, 1);

        waitFor(() -> new SupplierDao().queryByUser("", "", "E1", "C1", "", "P1", "").size() >= 2);
        ArrayList<SupplierEntity> found = new SupplierDao().queryByUser("", "", "E1", "C1", "", "P1", "华建");
        assertEquals(1, found.size());
        assertEquals("SP1", found.get(0).id);
        assertFalse(HousekeeperPrefs.getSupplierListTime(app).isEmpty());
    }
}
