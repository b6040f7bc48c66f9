/*
 * Describes one past chat session for a history list: identifiers, title, a formatted time string
 * and two numeric timestamps. Helper methods cut the time string into its date and clock parts.
 */
package com.garravik.aiworkorder.models;

/**
 * 聊天会话历史记录
 */
public class ChatHistoryItem {
    private String id;
    private String sessionId;
    private String title;
    private String time;  // 格式: "yyyy-MM-dd HH:mm"
    /**
     * Both timestamps stay 0 unless set, because the four-argument constructor does not fill them.
     */
    private long createdAt;
    private long updatedAt;
    
    public ChatHistoryItem() {
    }
    
    public ChatHistoryItem(String id, String sessionId, String title, String time) {
        this.id = id;
        this.sessionId = sessionId;
        this.title = title;
        this.time = time;
    }
    
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public String getSessionId() {
        return sessionId;
    }
    
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getTime() {
        return time;
    }
    
    public void setTime(String time) {
        this.time = time;
    }
    
    public long getCreatedAt() {
        return createdAt;
    }
    
    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }
    
    public long getUpdatedAt() {
        return updatedAt;
    }
    
    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
    
    /**
     * 获取日期部分（用于分组显示）
     */
    public String getDatePart() {
        // Only the length is checked, not the layout. A null time or one shorter than 10
        // characters gives an empty string, so all such items share that empty date value.
        if (time != null && time.length() >= 10) {
            return time.substring(0, 10);  // 返回 "yyyy-MM-dd"
        }
        return "";
    }
    
    /**
     * 获取时间部分
     */
    public String getTimePart() {
        // Needs at least 16 characters and takes characters 11 to 15. A date-only string of 10
        // characters gives an empty string, and "yyyy-MM-ddTHH:mm" still yields "HH:mm", since the
        // separator at index 10 is skipped.
        if (time != null && time.length() >= 16) {
            return time.substring(11, 16);  // 返回 "HH:mm"
        }
        return "";
    }
}
