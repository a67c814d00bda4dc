/*
 * Combines a SimpleQueue of Object with Releasable and adds a fusion-mode request that returns an
 * int.
 */
package app.queue;

import lifecycle.Releasable;

public interface FusableQueue<T> extends Releasable, SimpleQueue<Object> {
    int requestFusion(int requestedMode);
}
