/*
 * Loads share items via ShareItemListCoroutine on the IO dispatcher, then submits them to
 * classifyAdapter on the calling coroutine's dispatcher.
 */
package app.actions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import quote.motivation.affirm.MainActivity

class LoadShareItemsCoroutine(
    private val activity: MainActivity
) {
    suspend fun run() {
        val shareItems =
            withContext(Dispatchers.IO) {
                ShareItemListCoroutine(activity).run()
            }
        activity.classifyAdapter.submitList(shareItems)
    }
}
