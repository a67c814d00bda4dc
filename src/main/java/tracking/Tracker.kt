package tracking

import android.app.Application
import android.content.Context
import tracking2.PurchaseInfo

/**
 * Common SDK contract, used as the base of every policy and listener type here.
 */
interface Tracker {

    /**
     * 初始化SDK
     */
    fun initialize(app: Application): Boolean

    /**
     * 设置SDK参数
     */
    fun setConfig(context: Context, config: PurchaseInfo)

    /**
     * 设置是否输出日志
     * @param isDebug 是否输出日志
     */
    fun setDebug(isDebug: Boolean?)

    /**
     * 启动SDK
     */
    fun start(context: Context?)

    /**
     * 停止SDK
     */
    fun stop(context: Context?)
    /**
     * Pauses the SDK without the full stop that stop performs.
     */
    fun pause(context: Context?)

    /**
     * 无参事件信息上报
     * @param eventId 事件id
     */
    fun trackEvent(context: Context?, eventId: String?)

    /**
     * 事件信息上报
     * @param eventId 事件id
     * @param eventLabel 事件标签
     */
    fun report(context: Context?, eventId: String?, eventLabel: MutableMap<String, String>)
}
