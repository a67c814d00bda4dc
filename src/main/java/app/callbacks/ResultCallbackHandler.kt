/*
 * A single callback object that casts target to a different type in each interface method.
 * Subscription product details are logged, stored under "subs" on the billing manager and
 * announced. Decoded frames go to the video export's encoder, and end of stream flushes its audio
 * encoder. Activity results are handled by kind: 3 handles the main activity's quote result, and
 * any other value handles the widget settings theme choice. Calling a method whose cast does not
 * fit target throws ClassCastException.
 */
package app.callbacks

import adapter.WidgetDetailFragment
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.core.AppSpUtils
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import app.theme.Theme
import app.videoexport.VideoExport
import app.media.model.FrameResult
import codec.pipeline.TrimmableDecoder
import home.content.CtItem
import quote.motivation.affirm.MainActivity
import quote.motivation.affirm.WidgetSettingActivity

class ResultCallbackHandler(
    val target: Any,
    val kind: Int
) : ProductDetailsResponseListener, TrimmableDecoder.TrimDecoderListener, ActivityResultCallback<ActivityResult> {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        list: List<ProductDetails>
    ) {
        val manager = this.target as BillingManager
        // The thread check and the optional debug log both run before anything is stored on the
        // manager.
        manager.checkNotMainThread("onProductDetailsResponseSubs")
        if (manager.debug) {
            Log.e(
                "BillingV2",
                StringBuilder("onProductDetailsResponse Subs response: ").append(billingResult.responseCode).append(",")
                    .append(billingResult.debugMessage).toString()
            )
        }
        manager.logSkuDetails(list, "onProductDetailsResponse subs ")
        // The list is stored before notifyProductsReady is called, so it is already in place when
        // that notification runs.
        manager.detailsBySkuType.set("subs", list)
        manager.notifyProductsReady()
    }

    override fun onFrame(
        trimmableDecoder: TrimmableDecoder,
        frameResult: FrameResult
    ) {
        val export = this.target as VideoExport
        // If the controller is missing, the frame is dropped or the flush is skipped without any
        // error.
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

    override fun onActivityResult(activityResult: ActivityResult) {
        when (kind) {
            3 -> {
                val main = target as MainActivity
                // -1 is Activity.RESULT_OK; a cancelled result, or one with no data intent,
                // changes nothing.
                if (activityResult.resultCode == -1 && activityResult.data != null) {
                    val widgetList = AppSpUtils.Companion.widgetItemList
                    if (widgetList.isNotEmpty()) {
                        val alive = widgetList.toMutableList()
                        val adapter = main.homeAdapter
                        val currentList = adapter.currentList
                        // Removal works on a copy, so the adapter's current list is not changed in
                        // place; the copy is what gets submitted.
                        val before = currentList.toMutableList()
                        val beforeList = before as MutableList<CtItem>
                        val targets = alive as MutableList<CtItem>
                        val initialSize = beforeList.size
                        // Drop current items that share an id with an entry of the widget item list
                        for (target in targets) {
                            var match: CtItem? = null
                            // For each widget entry, only the first item with a matching cId is
                            // removed. For example, current items with cIds [1, 2, 1] and a widget
                            // list holding cId 1 leave [2, 1].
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
                        // The list is resubmitted only if something was removed, with
                        // ProductSyncRunnable(main, 4) given as the submitList callback.
                        if (initialSize != beforeList.size) {
                            main.homeAdapter.submitList(before, ProductSyncRunnable(main, 4))
                        }
                    }
                    val quote = activityResult.data!!.getParcelableExtra<CtItem>("extra_quote")
                    if (quote != null) {
                        // themeChanged becomes true only when the category name is exactly
                        // "SelfQuote", and false otherwise.
                        main.themeChanged = "SelfQuote" == quote.categoryName
                        val editRequested = activityResult.data!!.getBooleanExtra("extra_edit_quote", false)
                        // The edit flag defaults to false and the last argument is its negation,
                        // so exactly one of the two booleans is true.
                        main.selectItem(quote, editRequested, !editRequested)
                    }
                    return
                }
                return
            }
            else -> {
                // Every kind other than 3 lands here and expects target to be the widget setting
                // activity.
                val settings = target as WidgetSettingActivity
                if (activityResult.resultCode == -1) {
                    var theme: Theme? = null
                    if (activityResult.data != null) {
                        theme = activityResult.data!!.getParcelableExtra<Theme>("select_theme")
                    }
                    if (theme != null) {
                        settings.theme = theme
                        val prefs = AppSpUtils.Companion
                        // The chosen theme is saved to preferences before the page fragments are
                        // refreshed.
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
                                // Each page's fragment is found by the tag "f" plus the adapter's
                                // item id for that index; with currentPage 2, pages 0, 1 and 2 are
                                // visited.
                                manager.findFragmentByTag("f" + adapter.getItemId(i))
                            } else null
                            val rendered = fragment as WidgetDetailFragment
                            rendered.themeConfig = theme
                            // The theme is set before updateImage, so each fragment redraws with
                            // the new selection.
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
