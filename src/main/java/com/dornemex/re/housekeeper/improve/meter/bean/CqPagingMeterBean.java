/*
 * One page of meter rows; unlike CqPagingBean, its page and count fields are strings.
 */
package com.dornemex.re.housekeeper.improve.meter.bean;

import java.util.List;

public class CqPagingMeterBean {
    public String current;
    public List<CqMeterBean> meterReadingAppVoList;
    public String rowCount;
    public String totalNum;
}
