/*
 * For each requested pack name, picks the stored entry with the highest id, scanning every entry
 * of the PackStore once. Names with no entry are left out, so the map can be empty.
 */
package app.oblanex;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class LatestPackFinder implements StoreTask {
  public final List packNames;
  public final PackStore packs;

  public LatestPackFinder(PackStore packs, List packNames) {
    this.packs = packs;
    this.packNames = packNames;
  }

  @Override
  public final Object execute() {
    PackStore packStore = this.packs;
    List list = this.packNames;
    Objects.requireNonNull(packStore);
    // Keeps, for each requested pack name, the entry with the highest id.
    HashMap hashMap = new HashMap<>();
    for (PackEntry packEntry : packStore.entries.values()) {
      String packName = packEntry.state.packName;
      if (list.contains(packName)) {
        PackEntry latest = (PackEntry) hashMap.get(packName);
        // A name not yet seen compares as -1. An entry must have a strictly greater id to replace
        // the current one, so with ids 3, 7, 7 the first 7 stays. An entry with id -1 or below is
        // never chosen.
        if ((latest == null ? -1 : latest.id) < packEntry.id) {
          hashMap.put(packName, packEntry);
        }
      }
    }
    return hashMap;
  }
}
