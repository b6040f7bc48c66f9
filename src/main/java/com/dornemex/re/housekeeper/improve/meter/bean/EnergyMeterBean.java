/*
 * Energy meter item row for a sectioned list adapter, holding identity, type, check state, search
 * text and readings; readings use BigDecimal so decimal values keep their exact digits.
 */
package com.dornemex.re.housekeeper.improve.meter.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.math.BigDecimal;

public class EnergyMeterBean extends SectionEntity<String>  {

    /**
     * Passing false to SectionEntity marks every instance built here as an item row, never a
     * header.
     */
    public EnergyMeterBean(String text) {
        super(false, text);
    }

    public String name;
    public String id;
    public String number;
    public String etText;
    public String type;
    public String typeName;
    public String isEnergyEqu;
    public String projectId;
    public String ecid;
    public boolean isCheck;
    public String installAddress;

    public String searchPhrase;

    public BigDecimal energyRedding;
    public BigDecimal lastenergyRedding; //上次读数
    public String lastReddingDate; //读数日期
    public BigDecimal savedCurReading;

}
