package util

import app.theme.ThemeGroup
import home.content.CtItem

/**
 * One row per quote of each pack: the category is the name the pack is shown under, the group is
 * the pack, the id is the quote's id, and a quote is locked when its pack or its group is.
 */
fun List<ThemeGroup>.toCtItems(): List<CtItem> = flatMap { group ->
    group.items.flatMap { item ->
        item.contents.map { text ->
            CtItem(item.getShowName(), item.themeName, item.themeName, text, maxOf(group.lockType, item.lockType),
                item.name, text.id.toInt())
        }
    }
}
