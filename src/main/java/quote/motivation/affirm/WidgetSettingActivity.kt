/*
 * Previews widgets in a pager and, when the screen stops, pushes the selected widget theme to the
 * small, middle and large home-screen widgets. onCreate sets up the binding, fonts, pager, click
 * listeners and a result launcher. onResume clears skipWidgetUpdate and onStop reads it, so the
 * widget refresh is skipped only if the flag was set after the last resume. When no theme has been
 * selected, onStop parses a bundled local theme config instead.
 */
package quote.motivation.affirm

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.actions.DispatchClickListener
import app.actions.WidgetClickListener
import app.actions.WidgetPageChangeListener
import app.callbacks.ResultCallbackHandler
import app.core.AppSpUtils
import app.core.FileUtils
import app.theme.Theme
import app.util2.DensityUtil
import adapter.WidgetPagerAdapter
import app.ui.ButtonClickListener
import bindings.WidgetSettingBinding
import kotlinx.coroutines.launch
import quote.motivation.affirm.base.BaseActivity
import quote.motivation.affirm.widget.LargeAppWidget
import quote.motivation.affirm.widget.MiddleAppWidget
import quote.motivation.affirm.widget.SmallAppWidget
import json.JsonParser

class WidgetSettingActivity : BaseActivity() {

    lateinit var binding: WidgetSettingBinding

    @JvmField
    var theme: Theme? = null

    var adapter: WidgetPagerAdapter? = null

    @JvmField
    var themeListLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Starts at INITIAL_PAGE (0), the first page of the pager.
     */
    var currentPage = INITIAL_PAGE

    @JvmField
    var skipWidgetUpdate = false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The stored selection can be null. onStop reads it again itself rather than using this
        // field.
        theme = AppSpUtils.selectedWidgetTheme

        binding = WidgetSettingBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.titleNameTv.typeface = AppSpUtils.getBoldTypeface()

        binding.themeNameTv.typeface = AppSpUtils.getBoldTypeface()

        binding.pageTitleTv.typeface = AppSpUtils.getBoldTypeface()

        binding.pageDetailTv.typeface = AppSpUtils.getDefaultTypeface()

        binding.guideIndicator.setTotalIndex(3)

        // Set the height of bottom blank view according to different mobile screens.
        if (DensityUtil.screenWidthDp(this) <= 540) {
            binding.bottomMarginView.layoutParams.height = DensityUtil.dpToPx(this, 5f)
        }

        // Set Widget Preview ViewPage
        adapter = WidgetPagerAdapter(this)
        binding.widgetViewPager.setAdapter(adapter)

        binding.ivBack.setOnClickListener(DispatchClickListener(this, 1))

        binding.widgetViewPager.registerOnPageChangeCallback(
            WidgetPageChangeListener(this)
        )

        // Registered during onCreate, before the activity is started, as registerForActivityResult
        // requires.
        themeListLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ResultCallbackHandler(this, 0)
            )

        binding.selectThemeLayout.setOnClickListener(ButtonClickListener(this, 6))

        binding.ivGuide.setOnClickListener(WidgetClickListener(this, 2))
    }

    override fun onResume() {
        skipWidgetUpdate = false
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        if (skipWidgetUpdate) return
        var theme = AppSpUtils.selectedWidgetTheme
        // Fallback when nothing has been selected: the bundled Local_Theme_8 config is read from
        // assets-style storage and parsed.
        if (theme == null) {
            val json = FileUtils.readTextFromPath(applicationContext, "themes/Local_Theme_8/config.json")
            val parsed = JsonParser.fromJson(json, Theme::class.java)

            // Only configs whose version is exactly "2.0" also get their compound text parsed from
            // the same JSON.
            if (parsed?.version == "2.0") {
                parsed!!.parseCompoundText(json)
            }
            // The theme name is set to the folder name the config was read from.
            parsed?.themeName = "Local_Theme_8"
            theme = parsed!!
        }
        // The updates run in lifecycleScope and apply the same theme to the small, then middle,
        // then large widget.
        lifecycleScope.launch {
            SmallAppWidget.updateAppwidget(this@WidgetSettingActivity, theme!!)
            MiddleAppWidget.updateAppwidget(this@WidgetSettingActivity, theme!!)
            LargeAppWidget.updateAppwidget(this@WidgetSettingActivity, theme!!)
        }
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
