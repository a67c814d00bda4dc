/*
 * Data class for stroke settings. strokeType is an Int like StrokeType.value, and every field
 * except rootPath is nullable.
 */
package com.calnonex.component.base.component.stroke

data class StrokeResultInfo(
    var strokeType: Int?,
    var strokeWidth: Float?,
    var isUseDefaultStroke: Boolean?,
    var strokeRes: String?,
    var strokeResIndex: Int?,
    var strokeScale: Float? = 1f,
    var strokeOutWith: Float? = 0f,
    var strokeOutLine: String? = "",
    var rootPath: String = ""
)
