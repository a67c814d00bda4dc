/*
 * Checked exception carrying only a message, with no cause or error code.
 */
package com.cydelor.codecsdk.mediacodec.exception;

/** A MediaCodec encode call failed. */
public class MediaCodecEncodeException extends Exception {
    public MediaCodecEncodeException(String message) {
        super(message);
    }
}
