/*
 * Forwards the bound position to StyleAdapter.onSelected when tapped. The tap does nothing while
 * onSelected is null.
 */
package adapter

import android.view.View

/**
 * Tap on StyleAdapter's brush item (position 0): hands the position to the adapter's onSelected,
 * which clears every word's style.
 */
class LoadingStateTask(
    private val holder: StyleAdapter.StyleHolder,
    private val adapter: StyleAdapter,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onSelected?.invoke(position)
    }
}
