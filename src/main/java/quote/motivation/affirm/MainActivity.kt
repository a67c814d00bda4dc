/*
 * The home screen: it pages through quote items (CtItem) in binding.rvContent, a pager fed by
 * HomeContentAdapter. It paints the current item's theme onto the background and top icons, and it
 * runs a share sheet that exports the visible page and hands the resulting Uri to a chosen target.
 * onCreate wires the view models, result launchers, observers and click handlers, and those
 * handlers call back into this activity's public members and @JvmField fields. Flags such as
 * launchingExternal, needsThemeReload, showUpdateDialog and rateDialogScheduled are set in one
 * callback and consumed in onResume or onStop. onStop pushes the current item and its resolved
 * theme to the three widget sizes only when launchingExternal is still false. The share path runs
 * from startShareExport to ExportViewModel.exportImage or saveMedia, and shareImage builds the
 * outgoing intent.
 */
package quote.motivation.affirm

import adapter.ShareAdapter
import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import appflags.AppFlags
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.ShareVideo
import com.facebook.share.widget.ShareDialog
import com.fb.up
import com.calnonex.component.base.component.res.ResourceDownloadState
import app.component.ComponentFactory
import home.content.HomeContentAdapter
import home.content.CtItem
import databinding.ActivityMainBinding
import app.guide.CampaignDialog
import app.guide.UpdateDialog
import app.theme.AccessLevel
import app.theme.Theme
import helper.RateHelper
import app.callbacks.ResultCallbackHandler
import json.JsonParser
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lifecyclehook.ResumeHook
import app.actions.ActivityClickListener
import app.actions.ActivityResultListener
import app.actions.HomeContentActionHandler
import app.actions.HomePageChangeListener
import app.actions.LiveDataObserver
import app.actions.LoadShareItemsCoroutine
import app.actions.ActivityDataObserver
import app.actions.MainDismissListener
import app.actions.ContentObserver
import app.actions.MainTouchListener
import app.actions.ShareItemHandler
import app.actions.MainListObserver
import app.actions.ViewClickDispatcher
import app.actions.saveMedia
import quote.motivation.affirm.base.BaseActivity
import quote.motivation.affirm.history.HistoryActivity
import quote.motivation.affirm.viewmodels.BillingViewModel
import quote.motivation.affirm.viewmodels.ExportViewModel
import quote.motivation.affirm.viewmodels.MainViewModel
import quote.motivation.affirm.viewmodels.ThemeResViewModel
import quote.motivation.affirm.widget.LargeAppWidget
import quote.motivation.affirm.widget.MiddleAppWidget
import quote.motivation.affirm.widget.SmallAppWidget
import quote.motivation.affirm.work.PushNotifierWork
import app.resource.ResourceStateManager
import ad.manager.CallbackAdapter
import ad.manager.CallbackHolder
import ad.manager.ThreadInfoAdapter
import app.media.ShareTarget
import shareintent.InstagramShare
import transformer.HomePageTransformer
import app.core.ToastUtils
import app.core.AppSpUtils
import app.core.EventTracker
import app.core.FileUtils
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class MainActivity : BaseActivity(), View.OnClickListener, UpdateDialog.UpdateListener, CampaignDialog.CampaignListener {
    lateinit var binding: ActivityMainBinding
    /**
     * All five launchers are assigned in onCreate, because registerForActivityResult must run
     * before the activity reaches STARTED. They cannot be created at click time.
     */
    lateinit var shareLauncher: ActivityResultLauncher<Intent>
    lateinit var themeListLauncher: ActivityResultLauncher<Intent>
    lateinit var classifyListLauncher: ActivityResultLauncher<Intent>
    lateinit var historyActLauncher: ActivityResultLauncher<Intent>
    lateinit var selfQuoteLauncher: ActivityResultLauncher<Intent>
    /**
     * Both slide animations are built on the first show or hide and then reused for the life of
     * the activity.
     */
    var shareShowAnimation: AnimationSet? = null
    var shareHideAnimation: AnimationSet? = null

    /**
     * While this is true, onResume rechecks WRITE_EXTERNAL_STORAGE. Once the permission is held,
     * onResume swaps the permission snackbar back for the share grid and clears the flag.
     */
    @JvmField var pendingStoragePermission = false
    /**
     * Set when settings is opened. The next onResume reloads the widget theme list, applies
     * AppSpUtils.selectedWidgetTheme through onThemeChanged and then clears the flag.
     */
    var needsThemeReload = false
    /**
     * True while this activity is handing off to another screen or app. onResume resets it to
     * false, and onStop skips the widget refresh while it is true.
     */
    var launchingExternal = false

    /**
     * A copy of currentItem taken when an export starts. startShareExport compares it with the
     * current item to decide whether the previous export can be shared again.
     */
    var lastShownItem: CtItem? = null

    /**
     * Read only by startShareExport, where it must be non-empty for the re-share shortcut to
     * apply.
     */
    @JvmField var pendingThemeName: String? = null
    lateinit var homeAdapter: HomeContentAdapter
    @JvmField var currentItem: CtItem? = null
    @JvmField var currentGroup: String? = null
    /**
     * When true, each onResume with a current item logs main_show with the item's text id and
     * formPage, then resets formPage to "normal". The flag itself stays set.
     */
    @JvmField var needsReportShow = false
    @JvmField var notifyItem: CtItem? = null
    @JvmField var shareType: ShareTarget? = null
    /**
     * Read from AppSpUtils once, on first use. In updateTitle, an empty list makes the "General"
     * title show the category name instead of the item's group.
     */
    val categories by lazy {
        AppSpUtils.allCategories
    }
    /**
     * Consumed once by the next onResume, which runs showRateDialogIfNeeded and clears the flag.
     */
    var needsRateDialog = false
    /**
     * Where the current launch came from, taken from the notify_form_page extra. "normal" is the
     * default, and "widget" logs widget_click in onNewIntent.
     */
    var formPage = "normal"
    /**
     * Filled by loadWidgetThemes, searched by name in resolveTheme, and copied into the history
     * screen's intent.
     */
    @JvmField val themeList = ArrayList<Theme>()
    @JvmField var selfQuoteGuideView: View? = null
    /**
     * While true, items in the "SelfQuote" category keep their own theme instead of the saved
     * selected theme (see selectItem and recordShown). onThemeChanged clears it.
     */
    @JvmField var themeChanged = false
    var updateDialog: UpdateDialog? = null
    /**
     * Set in onCreate after an app update. onResume shows the update dialog once and clears it.
     */
    var showUpdateDialog = false
    var pendingText = ""
    /**
     * Set when onCreate schedules the rate dialog, whose completion callback opens the campaign
     * dialog. onResume therefore skips its own campaign dialog while this is true.
     */
    var rateDialogScheduled = false
    /**
     * cId of the item last passed to recordShown, or -1 before any item has been recorded.
     */
    var currentItemId = -1
    var slideGuidePending = false
    /**
     * Holds the watermark-tag setting seen by the previous startShareExport. If the setting has
     * changed since, the next share runs a fresh export instead of reusing the last one.
     */
    var lastSelfQuoteState = true
    /**
     * A Main-dispatched scope handed to HomeContentAdapter. Its SupervisorJob keeps one failed
     * child coroutine from cancelling the others.
     */
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * The JvmName gives the delegate's generated getter a distinct JVM name, so it does not clash
     * with the explicit getMainViewModel() below. The same applies to the next two delegates.
     */
    @get:JvmName("mainViewModelDelegate")
    private val mainViewModel: MainViewModel by viewModels()
    @get:JvmName("themeResViewModelDelegate")
    private val themeResViewModel: ThemeResViewModel by viewModels()
    @get:JvmName("exportViewModelDelegate")
    private val exportViewModel: ExportViewModel by viewModels()
    private val billingViewModel: BillingViewModel by viewModels()
    /**
     * Adapter for the share-target grid in the share sheet. onCreate gives it four columns and the
     * ShareItemHandler click callback.
     */
    val classifyAdapter = ShareAdapter()
    /**
     * Replaced by AppSpUtils.selectedCategory in onCreate. updateTitle switches on this value, and
     * the category button sends it to the classify screen.
     */
    @JvmField var currentCategoryName = "General"

    private val storedSetting by lazy { AppSpUtils.getPrefs() }

    /**
     * Reacts only when WRITE_EXTERNAL_STORAGE is in the list. In that case it opens the share
     * sheet with the target grid and clipboard hint hidden and the permission snackbar shown in
     * their place.
     */
    override fun onPermissionResult(grantPermissions: Array<String>) {
        if (grantPermissions.isEmpty()) return
        if (grantPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            binding.saveShareRv.visibility = View.GONE
            binding.tvClipboardHint.visibility = View.GONE
            binding.tvClipboardHintLine.visibility = View.GONE
            binding.snackbarPermissionLayout.visibility = View.VISIBLE
            showShareView()
        }
    }

    /**
     * Applies a newly chosen theme to the page on screen. The name is cut to its last path
     * segment, so "themes/x/Theme_3" becomes "Theme_3". If that equals the saved selected theme,
     * nothing happens. Otherwise the name is saved, the background is redrawn, the current item is
     * re-recorded and the icons are restyled.
     */
    fun onThemeChanged(h: Theme) {
        Log.e("devtag", "chagne---" + h.path)
        var themeName = h.getName()
        if (themeName.isNotBlank()) {
            val index = themeName.lastIndexOf(File.separator)
            if (index != -1) {
                themeName = themeName.substring(index + 1)
            }
        }
        if (themeName == AppSpUtils.getSelectedTheme().orEmpty()) {
            return
        }
        themeChanged = false
        // Without a bound background item the method returns here, before the new theme name is
        // saved to prefs.
        val cur = binding.homeBackgroundLayout.ctItem ?: return
        AppSpUtils.getPrefs().putString("selected_theme", themeName)
        // The background receives a new CtItem carrying the new theme, rather than the item it
        // already holds being changed in place.
        val copy = CtItem(cur.categoryName, themeName, cur.defaultTheme, cur.textItem)
        binding.homeBackgroundLayout.updateTheme(copy, h)
        currentItem?.let {
            it.theme = themeName
            val i = homeAdapter.currentList.indexOf(it)
            with(binding.rvContent) {
                if (i != -1) {
                    // The pages around the current one are rebound. At index 0 or 1 the range is
                    // 0..3. Otherwise it is index-1..index+1, so index 5 rebinds pages 4, 5 and 6.
                    if (i == 0 || i == 1) {
                        adapter?.notifyItemRangeChanged(0, 4)
                    } else {
                        adapter?.notifyItemRangeChanged(
                            i - 1,
                            3
                        )
                    }
                }
            }
            recordShown(it)
        }
        updateIcons(h)
    }

    fun copyToClipboard(text: String) {
        // Empty text leaves the clipboard untouched.
        if (TextUtils.isEmpty(text)) return
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", text)
        clipboard.setPrimaryClip(clip)
    }


    fun hideSelfQuoteGuide() {
        selfQuoteGuideView?.visibility = View.GONE
        // Once this pref is false, selectItem may play the history-guide animation after a theme
        // change.
        AppSpUtils.getPrefs().putBoolean("self_quote_guide", false)
        binding.ivBrowseHistory.visibility = View.VISIBLE
    }

    fun getExportViewModel(): ExportViewModel {
        return exportViewModel
    }

    fun getMainViewModel(): MainViewModel {
        return mainViewModel
    }

    /**
     * Returns the bundled Local_Theme_8 theme unless a theme in themeList matches themeName,
     * ignoring case, and passes every check below. A version of "2.0" means the compound text
     * section is parsed as well. An empty name returns the bundled theme straight away.
     */
    fun resolveTheme(themeName: String?): Theme {
        val text = FileUtils.readTextFromPath(this, "themes/Local_Theme_8/config.json")
        val defaultTheme: Theme? = JsonParser.fromJson(text, Theme::class.java)
        if (defaultTheme?.version == "2.0") {
            defaultTheme?.parseCompoundText(text)
        }
        defaultTheme?.themeName = "Local_Theme_8"
        var default = defaultTheme!!
        if (TextUtils.isEmpty(themeName)) return default
        if (themeList.isNotEmpty()) {
            // Iterates over a snapshot, so a refill of themeList by loadWidgetThemes cannot
            // disturb the loop.
            val copy = ArrayList(themeList)
            for (theme in copy.orEmpty()) {
                if (theme.themeName.equals(themeName, ignoreCase = true)) {
                    val resComponent = ComponentFactory.instance.getResComponent()
                    if (resComponent != null) {
                        val path = resComponent.getRemoteResPath(this, theme.resTypeId, theme.id.toString())
                        val local =
                            ResourceStateManager.getResourceState(this, theme.id.toString())
                        // A downloaded theme counts as present only if its path is non-empty, the
                        // folder exists, and its recorded state is ZIP_SUCCESS.
                        val hasLocal =
                            !path.isNullOrEmpty() && File(path).exists() && local?.state == ResourceDownloadState.ZIP_SUCCESS
                        // The config is read only for themes whose text and compoundText are both
                        // still empty, so each theme is loaded from disk once.
                        if (hasLocal && theme.text == null && theme.compoundText == null) {
                            val text1 = FileUtils.readFileText(path + "config.json")
                            var themeTemp: Theme? = JsonParser.fromJson(text1, Theme::class.java)
                            // A config.json that does not parse is treated as encrypted. The files
                            // are decrypted in place, and the callback re-reads the config and
                            // copies only text and version.
                            val isNeedDecrypt = themeTemp == null
                            Log.e(
                                "devtag",
                                "isNeedDecrypt:$isNeedDecrypt themeVersion:${theme.version} theme.text is null:${theme.text == null} theme.compoundText is null:${theme.compoundText == null}"
                            )
                            if (isNeedDecrypt) {
                                FileUtils.decryptFilesIn(path!!) {
                                    // read the decrypted config back into the theme
                                    themeTemp = JsonParser.fromJson(
                                        FileUtils.readFileText(path + "config.json"),
                                        Theme::class.java
                                    )
                                    theme.text = themeTemp?.text
                                    theme.version = themeTemp?.version
                                }
                            } else if (themeTemp != null && !TextUtils.isEmpty(text1)) {
                                if (themeTemp?.version == "2.0") {
                                    themeTemp?.parseCompoundText(text1!!)
                                    theme.compoundText = themeTemp?.compoundText
                                } else {
                                    theme.text = themeTemp?.text
                                }
                                theme.version = themeTemp?.version
                            }
                        }
                        var isFontReady = false
                        // Every font in fontList must be present locally, checked by comparing the
                        // count with the list size. An empty fontList leaves isFontReady false, so
                        // such a theme is never chosen here.
                        if (theme.fontList.isNotEmpty()) {
                            var local1 = 0
                            for (themeFont in theme.fontList) {
                                val path =
                                    resComponent.getRemoteFontPath(this, themeFont.resTypeId, themeFont.getFontName())
                                val local =
                                    ResourceStateManager.getResourceState(this, themeFont.getFontName())
                                val hasLocal =
                                    !path.isNullOrEmpty() && File(path).exists() && local?.state == ResourceDownloadState.ZIP_SUCCESS
                                if (hasLocal) {
                                    local1++
                                }
                            }
                            isFontReady = local1 == theme.fontList.size
                        }
                        if (hasLocal && isFontReady) {
                            // Even a fully present theme is used only for a "SelfQuote" item, a
                            // Free theme, a VIP user, or a theme unlocked by a rewarded video. The
                            // loop does not break, so the last qualifying match wins.
                            if ((currentItem!!.categoryName == "SelfQuote" || theme.getLockType() == AccessLevel.Free
                                        || AppSpUtils.isVip(false) || AppSpUtils.isRewardVideoUnlocked(theme.id.toString()))
                            ) {
                                default = theme
                            }
                        }
                    }
                }
            }
        }
        return default
    }

    fun getThemeResViewModel(): ThemeResViewModel {
        return themeResViewModel
    }


    fun hideLoading() {
        binding.loadingLottieContainLayout.visibility = View.GONE
        binding.loadingLottieView.cancelAnimation()
    }

    /**
     * onBackPressed uses this to decide whether Back only closes the export spinner or also closes
     * the share sheet.
     */
    fun isLoading(): Boolean {
        return binding.loadingLottieContainLayout.visibility == View.VISIBLE
    }

    fun updateTitle(cur: CtItem) {
        // "Collection" and "SelfQuote" show fixed titles. "General" shows the item's group unless
        // the category list is empty. Any other category shows the group and, for a locked item,
        // remembers that group in currentGroup for the category button.
        val name = when (currentCategoryName) {
            "Collection" -> getString(R.string.str_collect)
            "SelfQuote" -> getString(R.string.str_quote)
            "General" -> {
                if (categories.isEmpty()) currentCategoryName
                else cur.groupName
            }
            else -> {
                if (!cur.isUnlocked()) {
                    currentGroup = cur.groupName
                }
                cur.groupName
            }
        }
        // Posted to the view's queue, so the text is set on a later main-thread pass rather than
        // during the current call.
        binding.tvSort.post { binding.tvSort.text = name }
    }

    fun updateIcons(h: Theme) {
        // isHomeNav themes get the white icon and text set. Any other theme gets the black icons
        // and a fixed brown text color.
        if (h.isHomeNav()) {
            binding.ivSetting.setImageResource(R.drawable.ic_home_setting)
            binding.ivBrowseHistory.setImageResource(R.drawable.ic_home_browse_history)
            binding.tvAppName.setTextColor(Color.WHITE)
            binding.tvWatermark.setTextColor(Color.WHITE)
        } else {
            binding.ivSetting.setImageResource(R.drawable.ic_home_setting_black)
            binding.ivBrowseHistory.setImageResource(R.drawable.ic_home_browse_history_black)
            binding.tvAppName.setTextColor(Color.parseColor("#8E4C39"))
            binding.tvWatermark.setTextColor(Color.parseColor("#8E4C39"))
        }
        // The background is applied inside lifecycleScope, so the work is cancelled if the
        // activity is destroyed first.
        lifecycleScope.launch {
            binding.homeBackgroundLayout.applyThemeBackground(h)
        }
    }

    /**
     * Slides the share panel down by its own height over 300 ms. fillAfter keeps it off screen,
     * and the root view is hidden only when the animation ends, so it stays touchable until then.
     */
    fun hideShareView() {
        if (shareHideAnimation == null) {
            val translateAnim = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
            )
            shareHideAnimation = AnimationSet(true)
            shareHideAnimation!!.addAnimation(translateAnim)
            shareHideAnimation!!.interpolator = DecelerateInterpolator()
            shareHideAnimation!!.duration = 300
            shareHideAnimation!!.fillAfter = true
            shareHideAnimation!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    binding.shareRootView.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
        binding.shareContainView.startAnimation(shareHideAnimation)
    }


    fun showShareView() {
        if (shareShowAnimation == null) {
            val translateAnim = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
            )
            shareShowAnimation = AnimationSet(true)
            shareShowAnimation!!.addAnimation(translateAnim)
            shareShowAnimation!!.interpolator = DecelerateInterpolator()
            shareShowAnimation!!.duration = 300
            shareShowAnimation!!.fillAfter = true
        }
        // The root is made visible before the slide-in starts. Otherwise the animation would run
        // on a hidden view.
        binding.shareRootView.visibility = View.VISIBLE
        val isSelf = null != currentItem && currentItem!!.categoryName == "SelfQuote"
        // "SelfQuote" items get their own list of share targets. The list is resubmitted only when
        // its size differs from what the grid already shows.
        val list = getMainViewModel().getShareItems(this, isSelf)
        if (classifyAdapter.itemCount != list.size) {
            classifyAdapter.submitList(list) {
                binding.saveShareRv.scrollToPosition(0)
            }
        }
        binding.shareContainView.startAnimation(shareShowAnimation)
        // Each opening of the sheet puts the standard share text on the clipboard.
        copyToClipboard(resources.getString(R.string.share_standard_text))
    }

    /**
     * Sends an exported image or video (uri) to the target g. SAVE only confirms the save and may
     * prompt for a rating. The other targets either build an intent that is launched through
     * shareLauncher, or show a not-installed toast and launch nothing. FB_POST_TIME opens the
     * SDK's ShareDialog directly, so its intent stays null.
     */
    fun shareImage(g: ShareTarget, uri: Uri, isVideo: Boolean) {
        if (g == ShareTarget.SAVE) {
            showToast(getString(R.string.save_success))
            showRateDialogIfNeeded()
            return
        }
        // Set before leaving the app, so the onStop that follows does not push widget updates.
        launchingExternal = true
        var intent: Intent? = Intent()
        when (g) {
            // Video goes to the reels action as video/mp4, and an image goes to the story action
            // as image/jpeg. FB_STORY below always sends image/jpeg.
            ShareTarget.FB_REELS -> intent = if (isVideo) {
                fbIntent(uri, "com.facebook.reels.SHARE_TO_REEL", "video/mp4", R.string.facebook_notinstall_alert)
            } else {
                fbIntent(uri, "com.facebook.stories.ADD_TO_STORY", "image/jpeg", R.string.facebook_notinstall_alert)
            }
            ShareTarget.INS_STORY -> intent = InstagramShare.buildIntent(this, uri, isVideo, true)
            ShareTarget.FB_STORY -> intent =
                fbIntent(uri, "com.facebook.stories.ADD_TO_STORY", "image/jpeg", R.string.facebook_notinstall_alert)
            ShareTarget.WHATSAPP -> {
                intent = null
                // The chooser is created only if the package is installed and can resolve
                // ACTION_SEND. Otherwise intent stays null and the toast below is shown.
                if (isInstalled("com.whatsapp")) {
                    val whatsappIntent = Intent()
                    whatsappIntent.action = Intent.ACTION_SEND
                    val mimeType = if (isVideo) "video/mp4" else "image/jpeg"
                    whatsappIntent.type = mimeType
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, "#TrueMeCalmApp")
                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    whatsappIntent.setPackage("com.whatsapp")
                    if (whatsappIntent.resolveActivity(packageManager) != null) {
                        intent = Intent.createChooser(whatsappIntent, resources.getText(R.string.tips_share_title))
                    }
                }
                if (intent == null) {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.whatsapp_notinstall_alert),
                        0
                    )
                }
            }
            ShareTarget.SYSTEM -> {
                val systemIntent = Intent()
                systemIntent.action = Intent.ACTION_SEND
                val mimeType = if (isVideo) "video/mp4" else "image/jpeg"
                systemIntent.type = mimeType
                systemIntent.putExtra(Intent.EXTRA_STREAM, uri)
                intent = Intent.createChooser(systemIntent, resources.getText(R.string.tips_share_title))
            }
            ShareTarget.FB_POST_TIME -> {
                intent = null
                val media = if (isVideo) {
                    ShareVideo.Builder().setLocalUrl(uri).build()
                } else {
                    SharePhoto.Builder().setImageUrl(uri).build()
                }
                val content = ShareMediaContent.Builder()
                    .addMedium(media)
                    .setShareHashtag(ShareHashtag.Builder().setHashtag("#TrueMeCalmApp").build())
                    .build()
                ShareDialog(this).show(content)
            }
            ShareTarget.INS_FEED -> intent = InstagramShare.buildIntent(this, uri, isVideo, false)
            ShareTarget.PINTEREST -> {
                intent = null
                if (isInstalled("com.pinterest")) {
                    val pinterestIntent = Intent()
                    pinterestIntent.action = Intent.ACTION_SEND
                    // The MIME type is always image/jpeg here, whatever isVideo is.
                    pinterestIntent.type = "image/jpeg"
                    pinterestIntent.putExtra(Intent.EXTRA_TEXT, "#TrueMeCalmApp")
                    pinterestIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    pinterestIntent.setPackage("com.pinterest")
                    if (pinterestIntent.resolveActivity(packageManager) != null) {
                        intent = Intent.createChooser(pinterestIntent, resources.getText(R.string.tips_share_title))
                    }
                }
                if (intent == null) {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.pinterest_notinstall_alert),
                        0
                    )
                }
            }
            else -> {}
        }
        if (intent != null) {
            shareLauncher.launch(intent)
        }
    }

    /**
     * Returns an intent only if com.facebook.katana is installed and some activity resolves the
     * action. The intent carries the app id extra and a read grant on the Uri. When it returns
     * null, it has already shown alertRes as a toast.
     */
    private fun fbIntent(uri: Uri, action: String, type: String, alertRes: Int): Intent? {
        var fbIntent: Intent? = null
        if (isInstalled("com.facebook.katana")) {
            val id = resources.getString(R.string.facebook_app_id)
            fbIntent = Intent(action)
            fbIntent.putExtra("com.facebook.platform.extra.APPLICATION_ID", id)
            fbIntent.setDataAndType(uri, type)
            fbIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            if (fbIntent.resolveActivity(packageManager) == null) {
                fbIntent = null
            }
        }
        if (fbIntent == null) {
            ToastUtils.showToast(this, getString(alertRes), 0)
        }
        return fbIntent
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot see, and that becomes
     * false.
     */
    private fun isInstalled(pageName: String): Boolean {
        return try {
            packageManager.getPackageInfo(pageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun showCampaignDialog() {
        // The date is formatted as zero-padded yyyy-MM-dd, so comparing the strings below orders
        // them by date.
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        val curDate = df.format(Date()).toString()
        // The dialog shows at most once, because the flag is cleared when it opens, and only while
        // today sorts before the fixed cutoff string.
        if (AppSpUtils.getPrefs().getBoolean("show_campaign_dialog", true)
            && curDate < "2022-12-30"
        ) {
            val dialog = CampaignDialog(this)
            dialog.listener = this
            dialog.show()
            AppSpUtils.getPrefs().putBoolean("show_campaign_dialog", false)
        }
    }

    /**
     * The update dialog's pro button: opens the paywall and leaves the dialog open.
     */
    override fun onProClick() {
        startActivity(Intent(this, SubscribeMainActivity::class.java))
        onExternalLaunch()
    }

    /**
     * The campaign dialog's card: opens the campaign page, request code 0.
     */
    override fun onCampaignClick() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", "https://link.example/campaign")
        startActivityForResult(intent, 0)
    }

    /**
     * Marks the app as opening one of its own screens, so onStop leaves the widgets alone.
     */
    fun onExternalLaunch() {
        launchingExternal = true
    }

    /**
     * Counts calls while the rate prompt is enabled and shows it on the 1st, 3rd and 5th. For
     * example, a stored count of 2 gives shareCount 3, so the prompt shows and 3 is stored.
     */
    fun showRateDialogIfNeeded() {
        if (AppSpUtils.getPrefs().getBoolean("show_rate_dialog", true)) {
            val shareCount = AppSpUtils.getPrefs().getInt("share_count", 0) + 1
            if (shareCount == 1 || shareCount == 3 || shareCount == 5) {
                RateHelper.showRateDialog(this, null)
            }
            AppSpUtils.getPrefs().putInt("share_count", AppSpUtils.getPrefs().getInt("share_count", 0) + 1)
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    fun setSlideGuidance(show: Boolean) {
        if (show) {
            binding.clSlideGuidance.visibility = View.VISIBLE
            binding.clSlideGuidance.setOnTouchListener(MainTouchListener(this))
            binding.gestureAnimate.progress = 0f
            binding.gestureAnimate.playAnimation()
        } else {
            if (binding.clSlideGuidance.visibility == View.GONE) return
            binding.clSlideGuidance.visibility = View.GONE
            binding.gestureAnimate.cancelAnimation()
            AppSpUtils.getPrefs().putBoolean("slide_guidance", false)
        }
    }

    /**
     * Makes cur the page on screen. If its cId is already in the list, that entry is removed and
     * cur is placed at the current index. If not, cur is inserted just after the current page and
     * the pager jumps there. For example, with the current item at 4 and a new cId, cur lands at
     * index 5. The call does nothing if currentItem is not in the list, or if cur has the same
     * cId, text and theme.
     */
    fun selectItem(cur: CtItem, defTheme: Boolean, isReset: Boolean) {
        // Setting lockType to 0 treats the item as unlocked from here on.
        cur.lockType = 0
        var theme = cur.theme
        if (defTheme && cur.categoryName == "SelfQuote") {
            theme = cur.defaultTheme
            cur.theme = theme
        }
        val index = homeAdapter.currentList.indexOf(currentItem)
        if (index == -1) return
        if (cur.cId == currentItem!!.cId && cur.textItem.text == currentItem!!.textItem.text && theme == currentItem!!.theme) return
        // ViewPager2 ignores its own current index, and its next layout follows the page that
        // moved; so the jump waits for that layout.
        fun smoothScrollTo(i: Int) = binding.rvContent.doOnNextLayout { binding.rvContent.setCurrentItem(i, false) }
        val list = ArrayList(homeAdapter.currentList)
        val filter = list.firstOrNull { it.cId == cur.cId }
        if (filter != null) {
            list.remove(filter)
            list.add(index, cur)
            homeAdapter.submitList(list) {
                smoothScrollTo(index)
            }
        } else {
            list.add(index + 1, cur)
            homeAdapter.submitList(list) {
                smoothScrollTo(index + 1)
            }
        }
        currentItem = cur
        // This reset applies to any category, after the "SelfQuote"-only reset above.
        if (defTheme) cur.theme = cur.defaultTheme
        val selectedThemeName: String? = AppSpUtils.getSelectedTheme()
        // The saved selected theme overrides the item's own theme, except for "SelfQuote" items
        // while themeChanged is set.
        if (null != selectedThemeName && (!themeChanged || cur.categoryName != "SelfQuote")) {
            currentItem!!.theme = selectedThemeName
        }
        recordShown(currentItem!!)
        val h = resolveTheme(currentItem!!.theme)
        updateIcons(h)
        // After a theme change that comes with a reset, the history-guide animation is prepared in
        // white or default art to match isHomeNav. It plays only once self_quote_guide is false,
        // and when it ends the history icon reappears.
        if (themeChanged && isReset) {
            if (h.isHomeNav()) {
                binding.historyGuideLottieView.setAnimation("lottie/quote_guide_white/data.json")
                binding.historyGuideLottieView.imageAssetsFolder = "lottie/quote_guide_white/images"
            } else {
                binding.historyGuideLottieView.setAnimation("lottie/quote_guide/data.json")
                binding.historyGuideLottieView.imageAssetsFolder = "lottie/quote_guide/images"
            }
            binding.historyGuideLottieView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                    binding.ivBrowseHistory.visibility = View.VISIBLE
                    binding.historyGuideLottieView.visibility = View.GONE
                    binding.historyGuideLottieView.cancelAnimation()
                }

                override fun onAnimationCancel(p0: Animator) {

                }

                override fun onAnimationRepeat(p0: Animator) {
                }

            })
            if (!AppSpUtils.getPrefs().getBoolean("self_quote_guide", true)) {
                binding.ivBrowseHistory.visibility = View.GONE
                binding.historyGuideLottieView.visibility = View.VISIBLE
                binding.historyGuideLottieView.playAnimation()
            }
        }
    }

    /**
     * Stamps the item with the current time, applies the same selected-theme override as
     * selectItem, and stores the item through the view model's history insert.
     */
    fun recordShown(cur: CtItem) {
        currentItemId = cur.cId
        cur.updateTime = System.currentTimeMillis()
        val themeId = AppSpUtils.getSelectedTheme()
        if (null != themeId && (!themeChanged || cur.categoryName != "SelfQuote")) cur.theme =
            themeId
        getMainViewModel().insertHistory(cur)
    }

    fun loadWidgetThemes() {
        val themes = AppSpUtils.widgetThemeList
        // A null or empty stored list keeps the themes already loaded.
        if (null != themes && themes.isNotEmpty()) {
            themeList.clear()
            themeList.addAll(themes)
        }
    }

    override fun onBackPressed() {
        // While the share sheet is open, Back cancels the export. If the spinner is up, Back only
        // hides the spinner and the sheet stays. Otherwise the sheet slides away.
        if (binding.shareRootView.visibility == View.VISIBLE) {
            getExportViewModel().cancel()
            if (isLoading()) {
                hideLoading()
            } else {
                hideShareView()
            }
            return
        } else if (null != selfQuoteGuideView && selfQuoteGuideView?.visibility == View.VISIBLE) {
            hideSelfQuoteGuide()
            return
        }
        super.onBackPressed()
    }

    /**
     * Every button first checks isDoubleClick, then sets launchingExternal so that leaving for the
     * next screen does not trigger the widget refresh in onStop.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.ivSetting -> {
                if (isDoubleClick()) {
                    return
                }
                launchingExternal = true
                // Coming back from settings must reload the widget theme, and the current item is
                // saved as the widget item before leaving.
                needsThemeReload = true
                if (currentItem != null) {
                    AppSpUtils.getPrefs().putObject("selected_widget_ctitem", currentItem!!)
                }
                EventTracker.logEventParam(
                    "main_button_click",
                    "button",
                    "setting"
                )
                startActivity(Intent(this, SettingActivity::class.java))
            }
            binding.ivBrowseHistory -> {
                if (isDoubleClick()) {
                    return
                }
                launchingExternal = true
                EventTracker.logEventParam(
                    "main_button_click",
                    "button",
                    "history"
                )
                val themeList = ArrayList(themeList)
                val intent = Intent(this, HistoryActivity::class.java)
                intent.putParcelableArrayListExtra("get_all_theme_list", themeList)
                historyActLauncher.launch(intent)
            }
            binding.cslCategory -> {
                if (isDoubleClick()) {
                    return
                }
                launchingExternal = true
                EventTracker.logEventParam(
                    "main_button_click",
                    "button",
                    "category"
                )
                var group: String? = null
                // The remembered group is passed only when there is no current item, the item is
                // locked, or it belongs to that group. Otherwise the classify screen opens with
                // just the category.
                if (currentItem == null || !currentItem!!.isUnlocked() || currentItem!!.groupName == currentGroup) {
                    group = currentGroup
                }
                val classify: String = currentCategoryName
                val intent = Intent(this, ClassifyDetailActivity::class.java)
                intent.putExtra("select_classify", classify)
                if (group != null) {
                    intent.putExtra("select_group", group)
                }
                classifyListLauncher.launch(intent)
            }
            binding.ivTheme -> {
                if (isDoubleClick()) {
                    return
                }
                launchingExternal = true
                EventTracker.logEventParam(
                    "main_button_click",
                    "button",
                    "theme"
                )

                // The saved selected theme is preferred, then the current item's theme. With
                // neither, the theme screen opens without extras.
                var theme = AppSpUtils.getSelectedTheme()
                if (theme.isNullOrEmpty()) theme = currentItem?.theme
                val intent = Intent(this, ThemeDetailActivity::class.java)
                if (theme != null) {
                    intent.putExtra("theme", theme)
                    intent.putExtra("page_type", "main")
                }
                themeListLauncher.launch(intent)
            }
            binding.ivSelfCategory -> {
                if (isDoubleClick()) {
                    return
                }
                EventTracker.logEvent("main_add_click")
                EventTracker.logEventParam(
                    "main_button_click",
                    "button",
                    "add"
                )
                launchingExternal = true
                selfQuoteLauncher.launch(Intent(this, SelfQuoteActivity::class.java))
                onExternalLaunch()
            }
        }
    }

    /**
     * Sets up the views, view models and observers, and registers the launchers. It then loads
     * data, schedules reminders and decides which startup dialogs to show. The page-change
     * listener shares position and state as mutable boxes, with position starting at -1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        billingViewModel.startConnection()
        notifyItem = intent.getParcelableExtra("notify_data_item")
        formPage = intent.getStringExtra("notify_form_page") ?: "normal"
        Log.e("devtag", "main----oncreate---" + notifyItem?.textItem?.text + "----" + formPage)
        binding.tvAppName.text =
            String.format(Locale.US, "%s.", getString(R.string.app_name))
        binding.tvWatermark.text =
            String.format(Locale.US, "%s.", getString(R.string.str_watermaker_name))
        lifecycle.addObserver(getExportViewModel())
        binding.ivSetting.setOnClickListener(this)
        binding.ivBrowseHistory.setOnClickListener(this)
        binding.cslCategory.setOnClickListener(this)
        binding.tvSort.typeface = AppSpUtils.getDefaultTypeface()
        binding.ivTheme.setOnClickListener(this)
        binding.ivSelfCategory.setOnClickListener(this)
        themeResViewModel.themesLiveData.observe(this, MainListObserver(this))
        selfQuoteLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultListener(this))
        themeListLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackAdapter(this))
        classifyListLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackHolder(this))
        historyActLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ResultCallbackHandler(this, 3)
        )
        shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ThreadInfoAdapter.SEVENTH)
        homeAdapter = HomeContentAdapter(
            coroutineScope,
            this,
            HomeContentActionHandler(this)
        )
        val position = Ref.IntRef()
        position.element = -1
        val state = Ref.IntRef()
        binding.rvContent.setPageTransformer(HomePageTransformer())
        binding.rvContent.registerOnPageChangeCallback(
            HomePageChangeListener(
                position,
                this,
                state
            )
        )
        binding.rvContent.adapter = homeAdapter
        mainViewModel.homeData.observe(this, ContentObserver(this, 0))
        mainViewModel.moreData.observe(this, ActivityDataObserver(this, 0))

        exportViewModel.progressLiveData.observe(this, LiveDataObserver(this, 0))
        binding.shareRootView.run {
            setOnClickListener(ViewClickDispatcher(this@MainActivity, 0))
        }
        binding.snackbarAction.run {
            setOnClickListener(ActivityClickListener(this@MainActivity, 1))
        }

        binding.shareTitleTv.typeface = AppSpUtils.getDefaultTypeface()
        binding.snackbarText.typeface = AppSpUtils.getDefaultTypeface()
        binding.snackbarAction.typeface = AppSpUtils.getBoldTypeface()

        binding.saveShareRv.apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = classifyAdapter
        }
        classifyAdapter.onItemClick = ShareItemHandler(this)

        lifecycleScope.launch { LoadShareItemsCoroutine(this@MainActivity).run() }

        currentCategoryName = AppSpUtils.selectedCategory
        currentGroup = AppSpUtils.selectedGroup
        // The first launch clears key_first_user and asks for fresh main data. Later launches take
        // the initData(true) path.
        if (AppSpUtils.isFirstUser()) { //第一次进入应用
            AppSpUtils.getPrefs().putBoolean("key_first_user", false)
            mainViewModel.refreshMainData()
        } else {
            getMainViewModel().initData(true)
        }

        themeResViewModel.startLoading()
        if (AppSpUtils.getPrefs().getBoolean("slide_guidance", true)) {
            setSlideGuidance(true)
        }

        val timeInfo = AppSpUtils.getTimeInfo()
        // timeInfo must not be null here. Any non-empty reminder schedule cancels all existing
        // work and replaces day_reminder_work with a 15-minute periodic job, which is
        // WorkManager's minimum period.
        val dateSplitList = timeInfo?.dateSplitList!!
        if (dateSplitList.isNotEmpty()) {
            WorkManager.getInstance(applicationContext).cancelAllWork()
            val periodicWorkRequest = PeriodicWorkRequest.Builder(PushNotifierWork::class.java, 15, TimeUnit.MINUTES)
                .build()
            WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
                "day_reminder_work",
                ExistingPeriodicWorkPolicy.REPLACE,
                periodicWorkRequest
            )
        }
        showUpdateDialog = false
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // Differing install and update times mean the app has been updated. The update dialog is
        // then queued for onResume until update_app_version_2 is cleared.
        if (packageInfo.firstInstallTime != packageInfo.lastUpdateTime
            && AppSpUtils.getPrefs().getBoolean("update_app_version_2", true)
        ) {
            showUpdateDialog = true
        }
        if (AppSpUtils.getPrefs().getBoolean("show_rate_dialog", true)) {
            // The launch counter prompts on values 3 and 5, minus one when an update dialog is
            // pending, and the stored count always rises by one. For example, stored 2 with an
            // update pending gives 2 (no prompt). Stored 2 without one gives 3, so the prompt
            // shows.
            var rejectRateCount = AppSpUtils.getPrefs().getInt("reject_rate_count", 0) + 1
            // the update dialog takes this launch's turn
            if (showUpdateDialog) {
                rejectRateCount--
            }
            if (rejectRateCount == 3 || rejectRateCount == 5) {
                rateDialogScheduled = true
                RateHelper.showRateDialog(this) {
                    showCampaignDialog()
                }
            }
            AppSpUtils.getPrefs().putInt("reject_rate_count", AppSpUtils.getPrefs().getInt("reject_rate_count", 0) + 1)
        }
        AppFlags.mainCreated = true
    }

    override fun onDestroy() {
        super.onDestroy()
        billingViewModel.clearCallbacks()
        lifecycle.removeObserver(getExportViewModel())
        mainViewModel.homeData.removeObservers(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.e("devtag", "*********onNewIntent****")
        // Only intents that carry a notify_data_item are handled. That item becomes the current
        // page, keeping its own theme and skipping the guide reset.
        val data = intent?.getParcelableExtra<CtItem>("notify_data_item") ?: return
        Log.e("devtag", "onNewIntent-----" + data.textItem.text)
        formPage = intent.getStringExtra("notify_form_page") ?: "normal"
        if (!TextUtils.isEmpty(formPage) && formPage == "widget") {
            EventTracker.logEvent("widget_click")
        }
        selectItem(data, false, false)
    }

    override fun onPause() {
        super.onPause()
        binding.homeBackgroundLayout.pausePlayback()
    }

    /**
     * launchingExternal is cleared on every resume. Pending permission, theme-reload, reporting
     * and rate work is then settled. Finally either the queued update dialog opens, or the
     * campaign dialog is tried if no update dialog is showing and no rate dialog is scheduled.
     */
    override fun onResume() {
        up.process(this)
        ResumeHook.onResume(this)
        super.onResume()
        launchingExternal = false
        if (pendingStoragePermission) {
            if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                binding.saveShareRv.visibility = View.VISIBLE
                binding.tvClipboardHint.visibility = View.VISIBLE
                binding.tvClipboardHintLine.visibility = View.VISIBLE
                binding.snackbarPermissionLayout.visibility = View.GONE
                pendingStoragePermission = false
            }
        }
        if (needsThemeReload) {
            loadWidgetThemes()
            val theme = AppSpUtils.selectedWidgetTheme
            if (theme != null) {
                onThemeChanged(theme)
            }
            needsThemeReload = false
        }

        if (needsReportShow && currentItem != null) {
            val params = mapOf(
                "id" to (currentItem!!.textItem.id ?: ""),
                "from" to formPage
            )
            EventTracker.logEventParams("main_show", params)
            formPage = "normal"
        }
        binding.homeBackgroundLayout.resumePlayback()
        if (needsRateDialog) {
            showRateDialogIfNeeded()
            needsRateDialog = false
        }
        // An open update dialog is dismissed if the user became VIP while away.
        if (updateDialog != null && updateDialog!!.isShowing && AppSpUtils.isVip(false)) {
            updateDialog!!.dismiss()
        }
        if (showUpdateDialog) {
            updateDialog = UpdateDialog(this)
            updateDialog!!.listener = this
            updateDialog!!.setOnDismissListener(MainDismissListener(this))
            updateDialog!!.show()
            AppSpUtils.getPrefs().putBoolean("update_app_version_2", false)
            EventTracker.logEvent("update_popup_show")
            showUpdateDialog = false
        } else if (updateDialog == null || !updateDialog!!.isShowing) {
            if (!rateDialogScheduled) {
                showCampaignDialog()
            }
        }
    }

    /**
     * When the stop was not caused by the app's own navigation, the current item and its resolved
     * theme are saved as the widget selection, and the small, middle and large widgets are redrawn
     * in lifecycleScope.
     */
    override fun onStop() {
        super.onStop()
        Log.e("devtag", "onStop----$launchingExternal")
        if (!launchingExternal) {
            val theme = resolveTheme(currentItem?.theme)
            if (currentItem != null) {
                AppSpUtils.getPrefs().putObject("selected_widget_theme", theme)
                AppSpUtils.getPrefs().putObject("selected_widget_ctitem", currentItem!!)
                lifecycleScope.launch {
                    SmallAppWidget.updateAppwidget(this@MainActivity, theme)
                    MiddleAppWidget.updateAppwidget(this@MainActivity, theme)
                    LargeAppWidget.updateAppwidget(this@MainActivity, theme)
                }
            }
        }
    }

    // Reads config.json from the theme folder and copies its settings into the given theme
    fun themeConfigLoader(themeDir: String, theme: Theme): () -> Unit {
        var config: Theme? = null
        // Nothing is read until the returned lambda runs, and each run re-reads config.json from
        // themeDir.
        return {
            val json = FileUtils.readFileText(themeDir + "config.json")
            config = JsonParser.fromJson(json, Theme::class.java)
            if (config != null && !TextUtils.isEmpty(json)) {
                if (config?.version == "2.0") {
                    config?.parseCompoundText(json!!)
                    theme.compoundText = config?.compoundText
                } else {
                    theme.text = config?.text
                }
                theme.version = config?.version
            }
        }
    }

    fun setThemeTopUi(theme: Theme) {
        // Only the first font in fontList is loaded, for the app name. A theme with no fonts
        // leaves the typeface unchanged.
        lifecycleScope.launch {
            if (theme.fontList == null || theme.fontList.size <= 0) {
                return@launch
            }
            val typeface = theme.loadTypeface(this@MainActivity, theme.fontList[0])
            binding.tvAppName.typeface = typeface
        }
    }

    companion object {
        const val STATE_NONE = 0

        /**
         * Starts sharing to shareType. If the current item equals the last exported one, the
         * watermark setting is unchanged and pendingThemeName is set, the previous export is saved
         * or shared again through saveMedia. Otherwise the item is copied as the new baseline, the
         * spinner starts, and the visible page is exported with the watermark. An INS_STORY export
         * uses a larger watermark margin.
         */
        @JvmStatic
        fun startShareExport(activity: MainActivity, shareType: ShareTarget) {
            val watermarkEnabled = AppSpUtils.isWatermarkTagEnabled()
            val stateChanged = activity.lastSelfQuoteState != watermarkEnabled
            activity.lastSelfQuoteState = watermarkEnabled
            activity.shareType = shareType
            val lastItem = activity.lastShownItem
            // nothing changed since the last export, so it is shared again as it is
            if (lastItem != null && lastItem == activity.currentItem && !stateChanged
                && !activity.pendingThemeName.isNullOrEmpty()
            ) {
                activity.lifecycleScope.launch {
                    saveMedia(activity, shareType)
                }
                return
            }
            activity.lastShownItem = activity.currentItem?.copy()
            activity.binding.loadingLottieContainLayout.visibility = View.VISIBLE
            activity.binding.loadingLottieView.playAnimation()
            if (activity.binding.homeBackgroundLayout.iCTheme != null) {
                val model = activity.getExportViewModel()
                val icTheme = activity.binding.homeBackgroundLayout.iCTheme!!
                val margin = if (shareType == ShareTarget.INS_STORY) {
                    activity.resources.getDimensionPixelSize(R.dimen.watermark_margin_ins)
                } else {
                    activity.resources.getDimensionPixelSize(R.dimen.watermark_margin)
                }
                model.exportImage(activity.binding.rvContent, icTheme, activity.binding.tvWatermark, margin)
            }
        }
    }
}
