/*
 * Encode errors reuse the DecodeError type. 1401 lies below the MediaCodec range and so causes no
 * fallback. 1601, the fallback event itself, lies just above that range, so reporting it does not
 * start another fallback.
 */
package errorcodes;

import app.oblanex.DecodeError;

/**
 * Encode errors. MediaCodec encode errors take codes 1501..1600: in that range the auto encode
 * controller falls back from MediaCodec (mode 1) to FFmpeg (mode 2) and reports the fallback event.
 */
public final class EncodeErrors {
    public static final DecodeError NO_VALID_TRACK = new DecodeError(1401, "no valid track to encode");
    public static final DecodeError mediaCodecEncodePrepareError = new DecodeError(1501, "mediacodec encoder prepare error");
    public static final DecodeError mediaCodecEncodeProcessError = new DecodeError(1502, "mediacodec encode process error");
    public static final DecodeError mediaCodecBufferOverflowError = new DecodeError(1503, "mediacodec encoder buffer overflow");
    public static final DecodeError mediaCodecEncodeFallbackError = new DecodeError(1601, "mediacodec encode falls back to ffmpeg");
}
