/*
 * Supplies the dp_16 dimension in pixels, read from the view's resources again on every invoke.
 */
package app.drawing

import android.view.View
import quote.motivation.affirm.R

/**
 * Corner radius of HistoryRecyclerView's background, the same 16dp the first row's shape uses.
 */
class RadiusSupplier(private val view: View) : () -> Float {
    override fun invoke(): Float = view.resources.getDimension(R.dimen.dp_16)
}
