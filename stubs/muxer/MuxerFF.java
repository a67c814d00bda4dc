/*
 * Adds nothing to MuxerMC and passes the context straight through.
 */
package muxer;

import android.content.Context;

import com.cydelor.codecsdk.mediacodec.muxer.MuxerMC;

/**
 * Stand-in for the FFmpeg engine's MP4 muxer (native, cannot be had): the host's MediaMuxer writes
 * the file, as in MuxerMC.
 */
public final class MuxerFF extends MuxerMC {

    public MuxerFF(Context context) {
        super(context);
    }
}
