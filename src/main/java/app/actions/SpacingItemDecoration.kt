/*
 * Adds leftOffset before the adapter's first item only and adds rightOffset after every item,
 * including the last one.
 */
package app.actions

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    private val leftOffset: Int,
    private val rightOffset: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.left = leftOffset
        }
        outRect.right += rightOffset
    }
}
