/*
 * The stored download state of inspection base data.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * Download state of the inspection base data (suppliers, parts, items, questions, model images) of
 * one user and project. Keyed by _id (userId_projectId).
 */
public class CheckModelImageBaseInfoEntity extends BaseEntity {

    /**
     * One row per user and project, so a second save for the same pair overwrites the first.
     */
    @DatabaseField(id = true)
    public String _id = "";
    @DatabaseField
    public String ecId = "";
    @DatabaseField
    public String userId = "";
    @DatabaseField
    public String userName = "";
    @DatabaseField
    public String projectId = "";
    /**
     * State and progress are kept as text with no fixed set of values.
     */
    @DatabaseField
    public String bookZipState = "";
    @DatabaseField
    public String processInfo = "";
}
