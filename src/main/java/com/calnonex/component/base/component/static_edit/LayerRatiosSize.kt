/*
 * Immutable value that pairs a layer id with an integer width and height.
 */
package com.calnonex.component.base.component.static_edit

data class LayerRatiosSize(val layerId: String,val with:Int,val height:Int)
