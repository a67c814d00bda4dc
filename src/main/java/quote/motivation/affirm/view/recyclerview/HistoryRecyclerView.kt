/*
 * This RecyclerView paints a rounded rectangle under its items. Its radius, top margin and paint
 * are each resolved lazily on first use.
 */
package quote.motivation.affirm.view.recyclerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.drawing.MarginSupplier
import app.drawing.PaintFactory
import app.drawing.RadiusSupplier

class HistoryRecyclerView(context: Context, attr: AttributeSet?) : RecyclerView(context, attr, 0) {
    val bgRect = RectF()
    private val bgRadius: Float by lazy(RadiusSupplier(this))
    private val bgMargin: Float by lazy(MarginSupplier(this))
    private val bgPaint: Paint by lazy(PaintFactory.instance)

    init {
        // 需要绘制圆角背景，关闭 willNotDraw 以便调用 onDraw
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The rectangle stays empty until the first changed layout, so nothing is drawn before
        // then. Children draw after onDraw, so it lies behind them.
        if(!bgRect.isEmpty) {
            with(canvas) {
                canvas.save()
                val x = bgRadius
                drawRoundRect(bgRect, x,x, bgPaint)
                canvas.restore()
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed) {
            // Spans the full width and runs from bgMargin down to the bottom, updated only when
            // the bounds change.
            bgRect.set(0f, bgMargin, width.toFloat(), height.toFloat())
        }
    }

}
