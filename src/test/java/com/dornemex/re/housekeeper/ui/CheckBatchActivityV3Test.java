/*
 * Opens the batch screen in two states after signing in to the stub server. With nothing stored,
 * setting up the screen must be followed by a started CheckModelImageInfoInsertDbServiceV5 with
 * downloadType "0". With the database touched and all four list times set far ahead, no service
 * starts. The test then waits until the inspection batches are stored and checks the two ViewFlow
 * pages and their sizes on a phone screen. It lays out each page's building list by hand and
 * checks that a building row's download button starts CheckRoomProjectInsertDbServiceV4 for that
 * building.
 */
package com.dornemex.re.housekeeper.ui;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dornemex.re.housekeeper.R;
import com.dornemex.re.housekeeper.ScreenText;
import com.dornemex.re.housekeeper.model.CheckBatchEntity;
import com.dornemex.re.housekeeper.service.CheckModelImageInfoInsertDbServiceV5;
import com.dornemex.re.housekeeper.service.CheckRoomProjectInsertDbServiceV4;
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
 * and stores the user's batches, inspection (type "1") and hand-over (type "2") ones.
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

        // Peeks first so the service is not taken off the queue before it appears;
        // getNextStartedService then consumes it for the checks.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CheckModelImageInfoInsertDbServiceV5.class.getName(), service.getComponent().getClassName());
        assertEquals("0", service.getStringExtra("downloadType"));
    }

    @Test
    public void withCurrentBaseDataTheBatchTabsShow() throws Exception {
        // the base data was downloaded before: the database exists and the list times are stored
        new CheckBatchDao().listAll();
        // Set later than any time the server sends, so each stored list time counts as current and
        // the screen starts no base-data download.
        String later = "2099-01-01 00:00:00";
        HousekeeperPrefs.setSupplierListTime(app, later);
        HousekeeperPrefs.setRoomPartProjectTime(app, later);
        HousekeeperPrefs.setRoomPartTime(app, later);
        HousekeeperPrefs.setRoomModelImgTime(app, later);

        CheckBatchActivityV3 activity = Robolectric.buildActivity(CheckBatchActivityV3.class).setup().get();

        // The batch rows are stored after setup returns, so the test waits until the type "1"
        // query for user C1 in project P1 returns something.
        waitFor(() -> !new CheckBatchDao().queryByTypeAndProject("1", "E1", "C1", "", "P1").isEmpty());
        ViewFlow flow = activity.findViewById(R.id.viewflow);
        assertEquals(2, flow.getChildCount());
        // on a phone's screen the two tabs and the building list get room below the base-data row
        ScreenText.onPhone(activity);
        assertTrue(activity.findViewById(R.id.lyt_submit_user_info_tab_2).getHeight() > 0);
        assertTrue(flow.getHeight() > 1000);
        assertTrue(flow.getChildAt(0) instanceof CheckBatchTabViewV4);
        ArrayList<CheckBatchEntity> batches = new CheckBatchDao().queryByTypeAndProject("1", "E1", "C1", "", "P1");
        assertEquals("CB1", batches.get(0).id);
        // A null peek shows that the screen started no service, so the base data was taken as
        // current.
        assertTrue(shadowOf(app).peekNextStartedService() == null);

        // the building rows lay out with the building's name; 下载 starts its download
        android.widget.ListView list = flow.getChildAt(0).findViewById(R.id.lst_default_list);
        // ListView only creates its child rows during layout, so the list is measured and laid out
        // at 1080 by 1920 here; without this step, getChildAt finds no row.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The child index skips the header views so that the first building row is read.
        android.view.View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("1栋", ((android.widget.TextView) row.findViewById(R.id.tv_building_name)).getText().toString());
        android.widget.Button download = row.findViewById(R.id.btn_download);
        assertEquals("下载", download.getText().toString());
        assertTrue(download.performClick());
        Intent service = shadowOf(app).getNextStartedService();
        // The started service carries the tapped row's CheckBuildingEntity, whose buildingId B1
        // belongs to the 1栋 row.
        assertEquals("B1", ((com.dornemex.re.housekeeper.model.CheckBuildingEntity) service.getSerializableExtra("CheckBuildingEntity")).buildingId);
        assertEquals(CheckRoomProjectInsertDbServiceV4.class.getName(), service.getComponent().getClassName());

        // the second tab lists the hand-over (type "2") batch with its building
        flow.setSelection(1);
        assertEquals(1, flow.getSelectedItemPosition());
        // Hand-over batches are stored separately, so the test waits for a type "2" row before
        // reading it.
        waitFor(() -> !new CheckBatchDao().queryByTypeAndProject("2", "E1", "C1", "", "P1").isEmpty());
        assertEquals("CB3", new CheckBatchDao().queryByTypeAndProject("2", "E1", "C1", "", "P1").get(0).id);
        android.widget.ListView second = flow.getChildAt(1).findViewById(R.id.lst_default_list);
        second.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        second.layout(0, 0, 1080, 1920);
        // The second page's list is laid out the same way, and its first row after the headers is
        // the hand-over batch's building.
        row = second.getChildAt(second.getHeaderViewsCount());
        assertEquals("2栋", ((android.widget.TextView) row.findViewById(R.id.tv_building_name)).getText().toString());
    }
}
