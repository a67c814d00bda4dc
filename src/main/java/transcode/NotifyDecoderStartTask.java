/*
 * Applies the export start and end times to the audio decoder as its range.
 */
package transcode;

public class NotifyDecoderStartTask implements Runnable {
    public final MediaTranscodeTask task;

    public NotifyDecoderStartTask(MediaTranscodeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.decoder.setRange(task.exportParam.startMs, task.exportParam.endMs);
    }
}
