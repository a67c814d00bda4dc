/*
 * Runs one of several unrelated jobs chosen by taskType, and casts target and payload to the types
 * that case expects, so a mismatched pair fails with ClassCastException only when run. Case 0
 * applies the drawable that ImageOverlayTask prepares. Case 4 completes a TaskCompletion's source
 * from a continuation over a finished Task. Case 5 prepares an ExtractionSession and then drains
 * its extractor loop. Any other value, including an unlisted number, delivers a ListenerEvent to
 * an EventDispatcher's listener.
 */
package ads.overlay;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import dispatch.EventDispatcher;
import dispatch.ListenerEvent;

import app.oblanex.ChunkTask;
import app.oblanex.CompletionTask;
import app.oblanex.ExtractionException;
import app.oblanex.ExtractionSession;
import app.oblanex.ExtractionTask;
import app.oblanex.ExtractorLoop;
import app.oblanex.MetadataTask;
import app.oblanex.PrepareCallable;
import app.oblanex.SeekTask;
import app.oblanex.TrackTask;

import callbacks.CallbackHandle;

import com.google.android.gms.internal.ads.zzaht;
import com.google.android.gms.internal.ads.zzbot;
import com.google.android.gms.internal.ads.zzcde;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Future;

import completion.TaskCompletion;

import logs.Logger2;

public final class TaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object payload;

    public TaskRunnable(Object target, Object payload, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    // Takes the payload first and the target second
    public TaskRunnable(Object payload, Object target, int taskType, CallbackHandle callbackHandle) {
        this.taskType = taskType;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (taskType) {
            // The payload is the Drawable built by ImageOverlayTask, and setting it replaces the
            // background of the window reached through the overlay.
            case 0:
                ((ImageOverlayTask) target).overlay.v.getWindow().setBackgroundDrawable((Drawable) payload);
                break;
            case 1:
                int ignored = zzaht.a;
                break;
            // Passes cancellation along: the payload future is cancelled with interruption only if
            // the target is already cancelled, and otherwise nothing happens.
            case 2:
                if (((zzcde) target).isCancelled()) {
                    ((Future) payload).cancel(true);
                }
                break;
            case 3:
                ((zzbot) target).u.loadUrl((String)payload);
                break;
            // A cancelled Task cancels the completion source without running the continuation;
            // otherwise the continuation's return value, null included, becomes the result.
            case 4:
                Task task = (Task) target;
                if (task.isCanceled()) {
                    ((TaskCompletion) payload).completionSource.cancel();
                } else {
                    Object tResult;
                    try {
                        tResult = ((TaskCompletion) payload).continuation.apply((Task) target);
                    } catch (RuntimeExecutionException runtimeExecutionException) {
                        // Unwraps the cause so the source holds the original failure: a wrapped
                        // IOException is set as the IOException itself, while a wrapped Error is
                        // not an Exception, so the wrapper is set instead.
                        if (runtimeExecutionException.getCause() instanceof Exception) {
                            ((TaskCompletion) payload).completionSource.setException((Exception)runtimeExecutionException.getCause());
                        } else {
                            ((TaskCompletion) payload).completionSource.setException(runtimeExecutionException);
                        }
                        // Leaving the switch here skips setResult, so the source is completed
                        // once, with the exception.
                        break;
                    } catch (Exception exception) {
                        ((TaskCompletion) payload).completionSource.setException((exception));
                        break;
                    }
                    ((TaskCompletion) payload).completionSource.setResult(tResult);
                }
                break;
            case 5:
                ExtractionSession extractionSession = (ExtractionSession) target;
                Bundle srcBundle = (Bundle) payload;
                // Preparation runs through the session manager first, and the loop below runs only
                // when it reports true.
                Boolean prepareCallable = (Boolean) extractionSession.sessionManager.execute(new PrepareCallable(extractionSession.sessionManager, srcBundle, null));
                if (prepareCallable) {
                    ExtractorLoop extractorLoop = extractionSession.extractorLoop;
                    Logger2 logger = ExtractorLoop.logger;
                    logger.log(3, "Run extractor loop", new Object[0]);
                    // compareAndSet lets only one caller enter the loop; a concurrent or nested
                    // run logs and returns, leaving the running loop to drain the tasks.
                    if (!extractorLoop.looping.compareAndSet(false, true)) {
                        logger.log(5, "runLoop already looping; return", new Object[0]);
                    } else {
                        while (true) {
                            ExtractionTask extractionTask;
                            try {
                                extractionTask = extractorLoop.taskSource.nextTask();
                            } catch (ExtractionException extractionException) {
                                ExtractorLoop.logger.log(6,
                                        "Error while getting next extraction task: %s",
                                        new Object[]{extractionException.getMessage()});
                                // Only a non-negative sessionId is marked failed and reported; a
                                // negative one is just logged.
                                if (extractionException.sessionId >= 0) {
                                    extractorLoop.packStateHolder.get().markFailed(extractionException.sessionId);
                                    extractorLoop.onTaskFailed(extractionException.sessionId, extractionException);
                                }
                                // A failed fetch is treated like an empty task source, so the loop
                                // ends below and looping is reset.
                                extractionTask = null;
                            }
                            if (extractionTask == null) {
                                // Clearing looping before leaving lets a later run start a new
                                // loop.
                                extractorLoop.looping.set(false);
                                break;
                            }
                            try {
                                // Exactly one handler runs per task, chosen by the first matching
                                // instanceof in this order; an unmatched type is logged and
                                // skipped.
                                if (extractionTask instanceof ChunkTask) {
                                    extractorLoop.chunkHandler.handle((ChunkTask) extractionTask);
                                } else if (extractionTask instanceof MetadataTask) {
                                    extractorLoop.metadataHandler.handle((MetadataTask) extractionTask);
                                } else if (extractionTask instanceof SeekTask) {
                                    extractorLoop.seekHandler.handle((SeekTask) extractionTask);
                                } else if (extractionTask instanceof TrackTask) {
                                    extractorLoop.trackHandler.handle((TrackTask) extractionTask);
                                } else if (extractionTask instanceof CompletionTask) {
                                    extractorLoop.completionHandler.handle((CompletionTask) extractionTask);
                                } else {
                                    ExtractorLoop.logger.log(6, "Unknown task type: %s", new Object[]{extractionTask.getClass().getName()});
                                }
                            } catch (Exception exception) {
                                // A handler failure marks that task's session failed and reports
                                // it, and the loop then moves on to the next task instead of
                                // stopping.
                                ExtractorLoop.logger.log(6, "Error during extraction task: %s", new Object[]{exception.getMessage()});
                                extractorLoop.packStateHolder.get().markFailed(extractionTask.sessionId);
                                extractorLoop.onTaskFailed(extractionTask.sessionId, exception);
                            }
                        }
                    }
                }
                break;
            default:
                // The callback runs while the dispatcher's lock is held, so code that synchronizes
                // on the same lock cannot change the listener during delivery; a null listener
                // ends run with nothing delivered.
                synchronized (((EventDispatcher) payload).lock) {
                    if (((EventDispatcher) payload).listener == null) {
                        return;
                    }
                    ((EventDispatcher) payload).listener.onEvent((ListenerEvent) target);
                }
                break;
        }
    }
}
