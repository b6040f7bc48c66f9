/*
 * Plain holder for one server-sent event's fields, filled through setters and read through getters
 * with no logic in between. The Boolean flags are objects, so an absent field stays null rather
 * than false, while tokenCount is an int and reads 0 when unset. A workflow may arrive in either
 * workFlowSnake or workFlow, and nothing here merges the two.
 */
package com.garravik.aiworkorder.models;

import java.util.List;

/**
 * SSE 事件负载
 */
public class SSEPayload {

    private String content;
    /**
     * Null when absent, so use Boolean.TRUE.equals to test it; unboxing a null throws.
     */
    private Boolean isFromSelf;
    /**
     * Same null rule as isFromSelf.
     */
    private Boolean isFinal;
    private String reference;
    private String tokenStat;
    private String thought;
    private String error;
    private String msg;
    /**
     * Primitive, so a missing count and a real zero look the same.
     */
    private int tokenCount;
    /**
     * Null when absent, which is distinct from an empty list.
     */
    private List<String> optionCards;
    private SSEWorkFlow workFlowSnake;
    private SSEWorkFlow workFlow;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public Boolean getIsFromSelf() { return isFromSelf; }
    public void setIsFromSelf(Boolean isFromSelf) { this.isFromSelf = isFromSelf; }

    public Boolean getIsFinal() { return isFinal; }
    public void setIsFinal(Boolean isFinal) { this.isFinal = isFinal; }

    public String getReference() { return reference; }
    public void setReference(String reference) { this.reference = reference; }

    public String getTokenStat() { return tokenStat; }
    public void setTokenStat(String tokenStat) { this.tokenStat = tokenStat; }

    public String getThought() { return thought; }
    public void setThought(String thought) { this.thought = thought; }

    public String getError() { return error; }
    public void setError(String error) { this.error = error; }

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }

    public int getTokenCount() { return tokenCount; }
    public void setTokenCount(int tokenCount) { this.tokenCount = tokenCount; }

    public List<String> getOptionCards() { return optionCards; }
    public void setOptionCards(List<String> optionCards) { this.optionCards = optionCards; }

    public SSEWorkFlow getWorkFlowSnake() { return workFlowSnake; }
    public void setWorkFlowSnake(SSEWorkFlow workFlowSnake) { this.workFlowSnake = workFlowSnake; }

    public SSEWorkFlow getWorkFlow() { return workFlow; }
    public void setWorkFlow(SSEWorkFlow workFlow) { this.workFlow = workFlow; }
}
