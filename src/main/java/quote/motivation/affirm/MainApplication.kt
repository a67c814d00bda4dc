/*
 * Process-wide startup. onCreate publishes the application context and switches the analytics
 * layer to its tracker and reporter. It replays events queued before tracking was enabled, then
 * sets up storage, device info, push-registration refresh, billing, activity lifecycle callbacks,
 * component modules and the video editor. A handler is also added that runs when the main thread's
 * message queue is idle. initPushRegReceiver reads AppSpUtils prefs, so it runs after MmkvManager
 * is initialized. Modules are found by class name and created by reflection.
 */
package quote.motivation.affirm

import app.actions.AppLifecycleCallbacks
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import app.callbacks.VerifyClient
import app.callbacks.BillingManager
import app.analytics.AdjustAnalytics
import tracking.Manager
import com.google.android.gms.appset.AppSet
import com.cydelor.component.videoeditor.VideoEditorSDK
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import config.BuildFlags
import kotlinx.coroutines.launch
import li.PushRegInfo
import li.PushRegSync
import app.client.ClientContext
import app.storage.MmkvManager
import app.core.AppSpUtils
import app.core.EventTracker
import app.core.NetworkUtils
import app.util2.DeviceInfo
import app.component.ComponentApplication
import app.component.ComponentFactory
import app.component.ModuleInitializer
import qe.MainIdleHandler
import app.resource.NetworkConfig
import app.analytics3.FirebaseStatTracker
import download.queue.RequestQueueManager

class MainApplication : Application(), ModuleInitializer {

    /**
     * Registered in onCreate. Activity lifecycle events are then delivered to it for every
     * activity in the process.
     */
    private val mActivityLifecycleCallbacks = AppLifecycleCallbacks(this)

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
        private val TAG = MainApplication::class.simpleName
    }

    /**
     * Debug logging is turned off and a VerifyClient is created only if none exists yet. The
     * app-set id arrives asynchronously and is stored as pendingKey only if no key has been set.
     */
    private fun initBillingSdk() {
        val billingManager = BillingManager.getInstance()
        billingManager.apply {
            debug = false
            if (lock == null) lock = VerifyClient()
            if (debug) Log.e("BillingV2", "setHost https://api.service.example")
            lock.setBaseUrl("https://api.service.example")

        }
        AppSet.getClient(applicationContext).appSetIdInfo.addOnSuccessListener { info ->
            val id = info.id
            if (id != null && billingManager.pendingKey == null) {
                if (billingManager.debug) Log.e("BillingV2", "setFirebaseId $id")

                billingManager.pendingKey = id
            }
        }

    }


    /**
     * Factory failures are printed and startup continues. The RES module's class name is
     * registered before initModuleApp and initModuleData run over the registered names.
     */
    private fun registerComponents() {

        try {
            ComponentFactory.instance.initFactory(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val componentTypes = arrayOf(ComponentApplication.RES)
        ModuleInitializer.ModuleRegistry.modules.addAll(componentTypes)
        for (module in componentTypes) {
            ModuleInitializer.ModuleRegistry.moduleNames.add(module.value)
        }

        //初始化模块
        initModuleApp(this)
        initModuleData(this)

        //初始化各个组件
        try {
            ComponentFactory.instance.getResComponent()?.init(
                this, "https://api.service.example", NetworkConfig()
            )
            val queue = RequestQueueManager.getInstance()
            // The request queue is configured once, with 5 active and 10 queued requests. Later
            // calls see configured and skip the block.
            if (!queue.configured) {
                synchronized(queue.lock) {
                    queue.configured = true
                    queue.maxActiveRequests = 5
                    queue.maxQueuedRequests = 10
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Each registered name is loaded and created through its no-argument constructor. Missing or
     * unconstructible classes are printed and skipped. Both init passes create a separate instance
     * per name.
     */
    override fun initModuleApp(application: Application) {
        for (moduleName in ModuleInitializer.ModuleRegistry.moduleNames) {
            try {
                val instance = Class.forName(moduleName).newInstance() as ModuleInitializer
                instance.initModuleApp(this)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }
        }

    }

    override fun initModuleData(application: Application) {
        for (moduleName in ModuleInitializer.ModuleRegistry.moduleNames) {
            try {
                val instance = Class.forName(moduleName).newInstance() as ModuleInitializer
                instance.initModuleData(this)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Decides whether to start a push-registration sync. It syncs when no update date is saved, or
     * when the country code is empty or "UnKnow" (ignoring case). When online, it also syncs if
     * the saved yyyy:MM:dd date is 7 or more days before today: 8 days back passes, 6 does not.
     * The same day, being offline, or a parse error means no sync.
     */
    fun initPushRegReceiver() {
        val regInfo = PushRegInfo(applicationContext)
        val prefs = AppSpUtils.getPrefs()
        val date = prefs.getString("county_code_update_date", "")
        var isTrue: Boolean

        if (!TextUtils.isEmpty(date)) {
            val today = regInfo.today()
            val countryCode = AppSpUtils.getCountryCode()
            if (TextUtils.isEmpty(countryCode) || countryCode.equals("UnKnow", true)) {
                isTrue = true
            } else if (date.equals(today, true)) {
                isTrue = false
            } else if (NetworkUtils.isConnected(regInfo.context)) {
                val parse: Date?
                val simpleDateFormat = SimpleDateFormat("yyyy:MM:dd")
                try {
                    val nowDate = simpleDateFormat.parse(today)
                    val calendar = Calendar.getInstance()
                    calendar.time = nowDate
                    calendar.add(Calendar.DAY_OF_MONTH, -7)
                    parse = calendar.time
                    val savedDate = simpleDateFormat.parse(date)
                    isTrue = savedDate == parse || savedDate.before(parse)
                } catch (e2: ParseException) {
                    e2.printStackTrace()
                    isTrue = false
                }
            } else {
                isTrue = false
            }
        } else {
            isTrue = true
        }
        if (isTrue) {
            regInfo.scope.launch { PushRegSync(regInfo).sync() }
        }

    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        //初始化事件收集
        EventTracker.appContext = applicationContext

        // Debug is switched off on whatever policies the manager already holds, before the tracker
        // and reporter are replaced below.
        Manager.instance.apply {
            tracker?.apply { setDebug(false) }
            nativePolicy?.apply { setDebug(false) }
            splashPolicy?.apply { setDebug(false) }
            bannerPolicy?.apply { setDebug(false) }
            reporter?.apply { setDebug(false) }
        }
        Manager.instance.apply {
            tracker = FirebaseStatTracker()
            tracker!!.initialize(this@MainApplication)
            reporter = AdjustAnalytics()
            reporter!!.onEvent("YOUR_APP_TOKEN")
            reporter!!.initialize(this@MainApplication)

        }

        EventTracker.enabled = true
        // Flush the events that were recorded before tracking was enabled
        if (EventTracker.enabled) {
            for (event in EventTracker.pendingEvents) {
                EventTracker.logEvent(event)
            }
            for ((name, params) in EventTracker.pendingEventParams) {
                EventTracker.logEventParams(name, params)
            }
            EventTracker.pendingEvents.clear()
            EventTracker.pendingEventParams.clear()
        }


        val context = applicationContext
        MmkvManager.getInstance().initialize(context)

        ClientContext.appContext = context

        DeviceInfo.packageName = context.packageName
        DeviceInfo.deviceId = DeviceInfo.resolveDeviceId(context)
        initPushRegReceiver()
        initBillingSdk()
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks)
        registerComponents()

        // videoeditor
        VideoEditorSDK.apply {
            // The video editor gets the application context with debug off, and MmkvManager is
            // initialized again with that same context.
            this@apply.context = applicationContext
            this@apply.isDebugMode = false
            BuildFlags.DEBUG = false
            MmkvManager.getInstance()
                .initialize(this@apply.context!!)
        }

        val myQueue = Looper.myQueue()
        myQueue.addIdleHandler(MainIdleHandler(this))

    }
}
