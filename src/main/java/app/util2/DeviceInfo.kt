package app.util2

import android.content.Context
import android.os.Build

/**
 * The app's version as the resource server's queries send it.
 */
object DeviceInfo {

    @JvmStatic
    fun getVersionCode(context: Context): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    }

    @JvmStatic
    fun getAppVersion(context: Context): Long = getVersionCode(context)
}
