/*
 * Carries the shared bitmap-edit inputs plus ST settings, which mirror same-named IBaseEditParam
 * fields as plain defaults.
 */
package com.calnonex.component.base.component.edit.param

import android.content.Context
import android.graphics.Bitmap

class STEditParam(inputBitmap: Bitmap, context: Context, taskUid: String?, layerId: String) :
    IBmpEditParam {
    override var inputBitmap: Bitmap = inputBitmap
    override var context: Context = context
    override var taskUid: String? = taskUid
    override var layerId: String = layerId
    var ifBarbieFace = false
    var ifAgeParse = false
    var stType: String = ""
    var stName: String = ""
    var gender: String = ""
    var age: String = ""
    var emotion: String = ""
    /**
     * Unlike the other two flags here, this one starts true.
     */
    var isGlobalCartoon: Boolean = true
    var modId: String = ""
}
