/*
 * Holds the result passed to AIContract.View.chatResponse: a code string plus message and
 * kdIntention objects, each null until its setter runs.
 */
package com.dornemex.re.housekeeper.improve.ai.bean;

public class AIResult {
    String code;
    AIMessage message;
    AIIntention kdIntention;

    public AIMessage getMessage() {
        return message;
    }

    public void setMessage(AIMessage message) {
        this.message = message;
    }

    public AIIntention getKdIntention() {
        return kdIntention;
    }

    public void setKdIntention(AIIntention kdIntention) {
        this.kdIntention = kdIntention;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
