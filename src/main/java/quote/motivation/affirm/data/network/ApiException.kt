/*
 * Unchecked exception carrying a numeric error code with its message and optional cause.
 */
package quote.motivation.affirm.data.network

class ApiException(
    val errorCode: Int,
    override val message: String,
    override val cause: Throwable? = null
) : RuntimeException(
    message,
    cause
)
