package app.logging;

/**
 * the policy for handling exceptions
 *
 */

public enum ErrorPolicy {
    /**
     * Only two policies; the trailing comma after the last constant is legal Java.
     */
    OnErrorDiscard,
    OnErrorRecover,
}
