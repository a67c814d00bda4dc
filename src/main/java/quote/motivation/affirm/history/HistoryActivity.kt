/*
 * Shows quote history on two ViewPager2 pages, default quotes first and self-made quotes second,
 * with swiping off and tab labels wired to listeners. It opens SelfQuoteActivity for a result
 * through selfQuoteLauncher, which is registered in onCreate and must exist before launchSelfQuote
 * runs. updateQuote merges a returned quote into the self-quote fragment's list. findMatchingTheme
 * picks a theme by name from the widget themes copied in onCreate, falling back to a bundled asset
 * theme. Back press and finishWithResult both return RESULT_OK with the quote and edit flag.
 */
package quote.motivation.affirm.history

import app.actions.ViewClickDispatcher
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager2.widget.ViewPager2
import com.calnonex.component.base.component.res.ResourceDownloadState
import app.component.ComponentFactory
import home.content.CtItem
import app.core.AppSpUtils
import app.core.FileUtils
import app.quotation.dao.QuotationDao
import app.util2.FileUtils as FileChecker
import json.JsonParser
import app.history.HistoryDefaultFragment
import app.history.HistoryPagerAdapter
import app.history.HistorySelfQuoteFragment
import app.history.HistoryTabOneListener
import app.history.HistoryTabTwoListener
import quote.motivation.affirm.R
import quote.motivation.affirm.SelfQuoteActivity
import quote.motivation.affirm.base.BaseActivity
import quote.motivation.affirm.data.database.AppDatabase
import app.resource.ResourceStateManager
import ad.retry.CallbackAdapter
import app.theme.AccessLevel
import app.theme.Theme

class HistoryActivity : BaseActivity() {

    lateinit var mViewPager: ViewPager2
    private lateinit var backIv: ImageView

    /**
     * The database is opened only on the first getQuotationDao call.
     */
    private val daoLazy: Lazy<QuotationDao> = lazy {
        AppDatabase.getInstance(applicationContext).quotationDao()
    }

    private val localThemes: MutableList<Theme> = mutableListOf()
    private lateinit var selfQuoteLauncher: ActivityResultLauncher<Intent>

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)

        // The theme list is copied here, so later changes to AppSpUtils.widgetThemeList are not
        // seen by findMatchingTheme.
        AppSpUtils.widgetItemList.clear()
        localThemes.addAll(AppSpUtils.widgetThemeList)
        mViewPager = findViewById(R.id.history_view_page)
        // With swiping off, the page changes only when code sets it.
        mViewPager.setUserInputEnabled(false)
        val mutableListOf = mutableListOf(
            HistoryDefaultFragment(),
            HistorySelfQuoteFragment()
        )

        mViewPager.setAdapter(HistoryPagerAdapter(this).apply {
            fragments.clear()
            fragments.addAll(mutableListOf)
        })

        backIv = findViewById(R.id.iv_history_back)
        val historyDefaultTv: TextView = findViewById(R.id.history_default_tv)
        val historyQuoteTv: TextView = findViewById(R.id.history_quote_tv)
        historyDefaultTv.setTypeface(AppSpUtils.getBoldTypeface())
        historyQuoteTv.setTypeface(AppSpUtils.getBoldTypeface())

        historyDefaultTv.setOnClickListener(HistoryTabOneListener(historyDefaultTv, historyQuoteTv, this))
        historyQuoteTv.setOnClickListener(HistoryTabTwoListener(historyDefaultTv, historyQuoteTv, this))
        backIv.setOnClickListener(ViewClickDispatcher(this, 2))

        // Registered in onCreate, before STARTED, as the API requires; launchSelfQuote depends on
        // it being set.
        selfQuoteLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            @Suppress("UNCHECKED_CAST")
            (CallbackAdapter(this) as ActivityResultCallback<ActivityResult>)
        )
    }

    fun findMatchingTheme(category: String, themeName: String): Theme {
        // Fallback theme comes from the bundled Local_Theme_8 config; a null parse result makes
        // the !! below throw.
        val readFileFromAssets = FileUtils.readTextFromPath(this, "themes/Local_Theme_8/config.json")
        val parsedTheme: Theme? = JsonParser.fromJson(readFileFromAssets, Theme::class.java)

        // Version 2.0 configs also parse compound text from the same JSON.
        if ("2.0" == parsedTheme?.version) {
            parsedTheme!!.parseCompoundText(readFileFromAssets)
        }

        parsedTheme?.themeName = "Local_Theme_8"
        var fromJson: Theme = parsedTheme!!
        // The loop never breaks, so if several themes share the name, the last one passing every
        // check wins.
        if (!localThemes.isNullOrEmpty()) {
            for (theme in localThemes) {
                if (theme.themeName.equals(themeName, ignoreCase = true)) {
                    val resComponent = ComponentFactory.instance.resComponent
                    if (resComponent != null) {
                        var z = false
                        val remoteResPath = resComponent.getRemoteResPath(
                            this,
                            theme.resTypeId,
                            theme.id.toString()
                        )

                        val resState = if (!remoteResPath.isNullOrEmpty() && FileChecker.exists(
                                remoteResPath
                            )
                        ) {
                            true
                        } else {
                            false
                        }

                        // A theme with no fonts never sets z and is never chosen. A font counts
                        // only if its file exists and its state is ZIP_SUCCESS, so 2 of 3 ready
                        // fonts give i = 2 and the fallback stays.
                        if (theme.fontList.isNotEmpty()) {
                            var i = 0
                            for (fontEntry in theme.fontList) {
                                val remoteFontPath = resComponent.getRemoteFontPath(
                                    this,
                                    fontEntry!!.resTypeId,
                                    fontEntry.getFontName()
                                )
                                val resourceState =
                                    ResourceStateManager.instance.getResourceState(this, fontEntry.getFontName())
                                if (
                                    !remoteFontPath.isNullOrEmpty() &&
                                    FileChecker.exists(remoteFontPath) &&
                                    resourceState?.state == ResourceDownloadState.ZIP_SUCCESS
                                ) {
                                    i++
                                }
                            }
                            val allFontsLoaded = i == theme.fontList.size
                            if (resState && allFontsLoaded) {
                                z = true
                            }
                        }

                        if (z) {
                            // A ready theme is used only for SelfQuote, for Free themes, for VIP
                            // users, or when its reward-video unlock is recorded.
                            if (category == "SelfQuote"
                                || theme.getLockType() == AccessLevel.Free
                                || (AppSpUtils.isVip(false) || AppSpUtils.isRewardVideoUnlocked(theme.id.toString()))
                            ) {
                                fromJson = theme
                            }
                        }
                    }
                }
            }
        }
        return fromJson
    }

    fun getQuotationDao(): QuotationDao {
        return daoLazy.value
    }

    public override fun onBackPressed() {
        // Sets RESULT_OK with a null quote before the dispatcher's own back handling.
        finishWithResult(null, false)
        onBackPressedDispatcher.onBackPressed()
    }

    fun launchSelfQuote(ctItem: CtItem?) {
        val from = "main"
        val intent = Intent(this, SelfQuoteActivity::class.java)
        // Without a quote, SelfQuoteActivity gets no extras at all.
        if (ctItem != null) {
            intent.putExtra("select_ctitem", ctItem)
            intent.putExtra("page_type", from)
        }
        selfQuoteLauncher.launch(intent, null)
        // Applied right after the launch so the new screen slides in from the top.
        playSlideDownTransition()
    }

    /**
     * Result of SelfQuoteActivity opened from here: an edited own quote (reEdit) replaces its row
     * in the "my quotes" list, a new one is added on top.
     */
    fun updateQuote(ctItem: CtItem, reEdit: Boolean) {
        // Does nothing if the fragment manager holds no HistorySelfQuoteFragment.
        val fragment = supportFragmentManager.fragments.filterIsInstance<HistorySelfQuoteFragment>().firstOrNull() ?: return
        val items = fragment.listAdapter.items.filter { it.cId != -1 }.toMutableList()
        val index = items.indexOfFirst { it.cId == ctItem.cId }
        // With cIds [7, 3] and a quote with cId 3, reEdit gives [7, new], otherwise [new, 7, 3]. A
        // reEdit whose cId is absent also goes to the top, and rows with cId -1 were already
        // dropped.
        if (reEdit && index != -1) items[index] = ctItem else items.add(0, ctItem)
        fragment.listAdapter.replaceData(items)
        fragment.binding.footerLayout.visibility = android.view.View.GONE
    }

    fun finishWithResult(ctItem: CtItem?, isEdit: Boolean) {
        val intent = Intent()
        // RESULT_OK is sent even with a null ctItem, as on back press.
        intent.putExtra("extra_quote", ctItem)
        intent.putExtra("extra_edit_quote", isEdit)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
