/*
 * Wraps an OkHttp ResponseBody so that reads pass through a ProgressSource, while length and
 * content type come straight from the wrapped body.
 */
package app.progress;

import android.os.Handler;
import android.os.Looper;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

public class ProgressBody extends ResponseBody {

    /**
     * Shared main-thread handler that ProgressSource posts its updates to.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final String url;
    public final ResponseBody delegate;
    public BufferedSource source;

    public ProgressBody(String url, ProgressListener listener, ResponseBody delegate) {
        this.url = url;
        this.delegate = delegate;
    }

    @Override public long contentLength() {
        return delegate.contentLength();
    }

    @Override public MediaType contentType() {
        return delegate.contentType();
    }

    @Override public BufferedSource source() {
        // Built once and cached, so every caller shares one buffered source and each byte is
        // counted once.
        if (source == null) {

            ProgressSource progressSource = new ProgressSource(this, delegate.source());
            source = Okio.buffer(progressSource);
        }
        return source;
    }
    public interface ProgressListener {
    }

}
