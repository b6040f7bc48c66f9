/*
 * Response of the meter base-data download: a list of room-meter buildings and a list of
 * public-area buildings, each with unread counts per meter type and room rows that
 * MeterDownloadService turns into local records.
 */
package com.dornemex.re.housekeeper.improve.meter.bean;

import com.dornemex.re.housekeeper.model.RoomEntity;

import java.util.List;

public class MeterDownloadBean {
    public List<BuildingBean> roomMeterDataVoList;            //房间表
    public List<BuildingBean> publicAreaMeterDataVoList;      //公区表

    public static class BuildingBean {
        public String buildingId;
        public String buildingName;
        /**
         * MeterDownloadService writes one BuildingEntity for each entry in this list, so a
         * building with three meter types gives three records.
         */
        public List<CountBean> unFinishedCount;
        public String setType;

        public List<RoomEntity> units;
    }

    public static class CountBean {
        public String meterType;
        public String noMeterReadNum;
    }

}
