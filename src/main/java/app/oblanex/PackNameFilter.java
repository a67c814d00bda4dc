/*
 * Accepts a file only when FileNames.pattern matches its whole name; FILTER is a shared instance.
 */
package app.oblanex;

import java.io.File;
import java.io.FilenameFilter;

public final class PackNameFilter implements FilenameFilter {
  public static final FilenameFilter FILTER = new PackNameFilter();

  @Override
  public final boolean accept(File file, String name) {
    return FileNames.pattern.matcher(name).matches();
  }
}
