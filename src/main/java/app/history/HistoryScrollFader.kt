/*
 * Fades the self-quote toolbar's background in as the list scrolls, adding each dy to the shared
 * counter. Alpha is 0 below threshold and rises linearly to 255 over one more threshold; the
 * result is written to the fragment's headerAlpha.
 */
package app.history

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class HistoryScrollFader(private val counter: Ref.IntRef, private val threshold: Int, private val fragment: HistorySelfQuoteFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        counter.element += dy
        val currentOffset = counter.element
        if (currentOffset >= threshold) {
            // With threshold 80 and offset 120, ratio is 0.5 and alpha becomes 127; at offset 160
            // or more it is capped at 255.
            val ratio = kotlin.math.abs((currentOffset - threshold).toFloat() / threshold)
            val alpha = ratio.coerceAtMost(1.0f)
            fragment.binding.toolbarView.
getBackground().mutate().setAlpha((alpha * 255).toInt())
        } else {
            fragment.binding.toolbarView.
getBackground().mutate().setAlpha(0)
        }

        // Remember the header's current alpha
        fragment.headerAlpha = fragment.binding.toolbarView.
getBackground().mutate().getAlpha()
    }
}
