/*
 * Eagerly created singleton whose public codecOption field starts at zero and can be written by
 * any caller.
 */
package config;

/**
 * Codec options applied to the decoders the codec factory creates.
 */
public final class CodecConfig {
    private static final CodecConfig INSTANCE = new CodecConfig();

    public int codecOption;

    public static CodecConfig getInstance() {
        return INSTANCE;
    }
}
