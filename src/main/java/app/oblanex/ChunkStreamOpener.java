/*
 * Asks the asset pack service for a file descriptor for one chunk and wraps it in an input stream.
 * The call blocks until the service's task completes. Waiting errors and unusable descriptors are
 * all rethrown as ExtractionException carrying the session id.
 */
package app.oblanex;

import android.os.ParcelFileDescriptor;

import app.common.LazyDependency;
import app.tasks.PendingTask;
import app.tasks.PendingTasks;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;

/** Opens InputStreams into Asset Pack chunks. */
public final class ChunkStreamOpener {

  public final LazyDependency<AssetPackService> service;

  public ChunkStreamOpener(LazyDependency<AssetPackService> service) {
    this.service = service;
  }

  public final InputStream openChunkStream(int sessionId, String packName, String sliceId, int chunkId) {
    PendingTask future =
        service.get().getChunkFileDescriptor(sessionId, packName, sliceId, chunkId);

    ParcelFileDescriptor fileDescriptor;
    try {
      fileDescriptor = (ParcelFileDescriptor) PendingTasks.await(future);
    } catch (ExecutionException e) {
      throw new ExtractionException(
          String.format(
              "Error opening chunk file, session %s packName %s sliceId %s, chunkNumber %s",
              sessionId, packName, sliceId, chunkId),
          e,
          sessionId);
    } catch (InterruptedException e) {
      throw new ExtractionException(
          "Extractor was interrupted while waiting for chunk file.", e, sessionId);
    }

    // A null descriptor, or one whose underlying FileDescriptor is null, is rejected here instead
    // of failing later when the stream is read.
    if (fileDescriptor == null || fileDescriptor.getFileDescriptor() == null) {
      throw new ExtractionException(
          String.format(
              "Corrupted ParcelFileDescriptor, session %s packName %s sliceId %s, chunkNumber %s",
              sessionId, packName, sliceId, chunkId),
          sessionId);
    }

    // AutoCloseInputStream closes the ParcelFileDescriptor when the returned stream is closed, so
    // the caller owns the descriptor through the stream.
    return new ParcelFileDescriptor.AutoCloseInputStream(fileDescriptor);
  }
}
