/*
 * Builds a readable name for a resource id, in the form @package:type/entry, @type/entry, or a hex
 * form when there are no Resources.
 */
package resources

import android.content.res.Resources

@Throws(Resources.NotFoundException::class)
fun getResourceName(resources: Resources?, id: Int): String {
    if (resources == null) {
        // For example, id 0x7F010005 gives #7f010005.
        return "#" + Integer.toHexString(id)
    }

    val packageName: String
    val delim: String

    // 0x7F 是应用自身的资源包，不带包名前缀
    when (id ushr 24 and 0xFF) {
        0x7F -> {
            packageName = ""
            delim = ""
        }
        else -> {
            packageName = resources.getResourcePackageName(id)
            delim = ":"
        }
    }

    val type = resources.getResourceTypeName(id)
    val entry = resources.getResourceEntryName(id)

    // The extra 2 in the capacity covers '@' and '/'.
    return StringBuilder(packageName.length + type.length + entry.length + delim.length + 2)
        .append('@')
        .append(packageName)
        .append(delim)
        .append(type)
        .append('/')
        .append(entry)
        .toString()
}
