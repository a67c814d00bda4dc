/*
 * Enumerates cell view kinds, each carrying a mutable viewType string.
 */
package com.calnonex.component.base.component.static_edit

enum class CellTypeEnum(var viewType: String) {
    FRONT("front"),
    BG("background"),
    FLOAT("float"),
    STATIC("static"),
    COPY("copy"),
    DYTEXT("dyText")
}
