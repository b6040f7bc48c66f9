/*
 * Carries a single public String field with no accessors or logic.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

public class LocationConfigBean {

    public String locateExceptionCalculateRule;

}
