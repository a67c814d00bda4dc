/*
 * Describes one text layer element as a mutable, parcelable set of settings. It holds the text and
 * its styling, with colors, alignment and paint style kept as strings. It also holds logo
 * placement, geometry measured against a parent of parentWidth by parentHeight, a time window from
 * startTime over duration, and effect flags. It declares the same members as IDynamicTextConfig,
 * but it is a separate type, so one cannot be passed where the other is expected.
 */
package com.calnonex.component.base.component.text

import android.graphics.PointF
import android.os.Parcelable
import com.calnonex.component.base.component.ILayerElement

interface IAeTextConfig : ILayerElement, Parcelable {
    fun clone(): IAeTextConfig

    var logoGroupIndex: String
    var logoEnginePath: String
    var engineTextSize: Float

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
}
