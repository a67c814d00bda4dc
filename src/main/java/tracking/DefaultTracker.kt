/*
 * Implements all four tracking and ad-policy interfaces with empty bodies and keeps no state, so a
 * single instance can fill every role at once. The only value it ever returns is true, from
 * initialize.
 */
package tracking

import android.app.Application
import android.content.Context
import tracking2.PurchaseInfo

/**
 * What Manager hands out for a slot nobody has filled: every call is accepted and nothing is sent,
 * so events reach only the trackers the app installs.
 */
class DefaultTracker : ReportListener, SplashPolicy, BannerPolicy, NativePolicy {

    /**
     * Reports success although nothing is set up, so a caller that checks the result carries on as
     * it would with a working tracker.
     */
    override fun initialize(app: Application): Boolean {
        return true
    }

    override fun setConfig(context: Context, config: PurchaseInfo) {
    }

    override fun setDebug(isDebug: Boolean?) {
    }

    override fun start(context: Context?) {
    }

    override fun stop(context: Context?) {
    }

    override fun pause(context: Context?) {
    }

    override fun trackEvent(context: Context?, eventId: String?) {
    }

    override fun report(context: Context?, eventId: String?, eventLabel: MutableMap<String, String>) {
    }

    override fun onStart(name: String) {
    }

    override fun onEvent(name: String) {
    }
}
