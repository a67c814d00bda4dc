/*
 * Ties a video encoder's state callback to the EncodeController that created it; the interface it
 * implements declares no callbacks.
 */
package codec.pipeline;

/**
 * 视频编码状态回调适配器，持有 EncodeController
 */
public class VideoEncoderAdapter implements VideoEncoder.VideoEncoderStateListener {
  public final EncodeController controller;

  public VideoEncoderAdapter(EncodeController controller) {
    this.controller = controller;
  }

}
