package app.recycler;

import android.view.View;

/**
 * Simple interface to abstract checking scroll edges.
 */
public interface ScrollEdges {

    /**
     * Returns true if at the end of the container.
     */
    boolean isAtEnd();

    /**
     * Returns true if at the start of the container.
     */
    boolean isAtStart();

    /**
     * Returns the underlying {@link View} for this {@link ScrollEdges}.
     */
    View getView();

}
