/*
 * Value object for a slice extraction checkpoint, holding the file status, the file path, the
 * offset into that file, the bytes remaining and the previous chunk number. equals, hashCode and
 * toString all cover the same five fields, so equal checkpoints get equal hash codes.
 */
package app.oblanex;

import android.support.annotation.Nullable;

import util.StringBuilders;

public final class SliceCheckpoint {
  public int fileExtractionStatus;
  public String filePath;
  public long fileOffset;
  public int previousChunk;
  public long remainingBytes;

  /**
   * Leaves all numbers at 0 and filePath null.
   */
  public SliceCheckpoint() {
  }

  public SliceCheckpoint(int fileExtractionStatus, @Nullable String filePath, long fileOffset, long remainingBytes, int previousChunk) {
    this.fileExtractionStatus = fileExtractionStatus;
    this.filePath = filePath;
    this.fileOffset = fileOffset;
    this.remainingBytes = remainingBytes;
    this.previousChunk = previousChunk;
  }

  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (object instanceof SliceCheckpoint) {
      SliceCheckpoint other = (SliceCheckpoint) object;
      if (this.fileExtractionStatus == other.fileExtractionStatus) {
        String filePath = this.filePath;
        // Null-safe path comparison, in which two null paths count as equal.
        if (filePath == null ? other.filePath == null : filePath.equals(other.filePath)) {
          if (this.fileOffset == other.fileOffset && this.remainingBytes == other.remainingBytes && this.previousChunk == other.previousChunk) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int status = this.fileExtractionStatus;
    String path = this.filePath;
    long offset = this.fileOffset;
    long remaining = this.remainingBytes;
    // Each field is folded in turn by an XOR into the running value followed by a multiply by
    // 1000003. Each long is first cut to 32 bits by XOR of its two halves, so an offset of
    // 0x100000001 contributes 1 ^ 1 = 0.
    return this.previousChunk ^ ((((((((status ^ 1000003) * 1000003) ^ (path == null ? 0 : path.hashCode())) * 1000003) ^ ((int) (offset ^ (offset >>> 32)))) * 1000003) ^ ((int) (remaining ^ (remaining >>> 32)))) * 1000003);
  }

  @Override
  public final String toString() {
    int status = this.fileExtractionStatus;
    String path = this.filePath;
    long offset = this.fileOffset;
    long remaining = this.remainingBytes;
    int chunk = this.previousChunk;
    // String.valueOf turns a null path into "null", giving length 4. The extra 157 characters
    // presize room for the labels and numbers.
    int length = String.valueOf(path).length();
    StringBuilder sb = new StringBuilder(length + 157);
    sb.append("SliceCheckpoint{fileExtractionStatus=");
    sb.append(status);
    sb.append(", filePath=");
    sb.append(path);
    StringBuilders.append(sb, ", fileOffset=", offset, ", remainingBytes=");
    sb.append(remaining);
    sb.append(", previousChunk=");
    sb.append(chunk);
    sb.append("}");
    return sb.toString();
  }
}
