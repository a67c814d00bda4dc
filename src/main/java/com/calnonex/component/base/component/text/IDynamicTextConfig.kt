/*
 * Describes one dynamic text layer element as a mutable, parcelable set of settings. It holds the
 * text and its styling, logo placement, box geometry against a parent size, a start time and
 * duration, and effect source flags. Colors, alignment and paint style are kept as strings, and
 * the text transform is kept as a FloatArray. clone returns another IDynamicTextConfig of the same
 * type.
 */
package com.calnonex.component.base.component.text

import android.graphics.PointF
import android.os.Parcelable
import com.calnonex.component.base.component.ILayerElement

interface IDynamicTextConfig : ILayerElement, Parcelable {
    fun clone(): IDynamicTextConfig

    var texture: String?
    var text: String?

    var textLineSpacing: Float

    var textLetterSpacing: Float

    var textAlignment: String
    var textGroupIndex: String?
    var textSize: Float
    var textFont: String?
    var textColor: String?
    var textShadowDx: Float
    var textShadowDy: Float
    var textShadowRadius: Float
    var textShadowColor: String?
    var textStrokeWidth: Float
    var textFontPath: String?
    var textPaintStyle: String
    /**
     * This is the same FloatArray form that the views' setTextMatrix takes.
     */
    var textMatrixValue: FloatArray

    var logoPath: String?
    var logoLocation: String?
    var textWidth: Int
    var logoScale: Float
    var path: String
    var centerPointF: PointF
    var boxSize: PointF
    var textRotation: Float
    var parentWidth: Int
    var parentHeight: Int
    var startTime: Long
    var duration: Long

    var effectName: String
    var effectPath: String
    var useEffectInfo: Boolean
    var needDecrypt: Boolean
    var  isFromEditor:Boolean
    var  isNeedUpdateMediaInfo:Boolean
    var logoJsonPath: String
    var isOldMyStory: Boolean

    var logoGroupIndex: String
    var logoEnginePath: String
    var engineTextSize: Float
}
