/*
 * A process-wide singleton whose one observer can be added to pipeline components to log every
 * change they report.
 */
package monitor;

import app.util2.Logger2;
import observe.ComponentObserver;

/**
 * Watches the codecs the app creates; it logs each change they report.
 */
public final class CodecMonitor {
    private static final CodecMonitor INSTANCE = new CodecMonitor();

    /**
     * The message uses the observable's toString. ComponentObservable has no toString of its own,
     * so this prints its class name and hash.
     */
    public final ComponentObserver observer = observable -> Logger2.debug("CodecMonitor", "codec changed: " + observable);

    public static CodecMonitor getInstance() {
        return INSTANCE;
    }
}
