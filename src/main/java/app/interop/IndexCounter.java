/*
 * Mutable int holder whose toString prints the current value, for example 0 when unset.
 */
package app.interop;

import java.io.Serializable;

public final class IndexCounter implements Serializable {
    public int value;

    public String toString() {
        return String.valueOf(this.value);
    }
}
