package store

import android.content.Context
import android.content.pm.PackageManager

object ResourceStore {
    /**
     * The application id of the manifest's meta-data "app_resource_id"; the package name when
     * the manifest has none.
     */
    @JvmStatic
    fun appId(context: Context): String? {
        val metaData = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return metaData?.getString("app_resource_id") ?: context.packageName
    }
}
