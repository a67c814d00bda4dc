/*
 * Mutable holder of one value of type T whose toString gives "null" when value is null.
 */
package app.interop;

import java.io.Serializable;

public final class ValueRef<T> implements Serializable {
    public T value;

    public String toString() {
        return String.valueOf(this.value);
    }
}
