/*
 * Progress values keyed by pack name, reset under the tracker's lock.
 */
package app.oblanex;

import java.util.HashMap;
import java.util.Map;

public final class ProgressTracker {
  public final Map<String, Double> progress = new HashMap<>();

  public final synchronized void resetProgress(String packName) {
    // Adds the key if it is absent and overwrites any earlier value.
    progress.put(packName, 0.0);
  }
}
