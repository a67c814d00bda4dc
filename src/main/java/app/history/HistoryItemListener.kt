/*
 * A row's two callbacks: a plain click and a secondary action.
 */
package app.history

import home.content.CtItem

interface HistoryItemListener {
    fun onItemClick(position: Int, item: CtItem)
    fun onItemAction(position: Int, item: CtItem)
}
