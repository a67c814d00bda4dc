package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Controller for a {@link SavedStateRegistry}.
 */
public final class SavedStateRegistryController {

    public final SavedStateRegistryOwner mOwner;
    public final SavedStateRegistry mRegistry;

    public SavedStateRegistryController(SavedStateRegistryOwner owner) {
        mOwner = owner;
        mRegistry = new SavedStateRegistry();
    }

    /**
     * Restores the registry from the given bundle. Must be called while the owner's lifecycle
     * is still in the {@link Lifecycle.State#INITIALIZED} state.
     *
     * @param savedState the previously saved state, or null
     */
    public void performRestore(Bundle savedState) {
        Lifecycle lifecycle = mOwner.getLifecycle();
        // Observers must be added before the owner leaves INITIALIZED, so a later restore is
        // rejected.
        if (((LifecycleRegistry) lifecycle).mState != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }

        lifecycle.addObserver(new Recreator(mOwner));
        SavedStateRegistry registry = mRegistry;
        // A registry is restored only once, and a second call throws. The Recreator observer is
        // already added by then.
        if (registry.mRestored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null bundle leaves mRestoredState unset, which is the normal first-launch case.
        if (savedState != null) {
            registry.mRestoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        // mRestored is set only after the observer is attached, so a throw while adding leaves the
        // registry unrestored.
        lifecycle.addObserver(new SavedStateRegistry$1(registry));
        registry.mRestored = true;
    }

    /**
     * Writes the restored state and the state of every registered provider into the given bundle.
     *
     * @param outBundle a bundle assigned to the recorded state.
     */
    public void performSave(Bundle outBundle) {
        SavedStateRegistry registry = mRegistry;
        Objects.requireNonNull(registry);
        Bundle components = new Bundle();
        // Restored entries are copied first so that keys no provider claimed this time still
        // survive; a provider with the same key overwrites its old entry.
        Bundle restoredState = registry.mRestoredState;
        if (restoredState != null) {
            components.putAll(restoredState);
        }
        // The iterator also sees providers registered while saving is under way.
        Iterator iterator = registry.mComponents.iteratorWithAdditions();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            components.putBundle((String) entry.getKey(),
                    ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        // Uses the same key that performRestore reads back.
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
