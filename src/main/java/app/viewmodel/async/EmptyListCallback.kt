/*
 * Ignores the incoming string and forwards null to the wrapped theme-list callback.
 */
package app.viewmodel.async

import app.theme.Theme

class EmptyListCallback(
    private val callback: (List<Theme>?) -> Unit
) : (String) -> Unit {
    override fun invoke(p1: String) {
        callback(null)
    }
}
