/*
 * Reacts to a style chosen by position. Position 0 deselects every style view, clears all word
 * labels and redraws the preview from the plain text. Any other position becomes the selected
 * style and is applied through selectStyle.
 */
package app.actions

import kotlin.jvm.internal.Lambda
import quote.motivation.affirm.CompoundQuoteEditActivity

class StyleSelectLambda(private val activity: CompoundQuoteEditActivity) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(pos: Int) {
        if (pos == 0) {
            for (view in activity.styleViews) {
                view.isSelected = false
            }
            activity.selectedLabels.clear()
            val plain = activity.plainText
            activity.refreshPreview(plain, plain, false)
        } else {
            activity.selectedStyle = pos
            activity.selectStyle(pos, true)
        }
    }
}
