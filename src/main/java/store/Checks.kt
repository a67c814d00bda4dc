/*
 * Holds a null check that throws instead of returning a result.
 */
package store

object Checks {
    /** Throws NullPointerException naming the argument when it is null. */
    @JvmStatic
    fun notNull(arg: Any?, name: String) {
        if (arg == null) throw NullPointerException("Argument '$name' cannot be null")
    }
}
