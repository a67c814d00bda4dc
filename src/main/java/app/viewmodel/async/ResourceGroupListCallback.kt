/*
 * Forwards a resource group list to the wrapped callback, turning both a null list and an empty
 * list into null so the receiver checks only one case.
 */
package app.viewmodel.async

import com.calnonex.component.base.component.res.ResourceGroup

class ResourceGroupListCallback(
    private val callback: (List<ResourceGroup>?) -> Unit
) : (List<ResourceGroup>?) -> Unit {

    override fun invoke(resourceGroupList: List<ResourceGroup>?) {
        if (resourceGroupList != null && resourceGroupList.isNotEmpty()) {
            callback(resourceGroupList)
        } else {
            callback(null)
        }
    }
}
