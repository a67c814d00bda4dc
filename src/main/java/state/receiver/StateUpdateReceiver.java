/*
 * Keeps a set of state listeners and ties a broadcast receiver's registration on the context to
 * whether anything needs updates. refreshRegistration registers a ReceiverWrapper for the filter
 * when there are listeners or registered is set, and unregisters it when neither holds. It acts
 * only when called, so callers change listeners or registered first and then refresh. Subclasses
 * implement onReceive, and dispatchState fans a state out to the listeners.
 */
package state.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;

import wrappers.ReceiverWrapper;

import java.util.HashSet;
import java.util.Set;

import logs.Logger2;

public abstract class StateUpdateReceiver<StateT> {

    public final Context context;
    public final Logger2 manager;
    public final IntentFilter filter;

    public final Set<StateListener<StateT>> listeners = new HashSet<>();

    @Nullable
    public ReceiverWrapper receiver = null;

    public volatile boolean registered = false;

    public StateUpdateReceiver(
            Logger2 manager,
            IntentFilter filter,
            Context context) {
        this.manager = manager;
        this.filter = filter;

        // Prefer the application context when available.
        Context applicationContext = context.getApplicationContext();
        // Holding the application context keeps a long-lived registration from holding on to a
        // shorter-lived context such as an Activity.
        this.context = applicationContext != null ? applicationContext : context;
    }

    public abstract void onReceive(Context context, Intent intent);

    /**
     * Registers the receiver while it is needed and unregisters it otherwise.
     */
    public final void refreshRegistration() {
        // The receiver == null check stops a second registration while one is active.
        if ((registered || !listeners.isEmpty()) && receiver == null) {
            receiver = new ReceiverWrapper(this, 1);
            context.registerReceiver(receiver, filter);
        }

        if (!registered && listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the reference after unregistering lets a later refresh register a fresh
            // wrapper.
            receiver = null;
        }
    }

    /**
     * Dispatches states to all the listeners.
     */
    public final synchronized void dispatchState(StateT state) {
        // Copy the listeners in case the set is modified by a callback
        Set<StateListener<StateT>> listenersCopy = new HashSet<>(listeners);

        // Delivery order follows HashSet iteration and is unspecified, and listeners that are
        // equal to each other are held and called only once.
        for (StateListener<StateT> listener : listenersCopy) {
            listener.onStateChanged(state);
        }
    }
}
