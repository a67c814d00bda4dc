package app.theme

import com.google.gson.annotations.SerializedName

/**
 * A category of quote packs, as a pack's content.json or the resource server describes it.
 */
class ThemeGroup(@SerializedName("name")
                 val name: String,
                 @SerializedName("thumb")
                 val thumb: String,
                 @SerializedName("items")
                 val items: List<ThemeItem>,
                 @SerializedName("lockType")
                 var lockType: Int,
                 @SerializedName("version")
                 val version: String,
                 @SerializedName("path")
                 var path: String)
