package app.progress;

import java.io.IOException;
import java.util.Objects;

import stream.ByteStore;
import stream.DataSource;
import stream.DelegatingSource;

import tasks.IndexedTask;

/**
 * Counts the bytes read and posts an update to the main thread whenever the count changes.
 */
public class ProgressSource extends DelegatingSource {

    public long bytesRead;
    public long lastReported;
    public final ProgressBody body;

    public ProgressSource(ProgressBody prBody, DataSource source) {
        super(source);
        body = prBody;
    }

    @Override
    public long read(ByteStore sink, long byteCount) throws IOException {
        long read = delegate.read(sink, byteCount);
        bytesRead += read == -1 ? 0 : read;
        long total = bytesRead;
        Objects.requireNonNull(body);
        if (lastReported == total)
            return read;
        lastReported = total;
        ProgressBody.mainHandler.post(new IndexedTask(this, 4));
        return read;
    }
}
