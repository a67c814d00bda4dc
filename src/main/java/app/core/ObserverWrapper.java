/*
 * Wraps one observer of a SingleLiveEvent and forwards a change only if it atomically clears the
 * event's pending flag, so each set value reaches at most one wrapper.
 */
package app.core;

import androidx.lifecycle.Observer;

/**
 * 仅在有待分发的值时转发给观察者
 */
public final class ObserverWrapper implements Observer {

    public final SingleLiveEvent source;
    public final Observer observer;

    public ObserverWrapper(SingleLiveEvent source, Observer observer) {
        this.source = source;
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object t) {
        SingleLiveEvent event = source;
        Observer observer = this.observer;
        if (event.pending.compareAndSet(true, false)) {
            observer.onChanged(t);
        }
    }

}
