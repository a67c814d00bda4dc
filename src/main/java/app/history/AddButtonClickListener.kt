/*
 * Handles the add button by opening the self-quote screen through HistoryActivity with no item,
 * ignoring a click that counts as double.
 */
package app.history

import android.view.View
import quote.motivation.affirm.history.HistoryActivity

class AddButtonClickListener(private val selfQuoteFragment: HistorySelfQuoteFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val historyActivity = (selfQuoteFragment.context) as HistoryActivity
        if (!historyActivity.isDoubleClick()) {
            historyActivity.launchSelfQuote(null)
        }
    }
}
