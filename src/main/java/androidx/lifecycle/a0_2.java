/*
 * Each instance holds a string-keyed bag of objects guarded by the map's own lock, plus a volatile
 * cleared flag. j inserts only when the key is absent, and d0_2 later closes the Closeable values
 * it finds.
 */
package androidx.lifecycle;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class a0_2 {
    public final Map<String, Object> u = new HashMap<>();
    // Set once the owning store has been cleared
    public volatile boolean v = false;

    public <T> T h(String str) {
        Map<String, Object> map = this.u;
        if (map == null) {
            return null;
        }
        synchronized (map) {
            return (T) this.u.get(str);
        }
    }

    // Stores the value only if the key is absent and returns the stored one
    public <T> T j(String str, T t) {
        Object obj;
        synchronized (this.u) {
            obj = this.u.get(str);
            if (obj == null) {
                this.u.put(str, t);
            }
        }
        if (obj != null) {
            t = (T) obj;
        }
        // Once cleared, d0_2.a will not visit this map again, so a Closeable arriving late is
        // closed at once but still returned and kept in the map.
        if (this.v && t instanceof Closeable) {
            try {
                ((Closeable) t).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return t;
    }

    // Called after the store has closed this instance's values
    public void i() {
    }
}
