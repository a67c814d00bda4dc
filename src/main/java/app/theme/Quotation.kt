/*
 * Gson-mapped record for one quotation entry: its content path, thumbnail image, string id and
 * integer lock type, read from the JSON keys shown.
 */
package app.theme

import com.google.gson.annotations.SerializedName

data class Quotation(@SerializedName("path")
              val path: String,
              @SerializedName("thumbImage")
              val thumbImage: String,
              @SerializedName("id")
              val id: String,
              @SerializedName("lockType")
              val lockType: Int) {
    override fun toString(): String {
        return "QuotationsItem(path=$path, thumbImage=$thumbImage, id=$id, lockType=$lockType)"
    }
}
