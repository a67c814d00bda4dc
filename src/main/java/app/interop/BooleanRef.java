/*
 * Mutable boolean holder whose toString shows the current value, true or false.
 */
package app.interop;

import java.io.Serializable;

public final class BooleanRef implements Serializable {
    public boolean value;

    public String toString() {
        return String.valueOf(this.value);
    }
}
