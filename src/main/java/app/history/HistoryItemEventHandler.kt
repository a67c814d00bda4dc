/*
 * Routes history row events to HistoryActivity. A click logs the item's text id, or an empty
 * string when it is null, and finishes with that item. The action opens the self-quote editor for
 * it.
 */
package app.history

import home.content.CtItem
import app.core.EventTracker
import quote.motivation.affirm.history.HistoryActivity

class HistoryItemEventHandler(private val selfQuoteFragment:HistorySelfQuoteFragment) : HistoryItemListener {
    override fun onItemClick(position: Int, item : CtItem) {
            EventTracker.logEventParam("history_id_click","id",item.textItem.id?:"")
            val historyActivity = (selfQuoteFragment.context) as HistoryActivity
            historyActivity.finishWithResult(item,true)
    }

    override fun onItemAction(position: Int, item : CtItem) {
        val historyActivity = (selfQuoteFragment.context) as HistoryActivity
        historyActivity.launchSelfQuote(item)

    }
}
