package app.callbacks

import adapter.WidgetDetailFragment
import analytics.AnalyticsEventListener
import analytics.AnalyticsProxy
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.core.AppSpUtils
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import app.theme.Theme
import app.videoexport.VideoExport
import callback.Result
import callback.ResultCallbacks
import codec.frame.FrameResult
import codec.pipeline.TrimmableDecoder
import connector.AnalyticsConnection
import events.BlockingEventLogger
import events.BreadcrumbReceiver
import home.content.CtItem
import logging.OriginEventLogger
import java.util.concurrent.TimeUnit
import quote.motivation.affirm.MainActivity
import quote.motivation.affirm.WidgetSettingActivity

/**
 * Implements several unrelated callback interfaces; each callback casts target to the type it
 * expects, and only onActivityResult also branches on kind.
 */
class ResultCallbackHandler(
    val target: Any,
    val kind: Int
) : ProductDetailsResponseListener, ResultCallbacks.Callback, TrimmableDecoder.TrimDecoderListener, ActivityResultCallback<ActivityResult> {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        list: List<ProductDetails>
    ) {
        // Only the subs product type is handled here; the list is stored under the "subs" key
        // before listeners are told products are ready, so they read the new details.
        val manager = this.target as BillingManager
        manager.checkNotMainThread("onProductDetailsResponseSubs")
        if (manager.debug) {
            Log.e(
                "BillingV2",
                StringBuilder("onProductDetailsResponse Subs response: ").append(billingResult.responseCode).append(",")
                    .append(billingResult.debugMessage).toString()
            )
        }
        manager.logSkuDetails(list, "onProductDetailsResponse subs ")
        manager.detailsBySkuType.set("subs", list)
        manager.notifyProductsReady()
    }

    override fun onFrame(
        trimmableDecoder: TrimmableDecoder,
        frameResult: FrameResult
    ) {
        val export = this.target as VideoExport
        // An end-of-stream frame carries no data to encode; it only flushes the audio encoder. A
        // null controller silently drops both frames and the flush.
        if (frameResult.endOfStream == false) {
            val encoder = export.controller
            if (encoder != null) {
                encoder.feedFrame(frameResult)
            }
        } else {
            val encoder = export.controller
            if (encoder != null) {
                encoder.flushAudioEncoder()
            }
        }
    }

    override fun onResult(result: Result<Any>) {
        val deferred = this.target as AnalyticsProxy
        val connector = result.get() as AnalyticsConnection
        val bridge = OriginEventLogger(connector)
        val factory2 = AnalyticsEventListener()
        // Registration is tried under the "clx" origin first and falls back to "crash"; a null
        // result from both means another listener already holds the slot.
        var clx = connector.registerListener("clx", factory2)
        if (clx == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            clx = connector.registerListener("crash", factory2)
            if (clx != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
            }
        }
        if (clx != null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Registered Firebase Analytics listener.", null)
            }
            val subscriber = BreadcrumbReceiver()
            // Events are logged through a blocking logger with a 500 ms timeout, so a stalled
            // analytics connection delays a caller by at most about that long per event.
            val counter = BlockingEventLogger(bridge, 500, TimeUnit.MILLISECONDS)
            // Locking on the proxy makes copying pending handlers and swapping in the new receiver
            // and logger one step, so a handler added concurrently is not lost between them.
            synchronized(deferred) {
                for (pending in deferred.pendingHandlers) {
                    subscriber.registerHandler(pending)
                }
                factory2.breadcrumbReceiver = subscriber
                factory2.originLogger = counter
                deferred.breadcrumbSource = subscriber
                deferred.eventLogger = counter
            }
        } else {
            Log.w("FirebaseCrashlytics", "Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    override fun onActivityResult(activityResult: ActivityResult) {
        when (kind) {
            3 -> {
                val main = target as MainActivity
                // A resultCode of -1 is Activity.RESULT_OK; cancelled or data-less results change
                // nothing.
                if (activityResult.resultCode == -1 && activityResult.data != null) {
                    val widgetList = AppSpUtils.Companion.widgetItemList
                    if (widgetList.isNotEmpty()) {
                        val alive = widgetList.toMutableList()
                        val adapter = main.homeAdapter
                        val currentList = adapter.currentList
                        val before = currentList.toMutableList()
                        val beforeList = before as MutableList<CtItem>
                        val targets = alive as MutableList<CtItem>
                        val initialSize = beforeList.size
                        // Drop current items that share an id with an entry of the widget item list
                        for (target in targets) {
                            var match: CtItem? = null
                            for (candidate in beforeList) {
                                if (target.cId == candidate.cId) {
                                    match = candidate
                                    break
                                }
                            }
                            if (match != null) {
                                beforeList.remove(match)
                            }
                        }
                        // The list is resubmitted only when something was removed, so an unchanged
                        // list triggers no diff.
                        if (initialSize != beforeList.size) {
                            main.homeAdapter.submitList(before, ProductSyncRunnable(main, 4))
                        }
                    }
                    val quote = activityResult.data!!.getParcelableExtra<CtItem>("extra_quote")
                    if (quote != null) {
                        // Theme is flagged as changed only for quotes in the "SelfQuote" category.
                        main.themeChanged = "SelfQuote" == quote.categoryName
                        val editRequested = activityResult.data!!.getBooleanExtra("extra_edit_quote", false)
                        // The last two flags are opposites: an edit request opens the quote for
                        // editing, otherwise it is opened for viewing.
                        main.selectItem(quote, editRequested, !editRequested)
                    }
                    return
                }
                return
            }
            else -> {
                val settings = target as WidgetSettingActivity
                if (activityResult.resultCode == -1) {
                    var theme: Theme? = null
                    if (activityResult.data != null) {
                        theme = activityResult.data!!.getParcelableExtra<Theme>("select_theme")
                    }
                    if (theme != null) {
                        settings.theme = theme
                        val prefs = AppSpUtils.Companion
                        prefs.getPrefs().putObject("selected_widget_theme", theme)
                        val sentinel = settings.currentPage
                        // Loops over the pages up to the furthest one reached (currentPage), whose
                        // fragments exist. With a null adapter the fragment is null and the cast throws.
                        val limit = sentinel + 1
                        var i = 0
                        while (i < limit) {
                            val adapter = settings.adapter
                            val fragment = if (adapter != null) {
                                val manager = settings.supportFragmentManager
                                manager.findFragmentByTag("f" + adapter.getItemId(i))
                            } else null
                            val rendered = fragment as WidgetDetailFragment
                            rendered.themeConfig = theme
                            rendered.updateImage()
                            i++
                        }
                    }
                    return
                }
                return
            }
        }
    }
}
