package quote.motivation.affirm

import ad.manager.CallbackAdapter
import ad.manager.ResultCallback
import adapter.ThemeItemSpacingDecoration
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.AddPopupListener
import app.actions.LoadDataCoroutine
import app.actions.SelfQuoteAnimatorListener
import app.actions.SelfQuoteListObserver
import app.actions.SelfQuoteVisibilityObserver
import app.actions.ThemeSelectHandler
import app.actions.WidgetClickListener
import app.adapters.ThemeItemAdapter
import app.core.AppSpUtils
import app.guide.ExitDialog
import app.guide.PopupDialog
import app.quotation.dao.QuotationDao
import app.theme.AccessLevel
import app.theme.TextItem
import app.theme.Theme
import app.ui.ButtonClickListener
import bindings.SelfQuoteBinding
import com.bumptech.glide.Glide
import home.content.CtItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quote.motivation.affirm.base.BaseActivity
import quote.motivation.affirm.data.database.AppDatabase
import quote.motivation.affirm.viewmodels.ThemeResViewModel
import widget.BaseWidget

/**
 * Writing an own quote. The first page takes the text (five lines at most); "continue" downloads the
 * selected theme when it is missing, asks for an unlock when it is locked, and opens the second page,
 * which previews the quote over the theme, lets the theme be changed, the words of a compound (2.0)
 * theme be styled in CompoundQuoteEditActivity, and saves the quote as a "SelfQuote" item: a new one
 * under the next free cId, or the edited item (extra select_ctitem) under its own. The saved item goes
 * back to the caller as result_ctitem, with re_edit telling an edit from a new quote.
 */
class SelfQuoteActivity : BaseActivity(), ExitDialog.ExitListener {
    lateinit var binding: SelfQuoteBinding
    lateinit var themeAdapter: ThemeItemAdapter
    val quotationDao: Lazy<QuotationDao> = lazy { AppDatabase.getInstance(applicationContext).quotationDao() }
    private val themeResViewModel: ThemeResViewModel by viewModels()
    private lateinit var compoundLauncher: ActivityResultLauncher<Intent>
    private var exitDialog: ExitDialog? = null

    /** cId of the next new quote: one past the largest stored cId (LoadDataCoroutine). */
    @JvmField var lastCid = 0
    /** The theme continued with; selectedTheme is the one picked in the list. */
    @JvmField var theme: Theme? = null
    @JvmField var selectedTheme: Theme? = null
    /** The own quote being edited, or null for a new one. */
    @JvmField var selectedCtItem: CtItem? = null
    @JvmField var popupDialog: PopupDialog? = null
    @JvmField var isDownloading = false
    @JvmField var isProcessing = false
    @JvmField var isFirstPage = true
    @JvmField var released = false
    /** Whether leaving now would lose text, so the exit is confirmed first. */
    @JvmField var hasChanged = false
    @JvmField var isTextReady = false
    @JvmField var editedText = ""
    @JvmField var editedThemeName = ""
    /** The styled text back from CompoundQuoteEditActivity, with the input and theme it was made for. */
    @JvmField var compoundQuote = ""
    @JvmField var inputQuote = ""
    @JvmField var themeName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelfQuoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        selectedCtItem = intent.getParcelableExtra("select_ctitem")
        @Suppress("UNCHECKED_CAST")
        compoundLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this) as ActivityResultCallback<ActivityResult>)

        binding.backIv.setOnClickListener(ButtonClickListener(this, 3))
        binding.editText.setChangeListener(CallbackAdapter(this))
        binding.saveButton.setOnClickListener(WidgetClickListener(this, 0))
        binding.saveLayout.setOnClickListener(WidgetClickListener(this, 0))
        binding.styleButton.setOnClickListener { openCompoundEdit() }
        binding.loadingView.addAnimatorListener(SelfQuoteAnimatorListener(this))
        updateTextCount(0)

        themeAdapter = ThemeItemAdapter(PAGE_TYPE, themeResViewModel, lifecycleScope)
        themeAdapter.clickListener = ThemeSelectHandler(this)
        binding.themeRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.themeRecycler.addItemDecoration(ThemeItemSpacingDecoration(themeAdapter))
        binding.themeRecycler.adapter = themeAdapter

        popupDialog = PopupDialog(this).apply { listener = AddPopupListener(this@SelfQuoteActivity) }
        exitDialog = ExitDialog(this).apply { listener = this@SelfQuoteActivity }

        selectedCtItem?.let {
            binding.editText.setText(BaseWidget.extractThemeName(it.textItem.text))
            binding.editText.setSelection(binding.editText.length())
            compoundQuote = it.textItem.text
            inputQuote = binding.editText.text.toString()
            themeName = it.defaultTheme
            isTextReady = true
        }
        themeResViewModel.themesLiveData.observe(this, SelfQuoteListObserver(this))
        themeResViewModel.progressLiveData.observe(this, SelfQuoteVisibilityObserver(this))
        themeResViewModel.startLoading()
        lifecycleScope.launch { LoadDataCoroutine(this@SelfQuoteActivity).run() }
    }

    fun updateTextCount(length: Int) {
        binding.countText.text = getString(R.string.str_text_count, length)
        hasChanged = length > 0
    }

    /** Shows the picked theme behind the quote. */
    fun refreshPreview() {
        val current = selectedTheme ?: return
        val image = if (current.themeName == LOCAL_THEME) current.getBackgroundImageUrl(LOCAL_THEME)
            else if (current.downloadState == app.media.DownloadStatus.SUCCESS && !current.hasVideo()) current.getBackgroundImageUrl(current.getName())
            else current.getCoverUrl()
        Glide.with(this).load(image).into(binding.previewImage)
        binding.styleButton.visibility = if (current === theme && theme?.compoundText != null) View.VISIBLE else View.GONE
        binding.previewText.setTextColor(current.getTextAlignment())
        binding.previewText.setShadowLayer(current.getTextLineSpacing(this), current.getTextMarginTop(this), current.getTextSize(this), current.getTextMaxLines())
        binding.previewText.text = CompoundQuoteEditActivity.styledQuote(this, quoteText(current), current.compoundText)
    }

    /** The second page once the loading animation is over (SelfQuoteAnimatorListener). */
    fun refreshView() {
        binding.saveLayout.isEnabled = binding.editText.length() > 0
        refreshPreview()
    }

    /** The styled text when it was made for this input and theme, else the input as typed. */
    private fun quoteText(forTheme: Theme): String {
        val input = binding.editText.text.toString()
        return if (compoundQuote.isNotEmpty() && inputQuote == input && themeName == forTheme.getName()) compoundQuote else input
    }

    /** A styled quote back from CompoundQuoteEditActivity; saveNow saves it at once. */
    fun applyQuote(quote: String, saveNow: Boolean) {
        compoundQuote = quote
        refreshPreview()
        if (saveNow) saveQuote()

    }

    /** Continue (first page) or save (second page) with the selected, downloaded theme. */
    fun continueWithTheme() {
        val current = selectedTheme ?: return
        theme = current
        val locked = current.getLockType() == AccessLevel.VIP && !AppSpUtils.isVip(false) &&
            !AppSpUtils.isRewardVideoUnlocked(current.id.toString())
        if (locked) popupDialog?.show() else applyTheme()
    }

    /** Opens the second page with theme, or saves when it is already open. */
    fun applyTheme() {
        if (!isFirstPage) {
            saveQuote()
            return
        }
        isFirstPage = false
        binding.inputLayout.visibility = View.GONE
        binding.saveButton.visibility = View.GONE
        binding.loadingView.visibility = View.VISIBLE
        binding.loadingView.playAnimation()
    }

    /** After an unlock video the theme turned out not to be downloaded: download it now. */
    fun handleThemeNotReady() {
        downloadSelectedTheme()
    }

    fun downloadSelectedTheme() {
        val current = selectedTheme ?: return
        if (isDownloading) return
        binding.successView.visibility = View.GONE
        themeResViewModel.downloadTheme(false, current) { downloaded ->
            lifecycleScope.launch {
                downloadTheme(downloaded, this@SelfQuoteActivity)
                themeAdapter.refreshItem(themeAdapter.differ.currentList.indexOf(downloaded))
            }
        }
    }

    fun openCompoundEdit() {
        val current = theme ?: return
        compoundLauncher.launch(
            Intent(this, CompoundQuoteEditActivity::class.java)
                .putExtra("theme", current)
                .putExtra("quote_text", binding.editText.text.toString())
                .putExtra("compound_quote", quoteText(current))
        )
    }

    /** Stores the quote and returns it to the caller. */
    fun saveQuote() {
        val current = theme ?: return
        if (isProcessing || binding.editText.length() == 0) return
        isProcessing = true
        val text = quoteText(current)
        val edited = selectedCtItem
        lifecycleScope.launch {
            val item = withContext(Dispatchers.IO) {
                val now = System.currentTimeMillis()
                val cId = edited?.cId ?: lastCid
                CtItem(
                    categoryName = SELF_QUOTE, theme = current.getName(), defaultTheme = current.getName(),
                    textItem = TextItem(cId.toString(), text, ""), groupName = SELF_QUOTE, cId = cId,
                    updateTime = edited?.updateTime ?: 0, createTime = edited?.createTime ?: now, hasSelf = true
                ).also { quotationDao.value.insertAll(listOf(it)) }
            }
            setResult(RESULT_OK, Intent().putExtra("result_ctitem", item).putExtra("re_edit", edited != null))
            released = true
            closePage()
        }
    }

    fun onSubscribeOpened() {
        popupDialog?.dismiss()
    }

    fun onExitConfirmed() {
        released = true
    }

    fun closePage() {
        finishWithAnimation()
    }

    override fun onBackPressed() {
        if (hasChanged || isTextReady) exitDialog?.show() else closePage()
    }

    override fun onDestroy() {
        released = true
        super.onDestroy()
    }

    companion object {
        const val PAGE_TYPE = "type_self_quote"
        const val SELF_QUOTE = "SelfQuote"
        const val LOCAL_THEME = "Local_Theme_8"
    }
}
