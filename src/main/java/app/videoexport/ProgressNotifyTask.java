package app.videoexport;

/**
 * Sets the audio reader's range from 0 to endMs; startMs is accepted but not stored.
 */
public final class ProgressNotifyTask implements Runnable {
    public final VideoExport export;
    public final long endMs;

    public ProgressNotifyTask(VideoExport export, long startMs, long endMs) {
        this.export = export;
        this.endMs = endMs;
    }

    @Override
    public final void run() {
        final VideoExport export = this.export;
        final long endMs = this.endMs;

        if (export.audioReader != null) {
            export.audioReader.setRange(0L, endMs);
        }
    }
}
