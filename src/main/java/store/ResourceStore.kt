/*
 * A single lookup that returns the given context's package name.
 */
package store

import android.content.Context

object ResourceStore {
    /** The application id the startup tasks are keyed by: the package name. */
    @JvmStatic
    fun appId(context: Context): String? = context.packageName
}
