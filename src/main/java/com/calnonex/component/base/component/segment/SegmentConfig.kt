/*
 * Implements ISegmentConfig with values supplied through the constructor.
 */
package com.calnonex.component.base.component.segment

import android.content.Context

class SegmentConfig(
    override var context: Context,
    override var paintColor: Int,
    override var coverColor: Int,
    override var maskColor:Int,
    override var paintSize: Float,
    override val segmentHost:String,
    override var ksize: Int) : ISegmentConfig {
    /**
     * Not a constructor parameter, so it starts at 0 until assigned.
     */
    override var route: Int = 0
}
