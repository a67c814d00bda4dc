/*
 * Mutable float holder whose toString prints the current value, for example 1.5.
 */
package app.interop;

import java.io.Serializable;

public final class FloatRef implements Serializable {
    public float value;

    public String toString() {
        return String.valueOf(this.value);
    }
}
