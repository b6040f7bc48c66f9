/*
 * Four child task kinds, an upload and a download each for inspection and maintenance.
 */
package com.dornemex.re.housekeeper.improve.todo.bean;

/**
 * A child task of an offline sync or upload action. OfflineTaskService keeps the ones still
 * running per action url, and the "action_child_task_finish" broadcast carries one under
 * "key_task_type".
 */
public enum TaskType {
    INSPECTION_UPLOAD,
    INSPECTION_DOWNLOAD,
    MAINTENANCE_UPLOAD,
    MAINTENANCE_DOWNLOAD
}
