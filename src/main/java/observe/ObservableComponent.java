/*
 * Gives a pipeline component a list of observers that are all told when notifyChanged runs.
 */
package observe;

import java.util.ArrayList;
import java.util.List;

/**
 * A pipeline component that others (a codec monitor) may observe through its observable.
 */
public abstract class ObservableComponent {

    /**
     * The field is public and not final, so it can be replaced or nulled; addObserver checks for
     * null before using it.
     */
    public ComponentObservable observable = new ComponentObservable();

    public void addObserver(ComponentObserver observer) {
        if (observable != null && observer != null) {
            observable.addObserver(observer);
        }
    }

    public static final class ComponentObservable {
        private final List<ComponentObserver> observers = new ArrayList<>();

        public synchronized void addObserver(ComponentObserver observer) {
            // Duplicates are judged by equality, so an observer added twice is still told only
            // once.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        public synchronized void deleteObservers() {
            observers.clear();
        }

        /**
         * Observers run on a snapshot taken under the lock, but outside the lock itself. This
         * means onChanged can add or clear observers without deadlock or
         * ConcurrentModificationException. Such changes take effect on the next notify.
         */
        public void notifyChanged() {
            List<ComponentObserver> copy;
            synchronized (this) {
                copy = new ArrayList<>(observers);
            }
            for (ComponentObserver observer : copy) {
                observer.onChanged(this);
            }
        }
    }
}
