/*
 * A nullable holder; reads give null until MainApplication sets it.
 */
package app.client

import android.content.Context

/** The application context for the HTTP clients, set by MainApplication. */
object ClientContext {
    @JvmStatic
    var appContext: Context? = null
}
