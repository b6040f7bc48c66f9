package com.dornemex.re.housekeeper.data;

import app.dao.InspectionProjectSubmitDao;
import com.dornemex.re.housekeeper.model.InspectionProjectSubmitEntity;

import java.util.ArrayList;

/**
 * Loads the stored equipment patrol records waiting for upload.
 */
public class InspectionSubmitDataLoader {

    /**
     * The records stored for the user, the same set InspectionProjectSubmitServiceV2 uploads.
     *
     * @param safeInspection true for safety-inspection records only, false for the others
     */
    public ArrayList<InspectionProjectSubmitEntity> loadSubmitList(String userId, boolean safeInspection) {
        return new InspectionProjectSubmitDao().queryByUserId(userId, safeInspection);
    }
}
