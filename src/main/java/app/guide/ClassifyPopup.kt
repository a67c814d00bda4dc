/*
 * Holds the category picker's callback, which receives the tapped pack together with its category.
 */
package app.guide

import app.theme.ThemeGroup
import app.theme.ThemeItem

object ClassifyPopup {
    /** A tap on a quote pack (item) of a category (group) in the category picker. */
    interface ItemClickListener {
        fun onItemClick(group: ThemeGroup, category: ThemeItem)
    }
}
