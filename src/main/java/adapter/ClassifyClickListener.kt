/*
 * Forwards a tap on one row to ClassifyAdapter.onItemClick. The item is read from the adapter's
 * current list when the tap happens, not when the row was bound.
 */
package adapter

import android.view.View

/**
 * A tap on the pack at position: passes it to the adapter's onItemClick.
 */
class ClassifyClickListener(
    private val adapter: ClassifyAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClick?.invoke(position, adapter.currentList[position])
    }
}
