/*
 * A single-method interface, so Kotlin callers can pass a lambda.
 */
package callbacks

/**
 * Told when a dialog goes away (see app.core.DialogDismissListener).
 */
fun interface DismissCallback {
    fun onDismiss()
}
