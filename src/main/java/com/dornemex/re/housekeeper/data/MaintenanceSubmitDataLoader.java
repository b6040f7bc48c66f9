package com.dornemex.re.housekeeper.data;

import app.dao.MaintenanceProjectSubmitDao;
import com.dornemex.re.housekeeper.model.MaintenanceProjectSubmitEntity;

import java.util.ArrayList;

/**
 * Loads the stored maintenance records waiting for upload.
 */
public class MaintenanceSubmitDataLoader {

    /**
     * The records stored for the user, the same set MaintenanceProjectSubmitServiceV2 uploads.
     */
    public ArrayList<MaintenanceProjectSubmitEntity> loadSubmitList(String userId) {
        return new MaintenanceProjectSubmitDao().findByUserId(userId);
    }
}
