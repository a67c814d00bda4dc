/*
 * Holds a Context and reads the app's "local_testing_dir" manifest meta-data entry, returning null
 * when the package lookup fails or when the app declares no meta-data.
 */
package app.oblanex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.Nullable;

/** Provides app metadata */
public final class AppMetadataReader {
  public final Context context;

  public AppMetadataReader(Context context) {
    this.context = context;
  }

  @Nullable
  public static String getLocalTestingDir(Context context) {
    PackageManager pm = context.getPackageManager();
    ApplicationInfo appInfo;
    try {
      // GET_META_DATA is needed for appInfo.metaData to be filled in; without the flag the bundle
      // comes back null.
      appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
    Bundle metaData = appInfo.metaData;
    if (metaData == null) {
      return null;
    }

    return metaData.getString("local_testing_dir");
  }
}
