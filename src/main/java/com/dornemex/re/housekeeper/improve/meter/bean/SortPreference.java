/*
 * Holds a sort choice, a field and a direction, and round-trips it through JSON with Gson. toJson
 * writes the two enum fields; fromJson reads them back and returns null for null, empty or
 * unparsable text, so callers must treat null as no saved preference.
 */
package com.dornemex.re.housekeeper.improve.meter.bean;

import com.google.gson.Gson;

/**
 * 排序偏好设置
 * 用于保存用户的排序选择
 */
public class SortPreference {

    /**
     * 排序字段枚举
     */
    public enum SortField {
        /**
         * field is the literal name of a CqMeterBean field and label is its display text; the two
         * must stay in step with that class.
         */
        METER_NAME("number", "仪表名称"),
        ROOM_NAME("roomName", "房间号"),
        READ_DATE("beforeReadDate", "抄表日期");

        public final String field;
        public final String label;

        SortField(String field, String label) {
            this.field = field;
            this.label = label;
        }
    }

    /**
     * 排序方向枚举
     */
    public enum SortDirection {
        ASC,   // 升序
        DESC   // 降序
    }

    /**
     * 排序字段
     */
    public SortField field;

    /**
     * 排序方向
     */
    public SortDirection direction;

    /**
     * 默认构造函数（用于Gson反序列化）
     */
    public SortPreference() {
    }

    /**
     * 构造函数
     *
     * @param field     排序字段
     * @param direction 排序方向
     */
    public SortPreference(SortField field, SortDirection direction) {
        this.field = field;
        this.direction = direction;
    }

    /**
     * 从JSON字符串解析
     *
     * @param json JSON字符串
     * @return SortPreference对象，解析失败返回null
     */
    public static SortPreference fromJson(String json) {
        // Null and empty input return null before Gson is created, the same result as bad JSON.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            Gson gson = new Gson();
            // Gson builds the object with the no-arg constructor and reads enums by constant name,
            // so {"field":"ROOM_NAME","direction":"DESC"} gives ROOM_NAME descending.
            return gson.fromJson(json, SortPreference.class);
        } catch (Exception e) {
            // Any parse error becomes null, so a corrupt stored value acts like no stored value.
            return null;
        }
    }

    /**
     * 转换为JSON字符串
     *
     * @return JSON字符串
     */
    public String toJson() {
        Gson gson = new Gson();
        // Gson omits null fields by default, so a preference with no direction set is written
        // without a direction key.
        return gson.toJson(this);
    }
}
