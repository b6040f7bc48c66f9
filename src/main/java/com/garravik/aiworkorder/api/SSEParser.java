/*
 * Converts one server-sent event's type and data string into an SSEEvent for ChatAPI's stream
 * listener. The data is read as JSON, and its payload object, or the whole object when there is
 * none, is mapped into an SSEPayload. That mapping covers option cards and a workflow whose
 * contents hold widget descriptions. An ERROR type, or an error field in the payload, turns the
 * result into an ERROR event that carries a message. Data that fails to parse becomes a plain
 * REPLY event that carries the raw text and no payload.
 */
package com.garravik.aiworkorder.api;

import com.garravik.aiworkorder.models.SSEEvent;
import com.garravik.aiworkorder.models.SSEEventType;
import com.garravik.aiworkorder.models.SSEPayload;
import com.garravik.aiworkorder.models.SSEWorkFlow;
import com.garravik.aiworkorder.models.SSEWorkFlowContent;
import com.garravik.aiworkorder.models.WidgetData;

import java.util.ArrayList;
import java.util.List;

/**
 * SSE Event Parser
 * Parses Server-Sent Events from the AI chat API
 */
public final class SSEParser {
    
    private static final String TAG = "Kingdee";
    
    private SSEParser() {
        // Throwing here also blocks instances created through reflection, so the class is used
        // only through its static methods.
        throw new AssertionError("No SSEParser instances for you!");
    }
    
    /**
     * Parse SSE event data into SSEEvent object
     * 
     * @param eventType Event type string
     * @param data Event data JSON string
     * @return Parsed SSE event, or null for empty data
     */
    public static SSEEvent parseEvent(String eventType, String data) {
        // Null or empty data gives null, and ChatAPI then forwards nothing.
        if (data == null || data.isEmpty()) {
            return null;
        }
        
        // Any exception inside this block falls back to a REPLY event with the raw data. That
        // includes malformed JSON and a workflow content entry that is not an object.
        try {
            org.json.JSONObject json = new org.json.JSONObject(data);
            
            // Parse event type
            String type = eventType != null ? eventType
                    : json.optString("Type", json.optString("type", "reply"));
            // The SSE event name wins when it is present. Otherwise the JSON key "Type" is tried,
            // then "type", and the default is "reply".
            SSEEventType sseEventType = SSEEventType.from(type);
            
            // Parse payload
            org.json.JSONObject payloadObj = json.optJSONObject("payload");
            if (payloadObj == null) {
                // When there is no payload object, the top-level fields are read as the payload.
                payloadObj = json; // Fallback: data IS the payload
            }
            
            SSEPayload payload = parsePayload(payloadObj);
            
            // Check for error
            if (sseEventType == SSEEventType.ERROR || payload.getError() != null) {
                // The message prefers the error field, then msg, then "Unknown error". For
                // example, type reply with payload {"error":"x"} becomes an ERROR event with
                // message "x".
                String errorMessage = payload.getError() != null ? payload.getError()
                        : (payload.getMsg() != null ? payload.getMsg() : "Unknown error");
                return new SSEEvent(
                        SSEEventType.ERROR,
                        payload,
                        errorMessage
                );
            }
            
            return new SSEEvent(sseEventType, payload);
            
        } catch (Exception e) {
            // Fallback: treat as plain text reply
            return new SSEEvent(SSEEventType.REPLY, null, data);
        }
    }
    
    private static SSEPayload parsePayload(org.json.JSONObject obj) throws Exception {
        // Absent string keys become null. The booleans are null when their key is absent, so a
        // missing value stays distinct from false. token_count defaults to 0.
        SSEPayload payload = new SSEPayload();
        payload.setContent(obj.optString("content", null));
        payload.setIsFromSelf(obj.has("is_from_self") ? obj.optBoolean("is_from_self") : null);
        payload.setIsFinal(obj.has("is_final") ? obj.optBoolean("is_final") : null);
        payload.setReference(obj.optString("reference", null));
        // The camelCase tokenStat key is preferred over the token_stat key.
        payload.setTokenStat(obj.optString("tokenStat", obj.optString("token_stat", null)));
        payload.setThought(obj.optString("thought", null));
        payload.setError(obj.optString("error", null));
        payload.setMsg(obj.optString("msg", null));
        payload.setTokenCount(obj.optInt("token_count", 0));
        
        // Parse option_cards (string array)
        org.json.JSONArray optionCardsArray = obj.optJSONArray("option_cards");
        // option_cards is left unset when the key is absent or is not an array.
        if (optionCardsArray != null) {
            List<String> optionCards = new ArrayList<>();
            for (int i = 0; i < optionCardsArray.length(); i++) {
                optionCards.add(optionCardsArray.getString(i));
            }
            payload.setOptionCards(optionCards);
        }
        
        // Parse workFlow (snake_case takes precedence over camelCase)
        org.json.JSONObject workFlowSnakeObj = obj.optJSONObject("work_flow");
        // When work_flow is present, only workFlowSnake is set and the workFlow key is never read.
        if (workFlowSnakeObj != null) {
            payload.setWorkFlowSnake(parseWorkFlow(workFlowSnakeObj));
            return payload;
        }
        
        org.json.JSONObject workFlowObj = obj.optJSONObject("workFlow");
        if (workFlowObj != null) {
            payload.setWorkFlow(parseWorkFlow(workFlowObj));
        }
        
        return payload;
    }
    
    /**
     * 解析 WidgetData from JSONObject (snake_case keys)
     */
    private static WidgetData parseWidgetData(org.json.JSONObject widgetObj) throws Exception {
        WidgetData widgetData = new WidgetData();
        // All six widget fields come from snake_case keys, and each is null when its key is
        // absent.
        widgetData.setWidgetId(widgetObj.optString("widget_id", null));
        widgetData.setWidgetRunId(widgetObj.optString("widget_run_id", null));
        widgetData.setView(widgetObj.optString("view", null));
        widgetData.setState(widgetObj.optString("state", null));
        widgetData.setEncodedWidget(widgetObj.optString("encoded_widget", null));
        widgetData.setDirection(widgetObj.optString("direction", null));
        return widgetData;
    }

    /**
     * 解析 WorkFlow from JSONObject
     */
    private static SSEWorkFlow parseWorkFlow(org.json.JSONObject workFlowObj) throws Exception {
        SSEWorkFlow workFlow = new SSEWorkFlow();
        // Contents stays unset when the key is missing. Entries that lack a widget object are
        // skipped, so three entries with one missing its widget give a list of two.
        org.json.JSONArray contentsArray = workFlowObj.optJSONArray("contents");
        if (contentsArray != null) {
            List<SSEWorkFlowContent> contents = new ArrayList<>();
            for (int i = 0; i < contentsArray.length(); i++) {
                org.json.JSONObject contentObj = contentsArray.getJSONObject(i);
                org.json.JSONObject widgetObj = contentObj.optJSONObject("widget");
                if (widgetObj != null) {
                    WidgetData widgetData = parseWidgetData(widgetObj);
                    contents.add(new SSEWorkFlowContent(widgetData));
                }
            }
            workFlow.setContents(contents);
        }
        return workFlow;
    }
}
