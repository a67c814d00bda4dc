/*
 * Runs the launch screen and decides which screen comes next. In onCreate, an IO coroutine sets up
 * SdkInfo and StartupTracker, queues a RemoteResourcesTask and loads app config, while the main
 * thread routes the intent without waiting for that work. A splash that is not the task root
 * either finishes at once or hands its notification extras to an already running MainActivity.
 * Otherwise it shows the layout: when AppSpUtils.isFirstUser() is true, a logo shows for two
 * seconds and then SubscribeMainActivity opens; otherwise MainActivity opens when a Lottie
 * animation ends, with LaunchAdActivity opened after it in some cases. Every path carries
 * "notify_data_item" and "notify_form_page" forward.
 */
package quote.motivation.affirm

import android.animation.Animator
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import cloud.RemoteResourcesTask
import com.minovik.sdk.ad.splash.SplashAd
import app.core.AppSpUtils
import app.core.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layouts.ActivitySplashBinding
import ad.manager.ForwardingCallback
import home.content.CtItem
import quote.motivation.affirm.base.BaseActivity
import quote.motivation.affirm.viewmodels.MainViewModel
import app.crash.CrashShield
import sdk.SdkInfo
import sdk.StartupTracker
import store.Checks
import store.ResourceStore

class SplashActivity : BaseActivity() {
    /**
     * Used only in the isFirstUser branch, where initData(false) runs before the subscription
     * screen opens.
     */
    private val viewModel: MainViewModel by viewModels()
    /**
     * Assigned only after the early-return routing, so any path that finishes early never inflates
     * the layout.
     */
    lateinit var binding: ActivitySplashBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // This block runs alongside the routing below, so the activity may start the next
            // screen before it finishes.
            withContext(Dispatchers.IO) {
                val applicationContext = this@SplashActivity.applicationContext
                SdkInfo.init(applicationContext)
                // Skips tracker setup when CrashShield reports StartupTracker as retained, and any
                // Throwable during setup is passed to CrashShield rather than crashing the
                // coroutine.
                if (!CrashShield.isRetained(StartupTracker::class.java)) {
                    try {
                        val setting = StartupTracker.autoLogSetting
                        setting.value = true
                        setting.lastUpdated = System.currentTimeMillis()
                        // An initialized tracker only saves the changed setting, and an
                        // uninitialized one is initialized instead.
                        if (StartupTracker.initialized.get()) {
                            StartupTracker.instance.saveSetting(setting)
                        } else {
                            StartupTracker.instance.initializeIfNeeded()
                        }
                    } catch (e: Throwable) {
                        CrashShield.reportCrash(e, StartupTracker::class.java)
                    }
                }
                SdkInfo.initEnabled = true
                SdkInfo.initEnabled = true
                val callback = ForwardingCallback(applicationContext)
                Checks.notNull(applicationContext, "context")
                Checks.notNull(callback, "completionHandler")
                val applicationId = ResourceStore.appId(applicationContext)
                Checks.notNull(applicationId, "applicationId")
                // The resource task runs on SdkInfo's executor, so initConfig below follows its
                // queuing, not its completion.
                SdkInfo.getExecutor().execute(
                    RemoteResourcesTask(
                        applicationContext.applicationContext,
                        applicationId,
                        callback
                    )
                )
                AppSpUtils.initConfig()
            }
        }
        Log.e("xuuwj", "bundle---$savedInstanceState----${isTaskRoot}")

        // A non-root splash is kept only when it carries a notification item, and without one it
        // finishes before any layout is set.
        if (!isTaskRoot) {
            val notifyItem = intent.getParcelableExtra<CtItem>("notify_data_item")
            if (notifyItem == null) {
                finish()
                return
            }

            if (notifyItem != null) {
                val notifyPage = intent.getStringExtra("notify_form_page")
                // widget_click is logged only when the page extra is exactly "widget".
                if (!TextUtils.isEmpty(notifyPage) && notifyPage == "widget") {
                    EventTracker.logEvent("widget_click")
                }
            }

            val intent_main = Intent(this@SplashActivity, MainActivity::class.java)
            // A null result leaves isMainActivityRunning false, so the splash falls through to the
            // normal flow.
            val componentNameTop = intent_main.resolveActivity(packageManager)

            // Is MainActivity already the base of a running task?
            var isMainActivityRunning = false
            if (componentNameTop != null) {
                val activityManager =
                    getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // Looks at no more than 10 tasks and matches only a task whose base activity is
                // MainActivity.
                val runningTaskInfos = activityManager.getRunningTasks(10)
                for (runningTaskInfo in runningTaskInfos) {
                    if (runningTaskInfo.baseActivity == componentNameTop) {
                        isMainActivityRunning = true
                        break
                    }
                }
            }

            Log.e("xuuwj", "splash----main----$isMainActivityRunning")

            // When MainActivity is found, the extras go straight to it and the splash finishes,
            // skipping the layout, the guide and any ad.
            if (isMainActivityRunning) {
                val intent_goMain = Intent(this@SplashActivity, MainActivity::class.java)
                intent_goMain.putExtra("notify_data_item", notifyItem)
                val notifyPage = intent.getStringExtra("notify_form_page")

                if (!TextUtils.isEmpty(notifyPage)) {
                    intent_goMain.putExtra("notify_form_page", notifyPage)
                }

                startActivity(intent_goMain)
                finish()
                return
            }
        }

        // Read again here because the root path never reached the block above.
        val notifyItem: CtItem? = intent.getParcelableExtra("notify_data_item")
        if (notifyItem != null) {
            val notifyPage = intent.getStringExtra("notify_form_page")
            if (!TextUtils.isEmpty(notifyPage) && notifyPage == "widget") {
                EventTracker.logEvent("widget_click")
            }
        }

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (AppSpUtils.isFirstUser()) {
            viewModel.initData(false)
            binding.lottieView.visibility = View.GONE
            binding.logoIv.visibility = View.VISIBLE
            lifecycleScope.launch {
                // The delay runs in lifecycleScope, so if the activity is destroyed first, the
                // coroutine is cancelled and nothing is started.
                delay(2000)
                val subscription_intent =
                    Intent(this@SplashActivity, SubscribeMainActivity::class.java).apply {
                        if (notifyItem != null) {
                            putExtra("notify_data_item", notifyItem)
                        }
                        // Inside apply, getIntent() is the splash's own intent, and the page extra
                        // is copied only when it is not empty.
                        getIntent().getStringExtra("notify_form_page")?.let {
                            if (!TextUtils.isEmpty(it)) {
                                putExtra("notify_form_page", it)
                            }
                        }
                        // "splash" makes SubscribeMainActivity open MainActivity when it closes.
                        putExtra("page_type", "splash")
                    }
                startActivity(subscription_intent)
                finish()
            }

        } else {
            binding.root.setBackgroundColor(Color.parseColor("#faf0ed"))
            binding.lottieView.visibility = View.VISIBLE
            binding.logoIv.visibility = View.GONE
            binding.lottieView.addAnimatorListener(object : Animator.AnimatorListener {
                // Navigation happens only here, and the cancel and repeat callbacks do nothing, so
                // a splash whose animation never ends stays on screen.
                override fun onAnimationEnd(animation: Animator) {
                    val main_intent = Intent(this@SplashActivity, MainActivity::class.java).apply {
                        if (notifyItem != null) {
                            putExtra("notify_data_item", notifyItem)
                        }
                        getIntent().getStringExtra("notify_form_page")?.let {
                            if (!TextUtils.isEmpty(it)) {
                                putExtra("notify_form_page", it)
                            }
                        }
                    }
                    startActivity(main_intent)
                    // The ad screen opens only when isVip(false) is false and SplashAd reports
                    // ready for "409". It is started after MainActivity so that it sits above it.
                    if (!AppSpUtils.isVip(
                            false
                        ) && SplashAd.isReady(
                            "409",
                        )
                    ) {
                        EventTracker.logEventParam("ad_open_adtiming", "type", "start")
                        val intent =
                            Intent(this@SplashActivity, LaunchAdActivity::class.java)
                        intent.putExtra(
                            "ShowLogo",
                            false
                        )
                        startActivity(intent)
                    }
                    finish()
                }

                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
    }
}
