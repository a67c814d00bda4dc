/*
 * Prepares the third guide page. It loads a bundled font onto the page's text view and passes the
 * push-control string and the app name with that view to highlightText. It then sets and reveals
 * the page banner.
 */
package app.guide

import android.view.View
import android.widget.TextView
import font.typeface.FontLoader
import quote.motivation.affirm.R
import quote.motivation.affirm.view.AppGuideView

suspend fun AppGuideView.thirdGuideFont() {
    this.run {
        // The font is requested by asset path on every call, so a renamed or missing asset file
        // affects this page.
        val typeface = FontLoader.Instance.getTypeFace(context, "fonts/Lato-Regular-2.ttf")
        val mCoContent = findViewById<TextView>(R.id.tv_app_guide_page_3_1).apply {
            setTypeface(typeface)
        }
        val pushControlStr = context.getString(R.string.guide_push_control)
        val appNameStr = context.getString(R.string.app_name)
        // The push-control text is passed first and the app name second, and highlightText
        // receives the text view after the font has been applied.
        highlightText(
            pushControlStr,
            appNameStr,
            mCoContent
        )
        ivGuideThird.setImageResource(R.drawable.app_guide_banner_3)
        ivGuideThird.visibility = View.VISIBLE
    }
}
