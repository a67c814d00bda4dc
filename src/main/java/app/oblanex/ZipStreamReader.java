/*
 * Reads a ZIP stream forward one local entry at a time. readNextEntry parses a header through
 * ZipHeaderReader and sets remaining to the entry size, and read then returns at most that many
 * bytes. Asking for the next entry first drains any unread data. finished marks a short stream and
 * endOfEntries the archive end; after either, the next call returns a placeholder header with null
 * and -1 fields.
 */
package app.oblanex;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class ZipStreamReader extends FilterInputStream {

  public long remaining;
  public final ZipHeaderReader headerReader;
  public byte[] buffer;
  public boolean finished;
  public boolean endOfEntries;

  public ZipStreamReader(InputStream in) {
    super(in);
    headerReader = new ZipHeaderReader();
    buffer = new byte[4096];
    finished = false;
    endOfEntries = false;
  }

  public ZipEntryHeader readNextEntry() throws IOException {
    if (remaining > 0) {
      while (read(buffer, 0, buffer.length) != -1) {
        /* continue to skip remaining data */
      }
    }

    if (finished || endOfEntries) {
      return new ZipEntryHeader(null, -1L, -1, false, false, null);
    }

    if (!readHeaderBytes(30)) {
      finished = true;
      return headerReader.currentHeader();
    }

    ZipEntryHeader entry = headerReader.currentHeader();
    if (entry.endOfArchive) {
      endOfEntries = true;
      return entry;
    }

    // In ZIP, a size of 0xFFFFFFFF means the real size is stored in a ZIP64 extra field, which
    // this reader does not parse.
    if (entry.size == 0xFFFFFFFFL) {
      throw new ExtractionException("Files bigger than 4GiB are not supported.");
    }

    int entryPathLength = headerReader.headerLength - 30;

    if (entryPathLength > buffer.length) {
      // Doubles until large enough: with a 4096-byte buffer and a 9000-byte remainder, the length
      // goes 8192, then 16384.
      int length = 2 * buffer.length;
      while (length < entryPathLength) {
        length *= 2;
      }
      buffer = Arrays.copyOf(buffer, length);
    }

    if (!readHeaderBytes(entryPathLength)) {
      finished = true;
      return headerReader.currentHeader();
    }

    entry = headerReader.currentHeader();
    remaining = entry.size;

    return entry;
  }

  public boolean readHeaderBytes(int numBytes) throws IOException {
    int numRead = readRaw(buffer, 0, numBytes);
    // A short first read gets one retry for the missing bytes. If that also falls short, the
    // partial bytes are still parsed, so currentHeader reflects what arrived.
    if (numRead != numBytes) {
      int numRemaining = numBytes - numRead;
      int numReadEnd = readRaw(buffer, numRead, numRemaining);
      if (numReadEnd != numRemaining) {
        headerReader.parse(buffer, 0, numRead);
        return false;
      }
    }
    headerReader.parse(buffer, 0, numBytes);
    return true;
  }

  public int readRaw(byte[] b, int off, int len) throws IOException {
    return Math.max(0, super.read(b, off, len));
  }

  @Override
  public int read(byte[] b) throws IOException {
    return read(b, 0, b.length);
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    if (remaining <= 0 || finished) {
      return -1;
    }
    int numRead = readRaw(b, off, (int) Math.min(remaining, len));
    remaining -= numRead;
    // A zero count while data is still expected means the underlying stream ended early, since
    // readRaw maps -1 to 0. The reader then stops for good.
    if (numRead == 0) {
      finished = true;
    }
    return numRead;
  }
}
