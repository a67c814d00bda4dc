/*
 * Layer data that pairs an id and a type string with an IAeTextView.
 */
package com.calnonex.component.base.component.text

import component.ILayerData

interface IAeTextLayerData : ILayerData {
    val id: String
    val view: IAeTextView
    val type: String
}
