/*
 * Sets horizontal item offsets so the first item gets spacingLarge on its left and the last gets
 * spacingLarge on its right.
 */
package adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ThemeItemAdapter

class ThemeItemSpacingDecoration(
    private val adapter: ThemeItemAdapter
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val linePos = parent.getChildAdapterPosition(view)
        // Inner edges get half of spacingSmall, so two neighbours together leave a gap of
        // spacingSmall, for example 8 becomes 4 plus 4.
        outRect.left = if (linePos == 0) adapter.spacingLarge else adapter.spacingSmall / 2
        outRect.right =
            if (linePos == adapter.itemCount - 1) adapter.spacingLarge else adapter.spacingSmall / 2
        outRect.bottom = 0
    }
}
