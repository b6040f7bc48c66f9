/*
 * Converts between a chat message's fields and a nested JSON string of the form {"reply":{...}},
 * using org.json. buildContentJson writes record_id, content, timestamp, is_from_self and
 * option_cards, and adds a work_flow.contents array holding one widget object when widget data is
 * given. parseContent reads the same keys back into an immutable SessionContent. optionCardsToJson
 * and parseOptionCards convert the option card list to and from the JSON array string kept in
 * option_cards. Each method returns a value on bad input instead of throwing, falling back to
 * empty strings, 0, false, a null widget or an empty array.
 */
package com.garravik.aiworkorder.utils;

import com.garravik.aiworkorder.models.WidgetData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SessionContent 映射器类
 *
 * 提供内容 JSON 字符串与 SessionContent 模型之间的映射功能。
 *
 * <h3>序列化（content → JSON 字符串）</h3>
 * <pre>{@code
 * String contentString = SessionContentMapper.buildContentJson(
 *     content, recordId, timestamp, isFromSelf, widgetData, optionCardsJson);
 * }</pre>
 *
 * <h3>反序列化（JSON 字符串 → SessionContent）</h3>
 * <pre>{@code
 * SessionContent content = SessionContentMapper.parseContent(contentJson);
 * }</pre>
 */
public class SessionContentMapper {

    private SessionContentMapper() {
        // 工具类，不允许实例化
    }

    // ==================== SessionContent 数据类 ====================

    /**
     * 会话内容数据类
     */
    public static class SessionContent {
        /**
         * The fields are final; the constructor turns a null content or recordId into an empty
         * string and a null optionCards into "[]", while widgetData stays null when it is absent.
         */
        public final String content;
        public final boolean isFromSelf;
        public final String recordId;
        public final long timestamp;
        public final WidgetData widgetData;
        public final String optionCards;

        public SessionContent(
                String content,
                boolean isFromSelf,
                String recordId,
                long timestamp,
                WidgetData widgetData,
                String optionCards
        ) {
            this.content = content != null ? content : "";
            this.isFromSelf = isFromSelf;
            this.recordId = recordId != null ? recordId : "";
            this.timestamp = timestamp;
            this.widgetData = widgetData;
            this.optionCards = optionCards != null ? optionCards : "[]";
        }
    }

    // ==================== 序列化方法 ====================

    /**
     * 构建内容 JSON 字符串
     *
     * @param content 文本内容
     * @param recordId 记录 ID
     * @param timestamp 时间戳
     * @param isFromSelf 是否为用户消息
     * @param widgetData Widget 数据（可为 null）
     * @param optionCardsJson 选项卡片 JSON 数组字符串
     * @return 内容 JSON 字符串
     */
    public static String buildContentJson(
            String content,
            String recordId,
            long timestamp,
            boolean isFromSelf,
            WidgetData widgetData,
            String optionCardsJson
    ) {
        try {
            JSONObject replyJson = new JSONObject();
            replyJson.put("record_id", recordId != null ? recordId : "");
            replyJson.put("content", content != null ? content : "");
            replyJson.put("timestamp", timestamp);
            replyJson.put("is_from_self", isFromSelf);
            // option_cards is stored as a real JSON array, not as a string; toArray turns empty or
            // invalid input into an empty array, so a bad value does not stop the build.
            replyJson.put("option_cards", toArray(optionCardsJson));

            // The widget is nested as work_flow.contents[0].widget, and parseContent reads only
            // index 0 of contents, so the two layouts must stay in step.
            if (widgetData != null) {
                JSONObject widgetJson = new JSONObject();
                widgetJson.put("widget_id", widgetData.getWidgetId() != null ? widgetData.getWidgetId() : "");
                widgetJson.put("widget_run_id", widgetData.getWidgetRunId() != null ? widgetData.getWidgetRunId() : "");
                // view and state are written as strings; parseContent reads them with opt and then
                // toString, so values of other types would also come back as text.
                widgetJson.put("view", widgetData.getView() != null ? widgetData.getView() : "");
                widgetJson.put("state", widgetData.getState() != null ? widgetData.getState() : "");

                JSONObject widgetWrapper = new JSONObject();
                widgetWrapper.put("widget", widgetJson);

                JSONArray contentsArray = new JSONArray();
                contentsArray.put(widgetWrapper);

                JSONObject workFlow = new JSONObject();
                workFlow.put("contents", contentsArray);

                replyJson.put("work_flow", workFlow);
            }

            JSONObject outerJson = new JSONObject();
            outerJson.put("reply", replyJson);

            // Example: content "hi", recordId "r1", timestamp 5, isFromSelf true, no widget and
            // cards ["a"] produce a reply object with record_id r1, content hi, timestamp 5,
            // is_from_self true and option_cards ["a"], and no work_flow key.
            return outerJson.toString();
        } catch (Exception e) {
            // If any step above throws, a smaller reply with only content and is_from_self is
            // tried, dropping the record id, timestamp, cards and widget.
            try {
                // 降级处理
                JSONObject replyJson = new JSONObject();
                replyJson.put("content", content != null ? content : "");
                replyJson.put("is_from_self", isFromSelf);

                JSONObject outerJson = new JSONObject();
                outerJson.put("reply", replyJson);

                return outerJson.toString();
            } catch (Exception e2) {
                // A fixed literal is the last resort, so the method never returns null and never
                // throws.
                return "{\"reply\":{\"content\":\"\",\"is_from_self\":false}}";
            }
        }
    }

    /**
     * 将选项卡片列表转换为 JSON 字符串
     *
     * @param optionCards 选项卡片列表
     * @return 选项卡片 JSON 数组字符串
     */
    public static String optionCardsToJson(List<String> optionCards) {
        if (optionCards == null || optionCards.isEmpty()) {
            return "[]";
        }
        JSONArray array = new JSONArray();
        for (String card : optionCards) {
            // Null entries become empty strings, so the array length equals the list size; for
            // example, ["a", null] gives ["a",""].
            array.put(card != null ? card : "");
        }
        return array.toString();
    }

    // ==================== 反序列化方法 ====================

    /**
     * 从内容 JSON 字符串解析 SessionContent
     *
     * @param contentJson 内容 JSON 字符串
     * @return SessionContent 实例，解析失败返回空内容
     */
    public static SessionContent parseContent(String contentJson) {
        if (contentJson == null || contentJson.isEmpty()) {
            // Null or empty input gives the same empty result as a parse failure: empty text, not
            // from self, timestamp 0, no widget and "[]" for the cards.
            return new SessionContent("", false, "", 0, null, "[]");
        }

        try {
            JSONObject outerJson = new JSONObject(contentJson);
            JSONObject reply = outerJson.optJSONObject("reply");

            if (reply == null) {
                return new SessionContent("", false, "", 0, null, "[]");
            }

            String content = reply.optString("content", "");
            boolean isFromSelf = reply.optBoolean("is_from_self", false);
            String recordId = reply.optString("record_id", "");
            long timestamp = reply.optLong("timestamp", 0);

            JSONArray optionCardsArray = reply.optJSONArray("option_cards");
            // The array is serialized again through JSONArray.toString, so the stored string can
            // differ in spacing from the input while holding the same elements.
            String optionCardsJson = optionCardsArray != null ? optionCardsArray.toString() : "[]";

            WidgetData widgetData = null;
            JSONObject workFlow = reply.optJSONObject("work_flow");
            if (workFlow != null) {
                JSONArray contentsArray = workFlow.optJSONArray("contents");
                if (contentsArray != null && contentsArray.length() > 0) {
                    JSONObject contentItem = contentsArray.optJSONObject(0);
                    if (contentItem != null) {
                        JSONObject widgetJsonObject = contentItem.optJSONObject("widget");
                        if (widgetJsonObject != null) {
                            widgetData = new WidgetData();
                            widgetData.setWidgetId(widgetJsonObject.optString("widget_id", ""));
                            widgetData.setWidgetRunId(widgetJsonObject.optString("widget_run_id", ""));
                            widgetData.setView(toStringValue(widgetJsonObject.opt("view")));
                            widgetData.setState(toStringValue(widgetJsonObject.opt("state")));
                        }
                    }
                }
            }

            return new SessionContent(content, isFromSelf, recordId, timestamp, widgetData, optionCardsJson);
        } catch (Exception e) {
            // Malformed JSON, such as a plain sentence, ends up here and returns the empty content
            // instead of passing the exception on.
            return new SessionContent("", false, "", 0, null, "[]");
        }
    }

    /**
     * 解析选项卡片 JSON 字符串
     *
     * @param optionCardsJson 选项卡片 JSON 数组字符串
     * @return 选项卡片列表
     */
    public static List<String> parseOptionCards(String optionCardsJson) {
        if (optionCardsJson == null || optionCardsJson.isEmpty()) {
            return new ArrayList<>();
        }

        try {
            JSONArray array = new JSONArray(optionCardsJson);
            List<String> result = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // optString converts elements that are not strings to text, so [1, true] gives "1"
                // and "true".
                String value = array.optString(i, "");
                result.add(value != null ? value : "");
            }
            return result;
        } catch (Exception e) {
            // Unparseable input gives an empty list instead of an exception; each path returns a
            // new mutable ArrayList.
            return new ArrayList<>();
        }
    }

    // ==================== 私有辅助方法 ====================

    private static JSONArray toArray(String json) {
        if (json == null || json.isEmpty()) {
            return new JSONArray();
        }
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private static String toStringValue(Object value) {
        // Null maps to an empty string; any other value, including a nested JSON object, becomes
        // its toString text.
        if (value == null) {
            return "";
        }
        return value.toString();
    }
}
