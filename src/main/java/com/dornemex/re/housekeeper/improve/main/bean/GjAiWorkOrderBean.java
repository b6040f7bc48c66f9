/*
 * Data holder with a single public String field, gjAiWorkOrder, and no logic.
 */
package com.dornemex.re.housekeeper.improve.main.bean;

public class GjAiWorkOrderBean {
    public String gjAiWorkOrder;
}
