/*
 * Builds the two-byte AAC decoder config from profile, sample rate and channel count.
 */
package codecutil;

/** Codec helpers. */
public final class LoadingStateTask {
    /**
     * An entry's position in this table is the index written into the config.
     */
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    /**
     * The AAC AudioSpecificConfig (the csd-0 of an AAC track): 5 bits of audio object type
     * (profile + 1, so profile 1 is AAC LC), 4 bits of sampling frequency index, 4 bits of channel
     * configuration.
     */
    public static byte[] buildAudioSpecificConfig(int profile, int sampleRate, int channels) {
        // A rate missing from the table falls back to index 4, which is 44100 Hz.
        int index = 4;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == sampleRate) {
                index = i;
            }
        }
        // For profile 1, 44100 Hz and 2 channels: (2 << 11) | (4 << 7) | (2 << 3) = 0x1210, giving
        // the bytes 0x12 and 0x10.
        int config = ((profile + 1) << 11) | (index << 7) | (channels << 3);
        return new byte[]{(byte) (config >> 8), (byte) config};
    }
}
