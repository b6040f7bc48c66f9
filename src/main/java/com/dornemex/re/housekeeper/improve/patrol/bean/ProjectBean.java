/*
 * Read-only project with its coordinates as strings, which callers must parse before use.
 */
package com.dornemex.re.housekeeper.improve.patrol.bean;

/**
 * 项目: id, name and the project's coordinates as text.
 */
public class ProjectBean {

    private String id;
    private String name;
    private String longitude;
    private String latitude;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
