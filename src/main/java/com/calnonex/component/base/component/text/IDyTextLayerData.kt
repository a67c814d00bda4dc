/*
 * Layer data that pairs an id and a type string with an IDynamicTextView.
 */
package com.calnonex.component.base.component.text

import component.ILayerData

interface IDyTextLayerData : ILayerData {
    val id: String
    val view: IDynamicTextView
    val type: String
}
