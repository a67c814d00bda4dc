/*
 * Declares the internal abstract base for bitmap edit operations, with one method per edit type,
 * each taking its own parameter class. Crop, flip and frame take no callback. Every other
 * operation returns its output through a callback whose arguments are all nullable, so callers
 * must handle null. Some callbacks also carry an error message or a filter path.
 */
package com.calnonex.component.base.component.edit

import android.graphics.Bitmap
import com.lanrovo.compoent.cloudalgo.common.CloudAlgoResult
import com.lanrovo.videosegment.video.codec.SegmentResult
import com.calnonex.component.base.component.edit.param.BgEditParam
import com.calnonex.component.base.component.edit.param.BokehEditParam
import com.calnonex.component.base.component.edit.param.CropEditParam
import com.calnonex.component.base.component.edit.param.CutoutEditParam
import com.calnonex.component.base.component.edit.param.DoubleExposureParam
import com.calnonex.component.base.component.edit.param.FilterEditParam
import com.calnonex.component.base.component.edit.param.FlipEditParam
import com.calnonex.component.base.component.edit.param.FrameEditParam
import com.calnonex.component.base.component.edit.param.STEditParam
import com.calnonex.component.base.component.edit.param.StrokeEditParam
import com.calnonex.component.base.component.edit.param.VideoSegmentEditParam

/**
 * @desc 处理编辑操作
 */
internal abstract class AbsBmpEdit {

    /**
     * These three methods return Unit, and nothing in this contract reports their outcome.
     */
    abstract fun doCrop(param: CropEditParam)
    abstract fun doFlip(param: FlipEditParam)
    abstract fun doFrame(param: FrameEditParam)
    /**
     * The callback returns the filtered bitmap together with a filter path, and both may be null.
     */
    abstract fun doFilter(param: FilterEditParam, callback: (resource: Bitmap?, filterPath: String?) -> Unit)
    abstract fun doBoken(param: BokehEditParam, callback: (resource: Bitmap?, errorMsg: String?) -> Unit)
    abstract fun doDoubleExposure(param: DoubleExposureParam, callback: (resource: Bitmap?, errorMsg: String?) -> Unit)
    abstract fun doStroke(param: StrokeEditParam, callback: (resource: Bitmap?, errorMsg: String?) -> Unit)
    abstract fun doST(param: STEditParam, callback: (resource: Bitmap?) -> Unit)
    /**
     * This callback returns both a source bitmap and a result bitmap.
     */
    abstract fun doBgReplace(param: BgEditParam, callback: (source: Bitmap?, resource: Bitmap?) -> Unit)
    /**
     * This operation returns a SegmentResult instead of a bitmap.
     */
    abstract fun doVideoSegment(param: VideoSegmentEditParam, callback: (resource: SegmentResult?) -> Unit)
    /**
     * The callback returns mask, source and display bitmaps plus a CloudAlgoResult, and all of
     * them may be null.
     */
    abstract fun doCutout(
        param: CutoutEditParam, callback: (
            resMaskBitmap: Bitmap?,
            resSrcBitmap: Bitmap?,
            showBitmap: Bitmap?,
            assetResult: CloudAlgoResult?
        ) -> Unit
    )
}
