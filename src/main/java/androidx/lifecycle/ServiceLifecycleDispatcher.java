package androidx.lifecycle;

import android.os.Handler;

/**
 * Dispatches lifecycle events to a {@link LifecycleRegistry}, posting each one at the front of
 * the handler's queue. A still pending event is run before the next one is posted.
 */
public class ServiceLifecycleDispatcher {

    /**
     * Kept so the next post can run this event inline if the handler has not reached it yet.
     */
    public DispatchRunnable mLastDispatchRunnable;
    public final LifecycleRegistry mRegistry;
    public final Handler mHandler;

    public ServiceLifecycleDispatcher(LifecycleOwner provider) {
        mRegistry = new LifecycleRegistry(provider);
        mHandler = new Handler();
    }

    public final void postDispatchRunnable(Lifecycle.Event event) {
        DispatchRunnable lastDispatchRunnable = this.mLastDispatchRunnable;
        // Runs a still pending event first so events reach the registry in posting order; the
        // mWasExecuted guard keeps it from running twice.
        if (lastDispatchRunnable != null) {
            lastDispatchRunnable.run();
        }
        DispatchRunnable dispatchRunnable = this.mLastDispatchRunnable = new DispatchRunnable(mRegistry, event);
        // Front of queue, so the lifecycle change is seen before work already queued on this
        // handler.
        mHandler.postAtFrontOfQueue(dispatchRunnable);
    }

    public static class DispatchRunnable implements Runnable {
        public boolean mWasExecuted = false;
        public final LifecycleRegistry mRegistry;
        public final Lifecycle.Event mEvent;

        public DispatchRunnable(LifecycleRegistry registry, Lifecycle.Event event) {
            mRegistry = registry;
            mEvent = event;
        }

        @Override
        public void run() {
            // The same runnable can run inline from postDispatchRunnable and later from the
            // handler queue; only the first run dispatches.
            if (!mWasExecuted) {
                mRegistry.handleLifecycleEvent(mEvent);
                mWasExecuted = true;
            }
        }
    }
}
