/*
 * Shows the widget guide layout, sets a bold typeface on its title and the default one on its
 * steps text, and passes clicks on the close icon to a MenuClickListener built with this activity.
 * closePage ends the screen through the base class's animated finish.
 */
package quote.motivation.affirm

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.actions.MenuClickListener
import app.core.AppSpUtils
import quote.motivation.affirm.base.BaseActivity

/**
 * How to put a quote widget on the home screen; opened from the widget settings' guide button.
 */
class WidgetGuideActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_guide)
        // The typefaces are set only after setContentView, because findViewById finds nothing
        // before the layout is inflated.
        findViewById<TextView>(R.id.widget_guide_title_tv).typeface = AppSpUtils.getBoldTypeface()
        findViewById<TextView>(R.id.widget_guide_steps_tv).typeface = AppSpUtils.getDefaultTypeface()
        findViewById<View>(R.id.iv_close).setOnClickListener(MenuClickListener(this, 2))
    }

    fun closePage() {
        finishWithAnimation()
    }
}
