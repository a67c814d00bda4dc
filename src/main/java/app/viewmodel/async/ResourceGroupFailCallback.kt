/*
 * Adapts an error-message callback to a group-list callback by ignoring the message and passing
 * null.
 */
package app.viewmodel.async

import com.calnonex.component.base.component.res.ResourceGroup

class ResourceGroupFailCallback(
    private val callback: (List<ResourceGroup>?) -> Unit
) : (String) -> Unit {

    override fun invoke(message: String) {
        callback(null)
    }
}
