/*
 * Gives a two-column grid even gaps, skipping position 0 and any view whose tag is false.
 */
package app.media

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// Offsets are laid out for two columns; columns, includeEdge and reversed are not used.
class SpacingItemDecoration(
	columns: Int,
	private val spacing: Int,
	private val bottomSpacing: Int?,
	includeEdge: Boolean,
	reversed: Boolean
) :
	RecyclerView.ItemDecoration() {
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		val position = parent.getChildAdapterPosition(view) // item position
		val tag = view.tag
		// A null or non-Boolean tag still gets spacing; only a tag equal to false skips it.
		if (position != 0 && (tag == null || (view.tag as? Boolean ?: true))) {
			// Position 1 maps to column 0 and position 2 to column 1. With spacing 20, column 0
			// gets left 20 and right 10, and column 1 gets left 10 and right 20.
			val column = (position + 1) % 2

			// column2 is the row count including the skipped first item. For example, 5 items give
			// total 6 and column2 3, so row 2 (positions 3 and 4) uses bottomSpacing.
			val total = (parent.adapter?.itemCount ?: 0) + 1
			var column2 = total / 2
			if (total % 2 != 0)
				column2 += 1
			val currentRow = ((position + 1) / 2)

			outRect.left = spacing - column * spacing / 2
			outRect.right = (column + 1) * spacing / 2

			// item top
			if (currentRow == 1)
				outRect.top = spacing

			// item bottom
			outRect.bottom = if (currentRow == column2 - 1) bottomSpacing ?: spacing else spacing
		}
	}
}
