package androidx.savedstate;

import androidx.lifecycle.LifecycleOwner;

/**
 * An interface implemented by classes that have {@code SavedStateRegistry}.
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {
    /**
     * Returns the {@link SavedStateRegistry} associated with this owner
     *
     * @return {@link SavedStateRegistry} of this owner
     */
    SavedStateRegistry getSavedStateRegistry();
}
