/*
 * Chooses how a suppressed exception is recorded by Android level. SdkVersion reads
 * Build.VERSION.SDK_INT once by reflection. addSuppressed passes levels below 19 to the
 * ThrowableBase version and all other cases to Throwable.addSuppressed.
 */
package app.compat2

import compat.ThrowableBase

internal open class BaseFactory : ThrowableBase() {

    // Build.VERSION.SDK_INT read by reflection; null when unavailable or not positive
    internal object SdkVersion {
        @JvmField
        val SDK_INT: Int? = try {
            val obj = Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null)
            if (obj is Int) {
                obj
            } else {
                null
            }
        } catch (e: Throwable) {
            null
        }.let { sdk: Int? ->
            if (sdk != null && sdk > 0)
                sdk else null
        }
    }

    override fun addSuppressed(
        caught: Throwable,
        suppressed: Throwable
    ) {
        val version = SdkVersion.SDK_INT
        // A null level, as off Android, takes the direct path: level 18 uses super, while 21 or
        // null calls caught.addSuppressed.
        if (version != null && version < 19)
            super.addSuppressed(caught, suppressed)
        else
            caught.addSuppressed(suppressed)
    }

}
