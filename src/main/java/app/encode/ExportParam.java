/*
 * Describes one export job: a source and output path, a time range in milliseconds, and video and
 * audio groups that are filled in place. The video group can also carry a crop rectangle and a
 * watermark bitmap with its target rectangle. Unlike the encode parameters, none of these types
 * are serializable, and the video group holds Android graphics objects.
 */
package app.encode;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Desc: 导出参数
 */
public class ExportParam {
    /**
     * 导出视频路径
     */
    public String sourcePath;
    /**
     * 导出输出路径
     */
    public String outputPath;

    /**
     * 导出开始时间
     */
    public long startMs;
    /**
     * 导出结束时间
     */
    public long endMs;


    public String tag = null;
    public int mode = 3;

    /**
     * 音视频编码参数
     */
    public final ExportVideoParam
            video = new ExportVideoParam();

    public final ExportAudioParam
            audio = new ExportAudioParam();

    public static final class ExportVideoParam {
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
         * 剪切区域
         */
        public RectF cropArea = null;
        /**
         * 水印图片
         */
        public Bitmap watermark = null;
        /**
         * 水印区域
         */
        public RectF watermarkArea = null;

        public ExportVideoParam() {

        }

        /**
         * Frame rate only has to be non-negative here, so 1280x720 at frameRate 0 passes, whereas
         * the encode-side check rejects a zero rate. Crop and watermark fields are not checked.
         */
        public boolean isValid() {
            return width > 0 && height > 0 && frameRate >= 0f;
        }

        /**
         * Leaves out the watermark bitmap and its area, so logs show only sizes, rates, rotation,
         * bitrate mode and crop.
         */
        @Override
        public String toString() {
            return "Video{" +
                    "width=" + width +
                    ", height=" + height +
                    ", frameRate=" + frameRate +
                    ", rotate=" + rotate +
                    ", bitrate=" + bitrate +
                    ", bitRateMode=" + bitRateMode +
                    ", cropArea=" + cropArea +
                    '}';
        }
    }

    public static final class ExportAudioParam {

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

        public ExportAudioParam() {

        }

        @Override
        public String toString() {
            return "Audio{" +
                    "sampleRate=" + sampleRate +
                    ", channels=" + channels +
                    ", bitrate=" + bitrate +
                    '}';
        }
    }
}
