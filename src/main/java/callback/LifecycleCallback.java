package callback;

/**
 * Lifecycle callbacks of a decoding component; each listener type adds the callbacks it needs.
 */
public interface LifecycleCallback<T> {
}
