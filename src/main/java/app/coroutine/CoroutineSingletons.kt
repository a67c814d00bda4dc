/*
 * Three named constants with no fields or methods of their own.
 */
package app.coroutine

enum class CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED,
}
