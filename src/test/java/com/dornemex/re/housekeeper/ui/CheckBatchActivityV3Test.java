package com.dornemex.re.housekeeper.ui;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.model.CheckBatchEntity;
import com.dornemex.re.housekeeper.service.CheckModelImageInfoInsertDbServiceV5;
import com.dornemex.re.housekeeper.service.InspectionServer;
import com.dornemex.re.housekeeper.utils.HousekeeperPrefs;
import com.dornemex.re.housekeeper.widget.CheckBatchTabViewV4;
import com.dornemex.re.housekeeper.widget.view_flow.ViewFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.dao.CheckBatchDao;

/**
 * The batch screen (Work menu → CheckBatchActivityV3): with no base data stored it starts the base
 * data download; with base data newer than the server's it shows the two batch tabs in the ViewFlow
 * and stores the user's batches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckBatchActivityV3Test {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        InspectionServer.signIn(app);
    }

    @Test
    public void withoutBaseDataTheBaseDataDownloadStarts() throws Exception {
        Robolectric.buildActivity(CheckBatchActivityV3.class).setup();

        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CheckModelImageInfoInsertDbServiceV5.class.getName(), service.getComponent().getClassName());
        assertEquals("0", service.getStringExtra("downloadType"));
    }

    @Test
    public void withCurrentBaseDataTheBatchTabsShow() throws Exception {
        // the base data was downloaded before: the database exists and the list times are stored
        new CheckBatchDao().listAll();
        String later = "2099-01-01 00:00:00";
        HousekeeperPrefs.setSupplierListTime(app, later);
        HousekeeperPrefs.setRoomPartProjectTime(app, later);
        HousekeeperPrefs.setRoomPartTime(app, later);
        HousekeeperPrefs.setRoomModelImgTime(app, later);

        CheckBatchActivityV3 activity = Robolectric.buildActivity(CheckBatchActivityV3.class).setup().get();

        waitFor(() -> !new CheckBatchDao().queryByTypeAndProject("1", "E1", "C1", "", "P1").isEmpty());
        ViewFlow flow = activity.findViewById(R.id.viewflow);
        assertEquals(2, flow.getChildCount());
        assertTrue(flow.getChildAt(0) instanceof CheckBatchTabViewV4);
        ArrayList<CheckBatchEntity> batches = new CheckBatchDao().queryByTypeAndProject("1", "E1", "C1", "", "P1");
        assertEquals("CB1", batches.get(0).id);
        assertTrue(shadowOf(app).peekNextStartedService() == null);

        flow.setSelection(1);
        assertEquals(1, flow.getSelectedItemPosition());
    }
}
