/*
 * Holds the context, colors and paint size an inpaint component takes.
 */
package com.calnonex.component.base.component.inpaint

import android.content.Context

interface IInpaintConfig {
    var context: Context
    var paintColor: Int
    var coverColor: Int
    var maskColor: Int
    var paintSize: Float
}
