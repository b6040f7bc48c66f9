/*
 * Stand-in for Tencent's push SDK (TPNS / XG push): a pass-through ("透传") message as handed to
 * XGPushBaseReceiver.onTextMessage.
 */
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private final String title;
    private final String content;
    private final String customContent;

    public XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
