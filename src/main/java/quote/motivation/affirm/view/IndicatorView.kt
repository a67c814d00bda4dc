/*
 * Draws a row of dots with the dot at currentIndex in the selected colour and the rest in the
 * normal colour. It starts with five dots and the first one selected; colours come from styled
 * attributes, falling back to light gray and white. Positions are recomputed on every draw from
 * the current width and height, so the row stays centred after resizing. setTotalIndex and
 * setCurrentIndex change the state and ask for a redraw.
 */
package quote.motivation.affirm.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import quote.motivation.affirm.R

class IndicatorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var selectedColor: Int = 0
    private var normalColor: Int = 0
    private var centerX = 0

    private var startX = 0
    private var defaultCount = 5
    private var totalCount = 0
    private var currentIndex = 0
    private var dotSpacing = 40

    private var selectedY = 0
    private var normalY = 0
    private var normalRadius = 6
    private var selectedRadius = 6

    private val dotBounds = RectF()
    private val paint = Paint()

    init {
        val typeArray = context!!.theme.obtainStyledAttributes(
            attrs,
            R.styleable.IndicatorView, defStyleAttr, 0
        )
        // The selected and the normal dot colors.
        selectedColor = typeArray.getColor(R.styleable.IndicatorView_indicatorSelectedColor, Color.LTGRAY)
        normalColor = typeArray.getColor(R.styleable.IndicatorView_indicatorNormalColor, Color.WHITE)
        typeArray.recycle()
        totalCount = defaultCount
        currentIndex = 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        centerX = width / 2
        // Top edge of each dot so that its centre sits on the vertical middle: height 40 and
        // radius 6 give 14, with the bottom at 26.
        selectedY = height / 2 - selectedRadius
        normalY = height / 2 - normalRadius
        // Center the row of dots horizontally
        startX = if (totalCount % 2 == 0) {
            centerX - (0.5 * (totalCount - 1) * dotSpacing).toInt()
        } else {
            centerX - totalCount / 2 * dotSpacing
        }
        paint.isAntiAlias = true
        paint.color = normalColor
        // A local copy is advanced in the loop, so the field keeps the first dot's centre.
        var startX = startX
        for (i in 0 until totalCount) {
            if (i == currentIndex) {
                paint.color = selectedColor
                dotBounds.set(
                    (startX - selectedRadius).toFloat(),
                    selectedY.toFloat(),
                    (startX + selectedRadius).toFloat(),
                    (selectedY + selectedRadius * 2).toFloat()
                )
            } else {
                dotBounds.set(
                    (startX - normalRadius).toFloat(),
                    normalY.toFloat(),
                    (startX + normalRadius).toFloat(),
                    (normalY + normalRadius * 2).toFloat()
                )
            }
            canvas.drawOval(dotBounds, paint)
            // Puts the normal colour back after the selected dot so the later dots are drawn
            // normal.
            if (paint.color == selectedColor) {
                paint.color = normalColor
            }
            startX += dotSpacing
        }
    }

    /**
     * No range check: an index outside 0 until totalCount leaves no dot highlighted.
     */
    fun setCurrentIndex(index: Int) {
        currentIndex = index
        invalidate()
    }

    /**
     * Counts below 1 are ignored. When shrinking and the selected index equals the new count, it
     * moves to the last dot: five dots at index 3, then setTotalIndex(3), gives index 2.
     */
    fun setTotalIndex(count: Int) {
        val leastCount = 1
        if (count < leastCount) {
            return
        }
        if (count < totalCount && currentIndex == count) {
            currentIndex = count - 1
        }
        totalCount = count
        invalidate()
    }
}
