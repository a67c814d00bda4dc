/*
 * Reports analytics to Firebase Analytics through the Tracker contract, and sets user properties
 * once at startup. initialize must run first. It prepares MMKV storage and copies the old shared
 * preferences into it once. It then assigns the analytics instance that report and trackEvent
 * dereference with !!. If either is called before that, the NullPointerException is caught inside
 * their try blocks: the event is dropped and only the debug line is logged. The start, pause,
 * stop, setDebug and setConfig hooks do nothing.
 */
package app.analytics3

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.mmkv.MMKV
import tracking.Tracker
import app.storage.MmkvManager
import app.util2.DeviceInfo
import app.util2.Logger2
import tracking2.PurchaseInfo
import java.util.Locale

class FirebaseStatTracker : Tracker {
    var analytics: FirebaseAnalytics? = null

    override fun initialize(application: Application): Boolean {
        MmkvManager.getInstance().initialize(application)
        analytics = FirebaseAnalytics.getInstance(application.applicationContext)
        // Opens the MMKV store named SP_NAME if the manager is ready, and otherwise retries
        // initialization with the manager's stored context. If that still fails, doInit is null:
        // every later doInit?. call is skipped and the country property is not set.
        val doInit = when {
            MmkvManager.getInstance().isInitialized() -> {
                MMKV.mmkvWithID(SP_NAME)
            }

            else -> {
                val manager = MmkvManager.getInstance()
                val context = manager.appContext
                val ready = if (context != null) {
                    manager.initialize(context)
                    manager.isInitialized()
                } else {
                    false
                }
                if (ready) MMKV.mmkvWithID(SP_NAME) else null
            }
        }

        // The flag key is built from the store name, so each store records its own migration.
        val key = "hasMigrate_$SP_NAME"
        // Move the old SharedPreferences contents into MMKV once, then clear them
        if (doInit?.getBoolean(key, false) != true) {
            val context = MmkvManager.getInstance().appContext
            if (context != null) {
                val prefs = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                if (prefs != null) {
                    doInit?.importFromSharedPreferences(prefs)
                    prefs.edit().clear().apply()
                    doInit?.putBoolean(key, true)
                }
            }
        }
        // A missing or empty country code leaves the country property unset, while language,
        // version, channel and deviceId are set on every call.
        val country: String? = doInit?.getString("country_code_220", "")
        val safeCountry = country ?: ""
        if (!TextUtils.isEmpty(safeCountry)) {
            analytics!!.setUserProperty("country", safeCountry)
        }
        val language: String = Locale.getDefault().getLanguage()
        analytics!!.setUserProperty("language", language)
        val version: String = DeviceInfo.getVersionName(application.applicationContext)
        analytics!!.setUserProperty("version", version)
        val channel: String? =
            getChannel(application.applicationContext)
        // A null channel is passed through as is, and Firebase treats a null value as clearing
        // that property.
        analytics!!.setUserProperty("channel", channel)
        val deviceId: String =
            getDeviceId(application.applicationContext)
        analytics!!.setUserProperty("deviceId", deviceId)
        return true
    }

    private fun getChannel(context: Context): String? {
        val packageManager = context.packageManager
        return try {
            // Reads the UMENG_CHANNEL entry from the manifest meta-data; a missing meta-data
            // bundle or key gives null, the same as a missing package.
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            applicationInfo?.metaData?.get("UMENG_CHANNEL")?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    // Android id followed by the serial, cut to at most 36 characters
    private fun getDeviceId(context: Context): String {
        val builder = StringBuilder(36)
        // A null android id is appended as the text "null".
        builder.append(Settings.Secure.getString(context.contentResolver, "android_id"))
        builder.append(Build.SERIAL)
        // For example, a 16-character id plus a 24-character serial gives 40 characters, which are
        // cut to the first 36.
        if (builder.length > 36) {
            builder.delete(36, builder.length)
        }
        return builder.toString()
    }

    override fun start(context: Context?) {}

    override fun setConfig(context: Context, config: PurchaseInfo) {}

    override fun report(context: Context?, eventName: String?, params: MutableMap<String, String>) {
        val bundle = Bundle()
        try {
            // Every entry becomes a string parameter on the bundle; a duplicate key cannot occur
            // because the source is a map.
            for ((key, value1) in params) {
                bundle.putString(key, value1)
            }
            analytics!!.logEvent(eventName!!, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Builds "key:value;" pairs for the log, so {a=1, b=2} logs as "a:1;b:2;".
        if (!params.isEmpty()) {
            val prarms = StringBuffer()
            for ((key, value1) in params) {
                prarms.append("$key:$value1;")
            }
            Logger2.debug(TAG, "event :" + eventName + "，prarms:" + prarms)
        } else {
            Logger2.debug(TAG, "event :$eventName ")
        }
    }

    override fun trackEvent(context: Context?, eventName: String?) {
        val bundle = Bundle()
        try {
            // Sends the event with an empty bundle; any failure, including a null name, is ignored
            // silently, unlike report.
            analytics!!.logEvent(eventName!!, bundle)
        } catch (e: Exception) {
        }
        Logger2.debug(TAG, "event :$eventName ")
    }

    override fun pause(context: Context?) {}


    override fun stop(context: Context?) {
    }

    override fun setDebug(debug: Boolean?) {
    }

    companion object {
        private const val SP_NAME = "camera_config_pref"
        private const val TAG = "FirebaseStat"
    }
}
