/*
 * Provides one shared factory object whose a(UUID) tries to build an h_2 for the given UUID. If
 * that throws, it logs the failure and returns an e_2 instead, so callers always receive an
 * object. It also holds two static helpers: one builds a Bundle with a single string entry, and
 * one writes a warning log line.
 */
package ad.manager;

import android.media.UnsupportedSchemeException;
import android.os.Bundle;
import android.util.Log;

import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.drm.e_2;
import com.google.android.exoplayer2.drm.g_2;
import com.google.android.exoplayer2.drm.h_2;

import java.util.UUID;

/** Creates framework DRM instances, returning a fallback instance when creation fails. */
public final class FrameworkMediaDrmFactory implements g_2.c_2 {

  public static final FrameworkMediaDrmFactory INSTANCE = new FrameworkMediaDrmFactory();

  @Override
  public g_2 a(UUID uuid) {
    int ignored = h_2.d;
    UnsupportedDrmException e;
    try {
      return new h_2(uuid);
    } catch (UnsupportedSchemeException cause) {
      e = new UnsupportedDrmException(1, cause);
    } catch (Exception cause) {
      e = new UnsupportedDrmException(2, cause);
    }
    Log.e("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid + ".");
    return new e_2();
  }

  public static Bundle singleEntryBundle(String key, String value) {
    Bundle bundle = new Bundle();
    bundle.putString(key, value);
    return bundle;
  }

  public static void logWarning(int capacity, String message, int value, String tag) {
    // capacity only sizes the builder at the start and does not limit the text. For example,
    // logWarning(32, "count=", 5, "Tag") logs "count=5".
    Log.w(tag, new StringBuilder(capacity).append(message).append(value).toString());
  }
}
