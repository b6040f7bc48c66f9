/*
 * The user's order-receiving status as text.
 */
package com.dornemex.re.housekeeper.improve.work.bean;

/**
 * Order receiving status of the user: "1" while receiving orders.
 */
public class OrderReceiveStatusBean {
    public String receivingStatus;
}
