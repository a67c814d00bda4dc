package app.oblanex;

import java.io.File;
import java.io.FilenameFilter;

/** A {@link java.io.FilenameFilter} that accepts APKs whose names start with the prefix and a dash. */
public final class ApkFilenameFilter implements FilenameFilter {
  public final String prefix;

  public ApkFilenameFilter(String prefix) {
    this.prefix = prefix;
  }

  @Override
  public final boolean accept(File dir, String name) {
    // A null prefix becomes "null-", so names must start with "null-" in that case.
    boolean rightName = name.startsWith(String.valueOf(prefix).concat("-"));
    // The match is case-sensitive, so ".APK" is rejected.
    return rightName && name.endsWith(".apk");
  }
}
