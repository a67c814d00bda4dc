/*
 * Sets only alpha, to 1 minus the clamped distance from the centre: position 0 gives 1, ±0.5 gives
 * 0.5, and ±1 or beyond gives 0, never a negative value.
 */
package transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The home feed's page change: the quote pages slide over the shared background and fade out as
 * they leave the screen.
 */
class HomePageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = 1f - abs(position).coerceAtMost(1f)
    }
}
