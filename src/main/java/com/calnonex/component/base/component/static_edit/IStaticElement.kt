/*
 * Describes an image element bound to a template layer, holding view and canvas sizes, crop data,
 * image, stroke and mask paths, face and pose results, pivot and background colour; it is
 * Parcelable and copyable. isFloatLayer decides floating status only from the layer's type, its
 * editable flag and its reference types.
 */
package com.calnonex.component.base.component.static_edit

import android.graphics.RectF
import android.os.Parcelable
import com.cydelor.posedetect.PoseInfo
import com.cydelor.rttracker.RTResultFace
import com.calnonex.component.base.component.ILayerElement
import com.calnonex.component.base.component.static_edit.icellview.ILayer
import com.calnonex.component.base.component.static_edit.icellview.IRef

interface IStaticElement : ILayerElement, Parcelable {


    fun isFloatLayer(): Boolean {
        // layer!! throws when layer is null, so layer must be set before this call; the ?. calls
        // after it then never meet null.
        if (layer!!.type == "image" && layer?.editable == 1) {
            var isFloatLayer = true
            val refs: List<IRef>? = layer?.refs
            // 所有引用都是转场或浮动缩放时才是浮层
            if (refs != null && refs.size > 0) {
                // A ref that lacks all three prefixes clears the flag, and no later ref sets it
                // back: refs transition_in and floating_scale_x keep true, while adding a mask ref
                // gives false.
                for (ref in refs) {
                    if (!ref.type.startsWith("transition")
                            && !ref.type.startsWith("floating_scale_x")
                            && !ref.type.startsWith("floating_scale_y")) {
                        isFloatLayer = false
                    }
                }
            }
            return isFloatLayer
        }
        return false
    }

    var subType: String

    var layer: ILayer?


    var viewWidth: Int
    // imageview 宽
    var viewHeight: Int
    // imageview 高

    var canvasWidth: Int// 画布宽

    var blend:Int
    var aspectRatio: Float

    var layerPath: String

    var localImageTargetPath: String
    // crop 后图片保存路径

    var localImageSrcPath: String
    // 原图

    var cropArea: RectF?
    // crop 区域


    var lastParentWidth: Int
    // 之前的父布局宽

    var lastLocationConstraint: RectF

    var isRefOtherCell: Boolean


    var rtResultFace: RTResultFace

    var poseInfoArray: Array<PoseInfo>

    // 画面 背景色
    var bgColor: Int

    var pivotX: Float

    var pivotY: Float

    var engineImgPath: String

    var myStoryBitmapPath: String

    var myStoryP2_1Path: String

    var strokeImgPath: String

    var cutoutMaskPath: String

    var imageName: String

    var editbale:Int

    fun copy(): IStaticElement
}
