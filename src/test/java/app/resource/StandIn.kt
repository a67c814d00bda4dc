/*
 * Holds the shared setup for the Robolectric tests. StandIn starts one ResourceServer over the
 * sample folder for the whole run and publishes its URL. It also clears the process-wide
 * singletons that would otherwise keep an earlier test's application, then builds the resource
 * component on that server. await drives the main looper until a condition holds, and Heard
 * records a download's callbacks for assertions. component() must run before home(), and tests
 * that touch the database or view models call the forget methods so the next test starts fresh.
 */
package app.resource

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.component.ComponentApplication
import app.component.ComponentFactory
import app.component.ModuleInitializer
import app.cache.resource.ServerRequestManager
import com.calnonex.component.base.component.res.IDownloadCallback
import com.calnonex.component.base.component.res.IResComponent
import com.calnonex.component.base.component.res.ResourceDownloadState
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.work.testing.WorkManagerTestInitHelper
import app.storage.MmkvManager
import com.tencent.mmkv.MMKV
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.theme.TextItem
import home.content.CtItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import quote.motivation.affirm.MainActivity
import quote.motivation.affirm.data.database.AppDatabase
import server.ResourceServer
import tracking.AsyncEvents
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The stand-in resource server, started once for the test run, and the app's component set up on it. */
object StandIn {
    /**
     * The path is relative, so it resolves against the working directory the tests run in.
     */
    val samples = File("stubs/server/samples")

    val server: ResourceServer by lazy {
        // Port 0 picks a free port. The server's URL is stored in the affirm.res.host system
        // property when the lazy value is first read.
        ResourceServer.start(0, samples).also { System.setProperty("affirm.res.host", it.url()) }
    }

    /** MainApplication.registerComponents: the factory, the RES module by reflection, then init. */
    fun component(): IResComponent {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Reading the lazy property starts the server and sets the host property before any module
        // is initialised.
        server
        // MMKV and the download states outlive a test's application: bind and forget them.
        MmkvManager.getInstance().initialize(app)
        MMKV.initialize(app)
        // Clears the in-memory states so one left by an earlier test, such as LOADING, cannot
        // refuse this test's downloads.
        ResourceStateManager.resourceStates.clear()
        // MainApplication already set the manager up on the app's host, and it keeps its first
        // client: drop it so init builds one for the stand-in.
        ServerRequestManager::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.set(null, null)
        ComponentFactory.instance.initFactory(app)
        // The module class named by RES is built by reflection and initialised, application first
        // and data second, before the factory hands out the component.
        val module = Class.forName(ComponentApplication.RES.value).newInstance() as ModuleInitializer
        module.initModuleApp(app)
        module.initModuleData(app)
        return ComponentFactory.instance.getResComponent().apply {
            // init runs on every call, so each test gets a component set up for its own
            // application.
            init(app, "https://api.service.example", NetworkConfig())
        }
    }

    /** The home screen as the launcher starts it (after component()), with a quote to show when withQuote. */
    fun home(withQuote: Boolean = true): MainActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val quote = CtItem("Motivation", "Local_Theme_8", "Local_Theme_8", TextItem("1001", "Every day is a fresh start."), 0, "Motivation", 1001)
        // The insert runs on the IO dispatcher and runBlocking waits for it, so the quote is
        // stored before the activity starts.
        if (withQuote) runBlocking(Dispatchers.IO) { AppDatabase.getInstance(app).quotationDao().insertAll(listOf(quote)) }
        // setup() takes the activity through create, start and resume. The await then blocks until
        // the home has a current item to show.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { home -> await { home.currentItem != null } }
    }

    /** The database is a process-wide instance: a test that used it closes and forgets it. */
    fun forgetDatabase() {
        AppDatabase.getInstance(ApplicationProvider.getApplicationContext()).close()
        // Nulling the cached INSTANCE by reflection makes the next getInstance build a fresh
        // database for the next test's application.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /** The view-model factory keeps the application of the test that first used it: forget it. */
    fun forgetViewModelFactory() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
    }

    /** What Firebase was given, once the tracking thread has run everything posted so far. */
    fun loggedEvents(): List<FirebaseAnalytics.Event> {
        val done = CountDownLatch(1)
        // The latch task is queued behind everything posted before it, so its countdown marks that
        // work as run. Ten seconds without it fails the test.
        AsyncEvents.executor!!.execute { done.countDown() }
        check(done.await(10, TimeUnit.SECONDS)) { "the tracking thread did not finish" }
        // A copy is returned, so events logged later do not change the list a test is checking.
        return FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext()).loggedEvents.toList()
    }

    /** Runs the main looper (downloads report through it) until done() holds. */
    fun await(done: () -> Boolean) {
        // Allows 20 seconds in total. Each round idles the main looper and then sleeps 10 ms, so
        // background threads can post more work.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

/** Records what a download tells its listener. */
class Heard : IDownloadCallback {
    val progress = mutableListOf<Int>()
    /**
     * Volatile because download threads write these fields while the test thread polls them inside
     * await.
     */
    @Volatile var failed: ResourceDownloadState? = null
    @Volatile var finished: String? = null

    override fun onStart() {}
    override fun onFail(errcode: ResourceDownloadState, errInfo: String?) { failed = errcode }
    override fun onProgress(progress: Int) { this.progress.add(progress) }
    override fun onFinish(path: String?) { finished = path }
}
