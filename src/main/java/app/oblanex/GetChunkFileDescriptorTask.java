/*
 * Remote call that asks the asset-pack service for the file descriptor of one chunk. perform
 * builds the request bundle from the session id, pack, slice and chunk number, adds the options
 * bundle, and passes a GetChunkFileDescriptorCallback bound to the listener, so the service's
 * reply completes that listener. taskSource goes only to the RemoteTask parent, while listener is
 * the completion the caller waits on.
 */
package app.oblanex;

import android.os.RemoteException;

import remote.RemoteTask;
import tasks.TaskCompletion;

public final class GetChunkFileDescriptorTask extends RemoteTask {
  public final ExtractionTaskRunner service;
  public final int chunkNumber;
  public final TaskCompletion listener;
  public final String packName;
  public final int sessionId;
  public final String sliceName;

  public GetChunkFileDescriptorTask(ExtractionTaskRunner service, TaskCompletion taskSource, int sessionId, String packName, String sliceName, int chunkNumber, TaskCompletion listener) {
    super(taskSource);
    this.service = service;
    this.sessionId = sessionId;
    this.packName = packName;
    this.sliceName = sliceName;
    this.chunkNumber = chunkNumber;
    this.listener = listener;
  }

  @Override
  public final void perform() {
    try {
      ExtractionTaskRunner runner = this.service;
      runner.serviceConnection.service.getChunkFileDescriptor(runner.packageName, ExtractionTaskRunner.chunkRequestBundle(this.sessionId, this.packName, this.sliceName, this.chunkNumber), ExtractionTaskRunner.optionsBundle(), new GetChunkFileDescriptorCallback(this.service, this.listener));
    } catch (RemoteException e) {
      ExtractionTaskRunner.logger.log(6, "getChunkFileDescriptor(%s, %s, %d, session=%d)", new Object[]{this.packName, this.sliceName, Integer.valueOf(this.chunkNumber), Integer.valueOf(this.sessionId)});
      // When the service cannot be reached, the listener fails with the RemoteException wrapped,
      // so the caller is not left waiting.
      this.listener.setException(new RuntimeException(e));
    }
  }
}
