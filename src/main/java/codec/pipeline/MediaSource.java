package codec.pipeline;

import java.nio.ByteBuffer;

/**
 * A source of frames addressed by time.
 */
public interface MediaSource {

  /**
   * @return Frame count.
   */
  int getFrameCount();

  /**
   * Reads frame data into the given buffer.
   */
  int readFrame(ByteBuffer byteBufferDst, int imgWidth);

  /**
   * Set the time to extract a frame
   *
   * @param millisecond Time to extract a frame.
   */
  void seekTo(long millisecond);

  void destroy();

  long getDuration();

  boolean isSupported(String sourcePath);

  /** Opens the file at path. */
  void setPath(String path);
}
