/*
 * Sits between the network source and the buffer that ProgressBody hands out; bytesRead and
 * lastReported persist across reads.
 */
package app.progress;

import java.io.IOException;
import java.util.Objects;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

import tasks.IndexedTask;

/**
 * Counts the bytes read and posts an update to the main thread whenever the count changes.
 */
public class ProgressSource extends ForwardingSource {

    public long bytesRead;
    public long lastReported;
    public final ProgressBody body;

    public ProgressSource(ProgressBody prBody, Source source) {
        super(source);
        body = prBody;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        // End of stream returns -1, which adds nothing to the count.
        bytesRead += read == -1 ? 0 : read;
        long total = bytesRead;
        Objects.requireNonNull(body);
        // Skips the post when nothing new arrived: a read of 8192 bytes followed by a read of 0
        // posts once, at a total of 8192.
        if (lastReported == total)
            return read;
        lastReported = total;
        ProgressBody.mainHandler.post(new IndexedTask(this, 4));
        return read;
    }
}
