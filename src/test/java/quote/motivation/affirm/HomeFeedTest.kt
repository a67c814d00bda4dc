/*
 * Tests MainActivity's home feed against a real Room database. setUp binds MMKV, sets up the test
 * WorkManager, stores a reminder schedule with no slots and inserts two Motivation quotes. After
 * each test the database is closed and its singleton cleared, so the next test opens a new one.
 * Each test launches the home and uses waitUntil while the feed loads off the main thread. The
 * tests then drive paging, the share sheet, history, collecting, dislike, the rate dialog and
 * reminder scheduling. They check database rows, gallery inserts, started intents, toasts and
 * clipboard text.
 */
package quote.motivation.affirm

import android.Manifest
import android.app.Application
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.core.AppSpUtils
import app.media.ShareTarget
import app.history.HistoryAdapter
import app.history.HistoryDefaultFragment
import app.media.TimeSlot
import app.storage.MmkvManager
import app.theme.DateRange
import app.theme.ScheduleItem
import app.theme.TextItem
import com.tencent.mmkv.MMKV
import home.content.CtItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import quote.motivation.affirm.history.HistoryActivity
import quote.motivation.affirm.data.database.AppDatabase
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The home feed on a first run: the quotes of the first bundled category ("Motivation", see
 * categories.DefaultCategories) come from the database into the pager.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This is a getter, so each use calls getInstance again and picks up the new database after
     * forgetDatabase has cleared the old one.
     */
    private val dao get() = AppDatabase.getInstance(context).quotationDao()

    private val first = quote(1001, "Every day is a fresh start.")
    private val second = quote(1002, "I am capable of amazing things.")

    /**
     * Builds a quote in category Motivation on theme Local_Theme_8, whose TextItem id is the
     * string form of id and whose cId is id itself.
     */
    private fun quote(id: Int, text: String) =
        CtItem("Motivation", "Local_Theme_8", "Local_Theme_8", TextItem(id.toString(), text, ""), 0, "Motivation", id)

    /** Room refuses the main thread. */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Before
    fun setUp() {
        MmkvManager.getInstance().initialize(context)
        // MmkvManager starts MMKV once per process: bind it to this test's application.
        MMKV.initialize(context)
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        // Every test starts with no reminder slots; noReminderWorkWithoutSlots depends on this.
        reminders(mutableListOf())
        io { dao.insertAll(listOf(first, second)) }
    }

    @After
    fun forgetDatabase() {
        AppDatabase.getInstance(context).close()
        // INSTANCE is set to null by reflection, so the next getInstance builds a new database
        // instead of returning the closed one.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Stores a schedule of 3 reminders a day from 9 AM to 9 PM with the given slots under
     * key_set_time_info.
     */
    private fun reminders(slots: MutableList<DateRange>) {
        AppSpUtils.getPrefs().putObject(
            "key_set_time_info",
            ScheduleItem(TimeSlot.AM_9_0, TimeSlot.PM_9_0, 3, mutableListOf(), slots)
        )
    }

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Runs the main looper (and the clock) until the condition holds; the feed loads on IO. */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        // Up to 400 rounds, each moving the looper clock 20 ms and sleeping 5 ms of real time:
        // about 8 s of looper time before the test fails.
        repeat(400) {
            if (condition()) return
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            // The real sleep gives the IO threads time to finish their work between checks.
            Thread.sleep(5)
        }
        fail("timed out waiting for $what")
    }

    /**
     * The first child of rvContent is used as a RecyclerView; the result is null while the page at
     * that position is not bound.
     */
    private fun page(activity: MainActivity, position: Int): View? =
        (activity.binding.rvContent.getChildAt(0) as RecyclerView)
            .findViewHolderForAdapterPosition(position)?.itemView

    private fun pageText(activity: MainActivity, position: Int): String? =
        page(activity, position)?.findViewById<TextView>(R.id.tvContent)?.text?.toString()

    private fun openShareSheet(activity: MainActivity) {
        shadowOf(context as Application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The share icon sits on the first page, so that page has to show the first quote before
        // the tap.
        waitUntil("the first quote") { pageText(activity, 0) == first.textItem.text }
        page(activity, 0)!!.findViewById<View>(R.id.iv_content_share).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun shareTarget(activity: MainActivity, target: ShareTarget): View {
        // Looks up the target's index in the adapter list; a missing target gives -1, and the wait
        // below then times out.
        val index = activity.classifyAdapter.currentList.indexOfFirst { it.getChannel() == target }
        var view: View? = null
        waitUntil("the $target share target") {
            view = activity.binding.saveShareRv.findViewHolderForAdapterPosition(index)?.itemView
            view != null
        }
        return view!!
    }

    /** Taps a share target and waits for the quote image it exports; a tap within 500 ms of another counts as one. */
    private fun export(activity: MainActivity, target: ShareTarget): String {
        // Sleeping 510 ms clears the 500 ms window after any earlier tap, so this tap is not
        // dropped as a double tap.
        Thread.sleep(510)
        shareTarget(activity, target).performClick()
        // A non-null second value means the export has finished, and the first value is then read
        // as the image path.
        waitUntil("the exported image") { activity.getExportViewModel().result.value?.second != null }
        return activity.getExportViewModel().result.value!!.first!!
    }

    /** The first activity started from the home that matches (the ad SDK may start its own first). */
    private fun started(activity: MainActivity, match: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        waitUntil("the started activity") {
            // This drains the queue of started activities; intents that do not match are used up
            // and cannot be read again.
            found = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull(match)
            found != null
        }
        return found!!
    }

    /**
     * Collects the values of every insert into the external images URI, one entry for each gallery
     * row.
     */
    private fun galleryRows() = shadowOf(context.contentResolver).insertStatements
        .filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }.map { it.contentValues }

    @Test
    fun saveWritesTheQuoteImageAndAddsItToTheGallery() {
        val activity = launch()
        openShareSheet(activity)

        val image = File(export(activity, ShareTarget.SAVE))

        // The file is a non-empty image with an Image_ name under Pictures.
        assertTrue(image.path.contains("Pictures/TrueMe/Image_") && image.length() > 0)
        assertEquals(listOf(image.name), galleryRows().map { it.getAsString(MediaStore.Images.Media.DISPLAY_NAME) })
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sharingTheSameQuoteAgainSavesAndSharesThePendingImage() {
        val activity = launch()
        openShareSheet(activity)
        // This first export leaves an image that the SYSTEM share below is expected to save a
        // second time.
        val exported = export(activity, ShareTarget.SAVE)
        // Waits out the 500 ms tap window before the next share tap.
        Thread.sleep(510)

        shareTarget(activity, ShareTarget.SYSTEM).performClick()

        waitUntil("a second gallery copy") { galleryRows().size == 2 }
        val copy = galleryRows()[1].getAsString(MediaStore.Images.Media.DISPLAY_NAME)
        // The second gallery row has a new Image_ name rather than the name of the first export.
        assertTrue(copy != File(exported).name && copy.startsWith("Image_"))
        // The chooser wraps an ACTION_SEND intent that carries a stream URI.
        val chooser = started(activity) { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, chooser.action)
        assertTrue(chooser.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) != null)
    }

    @Test
    fun theFacebookFeedEntryOpensTheShareDialog() {
        // Registers the package as installed, so the feed entry treats the app as present.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.facebook.katana" })
        // The host starts the providers the manifest declares (Robolectric does not).
        val init = context.packageManager.resolveContentProvider("${context.packageName}.FacebookInitProvider", 0)!!
        // The provider class is loaded by the name the manifest gives it, hence the unchecked cast
        // to Class<ContentProvider>.
        Robolectric.buildContentProvider(Class.forName(init.name) as Class<ContentProvider>).create(init)
        val activity = launch()
        openShareSheet(activity)

        export(activity, ShareTarget.FB_POST_TIME)

        // The export for this target ends in the SDK's FacebookActivity being started; ad
        // activities started before it are skipped.
        started(activity) { it.component?.className == "com.facebook.FacebookActivity" }
    }

    @Test
    fun aReturningUserWhoHasSeenTheFirstCategoryGetsTheNextOne() {
        // key_first_user set to false makes the home treat the user as returning.
        AppSpUtils.getPrefs().putBoolean("key_first_user", false)
        val third = quote(1003, "Small steps still move me forward.")
        // All three Motivation quotes get updateTime 1L, which stands for the first category
        // having been seen.
        io { dao.insertAll(listOf(first, second, third).onEach { it.updateTime = 1L }) }

        val activity = launch()

        // Page 0 now holds a quote from the bundled Self-care category, not a Motivation one.
        waitUntil("the first Self-care quote") { pageText(activity, 0) == "I deserve rest and kindness." }
    }

    @Test
    fun aReturningUsersOwnQuoteSurvivesTheHomeDataLoad() {
        AppSpUtils.getPrefs().putBoolean("key_first_user", false)
        // The own quote is stored under the SelfQuote category with hasSelf set.
        val own = CtItem("SelfQuote", "Local_Theme_8", "Local_Theme_8", TextItem("7001", "My own words.", ""), 0, "SelfQuote", 7001, createTime = 1L, hasSelf = true)
        io { dao.insertAll(listOf(own)) }

        launch()

        // 6003 is a bundled quote that only the home's rebuild of the table inserts.
        waitUntil("the rebuilt table still listing the own quote") {
            // Both must hold at once: bundled quote 6003 proves the rebuild has run, and the own
            // quote must still be there after it.
            io { dao.getAll() }.any { it.cId == 6003 } && io { dao.getSelfQuoteData() }.map { it.textItem.text } == listOf("My own words.")
        }
    }

    @Test
    fun aQuotePickedInTheHistoryIsShownOnReturn() {
        val activity = launch()
        waitUntil("the first quote") { pageText(activity, 0) == first.textItem.text }
        // Jumps to page 1 without a smooth scroll.
        activity.binding.rvContent.setCurrentItem(1, false)
        waitUntil("both quotes in the history") { io { dao.getHistoryData() }.size == 2 }
        Thread.sleep(510)
        activity.binding.ivBrowseHistory.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val history = Robolectric.buildActivity(HistoryActivity::class.java, request).setup().get()
        val list = history.supportFragmentManager.fragments.filterIsInstance<HistoryDefaultFragment>().single().binding.historyList
        // The adapter position is taken as the item index plus one; an index of -1 gives 0, which
        // the wait below rejects.
        val row = { (list.adapter as HistoryAdapter).getItems().indexOfFirst { it.cId == first.cId } + 1 }
        waitUntil("the first quote in the history") { row() > 0 && list.findViewHolderForAdapterPosition(row()) != null }

        list.findViewHolderForAdapterPosition(row())!!.itemView.performClick()
        // The history screen's result code and intent are handed back to the home by hand.
        shadowOf(activity).receiveResult(request, shadowOf(history).resultCode, shadowOf(history).resultIntent)

        waitUntil("the picked quote on screen") { pageText(activity, activity.binding.rvContent.currentItem) == first.textItem.text }
        // The current item is the picked quote, not the second quote that was on screen before.
        assertEquals(first.cId, activity.currentItem?.cId)
    }

    @Test
    fun theFeedShowsAQuoteFromTheDatabaseOverItsTheme() {
        val activity = launch()

        waitUntil("the first quote on its page") { pageText(activity, 0) == first.textItem.text }
        // The theme is loaded apart from the quote text, so it gets its own wait.
        waitUntil("the page's theme behind it") {
            activity.binding.homeBackgroundLayout.iCTheme?.themeName == "Local_Theme_8"
        }
        assertEquals(first.cId, activity.currentItem?.cId)
    }

    @Test
    fun pagingToTheNextQuoteRecordsItInTheHistory() {
        val activity = launch()
        waitUntil("the first quote") { pageText(activity, 0) == first.textItem.text }

        activity.binding.rvContent.setCurrentItem(1, false)

        // Moving to page 1 is enough to record the second quote in the history.
        waitUntil("the second quote in the history") { io { dao.getHistoryData() }.any { it.cId == second.cId } }
        assertEquals(second.cId, activity.currentItem?.cId)
    }

    @Test
    fun tappingShareOpensTheShareSheetWithItsTargets() {
        val activity = launch()

        openShareSheet(activity)

        assertEquals(View.VISIBLE, activity.binding.shareRootView.visibility)
        val names = activity.classifyAdapter.currentList.map { it.getShareTitle() }
        val expected = listOf(
            R.string.share_save, R.string.share_copy, R.string.share_ins_feed, R.string.share_fb_feed,
            R.string.share_fb, R.string.share_story, R.string.share_whatsapp, R.string.share_message,
            R.string.share_pinterest, R.string.share_dislike, R.string.share_more
        ).map { activity.getString(it) }
        assertEquals(expected, names)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Opening the share sheet also puts the standard share text on the clipboard.
        assertEquals(activity.getString(R.string.share_standard_text), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun collectMarksTheQuoteCollected() {
        val activity = launch()
        waitUntil("the first quote") { pageText(activity, 0) == first.textItem.text }
        val collect = page(activity, 0)!!.findViewById<View>(R.id.iv_content_collect)

        collect.performClick()

        assertTrue(collect.isSelected)
        waitUntil("the quote in the collection") { io { dao.getCollectionData() }.any { it.cId == first.cId } }
    }

    @Test
    fun theDislikeTargetDeletesTheQuoteSoftly() {
        val activity = launch()
        openShareSheet(activity)

        shareTarget(activity, ShareTarget.DISLIKE).performClick()

        // The delete is soft: the row stays with hasDeleted set, while getDataByCategory no longer
        // returns it.
        waitUntil("the quote marked deleted") { io { dao.getAll() }.single { it.cId == first.cId }.hasDeleted }
        assertFalse(io { dao.getDataByCategory("Motivation") }.any { it.cId == first.cId })
        waitUntil("the quote gone from the feed") { activity.homeAdapter.currentList.none { it.cId == first.cId } }
    }

    @Test
    fun theRateDialogComesOnTheFirstThirdAndFifthShare() {
        val activity = launch()
        openShareSheet(activity)
        val copy = shareTarget(activity, ShareTarget.COPY)

        val rated = mutableListOf<Int>()
        for (share in 1..5) {
            val shownBefore = ShadowDialog.getShownDialogs().size
            copy.performClick()
            // Taps closer than 500 ms count as one (BaseActivity.isDoubleClick).
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
            Thread.sleep(510)
            val latest = ShadowDialog.getLatestDialog()
            // A share counts as rated only when a new dialog has appeared and it holds the rate
            // button; that dialog is then dismissed.
            if (ShadowDialog.getShownDialogs().size > shownBefore && latest.findViewById<View>(R.id.rate_dialog_rate_btn) != null) {
                rated += share
                latest.dismiss()
            }
        }

        // Trace: shares 1, 3 and 5 bring up the rate dialog, shares 2 and 4 do not, and
        // share_count ends at 5.
        assertEquals(listOf(1, 3, 5), rated)
        assertEquals(5, AppSpUtils.getPrefs().getInt("share_count", 0))
    }

    @Test
    fun reminderWorkIsEnqueuedOnceWhenSlotsExist() {
        // One slot, from epoch 0 to 60 000 ms.
        reminders(mutableListOf(DateRange(Date(0), Date(60_000))))

        launch()
        // A second launch must not add a second enqueued job under day_reminder_work.
        launch()

        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("day_reminder_work").get()
        assertEquals(1, work.count { it.state == WorkInfo.State.ENQUEUED })
    }

    @Test
    fun noReminderWorkWithoutSlots() {
        launch()

        // With no slots, no work is enqueued under the unique name at all.
        assertTrue(WorkManager.getInstance(context).getWorkInfosForUniqueWork("day_reminder_work").get().isEmpty())
    }
}
