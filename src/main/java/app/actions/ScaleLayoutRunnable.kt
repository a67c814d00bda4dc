/*
 * Sizes the editor preview after the container has been measured. It scales the screen width by
 * the ratio of the container height to the screen height and widens the preview and container to
 * match. It then places the text frame using the theme's fractional margins, refreshes the preview
 * with both stored strings and keeps the second one as the plain text.
 */
package app.actions

import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import app.interop.ValueRef
import app.util2.DensityUtil
import quote.motivation.affirm.CompoundQuoteEditActivity

class ScaleLayoutRunnable(
    private val activity: CompoundQuoteEditActivity,
    private val resultSrc: ValueRef<*>,
    private val wordStore: ValueRef<*>
) : Runnable {

    override fun run() {
        val imageLayoutHeight = activity.binding.container.measuredHeight
        // Example: a 1500px container on a 2000px-high screen gives a scale of 0.75, so a 1080px
        // screen width yields an 810px image width.
        activity.scale = 1f * imageLayoutHeight / DensityUtil.getScreenHeight(activity)
        val imageWidth = DensityUtil.getScreenWidth(activity) * activity.scale

        activity.binding.previewImage.layoutParams.width = activity.imagePadding * 2 + imageWidth.toInt()
        activity.binding.container.layoutParams.width = imageWidth.toInt()
        Log.e("lmmtz", "mScale---" + activity.scale)

        val params = activity.binding.frame.layoutParams as ConstraintLayout.LayoutParams
        // Margin indices 0 and 2 are fractions of the height, and 1 and 3 are fractions of the
        // width; with every margin at 0.1 and a 1500px height, the frame is 1200px tall and starts
        // 150px down.
        activity.frameHeight =
            (imageLayoutHeight - (activity.theme!!.compoundText!!.margins!!.get(0) + activity.theme!!.compoundText!!.margins!!.get(2)) * imageLayoutHeight).toInt()
        activity.frameWidth =
            (imageWidth - (activity.theme!!.compoundText!!.margins!!.get(1) + activity.theme!!.compoundText!!.margins!!.get(3)) * imageWidth).toInt()
        activity.frameLeft = (activity.theme!!.compoundText!!.margins!!.get(1) * imageWidth).toInt()
        activity.frameTop = (activity.theme!!.compoundText!!.margins!!.get(0) * imageLayoutHeight).toInt()
        val frameTopMargin = activity.frameTop
        params.height = activity.frameHeight
        params.width = activity.frameWidth
        params.leftMargin = activity.frameLeft
        params.topMargin = frameTopMargin
        activity.binding.frame.setLayoutParams(params)
        activity.binding.contentText.layoutParams.width = activity.frameWidth

        activity.refreshPreview(resultSrc.value as String, wordStore.value as String, true)
        activity.plainText = wordStore.value as String
    }

}
