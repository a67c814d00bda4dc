/*
 * Relays a muxer error to its EncodeController by setting hasError, which stops further packet
 * handling through isStopped, and then tells the error listener and the encode listener in that
 * order.
 */
package codec.pipeline;

import app.oblanex.DecodeError;

/**
 * 封装复用器 onError 回调
 */
public class MuxerListenerAdapter implements Muxer.MuxerListener {
  public final EncodeController controller;

  public MuxerListenerAdapter(EncodeController controller) {
    this.controller = controller;
  }

  @Override
  public void onError(Muxer sender, DecodeError error) {
    controller.hasError = true;
    if (controller.errorListener != null) {
      controller.errorListener.onError(controller, error);
    }
    if (controller.listener != null) {
      controller.listener.onError(controller, error);
    }
  }
}
