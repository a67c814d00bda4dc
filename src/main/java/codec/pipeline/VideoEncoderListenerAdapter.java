/*
 * Relays a video encoder error to its EncodeController by setting hasError, which ends frame
 * feeding and packet handling, and then tells the error listener and the encode listener.
 */
package codec.pipeline;

import app.oblanex.DecodeError;

/**
 * 封装视频编码器的 onError 回调，转发到 EncodeController
 */
public class VideoEncoderListenerAdapter implements VideoEncoder.VideoEncoderListener {
  public final EncodeController controller;

  public VideoEncoderListenerAdapter(EncodeController controller) {
    this.controller = controller;
  }

  @Override
  public void onError(VideoEncoder sender, DecodeError error) {
    controller.hasError = true;
    if (controller.errorListener != null) {
      controller.errorListener.onError(controller, error);
    }
    if (controller.listener != null) {
      controller.listener.onError(controller, error);
    }
  }
}
