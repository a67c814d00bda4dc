/*
 * Scans a MediaExtractor's tracks for the first one of a given kind, matched by a MIME prefix such
 * as "video/" or "audio/".
 */
package mediautil;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import app.util2.Logger2;

/**
 * The MediaExtractor helper of the MediaCodec decoder (the same as selectTrack in the R8-merged
 * app/media2/MediaExtractorUtils.java, which is left out of the build).
 */
public final class MediaExtractorUtils {

    /** The index of the first track whose MIME type starts with mimePrefix, or -1. */
    public static int findTrack(MediaExtractor extractor, String mimePrefix) {
        try {
            int numTracks = extractor.getTrackCount();
            // Tracks are checked in index order and the first match returns, so with two video
            // tracks the lower index wins.
            for (int i = 0; i < numTracks; i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime.startsWith(mimePrefix)) {
                    return i;
                }
            }
        } catch (Exception e) {
            // A failure while reading any track format is logged and ends the scan with -1.
            // Callers get the same value as when no track matches.
            Logger2.error("CodecUtil", "Extractor selected track error: " + e);
        }
        return -1;
    }
}
