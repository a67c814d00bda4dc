/*
 * Background task that gets a video's timestamp information by looking up getVideoPtsInfo(String)
 * on the FFmpeg utility class through reflection and calling it with the stored path. A non-null
 * result is handed to the owning auto decoder through setPtsInfo. Any lookup or invocation failure
 * is logged at debug level and leaves info null, so the decoder keeps what it had.
 */
package app.video;

import app.util2.Logger2;
import com.cydelor.codecsdk.base.strategy.VideoPtsInfo;
import com.cydelor.codecsdk.ffmpeg.util.FFmpegUtil;

import java.lang.reflect.Method;

/**
 * 通过FFmpeg读取视频的Pts信息
 */
public class PtsInfoTask implements Runnable {
    public final VideoDecoderAuto parent;
    public final String videoPath;
    public PtsInfoTask(VideoDecoderAuto parent, String path) {
        this.parent = parent;
        this.videoPath = path;
    }

    @Override
    public void run() {
        String path = videoPath;
        VideoPtsInfo info = null;
        try {
            Method method = FFmpegUtil.class.getDeclaredMethod("getVideoPtsInfo", String.class);
            info = (VideoPtsInfo) method.invoke(FFmpegUtil.class, new Object[]{path});
        } catch (Exception e) {
            Logger2.debug("MediaUtil", "反射出错: " + e.toString());
        }
        if (info != null) {
            parent.setPtsInfo(info);
        }
    }
}
