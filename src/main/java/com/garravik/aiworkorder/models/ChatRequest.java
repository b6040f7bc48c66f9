/*
 * Holds one chat question body: from() copies the session and user from a ChatConfig and takes the
 * text and image ids as given, and setWidgetAction adds a button action when one applies.
 */
package com.garravik.aiworkorder.models;

/**
 * 对话请求（/aiAssistant/sse/question 的请求体字段）
 */
public class ChatRequest {

    private String sessionId;
    private String userId;
    private String content;
    private String imageIds;
    /**
     * Null unless setWidgetAction is called after from().
     */
    private WidgetActionRequest widgetAction;
    private Boolean incremental;

    /**
     * The session and user come from the chat config; the user id is null when the config has no
     * user info.
     */
    public static ChatRequest from(ChatConfig config, String content, String imageIds) {
        ChatRequest request = new ChatRequest();
        request.sessionId = config.getSessionId();
        request.userId = config.getUserInfo() != null ? config.getUserInfo().getUserId() : null;
        request.content = content;
        request.imageIds = imageIds;
        return request;
    }

    public String getSessionId() { return sessionId; }

    public String getUserId() { return userId; }

    public String getContent() { return content; }

    public Boolean getIncremental() { return incremental; }

    public void setWidgetAction(WidgetActionRequest widgetAction) { this.widgetAction = widgetAction; }
}
