/*
 * Declares one mutable bag of edit settings covering filter, bokeh, blur, background, stroke,
 * segmentation, double exposure and mask work, mostly as paths, bitmaps, strengths and flags. An
 * implementation holds all of them at once, so one object can describe several kinds of edit
 * together. Narrower interfaces such as IFilterEditParam re-declare subsets of these same
 * properties.
 */
package com.calnonex.component.base.component.edit.param

import android.graphics.Bitmap
import com.cydelor.facesegment.FaceSegmentView
import com.calnonex.component.base.component.segment.KSizeLevel
import com.calnonex.component.base.component.static_edit.ActionType
import com.calnonex.component.base.component.stroke.StrokeType

interface IBaseEditParam {
    /**
     * Has no default body, so each implementation chooses how deep the copy goes; callers cannot
     * assume the Bitmap fields are duplicated.
     */
    fun copy(): IBaseEditParam

    var maskColor: Int
    var p2: Bitmap?
    var filterP2Path: String
    var filterPath: String
    var filterStrength: Float
    var p2_1: Bitmap?
    var filterP2_1Path: String
    var isNeedDecryt: Boolean

    var bokehP2Path: String
    var bokehStrength: Float
    var bokehType: FaceSegmentView.BokehType

    var bokehP2_1Path: String

    var blurStrength: Float
    var blurType: FaceSegmentView.BokehType
    var blurP2_1Path: String

    var bgBmp: Bitmap?
    var bgPath: String
    var bgP2Path: String
    var bgP2_1Path: String

    var strokeWith: Float
    var strokeType: StrokeType
    var strokeRes: String
    var strokeScale: Float
    var strokeSelectedIndex: Int
    var strokeOutLine: String
    var strokeBmp: Bitmap?
    var strokeBmpPath: String
    var strokeOutWith: Float
    var isGlobalCartoon: Boolean

    var enginePath: String
    var isFaceSegment: Boolean
    var isSkySegment: Boolean
    var isDefaultDoubleExposure: Boolean
    var isDefaultStroke: Boolean
    var stType: String
    var stName: String
    var stP2Path: String
    var stP2_1Path: String
    var gender: String
    var age: String
    var emotion: String
    var modId: String

    /**
     * This is the only declared method that takes an argument. Implementations choose which stored
     * path to return for each ActionType.
     */
    fun getP2_1Path(actionType: ActionType): String

    /**
     * These three are nullable, unlike the other Float settings, so an unset value can be told
     * apart from zero.
     */
    var scAngle: Float?
    var scColor: Float?
    var scSpread: Float?
    var scFilterPath: String
    var scStrength: Float
    var scP2_1Path: String
    var isSCNeedDecryt: Boolean

    var inputBmpPath: String
    var ksizeLevel: KSizeLevel


    /**
     * Nullable, so an implementation can leave the matrix absent, and this interface fixes no
     * length for it.
     */
    var doubleExposureMat: FloatArray?
    var doubleExposurePath: String
    var doubleExposureStrength: Float
    var doubleExposureP2_1Path: String
    var doubleExposureFilterPath: String

    var maskPath: String
    var maskBmp: Bitmap?

    var orgmaskPath: String
    var rootPath: String
    var uiP2_1: Bitmap?
    var p2Path: String
    var p2_1Path: String

    var maskChanged: Boolean
    var faceMaskPath: String
    var skyMaskPath: String
    var videoSegmentP2_1Path: String
    var ifBarbieFace: Boolean
    var ifAgeParse: Boolean

    /**
     * Declared with no default body, so every implementation must supply it.
     */
    fun releaseBmp()
}
