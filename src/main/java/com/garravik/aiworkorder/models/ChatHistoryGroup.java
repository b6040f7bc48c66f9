/*
 * Pairs a display label with the history items listed under it. The list is stored by reference,
 * so changes to the passed list, or to the list returned by getItems, are seen on both sides.
 */
package com.garravik.aiworkorder.models;

import java.util.List;

/**
 * 聊天历史分组
 */
public class ChatHistoryGroup {
    private String label;
    private List<ChatHistoryItem> items;
    
    public ChatHistoryGroup() {
    }
    
    public ChatHistoryGroup(String label, List<ChatHistoryItem> items) {
        this.label = label;
        this.items = items;
    }
    
    public String getLabel() {
        return label;
    }
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public List<ChatHistoryItem> getItems() {
        return items;
    }
    
    public void setItems(List<ChatHistoryItem> items) {
        this.items = items;
    }
}
