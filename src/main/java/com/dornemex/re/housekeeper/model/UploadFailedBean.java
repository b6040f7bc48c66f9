/*
 * Plain pair set in the constructor. Both fields are public and hold whatever the caller passed,
 * including null.
 */
package com.dornemex.re.housekeeper.model;

/**
 * One task that failed to upload: its id (idAddPlanDate) and the reason shown in the upload list.
 */
public class UploadFailedBean {
    public String id;
    public String msg;

    public UploadFailedBean(String id, String msg) {
        this.id = id;
        this.msg = msg;
    }
}
