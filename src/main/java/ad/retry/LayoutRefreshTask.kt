/*
 * Runnable that performs one of two deferred actions chosen by kind. With 0 it casts target to a
 * bid ad object and calls its onLoaded. Any other value casts target to the theme detail activity
 * and scrolls its theme list back to the position and offset held in the activity's companion
 * fields. If target's type does not match kind, the cast throws ClassCastException when run.
 */
package ad.retry

import ad.manager.AbstractBidAds
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import quote.motivation.affirm.ThemeDetailActivity

class LayoutRefreshTask(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as AbstractBidAds<*>).onLoaded()
            else -> {
                val activity =
                    target as ThemeDetailActivity
                val recyclerView =
                    activity.binding.themeListRv
                // Restore the remembered scroll position of the theme list
                val position = ThemeDetailActivity.savedScrollPosition
                val offset = ThemeDetailActivity.savedScrollOffset
                val layoutManager = recyclerView.layoutManager
                // A null layout manager, or one of another type, matches no branch, so the list
                // keeps its current position.
                if (layoutManager is LinearLayoutManager) {
                    (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, offset)
                } else if (layoutManager is StaggeredGridLayoutManager) {
                    (recyclerView.layoutManager as StaggeredGridLayoutManager).scrollToPositionWithOffset(position, offset)
                } else if (layoutManager is GridLayoutManager) {
                    (recyclerView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(position, offset)
                }
            }
        }
    }
}
