/*
 * Sizes and places the content text view of CompoundQuoteEditActivity inside the frame rectangle
 * stored on that activity. Every mode value takes the same branch. The target must be that
 * activity, or the cast throws. It reads measuredHeight, so it needs the view to have been
 * measured already.
 */
package app.layout

import android.util.Log
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import quote.motivation.affirm.CompoundQuoteEditActivity
import java.util.Objects

class TextLayoutRunnable(val target: Any, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            else -> {
                val activity = target as CompoundQuoteEditActivity
                val height: Int = activity.binding.contentText.measuredHeight
                Log.e("dbgtag", "tvContent:$height---" + activity.frameHeight)
                // Shift the top so the text stays centered on the target area
                val top: Int = if (height > activity.frameHeight) {
                    activity.frameTop - (height - activity.frameHeight) / 2
                } else {
                    activity.frameTop + (activity.frameHeight - height) / 2
                }

                val layoutParams = activity.binding.contentText.layoutParams
                // Throws if the view has no layout params, and the cast below requires a
                // ConstraintLayout parent.
                Objects.requireNonNull<ViewGroup.LayoutParams>(
                    layoutParams,
                    "null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams"
                )
                val layoutParams2 = layoutParams as ConstraintLayout.LayoutParams
                // Height follows the measured text, while width and left edge follow the frame.
                layoutParams2.height = height
                layoutParams2.width = activity.frameWidth
                layoutParams2.leftMargin = activity.frameLeft
                layoutParams2.topMargin = top
                activity.binding.contentText.setLayoutParams(layoutParams2)
            }
        }
    }
}
