/*
 * Wraps a workflow's list of content items, each holding one widget; the list is null until
 * setContents runs.
 */
package com.garravik.aiworkorder.models;

import java.util.List;

/**
 * SSE 负载中的工作流（work_flow / workFlow）
 */
public class SSEWorkFlow {

    private List<SSEWorkFlowContent> contents;

    public List<SSEWorkFlowContent> getContents() { return contents; }
    public void setContents(List<SSEWorkFlowContent> contents) { this.contents = contents; }
}
