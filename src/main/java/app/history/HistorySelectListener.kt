/*
 * Reports a selected history position; its item may be null.
 */
package app.history

import home.content.CtItem

interface HistorySelectListener {
    fun onItemSelected(position: Int, item: CtItem?)
}
