/*
 * Holder for two lists returned together, both null when missing.
 */
package com.dornemex.re.housekeeper.improve.epu_inspect.bean;

import java.util.List;

/**
 * 巡检设备类型(rows)和故障类型(equHitchTypeList), from getEquipmentType.
 */
public class InspectAndHitchTypeBean {

    public List<RowsBean> rows;
    public List<EquHitchTypeListBean> equHitchTypeList;

    public static class RowsBean {
        /**
         * The number of devices of this type.
         */
        public int equNum;
        public String equTypeID;
        public String equTypeName;
    }

    public static class EquHitchTypeListBean {
        public String id;
        public String name;
    }
}
