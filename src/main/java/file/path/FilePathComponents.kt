/*
 * Pairs a root File with its segment Files; size counts segments only, never the root.
 */
package file.path

import java.io.File

data class FilePathComponents(
    val root: File,
    val segments: List<File>
) {
    /** 元素数量 */
    fun size(): Int {
        return segments.size
    }
}
