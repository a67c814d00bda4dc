/*
 * Holds a TranscodeTask, a processor listener and an offset for use as a task callback; the
 * constructor only stores the three values.
 */
package app.video;

import codec.pipeline.MediaProcessor;
import transcode.CancellableTask;

public class TranscodeCallback implements CancellableTask.TaskCallback {

    public final TranscodeTask transcoder;
    public final MediaProcessor.MediaProcessorListener sink;

    public final long offset;

    public TranscodeCallback(TranscodeTask transcoder, MediaProcessor.MediaProcessorListener sink, long offset) {
        this.transcoder = transcoder;
        this.sink = sink;
        this.offset = offset;
    }
}
