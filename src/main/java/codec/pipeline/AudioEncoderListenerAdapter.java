/*
 * Relays an audio encoder error to its EncodeController by setting hasError, which makes isStopped
 * true, and then notifies the error listener before the encode listener.
 */
package codec.pipeline;

import app.oblanex.DecodeError;

/**
 * 封装音频编码器的 onError 回调，转发到 EncodeController
 */
public class AudioEncoderListenerAdapter implements AudioEncoder.AudioEncoderListener {
  public final EncodeController controller;

  public AudioEncoderListenerAdapter(EncodeController controller) {
    this.controller = controller;
  }

  @Override
  public void onError(AudioEncoder sender, DecodeError error) {
    controller.hasError = true;
    if (controller.errorListener != null) {
      controller.errorListener.onError(controller, error);
    }
    if (controller.listener != null) {
      controller.listener.onError(controller, error);
    }
  }
}
