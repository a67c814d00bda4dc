/*
 * When the loading animation ends, hides the loading view and shows the content. If the theme has
 * no compound text yet, it reads config.json from the theme's path, parses it into a Theme and
 * copies that Theme's fields onto the current theme. The view is refreshed in every case.
 */
package app.actions

import android.animation.Animator
import android.text.TextUtils
import android.view.View
import app.core.FileUtils
import json.JsonParser
import app.theme.Theme
import quote.motivation.affirm.SelfQuoteActivity

class SelfQuoteAnimatorListener(private val activity: SelfQuoteActivity) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        activity.binding.loadingView.visibility = View.GONE
        activity.binding.contentView.visibility = View.VISIBLE
        if (activity.theme?.compoundText == null) {
            val result = FileUtils.readTextFromPath(
                activity.applicationContext, activity.theme?.path + "config.json"
            )
            val newTheme: Theme? = JsonParser.fromJson(result, Theme::class.java)
            if (newTheme != null && !TextUtils.isEmpty(result)) {
                // Version 2.0 configs need a second parse of the raw JSON to build the compound
                // text, while other versions copy only the text field.
                if (newTheme.version == "2.0") {
                    newTheme.parseCompoundText(result)
                    activity.theme?.compoundText = newTheme.compoundText
                } else {
                    activity.theme?.text = newTheme.text
                }
                // Version and home navigation are copied for every parsed config, whichever branch
                // ran.
                activity.theme?.version = newTheme.version
                activity.theme?.homeNav = newTheme.homeNav
            }
        }

        activity.refreshView()
    }

    override fun onAnimationStart(animation: Animator) {
        // Nothing to do
    }

    override fun onAnimationCancel(animation: Animator) {
        // Nothing to do
    }

    override fun onAnimationRepeat(animation: Animator) {
        // Nothing to do
    }
}
