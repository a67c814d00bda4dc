package app.rx2;

import errors.RxErrors;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import java.util.concurrent.Callable;

import scheduling.Scheduler;

/**
 * Helpers for creating schedulers and reporting errors that cannot be delivered.
 */
public final class RxPlugins {

    /**
     * Converts {@code Callable<Scheduler>} thrown errors into a non-null {@code Scheduler}
     * instance or rethrows it as a RuntimeException.
     */
    public static Scheduler createScheduler(Callable<Scheduler> schedulerCall) {
        try {
            // Any Throwable from call(), including the null check below, goes through
            // RxErrors.wrapOrThrow in the catch.
            Scheduler scheduler = schedulerCall.call();

            // A null scheduler is turned into a NullPointerException so that callers always
            // receive a non-null Scheduler or an exception.
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable result can't be null");
            }

            return scheduler;
        } catch (Throwable ex) {
            throw RxErrors.wrapOrThrow(ex);
        }
    }

    /**
     * Prints the error and hands it to the current thread's uncaught exception handler,
     * wrapping unexpected error types in an {@link UndeliverableException}.
     */
    public static void reportError(Throwable error) {
        // A null error is replaced with a descriptive NullPointerException, so the handler below
        // never receives null.
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // These types count as bugs and are passed on unchanged; any other throwable is
            // wrapped in UndeliverableException.
            if (!(error instanceof OnErrorNotImplementedException) && !(error instanceof MissingBackpressureException) && !(error instanceof IllegalStateException) && !(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException) && !(error instanceof CompositeException)) {
                error = new UndeliverableException(error);
            }
        }

        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // This assumes the current thread has a handler; getUncaughtExceptionHandler falls back to
        // the thread group when none is set.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }
}
