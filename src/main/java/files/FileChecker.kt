/*
 * Both functions do the same check: null or empty gives false, and a directory counts as existing.
 */
package files

import java.io.File

/**
 * Path checks: a path is valid, and exists, when something is there.
 */
object FileChecker {
    @JvmStatic
    fun isValid(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    @JvmStatic
    fun exists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()
}
