/*
 * Saves an InspectProjectSubmitEntity with a photo path in InspectProjectSubmitDao and starts
 * InspectProjectSubmitService directly. It waits until the user's stored records are gone. It then
 * checks that both the file upload and the save reached HousekeeperServer. The row is found by id
 * among equInspects, since earlier tests may have added rows too.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect;

import static com.dornemex.re.housekeeper.ServerSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.dornemex.re.housekeeper.improve.equ_maintenance.EquSignIn;
import com.dornemex.re.housekeeper.model.InspectProjectSubmitEntity;
import com.dornemex.re.housekeeper.service.InspectProjectSubmitService;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dao.InspectProjectSubmitDao;
import stubserver.HousekeeperServer;

/**
 * A check-in kept locally with a photo is uploaded by the submit service the upload screen starts:
 * the photo goes first, the server stand-in stores the inspection with the photo's id, and the
 * local record is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectUploadJobTest {

    private Context context;

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        EquSignIn.signIn(context);
    }

    @Test
    public void keptCheckInIsSubmittedAndRemoved() throws Exception {
        InspectProjectSubmitEntity record = new InspectProjectSubmitEntity();
        record.id = "INS-1";
        record.idAddPlanDate = "INS-1";
        // User C1 and project P1 match EquSignIn, so queryByUserId("C1") finds this record and its
        // removal ends the wait.
        record.userId = "C1";
        record.projectID = "P1";
        record.equipmentId = "EQ1";
        record.status = "1";
        record.isMai = "0";
        record.description = "正常";
        // A real 8×8 JPEG gives the service an existing file to upload before the inspection is
        // saved.
        File photo = File.createTempFile("kept", ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        record.imgPathList = photo.getAbsolutePath();
        new InspectProjectSubmitDao().save(record);

        // The service is started directly with an empty intent; no screen is needed for it to pick
        // up the stored record.
        Robolectric.buildService(InspectProjectSubmitService.class, new Intent()).create().startCommand(0, 1);

        waitFor(() -> new InspectProjectSubmitDao().queryByUserId("C1").isEmpty());
        assertTrue(EquSignIn.received("POST /api/file/uploadFiles"));
        assertTrue(EquSignIn.received("POST /api/equipInspections/saveEquInspection"));
        List<JsonObject> rows = HousekeeperServer.get().rows("equInspects");
        // The flag makes the test fail if no row with this id exists, since the asserts inside the
        // loop would otherwise never run.
        boolean stored = false;
        for (JsonObject row : rows) {
            if ("INS-1".equals(row.get("id").getAsString())) {
                stored = true;
                assertEquals("EQ1", row.get("equipmentId").getAsString());
                assertEquals("1", row.get("status").getAsString());
                assertFalse(row.get("imgId").isJsonNull());
            }
        }
        assertTrue(stored);
    }
}
