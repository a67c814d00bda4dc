package app.cache.sdk

import random.RandomProvider
import random.ThreadLocalRandomSource
import dh.RxAdapter
import wg.BaseFactory

/**
 * Picks the RandomProvider from the API level found at runtime.
 */
internal open class SdkAdapterFactory : BaseFactory() {

    // Below API 24 the fallback source is used; an unknown version counts as 24 or newer
    override fun createSdkAdapter(): RandomProvider = if ((SdkVersion.sdkVersion ?: 24) < 24) ThreadLocalRandomSource() else RxAdapter()

    object SdkVersion {

        // Android API level read by reflection; null when unavailable or not positive
        @JvmField
        val sdkVersion: Int? = try {
            // Read by reflection so this also loads where android.os.Build is absent; any
            // throwable yields null.
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null).takeIf { it is Int } as Int?
        } catch (t: Throwable) {
            null
        }.let { i -> if (i == null || i <= 0) null else i }
    }
}
