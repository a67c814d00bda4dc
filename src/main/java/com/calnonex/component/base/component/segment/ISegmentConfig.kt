/*
 * Segmentation settings; every property is mutable except segmentHost, which is read-only.
 */
package com.calnonex.component.base.component.segment

import android.content.Context

interface ISegmentConfig {
    var route: Int

    var context: Context

    var paintColor: Int

    var coverColor: Int

    var maskColor: Int

    var paintSize: Float

    val segmentHost:String

    var ksize:Int
}
