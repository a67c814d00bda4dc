/*
 * Logs a history_id_click event with the item's text id, or an empty string if any link is null,
 * then has the hosting HistoryActivity finish with the item and false.
 */
package app.history

import app.core.EventTracker
import home.content.CtItem
import quote.motivation.affirm.history.HistoryActivity

class HistoryItemClickListener2(private val fragment: HistoryDefaultFragment) : HistorySelectListener {
    override fun onItemSelected(position: Int, qItem: CtItem?) {
        EventTracker.logEventParam("history_id_click", "id", qItem?.textItem?.id?: "")
        (fragment.context as HistoryActivity).finishWithResult(qItem, false)
    }
}
