/*
 * Header row for one meter type in the sectioned list; equipMentList holds that type's
 * EnergyMeterBean objects, which are built as item rows.
 */
package com.dornemex.re.housekeeper.improve.meter.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public class EnergyMeterTypeBean extends SectionEntity<EnergyMeterBean>  {
    //是Header
    public EnergyMeterTypeBean(String text) {
        super(true, text);
    }

    public String equTypeName;

    public List<EnergyMeterBean> equipMentList ;
}
