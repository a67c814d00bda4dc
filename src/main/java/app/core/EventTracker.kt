package app.core

import android.content.Context
import tracking.AsyncEvents

/**
 * 事件统计工具，用于记录各种操作事件
 */
object EventTracker {
    /**
     * Volatile so a switch made on one thread is seen by callers on other threads; while false,
     * events are queued below instead of posted.
     */
    @Volatile
    var enabled = false
    val pendingEvents = mutableListOf<String>() // 待记录的事件名称
    /**
     * Keyed by event name, so a second queued event with the same name replaces the earlier
     * parameters; only one parameter set per name is kept.
     */
    val pendingEventParams = mutableMapOf<String, Map<String, String>>() // 记录事件名称及其参数

    var appContext: Context? = null

    /**
     * 记录单次事件发生
     * @param eventName 事件名称
     */
    @JvmStatic
    fun logEvent(eventName: String) {
        if (enabled) {
            AsyncEvents.POSTER.postEvent(appContext, eventName)
        } else {
            // 若未启用，将事件信息存入待记录数组
            pendingEvents.add(eventName)
        }
    }

    /**
     * 记录带单个参数的事件发生
     * @param eventName 事件名称
     * @param paramName 参数名称
     * @param value 参数值
     */
    @JvmStatic
    fun logEventParam(eventName: String, paramName: String, value: String) {
        val params = mutableMapOf(paramName to value)
        if (enabled) {
            AsyncEvents.POSTER.postEventParams(appContext, eventName, params)
        } else {
            // 若未启用，将事件信息存入待记录数组
            pendingEventParams[eventName] = params
        }
    }

    /**
     * 记录带多个参数的事件发生
     * @param eventName 事件名称
     * @param params 参数键值对
     */
    @JvmStatic
    fun logEventParams(eventName: String, params: Map<String, String>?) {
        // A null map is sent as a plain event, so it lands in pendingEvents rather than
        // pendingEventParams while disabled.
        if(params==null){
            logEvent(eventName)
        }
        else {
            if (enabled) {
                AsyncEvents.POSTER.postEventParams(appContext, eventName, params.toMutableMap())
            } else {
                // 若未启用，将事件信息存入待记录数组
                pendingEventParams[eventName] = params
            }
        }
    }

}
