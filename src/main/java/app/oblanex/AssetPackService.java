/*
 * Declares the calls an extractor makes to the asset pack service: chunk and extraction
 * notifications keyed by session, pack, slice and chunk number, cancellation, and two queries
 * whose answers come back as a PendingTask rather than as a value.
 */
package app.oblanex;

import app.tasks.PendingTask;

import java.util.List;
import java.util.Map;

/** Calls made to the asset pack service. */
public interface AssetPackService {
  void notifyChunkTransferred(int sessionId, String packName, String sliceId, int chunkNumber);

  void notifyExtractionFailed(int errorCode, String packName);

  void cancelSession(int sessionId);

  void cancelExtraction();

  void notifyPacksRemoved(List<String> packNames);

  PendingTask getChunkSizes(Map<String, Long> packSlices);

  PendingTask getChunkFileDescriptor(
      int sessionId, String packName, String sliceId, int chunkNumber);
}
