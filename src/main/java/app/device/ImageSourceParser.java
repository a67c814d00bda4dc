/*
 * Reads a media file's dimensions, rotation, bitrate, duration and frame rate into a
 * SegmentedStrategy. The frame rate comes from the capture frame-rate metadata on API 23 and up;
 * if that is absent and the caller allows it, NativeMediaEditor is called through reflection on
 * the resolved file path. Any failure leaves 30 fps, and audio files by extension skip frame-rate
 * lookup entirely.
 */
package app.device;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.cydelor.nativecodec.NativeMediaEditor;

import java.lang.reflect.Method;

import app.media.model.SegmentedStrategy;
import app.util2.Logger2;
import resolver.UriPathResolver;

public final class ImageSourceParser {
    /**
     * Calls initFFMpeg and then getVideoFPS as static methods by reflection; any exception,
     * including a non-float return, is logged and 30 is returned.
     */
    public static float getVideoFps(String videoPath) {
        float fps = 30.0f;
        try {
            Method initFFMpegMethod = NativeMediaEditor.class.getDeclaredMethod("initFFMpeg");
            initFFMpegMethod.invoke(NativeMediaEditor.class);

            Method getVideoFPSMethod = NativeMediaEditor.class.getDeclaredMethod("getVideoFPS", String.class);
            fps = (float)getVideoFPSMethod.invoke(NativeMediaEditor.class, videoPath);
        } catch (Exception e) {
            Logger2.error("VideoInfoUtil", "反射出错: " + e.toString());
        }
        return fps;
    }

    public static void loadVideoInfo(Context context, Uri uri, SegmentedStrategy info, boolean useFFmpegGetFps) {
        // Does nothing when the uri or info is null.
        if (uri != null && info != null) {
            // The frame rate is reset to 30 before any metadata is read, so a failure partway
            // through still leaves a usable value.
            info.frameRate = 30.0F;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            boolean fpsFound = false;

            try {
                retriever.setDataSource(context, uri);
                String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                if (!TextUtils.isEmpty(videoWidth)) {
                    // A NumberFormatException here jumps to the outer catch, keeping fields
                    // already set and skipping all later ones.
                    info.width = Integer.parseInt(videoWidth);
                }

                String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (!TextUtils.isEmpty(videoHeight)) {
                    info.height = Integer.parseInt(videoHeight);
                }

                String videoRotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (!TextUtils.isEmpty(videoRotation)) {
                    info.rotation = Integer.parseInt(videoRotation);
                }

                String videoBitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                if (!TextUtils.isEmpty(videoBitrate)) {
                    info.bitrate = Integer.parseInt(videoBitrate);
                }

                String videoDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (!TextUtils.isEmpty(videoDuration)) {
                    info.duration = Long.parseLong(videoDuration);
                }

                // Audio files such as .mp3 keep the 30 fps default.
                if (!isAudioFile(uri)) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        String videoFPS = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
                        if (!TextUtils.isEmpty(videoFPS)) {
                            float fpsValue = Float.parseFloat(videoFPS);
                            // Only a positive value is accepted; "0" or "-1" leave fpsFound false
                            // so the native fallback can run.
                            if (fpsValue != 0.0F && fpsValue > 0.0F) {
                                info.frameRate = fpsValue;
                                fpsFound = true;
                            }
                        }
                    }

                    if (useFFmpegGetFps && !fpsFound) {
                        // Runs only when the caller asks for it and the metadata gave no usable
                        // rate.
                        info.frameRate = getVideoFps(UriPathResolver.resolvePath(context, uri));
                    }
                }

                // Guards against a zero or negative rate from the native call.
                if (info.frameRate <= 0.0F) {
                    info.frameRate = 30.0F;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The retriever is released even after a failure, and any error from release is
                // ignored.
                try { retriever.release(); } catch (Exception ignored) { }
            }

        }
    }

    /**
     * Case-insensitive check of the path suffix, so "/a/Song.M4A" counts as audio.
     */
    public static boolean isAudioFile(Uri uri) {
        return uri.getPath().toLowerCase().endsWith(".aac")
                || uri.getPath().toLowerCase().endsWith(".mp3")
                || uri.getPath().toLowerCase().endsWith(".m4a");
    }
}
