/*
 * Holds the Gson-mapped top-level JSON. Theme entries stay untyped, while quotations bind to
 * Quotation and groups bind to Group records.
 */
package app.theme

import com.calnonex.component.base.component.res.news.Group
import com.google.gson.annotations.SerializedName

data class Config(@SerializedName("themes")
                  val themes: List<Any>,
                  @SerializedName("quotations")
                  val quotations: List<Quotation>,
                  @SerializedName("groups")
                  val groups: List<Group>) {
    override fun toString(): String {
        return "IConfig(themes=$themes, quotations=$quotations, groups=$groups)"
    }
}
