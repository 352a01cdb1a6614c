/*
 * Singleton registry of BaseActivity instances, used to finish, unwind and query screens. Methods
 * that finish activities while looping either iterate over a copy or pop first, because
 * BaseActivity.finish removes its own entry and so changes the stack. When finishActivity removes
 * an entry and then calls finish(), the removeActivity call inside finish() finds nothing left to
 * remove.
 */
package com.gs.zhizhigs.base.base

import java.util.Stack

/**
 * Process-wide stack of open BaseActivity instances, newest on top. BaseActivity pushes itself in
 * onCreate and removes itself in finish() and onDestroy().
 */
class ActivityManager private constructor() {
    var activityStack: Stack<BaseActivity> = Stack<BaseActivity>()


    companion object {
        val instance: ActivityManager = ActivityManager()
    }

    fun addActivity(activity: BaseActivity) {
        activityStack.push(activity)
    }

    /**
     * Throws NoSuchElementException when the stack is empty, so read it only while an activity is
     * registered.
     */
    val currentActivity: BaseActivity get() = activityStack.lastElement()

    /**
     * 销毁当前Activity
     */
    fun destroyCurrentActivity() {
        finishActivity(activityStack.lastElement())
    }

    /**
     * 销毁指定的Activity
     */
    fun finishActivity(activity: BaseActivity?) {
        // Finishes only when the removal succeeds, so an activity that is not on the stack keeps
        // running; skipping activities already finishing avoids a second finish() call.
        if (activity != null && !activity.isFinishing) {
            if (activityStack.remove(activity)) {
                activity.finish()
            }
        }
    }

    fun popToView(clzz: String) {
        // Finishes every activity above the first one whose class name equals clzz, and that match
        // stays open; if nothing matches, the whole stack is emptied.
        while (!activityStack.isEmpty() && activityStack.peek().javaClass.name != clzz) {
            activityStack.pop().finish()
        }
        if (!activityStack.isEmpty()) {
            activityStack.peek()
        }
    }

    /**
     * 销毁activity直到指定的activity
     */
    fun popActivity(activity: BaseActivity?) {
        if (activity != null && activityStack.contains(activity)) {
            // Equality here is by instance, so only the given activity stops the loop, and it
            // remains on top.
            while (!activityStack.isEmpty() && activityStack.peek() != activity) {
                activityStack.pop().finish()
            }
            if (!activityStack.isEmpty()) {
                activityStack.peek()
            }
        }
    }

    /**
     * 移除指定的Activity
     */
    fun removeActivity(activity: BaseActivity?) {
        if (activity != null && activityStack.contains(activity)) {
            activityStack.remove(activity)
        }
    }

    /**
     * 销毁指定类名的Activity
     */
    fun finishActivity(cls: Class<*>) {
        // iterate over a copy, finishing removes entries from the stack
        for (activity in activityStack.toList()) {
            if (activity.javaClass == cls) {
                finishActivity(activity)
            }
        }
    }

    /**
     * 销毁所有的Activity
     */
    fun finishAllActivity() {
        // iterate over a copy, finish() removes the activity from the stack
        for (activity in activityStack.toList()) {
            // BaseActivity.finish removes each entry itself, and clear() then drops anything still
            // left.
            activity.finish()
        }
        activityStack.clear()
    }

    /**
     * 退出应用程序
     */
    fun AppExit() {
        try {
            finishAllActivity()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 判断Activity是否存在
     */
    fun isContainsActivity(cls: Class<*>): Boolean {
        for (activity in activityStack) {
            if (activity.javaClass == cls) {
                return true
            }
        }
        return false
    }

    /**
     * 获取上一个Activity
     */
    fun getPreviousActivity(): BaseActivity? {
        // With three entries lastIndex is 2, so this reads index 1; with one or zero entries the
        // index is -1 or -2 and getOrNull returns null.
        return activityStack.getOrNull(activityStack.lastIndex - 1)
    }

    /**
     * 获取当前activity的前一个activity(可能不在栈顶)
     */
    fun getPreviousActivity(ac: BaseActivity): BaseActivity? {
        // indexOf finds the first equal entry; for the bottom entry (index 0), getOrNull(-1)
        // yields null.
        val index = activityStack.indexOf(ac)
        if (index != -1) {
            return activityStack.getOrNull(index - 1)
        }
        return null
    }
}
