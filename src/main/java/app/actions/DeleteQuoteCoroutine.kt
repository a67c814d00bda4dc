package app.actions

import home.content.CtItem
import kotlinx.coroutines.delay
import quote.motivation.affirm.MainActivity

class DeleteQuoteCoroutine(
    private val items: MutableList<CtItem>,
    private val quote: CtItem?,
    private val activity: MainActivity,
    private val index: Int
) {
    suspend fun run() {
        // Waits 200 ms so the pager's smooth scroll to the next page can play before the item is
        // removed.
        delay(200L)
        items.remove(quote)
        // Throws if quote is null; the database delete goes before the list update.
        activity.getMainViewModel().deleteData(quote!!)
        // Submits the list without the quote, then settles the pager on index without animation.
        activity.homeAdapter.submitList(
            items, ScrollRunnable(activity, index)
        )
    }
}
