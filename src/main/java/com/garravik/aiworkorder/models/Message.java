/*
 * Models one chat bubble. createUserMessage and createAIMessage are the only ways to build one,
 * and each fixes a random id, the sender and the creation time. Text, typing, error, widget and
 * option-card state stay mutable, so a reply can be filled in after it first appears.
 */
package com.garravik.aiworkorder.models;

import java.util.List;
import java.util.UUID;

/**
 * 对话消息：用户提问或 AI 回复
 */
public class Message {

    private final String id;
    private final Sender sender;
    private final long timestamp;
    private final List<String> images;
    private String textContent;
    private boolean typing;
    private boolean hasError;
    private String errorMessage;
    private WidgetData widgetData;
    private List<String> optionCards;

    private Message(Sender sender, String textContent, List<String> images, boolean typing) {
        // A fresh random id per instance, so two messages with the same text and sender still
        // differ.
        this.id = UUID.randomUUID().toString();
        this.sender = sender;
        // Set once at creation; later setTextContent calls do not change it.
        this.timestamp = System.currentTimeMillis();
        this.textContent = textContent;
        // Stored as given, not copied, so later changes to the caller's list show up here.
        this.images = images;
        this.typing = typing;
    }

    public static Message createUserMessage(String text, List<String> images) {
        // User messages never start in the typing state.
        return new Message(Sender.USER, text, images, false);
    }

    public static Message createAIMessage(String text, boolean typing) {
        // AI messages carry no images; typing true marks a reply that is still being produced.
        return new Message(Sender.AI, text, null, typing);
    }

    public String getId() { return id; }

    public Sender getSender() { return sender; }

    public long getTimestamp() { return timestamp; }

    public List<String> getImages() { return images; }

    public String getTextContent() { return textContent; }
    public void setTextContent(String textContent) { this.textContent = textContent; }

    public boolean isTyping() { return typing; }
    public void setTyping(boolean typing) { this.typing = typing; }

    public boolean isHasError() { return hasError; }
    public void setHasError(boolean hasError) { this.hasError = hasError; }

    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }

    public WidgetData getWidgetData() { return widgetData; }
    public void setWidgetData(WidgetData widgetData) { this.widgetData = widgetData; }

    public List<String> getOptionCards() { return optionCards; }
    public void setOptionCards(List<String> optionCards) { this.optionCards = optionCards; }
}
