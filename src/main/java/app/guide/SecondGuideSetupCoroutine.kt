/*
 * Fills the second guide page's six check views from the saved categories, or from six fixed
 * string resources when no categories are saved. It records whether categories exist and gives
 * every view the default typeface. Every view is unchecked and appended to checkViews in slot
 * order, even when hidden. The page banner is made visible last.
 */
package app.guide

import android.view.View
import android.widget.TextView
import app.core.AppSpUtils
import quote.motivation.affirm.R
import quote.motivation.affirm.view.AppGuidePage2CheckView
import quote.motivation.affirm.view.AppGuideView

fun AppGuideView.secondGuideSetup() {
    this.run {
        val categories = AppSpUtils.allCategories
        // The result is stored on the view, so other code can later tell which labelling mode was
        // used.
        hasCategories = categories.isNotEmpty()
        val typeface = AppSpUtils.getDefaultTypeface()
        ivGuideSecond.setImageResource(R.drawable.app_guide_banner_2)
        val view1 = findViewById<AppGuidePage2CheckView>(R.id.app_guide_page_2_check_1)
        // Slot 1 always shows content: the first category, or the fixed affirmation string.
        if (hasCategories) {
            view1.setContent(categories[0], typeface)
        } else {
            view1.setContent(context.getString(R.string.guide_affirmation), typeface)
        }
        // Every view starts unchecked and is added to checkViews.
        view1.setChecked(false)
        checkViews.add(view1)
        val view2 = findViewById<AppGuidePage2CheckView>(R.id.app_guide_page_2_check_2)
        if (hasCategories) {
            // For example, with categories of size 2, slots 1 and 2 show categories[0] and [1],
            // and slots 3 to 6 are hidden; any categories past the sixth are never shown.
            if (categories.size >= 2) {
                view2.setContent(categories[1], typeface)
            } else {
                // Only slot 2 uses GONE, which frees its layout space; slots 3 to 6 use INVISIBLE
                // and keep theirs.
                view2.visibility = View.GONE
            }
        } else {
            view2.setContent(context.getString(R.string.guide_self_care), typeface)
        }
        view2.setChecked(false)
        // A hidden view is still added, so checkViews always has six entries in slot order.
        checkViews.add(view2)
        val view3 = findViewById<AppGuidePage2CheckView>(R.id.app_guide_page_2_check_3)
        if (hasCategories) {
            if (categories.size >= 3) {
                view3.setContent(categories[2], typeface)
            } else {
                view3.visibility = View.INVISIBLE
            }
        } else {
            view3.setContent(context.getString(R.string.guide_reduce_stress), typeface)
        }
        view3.setChecked(false)
        checkViews.add(view3)
        val view4 = findViewById<AppGuidePage2CheckView>(R.id.app_guide_page_2_check_4)
        if (hasCategories) {
            if (categories.size >= 4) {
                view4.setContent(categories[3], typeface)
            } else {
                view4.visibility = View.INVISIBLE
            }
        } else {
            view4.setContent(context.getString(R.string.guide_change_relationship), typeface)
        }
        view4.setChecked(false)
        checkViews.add(view4)
        val view5 = findViewById<AppGuidePage2CheckView>(R.id.app_guide_page_2_check_5)
        if (hasCategories) {
            if (categories.size >= 5) {
                view5.setContent(categories[4], typeface)
            } else {
                view5.visibility = View.INVISIBLE
            }
        } else {
            view5.setContent(context.getString(R.string.guide_self_control), typeface)
        }
        view5.setChecked(false)
        checkViews.add(view5)
        val view6 = findViewById<AppGuidePage2CheckView>(R.id.app_guide_page_2_check_6)
        if (hasCategories) {
            if (categories.size >= 6) {
                view6.setContent(categories[5], typeface)
            } else {
                view6.visibility = View.INVISIBLE
            }
        } else {
            view6.setContent(context.getString(R.string.guide_motivation), typeface)
        }
        view6.setChecked(false)
        checkViews.add(view6)
        findViewById<TextView>(R.id.tv_app_guide_page_2).typeface = typeface
        // The image is set before the view is made visible, so the old drawable never shows.
        ivGuideSecond.visibility = View.VISIBLE
    }
}
