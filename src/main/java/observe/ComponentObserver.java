/*
 * A callback added to a ComponentObservable, which passes itself in on each change.
 */
package observe;

/**
 * Told when an observed pipeline component reports a change.
 */
public interface ComponentObserver {
    void onChanged(ObservableComponent.ComponentObservable observable);
}
