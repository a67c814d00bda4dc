/*
 * Gets the share-target list from the main view model, passing false; LoadShareItemsCoroutine runs
 * it on IO.
 */
package app.actions

import app.theme.ShareItem
import quote.motivation.affirm.MainActivity

class ShareItemListCoroutine(
    private val activity: MainActivity
) {
    suspend fun run(): List<ShareItem> {
        val shareItems = activity.getMainViewModel().getShareItems(activity, false)
        return shareItems
    }
}
