/*
 * Owns a set of a0_2 instances keyed by string and tears them all down in one call.
 */
package androidx.lifecycle;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class d0_2 {
    public final HashMap<String, a0_2> a = new HashMap<>();

    /**
     * For each instance it sets the cleared flag before closing values under the map lock, so a j
     * finishing afterwards closes its own value. It then calls i and finally empties the map. An
     * IOException from close ends the loop as a RuntimeException, before the map is cleared.
     */
    public final void a() {
        for (a0_2 viewModel : this.a.values()) {
            viewModel.v = true;
            Map<String, Object> map = viewModel.u;
            if (map != null) {
                synchronized (map) {
                    for (Object obj : viewModel.u.values()) {
                        if (obj instanceof Closeable) {
                            try {
                                ((Closeable) obj).close();
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }
            viewModel.i();
        }
        this.a.clear();
    }
}
