/*
 * Captures a share target's position and item when the row is bound and passes both to
 * ShareAdapter.onItemClick. A null callback makes the tap do nothing.
 */
package adapter

import android.view.View
import app.theme.ShareItem

/**
 * A tap on a share target: hands its position and item to the adapter's onItemClick.
 */
class ShareClickListener(
    private val adapter: ShareAdapter,
    private val position: Int,
    private val item: ShareItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onItemClick?.invoke(position, item)
    }
}
