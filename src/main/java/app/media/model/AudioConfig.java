/*
 * Audio track description that adds frame size, channel count, sample rate and a source path to
 * the shared track fields.
 */
package app.media.model;

public final class AudioConfig extends DemuxerStrategy {
    public int width;
    public int height;
    public int channels;
    public int sampleRate;
    public String sourcePath;

    public AudioConfig() {
        super(1);
    }
}
