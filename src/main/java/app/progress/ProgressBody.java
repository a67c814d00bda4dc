package app.progress;

import android.os.Handler;
import android.os.Looper;

import java.util.logging.Logger;

import http.MimeType;
import http.ResourceModel;

import stream.BufferedInput;
import stream.BufferedInputImpl;
import stream.StreamUtils;

public class ProgressBody extends ResourceModel {

    /**
     * Shared by every ProgressSource to post updates to the main looper.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final String url;
    public final ResourceModel delegate;
    public BufferedInput source;

    /**
     * The listener argument is not stored.
     */
    public ProgressBody(String url, ProgressListener listener, ResourceModel delegate) {
        this.url = url;
        this.delegate = delegate;
    }

    @Override public long contentLength() {
        return delegate.contentLength();
    }

    @Override public MimeType contentType() {
        return delegate.contentType();
    }

    /**
     * Wraps the delegate's source once and caches it, so repeated calls share one buffer and one
     * byte count.
     */
    @Override public BufferedInput source() {
        if (source == null) {

            ProgressSource progressSource = new ProgressSource(this, delegate.source());
            Logger logger = StreamUtils.logger;
            source = new BufferedInputImpl(progressSource);
        }
        return source;
    }
    public interface ProgressListener {
    }

}
