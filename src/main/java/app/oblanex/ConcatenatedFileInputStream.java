/*
 * Reads a sequence of files as one continuous stream. Only the current file is open at a time, and
 * the next one is opened when the current file ends. The constructor opens the first file at once,
 * so a missing first file fails construction. A null currentStream means every file has been used
 * up.
 */
package app.oblanex;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

/** An InputStream that concatenates a series of files into a single InputStream. */
public final class ConcatenatedFileInputStream extends InputStream {

  public final Enumeration<File> files;
  @Nullable public InputStream currentStream;

  public ConcatenatedFileInputStream(Enumeration<File> files) throws IOException {
    this.files = files;
    openNextStream();
  }

  public void openNextStream() throws IOException {
    if (currentStream != null) {
      currentStream.close();
    }
    currentStream = files.hasMoreElements() ? new FileInputStream(files.nextElement()) : null;
  }

  @Override
  public int read() throws IOException {
    // Looping lets an empty file be skipped: its -1 opens the next file instead of ending the
    // whole stream.
    for (; ; ) {
      if (currentStream == null) {
        return -1;
      }
      int result = currentStream.read();
      if (result != -1) {
        return result;
      }
      openNextStream();
    }
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    if (currentStream == null) {
      return -1;
    } else {
      Objects.requireNonNull(b);
      // Argument checks follow the InputStream contract but run only while a file is open; once
      // all files are used up, -1 comes back first.
      if (off >= 0 && len >= 0 && len <= b.length - off) {
        if (len != 0) {
          do {
            int result = currentStream.read(b, off, len);
            // A result of 0 or -1 moves on to the next file. A positive count from one file is
            // returned as is, so a single call never spans two files.
            if (result > 0) {
              return result;
            }
            openNextStream();
          } while (currentStream != null);

          return -1;
        } else {
          return 0;
        }
      } else {
        throw new IndexOutOfBoundsException();
      }
    }
  }

  @Override
  public void close() throws IOException {
    super.close();
    if (currentStream != null) {
      currentStream.close();
      currentStream = null;
    }
  }
}
