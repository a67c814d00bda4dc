/*
 * Value object for a pack's path and assets path, with equals and hashCode computed over those two
 * strings. The storage method given to the constructor is not kept, and every instance reports 0.
 * Equality holds for any AssetPackLocationBase whose storage method is 0 and whose two paths
 * match, nulls included.
 */
package app.oblanex;

import android.support.annotation.Nullable;

/** Where an asset pack and its assets are stored. */
public final class AssetPackLocation extends AssetPackLocationBase {
  public final String path;
  public final String assetsPath;

  public AssetPackLocation(
      int packStorageMethod, @Nullable String path, @Nullable String assetsPath) {
    this.path = path;
    this.assetsPath = assetsPath;
  }

  @Override
  @Nullable
  public final String getAssetsPath() {
    return assetsPath;
  }

  @Override
  public final int getPackStorageMethod() {
    return 0;
  }

  @Override
  @Nullable
  public final String getPath() {
    return path;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AssetPackLocationBase) {
      AssetPackLocationBase other = (AssetPackLocationBase) o;
      if (other.getPackStorageMethod() == 0) {
        String path = this.path;
        // Null-aware comparison: two null paths are equal, and a null path never equals a non-null
        // one; the assets path below is compared the same way.
        if (path == null ? other.getPath() == null : path.equals(other.getPath())) {
          String assetsPath = this.assetsPath;
          String otherAssetsPath = other.getAssetsPath();
          if (assetsPath == null ? otherAssetsPath == null : assetsPath.equals(otherAssetsPath)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    String path = this.path;
    // Only the two path strings feed the hash, so instances that agree on both paths get equal
    // hashes, as equals requires.
    int hash = ((path == null ? 0 : path.hashCode()) ^ 0xd5009d89) * 1000003;
    String assetsPath = this.assetsPath;
    return hash ^ (assetsPath != null ? assetsPath.hashCode() : 0);
  }

  @Override
  public final String toString() {
    String path = this.path;
    String assetsPath = this.assetsPath;
    // String.valueOf turns null into "null", so the capacity estimate still counts four characters
    // for a null path.
    int pathLength = String.valueOf(path).length();
    int assetsPathLength = String.valueOf(assetsPath).length();
    return androidx.appcompat.widget.s0_2.b(
        new StringBuilder(pathLength + 68 + assetsPathLength)
            .append("AssetPackLocation{packStorageMethod=")
            .append(0)
            .append(", path=")
            .append(path),
        ", assetsPath=",
        assetsPath,
        "}");
  }
}
