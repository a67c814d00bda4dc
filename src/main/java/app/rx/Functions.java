/*
 * Provides shared, stateless callback singletons that can be reused anywhere. ErrorConsumer wraps
 * a received error in OnErrorNotImplementedException and passes it to RxPlugins.reportError. The
 * other classes do nothing, and their toString names make them easy to spot when debugging.
 */
package app.rx;

import app.rx2.RxPlugins;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import functions.Action;
import functions.Consumer;

public final class Functions {
    public static final Runnable EMPTY_RUNNABLE = new EmptyRunnable();
    public static final Action EMPTY_ACTION = new EmptyAction();
    public static final Consumer<Object> EMPTY_CONSUMER = new EmptyConsumer();
    public static final Consumer<Throwable> ERROR_CONSUMER = new ErrorConsumer();

    public static final class ErrorConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable error) {
            // The wrapper marks the error as one that no handler was supplied for.
            RxPlugins.reportError(new OnErrorNotImplementedException(error));
        }
    }

    public static final class EmptyConsumer implements Consumer<Object> {
        @Override
        public void accept(Object v) {
        }

        public String toString() {
            return "EmptyConsumer";
        }
    }

    public static final class EmptyAction implements Action {
        public String toString() {
            return "EmptyAction";
        }
    }

    public static final class EmptyRunnable implements Runnable {
        public void run() {
        }

        public String toString() {
            return "EmptyRunnable";
        }
    }

}
