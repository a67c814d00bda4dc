/*
 * Shared DecodeError instances, so each code always comes with the same message. Codes group by
 * source: 1001 when no decoder at all can be made, 11xx for the MediaCodec path and 12xx for the
 * ffmpeg path. Code 500 stands apart as an event rather than a failure.
 */
package errorcodes;

import app.oblanex.DecodeError;

/**
 * Decode errors. Code 500 is the hardware-to-software fallback event: the decoder reports it to its
 * state listener only, never to its seek listener.
 */
public final class DecodeErrors {
    public static final DecodeError mediaCodecDecodeSoftFallbackError = new DecodeError(500, "mediacodec decode falls back to ffmpeg");
    public static final DecodeError DECODE_FAILED = new DecodeError(1001, "no video decoder could be created");
    public static final DecodeError mediaCodecExtractInitError = new DecodeError(1101, "mediacodec extractor init error");
    public static final DecodeError mediaCodecNoVideoTrackError = new DecodeError(1102, "no video track");
    /**
     * DecoderPipeline reports this one for every codec exception it catches.
     */
    public static final DecodeError mediaCodecDecodeError = new DecodeError(1103, "mediacodec decode error");
    public static final DecodeError ffmpegVideoDecodeInitError = new DecodeError(1201, "ffmpeg video decoder init error");
    public static final DecodeError ffmpegDecodeLockInitError = new DecodeError(1202, "ffmpeg decoder lock init error");
    public static final DecodeError ffmpegDecodeConditionInitError = new DecodeError(1203, "ffmpeg decoder condition init error");
    public static final DecodeError ffmpegThreadInitError = new DecodeError(1204, "ffmpeg decoder thread init error");
    public static final DecodeError ffmpegAudioDecodeInitError = new DecodeError(1205, "ffmpeg audio decoder init error");
}
