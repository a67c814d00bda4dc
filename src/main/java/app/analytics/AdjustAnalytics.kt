/*
 * Sends app events and purchase revenue to the Adjust SDK. onEvent stores the app token that
 * initialize reads when it builds the AdjustConfig, so the token must be set first. initialize
 * also moves the "app_data" SharedPreferences into MMKV once, attaches the Adjust listeners,
 * starts the SDK and registers callbacks that forward resume and pause. setDebug needs the config
 * saved by initialize. setConfig tracks a formatted purchase price as revenue, and the remaining
 * ReportListener methods do nothing.
 */
package app.analytics

import ad.manager.CallbackHolder
import ad.manager.ResponseCallback
import ad.retry.AttributionCallback
import ad.retry.CallbackAdapter
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.storage.MmkvManager
import app.util2.Logger2
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.tencent.mmkv.MMKV
import listeners.SessionFailedListener
import tracking.ReportListener
import tracking2.PurchaseInfo
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class AdjustAnalytics : ReportListener {

    @JvmField
    var config: AdjustConfig? = null

    @JvmField
    var appToken: String? = null

    /**
     * The name passed in is used directly as the Adjust event token.
     */
    override fun onStart(event: String) {
        val adjustEvent = AdjustEvent(event)
        Adjust.trackEvent(adjustEvent)
        Logger2.debug("AdjustStat", "trackEvent: $event")
    }

    override fun initialize(application: Application): Boolean {
        MmkvManager.getInstance().initialize(application)
        // MMKV is opened if the manager reports itself initialized. Otherwise initialization is
        // retried with the manager's stored appContext, and sp stays null if that context is null
        // or the retry fails.
        val sp: MMKV? = if (MmkvManager.getInstance().isInitialized()) {
            MMKV.mmkvWithID("app_data")
        } else {
            val manager = MmkvManager.getInstance()
            manager.appContext?.let {
                manager.initialize(it)
                if (manager.isInitialized()) {
                    MMKV.mmkvWithID("app_data")
                } else {
                    null
                }
            }
        }
        // A stored value is moved only when it differs from its default here; for strings, only
        // when it is non-empty. Example: a saved "adjust_attribution" of "abc" is copied to MMKV
        // and removed.
        val prefsDefaults = hashMapOf<String, Any>(
            "adjust_attribution" to "",
        )
        // The flag lives in MMKV, so once it is written, later launches skip the migration block.
        val migratedKey = "hasMigrate_app_data"
        // Move values that differ from their defaults out of SharedPreferences into MMKV, once
        if (sp == null || !sp.getBoolean(migratedKey, false)) {
            MmkvManager.getInstance().appContext?.getSharedPreferences("app_data", Context.MODE_PRIVATE)?.let { defaultSp ->
                defaultSp.edit().apply {
                    for ((key, default) in prefsDefaults) {
                        when (default) {
                            is String -> {
                                defaultSp.getString(key, default)?.let {
                                    if (it.isNotEmpty()) {
                                        sp?.putString(key, it)
                                        remove(key)
                                    }
                                }
                            }

                            is Int -> {
                                defaultSp.getInt(key, default).let {
                                    if (it != default) {
                                        sp?.putInt(key, it)
                                        remove(key)
                                    }
                                }
                            }

                            is Long -> {
                                defaultSp.getLong(key, default).let {
                                    if (it != default) {
                                        sp?.putLong(key, it)
                                        remove(key)
                                    }
                                }
                            }

                            is Float -> {
                                defaultSp.getFloat(key, default).let {
                                    if (it != default) {
                                        sp?.putFloat(key, it)
                                        remove(key)
                                    }
                                }
                            }

                            is Boolean -> {
                                defaultSp.getBoolean(key, default).let {
                                    if (it != default) {
                                        sp?.putBoolean(key, it)
                                        remove(key)
                                    }
                                }
                            }
                        }
                    }
                    // The editor's removals are still pending, so the import sees every stored
                    // entry, including the keys handled above. apply then commits the removals,
                    // and the flag is written last.
                    sp?.importFromSharedPreferences(defaultSp)
                    apply()
                    sp?.putBoolean(migratedKey, true)
                }
            }
        }
        val appContext = application.applicationContext
        // appToken is whatever onEvent last stored, or null if onEvent was never called.
        val config = AdjustConfig(appContext, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION)
        this.config = config
        config.setLogLevel(LogLevel.SUPRESS)
        config.setOnEventTrackingSucceededListener(ResponseCallback(this))
        config.setOnEventTrackingFailedListener(CallbackHolder(this))
        config.setOnSessionTrackingSucceededListener(CallbackAdapter(this))
        config.setOnSessionTrackingFailedListener(SessionFailedListener(this))
        config.setOnAttributionChangedListener(AttributionCallback(application, this))
        Adjust.onCreate(config)
        application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        return true
    }

    override fun setConfig(context: Context, purchaseInfo: PurchaseInfo) {
        val event = AdjustEvent(purchaseInfo.adjustEventToken)
        val formatter = DecimalFormat(
            "#0.###",
            DecimalFormatSymbols(Locale.US).apply { setDecimalSeparator('.') },
        ).apply {
            applyPattern("0.000")
            roundingMode = RoundingMode.FLOOR
        }
        // A null price throws here, before any event is tracked.
        val formatPrice = formatter.format(purchaseInfo.price!!.toDouble())
        Logger2.debug("formatPrice", formatPrice)
        event.setRevenue(
            formatPrice.toDouble(),
            purchaseInfo.eventCurrency
        )
        event.setOrderId(purchaseInfo.orderId)
        event.addPartnerParameter("af_content_type", purchaseInfo.afContentType)
        Adjust.trackEvent(event)
        Logger2.debug(
            "AdjustStat",
            "sendSubscribeInfo, EventToken\uff1a${purchaseInfo.adjustEventToken.toString()}," +
                    "revenue:${purchaseInfo.price!!.toDouble()},currency\uff1a${purchaseInfo.eventCurrency}," +
                    "orderId:${purchaseInfo.orderId},af_content_type\uff1a${purchaseInfo.afContentType}"
        )
    }

    /**
     * initialize must have run first, because config is dereferenced with !!, and debug must be
     * non-null. The same config object is changed and handed to Adjust.onCreate again.
     */
    override fun setDebug(debug: Boolean?) {
        config!!.setLogLevel(if (debug!!) LogLevel.VERBOSE else LogLevel.SUPRESS)
        Adjust.onCreate(config)
    }

    override fun onEvent(token: String) {
        // Only a config built after this call uses the token; the config that initialize already
        // built keeps its old token.
        appToken = token
    }

    /**
     * This and the following overrides do nothing.
     */
    override fun report(context: Context?, eventName: String?, params: MutableMap<String, String>) {}

    override fun start(context: Context?) {}

    override fun trackEvent(context: Context?, screenName: String?) {}

    override fun stop(context: Context?) {}

    override fun pause(context: Context?) {}

    /**
     * Implements every lifecycle callback except onActivityResumed and onActivityPaused as no-ops,
     * so a subclass only supplies those two.
     */
    abstract class ActivityLifecycleLogger : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

        override fun onActivityStarted(activity: Activity) = Unit

        override fun onActivityStopped(activity: Activity) = Unit

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

        override fun onActivityDestroyed(activity: Activity) = Unit
    }

}
