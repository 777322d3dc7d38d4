/*
 * Keeps a process-wide stack of activities. Callers push entries, and entries are removed when
 * finished through this class. The stack is static and is created with the singleton or lazily by
 * push, so every instance shares it. getTopActivity returns the most recently pushed entry, or
 * null when the stack is empty or not yet created.
 */
package ui.util;

import android.app.Activity;

import java.util.Stack;

/**
 * ActivityStack管理 单例模式
 */
public class ActivityStack {

    public static volatile ActivityStack instance;
    //自定义的stack
    public static Stack<Activity> activities;

    /**
     * 单例模式 初始化堆栈管理
     */
    public static ActivityStack getInstance() {
        // The fast path reads the volatile field without locking. Only callers that see null take
        // the lock.
        return instance == null ? createInstance() : instance;
    }

    private static ActivityStack createInstance() {
        synchronized (ActivityStack.class) {
            // Re-checks under the lock so that two racing callers create a single instance.
            if (instance == null) {
                instance = new ActivityStack();
                activities = new Stack<>();
            }
        }
        return instance;
    }

    /**
     * 向Stack添加 Activity
     */
    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    /**
     * 获取最近的 activity
     */
    public Activity getTopActivity() {
        try {
            // lastElement throws on an empty stack, and a null stack throws too. Both cases end up
            // returning null.
            return activities.lastElement();
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 结束栈顶不属于指定类型的Activity
     */
    public void finishAllExcept(Class<?> clazz) {
        if (activities != null) {
            int size = activities.size();
            for (int i = 0; i < size; i++) {
                // Compares exact runtime classes, so an instance of a subclass of clazz counts as
                // a different class.
                if (clazz != activities.peek().getClass()) {
                    Activity activity = activities.peek();
                    if (activity != null) {
                        activities.remove(activity);
                        activity.finish();
                    }
                }
            }
        }
    }


    /**
     * 结束指定的Activity
     *
     * @param activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removes by equality from anywhere in the stack, not only from the top, before
            // finishing the activity.
            activities.remove(activity);
            activity.finish();
        }
    }

}
