/*
 * Plain response holder pairing a list of CheckRoomEntity rows with a time string, with no
 * persistence.
 */
package com.dornemex.re.housekeeper.model;

import java.util.List;

public class CheckProblemResp {
    public List<CheckRoomEntity> rows;
    public String time;
}
