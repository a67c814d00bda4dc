/*
 * Component contract that is also a BitmapPoolProvider and opens a scan-code page from an
 * activity.
 */
package com.calnonex.component.base.component.test

import android.app.Activity
import app.component.BitmapPoolProvider

interface ITestComponent : BitmapPoolProvider {
    fun openScanCodePage(activity : Activity)
}
