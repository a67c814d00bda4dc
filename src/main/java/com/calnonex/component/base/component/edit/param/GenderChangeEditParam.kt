/*
 * Holds an input bitmap, a context, a nullable taskUid and a layerId as an IBmpEditParam.
 */
package com.calnonex.component.base.component.edit.param

import android.content.Context
import android.graphics.Bitmap

class GenderChangeEditParam(
    override var inputBitmap: Bitmap,
    override var context: Context,

    override var taskUid: String?,
    override var layerId: String
) : IBmpEditParam {
    /**
     * These three strings are not constructor parameters and stay empty until set.
     */
    var genderChangeEmotion = ""
    var genderChangeGender = ""
    var genderChangeName = ""
}
