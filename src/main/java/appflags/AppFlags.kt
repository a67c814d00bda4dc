/*
 * Holds one process-wide boolean that is read and written directly.
 */
package appflags

/**
 * Process-wide flags: mainCreated turns true once the home screen has been created.
 */
object AppFlags {
    /**
     * Exposed to Java as a plain static field, with no getter or setter.
     */
    @JvmField
    var mainCreated = false
}
