/*
 * Keeps a process-wide stack of live activities in a lazily created singleton, so any code can
 * finish one activity, finish all of them, or end the whole app. Callers push and remove
 * activities themselves, so the stack does not change when an activity finishes elsewhere.
 */
package ui.base

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import java.util.Stack

/**
 * activity管理器
 */
class AppManager private constructor() {

    private val activityStack: Stack<Activity> = Stack()

    /**
     * 添加指定的Activity到堆栈
     */
    fun addActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /**
     * 从堆栈移除指定的Activity
     */
    fun removeActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    /**
     * 结束所有Activity
     */
    fun finishAllActivity() {
        activityStack.forEach {
            it.finish()
        }
        activityStack.clear()
    }


    /**
     *获取栈中所有的activity
     */
    fun getStackList() = activityStack

    /**
     * 获取栈的长度
     */
    fun getStackNumber() = activityStack.size

    /**
     * 结束指定类名的Activity
     */
    fun finishActivity(activityName: String) {
        activityStack.forEach {
            // The match needs a dot before the name, so "Main" matches "com.app.Main" but also
            // "com.app.MainOld". Only the first match is finished, and the loop returns right
            // after the removal.
            if (it.componentName.className.contains(".$activityName")) {
                it.finish()
                activityStack.remove(it)
                return
            }

        }
    }

    /**
     * 结束指定的Activity
     */
    fun finishActivity(activity: Activity) {
        activity.finish()
        activityStack.remove(activity)
    }

    /**
     * 获取栈中相同类名的activity数量
     */
    fun currentActivityCount(activity: Activity): Int {
        return activityStack.count {
            // Compares simple names, so same-named classes from different packages are counted
            // together.
            it.javaClass.simpleName == activity.javaClass.simpleName
        }
    }

    /**
     * 获取栈顶的activity
     */
    fun currentActivity(): Activity = activityStack.lastElement()

    /**
     * 退出应用程序
     */
    fun exitApp(context: Context) {
        finishAllActivity()
        val activityManager = context
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.killBackgroundProcesses(context.packageName)
        System.exit(0)
    }

    companion object {
        /**
         * Lazy init is synchronized by default, and all three accessors return the same single
         * instance.
         */
        @get:JvmName("instance")
        val instance: AppManager by lazy { AppManager() }

        fun getInstance() = instance

        fun getAppManager() = instance
    }
}
