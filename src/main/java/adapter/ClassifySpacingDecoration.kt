/*
 * Sets horizontal gaps between theme cards from the adapter's margins. The first card gets
 * edgeMargin on its left and the last card gets it on its right. Every other side gets half of
 * horizontalMargin, 8dp, so neighbours end up 16dp apart.
 */
package adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ClassifySpacingDecoration(
    val adapter: ClassifyAdapter,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position: Int = parent.getChildAdapterPosition(view)
        val isFirst = (position == 0)
        // With a single item both flags hold, giving 24dp on each side.
        val isLast = (position == adapter.getItemCount() - 1)
        val left: Int
        left = if (isFirst) {
            adapter.edgeMargin // 第一个左边24dp
        } else {
            adapter.horizontalMargin / 2 // 中间的左边8dp
        }

        val right: Int
        right = if (isLast) {
            adapter.edgeMargin // 最后一个右边24dp
        } else {
            adapter.horizontalMargin / 2 // 中间的右边8dp
        }

        // 设置偏移量
        outRect.left = left
        outRect.right = right
        outRect.bottom = 0
    }
}
