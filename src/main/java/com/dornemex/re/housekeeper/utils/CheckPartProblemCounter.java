/*
 * Each public method looks up the room's stored part with findPart, changes its text counters
 * through add, and saves the part back with a new CheckPartDao. An added problem raises
 * problemCount and partProblemCount together by one, and a cancelled or returned problem lowers
 * both by one. A passed problem raises only passProblemCount. A null submission, an empty
 * checkRoomPartID or no matching stored row makes every method return without writing.
 */
package com.dornemex.re.housekeeper.utils;

import com.dornemex.re.housekeeper.model.CheckPartEntity;
import com.dornemex.re.housekeeper.model.DealRoomSubmitEntity;

import app.dao.CheckPartDao;

/**
 * Keeps the problem counters of a room's stored part (the numbers drawn on the floor plan) in step
 * with problems added, returned, cancelled or passed offline. The part is the one the submission
 * names (checkRoomPartID / checkPartId); a part not stored locally is left alone.
 */
public class CheckPartProblemCounter {

    /**
     * Adds one to both open-problem counters. Nothing is saved when findPart finds no stored part.
     */
    public static void increaseProblemCount(DealRoomSubmitEntity entity, String checkBatchId, String buildingId,
                                            String roomId, String type, String ecId, String userId,
                                            String userName, String projectId) {
        CheckPartEntity part = findPart(entity, checkBatchId, buildingId, roomId, type, userId, userName, projectId);
        if (part == null) {
            return;
        }
        part.problemCount = add(part.problemCount, 1);
        part.partProblemCount = add(part.partProblemCount, 1);
        new CheckPartDao().saveEntity(part);
    }

    /**
     * Lowers both counters by one. add floors the result at 0, so a count that is already "0"
     * stays "0" instead of going negative.
     */
    public static void decreaseProblemCount(DealRoomSubmitEntity entity, String checkBatchId, String buildingId,
                                            String roomId, String type, String ecId, String userId,
                                            String userName, String projectId) {
        CheckPartEntity part = findPart(entity, checkBatchId, buildingId, roomId, type, userId, userName, projectId);
        if (part == null) {
            return;
        }
        part.problemCount = add(part.problemCount, -1);
        part.partProblemCount = add(part.partProblemCount, -1);
        new CheckPartDao().saveEntity(part);
    }

    /**
     * Changes only passProblemCount and leaves the open-problem counters as they are.
     */
    public static void increasePassProblemCount(DealRoomSubmitEntity entity, String checkBatchId, String buildingId,
                                                String roomId, String type, String ecId, String userId,
                                                String userName, String projectId) {
        CheckPartEntity part = findPart(entity, checkBatchId, buildingId, roomId, type, userId, userName, projectId);
        if (part == null) {
            return;
        }
        part.passProblemCount = add(part.passProblemCount, 1);
        new CheckPartDao().saveEntity(part);
    }

    private static CheckPartEntity findPart(DealRoomSubmitEntity entity, String checkBatchId, String buildingId,
                                            String roomId, String type, String userId, String userName,
                                            String projectId) {
        // Without a room part id there is nothing to match, so the database lookup is skipped
        // entirely.
        if (entity == null || MaxLengthWatcher.isEmptyValue(entity.checkRoomPartID)) {
            return null;
        }
        // findOne matches on the room model image and the part's id and name, as well as the
        // batch, building, room, user, project and type scope.
        CheckPartEntity part = new CheckPartDao().findOne(checkBatchId, buildingId, roomId, entity.roomModelImageID,
                entity.checkRoomPartID, entity.checkPartId, entity.checkRoomPartName, userId, userName, projectId, type);
        // An empty _id on the returned entity means no stored row matched. Returning null then
        // keeps the callers from saving a blank part as if it existed.
        return MaxLengthWatcher.isEmptyValue(part._id) ? null : part;
    }

    /** Counts are stored as text; an empty or unreadable count is 0, and a count never goes below 0. */
    private static String add(String count, int delta) {
        int value = 0;
        try {
            value = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            value = 0;
        }
        // For example, "3" with -1 gives "2", and "4" with +1 gives "5". An empty, null or
        // non-numeric count reads as 0, so with -1 it clamps to "0".
        return String.valueOf(Math.max(0, value + delta));
    }
}
