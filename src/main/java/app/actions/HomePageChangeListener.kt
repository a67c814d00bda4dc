/*
 * Drives the home ViewPager2. Scroll state and last scrolled position live in IntRefs shared with
 * the caller. onPageScrollStateChanged writes the state, and onPageSelected reads it to decide
 * whether to record the item at once. Each page selection applies the saved theme, logs analytics
 * and updates the background and title. It also downloads a theme when the resolved name differs,
 * and asks for more data on the last page.
 */
package app.actions

import androidx.viewpager2.widget.ViewPager2
import android.util.Log
import app.core.AppSpUtils
import app.core.EventTracker
import home.content.CtItem
import kotlin.jvm.internal.Ref
import quote.motivation.affirm.MainActivity

class HomePageChangeListener(
    private val lastPosition: Ref.IntRef,
    private val activity: MainActivity,
    private val currentPosition: Ref.IntRef
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        // Despite its name, currentPosition holds the scroll state; 0 is
        // ViewPager2.SCROLL_STATE_IDLE.
        currentPosition.element = state
        if (state == 0) {
            val item = activity.currentItem
            // Once scrolling settles, the current item is recorded only if its cId differs from
            // activity.currentItemId, which avoids recording the same item twice.
            if (item != null && activity.currentItemId != item.cId) {
                activity.recordShown(activity.currentItem!!)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Turns off the slide guidance on the first real movement to a new position; a zero pixel
        // offset means the page is at rest.
        if (lastPosition.element != position && positionOffsetPixels != 0) {
            lastPosition.element = position
            activity.setSlideGuidance(false)
        }
    }

    override fun onPageSelected(position: Int) {
        val adapter = activity.homeAdapter
        val textItem = adapter.currentList[position] as CtItem?
        Log.d("MainViewModel", "onPageSelected: item = ${textItem!!.categoryName}, ${textItem.groupName}, ${textItem.cId}")
        val theme = AppSpUtils.getSelectedTheme()
        // The saved theme overrides the item's own theme, except for SelfQuote items after the
        // theme has changed.
        if (!theme.isNullOrEmpty() && (!activity.themeChanged || textItem.categoryName != "SelfQuote")) {
            textItem.theme = theme
        }
        activity.currentItem = textItem
        if (!activity.slideGuidePending) {
            val productId = textItem.textItem?.id ?: ""
            EventTracker.logEventParam("main_slide", "id", productId)
        }
        activity.slideGuidePending = false
        // Records the item at once only when the scroll state is idle. Otherwise the idle branch
        // of onPageScrollStateChanged records it.
        if (currentPosition.element == 0) {
            activity.recordShown(textItem)
        }
        val themeObj = activity.resolveTheme(activity.currentItem!!.theme)
        // If the resolved theme's name differs from the one the item asks for, the matching entry
        // in themeList is downloaded and the result is ignored. A name missing from the list
        // downloads nothing.
        if (themeObj.themeName != textItem.theme) {
            val themeName = textItem.theme
            if (activity.themeList.isNotEmpty()) {
                val selectedTheme = activity.themeList.firstOrNull { it.themeName == themeName }
                if (selectedTheme != null) {
                    activity.getThemeResViewModel().downloadTheme(true, selectedTheme, EmptyThemeConsumer)
                }
            }
        }
        activity.binding.homeBackgroundLayout.updateTheme(textItem, themeObj)
        // main_show is logged only once until needsReportShow is reset elsewhere. It uses formPage
        // as the source, which then falls back to "normal".
        if (!activity.needsReportShow) {
            activity.needsReportShow = true
            activity.currentItem?.let {
                EventTracker.logEventParams("main_show", mapOf("id" to (it.textItem!!.id ?: ""), "from" to activity.formPage))
                activity.formPage = "normal"
            }
        }
        val adapterCount = activity.homeAdapter
        // Reaching the last page, for example position 9 of 10 items, loads more data for the
        // item's category. Collection and SelfQuote are skipped.
        if (position == adapterCount.itemCount - 1) {
            Log.e("devuser", "loadMoreData---${activity.currentCategoryName}---${activity.currentGroup}---${textItem.categoryName}")
            if (activity.currentCategoryName != "Collection" && activity.currentCategoryName != "SelfQuote") {
                AppSpUtils.countryCodeCache = textItem.categoryName
                activity.getMainViewModel().loadMoreData(textItem.categoryName)
            }
        }
        activity.updateTitle(textItem)
    }
}
