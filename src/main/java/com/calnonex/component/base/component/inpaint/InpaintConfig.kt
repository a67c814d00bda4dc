/*
 * Mutable IInpaintConfig holder; each field is a constructor var that callers can reassign.
 */
package com.calnonex.component.base.component.inpaint

import android.content.Context

class InpaintConfig(
    override var context: Context,
    override var paintColor: Int,
    override var coverColor: Int,
    override var maskColor: Int,
    override var paintSize: Float
) : IInpaintConfig
