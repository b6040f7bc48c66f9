/*
 * Holds the id and module parsed from an NFC tag's JSON payload.
 */
package com.dornemex.re.housekeeper.improve.nfc.bean;

/**
 * equipment
 * patrol
 * equ_group
 */

public class NFCTagBean {
    public String id;
    public String module;
}
