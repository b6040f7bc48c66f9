/*
 * Holds one switch value kept as a string. The sample shows "1", and nothing here converts or
 * checks it.
 */
package com.dornemex.re.housekeeper.improve.common.bean;

public class EpidemicSituationBean {

    /**
     * epidemicSituationSwitch : 1
     */

    private String epidemicSituationSwitch;

    public String getEpidemicSituationSwitch() {
        return epidemicSituationSwitch;
    }

    public void setEpidemicSituationSwitch(String epidemicSituationSwitch) {
        this.epidemicSituationSwitch = epidemicSituationSwitch;
    }
}
