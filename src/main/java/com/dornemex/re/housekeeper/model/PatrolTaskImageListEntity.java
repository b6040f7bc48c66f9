/*
 * Only the nested types carry columns. The image row is tied to a task by taskId, and the point
 * row is tied to an image through imageId; each is keyed by its own string id.
 */
package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 巡更任务图片：HousekeeperDbHelper.createPatrolTables 建表用（任务图片及其点位）
 */
public class PatrolTaskImageListEntity extends BaseEntity {

    public static class PatrolTaskImageEntity extends BaseEntity {

        @DatabaseField(id = true)
        public String id = "";
        @DatabaseField
        public String taskId = "";
        @DatabaseField
        public String imageUrl = "";

        /**
         * Although it is nested inside the image type, this type is mapped as a separate entity
         * with its own key.
         */
        public static class PonitEntity extends BaseEntity {

            @DatabaseField(id = true)
            public String id = "";
            @DatabaseField
            public String imageId = "";
            @DatabaseField
            public String pointId = "";
        }
    }
}
