/*
 * Works out, once when the object is built, whether a float resource has an above layer, a below
 * layer or both. The init block stores the result of checkSourceType in sourceType, whose setter
 * is private. Local sources are judged only by their path strings. Remote and asset sources are
 * judged by folders on disk.
 */
package com.calnonex.component.base.component.static_edit

import android.text.TextUtils
import java.io.File

// 上层图片资源
data class FloatSource(
    val aPath: String, // 资源路径
    val rPath: String,
    val group: String,
    val name: String,
    val source: SourceType = SourceType.ASSEST,
    val belowPath: String, // 下层路径
    val abovePath: String // 上层路径
) {

    var sourceType: FloatSourceType = FloatSourceType.BELOW // 资源类型，默认只在下层
        private set
        // 资源类型，上层，下层，上下层都有

    init {
        // Init runs after the constructor properties are set, so the check sees the real paths.
        // copy() on this data class goes through the constructor again and computes the value
        // afresh.
        sourceType = checkSourceType()
    }

    // 检测上层，下层，如果没有，则只有下层类型
    private fun checkSourceType(): FloatSourceType {
        return when (source) {
            SourceType.LOCAL -> {
                // Only emptiness is checked here and no file is read. For example, an empty
                // abovePath with a set belowPath gives BELOW.
                val isAboveExist = !TextUtils.isEmpty(abovePath)
                val isBelowExist = !TextUtils.isEmpty(belowPath)
                if (isBelowExist && isAboveExist) {
                    FloatSourceType.BOTH
                } else if (isAboveExist) {
                    FloatSourceType.ABOVE
                } else {
                    FloatSourceType.BELOW
                }
            }

            SourceType.REMOTE,
            SourceType.ASSEST -> {
                // The path is joined by plain string concatenation. A separator must already end
                // aPath or start abovePath.
                val aboveFile = File(aPath + abovePath)
                // list() gives null for a missing path or a path that is not a folder, and that
                // counts as 0. A folder needs two or more entries to count, so a folder with one
                // entry is treated as absent.
                val isAboveExist = (aboveFile.list()?.size ?: 0) >= 2
                val belowFile = File(aPath + belowPath)
                val isBelowExist = (belowFile.list()?.size ?: 0) >= 2

                if (isBelowExist && isAboveExist) {
                    FloatSourceType.BOTH
                } else if (isAboveExist) {
                    FloatSourceType.ABOVE
                } else {
                    // When neither layer is found, the result still falls back to BELOW.
                    FloatSourceType.BELOW
                }
            }

            else -> {
                FloatSourceType.BELOW
            }
        }

    }

}
