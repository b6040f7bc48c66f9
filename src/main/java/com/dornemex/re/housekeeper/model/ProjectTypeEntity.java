/*
 * ORMLite row whose text columns record a download's bookZipState and processInfo, along with the
 * owning ec, user and project ids.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * Download state of one project's inspection / maintenance data. Keyed by _id.
 */
public class ProjectTypeEntity extends BaseEntity {

    @DatabaseField(id = true)
    public String _id = "";
    @DatabaseField
    public String name = "";
    @DatabaseField
    public String ecId = "";
    @DatabaseField
    public String userId = "";
    @DatabaseField
    public String userName = "";
    @DatabaseField
    public String projectId = "";
    @DatabaseField
    public String bookZipState = "";
    @DatabaseField
    public String processInfo = "";
}
