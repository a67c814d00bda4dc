/*
 * Base callback for replies from a remote asset-pack service: each hook first releases a
 * connection held by the ExtractionTaskRunner it was built with, then logs. Of the hooks here,
 * only onError completes the shared TaskCompletion, failing it with an AssetPackException built
 * from the reply's error code. The chunk and session-state hooks here only release and log, so a
 * subclass that needs a result overrides them, as GetChunkFileDescriptorCallback does.
 */
package app.oblanex;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.play.core.assetpacks.AssetPackException;

import java.util.List;

import remote.ServiceCallback;
import tasks.TaskCompletion;

public class AssetPackCallback<T> extends ServiceCallback {
  public final TaskCompletion listener;
  public final ExtractionTaskRunner service;

  public AssetPackCallback(ExtractionTaskRunner service, TaskCompletion listener) {
    this.service = service;
    this.listener = listener;
  }

  public AssetPackCallback(ExtractionTaskRunner service, TaskCompletion listener, byte[] marker) {
    this.service = service;
    this.listener = listener;
  }

  public AssetPackCallback(ExtractionTaskRunner service, TaskCompletion listener, char[] marker) {
    this.service = service;
    this.listener = listener;
  }

  public AssetPackCallback(ExtractionTaskRunner service, TaskCompletion listener, int[] marker) {
    this.service = service;
    this.listener = listener;
  }

  @Override
  public void onError(Bundle bundle) {
    this.service.serviceConnection.release();
    // If the bundle lacks "error_code", Bundle.getInt yields 0, and that 0 becomes the exception's
    // code.
    int i = bundle.getInt("error_code");
    ExtractionTaskRunner.logger.log(6, "onError(%d)", new Object[]{Integer.valueOf(i)});
    this.listener.setException(new AssetPackException(i));
  }

  @Override
  public void onGetChunkFileDescriptor(Bundle bundle, Bundle bundle2) throws RemoteException {
    this.service.serviceConnection.release();
    ExtractionTaskRunner.logger.log(4, "onGetChunkFileDescriptor", new Object[0]);
  }

  @Override
  public void onGetSessionStates(List<Bundle> list) {
    this.service.serviceConnection.release();
    ExtractionTaskRunner.logger.log(4, "onGetSessionStates", new Object[0]);
  }

  @Override
  public void onKeepAlive(Bundle bundle, Bundle bundle2) {
    // Keep-alive replies release keepAliveConnection rather than serviceConnection, because
    // KeepAliveTask sends its request over keepAliveConnection.
    this.service.keepAliveConnection.release();
    ExtractionTaskRunner.logger.log(4, "onKeepAlive(%b)", new Object[]{Boolean.valueOf(bundle.getBoolean("keep_alive"))});
  }
}
