/*
 * setShowName can change showName after parsing, while the other constructor values stay fixed.
 * path and isBuiltIn are plain mutable properties outside the constructor.
 */
package app.theme

import com.google.gson.annotations.SerializedName

/**
 * A quote pack: its name, the category it is shown under, the theme its quotes use, whether it is
 * locked (0 is free) and its quotes.
 */
class ThemeItem(@SerializedName("name")
                val name: String,
                @SerializedName("showName")
                private var showName: String,
                @SerializedName("themeName")
                val themeName: String,
                @SerializedName("lockType")
                val lockType: Int,
                @SerializedName("contents")
                val contents: List<TextItem>) {
    /** The pack's preview image. */
    var path: String? = null

    /** Bundled with the app rather than downloaded. */
    var isBuiltIn = false

    /**
     * Written out by hand because Kotlin generates no public accessors for a private property.
     */
    fun getShowName(): String = showName

    fun setShowName(showName: String) {
        this.showName = showName
    }
}
