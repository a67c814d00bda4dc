/*
 * Stroke settings as an interface plus an abstract Builder that a concrete class completes by
 * implementing build(). Every setter stores its value and returns the Builder, so calls can be
 * chained before build().
 */
package com.calnonex.component.base.component.stroke

import android.graphics.Bitmap
import android.graphics.Paint

interface IStrokeConfig {
    var paint: Paint
    var maskBitmap: Bitmap
    var strokeType: StrokeType
    var strokeWidth: Float
    var scale: Float
    var strokeTexture: Bitmap
    var strokeColor: Int?
    var outWidth: Float?

    abstract class Builder(private var maskBitmap: Bitmap) {
        // Stays null until setPaint is called. build() has to produce a non-null Paint anyway,
        // because IStrokeConfig.paint is not nullable.
        var paint: Paint? = null
        // Can be null, and setStrokeTexture accepts null, while the config's strokeTexture is
        // non-null.
        var strokeTexture: Bitmap? = null
        var strokeType: StrokeType = StrokeType.NONE
        // A plain Int defaulting to -1, whereas the config's strokeColor is Int?.
        var strokeColor: Int = -1
        // When their setters are not called, width 10 and scale 1 apply.
        var strokeWidth: Float = 10f
        var scale: Float = 1f
        // Stays null unless setOutWidth is called, which matches the config's nullable outWidth.
        var outWidth: Float? = null

        fun setPaint(paint: Paint): Builder {
            this.paint = paint
            return this
        }

        fun setStrokeType(strokeType: StrokeType): Builder {
            this.strokeType = strokeType
            return this
        }

        fun setStrokeWidth(strokeWidth: Float): Builder {
            this.strokeWidth = strokeWidth
            return this
        }

        fun setStrokeTexture(strokeTexture: Bitmap?): Builder {
            this.strokeTexture = strokeTexture
            return this
        }

        fun setStrokeColor(strokeColor: Int): Builder {
            this.strokeColor = strokeColor
            return this
        }

        fun setScale(scale: Float): Builder {
            this.scale = scale
            return this
        }

        fun setOutWidth(outWidth: Float): Builder {
            this.outWidth = outWidth
            return this
        }

        abstract fun build(): IStrokeConfig
    }

}
