package app.video;

import android.content.Context;
import android.text.TextUtils;

import codec.pipeline.MediaPipeline;
import app.util.ReflectUtils;
import config.CodecConfig;

public final class CodecFactory {

    /**
     * @return factory class name for the codec type, or an empty string for an unknown type
     */
    public static String getCodecClassName(int codecType) {
        String className;
        switch (codecType) {
            case 1:
            case 3:
                className = "com.cydelor.codecsdk.mediacodec.CodecFactoryMC";
                break;
            case 2:
                className = "com.cydelor.codecsdk.ffmpeg.CodecFactoryFF";
                break;
            default:
                className = "";
                break;
        }
        return className;
    }

    /**
     * @return factory class name whose createAudioRender makes the audio render for the codec
     * type; the same factories as for the codecs
     */
    public static String getRenderClassName(int codecType) {
        return getCodecClassName(codecType);
    }

    public static MediaPipeline createAudioDecoder(Context context, int codecType) {
        MediaPipeline decoder = null;
        String className = getCodecClassName(codecType);
        // An unknown type gives an empty name, and then no reflective call is made and null is
        // returned.
        if (!TextUtils.isEmpty(className)) {
            decoder = (MediaPipeline) ReflectUtils.invokeStatic(className, "createAudioDecoder", new Class[]{Context.class}, context);
        }

        // The codec option is only applied when the reflective factory gave back a decoder.
        if (decoder != null) {
            decoder.setCodecOption(CodecConfig.getInstance().codecOption);
        }

        return decoder;
    }
}
