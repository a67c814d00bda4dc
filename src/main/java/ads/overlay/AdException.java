/*
 * Checked exception that carries only a message string, with no cause.
 */
package ads.overlay;

public final class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }
}
