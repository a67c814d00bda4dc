/*
 * Exposes a view's layout width as a property; each assignment also requests a new layout.
 */
package quote.motivation.affirm.view

import android.view.View

class ViewWrapper(private val target: View) {
    var trueWidth: Int
        get() = target.layoutParams.width
        set(width) {
            target.layoutParams.width = width
            target.requestLayout()
        }

}
