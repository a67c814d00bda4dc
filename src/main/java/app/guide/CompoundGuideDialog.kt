/*
 * Shows a themed guide dialog that plays a bundled guide video in a background layout. The init
 * block inflates the layout and applies bold fonts. It then assigns backgroundLayout and launches
 * compoundGuideVideo on a main-thread scope. show resumes playback on that layout before the
 * dialog appears. The close text dismisses the dialog.
 */
package app.guide

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import app.core.AppSpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import quote.motivation.affirm.R
import quote.motivation.affirm.home.HomeBackgroundLayout

/**
 * 合成动画的使用引导弹窗
 */
class CompoundGuideDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = R.style.loading_dialog,
) : Dialog(context, themeResId) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others started in this
     * scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    @JvmField var backgroundLayout: HomeBackgroundLayout? = null

    /**
     * If the layout was never found, backgroundLayout is null and only the dialog is shown.
     */
    override fun show() {
        backgroundLayout?.resumePlayback()
        super.show()
    }

    init {
        setContentView(R.layout.dialop_compound_guide)
        findViewById<TextView>(R.id.videoTitleTv).apply {
            typeface = AppSpUtils.getBoldTypeface()
        }
        findViewById<TextView>(R.id.videoCloseTv).apply {
            typeface = AppSpUtils.getBoldTypeface()
        }.also { close ->
            backgroundLayout = findViewById(R.id.guideBackgroundLayout)
            scope.launch { compoundGuideVideo() }
            close.setOnClickListener { dismiss() }
        }
    }
}
