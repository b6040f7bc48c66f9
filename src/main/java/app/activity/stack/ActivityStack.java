/*
 * Tracks the app's open activities on one shared last-in-first-out stack, so callers can find the
 * top one, remove or finish them, and shut the process down. Callers push an activity when it
 * starts and remove it when it ends, and the top of the stack is treated as the current activity.
 * Both the stack and the single instance are static fields, so every caller works on the same list
 * through getInstance.
 */
package app.activity.stack;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;

import java.util.Stack;

/**
 * act容器<p/>用于保存act<p/>压栈和出栈
 */
public class ActivityStack {
    /**
     * Static, so every ActivityStack object reads and writes this same stack, and constructing
     * another object replaces it with a new empty one.
     */
    public static Stack<Activity> activityStack;
    public static ActivityStack instance;

    public ActivityStack() {
        activityStack = new Stack<Activity>();
    }

    /**
     * 单一实例
     *
     * @return ActivityStack
     */
    public static ActivityStack getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;

    }

    /**
     * @return current activity
     */
    public Activity currentActivity() {
        // Returns null on an empty stack instead of letting peek throw EmptyStackException.
        if (activityStack.isEmpty()) {
            return null;
        }

        return activityStack.peek();
    }

    /**
     * 退出程序
     *
     * @param context 当前context
     */
    public void exitApp(Context context) {
        // Any exception from these steps is caught and dropped, so the method returns quietly if a
        // step fails.
        try {
            // Finishing every activity first also empties the stack before the process is ended.
            finishAllActivities();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());
            /*
             * kill all notify
             */
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
            // Ends this app's own process, so nothing after this call runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
        }
    }

    /**
     * put acts
     *
     * @param activity 当前act
     */
    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    /**
     * 移除act
     *
     * @param activity 当前act
     */
    public void removeActivity(Activity activity) {
        // When the activity is on top it is popped; otherwise its first occurrence is removed from
        // anywhere in the stack, and an activity not in the stack leaves it unchanged. The size
        // check keeps peek from throwing on an empty stack.
        if (activityStack.size() > 0 && activity == activityStack.peek()) {
            activityStack.pop();
        } else {
            activityStack.remove(activity);
        }
    }

    /**
     * 退出当前act
     *
     * @return Activity
     */
    public Activity popActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }

        return activityStack.pop();
    }

    /**
     * 移除所有act
     */
    public void finishAllActivities() {
        // Activities are finished from the top down; popActivity cannot return null here because
        // the loop checks for emptiness first.
        while (!activityStack.isEmpty()) {
            Activity a = popActivity();
            a.finish();
        }
    }

    /**
     * clear stack
     */
    public void clearStack() {
        // Unlike finishAllActivities, this only drops the references and never calls finish, so
        // the activities stay open.
        while (!activityStack.isEmpty()) {
            popActivity();
        }
    }

    /**
     * 是否包含act
     *
     * @param activity act
     * @return 是否含有传入的act
     */
    public boolean containsActivity(Activity activity) {
        if (activityStack.contains(activity)) {
            return true;
        }
        return false;
    }

    /**
     * @param activityClassName 当前act的类名
     * @return 是否在运行act
     */
    public boolean isActivityRunning(String activityClassName) {
        // Matches fully qualified class names, so an instance of that class anywhere in the stack
        // counts, not only the top one; a null name throws NullPointerException.
        for (Activity activity : activityStack) {
            if (activityClassName.equals(activity.getClass().getName())) {
                return true;
            }
        }
        return false;
    }
}
