/*
 * Builds one nav-bar button description from the JSON an H5 page sends.
 */
package com.dornemex.re.housekeeper.model;

import org.json.JSONObject;

/**
 * One title-bar button an H5 page asks for through the bridge's setNavButton: its kind ("text" or
 * "icon"), label, text colour, icon and the callback name passed back through h5Bridge.
 */
public class H5ButtonEntity {

    public String type;
    public String name;
    public String color;
    public String icon;
    public String cb;

    /**
     * object must not be null. Missing keys get defaults rather than an exception.
     */
    public static H5ButtonEntity parse(JSONObject object) {
        H5ButtonEntity entity = new H5ButtonEntity();
        // A button without a type is treated as a text button.
        entity.type = object.optString("type", "text");
        // org.json's optString returns "" for a missing key, so these fields are never null.
        entity.name = object.optString("name");
        entity.color = object.optString("color");
        entity.icon = object.optString("icon");
        entity.cb = object.optString("cb");
        return entity;
    }
}
