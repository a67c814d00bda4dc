/*
 * Completes one version of a pack as a PackStore task. execute finds the newest entry for the name
 * by running LatestPackFinder through the same store's runTask. It logs and stops if there is no
 * entry or the entry is already terminal; otherwise it deletes the pack file for the given version
 * and timestamp if that file exists, then sets the entry's status.
 */
package app.oblanex;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class CompletePackTask implements StoreTask {
  public final PackStore packs;
  public final String packName;
  public final int packVersion;
  public final long timestamp;

  public CompletePackTask(PackStore packs, String packName, int packVersion, long timestamp) {
    this.packs = packs;
    this.packName = packName;
    this.packVersion = packVersion;
    this.timestamp = timestamp;
  }

  @Override
  public final Object execute() {
    PackStore packs = this.packs;
    String packName = this.packName;
    int packVersion = this.packVersion;
    long timestamp = this.timestamp;
    Objects.requireNonNull(packs);
    // A one-name list, so the returned map holds at most this pack's entry.
    List list = Arrays.asList(new String[]{packName});
    PackEntry entry = (PackEntry) ((Map) packs.runTask(new LatestPackFinder(packs, list))).get(packName);
    // A missing entry or one already in a terminal status is logged and the task returns.
    if (entry == null || AssetPackUtils.isTerminalStatus(entry.state.status)) {
      PackStore.logger.log(6, String.format("Could not find pack %s while trying to complete it", new Object[]{packName}), new Object[0]);
      return null;
    }
    ExtractionHandler extractionHandler = packs.extractionHandler;
    // The existence check means delete is only called on a file that is present.
    if (extractionHandler.getPackFile(packName, packVersion, timestamp).exists()) {
      ExtractionHandler.delete(extractionHandler.getPackFile(packName, packVersion, timestamp));
    }
    // Status 4 marks the pack as completed.
    entry.state.status = 4;
    return null;
  }
}
