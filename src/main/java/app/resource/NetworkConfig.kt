/*
 * Network settings (host, three timeouts, two flags) implementing IResConfig that travel through a
 * Parcel; writeToParcel and CREATOR must write and read the fields in the same order.
 */
package app.resource

import android.os.Parcel
import android.os.Parcelable
import com.calnonex.component.base.component.res.IResConfig

class NetworkConfig(
    override var host: String? = null,
    override var connectTimeout: Long = 20,
    override var readTimeout: Long = 60,
    override var writeTimeout: Long = 60,
    override var ifCdn: Boolean = false,
    override var ifTran: Boolean = false
) : IResConfig {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is host, connect, read and write timeout, then the two flags as 1 or 0; changing it
     * here without changing createFromParcel mixes up the fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(host)
        dest.writeLong(connectTimeout)
        dest.writeLong(readTimeout)
        dest.writeLong(writeTimeout)
        dest.writeInt(if (ifCdn) 1 else 0)
        dest.writeInt(if (ifTran) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkConfig> = object : Parcelable.Creator<NetworkConfig> {
            override fun createFromParcel(source: Parcel): NetworkConfig {
                // Reads back in the written order; any nonzero int becomes true.
                return NetworkConfig(
                    source.readString(),
                    source.readLong(),
                    source.readLong(),
                    source.readLong(),
                    source.readInt() != 0,
                    source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NetworkConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
