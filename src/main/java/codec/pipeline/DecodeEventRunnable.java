/*
 * Carries one decode event so it can be posted and later delivered to VideoDecoder.onDecodeEvent;
 * the int ts widens to that method's long argument.
 */
package codec.pipeline;

public class DecodeEventRunnable implements Runnable {
    public DecodeEventRunnable(VideoDecoder decoder, String name, int code, int ts) {
        this.decoder = decoder;
        this.name = name;
        this.code = code;
        this.ts = ts;
    }

    public final VideoDecoder decoder;
    public final String name;
    public final int code;
    public final int ts;

    @Override
    public void run() {
        decoder.onDecodeEvent(name, code, ts);
    }
}
