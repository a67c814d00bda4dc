/*
 * Static helpers for the extraction code: one lazily created process-wide AssetPackManager, a
 * SHA-256 digest over files, little-endian integer reads from a byte array, and predicates over
 * integer method codes. getInstance is synchronized, so concurrent first calls build a single
 * manager.
 */
package app.oblanex;

import android.content.Context;
import android.util.Base64;

import app.common.ThrowableCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/** Internal utilities */
public final class AssetPackUtils {
  public static AssetPackManager instance;

  /**
   * All files feed one digest in list order, so the result covers their bytes joined end to end;
   * an empty list gives the digest of no input.
   */
  public static String computeDigest(List<File> files)
      throws NoSuchAlgorithmException, IOException {
    MessageDigest digest = MessageDigest.getInstance("SHA256");

    byte[] buffer = new byte[8192];
    for (File file : files) {
      InputStream inputStream = new FileInputStream(file);

      try {
        int numRead;
        do {
          numRead = inputStream.read(buffer);
          if (numRead > 0) {
            digest.update(buffer, 0, numRead);
          }
        } while (numRead != -1);
      } catch (Throwable readError) {
        // On a read failure the stream is closed before rethrowing, and any failure from close is
        // attached to the read error as suppressed instead of replacing it.
        try {
          inputStream.close();
        } catch (Throwable closeError) {
          ThrowableCompat.instance.addSuppressed(readError, closeError);
        }

        throw readError;
      }

      inputStream.close();
    }

    // Flag 11 is Base64 NO_PADDING | NO_WRAP | URL_SAFE (1 + 2 + 8): URL-safe text with no padding
    // and no line breaks.
    return Base64.encodeToString(digest.digest(), 11);
  }

  public static synchronized AssetPackManager getInstance(Context context) {
    if (instance == null) {
      Context applicationContext = context.getApplicationContext();
      if (applicationContext == null) {
        applicationContext = context;
      }

      AppMetadataReader appMetadataReader = new AppMetadataReader(applicationContext);
      instance = new AssetPackManager(appMetadataReader);
    }

    return instance;
  }

  public static long readUnsignedInt(byte[] data, int offset) {
    int lsb16 = readUnsignedShort(data, offset);
    int msb16 = readUnsignedShort(data, offset + 2);
    // Little-endian: for bytes 01 02 03 04 at offset, lsb16 is 0x0201, msb16 is 0x0403, and the
    // result is 0x04030201, always in 0..4294967295.
    return ((long) msb16 << 16 | (long) lsb16) & 4294967295L;
  }

  public static int readUnsignedShort(byte[] data, int offset) {
    int lsb8 = data[offset] & 255;
    int msb8 = data[offset + 1] & 255;
    return msb8 << 8 | lsb8;
  }

  public static boolean isSupportedMethod(int method) {
    return method == 1
        || method == 7
        || method == 2
        || method == 3;
  }

  public static boolean isInternalMethod(int method) {
    return method == 5
        || method == 6
        || method == 4;
  }

  public static boolean isDeflatedMethod(int method) {
    return method == 2
        || method == 7
        || method == 3;
  }

  /**
   * Method 5 and method 4 pair only with themselves, and 6 also accepts 5. Method 3 rejects 1, 2,
   * 7 and 8, and method 2 rejects 1 and 8. Any other method1 never yields true.
   */
  public static boolean isIncompatibleMethods(int method1, int method2) {
    if (method1 == 5 && method2 != 5) {
      return true;
    } else if (method1 == 6
        && method2 != 6
        && method2 != 5) {
      return true;
    } else if (method1 == 4 && method2 != 4) {
      return true;
    } else if (method1 == 3
        && (method2 == 2
            || method2 == 7
            || method2 == 1
            || method2 == 8)) {
      return true;
    } else {
      return method1 == 2
          && (method2 == 1 || method2 == 8);
    }
  }

}
