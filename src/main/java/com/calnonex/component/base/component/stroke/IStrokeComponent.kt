/*
 * Contract for a stroke-rendering component that extends BitmapPoolProvider. Both
 * getStrokeWithoutUI overloads hand back a nullable Bitmap through resultBlock. One takes a
 * StrokeEditParam, and the other takes a bitmap with a Context, folder path and name prefix. Each
 * strokeWith method takes one new value, and getStrokeResult returns a Bitmap that may be null.
 */
package com.calnonex.component.base.component.stroke

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import app.component.BitmapPoolProvider
import com.calnonex.component.base.component.edit.param.StrokeEditParam

interface IStrokeComponent : BitmapPoolProvider {

    fun getStrokeWithoutUI(param: StrokeEditParam, resultBlock: (bitmap: Bitmap?) -> Unit)

    fun getStrokeWithoutUI(bitmap: Bitmap, context: Context, folderPath: String, strokePreName: String, resultBlock: (bitmap: Bitmap?) -> Unit)

    fun setStrokeConfig(config: IStrokeConfig)

    fun setStrokeCallback(callback: IStrokeCallback)

    fun getStrokeResult(): Bitmap?

    fun strokeWithNewType(type: StrokeType)

    fun strokeWithNewPaint(paint: Paint)

    fun strokeWithNewMask(bitmap: Bitmap)

    fun strokeWithNewStrokeWidth(strokeWidth: Float)

    fun strokeWithTexture(context: Context, path: String)

    fun strokeWithTexture(bitmap: Bitmap)

    fun strokeWithNewColor(colorId: Int)

    fun clearRes()

}
