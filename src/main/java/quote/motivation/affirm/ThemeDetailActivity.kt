package quote.motivation.affirm

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.ActivityDataObserver
import app.actions.LiveDataObserver
import app.actions.ThemeClickHandler
import app.actions.ThemeDetailDialogListener
import app.actions.ViewClickDispatcher
import app.adapters.ThemeItemAdapter
import app.guide.PopupDialog
import app.theme.Theme
import bindings.ThemeDetailBinding
import quote.motivation.affirm.base.BaseActivity
import quote.motivation.affirm.viewmodels.ThemeResViewModel

/**
 * The theme list, opened from the home screen ("page_type" main) or the widget settings (widget)
 * with the current theme's name in "theme". A free, VIP or reward-unlocked theme is returned at
 * once as "select_theme"; a locked one offers a reward video or Pro first.
 */
class ThemeDetailActivity : BaseActivity() {

    lateinit var binding: ThemeDetailBinding

    lateinit var themeAdapter: ThemeItemAdapter

    var selectedTheme: Theme? = null

    var paidDialog: PopupDialog? = null

    private val themeResViewModel: ThemeResViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ThemeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        themeAdapter = ThemeItemAdapter(intent.getStringExtra("page_type") ?: "main", themeResViewModel, lifecycleScope)
        themeAdapter.setSelectedRes(intent.getStringExtra("theme") ?: "")
        themeAdapter.clickListener = ThemeClickHandler(this)
        binding.themeListRv.layoutManager = GridLayoutManager(this, 2)
        binding.themeListRv.adapter = themeAdapter

        paidDialog = PopupDialog(this).also { it.listener = ThemeDetailDialogListener(this) }
        // Tapping the failed-load layout loads the list again.
        binding.buyLayout.setOnClickListener(ViewClickDispatcher(this, 1))

        themeResViewModel.themesLiveData.observe(this, ActivityDataObserver(this, 2))
        themeResViewModel.progressLiveData.observe(this, LiveDataObserver(this, 1))
        themeResViewModel.startLoading()
    }

    override fun onPause() {
        super.onPause()
        // Kept for the next opening, which scrolls the list back here once it is filled.
        val manager = binding.themeListRv.layoutManager as LinearLayoutManager
        savedScrollPosition = manager.findFirstVisibleItemPosition().coerceAtLeast(0)
        savedScrollOffset = binding.themeListRv.getChildAt(0)?.top ?: 0
    }

    /** Returns the selected theme to the caller. */
    fun applyTheme() {
        setResult(RESULT_OK, Intent().putExtra("select_theme", selectedTheme))
        finishWithAnimation()
    }

    /** Hides the theme list and loads it again. */
    fun hideContent() {
        binding.lockLayout.visibility = View.GONE
        refreshTheme()
    }

    /** Hides the failed-load layout, uncovering the loading indicator. */
    fun hideOverlay() {
        binding.buyLayout.visibility = View.GONE
    }

    /** Asks for the themes again; the observers show the list or the failed-load layout. */
    fun refreshTheme() {
        themeResViewModel.startLoading()
    }

    companion object {
        /** Where the list stood when the screen was last left, restored by LayoutRefreshTask. */
        var savedScrollPosition = 0
        var savedScrollOffset = 0
    }
}
