/*
 * Sends a keep-alive request over the runner's keep-alive connection, with a KeepAliveCallback
 * bound to the listener.
 */
package app.oblanex;

import android.os.RemoteException;

import remote.RemoteTask;
import tasks.TaskCompletion;

public final class KeepAliveTask extends RemoteTask {
  public final ExtractionTaskRunner service;
  public final TaskCompletion listener;

  public KeepAliveTask(ExtractionTaskRunner service, TaskCompletion taskSource, TaskCompletion listener) {
    super(taskSource);
    this.service = service;
    this.listener = listener;
  }

  @Override
  public final void perform() {
    try {
      ExtractionTaskRunner taskRunner = this.service;
      taskRunner.keepAliveConnection.service.keepAlive(taskRunner.packageName, ExtractionTaskRunner.optionsBundle(), new KeepAliveCallback(this.service, this.listener));
    } catch (RemoteException e) {
      // On RemoteException the error is only logged, and this path does not complete the listener.
      ExtractionTaskRunner.logger.logError(e, "keepAlive");
    }
  }
}
