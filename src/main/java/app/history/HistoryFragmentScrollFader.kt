/*
 * Fades the toolbar background in as the list scrolls. The counter accumulates each dy into a
 * running offset: below threshold the alpha is 0, then it rises linearly until it reaches 255 one
 * more threshold later. The resulting alpha is stored in the fragment's pendingOffset.
 */
package app.history

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class HistoryFragmentScrollFader(private val counter: Ref.IntRef, private val threshold: Int, private val fragment: HistoryDefaultFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        counter.element += dy
        val currentOffset = counter.element
        if (currentOffset >= threshold) {
            // With threshold 100 and offset 150, ratio is 0.5 and alpha is 127; at offset 200 or
            // more the ratio is capped at 1.0, giving 255.
            val ratio = kotlin.math.abs((currentOffset - threshold).toFloat() / threshold)
            val alpha = ratio.coerceAtMost(1.0f)
            fragment.binding.toolbar.
getBackground().mutate().setAlpha((alpha * 255).toInt())
        } else {
            fragment.binding.toolbar.
getBackground().mutate().setAlpha(0)
        }
        fragment.pendingOffset = fragment.binding.toolbar.
getBackground().mutate().getAlpha()
    }

}
