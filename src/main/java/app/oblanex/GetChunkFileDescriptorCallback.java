/*
 * Handles the reply to one chunk-file-descriptor request: it releases the service connection,
 * logs, and hands the descriptor from the reply bundle to the listener as the result.
 */
package app.oblanex;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import tasks.TaskCompletion;

public final class GetChunkFileDescriptorCallback extends AssetPackCallback<ParcelFileDescriptor> {
  public GetChunkFileDescriptorCallback(ExtractionTaskRunner service, TaskCompletion listener) {
    super(service, listener);
  }

  @Override
  public final void onGetChunkFileDescriptor(Bundle bundle, Bundle bundle2) throws RemoteException {
    this.service.serviceConnection.release();
    ExtractionTaskRunner.logger.log(4, "onGetChunkFileDescriptor", new Object[0]);
    // Bundle.getParcelable returns null when the key is missing, so the listener then gets a null
    // result.
    this.listener.setResult((ParcelFileDescriptor) bundle.getParcelable("chunk_file_descriptor"));
  }
}
