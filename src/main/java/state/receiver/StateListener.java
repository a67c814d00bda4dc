package state.receiver;

import android.support.annotation.NonNull;

/**
 * Listeners are kept in a HashSet, so equals and hashCode decide what counts as a duplicate.
 */
public interface StateListener<StateT> {

    /** Called when a new state is available. */
    void onStateChanged(@NonNull StateT state);
}
