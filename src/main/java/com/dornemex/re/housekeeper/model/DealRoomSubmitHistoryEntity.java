package com.dornemex.re.housekeeper.model;

/**
 * An uploaded DealRoomSubmitEntity kept for the history screen (DealRoomSubmitHistoryDao.fromSubmitEntity
 * copies it field by field). Keyed by idAddSubmitType like the submission; the same columns, in its
 * own table.
 */
public class DealRoomSubmitHistoryEntity extends DealRoomSubmitEntity {
}
