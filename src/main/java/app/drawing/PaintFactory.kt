/*
 * Each call of instance builds a new anti-aliased white Paint, so callers never share one.
 */
package app.drawing

import android.graphics.Color
import android.graphics.Paint

/**
 * Paint of HistoryRecyclerView's background: solid white, like the list rows.
 */
object PaintFactory {
    val instance: () -> Paint = { Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE } }
}
