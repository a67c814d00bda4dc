/*
 * Holds the settings for one encode as a serializable bundle: an output path, an optional
 * temporary-file directory, and one video group and one audio group that are created with the
 * object and then filled in place. The nested groups are serializable as well, so the whole object
 * can be serialized. Each toString nests its groups' strings into one line for logging.
 */
package app.encode;

import java.io.Serializable;

/**
 * 编码参数
 */
public class EncodeParam implements Serializable {

    /**
     * 编码输出路径
     */
    public String savePath;
    /**
     * 临时文件目录
     */
    public String tmpFileDir = null;

    /**
     * 音视频编码参数
     */
    public final VideoParam video = new VideoParam();
    public final AudioParam audio = new AudioParam();

    public static final class VideoParam implements Serializable {
        /**
         * 视频宽度
         */
        public int width;
        /**
         * 视频高度
         */
        public int height;
        /**
         * 视频帧率
         */
        public float frameRate;
        /**
         * 旋转角度
         */
        public int rotate = 0;
        /**
         * 视频码率
         */
        public int bitrate;
        /**
         * 码率模式
         */
        public int bitRateMode = 0;

        /**
         * Only width, height and frame rate are checked, and each must be strictly positive. A
         * 1920x1080 setup with frameRate 0 fails. Rotation and bitrate are never checked.
         */
        public boolean isValid() {
            return width > 0 && height > 0 && frameRate > 0f;
        }

        @Override
        public String toString() {
            return "Video{" +
                    "width=" + width +
                    ", height=" + height +
                    ", frameRate=" + frameRate +
                    ", rotate=" + rotate +
                    ", bitrate=" + bitrate +
                    ", bitRateMode=" + bitRateMode +
                    '}';
        }
    }

    public static final class AudioParam implements Serializable {

        /**
         * 采样率
         */
        public int sampleRate;
        /**
         * 声道数量
         */
        public int channels;
        /**
         * 码率
         */
        public int bitrate = 128000;


        @Override
        public String toString() {
            return "Audio{" +
                    "sampleRate=" + sampleRate +
                    ", channels=" + channels +
                    ", bitrate=" + bitrate +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "EncodeParam{" +
                "savePath='" + savePath + '\'' +
                ", tmpFileDir='" + tmpFileDir + '\'' +
                ", video=" + video +
                ", audio=" + audio +
                '}';
    }
}
