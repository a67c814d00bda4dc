/*
 * Reports the decor view's cutout to a listener once the window insets can be read.
 */
package notch

import android.graphics.Rect
import android.os.Build
import android.view.View

/**
 * Posted on the attached decor view (API 28+): reads its display cutout and tells the listener;
 * the start rect spans the safe top inset, the top rect is the cutout's first bounding rect.
 */
class StatusBarRunnable(
    private val manager: StatusBarManager,
    private val decorView: View,
    private val listener: StatusBarManager.Listener
) : Runnable {
    override fun run() {
        // displayCutout exists only from API 28, so earlier devices return without telling the
        // listener anything.
        if (Build.VERSION.SDK_INT < 28) return
        // rootWindowInsets is null until the view is attached, and the listener then hears the
        // same as "no cutout".
        val cutout = decorView.rootWindowInsets?.displayCutout
        if (cutout == null) {
            listener.onInsetsChanged(false, null, null)
        } else {
            listener.onInsetsChanged(true, Rect(0, 0, 0, cutout.safeInsetTop), cutout.boundingRects.firstOrNull())
        }
    }
}
