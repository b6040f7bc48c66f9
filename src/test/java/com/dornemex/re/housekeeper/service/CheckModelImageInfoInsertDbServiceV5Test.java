/*
 * Starts CheckModelImageInfoInsertDbServiceV5 directly with a CheckRoomBaseInfoEntity and
 * downloadType "0". It then polls the DAOs until the background work has stored suppliers, check
 * parts, items and questions, and it checks the list times kept in HousekeeperPrefs. setUp signs
 * in and resets the server before each test, and settle() hands leftover work to ServerSession
 * after it.
 */
package com.dornemex.re.housekeeper.service;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.dornemex.re.housekeeper.model.CheckItemEntity;
import com.dornemex.re.housekeeper.model.CheckItemQuestionEntity;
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

import app.dao.CheckItemDao;
import app.dao.CheckItemQuestionDao;
import app.dao.CheckPartDao;
import app.dao.SupplierDao;
import org.junit.After;
import com.dornemex.re.housekeeper.ServerSession;

/**
 * Base data of room inspection (CheckBatchActivityV3.startDownloadService starts
 * CheckModelImageInfoInsertDbServiceV5): the project's suppliers, the check parts, their items and
 * the items' questions are stored for the pickers, and the list times are kept so the next visit
 * can skip unchanged lists.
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
    public void suppliersPartsItemsAndQuestionsAreStoredForThePickers() throws Exception {
        // Only _id is set on the entity; the service takes the rest of the session from what
        // signIn saved.
        CheckRoomBaseInfoEntity entity = new CheckRoomBaseInfoEntity();
        entity._id = "C1_P1";
        Intent intent = new Intent(app, CheckModelImageInfoInsertDbServiceV5.class)
                .putExtra("CheckRoomBaseInfoEntity", entity)
                .putExtra("downloadType", "0")
                .putExtra("bOnServiceTerminate", true);

        // create() followed by startCommand(0, 1) is what a startService call does, with flags 0
        // and startId 1. The work runs off the test thread, so the checks below poll with waitFor
        // instead of asserting at once.
        Robolectric.buildService(CheckModelImageInfoInsertDbServiceV5.class, intent).create().startCommand(0, 1);

        // Waiting for at least two suppliers first means the supplier list has landed before it is
        // narrowed. The following query differs only in its last argument, which must reduce the
        // result to exactly SP1.
        waitFor(() -> new SupplierDao().queryByUser("", "", "E1", "C1", "", "P1", "").size() >= 2);
        ArrayList<SupplierEntity> found = new SupplierDao().queryByUser("", "", "E1", "C1", "", "P1", "华建");
        assertEquals(1, found.size());
        assertEquals("SP1", found.get(0).id);
        // A non-empty supplier list time is what the next visit compares against.
        assertFalse(HousekeeperPrefs.getSupplierListTime(app).isEmpty());

        // the parts, items and questions of the problem pickers, from the seed's parts and items
        waitFor("the parts", () -> new CheckPartDao().listByUser("E1", "C1", "P1").size() == 3);
        assertEquals("客厅", new CheckPartDao().listByUser("E1", "C1", "P1").get(0).name);
        // The items of part WP1 for user C1; the first one is expected to be the wall item, which
        // also fixes the order items come back in.
        ArrayList<CheckItemEntity> items = new CheckItemDao().findByCheckPart("WP1", "", "", "C1", "");
        assertEquals(2, items.size());
        assertEquals("墙面", items.get(0).name);
        // The questions are looked up by the first item's stored id, so this check also relies on
        // the items having been saved with their ids.
        ArrayList<CheckItemQuestionEntity> questions = new CheckItemQuestionDao().queryByCheckItem(items.get(0).id, "P1", "C1", "");
        assertEquals(3, questions.size());
        assertEquals("开裂", questions.get(0).name);
        // the model image time is kept too, so the next visit does not download the base data again
        waitFor("the model image time", () -> !HousekeeperPrefs.getRoomModelImgTime(app).isEmpty());
    }
}
