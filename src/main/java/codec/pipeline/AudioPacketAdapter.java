/*
 * Acts as the audio encoder's owner tag and passes each packet it receives to
 * EncodeController.handlePacket for its own controller.
 */
package codec.pipeline;

import com.cydelor.codecsdk.base.bean.Packet;

/**
 * 封装音频编码 tag，负责把编码结果回传给 EncodeController
 */
public class AudioPacketAdapter implements AudioEncoder.AudioEncoderTag {
  public final EncodeController controller;

  public AudioPacketAdapter(EncodeController controller) {
    this.controller = controller;
  }

  public void onPacket(Object sender, Packet packet) {
    EncodeController.handlePacket(controller, packet);
  }
}
