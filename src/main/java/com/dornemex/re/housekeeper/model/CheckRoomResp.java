/*
 * Plain response holder pairing a list of CheckRoomEntity values under checkRoomList with a time
 * string, with no persistence.
 */
package com.dornemex.re.housekeeper.model;

import java.util.List;

public class CheckRoomResp {
    public List<CheckRoomEntity> checkRoomList;
    public String time;
}
