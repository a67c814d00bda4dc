/*
 * Parcelable set of Boolean flags, one for each text property: font, size, color, alignment,
 * letter spacing and line spacing.
 */
package com.calnonex.component.base.component.text

import android.os.Parcelable

interface ITextModifiedConfig : Parcelable {
    var textFont:Boolean
    var textSize:Boolean
    var textColor:Boolean
    var textAlignment:Boolean
    var textLetterSpace:Boolean
    var textLineSpace:Boolean
}
