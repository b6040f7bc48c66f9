/*
 * Tracks, for each source url, the child task types that are still pending, and broadcasts
 * "action_task_finish" for that url once its last one completes. Tasks are registered either from
 * the start intent in onStartCommand or from an "action_task_start" broadcast, and both replace
 * any list already stored for the url. Each "action_child_task_finish" broadcast removes one task
 * type through removeChildTask. An "action_shutdown_task_all" broadcast stops the service, and
 * onDestroy then clears the map and unregisters all three receivers. Bound clients get a binder
 * that holds only a weak reference to the service.
 */
package com.dornemex.re.housekeeper.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dornemex.re.housekeeper.improve.todo.bean.TaskType;
import com.dornemex.re.housekeeper.improve.utils.ListUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import log.LogUtils;

public class OfflineTaskService extends Service {
    /**
     * Keys are source urls and values are the remaining child task types. An entry is removed as
     * soon as its list becomes empty, so hasUrl tells whether a url still has pending work.
     */
    public Map<String, List<TaskType>> taskMap = new HashMap<>();
    public BroadcastReceiver taskStartReceiver;
    public BroadcastReceiver childTaskFinishReceiver;
    public BroadcastReceiver shutdownReceiver;

    /**
     * Static bridge used by TaskFinishReceiver; it only forwards to removeChildTask.
     */
    public static void removeTask(OfflineTaskService service, String url, TaskType taskType) {
        service.removeChildTask(url, taskType);
    }

    public static Map<String, List<TaskType>> getTaskMap(OfflineTaskService service) {
        return service.taskMap;
    }

    /**
     * Scans the list of every url and returns true at the first url whose list contains the type.
     * An empty map gives false.
     */
    public boolean hasTaskType(TaskType taskType) {
        Iterator<String> iterator = taskMap.keySet().iterator();
        while (iterator.hasNext()) {
            String url = iterator.next();
            if (taskMap.get(url).contains(taskType)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasUrl(String url) {
        return taskMap.containsKey(url);
    }

    // Removes a finished child task; once none are left for the url, the finish is broadcast.
    public final void removeChildTask(String url, TaskType taskType) {
        // With no entry (an unknown url or one already finished), the finish is still broadcast,
        // so a late or duplicate finish event re-sends it. Example: url U with [A, B]. Finishing A
        // leaves [B] and sends nothing. Finishing B empties the list, removes U and broadcasts
        // once.
        List<TaskType> taskTypes = taskMap.get(url);
        if (taskTypes == null) {
            sendFinishBroadcast(url);
            return;
        }
        // List.remove(Object) drops only the first equal element, so a type listed twice needs two
        // finish events.
        taskTypes.remove(taskType);
        LogUtils.log("剩余任务:" + ListUtils.joinWithPipe(taskTypes));
        if (taskTypes.isEmpty()) {
            taskMap.remove(url);
            sendFinishBroadcast(url);
        }
    }

    public final void sendFinishBroadcast(String url) {
        Intent intent = new Intent();
        intent.setAction("action_task_finish");
        // The url goes out under "from_url", the same key the incoming start and finish intents
        // use.
        intent.putExtra("from_url", url);
        sendBroadcast(intent);
        LogUtils.log("notify finish Url:" + url);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind creates a new binder. None of them keeps the service alive.
        return new ServiceBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        taskStartReceiver = new TaskStartReceiver();
        IntentFilter filter = new IntentFilter("action_task_start");
        // All three receivers are registered through registerAppReceiver, so they share the same
        // export setting.
        registerAppReceiver(taskStartReceiver, filter);
        childTaskFinishReceiver = new TaskFinishReceiver();
        IntentFilter childFinishFilter = new IntentFilter("action_child_task_finish");
        registerAppReceiver(childTaskFinishReceiver, childFinishFilter);
        shutdownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopSelf();
            }
        };
        registerAppReceiver(shutdownReceiver, new IntentFilter("action_shutdown_task_all"));
    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 on, the receiver is registered as not exported, so only this app's
        // broadcasts reach it. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending tasks are dropped without any finish broadcast for their urls.
        taskMap.clear();
        unregisterReceiver(shutdownReceiver);
        unregisterReceiver(taskStartReceiver);
        unregisterReceiver(childTaskFinishReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After START_STICKY restarts a killed service, the system may call this method with a
        // null intent. That case registers nothing.
        if (intent != null) {
            String url = intent.getStringExtra("from_url");
            // Unchecked cast: the extra must be an ArrayList of TaskType. The list is stored as
            // received and is later changed in place by removeChildTask.
            ArrayList<TaskType> taskTypes = (ArrayList<TaskType>) intent.getSerializableExtra("key_child_task_list");
            if (!TextUtils.isEmpty(url) && !ListUtils.isEmpty(taskTypes)) {
                taskMap.put(url, taskTypes);
                LogUtils.log("任务开始:" + ListUtils.joinWithPipe(taskTypes));
            } else {
                // An empty url or an empty or missing list is only logged, and nothing is tracked.
                LogUtils.log("链接不正确,或者taskList没有配置:" + url);
            }
        }
        return START_STICKY;
    }

    public static class ServiceBinder extends Binder {
        /**
         * getService returns null once the service has been collected, so holders must check for
         * null.
         */
        public WeakReference<OfflineTaskService> serviceRef;

        public ServiceBinder(OfflineTaskService service) {
            this.serviceRef = new WeakReference<>(service);
        }


        public OfflineTaskService getService() {
            return serviceRef.get();
        }
    }

    public class TaskStartReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("from_url");
            ArrayList<TaskType> taskList = (ArrayList<TaskType>) intent.getSerializableExtra("key_child_task_list");
            if (!TextUtils.isEmpty(url) && !ListUtils.isEmpty(taskList)) {
                // Same rule as onStartCommand: a later start for the same url replaces its list.
                getTaskMap(OfflineTaskService.this).put(url, taskList);
                LogUtils.log("任务开始:" + ListUtils.joinWithPipe(taskList));
            }
        }
    }

    public class TaskFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("from_url");
            TaskType taskType = (TaskType) intent.getSerializableExtra("key_task_type");
            LogUtils.log("任务完成:" + taskType + "," + url);
            // The url and type come straight from the broadcast extras and are not checked here.
            removeTask(OfflineTaskService.this, url, taskType);
        }
    }

}
