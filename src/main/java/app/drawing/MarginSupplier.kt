/*
 * Supplies the history_header_height dimension in pixels, read from the view's resources again on
 * every invoke.
 */
package app.drawing

import android.view.View
import quote.motivation.affirm.R

/**
 * Top offset of HistoryRecyclerView's white background: the height of the list's header row.
 */
class MarginSupplier(private val view: View) : () -> Float {
    override fun invoke(): Float = view.resources.getDimension(R.dimen.history_header_height)
}
