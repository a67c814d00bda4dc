/*
 * Forwards a style row's bound position to StyleAdapter.onSelected when tapped. A null onSelected
 * makes the tap a no-op.
 */
package adapter

import android.view.View

/**
 * Tap on one of StyleAdapter's style items: hands its position to the adapter's onSelected, which
 * makes it the current style.
 */
class StyleClickListener(
    private val position: Int,
    private val adapter: StyleAdapter,
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onSelected?.invoke(position)
    }
}
