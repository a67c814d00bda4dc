/*
 * A Parcelable edit parameter that exposes a mutable nativeId.
 */
package com.cydelor.component.videoeditor.param

import android.os.Parcelable

interface IEditParam : Parcelable {
    var nativeId: Int
}
