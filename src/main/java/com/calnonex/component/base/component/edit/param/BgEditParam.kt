/*
 * Holds background replacement parameters. segmentBitmap is optional and is null after
 * construction.
 */
package com.calnonex.component.base.component.edit.param

import android.content.Context
import android.graphics.Bitmap

class BgEditParam(
    override var inputBitmap: Bitmap,
    override var context: Context,
    override var taskUid: String?,
    override var layerId: String
) : IBmpEditParam {

    var segmentBitmap: Bitmap? = null
}
