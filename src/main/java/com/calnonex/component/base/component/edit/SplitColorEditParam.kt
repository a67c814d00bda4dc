/*
 * Holds split-color settings: a path, a strength, and angle, color and spread values.
 */
package com.calnonex.component.base.component.edit

data class SplitColorEditParam(
    val path: String,
    val strength: Float,
    val scAngle: Float, val scColor: Float, val scSpread: Float
)
