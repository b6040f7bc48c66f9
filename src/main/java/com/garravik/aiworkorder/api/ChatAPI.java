/*
 * Builds a JSON chat question from the config, the message text, optional image ids and an
 * optional widget action, posts it to the server's SSE question endpoint, and passes the streamed
 * events on to a caller's listener. Each raw event goes through SSEParser.parseEvent before it
 * reaches SSEEventListener.onEvent. A stream close maps to onComplete and a failure maps to
 * onError. The overload that takes three separate callbacks only wraps them into one
 * SSEEventListener. The most recent stream is kept in a field so that cancel() can stop it.
 */
package com.garravik.aiworkorder.api;

import com.garravik.aiworkorder.models.ChatConfig;
import com.garravik.aiworkorder.models.ChatRequest;
import com.garravik.aiworkorder.models.SSEEvent;
import com.garravik.aiworkorder.models.WidgetActionRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

/**
 * Chat API Client
 * Streaming chat communication SSE (Server-Sent Events)
 */
public class ChatAPI {
    
    private static final String TAG = "Kingdee";
    
    private final OkHttpClient client;
    private final ChatConfig config;
    /**
     * Set by each sendMessage call and cleared by cancel(). It holds only the latest stream, so
     * cancel() acts on that one alone.
     */
    private EventSource eventSource;
    
    public ChatAPI(ChatConfig config) {
        this.config = config;
        
        // The empty logger with level NONE means no request or response data is logged.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> { /* OkHttp 日志静默 */ });
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        
        // One client is shared by every stream from this instance. A read timeout of 0 means none,
        // so a long SSE connection is not cut off while it waits between events.
        this.client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .readTimeout(0, TimeUnit.MINUTES)
                .build();
    }
    
    /**
     * Send message and handle SSE response
     */
    public void sendMessage(
            String content,
            String imageIds,
            WidgetActionRequest widgetAction,
            SSEEventListener listener) {
        
        // ChatRequest supplies the session id, user id, content and incremental flag from the
        // config. The JSON below reads the widget fields directly from the widgetAction argument.
        ChatRequest chatRequest = ChatRequest.from(config, content, imageIds);
        if (widgetAction != null) {
            chatRequest.setWidgetAction(widgetAction);
        }
        
        // The body is assembled by hand rather than serialised from chatRequest. If a put throws,
        // the fields added before it remain and the request is still built and sent.
        org.json.JSONObject jsonBody = new org.json.JSONObject();
        try {
            jsonBody.put("sessionId", chatRequest.getSessionId());
            // A null user id is sent as an empty string, so the key is always present.
            jsonBody.put("userId", chatRequest.getUserId() != null ? chatRequest.getUserId() : "");
            jsonBody.put("content", chatRequest.getContent());
            jsonBody.put("host", config.getBaseUrl());
            
            // imageIds is left out when it is null or empty, so passing "" adds no key.
            if (imageIds != null && !imageIds.isEmpty()) {
                jsonBody.put("imageIds", imageIds);
            }
            if (widgetAction != null) {
                org.json.JSONObject widgetJson = new org.json.JSONObject();
                widgetJson.put("widgetId", widgetAction.getWidgetId());
                widgetJson.put("widgetRunId", widgetAction.getWidgetRunId());
                widgetJson.put("actionType", widgetAction.getActionType());
                widgetJson.put("payload", widgetAction.getPayload());
                jsonBody.put("widgetAction", widgetJson);
            }
            
            // incremental defaults to true when the request leaves it null.
            jsonBody.put("incremental", chatRequest.getIncremental() != null ? chatRequest.getIncremental() : true);
        } catch (Exception e) {
        }
        
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json"),
                jsonBody.toString()
        );
        
        // The access token is appended unchanged as a query parameter after the base URL and the
        // fixed question path.
        Request request = new Request.Builder()
                .url(config.getBaseUrl() + "/aiAssistant/sse/question?access_token=" + config.getAccessToken())
                .post(body)
                .build();
        
        EventSourceListener sseListener = new EventSourceListener() {
            @Override
            public void onEvent(EventSource esSource, String id, String type, String data) {
                // parseEvent returns null for null or empty data, so such events never reach the
                // listener.
                SSEEvent event = SSEParser.parseEvent(type, data);
                if (event != null && listener != null) {
                    listener.onEvent(event);
                }
            }

            @Override
            public void onClosed(EventSource esSource) {
                if (listener != null) {
                    listener.onComplete();
                }
            }

            @Override
            public void onFailure(EventSource esSource, Throwable t, Response response) {
                // A missing throwable still gives the listener a non-null error, an Exception with
                // the message "Unknown error".
                String errMsg = t != null ? t.getMessage() : "Unknown error";
                if (listener != null) {
                    listener.onError(t != null ? t : new Exception(errMsg));
                }
                // The failed response's body is read through to drain it, and the text is
                // discarded.
                if (response != null) {
                    try {
                        if (response.body() != null) {
                            response.body().string(); // consume body
                        }
                    } catch (Exception ignored) {}
                }
            }
        };

        // A factory is built per call from the shared client. OkHttp delivers the listener
        // callbacks on its own background threads, not on the caller's thread.
        EventSource.Factory factory = EventSources.createFactory(client);
        eventSource = factory.newEventSource(request, sseListener);
    }
    
    /**
     * Receives one onEvent per parsed event, onError when the stream fails, and onComplete when
     * the server closes the stream.
     */
    public interface SSEEventListener {
        void onEvent(SSEEvent event);
        void onError(Throwable error);
        void onComplete();
    }
    
    /**
     * Variant of sendMessage with separate callback-style listeners
     */
    public void sendMessage(
            String content,
            String imageIds,
            WidgetActionRequest widgetAction,
            OnEventCallback onEvent,
            OnErrorCallback onError,
            OnCompleteCallback onComplete) {

        // Any callback passed as null is skipped, so a caller can subscribe to only the events it
        // needs.
        sendMessage(content, imageIds, widgetAction, new SSEEventListener() {
            @Override
            public void onEvent(SSEEvent event) {
                if (onEvent != null) {
                    onEvent.onEvent(event);
                }
            }

            @Override
            public void onError(Throwable error) {
                if (onError != null) {
                    onError.onError(error);
                }
            }

            @Override
            public void onComplete() {
                if (onComplete != null) {
                    onComplete.onComplete();
                }
            }
        });
    }

    public interface OnEventCallback {
        void onEvent(SSEEvent event);
    }

    public interface OnErrorCallback {
        void onError(Throwable error);
    }

    public interface OnCompleteCallback {
        void onComplete();
    }
    
    /**
     * Clearing the field makes a second call do nothing until the next sendMessage.
     */
    public void cancel() {
        if (eventSource != null) {
            eventSource.cancel();
            eventSource = null;
        }
    }
}
